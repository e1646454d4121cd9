/*
 * Robolectric tests for hiding, viewing, restoring, sharing and deleting images and videos, plus
 * static helpers that the audio tests import too. files writes empty files and can add them to the
 * media store, open builds a screen, and started pops the intent a screen launched. tick clicks
 * checkboxes, names lists a folder in sorted order, and shared and restore_share_delete check the
 * share and restore flows that both viewers have. AsyncTask work goes to a paused executor, so
 * each test decides when queued background work runs by calling background.runAll().
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_DeviceProvider;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_MainActivity;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

@RunWith(RobolectricTestRunner.class)
public class CREDSFTCHTCDSFTHC_MediaTest {
    /**
     * Tasks sent to this executor wait until runAll instead of running at once.
     */
    PausedExecutorService background = new PausedExecutorService();
    String root;

    @Before
    public void setUp() {
        CREDSFTCHTCDSFTHC_DeviceProvider.register();
        // Points AsyncTask at the paused executor, so the app's background work only runs when a
        // test drains it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // each test has its own storage: the file provider must not keep an earlier one's folders
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        // the app makes its hidden folders when it starts
        Robolectric.buildActivity(CREDSFTCHTCDSFTHC_MainActivity.class).setup();
    }

    /**
     * Writes the files under the folder and, when uri is given, lists them in the device's media.
     */
    static File[] files(String folder, Uri uri, String... names) throws IOException {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(folder, names[i]);
            // Creates the folder on first use, so a test can write into a folder that does not
            // exist yet.
            files[i].getParentFile().mkdirs();
            new FileOutputStream(files[i]).close();
            if (uri != null) {
                ContentValues values = new ContentValues();
                // Only the DATA column is set, giving the path that media queries return for the
                // file.
                values.put(MediaStore.MediaColumns.DATA, files[i].getAbsolutePath());
                RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
            }
        }
        // The array follows the order of names, so files(...)[0] is the first name given.
        return files;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume. A null intent opens it with no
        // extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent started(Activity activity) {
        // Each call removes the next started intent from the shadow's queue and gives null when
        // none is left, so a given start can be read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Toggles each position's box in one recycled view, as a scrolled list binds it.
     */
    static void tick(AdapterView<?> grid, int... positions) {
        View cell = null;
        for (int position : positions) {
            // The first pass has no view to recycle. Each later pass hands the previous cell back
            // in as the view to reuse.
            cell = grid.getAdapter().getView(position, cell, grid);
            cell.findViewById(R.id.checkbox).performClick();
        }
    }

    static String[] names(String folder) {
        // File.list gives null for a missing folder, which would make the sort throw. Callers
        // therefore pass only folders that exist, and sorting keeps asserts independent of the
        // file system's order.
        String[] names = new File(folder).list();
        Arrays.sort(names);
        return names;
    }

    /**
     * A tap on a cell of the hidden list opens the viewer with its path.
     */
    static Intent tap(Activity list, int position) {
        // The image list and the video list both use gv_hidden_img for their grid, so this helper
        // serves either.
        GridView grid = list.findViewById(R.id.gv_hidden_img);
        // Clicking iv_image in a fresh cell starts the viewer. Its "path" extra is what
        // restore_share_delete later reads.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_image).performClick();
        return started(list);
    }

    /**
     * The send's stream is a content uri that other apps may read, and the app's provider finds
     * the file by it.
     */
    static void shared(Intent send, String path) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant flag is what lets a receiving app open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The query goes through the app's provider. A matching DISPLAY_NAME shows that the
        // provider maps the uri back to the file.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(new File(path).getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        cursor.close();
    }

    /**
     * Restores through the dialog into its default folder, typed without the last "/", shares,
     * then deletes.
     */
    static void restore_share_delete(Class<? extends Activity> viewer, Intent first, Intent second, int restore, int share, int delete, String restored) {
        Activity activity = open(viewer, first);
        activity.findViewById(restore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText folder = dialog.findViewById(R.id.restore_path_dialog);
        // The folder field starts as the default restored folder, including its trailing "/".
        assertEquals(restored, folder.getText().toString());
        // A subfolder that does not exist must fail with a toast and leave the hidden file where
        // it was.
        folder.setText(restored + "missing/");
        dialog.findViewById(R.id.restore_btn_dialog).performClick();
        assertEquals("Restore Fail", ShadowToast.getTextOfLatestToast());
        File moved = new File(first.getStringExtra("path"));
        assertTrue(moved.exists());
        // getPath drops the trailing slash, for example ".../Restored/Images/" becomes
        // ".../Restored/Images". The restore must still work when the folder is typed that way.
        folder.setText(new File(restored).getPath());
        dialog.findViewById(R.id.restore_btn_dialog).performClick();
        assertFalse(moved.exists());
        assertTrue(new File(restored, moved.getName()).exists());

        // The second file gets its own viewer, because the first file has already been moved away.
        activity = open(viewer, second);
        activity.findViewById(share).performClick();
        Intent chooser = started(activity);
        // Sharing starts a chooser, and the actual send is inside its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shared((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), second.getStringExtra("path"));
        activity.findViewById(delete).performClick();
        assertFalse(new File(second.getStringExtra("path")).exists());
    }

    @Test
    public void hideImagesMovesTheTickedOnesIntoTheHiddenFolder() throws IOException {
        files(root + "DCIM", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "b.jpg", "c.jpg");
        CREDSFTCHTCDSFTHC_List_Images list = open(CREDSFTCHTCDSFTHC_List_Images.class, null);
        list.findViewById(R.id.add_img_btn).performClick();
        // Runs whatever background work the add click queued, before the select screen is opened
        // from the started intent.
        background.runAll();
        CREDSFTCHTCDSFTHC_Select_Image select = open(CREDSFTCHTCDSFTHC_Select_Image.class, started(list));
        GridView grid = select.findViewById(R.id.gv_select_img);
        assertEquals(3, grid.getAdapter().getCount());
        // the second box is ticked, then unticked
        tick(grid, 0, 1, 2, 1);
        select.findViewById(R.id.hide_img_btn).performClick();
        // Position 1 was ticked twice, so only a.jpg and c.jpg move and b.jpg stays in DCIM.
        assertArrayEquals(new String[]{"a.jpg", "c.jpg"}, names(root + "Android/data/com.dialer/.files/.Images"));
        assertArrayEquals(new String[]{"b.jpg"}, names(root + "DCIM"));

        // Reopens the list from the intent the select screen started after hiding.
        list = open(CREDSFTCHTCDSFTHC_List_Images.class, started(select));
        assertEquals(2, ((GridView) list.findViewById(R.id.gv_hidden_img)).getAdapter().getCount());
    }

    @Test
    public void hiddenImageIsViewedRestoredSharedAndDeleted() throws IOException {
        // Hidden images are written straight into the folder, with no media entries.
        files(root + "Android/data/com.dialer/.files/.Images", null, "a.jpg", "b.jpg");
        Intent first = tap(open(CREDSFTCHTCDSFTHC_List_Images.class, null), 0);
        assertEquals(CREDSFTCHTCDSFTHC_View_Image.class.getName(), first.getComponent().getClassName());
        // Each tap is made on its own freshly opened list, giving one viewer intent for each file.
        Intent second = tap(open(CREDSFTCHTCDSFTHC_List_Images.class, null), 1);
        restore_share_delete(CREDSFTCHTCDSFTHC_View_Image.class, first, second, R.id.restore_img, R.id.share_img, R.id.delete_img, root + "Dialer/Restored/Images/");

        // The first image was restored and the second deleted, so the hidden folder is empty and
        // the list leaves its grid without an adapter.
        assertNull(((GridView) open(CREDSFTCHTCDSFTHC_List_Images.class, null).findViewById(R.id.gv_hidden_img)).getAdapter());
    }

    @Test
    public void hideVideosPicksAFolderAndMovesTheTickedOnes() throws IOException {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        files(root + "Movies", videos, "a.mp4", "b.mp4");
        // Three videos in two folders, all listed under the video uri.
        files(root + "Camera", videos, "c.mp4");
        CREDSFTCHTCDSFTHC_Select_Video folders = open(CREDSFTCHTCDSFTHC_Select_Video.class, null);
        ListView list = folders.findViewById(R.id.lv_video_folders);
        // One row for each folder that holds videos, with Movies first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Movies", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent album = started(folders);
        // The picked folder is passed on as its row index in the "value" extra.
        assertEquals(0, album.getIntExtra("value", -1));

        CREDSFTCHTCDSFTHC_VideosActivity pick = open(CREDSFTCHTCDSFTHC_VideosActivity.class, album);
        GridView grid = pick.findViewById(R.id.gv_file_video);
        // Only the two videos from Movies appear.
        assertEquals(2, grid.getAdapter().getCount());
        tick(grid, 0, 1);
        pick.findViewById(R.id.hide_video_btn).performClick();
        background.runAll();
        // The hide task ran on the executor. Idling the main looper lets its completion toast
        // show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hide Successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"a.mp4", "b.mp4"}, names(root + "Android/data/com.dialer/.files/.Videos"));
        // The video list also uses gv_hidden_img for its grid.
        assertEquals(2, ((GridView) open(CREDSFTCHTCDSFTHC_List_Videos.class, null).findViewById(R.id.gv_hidden_img)).getAdapter().getCount());
    }

    @Test
    public void hiddenVideoIsPlayedRestoredSharedAndDeleted() throws IOException {
        files(root + "Android/data/com.dialer/.files/.Videos", null, "a.mp4", "b.mp4");
        Intent first = tap(open(CREDSFTCHTCDSFTHC_List_Videos.class, null), 0);
        Intent second = tap(open(CREDSFTCHTCDSFTHC_List_Videos.class, null), 1);
        VideoView video = open(CREDSFTCHTCDSFTHC_View_Video.class, first).findViewById(R.id.VideoView);
        // The viewer hands the path from the first intent to its VideoView.
        assertEquals(first.getStringExtra("path"), shadowOf(video).getVideoPath());
        restore_share_delete(CREDSFTCHTCDSFTHC_View_Video.class, first, second, R.id.restore_video, R.id.share_video, R.id.delete_video, root + "Dialer/Restored/Videos/");
    }
}
