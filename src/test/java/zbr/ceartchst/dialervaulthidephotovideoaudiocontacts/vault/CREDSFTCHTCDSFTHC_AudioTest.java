/*
 * Robolectric tests follow the hidden-audio screens from start to end: moving audio picked from
 * the media store into the hidden folder, playing a hidden file in a dialog, and restoring,
 * sharing and deleting ticked hidden files. Files come from the helpers imported from
 * CREDSFTCHTCDSFTHC_MediaTest, and each screen is built with open. The intent one screen starts is
 * passed to the next through started, so every step runs on the screen the app launched. setUp
 * runs before each test and builds the main activity, so the hidden folders exist before any file
 * is written.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_MediaTest.files;
import static zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_MediaTest.names;
import static zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_MediaTest.open;
import static zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_MediaTest.shared;
import static zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_MediaTest.started;
import static zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_MediaTest.tick;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_DeviceProvider;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_MainActivity;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

@RunWith(RobolectricTestRunner.class)
public class CREDSFTCHTCDSFTHC_AudioTest {
    /**
     * External storage path ending in "/", so folders below it are built by plain joins such as
     * root + "Music".
     */
    String root;
    String hidden;

    @Before
    public void setUp() {
        CREDSFTCHTCDSFTHC_DeviceProvider.register();
        root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        hidden = root + "Android/data/com.dialer/.files/.Audios/";
        // FileProvider keeps the roots it has resolved in this static map. Swapping in an empty
        // one makes share uris resolve against this test's storage directory rather than an
        // earlier test's.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // the app makes its hidden folders when it starts
        Robolectric.buildActivity(CREDSFTCHTCDSFTHC_MainActivity.class).setup();
    }

    /**
     * Builds a fresh cell with no recycled view and reads its audio_name text. This lets a test
     * find out which file a grid position shows without assuming an order.
     */
    static String name(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.audio_name)).getText().toString();
    }

    @Test
    public void hideAudioMovesTheTickedFilesAndListsThem() throws IOException {
        // The three empty files are also inserted under the external audio uri, which is how the
        // select screen comes to list them.
        files(root + "Music", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "a.mp3", "b.mp3", "c.mp3");
        CREDSFTCHTCDSFTHC_List_Audios list = open(CREDSFTCHTCDSFTHC_List_Audios.class, null);
        assertEquals(View.GONE, list.findViewById(R.id.linear_audio).getVisibility());
        list.findViewById(R.id.add_Audios_btn).performClick();
        CREDSFTCHTCDSFTHC_Select_Audios select = open(CREDSFTCHTCDSFTHC_Select_Audios.class, started(list));
        ListView audios = select.findViewById(R.id.lv_audios);
        // Positions 0 and 2 are ticked, so by the asserts below a.mp3 and c.mp3 move while b.mp3
        // stays in Music.
        audios.performItemClick(null, 0, 0);
        audios.performItemClick(null, 2, 2);
        select.findViewById(R.id.hide_audio_btn).performClick();
        assertArrayEquals(new String[]{"a.mp3", "c.mp3"}, names(hidden));
        assertArrayEquals(new String[]{"b.mp3"}, names(root + "Music"));

        // Hiding made the select screen start the list again. Reopened from that intent, it now
        // shows linear_audio and two cells.
        list = open(CREDSFTCHTCDSFTHC_List_Audios.class, started(select));
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_audio).getVisibility());
        assertEquals(2, ((GridView) list.findViewById(R.id.gv_hidden_audios)).getAdapter().getCount());
    }

    @Test
    public void tappedNamePlaysInTheDialogUntilDismissed() throws IOException {
        File audio = files(hidden, null, "a.mp3")[0];
        // Registers the file with the shadow player: a 5000 ms duration and no preparation delay.
        // The dialog's seek bar max must then equal 5000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        CREDSFTCHTCDSFTHC_List_Audios list = open(CREDSFTCHTCDSFTHC_List_Audios.class, null);
        GridView grid = list.findViewById(R.id.gv_hidden_audios);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.audio_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("a.mp3", ((TextView) dialog.findViewById(R.id.audio_name_tv)).getText().toString());
        assertEquals(5000, ((SeekBar) dialog.findViewById(R.id.audio_seekbar)).getMax());

        Button play = dialog.findViewById(R.id.play_pause_audio);
        play.performClick();
        assertTrue(list.player.isPlaying());
        assertEquals("Pause", play.getText().toString());
        dialog.dismiss();
        // Runs whatever the dismissal posted to the main looper. Afterwards the player must have
        // stopped and be back in IDLE, the state a reset leaves.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(list.player).getState());
    }

    @Test
    public void restoreShareAndDeleteActOnTheTickedFiles() throws IOException {
        files(hidden, null, "a.mp3", "b.mp3", "c.mp3");
        CREDSFTCHTCDSFTHC_List_Audios list = open(CREDSFTCHTCDSFTHC_List_Audios.class, null);
        GridView grid = list.findViewById(R.id.gv_hidden_audios);
        // The name is read before ticking because the test does not fix the grid's order.
        String restored = name(grid, 1);
        tick(grid, 1);
        list.findViewById(R.id.restore_audio).performClick();
        assertArrayEquals(new String[]{restored}, names(root + "Dialer/Restored/Audios"));
        // The media scanner must be asked to scan exactly the restored file's path and nothing
        // else.
        assertEquals(Collections.singleton(root + "Dialer/Restored/Audios/" + restored), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(2, names(hidden).length);

        // Restoring started the list again. The reopened grid holds the two remaining files, and
        // position 1 is ticked on it.
        list = open(CREDSFTCHTCDSFTHC_List_Audios.class, started(list));
        grid = list.findViewById(R.id.gv_hidden_audios);
        tick(grid, 1);
        list.findViewById(R.id.share_audio).performClick();
        // The started intent is a chooser that wraps the send. shared checks that send's stream
        // against the file at position 1.
        shared((Intent) started(list).getParcelableExtra(Intent.EXTRA_INTENT), hidden + name(grid, 1));

        // Position 1 stays ticked after sharing, so ticking 0 as well makes delete remove both
        // remaining files and leaves the hidden folder empty.
        tick(grid, 0);
        list.findViewById(R.id.delete_audio).performClick();
        assertEquals(0, names(hidden).length);
    }
}
