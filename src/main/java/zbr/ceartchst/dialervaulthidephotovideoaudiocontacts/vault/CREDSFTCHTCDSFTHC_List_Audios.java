/*
 * Lists the files in a hidden audio folder and shows them through CREDSFTCHTCDSFTHC_Audio_Adapter,
 * but only when at least one file exists. It also makes sure the restore folder exists. Restore,
 * delete and share read the adapter's selected_list, whose string entries are parsed as indexes
 * into FilePathStrings. Restore moves files into the restore folder, delete removes them, and
 * share hands each one out through a FileProvider URI. After a restore or delete the activity
 * restarts itself so the listing is rebuilt. A dialog with play/pause and a seek bar drives the
 * single MediaPlayer; dismissing the dialog resets it and onDestroy releases it.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_List_Audios extends AppCompatActivity {

    /**
     * The restore folder, created in onCreate so that restored files have a destination.
     */
    File file1;

    /**
     * default_path ends with a slash, so a file name can be appended to it directly when building
     * a restore target.
     */
    String externalpath, default_path;
    private File[] listFile;
    /**
     * Parallel lists in listFiles order: index i in both refers to the same file, and the
     * adapter's selection entries are indexes into them.
     */
    private ArrayList<String> FilePathStrings = new ArrayList<String>();
    private ArrayList<String> FileNameStrings = new ArrayList<String>();

    File file;

    ImageView delete, restore, share;

    Button file_brw, play_pause_audio;
    TextView no_ava_tv;
    ListView list_view;
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    GridView audio_gridview;

    CREDSFTCHTCDSFTHC_Audio_Adapter audio_adapter;
    ImageView add_audio_btn;
    /**
     * One player for the whole screen. It goes back to idle whenever the audio dialog is dismissed
     * and is released in onDestroy, after which it must not be used.
     */
    MediaPlayer player = new MediaPlayer();
    Dialog audio_dialog;
    TextView audio_name;
    SeekBar audio_seek;

    ImageView restore_dialog_btn;
    EditText restore_path;
    LinearLayout linearLayout;
    Dialog restore_dialog;

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the main vault screen is then started explicitly rather
        // than relying on the back stack.
        super.onBackPressed();
        Intent intent=new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When this is not the task's root activity, leaving it finishes it, so no stopped copy
        // stays in the back stack.
        if (!isTaskRoot()) {
            finish();
        }


    }

    @SuppressLint({"WrongViewCast", "MissingInflatedId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_list__audios);
        externalpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.dialer/.files/.Audios";
        default_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dialer/Restored/Audios/";
        file1 = new File(default_path);
        // mkdirs returns false when the folder already exists; the result is ignored, so an
        // existing folder is fine.
        file1.mkdirs();


        // This local shadows the field of the same name, and the listing below uses the local.
        File file = new File(externalpath);
        file.mkdirs();

        audio_gridview = findViewById(R.id.gv_hidden_audios);
        add_audio_btn=findViewById(R.id.add_Audios_btn);
        linearLayout = findViewById(R.id.linear_audio);
        linearLayout.setVisibility(View.GONE);
        audio_dialog = new Dialog(this);
        audio_dialog.setContentView(R.layout.credsftchtcdsfthc_audio_dialog);
        play_pause_audio = audio_dialog.findViewById(R.id.play_pause_audio);
        audio_seek = audio_dialog.findViewById(R.id.audio_seekbar);
        audio_name = audio_dialog.findViewById(R.id.audio_name_tv);

        restore = findViewById(R.id.restore_audio);
        delete = findViewById(R.id.delete_audio);
        share = findViewById(R.id.share_audio);
        restore_dialog = new Dialog(this);
        // A transparent window background lets only the custom layout's own drawing show around
        // its content.
        restore_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        restore_dialog.setContentView(R.layout.credsftchtcdsfthc_custom_restore_dialog);
        restore_path = restore_dialog.findViewById(R.id.restore_path_dialog);
        restore_dialog_btn = restore_dialog.findViewById(R.id.restore_btn_dialog);
        file_brw = restore_dialog.findViewById(R.id.file_brw);

        // The restore path field starts out filled with the default restore folder.
        restore_path.setText(default_path);


        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFiles returns null when the path is not a readable directory; an empty array
            // keeps the loop from failing.
            if (listFile == null) {
                listFile = new File[0];
            }

            // Every entry is listed, subfolders included, in whatever order listFiles gives, since
            // no sorting is done.
            for (int i = 0; i < listFile.length; i++) {

                // Get the path of the audio file
                FilePathStrings.add(listFile[i].getAbsolutePath());

                // Get the name of the audio file
                FileNameStrings.add(listFile[i].getName());
            }
        }


        ImageView imageViewBack = findViewById(R.id.back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });


        // With no files, the list layout stays hidden and audio_adapter stays null.
        if(FilePathStrings.size()==0){}
        else{
            linearLayout.setVisibility(View.VISIBLE);
            audio_adapter = new CREDSFTCHTCDSFTHC_Audio_Adapter(this, FilePathStrings, FileNameStrings);
            audio_gridview.setAdapter(audio_adapter);


            audio_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    // A grid tap only shows this toast; nothing else happens.
                    Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "on click listner", Toast.LENGTH_SHORT).show();

                }
            });
            audio_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    // Returning false reports the long press as not handled.
                    return false;
                }
            });
        }

        audio_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


                // Both branches end with reset, which returns the player to idle so a new data
                // source can be set the next time the dialog opens.
                if (player.isPlaying()) {
                    player.pause();
                    player.stop();
                    player.reset();
                } else {
                    player.reset();
                }
            }
        });
        play_pause_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player.isPlaying()) {
                    // The button label names the action the next tap will perform.
                    play_pause_audio.setText("Play");
                    player.pause();
                } else {
                    play_pause_audio.setText("Pause");
                    player.start();
                }
            }
        });
        add_audio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_Select_Audios.class);
                // This screen is finished before the picker starts, so the picker replaces it.
                finish();
                startActivity(intent);
            }
        });
        audio_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player != null) {
                    // The progress value is passed straight to seekTo as milliseconds. This also
                    // runs when code calls setProgress, because fromUser is not checked.
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                boolean restored = false;
                // Each selected entry is parsed as an integer index. A bad number or an
                // out-of-range index throws, is logged by the catch, and only that entry is
                // skipped.
                for (int i = 0; i < audio_adapter.selected_list.length; i++) {

                    try {
                        File file_ = new File(FilePathStrings.get(Integer.parseInt(audio_adapter.selected_list[i])));
                        // The target keeps the original name in the restore folder, for example
                        // the default path followed by song.mp3.
                        File restored_file = new File(default_path + file_.getName());
                        // renameTo moves the file in one step and reports failure by returning
                        // false rather than throwing, which leads to the Restore Fail toast.
                        if (file_.renameTo(restored_file)) {

                            // The scan registers the file at its new location so that media apps
                            // can see it.
                            MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_List_Audios.this, new String[]{restored_file.getPath()}, new String[]{"audio/*"}, null);

                            restored = true;
                            Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "Restore Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "Restore Fail", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("erroe", "" + e);
                    }
                }
                // Restarting this screen once rebuilds the listing, so moved files no longer
                // appear.
                if (restored) {
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_List_Audios.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    // With an empty selection nothing is deleted and the screen is not restarted.
                    if (audio_adapter.selected_list.length > 0) {
                        // The toast shows how many entries are selected.
                        Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "" + audio_adapter.selected_list.length, Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < audio_adapter.selected_list.length; i++) {
                            try {
                                File file_ = new File(FilePathStrings.get(Integer.parseInt(audio_adapter.selected_list[i])));
                                if (file_.exists()) {
                                    file_.delete();
                                    String path = file_.getAbsolutePath();
                                    // Scanning the path after deletion lets the media index drop
                                    // its entry for that file.
                                    MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_List_Audios.this, new String[]{path}, new String[]{"audio/*"}, null);
                                }
                            } catch (Exception e) {
                                Log.e("errror_d", "" + e);
                            }

                        }
                        // The restart happens once after the loop, even when some deletions
                        // failed.
                        Intent intent = new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_List_Audios.class);
                        finish();
                        startActivity(intent);

                    }
                } catch (Exception e) {

                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A separate chooser is started for each selected entry, and the toast repeats on
                // every pass.
                for (int i = 0; i < audio_adapter.selected_list.length; i++) {

                    try {
                        Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "only one file at a time is shared", Toast.LENGTH_SHORT).show();
                        String path = FilePathStrings.get(Integer.parseInt(audio_adapter.selected_list[i]));

                        // Other apps open the file through this app's file provider, by the read grant.
                        Uri audioUri = FileProvider.getUriForFile(CREDSFTCHTCDSFTHC_List_Audios.this, getPackageName() + ".provider", new File(path));
                        // The URI's authority must match the FileProvider declared for this
                        // package, or getUriForFile throws and the catch logs it.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("audio/*");
                        intent.putExtra(Intent.EXTRA_STREAM, audioUri);
                        // Every share uses the same fixed subject text.
                        intent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                        startActivity(Intent.createChooser(intent, "Share"));


                    } catch (Exception e) {
                        Log.e("errror", "" + e);
                    }
                }

            }
        });
        restore_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void play() {
        if (player != null) {
            // Integer division turns milliseconds into seek bar progress; for example 25000 ms
            // gives progress 2.
            int mCurrentPosition = player.getCurrentPosition() / 10000;
            audio_seek.setProgress(mCurrentPosition);

        }
    }

    private Handler mHandler = new Handler();




}
