/*
 * Turns a keypad into a dial string in dial_tv: keys append, delete drops the last character, and
 * call does one of three things. It opens the password screen when the text equals VAULT_CODE,
 * warns on an empty string, or otherwise starts a direct call to what was typed.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.R;
import zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault.CREDSFTCHTCDSFTHC_Enter_Password;

public class CREDSFTCHTCDSFTHC_Dialer_Frag extends Fragment {
    /**
     * Dialled and called, this opens the vault instead of calling.
     */
    public static final String VAULT_CODE = "*#1234#";
    TextView dial_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credsftchtcdsfthc_fragment_dialer, container, false);
        dial_tv = view.findViewById(R.id.dial_tv);
        // Every key of the keypad appends its own text: 0-9, * and #.
        ViewGroup keypad = view.findViewById(R.id.keypad);
        // Each child of the keypad gets the listener and is cast to Button on click, so the keypad
        // must hold only Buttons.
        for (int i = 0; i < keypad.getChildCount(); i++) {
            keypad.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dial_tv.append(((Button) v).getText());
                }
            });
        }
        view.findViewById(R.id.dial_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = dial_tv.getText().toString();
                // On empty text nothing happens, since substring(0, -1) would throw. Example:
                // "109#" becomes "109".
                if (number.length() != 0) {
                    dial_tv.setText(number.substring(0, number.length() - 1));
                }
            }
        });
        view.findViewById(R.id.dial_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = dial_tv.getText().toString();
                // The code is checked before the call, so dialling exactly "*#1234#" never reaches
                // the phone; any other text, even with * or #, is called.
                if (number.equals(VAULT_CODE)) {
                    startActivity(new Intent(getActivity(), CREDSFTCHTCDSFTHC_Enter_Password.class));
                } else if (number.length() == 0) {
                    Toast.makeText(getActivity(), "Enter a number", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL places the call without the system dialer's confirmation; for
                    // example "109" becomes tel:109.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
                }
            }
        });
        return view;
    }
}
