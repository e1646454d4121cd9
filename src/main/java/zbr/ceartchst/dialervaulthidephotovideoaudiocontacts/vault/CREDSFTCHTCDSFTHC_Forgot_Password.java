/*
 * Shows a security-question screen in one of two modes, chosen by the "option" intent extra. In
 * "set_security" mode the user picks a question from the spinner and types an answer. Both are
 * saved to the "security" preferences before the main vault screen opens. In "help" mode the saved
 * question is shown, and a matching answer clears the whole "Password" preferences file, returning
 * the PIN screen to its setup stage, before the app's main activity opens. The back key only works
 * in "help" mode.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.CREDSFTCHTCDSFTHC_MainActivity;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;

public class CREDSFTCHTCDSFTHC_Forgot_Password extends AppCompatActivity {

    ImageView dropd,security_btn;
    TextView security_text;
    Spinner spinner;
    EditText security_ans;
    /**
     * question and ans start as the saved values; set mode replaces them with the spinner choice
     * and the typed answer.
     */
    String temp_ans,question,ans;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String option;
    Intent intent = null;

    @Override
    protected void onPause() {
        // Leaving this screen closes it unless it is the first activity in its task, so returning
        // does not land back on it.
        if (!isTaskRoot()) {
            finish();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In "set_security" mode back is refused with a toast, so the question must be saved
        // before leaving.
        switch (option) {
            case "help":
                super.onBackPressed();
                break;
            default:
                Toast.makeText(this, "Please complete this action first", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credsftchtcdsfthc_activity_forgot_password);

        sharedPreferences = getSharedPreferences("security", MODE_PRIVATE);
        // Editor for the PIN's "Password" file, used only in help mode to clear it; the click
        // listener below captures this local.
        SharedPreferences.Editor pass_edit = getSharedPreferences("Password", MODE_PRIVATE).edit();
        editor = sharedPreferences.edit();
        ans = sharedPreferences.getString("ans", "");
        question = sharedPreferences.getString("question", "");

        intent = getIntent();
        option = intent.getStringExtra("option");

        spinner = findViewById(R.id.secureu_q_list);
        security_ans = findViewById(R.id.security_ans);
        security_btn = findViewById(R.id.security_btn);
        security_text = findViewById(R.id.security_text);
        dropd = findViewById(R.id.dropd);

        // Sizes the dropdown arrow relative to a 1080 x 1920 reference screen using integer
        // division. For example, 720 x 1280 gives 720*45/1080 = 30 by 1280*31/1920 = 20 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 45 / 1080, getResources().getDisplayMetrics().heightPixels * 31 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 30 right margin is in raw pixels and does not scale with the screen.
        layoutParams.setMargins(0, 0, 30, 0);
        dropd.setLayoutParams(layoutParams);

        switch (option) {
            case "set_security":
                spinner.setVisibility(View.VISIBLE);
                security_text.setVisibility(View.GONE);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Turns the spinner's first child view's text white whenever a selection
                        // is made.
                        TextView textView = (TextView) spinner.getChildAt(0);
                        textView.setTextColor(getResources().getColor(R.color.white));

                        // The chosen item's text becomes the question stored when the button is
                        // pressed.
                        question = parent.getItemAtPosition(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                security_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ans = security_ans.getText().toString();
                        // An empty answer is rejected with a toast and nothing is saved.
                        if (!TextUtils.isEmpty(ans)) {
                            editor.putString("question", question);
                            editor.putString("ans", ans);
                            // apply updates the in-memory values at once and writes them to disk
                            // in the background.
                            editor.apply();

                            Intent intent = new Intent(CREDSFTCHTCDSFTHC_Forgot_Password.this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
                            finish();
                            startActivity(intent);
                        } else
                            Toast.makeText(CREDSFTCHTCDSFTHC_Forgot_Password.this, "Please fill the ans", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "help":
                spinner.setVisibility(View.GONE);
                security_text.setVisibility(View.VISIBLE);
                // Shows the question stored during setup; it is empty if none was saved.
                security_text.setText(question);
                security_text.setBackground(getResources().getDrawable(R.drawable.name_bg));
                security_text.setTextColor(getResources().getColor(R.color.white));


                security_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        temp_ans = security_ans.getText().toString();

                        // The spinner is hidden here and may have no child views
                        TextView textView = (TextView) spinner.getChildAt(0);
                        if (textView != null) {
                            textView.setTextColor(getResources().getColor(R.color.white));
                        }

                        if (!TextUtils.isEmpty(temp_ans)) {
                            // The comparison with the saved answer is exact and case-sensitive.
                            if (temp_ans.equals(ans)) {
                                // Clearing removes count, temp and password, so the PIN screen
                                // next reads count 0 and asks for a new PIN.
                                pass_edit.clear();
                                pass_edit.apply();
                                Intent intent = new Intent(CREDSFTCHTCDSFTHC_Forgot_Password.this, CREDSFTCHTCDSFTHC_MainActivity.class);
                                finish();
                                startActivity(intent);
                            } else {
                                Toast.makeText(CREDSFTCHTCDSFTHC_Forgot_Password.this, "Wrong ans", Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(CREDSFTCHTCDSFTHC_Forgot_Password.this, "Please fill the ans", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }

    }
}
