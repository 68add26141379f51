package com.fentavo.mobile.metting.meeting_android.net.response;

import com.fentavo.meeting.im.net.client.response.RtmResponse;

/**
 * Reply envelope {code, message, data} of the app's REST API; the same envelope as the room API's
 * RtmResponse. code 20000 means success.
 */
public class BaseResponse<T> extends RtmResponse<T> {
}
