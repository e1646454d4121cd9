/*
 * Runs a four-digit PIN pad whose behaviour depends on a stage counter kept in the "Password"
 * preferences: it records a new PIN, asks for it again to confirm it, or unlocks the vault. Each
 * digit tap appends to entered_pass and redraws the four dots through pass_img_fill. The fourth
 * digit calls store_pass and then confirm_pass. During setup, store_pass saves the entry, advances
 * the counter and schedules recreate(), while the following calls still use the count this
 * instance read in onCreate. A matching confirmation saves the PIN and opens the security question
 * setup. Later entries are compared with the saved PIN and open the main vault screen.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_Enter_Password extends AppCompatActivity {

    /**
     * Indicator buttons filled left to right as digits are entered.
     */
    Button img_1,img_2,img_3,img_4;
    Button num_0,num_1,num_2,num_3,num_4,num_5,num_6,num_7,num_8,num_9,back;
    Button help;
    TextView textView;
    /**
     * Digits typed so far; the digit handlers add to it only while it is shorter than four
     * characters, and the back key shortens it.
     */
    String entered_pass ="";
    Vibrator vibrator;
    SharedPreferences  get_Pref;
    SharedPreferences.Editor  editor;
    SharedPreferences  pref;
    /**
     * Saved PIN that check_password compares against; it reads as empty until a confirmation
     * stores one.
     */
    String  password;
    /**
     * First entry saved at stage 0, read back so stage 1 can compare the second entry against it.
     */
    String  temp_pass;
    /**
     * Stage read from the "count" preference: 0 means no PIN yet, 1 means the first entry awaits
     * confirmation, and above 1 means entries are unlock attempts.
     */
    int count;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_enter_password);

        // init must run first because it assigns pref, which the reads below use; reading before
        // it would hit a null reference.
        init();
        get_Pref = getSharedPreferences("Password", MODE_PRIVATE);
        count = pref.getInt("count", 0);
        password = pref.getString("password", "");
        temp_pass = pref.getString("temp", "");
        // At count above 1 neither branch runs, so the label keeps the text the layout gives it.
        if (count == 0) {
            textView.setText("Set Password");
        }
        if (count == 1) {
            textView.setText("Confirm Password");
        }
        click_listener();
    }

    public void init() {

        pref = getSharedPreferences("Password", MODE_PRIVATE);
        editor = pref.edit();

        num_0= findViewById(R.id.num_0);
        num_1= findViewById(R.id.num_1);
        num_2= findViewById(R.id.num_2);
        num_3= findViewById(R.id.num_3);
        num_4= findViewById(R.id.num_4);
        num_5= findViewById(R.id.num_5);
        num_6= findViewById(R.id.num_6);
        num_7= findViewById(R.id.num_7);
        num_8= findViewById(R.id.num_8);
        num_9= findViewById(R.id.num_9);

        back = findViewById(R.id.cut);
        help = findViewById(R.id.help);
        img_1 = findViewById(R.id.pass_1);
        img_2 = findViewById(R.id.pass_2);
        img_3 = findViewById(R.id.pass_3);
        img_4 = findViewById(R.id.pass_4);
        textView = findViewById(R.id.textview);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void click_listener()
    {
        num_0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps after the fourth digit are ignored; the same pattern repeats for every
                // digit key below.
                if (entered_pass.length() < 4) {
                    // The button's own label text supplies the digit.
                    entered_pass += num_0.getText().toString();
                    pass_img_fill();

                    // The fourth digit ends the entry: store_pass records it during setup, then
                    // confirm_pass either confirms it or checks it as an unlock.
                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_1.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_2.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_3.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_4.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_5.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_6.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_7.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entered_pass.length() < 4) {
                    entered_pass += num_8.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        num_9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                if (entered_pass.length() < 4) {
                    entered_pass += num_9.getText().toString();
                    pass_img_fill();

                    if (entered_pass.length() == 4) {
                        store_pass();
                        confirm_pass();
                    }
                }
            }
        });

        help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "help" option makes the next screen show the saved security question and
                // check its answer.
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_Enter_Password.this, CREDSFTCHTCDSFTHC_Forgot_Password.class);
                intent.putExtra("option", "help");
                startActivity(intent);
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty entry is skipped because substring would otherwise get an end index of
                // -1 and throw.
                if (entered_pass.length() != 0) {
                    entered_pass = entered_pass.substring(0, entered_pass.length() - 1);
                    pass_img_fill();
                }
            }
        });
    }

    /**
     * Redraws the dots from the entry length: the first n use the pressed drawable and the rest
     * the empty one. For example, length 2 fills img_1 and img_2, and length 0 falls to default
     * and empties all four.
     */
    public void pass_img_fill()
    {
        switch (entered_pass.length())
        {
            case 1:
                img_1.setBackgroundResource(R.drawable.pressed_pass);
                img_2.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_3.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_4.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                break;
            case 2:
                img_1.setBackgroundResource(R.drawable.pressed_pass);
                img_2.setBackgroundResource(R.drawable.pressed_pass);
                img_3.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_4.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                break;
            case 3:
                img_1.setBackgroundResource(R.drawable.pressed_pass);
                img_2.setBackgroundResource(R.drawable.pressed_pass);
                img_3.setBackgroundResource(R.drawable.pressed_pass);
                img_4.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                break;
            case 4:
                img_1.setBackgroundResource(R.drawable.pressed_pass);
                img_2.setBackgroundResource(R.drawable.pressed_pass);
                img_3.setBackgroundResource(R.drawable.pressed_pass);
                img_4.setBackgroundResource(R.drawable.pressed_pass);
                break;
            default:
                img_1.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_2.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_3.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_4.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                break;
        }
    }
    public void store_pass() {

        // Only setting and confirming the password store the entry; an unlock attempt does not.
        if (count > 1) {
            return;
        }
        // Stage 0 saves the first entry here. Stage 1 also overwrites "temp", but confirm_pass
        // compares against temp_pass, which onCreate loaded earlier.
        editor.putString("temp",entered_pass);
        // Example: at stage 0 this writes count 1, so the rebuilt screen shows "Confirm Password".
        editor.putInt("count", count+ 1);
        // commit writes the changes before returning, ahead of the rebuild that rereads them in
        // onCreate.
        editor.commit();
        recreate();
    }

    /**
     * Branches on the count loaded in onCreate, not the value store_pass just wrote. At stage 1 it
     * checks the confirmation. At stage 0 it reaches check_password, which does nothing there
     * because count is not above 1.
     */
    public void confirm_pass() {

        if (count == 1) {
            textView.setText("Confirm Password");
            // A match stores the PIN and sets count 2, which store_pass already committed. It then
            // opens the question setup with "set_security", and finish removes this screen.
            if (temp_pass.equals(entered_pass)) {
                editor.putInt("count", count + 1);
                editor.putString("password",entered_pass);
                editor.commit();
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_Enter_Password.this,CREDSFTCHTCDSFTHC_Forgot_Password.class);
                intent.putExtra("option","set_security");
                startActivity(intent);
                finish();
            } else
            {
                // clear() wipes every key in the "Password" file, including the count 2 and temp
                // that store_pass just committed, so the rebuilt screen starts again at stage 0
                // with "Set Password".
                editor.clear();
                editor.commit();
                Toast.makeText(this, "Password Miss-match", Toast.LENGTH_SHORT).show();
                vibrator.vibrate(200);
                recreate();
            }
        }
        else
        {
            check_password();
        }


    }

    /**
     * Only acts once a PIN has been confirmed (count above 1); in earlier stages it returns
     * without doing anything.
     */
    public void check_password() {

        if (count > 1) {

            if(entered_pass.equals(password))
            {
                // Rewrites the unchanged count, so the next launch is again an unlock attempt.
                editor.putInt("count", count);
                editor.commit();
                finish();
                // The new activity still starts after finish, which only schedules this one to
                // close.
                startActivity(new Intent(CREDSFTCHTCDSFTHC_Enter_Password.this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class));
            }
            else
            {
                // A wrong PIN resets the entry and all four dots so the user can type again
                // straight away.
                entered_pass = "";
                vibrator.vibrate(200);
                img_1.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_2.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_3.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
                img_4.setBackgroundResource(R.drawable.ic_donut_large_black_24dp);
            }
        }
    }

}
