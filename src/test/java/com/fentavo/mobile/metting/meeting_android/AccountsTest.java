/*
 * Drives each account flow end to end under Robolectric, starting from the launcher with the back
 * end answering the app's requests. A flow builds LoginActivity, clicks a button and turns the
 * started intent into the next activity, so each screen opens with the extras the previous one put
 * in. Clicks idle the main looper so posted work runs, while TestBackend.waitFor polls for the
 * results of back-end calls, such as a toast, a filled code field or a started activity. Outcomes
 * are read from intents, toasts, widget texts and the values SharePreferenceUtil stores. Users a
 * flow needs beforehand are made by posting straight to the back end.
 */
package com.fentavo.mobile.metting.meeting_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.Tools.CountrySortModel;
import com.fentavo.mobile.metting.meeting_android.activity.CommonWebViewActivity;
import com.fentavo.mobile.metting.meeting_android.activity.CountryActivity;
import com.fentavo.mobile.metting.meeting_android.activity.LoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MainActivity;
import com.fentavo.mobile.metting.meeting_android.activity.SmsLoginActivity;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the launcher through the app's own screens against the back end. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Starts the back end once, before any test in the class runs; every flow below needs it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so a started activity or a toast that needs no
        // reply is visible when the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the last started intent names, opened with that intent. */
    private static Activity next(Activity from) {
        // Waits first because the next screen may only start once a reply arrives;
        // getNextStartedActivity then consumes the intent, so a later call sees the one after it.
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The screen's class is resolved from the intent by reflection and built with that
            // same intent, so its extras reach the new activity as in a real start.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity fromLauncher(int button) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, button);
        return next(login);
    }

    /** Clicks and waits for the toast the click ends with. */
    private static void clickShows(Activity activity, int id, int message) {
        // The expected text is resolved before the click, and the wait is for this exact text
        // rather than any toast, so toasts left over from earlier steps cannot end it.
        String expected = RuntimeEnvironment.getApplication().getString(message);
        click(activity, id);
        TestBackend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the screen opens MainActivity, and returns the intent. */
    private static Intent opensMain(Activity from) {
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Gets a code on a screen whose reply fills the code field. */
    private static void getCode(Activity activity) {
        // Clearing the field first means the wait can only end once the reply fills in a fresh
        // code; a leftover 4-character code would otherwise end it at once.
        type(activity, R.id.etSmsCode, "");
        click(activity, R.id.getcode);
        TestBackend.waitFor(() -> text(activity, R.id.etSmsCode).length() == 4);
    }

    /** A user of +86 with the given password, made as the register screens make one. */
    private static void user(String mobile, String password) throws Exception {
        String number = "{\"country_code\":\"+86\",\"mobile_number\":\"" + mobile + "\"";
        // sms_send returns the sent code in data.message, which register then takes along with the
        // same country code and number.
        String code = TestBackend.post("api/user/sms_send/", number + "}", null)
                .getAsJsonObject("data").get("message").getAsString();
        // The nickname is U plus the number's last four digits: for 13900000002, substring(7)
        // gives 0002, so U0002.
        TestBackend.post("api/user/register/", number + ",\"sms_code\":\"" + code
                + "\",\"nickname\":\"U" + mobile.substring(7) + "\",\"password\":\"" + password + "\"}", null);
    }

    @Test
    public void smsLogin() {
        Activity sms = fromLauncher(R.id.sms_login);
        // Each step fixes only the field the previous toast named: first an empty number, then a
        // missing code, then a 10-digit number with a code, then a valid number with a code the
        // back end never sent.
        clickShows(sms, R.id.bt_login, R.string.please_input_phone_num);
        type(sms, R.id.et_input_mobile_num, "13900000001");
        clickShows(sms, R.id.bt_login, R.string.please_input_ver_code);
        type(sms, R.id.et_input_mobile_num, "1390000000");
        type(sms, R.id.etSmsCode, "0000");
        clickShows(sms, R.id.bt_login, R.string.please_inout_real_phone_num);
        type(sms, R.id.et_input_mobile_num, "13900000001");
        clickShows(sms, R.id.bt_login, R.string.wrong_ver_code_enter_again_02);

        getCode(sms);
        // A code that was actually sent disables the button and starts a countdown whose label
        // begins with 60s.
        assertFalse(sms.findViewById(R.id.getcode).isEnabled());
        assertTrue(text(sms, R.id.getcode).startsWith("60s"));
        click(sms, R.id.bt_login);
        opensMain(sms);
        // The logged-in number is stored as typed, without the country code.
        assertEquals("13900000001", SharePreferenceUtil.getPhone());
    }

    @Test
    public void passwordLogin() throws Exception {
        user("13900000002", "Abc12345");
        Activity password = fromLauncher(R.id.password_login);
        type(password, R.id.et_input_mobile_num, "13900000002");
        // A password one digit off the registered one gives the shared username-or-password toast.
        type(password, R.id.et_input_psd, "Abc12346");
        clickShows(password, R.id.bt_login, R.string.username_or_password_error);
        type(password, R.id.et_input_psd, "Abc12345");
        click(password, R.id.bt_login);
        opensMain(password);
        // The stored nickname is the one user() derived from the number.
        assertEquals("U0002", SharePreferenceUtil.getUserNike());
    }

    @Test
    public void register() {
        Activity register = fromLauncher(R.id.login_register);
        // Both links open CommonWebViewActivity with url and title extras; no reply is involved,
        // so the intent is read without waiting.
        click(register, R.id.register_register_message_tv);
        Intent link = shadowOf(register).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://meeting.example/schedule/#/register-protocol", link.getStringExtra("url"));
        assertEquals(register.getString(R.string.register_and_register_protocol_link), link.getStringExtra("title"));
        click(register, R.id.register_register_secret_tv);
        assertEquals("https://meeting.example/schedule/#/privacy-policy",
                shadowOf(register).getNextStartedActivity().getStringExtra("url"));

        type(register, R.id.et_input_mobile_num, "13900000003");
        getCode(register);
        // A valid code is not enough on its own: until the agreement row is ticked, the register
        // button only shows the agreement tip.
        clickShows(register, R.id.btn_register, R.string.agreement_tips);
        click(register, R.id.register_protocol_ll);
        click(register, R.id.btn_register);
        Activity complete = next(register);
        type(complete, R.id.et_input_nickname, "Carol");
        // With a valid name, an all-lowercase password gets the password rule's toast; the next
        // step pairs a valid password with a symbol in the name to reach the name rule.
        type(complete, R.id.et_input_password, "abc12345");
        clickShows(complete, R.id.btn_complete, R.string.reset_psd_tip);
        type(complete, R.id.et_input_nickname, "Carol!");
        type(complete, R.id.et_input_password, "Abc12345");
        click(complete, R.id.btn_complete);
        assertEquals("名称不可以特殊字符，不超过11位", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.et_input_nickname, "Carol");
        click(complete, R.id.btn_complete);
        opensMain(complete);
        assertEquals("Carol", SharePreferenceUtil.getUserNike());
        // Completing the registration stores a non-empty token as well as the nickname.
        assertTrue(SharePreferenceUtil.getTokenValue().length() > 0);
    }

    @Test
    public void forgotPassword() throws Exception {
        user("13900000004", "Abc12345");
        Activity password = fromLauncher(R.id.password_login);
        click(password, R.id.forgot_psd);
        Activity forgot = next(password);
        type(forgot, R.id.et_input_mobile_num, "13900000004");
        // The number alone moves on to the code screen, which sends the code itself.
        click(forgot, R.id.bt_next);
        Activity verCode = next(forgot);
        String sent = verCode.getString(R.string.code_has_sent);
        // The code screen's toast confirms that it sent a code, so the resend below follows it.
        TestBackend.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // the code as the phone gets it (a resend: the first one is not shown)
        String code = TestBackend.post("api/user/sms_send/",
                "{\"country_code\":\"+86\",\"mobile_number\":\"13900000004\"}", null)
                .getAsJsonObject("data").get("message").getAsString();
        int[] boxes = {R.id.et_ver_code_01, R.id.et_ver_code_02, R.id.et_ver_code_03, R.id.et_ver_code_04};
        // The wrong code is the real one plus one, wrapped to four digits, so it always differs
        // from it: 0423 gives 0424 and 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        // No button is clicked: filling the fourth box is what submits the code.
        for (int i = 0; i < 4; i++) type(verCode, boxes[i], wrong.substring(i, i + 1));
        String again = verCode.getString(R.string.wrong_ver_code_enter_again);
        TestBackend.waitFor(() -> again.equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code clears all four boxes for the next attempt.
        for (int box : boxes) assertEquals("", text(verCode, box));

        // The correct digits move on to the reset screen, again without a click.
        for (int i = 0; i < 4; i++) type(verCode, boxes[i], code.substring(i, i + 1));
        Activity reset = next(verCode);
        type(reset, R.id.et_input_psd, "Xyz98765");
        click(reset, R.id.bt_done);
        opensMain(reset);
        // The new password is checked by logging in straight against the back end, with the
        // country code and the number joined by a dash as the username.
        assertEquals(20000, TestBackend.post("api/user/login/",
                "{\"username\":\"+86-13900000004\",\"password\":\"Xyz98765\"}", null).get("code").getAsInt());
    }

    @Test
    public void countryCode() {
        Activity sms = fromLauncher(R.id.sms_login);
        click(sms, R.id.countryCodeLL);
        Intent pick = shadowOf(sms).getNextStartedActivity();
        // The picker is started for a result with request code 12; the same intent is used to
        // build CountryActivity and later to hand its result back.
        assertEquals(12, shadowOf(sms).getNextStartedActivityForResult().requestCode);
        Activity country = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        ListView list = country.findViewById(R.id.country_list);
        int uk = 0;
        while (!"+44".equals(((CountrySortModel) list.getAdapter().getItem(uk)).countryNumber)) uk++;
        // Picking a row finishes the picker, with the country's name in the result intent.
        list.performItemClick(null, uk, uk);
        assertTrue(country.isFinishing());
        assertEquals("United Kingdom", shadowOf(country).getResultIntent().getStringExtra("countryName"));
        // receiveResult delivers the picker's result to the login screen as a real return would,
        // and the code label then shows +44.
        shadowOf(sms).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+44", text(sms, R.id.countrycodeText));

        type(sms, R.id.et_input_mobile_num, "7700900123");
        getCode(sms);
        click(sms, R.id.bt_login);
        opensMain(sms);
        // The chosen country code is stored at login along with the number.
        assertEquals("+44", SharePreferenceUtil.getCountryCode());
    }

    @Test
    public void partnerLogin() {
        Activity partner = fromLauncher(R.id.partner_login);
        type(partner, R.id.et_input_mobile_num, "partner-dana");
        type(partner, R.id.et_input_psd, "secret");
        // Partner credentials lead to a completion screen that asks for a mobile number and binds
        // it with a code.
        click(partner, R.id.bt_login);
        Activity complete = next(partner);
        type(complete, R.id.et_input_mobile_num, "13900000005");
        getCode(complete);
        click(complete, R.id.btn_complete);
        opensMain(complete);
        assertEquals("13900000005", SharePreferenceUtil.getPhone());
        // Both the bound number and the partner username are stored.
        assertEquals("partner-dana", SharePreferenceUtil.getDxzUsername());
    }

    @Test
    public void joinAfterLogin() {
        Activity addMeet = fromLauncher(R.id.join_meeting);
        type(addMeet, R.id.et_join_input_num, "123456789");
        type(addMeet, R.id.et_your_name, "Erin");
        // Joining while logged out sends the user to SMS login first.
        click(addMeet, R.id.bt_add);
        Activity sms = next(addMeet);
        assertEquals(SmsLoginActivity.class, sms.getClass());
        type(sms, R.id.et_input_mobile_num, "13900000006");
        getCode(sms);
        click(sms, R.id.bt_login);
        // The room number and name typed before login come back in MainActivity's intent, as a
        // serializable RequestJoinBean under EXTRA_JOIN_DATA.
        RequestJoinBean join = (RequestJoinBean) opensMain(sms).getSerializableExtra("EXTRA_JOIN_DATA");
        assertEquals("123456789", join.getRoom_id());
        assertEquals("Erin", join.getNike());
    }
}
