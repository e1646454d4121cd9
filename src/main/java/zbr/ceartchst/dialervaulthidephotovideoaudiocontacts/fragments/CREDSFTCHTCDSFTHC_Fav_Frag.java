/*
 * Reuses the contacts list with a filter on starred = 1, set in the constructor so that a fragment
 * recreated through it keeps the filter.
 */
package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.fragments;

import android.provider.ContactsContract;

/**
 * The starred contacts, as CREDSFTCHTCDSFTHC_ContactsView's set_fav marks them.
 */
public class CREDSFTCHTCDSFTHC_Fav_Frag extends CREDSFTCHTCDSFTHC_Contacts_Frag {

    public CREDSFTCHTCDSFTHC_Fav_Frag() {
        selection = ContactsContract.Contacts.STARRED + " = ?";
        selection_args = new String[]{"1"};
    }
}
