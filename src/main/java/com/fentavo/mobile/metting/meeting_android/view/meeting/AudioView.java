/*
 * Empty public class with no fields or methods, so no behaviour.
 */
package com.fentavo.mobile.metting.meeting_android.view.meeting;

public class AudioView {
}
