/*
 * Maps Instagram user JSON into a serializable value object, singly or as a list. The list parser
 * calls the single-object parser for each entry and drops any entry that fails.
 */
package za.co.jalvenex.photoaday.instagram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramUser  implements Serializable {
    public String userId;
    public String userName;
    public String fullName;
    public String profilePictureUrl;

    /**
     * id, username and profile_picture are required: a missing one prints the stack trace and
     * returns null. full_name defaults to an empty string; null input gives null.
     */
    public static InstagramUser fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        InstagramUser user = new InstagramUser();
        try {
            user.userId = json.getString("id");
            user.userName = json.getString("username");
            user.fullName = json.optString("full_name", "");
            user.profilePictureUrl = json.getString("profile_picture");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return user;
    }

    /**
     * A null array gives null, while an array with no usable entries gives an empty list.
     * Non-object elements and entries missing required keys are skipped, so result indexes need
     * not match input indexes.
     */
    public static List<InstagramUser> fromJson(JSONArray json) {
        if (json == null) {
            return null;
        }

        List<InstagramUser> users = new ArrayList<InstagramUser>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = json.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            InstagramUser user = fromJson(jsonObject);
            if (user != null) {
                users.add(user);
            }
        }

        return users;
    }

}
