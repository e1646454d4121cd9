/*
 * Plays one video, whose path comes in the "path" extra, with playback controls and offers
 * restore, share and delete. onCreate creates the default restore folder and builds a restore
 * dialog that starts with that folder. It then starts the video. Restoring renames the file into
 * the typed folder and scans the new path. A successful restore or a delete finishes this screen
 * and reopens the video list, as back navigation does too. onStop finishes the screen unless it is
 * the task root.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_View_Video extends AppCompatActivity {
    File file1;
    VideoView videoView;
    ImageView delete_video,restore_video,share_video;
    private MediaController mc;
    /**
     * path is the absolute path of the playing file, used by every action; default_path is the
     * folder first offered in the restore dialog.
     */
    String path,default_path;
    Dialog restore_dialog;
    ImageView restore_dialog_btn;
    EditText restore_path;
    Button file_brw;
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this screen, and the video list is then started as a new
        // activity.
        super.onBackPressed();
        Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Video.this, CREDSFTCHTCDSFTHC_List_Videos.class);
        startActivity(intent);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    { super.onStop();
        // Finishing on stop, unless this is the task root, keeps the player screen from remaining
        // on the back stack.
        if(!isTaskRoot())
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_view__video);
        default_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dialer/Restored/Videos/";
        file1 = new File(default_path);
        // mkdirs creates the whole folder chain so a rename into the default folder can succeed;
        // its false result when the folder exists is ignored.
        file1.mkdirs();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        restore_video=findViewById(R.id.restore_video);
        share_video=findViewById(R.id.share_video);
        delete_video = findViewById(R.id.delete_video);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        restore_dialog = new Dialog(this);
        // A transparent background lets the dialog's custom layout show without the default frame.
        restore_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        restore_dialog.setContentView(R.layout.credsftchtcdsfthc_custom_restore_dialog);
        restore_path=restore_dialog.findViewById(R.id.restore_path_dialog);
        restore_dialog_btn=restore_dialog.findViewById(R.id.restore_btn_dialog);
        file_brw=restore_dialog.findViewById(R.id.file_brw);
        restore_path.setText(default_path);

        videoView=findViewById(R.id.VideoView);
        // Set media controller
        mc = new MediaController(this);
        // The controller adds play, pause and seek controls and attaches itself to the VideoView.
        videoView.setMediaController(mc);

        videoView.requestFocus();

        videoView.setVideoPath(path);
        // start may come before the video is prepared; VideoView then begins playback once
        // preparation ends.
        videoView.start();

        restore_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restore_dialog.show();
            }
        });
        restore_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed folder may end with "/" or not: File joins it to the file name.
                String dst_path = restore_path.getText().toString();
                try {
                    File file = new File(path);
                    File restored_file = new File(dst_path, file.getName());
                    // The target is the typed folder plus the file's own name; if that folder does
                    // not exist, the rename returns false and the "Restore Fail" toast is shown.
                    if (file.renameTo(restored_file)) {
                        MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Video.this, new String[]{restored_file.getPath()}, new String[]{"video/*"}, null);
                        Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Video.this, CREDSFTCHTCDSFTHC_List_Videos.class);
                        // The dialog is closed before finish so its window is not left attached to
                        // a finished activity.
                        restore_dialog.dismiss();
                        finish();
                        startActivity(intent);
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Video.this, "Restore Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Video.this, "Restore Fail", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    Log.e("err_img_adp", "" + e2);
                    e2.printStackTrace();
                }
            }
        });
        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Other apps open the video through this app's file provider, by the read grant.
                Uri videoUri = FileProvider.getUriForFile(CREDSFTCHTCDSFTHC_View_Video.this, getPackageName() + ".provider", new File(path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The generic video type lets any app that accepts videos appear in the chooser.
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                // A delete of a missing file does nothing, and the result of delete is not
                // checked.
                if (file.exists()) {
                    file.delete();
                    // Scanning the old path lets the media store drop its entry for the removed
                    // video.
                    MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Video.this, new String[]{path}, new String[]{"video/*"}, null);

                    Toast.makeText(CREDSFTCHTCDSFTHC_View_Video.this, "Deleted", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Video.this, CREDSFTCHTCDSFTHC_List_Videos.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
    }
}
