package zbr.ceartchst.dialervaulthidephotovideoaudiocontacts.vault;

/**
 * The hidden videos: the grid of CREDSFTCHTCDSFTHC_List_Images over the videos folder, where a tap
 * plays the video and the add button opens the video picker.
 */
public class CREDSFTCHTCDSFTHC_List_Videos extends CREDSFTCHTCDSFTHC_List_Images {

    public CREDSFTCHTCDSFTHC_List_Videos() {
        folder = ".Videos";
        type = 2;
        picker = CREDSFTCHTCDSFTHC_Select_Video.class;
    }
}
