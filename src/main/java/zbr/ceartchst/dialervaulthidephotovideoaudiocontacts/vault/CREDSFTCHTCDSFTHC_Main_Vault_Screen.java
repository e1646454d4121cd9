package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_MainActivity;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

/**
 * The vault home: hidden images, videos and audios, and the change of password.
 */
public class CREDSFTCHTCDSFTHC_Main_Vault_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_main_vault_screen);
        open_on_click(R.id.images_btn, CREDSFTCHTCDSFTHC_List_Images.class);
        open_on_click(R.id.videos_btn, CREDSFTCHTCDSFTHC_List_Videos.class);
        open_on_click(R.id.audios_btn, CREDSFTCHTCDSFTHC_List_Audios.class);
        findViewById(R.id.change_pass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity clears the password once it reads count1 0 with change_pass, so
                // the next entry asks to set a new one.
                getSharedPreferences("Password", MODE_PRIVATE).edit().putInt("count1", 0).commit();
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_Main_Vault_Screen.this, CREDSFTCHTCDSFTHC_MainActivity.class);
                intent.putExtra("change_pass", true);
                finish();
                startActivity(intent);
            }
        });
    }

    public void open_on_click(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each list's back starts this screen again, so this one finishes.
                finish();
                startActivity(new Intent(CREDSFTCHTCDSFTHC_Main_Vault_Screen.this, screen));
            }
        });
    }
}
