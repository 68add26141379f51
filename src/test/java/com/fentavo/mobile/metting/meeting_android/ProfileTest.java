/*
 * Robolectric tests that drive the profile and settings screens reached from MainActivity's meLL,
 * each against the back-end replacement TestBackend. The replacement is started once for the class
 * and keeps every user, so each test registers under its own mobile number. Most tests begin with
 * openMe, which fills the shared fields main, me and token; assertLoggedOut and info read them
 * later. Before each test the installed version is set to 1.0.0, and after it the looper is
 * drained, the loading dialog closed and the offered release lowered again. The helpers next, row,
 * click and clickDialog idle the main looper after acting, so posted work has run before the next
 * assertion.
 */
package com.fentavo.mobile.metting.meeting_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.activity.AboutUsActivity;
import com.fentavo.mobile.metting.meeting_android.activity.AddMeetActivity;
import com.fentavo.mobile.metting.meeting_android.activity.AuthenticationActivity;
import com.fentavo.mobile.metting.meeting_android.activity.CancelAccountActivity;
import com.fentavo.mobile.metting.meeting_android.activity.CommonWebViewActivity;
import com.fentavo.mobile.metting.meeting_android.activity.EditingMaterialsActivity;
import com.fentavo.mobile.metting.meeting_android.activity.LanguageSwitchingActivity;
import com.fentavo.mobile.metting.meeting_android.activity.LoginActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MainActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MakeComplaintsActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MeActivity;
import com.fentavo.mobile.metting.meeting_android.activity.MeetingSetupActivity;
import com.fentavo.mobile.metting.meeting_android.activity.ModifyPasswordActivity;
import com.fentavo.mobile.metting.meeting_android.activity.SetNickActivity;
import com.fentavo.mobile.metting.meeting_android.activity.SettingActivity;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.HostMeetingActivity;
import com.fentavo.mobile.metting.meeting_android.dialog.LoadingDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.VersionCheckDialog;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Profile and settings: each job from MainActivity's meLL, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * MainActivity as opened by openMe; assertLoggedOut checks it is finishing, and some tests
     * pause, resume or click on it again.
     */
    private ActivityController<MainActivity> main;
    /**
     * The profile screen opened from main's meLL; most tests start their path from its list rows.
     */
    private ActivityController<MeActivity> me;
    /**
     * Token from this test's back-end login; sent as the Authorization header by info and post,
     * and compared with the stored token to tell whether the session survived.
     */
    private String token;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, so users registered by earlier tests are still there when later
        // tests run.
        TestBackend.start();
    }

    /** The installed version (the manifest carries none); no update prompt left from another test. */
    @Before
    public void installedVersion() {
        // A static, so its value would carry from one test into the next without this reset.
        VersionCheckDialog.isChecked = false;
        // Every version string the tests expect comes from this: the profile row and the about
        // screen show "V" + "1.0.0", and the offered releases 99.0 and 99.1 are newer than it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
    }

    /**
     * The loading dialog is held in a static: close it before this test's windows go. The back end
     * outlives the test: no newer release stays offered to other tests.
     */
    @After
    public void cleanUp() throws IOException {
        // Lets pending main-thread work run first, so nothing reopens the loading dialog after it
        // is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        LoadingDialog.stop();
        // Offers version "0", lower than the installed 1.0.0, under the brand the update tests
        // post to, so their 99.x releases stop being newer for later tests.
        TestBackend.post("api/admin/app_release/", "{\"brand\":\"99\",\"version\":\"0\"}", null);
    }

    /* ---------------- the jobs ---------------- */

    @Test
    public void profileScreenListsTheRows() throws Exception {
        openMe("13600000001", "Carol");
        // The expected left texts of rows 0 to 6 in order; row 0 shows the nickname and the others
        // fixed strings, and other tests use these positions to reach each screen.
        String[] left = {"Carol", str(R.string.meeting_setup), str(R.string.phone_num_), str(R.string.change_password),
                str(R.string.language_settings), str(R.string.version_update), str(R.string.about_us)};
        for (int i = 0; i < left.length; i++)
            assertEquals(left[i], text(row(me.get(), i), R.id.leftText));
        // Worked example of the masking: 13600000001 keeps its first three and last four digits
        // and the middle four become asterisks.
        assertEquals("136****0001", text(row(me.get(), 2), R.id.rightText));
        // No language has been chosen in this test, so the row shows the English name.
        assertEquals(str(R.string.english), text(row(me.get(), 4), R.id.rightText));
        assertEquals("V1.0.0", text(row(me.get(), 5), R.id.rightText));
    }

    @Test
    public void nicknameChangeShowsOnMeAndMain() throws Exception {
        openMe("13600000002", "Dave");
        // Row 0 opens the editing screen.
        Activity edit = next(me.get(), 0, EditingMaterialsActivity.class).get();
        click(edit, R.id.name_ll);
        Activity nick = next(edit, SetNickActivity.class).get();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("David");
        click(nick, R.id.verification_ll);
        // The nick screen finishes once the change is done, so the back-end record below can be
        // read.
        TestBackend.waitFor(nick::isFinishing);
        assertEquals("David", info().get("nickname").getAsString());
        // Taking the profile screen through stop, restart and resume shows the row takes the new
        // name on return, not only when first built.
        me.pause().stop().restart().resume();
        assertEquals("David", text(row(me.get(), 0), R.id.leftText));
        // Pausing and resuming main is enough for its header to show the new name.
        main.pause().resume();
        assertEquals("David", ((TextView) main.get().findViewById(R.id.nicknameText)).getText().toString());
    }

    @Test
    public void avatarIsUploadedAndStored() throws Exception {
        openMe("13600000003", "Erin");
        Activity edit = next(me.get(), 0, EditingMaterialsActivity.class).get();
        // Granted before the tap, so the tap goes straight to the picker rather than to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.avatar_ll);
        byte[] image = pick(edit);
        // The stored avatar is empty until the upload finishes, so this waits on it.
        TestBackend.waitFor(() -> !SharePreferenceUtil.getAvatar().isEmpty());
        assertEquals(info().get("avatar").getAsString(), SharePreferenceUtil.getAvatar());
        // Downloading the stored avatar URL must give back exactly the bytes that pick wrote.
        assertArrayEquals(image, new OkHttpClient().newCall(new Request.Builder().url(SharePreferenceUtil.getAvatar()).build())
                .execute().body().bytes());
    }

    @Test
    public void passwordChangeLogsOut() throws Exception {
        openMe("13600000004", "Finn");
        // Row 3 is the change-password row.
        Activity modify = next(me.get(), 3, ModifyPasswordActivity.class).get();
        EditText code = modify.findViewById(R.id.etSmsCode);
        click(modify, R.id.getcode);
        // No code is typed here: the test waits until the field holds the code the back end sent.
        TestBackend.waitFor(() -> code.length() > 0);
        ((EditText) modify.findViewById(R.id.modifyPassWord)).setText("NewPass99");
        click(modify, R.id.save);
        // The save ends in a started activity, which assertLoggedOut checks is the login screen.
        TestBackend.waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertLoggedOut(modify);
        // The old password no longer logs in with the same result as the new one.
        assertEquals(21017, login("13600000004", "abc12345").get("code").getAsInt());
        assertEquals(20000, login("13600000004", "NewPass99").get("code").getAsInt());
    }

    @Test
    public void cancelAccountDropsIt() throws Exception {
        openMe("13600000005", "Gina");
        Activity edit = next(me.get(), 0, EditingMaterialsActivity.class).get();
        // On the editing screen the logout view leads to verification, not straight to logout.
        click(edit, R.id.logout);
        Activity auth = next(edit, AuthenticationActivity.class).get();
        click(auth, R.id.getcode);
        // As with the password, the sent code fills the field without typing.
        TestBackend.waitFor(() -> ((EditText) auth.findViewById(R.id.etSmsCode)).length() > 0);
        click(auth, R.id.verification_ll);
        // A successful check starts the cancel screen and finishes the verification screen.
        TestBackend.waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertTrue(auth.isFinishing());
        Activity cancel = next(auth, CancelAccountActivity.class).get();
        // its two links
        TextView message = cancel.findViewById(R.id.message_tv);
        // The message carries two clickable spans, the first for the registration protocol and the
        // second for the privacy policy.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        String[] pages = {"https://meeting.example/schedule/#/register-protocol", "https://meeting.example/schedule/#/privacy-policy"};
        for (int i = 0; i < 2; i++) {
            // Clicking a span starts a web-view screen, which next builds and checks.
            links[i].onClick(message);
            assertWebPage(next(cancel, CommonWebViewActivity.class).get(), pages[i]);
        }
        click(cancel, R.id.confirm_logout_tv);
        // In this dialog the button with id btn_cancel is the one that goes ahead, as the logout
        // tests also show.
        clickDialog(R.id.btn_cancel);
        // The dialog's message changes to the cancelled text once the back end has dropped the
        // account.
        TestBackend.waitFor(() -> str(R.string.cancelled).equals(dialogText()));
        // Closing that dialog ends in the logged-out state.
        clickDialog(R.id.btn_confirm);
        assertLoggedOut(cancel);
        assertEquals(21017, login("13600000005", "abc12345").get("code").getAsInt());
        // The token issued before cancelling is refused with HTTP 401.
        assertEquals(401, TestBackend.post("api/user/change_name/", "{\"nickname\":\"x\"}", token).get("code").getAsInt());
    }

    @Test
    public void logoutClearsAndFinishesAll() throws Exception {
        openMe("13600000006", "Hank");
        click(me.get(), R.id.logout);
        // The dialog asks before anything is cleared.
        assertEquals(str(R.string.log_out_tips), dialogText());
        // btn_cancel confirms the logout; dialogsCancelButtonsChangeNothing shows btn_confirm
        // leaving the session in place.
        clickDialog(R.id.btn_cancel);
        assertLoggedOut(me.get());
    }

    @Test
    public void languageSwitchReopensMainInChinese() throws Exception {
        openMe("13600000007", "Iris");
        // Row 4 is the language row.
        Activity languages = next(me.get(), 4, LanguageSwitchingActivity.class).get();
        // Row 1 of the language list is Chinese.
        row(languages, 1).performClick();
        assertEquals("zh", SharePreferenceUtil.getlanguage());
        // Switching finishes profile, main and the language list, so no screen keeps the old
        // language.
        assertTrue(me.get().isFinishing() && main.get().isFinishing() && languages.isFinishing());
        Activity chinese = next(languages, MainActivity.class).get();
        // The new activity's resources now resolve to Chinese strings.
        assertEquals("中文", chinese.getString(R.string.chinese));
        assertEquals("历史", text(chinese, R.id.history));
        click(chinese, R.id.meLL);
        Activity meAgain = next(chinese, MeActivity.class).get();
        // The language row of the rebuilt profile shows the stored choice.
        assertEquals("中文", text(row(meAgain, 4), R.id.rightText));
        // and back: English
        Activity again = next(meAgain, 4, LanguageSwitchingActivity.class).get();
        // Row 0 switches back to English, again reopening MainActivity.
        row(again, 0).performClick();
        assertEquals("History", text(next(again, MainActivity.class).get(), R.id.history));
    }

    @Test
    public void meetingDefaultsAreUsedByJoining() throws Exception {
        openMe("13600000008", "Jack");
        Activity setup = next(me.get(), 1, MeetingSetupActivity.class).get();
        // Each toggle flips one stored default: microphone and speaker go off here while video
        // stays on.
        click(setup, R.id.toggle_open_mac_Btn);
        click(setup, R.id.toggle_open_voice_Btn);
        assertFalse(SharePreferenceUtil.getMeAudio());
        assertFalse(SharePreferenceUtil.getMeSpeaker());
        assertTrue(SharePreferenceUtil.getMeVideo());
        // joining the user's own meeting by number takes the stored defaults
        String number = TestBackend.post("api/room/create/", "{\"name\":\"Standup\",\"plan_begin_at\":\"2030-01-01T09:00:00Z\","
                + "\"plan_end_at\":\"2030-01-01T10:00:00Z\"}", token).getAsJsonObject("data").get("meeting_id").getAsString();
        click(main.get(), R.id.addMeet);
        Activity add = next(main.get(), AddMeetActivity.class).get();
        ((EditText) add.findViewById(R.id.et_join_input_num)).setText(number);
        click(add, R.id.bt_add);
        // The join ends in a started activity once the back end has answered.
        TestBackend.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent meeting = shadowOf(add).getNextStartedActivity();
        assertEquals(HostMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // The intent extras carry the three stored defaults set above.
        assertEquals(false, meeting.getSerializableExtra("isAudioOpen"));
        assertEquals(false, meeting.getSerializableExtra("isSpeakerOpen"));
        assertEquals(true, meeting.getSerializableExtra("isCameraOpen"));
    }

    @Test
    public void aboutShowsVersionPagesAndSendsFeedback() throws Exception {
        openMe("13600000009", "Kate");
        // Row 6 is the about row.
        Activity about = next(me.get(), 6, AboutUsActivity.class).get();
        assertEquals("V1.0.0", text(about, R.id.version));
        click(about, R.id.protocol_link);
        assertWebPage(next(about, CommonWebViewActivity.class).get(), "https://meeting.example/schedule/#/register-protocol");
        click(about, R.id.secret_link);
        assertWebPage(next(about, CommonWebViewActivity.class).get(), "https://meeting.example/schedule/#/privacy-policy");
        click(about, R.id.make_complaints);
        Activity complaints = next(about, MakeComplaintsActivity.class).get();
        RadioGroup categories = complaints.findViewById(R.id.category_group);
        // The categories arrive after the screen opens, so this waits until all three radio
        // buttons exist.
        TestBackend.waitFor(() -> categories.getChildCount() == 3);
        categories.getChildAt(1).performClick();
        ((EditText) complaints.findViewById(R.id.et_feedback_content)).setText("Echo on the speaker");
        click(complaints, R.id.btn_submit_feedback);
        // The screen finishes once the feedback has been sent.
        TestBackend.waitFor(complaints::isFinishing);
        assertEquals(str(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckTellsNewestOrOffersUpdate() throws Exception {
        openMe("13600000010", "Liam");
        // Row 5 is the version row; tapping it asks the back end for the newest release.
        row(me.get(), 5).performClick();
        // With no newer release on offer, the dialog shows the newest-edition text, a blank line
        // and the installed version.
        TestBackend.waitFor(() -> (str(R.string.newest_edition) + "\n\nV1.0.0").equals(dialogText()));
        // the brand of a build without a channel is the app name's
        TestBackend.post("api/admin/app_release/", "{\"brand\":\"99\",\"version\":\"99.0\",\"download\":\"https://download.example/app.apk\","
                + "\"is_force\":true}", null);
        // Runs pending main-thread work before the second check.
        shadowOf(Looper.getMainLooper()).idle();
        row(me.get(), 5).performClick();
        // The update prompt is a dialog fragment tagged "update"; the check is answered after the
        // tap, hence the wait.
        TestBackend.waitFor(() -> me.get().getSupportFragmentManager().findFragmentByTag("update") != null);
        Dialog update = ((DialogFragment) me.get().getSupportFragmentManager().findFragmentByTag("update")).getDialog();
        assertEquals(str(R.string.update_title) + "\n\nV99.0", text(update, R.id.tv_msg));
        // A forced update hides the put-off button.
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        // turning the device makes the screen again, and the prompt with it
        me.recreate();
        update = ((DialogFragment) me.get().getSupportFragmentManager().findFragmentByTag("update")).getDialog();
        assertEquals(str(R.string.update_title) + "\n\nV99.0", text(update, R.id.tv_msg));
    }

    @Test
    public void settingsScreenShowsItsRows() {
        // Built directly, with no login, unlike the other screens.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Ten rows, so position 9 is the last one checked below.
        assertEquals(10, ((RecyclerView) settings.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals(str(R.string.receive_message_notification), text(row(settings, 0), R.id.leftText));
        assertEquals(str(R.string.about_us), text(row(settings, 9), R.id.leftText));
    }

    /* ---------------- the rules they rest on ---------------- */

    @Test
    public void passwordRulesAndWrongCodeKeepTheSession() throws Exception {
        openMe("13600000011", "Mona");
        Activity modify = next(me.get(), 3, ModifyPasswordActivity.class).get();
        EditText code = modify.findViewById(R.id.etSmsCode);
        EditText password = modify.findViewById(R.id.modifyPassWord);
        // A code that was never requested, since getcode is not tapped in this test.
        code.setText("0000");
        // Too short a password is refused on the device: the toast is checked right after the tap,
        // with no wait on the back end.
        password.setText("short");
        click(modify, R.id.save);
        assertEquals(str(R.string.reset_psd_tip), ShadowToast.getTextOfLatestToast());
        // a well-formed password with a code never sent
        password.setText("NewPass99");
        click(modify, R.id.save);
        // A well-formed password with a wrong code reaches the back end, so this waits for its
        // toast.
        TestBackend.waitFor(() -> str(R.string.wrong_ver_code_enter_again_02).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started, the stored token is unchanged and the old password still logs in.
        assertNull(shadowOf(modify).getNextStartedActivity());
        assertEquals(token, SharePreferenceUtil.getTokenValue());
        assertEquals(20000, login("13600000011", "abc12345").get("code").getAsInt());
    }

    @Test
    public void dialogsCancelButtonsChangeNothing() throws Exception {
        openMe("13600000012", "Nora");
        click(me.get(), R.id.logout);
        // Here btn_confirm dismisses the logout dialog.
        clickDialog(R.id.btn_confirm);
        assertFalse(me.get().isFinishing());
        assertEquals(token, SharePreferenceUtil.getTokenValue());
        // an optional update can be put off
        TestBackend.post("api/admin/app_release/", "{\"brand\":\"99\",\"version\":\"99.1\",\"download\":\"https://download.example/app.apk\"}", null);
        row(me.get(), 5).performClick();
        TestBackend.waitFor(() -> me.get().getSupportFragmentManager().findFragmentByTag("update") != null);
        Dialog update = ((DialogFragment) me.get().getSupportFragmentManager().findFragmentByTag("update")).getDialog();
        assertEquals(str(R.string.future), text(update, R.id.btn_cancel));
        update.findViewById(R.id.btn_cancel).performClick();
        // Putting it off only closes the prompt.
        assertFalse(update.isShowing());
    }

    @Test
    public void avatarPickerWaitsForStoragePermission() throws Exception {
        openMe("13600000013", "Owen");
        Activity edit = next(me.get(), 0, EditingMaterialsActivity.class).get();
        // Storage permission has not been granted in this test.
        click(edit, R.id.avatar_ll);
        // The permission is requested with code 100, which is fed back below.
        assertEquals(100, shadowOf(edit).getLastRequestedPermission().requestCode);
        // the permission request, not the picker
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both results are 0, PackageManager.PERMISSION_GRANTED, so the screen goes on to open the
        // picker.
        edit.onRequestPermissionsResult(100, shadowOf(edit).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        assertEquals(PictureConfig.CHOOSE_REQUEST, shadowOf(edit).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void verificationNeedsFourDigitsAndTheRightCode() throws Exception {
        openMe("13600000014", "Pete");
        Activity edit = next(me.get(), 0, EditingMaterialsActivity.class).get();
        click(edit, R.id.logout);
        Activity auth = next(edit, AuthenticationActivity.class).get();
        EditText code = auth.findViewById(R.id.etSmsCode);
        // Three digits keep the verify button disabled; the fourth enables it.
        code.setText("123");
        assertFalse(auth.findViewById(R.id.verification_ll).isEnabled());
        code.setText("1234");
        // The code 1234 was never sent, so the back end rejects it and the screen stays open.
        click(auth, R.id.verification_ll);
        TestBackend.waitFor(() -> str(R.string.wrong_ver_code_enter_again).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void feedbackNeedsCategoryAndContent() throws Exception {
        openMe("13600000015", "Rita");
        Activity about = next(me.get(), 6, AboutUsActivity.class).get();
        click(about, R.id.make_complaints);
        Activity complaints = next(about, MakeComplaintsActivity.class).get();
        RadioGroup categories = complaints.findViewById(R.id.category_group);
        TestBackend.waitFor(() -> categories.getChildCount() == 3);
        ((EditText) complaints.findViewById(R.id.et_feedback_content)).setText("Hello");
        // Content without a chosen category is refused with its own toast.
        click(complaints, R.id.btn_submit_feedback);
        assertEquals(str(R.string.feedback_choose_category), ShadowToast.getTextOfLatestToast());
        categories.getChildAt(0).performClick();
        ((EditText) complaints.findViewById(R.id.et_feedback_content)).setText("  ");
        click(complaints, R.id.btn_submit_feedback);
        assertEquals(str(R.string.feedback_input_content), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(complaints.isFinishing());
    }

    /* ---------------- helpers ---------------- */

    /** Registers a user as the app does ("+86"), logs in through the launcher, and taps Main's meLL. */
    private void openMe(String mobile, String nickname) throws IOException {
        // A JSON prefix without its closing brace, reused by both requests below.
        String number = "{\"country_code\":\"+86\",\"mobile_number\":\"" + mobile + "\"";
        // The back-end replacement returns the sent code in data.message, so registration needs no
        // real SMS.
        String code = TestBackend.post("api/user/sms_send/", number + "}", null).getAsJsonObject("data").get("message").getAsString();
        TestBackend.post("api/user/register/", number + ",\"sms_code\":\"" + code + "\",\"nickname\":\"" + nickname
                + "\",\"password\":\"abc12345\"}", null);
        token = login(mobile, "abc12345").getAsJsonObject("data").get("token").getAsString();
        // Stored before the launcher is built, so it goes on past the login form.
        SharePreferenceUtil.setTokenValue(token);
        Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The launcher starts its next screen only after it has its answer; next then checks it is
        // MainActivity.
        TestBackend.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        main = next(launcher, MainActivity.class);
        click(main.get(), R.id.meLL);
        me = next(main.get(), MeActivity.class);
    }

    private static JsonObject login(String mobile, String password) throws IOException {
        // The username joins country code and number with a hyphen, such as "+86-13600000004".
        return TestBackend.post("api/user/login/", "{\"username\":\"+86-" + mobile + "\",\"password\":\"" + password + "\"}", null);
    }

    /** The caller's user as the back end holds it. */
    private JsonObject info() throws IOException {
        // The back end expects the word "token", a space and the token in the Authorization
        // header.
        String body = new OkHttpClient().newCall(new Request.Builder().url(TestBackend.baseUrl + "api/user/info/")
                .header("Authorization", "token " + token).build()).execute().body().string();
        // Only the data object is returned; its fields such as nickname and avatar are what the
        // tests compare.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** Answers the picker the way PictureSelector does: the chosen (compressed) image in extra_result_media. */
    private static byte[] pick(Activity activity) throws IOException {
        // peek leaves the picker request in place for receiveResult below.
        assertEquals(PictureConfig.CHOOSE_REQUEST, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        // A real file, since the app reads the image from the path given.
        File file = File.createTempFile("face", ".jpg");
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(file.toPath(), image);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Marked compressed with the same path, so whichever path the app reads it gets these
        // bytes.
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        media.setFileName("face.jpg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picked list back for the picker's intent with RESULT_OK, as onActivityResult
        // would receive it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Returned so the caller can compare them with what the back end later serves.
        return image;
    }

    private void assertLoggedOut(Activity last) {
        // Consumes the started intent; it must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves token, nickname and phone as empty strings.
        assertEquals("", SharePreferenceUtil.getTokenValue());
        assertEquals("", SharePreferenceUtil.getUserNike());
        assertEquals("", SharePreferenceUtil.getPhone());
        // Uses the fields from openMe, so the caller must have called it.
        assertTrue(me.get().isFinishing() && main.get().isFinishing() && last.isFinishing());
    }

    private static void assertWebPage(Activity page, String url) {
        // Checks the page loaded by the web view, not only the intent that opened it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The screen must also show some title.
        assertTrue(text(page, R.id.title).length() > 0);
    }

    /** Builds the activity that `from` started last, checking its class. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Consumes the intent, so a second call sees the next start; with no start this is null
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps a row of a list screen and builds the screen it opens. */
    private static <T extends Activity> ActivityController<T> next(Activity from, int row, Class<T> type) {
        row(from, row).performClick();
        return next(from, type);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // A row is only laid out once it is on screen, so the list is scrolled to it first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the list lays out its rows
        // Null holder here means the row was not laid out, and the call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work the click posted, so its effects are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int id) {
        // Acts on whichever dialog was shown last, so the caller must know which one that is.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the last dialog shown, null when it has none (the loading dialog). */
    private static String dialogText() {
        // Null both when no dialog has been shown and when the latest has no tv_msg view.
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        return message == null ? null : message.getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        // Read from the application, so it follows the language the test has switched to.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
