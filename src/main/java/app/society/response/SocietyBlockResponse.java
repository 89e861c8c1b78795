/*
 * Gson target for a reply whose society_blocks array becomes this list. The list stays null when
 * the key is missing.
 */
package app.society.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class SocietyBlockResponse {
    @SerializedName("society_blocks")
    public ArrayList<SocietyBlock> societyBlocks = null;
}
