/*
 * Shows one image, whose path comes in the "path" extra, and lets the user restore, share or
 * delete it. onCreate creates the default restore folder and builds a dialog whose text field
 * starts with that folder. It then decodes the image into the view. Restoring renames the file
 * into the typed folder and scans the new path. A successful restore or a delete finishes this
 * screen and reopens the image list, as back navigation also does. onStop finishes the screen
 * unless it is the task root.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_View_Image extends AppCompatActivity {
    File file1;
    Button file_brw;
    ImageView delete_img;
    ImageView share_img;
    ImageView restore_img;
    Dialog restore_dialog;
    ImageView restore_dialog_btn;
    EditText restore_path;
    /**
     * path is the absolute path of the shown file, and every action works on it; default_path is
     * the folder first offered for restores.
     */
    String path,default_path;
    ImageView photo_show_imv;
    String name;
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Image.this, CREDSFTCHTCDSFTHC_List_Images.class);
        startActivity(intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (!this.isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_view__image);
        default_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dialer/Restored/Images/";
        file1 = new File(default_path);
        // mkdirs creates any missing parent folders too, so a rename into the default folder can
        // succeed; it returns false, ignored here, when the folder already exists.
        file1.mkdirs();
        photo_show_imv = findViewById(R.id.photo_show_imv);
        share_img = findViewById(R.id.share_img);
        delete_img = findViewById(R.id.delete_img);
        restore_img = findViewById(R.id.restore_img);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        name = intent.getStringExtra("name");

        restore_dialog = new Dialog(this);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        restore_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        restore_dialog.setContentView(R.layout.credsftchtcdsfthc_custom_restore_dialog);
        restore_path=restore_dialog.findViewById(R.id.restore_path_dialog);
        restore_dialog_btn=restore_dialog.findViewById(R.id.restore_btn_dialog);
        file_brw=restore_dialog.findViewById(R.id.file_brw);
        restore_path.setText(default_path);
        // isEmpty is true for both null and "", so decoding is skipped when no path was passed;
        // decodeFile returns null for an unreadable file, and the view then stays blank.
        if (!TextUtils.isEmpty(path)) {
            Bitmap myBitmap = BitmapFactory.decodeFile(path);
            photo_show_imv.setImageBitmap(myBitmap);
        }
        restore_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed folder may end with "/" or not: File joins it to the file name.
                String dst_path = restore_path.getText().toString();
                try {
                    File file = new File(path);
                    File restored_file = new File(dst_path, file.getName());
                    // For a default folder ".../Dialer/Restored/Images/" and a file "a.jpg", the
                    // target is ".../Dialer/Restored/Images/a.jpg"; a typed folder that does not
                    // exist is not created, so the rename returns false.
                    if (file.renameTo(restored_file)) {
                        // Scanning the new path adds the restored file to the media store so
                        // gallery apps can list it.
                        MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Image.this, new String[]{restored_file.getPath()}, new String[]{"image/jpeg"}, null);
                        Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Image.this, CREDSFTCHTCDSFTHC_List_Images.class);
                        // The dialog is dismissed before finish so its window is not left attached
                        // to a finished activity.
                        restore_dialog.dismiss();
                        finish();
                        startActivity(intent);
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Image.this, "Restore Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Image.this, "Restore Fail", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    Log.e("err_img_adp", "" + e2);
                    e2.printStackTrace();
                }
            }
        });

        restore_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restore_dialog.show();
            }
        });

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File imageFileToShare = new File(path);
                // Other apps open the image through this app's file provider, by the read grant.
                Uri imageUri = FileProvider.getUriForFile(CREDSFTCHTCDSFTHC_View_Image.this, getPackageName() + ".provider", imageFileToShare);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The subject is fixed text and does not depend on the image.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                // Nothing happens if the file is already gone, and the result of delete is not
                // checked.
                if (file.exists()) {
                    file.delete();
                    // Scanning the old path lets the media store drop its entry for the deleted
                    // file.
                    MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Image.this, new String[]{path}, new String[]{"image/*"}, null);
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Image.this, CREDSFTCHTCDSFTHC_List_Images.class);
                    finish();
                    startActivity(intent);
                    Toast.makeText(CREDSFTCHTCDSFTHC_View_Image.this, "Deleted", Toast.LENGTH_SHORT).show();
                }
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
     * Scales the three action buttons from a 1080x1920 reference screen; on a 720x1280 screen the
     * size is 720*328/1080 = 218 by 1280*140/1920 = 93 pixels, using integer division. One params
     * object is shared by all three buttons.
     */
    public void setlay()
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        layoutParams.gravity=Gravity.CENTER;
        delete_img.setLayoutParams(layoutParams);
        share_img.setLayoutParams(layoutParams);
        restore_img.setLayoutParams(layoutParams);
    }
}
