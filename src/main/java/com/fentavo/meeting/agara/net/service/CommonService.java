/*
 * Empty interface that declares no methods and therefore no service calls.
 */
package com.fentavo.meeting.agara.net.service;

public interface CommonService {
}
