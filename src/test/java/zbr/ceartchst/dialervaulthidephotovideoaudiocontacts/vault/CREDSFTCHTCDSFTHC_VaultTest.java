/*
 * Robolectric tests for the vault's entry flow. A key sequence on the dialer tab opens the
 * password screen, where four digits set a password and four more confirm it. Confirming leads to
 * a security question, whose question and answer are saved in the "security" preferences. Later
 * entries open the vault home only for the saved password, the help flow resets the password after
 * the right answer, and the vault home opens each media list or starts a password change.
 * set_password_and_answer runs the whole first setup so that later tests begin with a password in
 * place.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_MainActivity;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_TabAdapter;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

@RunWith(RobolectricTestRunner.class)
public class CREDSFTCHTCDSFTHC_VaultTest {
    /**
     * Indexed by digit, so NUM[digit - '0'] turns a character such as '7' into the id of the 7
     * key.
     */
    static final int[] NUM = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};

    /**
     * Types the digits on the password screen; the screen recreates itself after the fourth.
     */
    static CREDSFTCHTCDSFTHC_Enter_Password enter(ActivityController<CREDSFTCHTCDSFTHC_Enter_Password> screen, String digits) {
        for (char digit : digits.toCharArray()) {
            screen.get().findViewById(NUM[digit - '0']).performClick();
        }
        // Runs what the clicks posted to the main looper, including any recreation, before the
        // screen is read back.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the controller rather than kept from before the clicks, because the digits may
        // have replaced the activity.
        return screen.get();
    }

    static ActivityController<CREDSFTCHTCDSFTHC_Enter_Password> password_screen() {
        return Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Enter_Password.class).setup();
    }

    static String title(Activity activity) {
        // The screen's title, for example "Set Password", "Confirm Password" or "Enter Password".
        return ((TextView) activity.findViewById(R.id.textview)).getText().toString();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static SharedPreferences prefs(String name) {
        // Tests read the "security" file, where the question and its answer are kept.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Sets the password and answers the first security question; returns the vault home intent.
     */
    static Intent set_password_and_answer(String password, String answer) {
        ActivityController<CREDSFTCHTCDSFTHC_Enter_Password> screen = password_screen();
        // The first four digits set the password. The second call confirms it, and the screen then
        // starts the question screen.
        enter(screen, password);
        Intent question = started(enter(screen, password));
        CREDSFTCHTCDSFTHC_Forgot_Password forgot = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Forgot_Password.class, question).setup().get();
        ((EditText) forgot.findViewById(R.id.security_ans)).setText(answer);
        forgot.findViewById(R.id.security_btn).performClick();
        // The intent the answer started, which opens the vault home.
        return started(forgot);
    }

    @Test
    public void dialerCodeOpensFirstEntryThatSetsAndConfirmsThePassword() {
        CREDSFTCHTCDSFTHC_MainActivity main = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Item 1 of the tab adapter is the dialer tab, and its view holds the keypad.
        ViewGroup dialer = (ViewGroup) ((CREDSFTCHTCDSFTHC_TabAdapter) pager.getAdapter()).getItem(1).getView();
        ViewGroup keypad = dialer.findViewById(R.id.keypad);
        // keys in order: 1 2 3 4 5 6 7 8 9 * 0 #
        for (int key : new int[]{9, 11, 0, 1, 2, 3, 11}) {
            // Each index picks a key by its place in the order above. dial_call then acts on what
            // was typed.
            keypad.getChildAt(key).performClick();
        }
        dialer.findViewById(R.id.dial_call).performClick();
        Intent vault = started(main);
        // Instead of dialing, the call started the password screen.
        assertEquals(CREDSFTCHTCDSFTHC_Enter_Password.class.getName(), vault.getComponent().getClassName());

        ActivityController<CREDSFTCHTCDSFTHC_Enter_Password> screen = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Enter_Password.class, vault).setup();
        assertEquals("Set Password", title(screen.get()));
        assertEquals("Confirm Password", title(enter(screen, "1234")));
        // A different confirmation is rejected with a toast, and the screen goes back to setting a
        // password.
        CREDSFTCHTCDSFTHC_Enter_Password mismatch = enter(screen, "1243");
        assertEquals("Password Miss-match", ShadowToast.getTextOfLatestToast());
        assertEquals("Set Password", title(mismatch));

        // Setting and then confirming the same four digits starts the question screen with the
        // "set_security" option.
        enter(screen, "1234");
        Intent question = started(enter(screen, "1234"));
        assertEquals(CREDSFTCHTCDSFTHC_Forgot_Password.class.getName(), question.getComponent().getClassName());
        assertEquals("set_security", question.getStringExtra("option"));
    }

    @Test
    public void securityQuestionNeedsAnAnswerAndIsSaved() {
        ActivityController<CREDSFTCHTCDSFTHC_Enter_Password> screen = password_screen();
        enter(screen, "1234");
        Intent question = started(enter(screen, "1234"));
        CREDSFTCHTCDSFTHC_Forgot_Password forgot = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Forgot_Password.class, question).setup().get();
        // Submitting with no answer only shows a toast.
        forgot.findViewById(R.id.security_btn).performClick();
        assertEquals("Please fill the ans", ShadowToast.getTextOfLatestToast());
        // Back is refused while the question is unanswered, and nothing starts.
        forgot.onBackPressed();
        assertEquals("Please complete this action first", ShadowToast.getTextOfLatestToast());
        assertNull(started(forgot));

        ((EditText) forgot.findViewById(R.id.security_ans)).setText("Rex");
        forgot.findViewById(R.id.security_btn).performClick();
        assertEquals(CREDSFTCHTCDSFTHC_Main_Vault_Screen.class.getName(), started(forgot).getComponent().getClassName());
        // The saved question is the first one in the security_questions array. It is stored under
        // "question", with the answer under "ans".
        String first = forgot.getResources().getStringArray(R.array.security_questions)[0];
        assertEquals(first, prefs("security").getString("question", ""));
        assertEquals("Rex", prefs("security").getString("ans", ""));
    }

    @Test
    public void laterEntriesOpenTheVaultOnlyForThePassword() {
        set_password_and_answer("1234", "Rex");
        ActivityController<CREDSFTCHTCDSFTHC_Enter_Password> screen = password_screen();
        // Once a password is set, the screen asks for it.
        assertEquals("Enter Password", title(screen.get()));
        // Keeps the instance that receives the wrong digits, because the screen may be replaced
        // after them.
        CREDSFTCHTCDSFTHC_Enter_Password wrong = screen.get();
        enter(screen, "4321");
        // A wrong password clears entered_pass and starts nothing.
        assertEquals("", wrong.entered_pass);
        assertNull(started(wrong));

        // Reads the current instance again before the right password is typed.
        CREDSFTCHTCDSFTHC_Enter_Password right = screen.get();
        enter(screen, "1234");
        assertEquals(CREDSFTCHTCDSFTHC_Main_Vault_Screen.class.getName(), started(right).getComponent().getClassName());
    }

    @Test
    public void helpAsksTheSavedQuestionAndItsAnswerResetsThePassword() {
        set_password_and_answer("1234", "Rex");
        CREDSFTCHTCDSFTHC_Enter_Password screen = password_screen().get();
        screen.findViewById(R.id.help).performClick();
        Intent help = started(screen);
        assertEquals("help", help.getStringExtra("option"));

        CREDSFTCHTCDSFTHC_Forgot_Password forgot = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Forgot_Password.class, help).setup().get();
        // The screen shows the question saved during setup.
        assertEquals(prefs("security").getString("question", ""), ((TextView) forgot.findViewById(R.id.security_text)).getText().toString());
        EditText answer = forgot.findViewById(R.id.security_ans);
        answer.setText("Max");
        forgot.findViewById(R.id.security_btn).performClick();
        // A wrong answer shows a toast and starts nothing.
        assertEquals("Wrong ans", ShadowToast.getTextOfLatestToast());
        assertNull(started(forgot));

        answer.setText("Rex");
        forgot.findViewById(R.id.security_btn).performClick();
        // The right answer returns to the main activity. A new password screen then asks to set a
        // password again, so the old one no longer counts.
        assertEquals(CREDSFTCHTCDSFTHC_MainActivity.class.getName(), started(forgot).getComponent().getClassName());
        assertEquals("Set Password", title(password_screen().get()));
    }

    @Test
    public void vaultHomeOpensEachListAndChangesThePassword() {
        Intent home = set_password_and_answer("1234", "Rex");
        Class<?>[] lists = {CREDSFTCHTCDSFTHC_List_Images.class, CREDSFTCHTCDSFTHC_List_Videos.class, CREDSFTCHTCDSFTHC_List_Audios.class};
        int[] buttons = {R.id.images_btn, R.id.videos_btn, R.id.audios_btn};
        for (int i = 0; i < 3; i++) {
            // A new vault home is built for each button, because started consumes one intent per
            // screen.
            CREDSFTCHTCDSFTHC_Main_Vault_Screen vault = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Main_Vault_Screen.class, home).setup().get();
            vault.findViewById(buttons[i]).performClick();
            assertEquals(lists[i].getName(), started(vault).getComponent().getClassName());
        }

        CREDSFTCHTCDSFTHC_Main_Vault_Screen vault = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_Main_Vault_Screen.class, home).setup().get();
        vault.findViewById(R.id.change_pass_btn).performClick();
        Intent main = started(vault);
        // The password change is passed to the main activity as the change_pass boolean extra.
        assertTrue(main.getBooleanExtra("change_pass", false));
        // Until the main activity handles that intent, the old password still stands.
        assertEquals("Enter Password", title(password_screen().get()));
        Robolectric.buildActivity(CREDSFTCHTCDSFTHC_MainActivity.class, main).setup();
        // Once the main activity has run with change_pass, the next password screen asks for a new
        // password.
        assertEquals("Set Password", title(password_screen().get()));
    }
}
