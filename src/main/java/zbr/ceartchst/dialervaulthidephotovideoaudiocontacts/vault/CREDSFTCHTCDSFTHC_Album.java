package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

import java.util.ArrayList;

/**
 * One folder of the device's media and the paths of its files.
 */
public class CREDSFTCHTCDSFTHC_Album {
    private String str_folder;
    private ArrayList<String> al_imagepath;

    public CREDSFTCHTCDSFTHC_Album(String str_folder, ArrayList<String> al_imagepath) {
        this.str_folder = str_folder;
        this.al_imagepath = al_imagepath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }
}
