/*
 * Shows a grid of the videos in one entry of the shared list
 * CREDSFTCHTCDSFTHC_Select_Video.al_videos and moves the ticked ones into a hidden folder.
 * onCreate reads the entry index from the "value" extra and passes the list, that index and the
 * mode number 2 to the adapter. The adapter object keeps selected_list and al_menu, which the
 * Async task later reads to find the files to move. Async renames each selected file into
 * ext_path, writes an empty file under path and shows a toast. It then finishes this screen and
 * opens the select screen, which back navigation also does.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_VideosActivity extends AppCompatActivity {
    /**
     * Index into adapter.al_menu of the entry whose files are shown; it is 0 when the "value"
     * extra is absent.
     */
    int int_position;
    CREDSFTCHTCDSFTHC_Sub_Photos_Adapter adapter;
    private GridView gridView;
    ImageView hide_video_btn;
    /**
     * Destination folder for moved files; renameTo returns false if this folder does not exist,
     * and this class never calls mkdirs on it.
     */
    String ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.dialer/.files/.Videos/";
    /**
     * Folder for the empty files written after each successful move; their names are a random
     * number plus ".jpg", so a repeated number reuses the same file.
     */
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Dialer/.Videos/";
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this screen, and the select screen is then started as a new
        // activity.
        super.onBackPressed();
        Intent intent = new Intent(CREDSFTCHTCDSFTHC_VideosActivity.this, CREDSFTCHTCDSFTHC_Select_Video.class);
        startActivity(intent);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // Finishes the screen when it goes into the background, unless it is the first activity of
        // its task, so this screen is not kept on the back stack.
        if(!isTaskRoot())
        {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_videos);
        this.gridView = findViewById(R.id.gv_file_video);
        this.hide_video_btn = findViewById(R.id.hide_video_btn);
        int_position = getIntent().getIntExtra("value", 0);
        // Mode 2 and the shared static video list go to the adapter, and the same adapter instance
        // is later read by Async, so it must be set before the hide button can be pressed.
        this.adapter = new CREDSFTCHTCDSFTHC_Sub_Photos_Adapter(this, CREDSFTCHTCDSFTHC_VideosActivity.this, CREDSFTCHTCDSFTHC_Select_Video.al_videos, int_position, 2);
        this.gridView.setAdapter(this.adapter);
        // onCreateActionMode returns false, so no contextual action bar ever starts; selection is
        // left to the adapter.
        this.gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            }
        });
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        this.hide_video_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new task is made on each click because an AsyncTask instance can run only
                // once.
                new Async(CREDSFTCHTCDSFTHC_VideosActivity.this).execute();

            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
   /**
    * Shows a progress dialog while doInBackground moves the selected files on a worker thread,
    * then dismisses it on the UI thread.
    */
   public class Async extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        public Async(Activity activity) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setMessage("loading please wait");
        }
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.show();
        }
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.progressDialog.dismiss();
        }
        protected Void doInBackground(Void... voids) {
            // Each entry of selected_list is a number kept as text that indexes the entry's path
            // list; if the array is empty, the loop is skipped and the method goes straight to the
            // select screen.
            for (int i = 0; i < adapter.selected_list.length; i++) {
                try {
                    int min = 0;
                    int max = 1000000;
                    Random r = new Random();
                    // With min 0 and max 1000000 the bound is 1000001, so the value lies anywhere
                    // from 0 to 1000000 inclusive.
                    int rand_value = r.nextInt((max - min) + 1) + min;
                    // If the text is not a number or the index is out of range, an exception is
                    // thrown here, caught below, and only that item is skipped.
                    File file = new File(adapter.al_menu.get(int_position).getAl_imagepath().get(Integer.parseInt(adapter.selected_list[i])));
                    // renameTo reports failure by returning false rather than throwing, which
                    // leads to the "Hide Fail" toast.
                    if (file.renameTo(new File(ext_path + file.getName()))) {
                        MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_VideosActivity.this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
                        File dest = new File(path + rand_value + ".jpg");


                        // creates an empty placeholder file
                        try {
                            FileOutputStream out = new FileOutputStream(dest);
                            out.flush();
                            out.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This loop runs on a worker thread, where a toast cannot be made.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(CREDSFTCHTCDSFTHC_VideosActivity.this, "Hide Successfully", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // recreate runs after each successful move, inside the loop.
                        recreate();
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(CREDSFTCHTCDSFTHC_VideosActivity.this, "Hide Fail", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e2) {
                    // Errors are logged per item, and the loop goes on with the next selection.
                    Log.e("err_img_adp", "" + e2);
                    e2.printStackTrace();
                }
            }
            // After all items, this screen finishes and the select screen opens, still from the
            // worker thread.
            Intent intent = new Intent(CREDSFTCHTCDSFTHC_VideosActivity.this, CREDSFTCHTCDSFTHC_Select_Video.class);
            finish();
            startActivity(intent);
            return null;
        }
    }
}
