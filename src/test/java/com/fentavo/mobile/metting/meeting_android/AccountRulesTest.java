/*
 * Checks the account form validators and the reply callback the account screens use. The validator
 * tests call ValidateTextUtil with inputs just inside and just outside each limit. The callback
 * tests feed a Recorder canned Retrofit responses through onResponse or onFailure, then check
 * which of onSuccess and onError it reached, the error code it got and any toast Robolectric
 * captured. Each test builds its own Recorder, so a null field always means that end was never
 * called in that test.
 */
package com.fentavo.mobile.metting.meeting_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The rules the account screens rest on: the form checks and the REST reply's branches. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneNumberFollowsTheCountry() {
        // For +86, an 11-digit number starting with 1 passes, while a leading 2 or a 10-digit
        // number fails.
        assertTrue(ValidateTextUtil.isAreaPhoneNum("13800000000", "+86"));
        assertFalse(ValidateTextUtil.isAreaPhoneNum("23800000000", "+86"));
        assertFalse(ValidateTextUtil.isAreaPhoneNum("1380000000", "+86"));
        // For +44, 7 digits pass while 6 and 12 fail, so the accepted length lies between them; a
        // letter among the digits fails too.
        assertTrue(ValidateTextUtil.isAreaPhoneNum("7700900", "+44"));
        assertFalse(ValidateTextUtil.isAreaPhoneNum("770090", "+44"));
        assertFalse(ValidateTextUtil.isAreaPhoneNum("770090012345", "+44"));
        assertFalse(ValidateTextUtil.isAreaPhoneNum("77009a0123", "+44"));
    }

    @Test
    public void passwordNeedsUpperLowerAndDigitIn8To16() {
        // The two passes sit at the length bounds of 8 and 16, and 7 and 17 fail; the next three
        // cases each lack one required class (upper, lower, digit), and a symbol fails even with
        // all three present.
        assertTrue(ValidateTextUtil.isPasswordForm("Abc12345"));
        assertTrue(ValidateTextUtil.isPasswordForm("Abc1234567890123"));
        assertFalse(ValidateTextUtil.isPasswordForm("Abc1234"));
        assertFalse(ValidateTextUtil.isPasswordForm("Abc12345678901234"));
        assertFalse(ValidateTextUtil.isPasswordForm("abc12345"));
        assertFalse(ValidateTextUtil.isPasswordForm("ABC12345"));
        assertFalse(ValidateTextUtil.isPasswordForm("Abcdefgh"));
        assertFalse(ValidateTextUtil.isPasswordForm("Abc1234!"));
        assertFalse(ValidateTextUtil.isPasswordForm(""));
    }

    @Test
    public void nameIsUpTo11LettersDigitsOrHanzi() {
        // Latin letters, Han characters and digits may be mixed; 11 characters pass and 12 fail,
        // while a space, a symbol or an empty string fail.
        assertTrue(ValidateTextUtil.isNameForm("Carol"));
        assertTrue(ValidateTextUtil.isNameForm("张三2"));
        assertTrue(ValidateTextUtil.isNameForm("abcdefghijk"));
        assertFalse(ValidateTextUtil.isNameForm("abcdefghijkl"));
        assertFalse(ValidateTextUtil.isNameForm("Ca rol"));
        assertFalse(ValidateTextUtil.isNameForm("Carol!"));
        assertFalse(ValidateTextUtil.isNameForm(""));
    }

    /** Records which of the two ends a reply reached. */
    static class Recorder extends ServiceManager.Callback<BaseResponse<Object>> {
        /**
         * Holds the last reply onSuccess got, or null if that end was never reached.
         */
        BaseResponse<Object> success;
        /**
         * Holds the ErrorBody onError got, or null; the Throwable argument is not kept.
         */
        ErrorBody error;

        @Override
        public void onSuccess(BaseResponse<Object> res) {
            success = res;
        }

        @Override
        public void onError(ErrorBody body, Throwable throwable) {
            error = body;
        }
    }

    @SuppressWarnings("unchecked")
    private static Recorder reply(String json) {
        Recorder recorder = new Recorder();
        // Gson parses the JSON into a raw BaseResponse, hence the unchecked warning, and the test
        // passes null for the Call so the callback is driven directly with a successful Retrofit
        // response.
        recorder.onResponse(null, Response.success(new Gson().fromJson(json, BaseResponse.class)));
        return recorder;
    }

    @Test
    public void successCodeReachesOnSuccess() {
        // 20000 is the code these tests treat as success; only the code is checked, not the data
        // object.
        Recorder recorder = reply("{\"code\":20000,\"message\":\"success\",\"data\":{\"token\":\"t\"}}");
        assertEquals(20000, recorder.success.getCode());
        assertNull(recorder.error);
    }

    @Test
    public void knownErrorCodeShowsItsMessageThenReachesOnError() {
        // 21004 is a code with a known message: the toast shows the app's sms_error string rather
        // than the server's message text, and the reply still reaches onError.
        Recorder recorder = reply("{\"code\":21004,\"message\":\"sms code does not match\"}");
        assertNull(recorder.success);
        assertEquals(21004, recorder.error.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sms_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partnerNotBoundAndUnlistedCodesReachOnErrorSilently() {
        // 21016 and an unlisted code such as 29999 both reach onError with their code, and the
        // toast count stays zero across both replies.
        assertEquals(21016, reply("{\"code\":21016,\"message\":\"no mobile number bound\"}").error.getCode());
        assertEquals(29999, reply("{\"code\":29999,\"message\":\"other\"}").error.getCode());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void httpErrorBodyIsParsedAndShown() {
        Recorder recorder = new Recorder();
        // A non-2xx response carries its JSON only in the error body, which the callback is
        // expected to parse; unlike the coded case above, the toast shows the server's own message
        // text.
        recorder.onResponse(null, Response.error(400, ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":400,\"message\":\"invalid input\"}")));
        assertEquals(400, recorder.error.getCode());
        assertEquals("invalid input", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBodyAndNetworkFailureReachOnErrorAsMinusOne() {
        Recorder empty = new Recorder();
        // A 2xx reply with a null body and a transport failure both map to error code -1; for the
        // failure, the toast is the exception's message.
        empty.onResponse(null, Response.success(null));
        assertEquals(-1, empty.error.getCode());
        Recorder failed = new Recorder();
        failed.onFailure(null, new IOException("connection refused"));
        assertEquals(-1, failed.error.getCode());
        assertEquals("connection refused", ShadowToast.getTextOfLatestToast());
    }
}
