/*
 * Robolectric tests that launch the app's main screen and drive its four pages (recent calls,
 * dialer, contacts and favourites) against rows seeded into the test provider. setUp registers the
 * provider before each test, contact and call insert rows, and start launches the activity. page
 * fetches one page's view, and started pops the next intent an activity started, so each check
 * sees only what the last click launched.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CREDSFTCHTCDSFTHC_PhoneTest {
    ContentResolver resolver;

    @Before
    public void setUp() {
        // Registered before any activity starts, so the fragments' queries in onCreateView reach
        // the seeded tables.
        CREDSFTCHTCDSFTHC_DeviceProvider.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    void contact(String name, String number, int starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        // Phone.NUMBER is the data1 column, which the phone_lookup query matches.
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        values.put(ContactsContract.Contacts.STARRED, starred);
        resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    void call(String number, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * The app as the launcher starts it, less the permission request it starts first.
     */
    static CREDSFTCHTCDSFTHC_MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest makes this activity the launcher entry.
        assertEquals(CREDSFTCHTCDSFTHC_MainActivity.class.getName(), launch.getComponent().getClassName());
        CREDSFTCHTCDSFTHC_MainActivity activity = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_MainActivity.class, launch).setup().get();
        // Drops the intents started during setup, such as the permission request, so started
        // returns only those a test causes.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    static View page(CREDSFTCHTCDSFTHC_MainActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The fragment comes from the adapter; getView is its root view, or null if that page's
        // view has not been created.
        return ((CREDSFTCHTCDSFTHC_TabAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static Intent started(android.app.Activity activity) {
        // Each call removes the intent it returns, and gives null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsTheAppOnTheDialerOfFourPages() {
        ViewPager pager = start().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 1, the dialer, is the first one shown.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bottomButtonsSwitchPages() {
        CREDSFTCHTCDSFTHC_MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int[] buttons = {R.id.recent_btn, R.id.dialer_btn, R.id.contacts_btn, R.id.fav_btn};
        // Buttons are indexed like the pages; the order 0, 3, 2, 1 clicks each once, jumps over
        // neighbours and ends back on the dialer.
        for (int i : new int[]{0, 3, 2, 1}) {
            View button = activity.findViewById(buttons[i]);
            // Sizes come from laying out at the configured 360 by 640 dp screen; a zero size means
            // the button is not visible there.
            assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
            button.performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void recentListsCallsNewestFirstByContactNameAndCallsOnTap() {
        contact("Alice", "5550100", 0);
        // The dates are 1000 and 2000 ms, so the later incoming call must come first and the
        // missed one second.
        call("5550199", CallLog.Calls.MISSED_TYPE, 1000, 0);
        call("5550100", CallLog.Calls.INCOMING_TYPE, 2000, 42);
        CREDSFTCHTCDSFTHC_MainActivity activity = start();
        ListView list = (ListView) page(activity, 0);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // 5550100 is Alice's number, so the row shows her name rather than the number.
        assertEquals("Alice", ((TextView) first.findViewById(R.id.number)).getText().toString());
        assertEquals("Incoming", ((TextView) first.findViewById(R.id.call_type)).getText().toString());
        assertEquals("42 sec", ((TextView) first.findViewById(R.id.call_duration)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Missed", ((TextView) second.findViewById(R.id.call_type)).getText().toString());
        // The unknown number 5550199 is still called on a tap.
        second.findViewById(R.id.number).performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:5550199", intent.getData().toString());
    }

    @Test
    public void dialerCallsWhatWasTypedDeletesAndRefusesAnEmptyCall() {
        CREDSFTCHTCDSFTHC_MainActivity activity = start();
        View dialer = page(activity, 1);
        ViewGroup keypad = dialer.findViewById(R.id.keypad);
        // keys in order: 1 2 3 4 5 6 7 8 9 * 0 #
        for (int key : new int[]{0, 10, 8, 11}) {
            keypad.getChildAt(key).performClick();
        }
        TextView dialled = dialer.findViewById(R.id.dial_tv);
        assertEquals("109#", dialled.getText().toString());
        // Delete drops the "#", so the call goes to tel:109.
        dialer.findViewById(R.id.dial_delete).performClick();
        dialer.findViewById(R.id.dial_call).performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:109", intent.getData().toString());

        // Three deletes empty "109"; the fourth hits the empty case and does nothing.
        for (int i = 0; i < 4; i++) {
            dialer.findViewById(R.id.dial_delete).performClick();
        }
        dialer.findViewById(R.id.dial_call).performClick();
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());
        // The earlier call intent was already taken by started, so null here means the empty call
        // started nothing.
        assertNull(started(activity));
    }

    @Test
    public void contactOpensWithItsNumberAndItsActionsWork() {
        contact("Bob", "555-0123", 0);
        // Inserted out of order to show that the list sorts by name: Alice at 0, Bob at 1.
        contact("Alice", "555-0100", 0);
        CREDSFTCHTCDSFTHC_MainActivity main = start();
        ListView list = (ListView) page(main, 2);
        assertEquals("Alice", list.getAdapter().getItem(0));
        // Position 1 is Bob, who is passed on by name.
        list.performItemClick(null, 1, 1);
        Intent opened = started(main);
        assertEquals("Bob", opened.getStringExtra("name"));

        CREDSFTCHTCDSFTHC_ContactsView activity = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_ContactsView.class, opened).setup().get();
        // The number is stored as 555-0123 but expected as digits only.
        assertEquals("5550123", ((TextView) activity.findViewById(R.id.contact_number)).getText().toString());
        activity.findViewById(R.id.call_btn).performClick();
        assertEquals("tel:5550123", started(activity).getData().toString());
        activity.findViewById(R.id.send_msg).performClick();
        assertEquals("smsto:5550123", started(activity).getData().toString());
        activity.findViewById(R.id.share_contacts).performClick();
        assertEquals("Name:-Bob\nNumber:-5550123", started(activity).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.add_fav).performClick();
        // The add-to-favourites button must have set starred to 1 on Bob's row through update.
        Cursor starred = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts.STARRED + " = 1", null, null);
        starred.moveToFirst();
        assertEquals(1, starred.getCount());
        assertEquals("Bob", starred.getString(0));

        // With activity checks on, starting an intent that no activity resolves throws, and the
        // app shows this toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsapp_btn).performClick();
        assertEquals("it may be you dont have whats app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListTheStarredContactsOnly() {
        contact("Carol", "5550300", 1);
        contact("Bob", "5550200", 0);
        // Carol and Alice are starred and Bob is not, so sorted by name the list is Alice, then
        // Carol.
        contact("Alice", "5550100", 1);
        CREDSFTCHTCDSFTHC_MainActivity activity = start();
        ListView list = (ListView) page(activity, 3);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alice", list.getAdapter().getItem(0));
        assertEquals("Carol", list.getAdapter().getItem(1));
        // Position 1 of the filtered list is Carol, not Bob as in the full list.
        list.performItemClick(null, 1, 1);
        assertEquals("Carol", started(activity).getStringExtra("name"));
    }
}
