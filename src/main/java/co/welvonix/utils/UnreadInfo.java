package co.welvonix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.bean.LastMessage;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * What the user has not seen yet, per user: the last message summary (json of LastMessage, in the
 * SharedPreferences "LastMessage_" + uid, as the mention list clears it) and, in "unread", the new
 * follow, fans and radar flags.
 */
public class UnreadInfo {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("unread", Context.MODE_PRIVATE);
    }

    /**
     * null when none was stored for the user.
     */
    public static LastMessage getLastMessage(Context context, String uid) {
        String json = context.getSharedPreferences("LastMessage_" + uid, Context.MODE_PRIVATE).getString("json", "");
        if (json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LastMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void setLastMessage(Context context, String uid, String json) {
        context.getSharedPreferences("LastMessage_" + uid, Context.MODE_PRIVATE).edit().putString("json", json).apply();
    }

    public static boolean getUnreadFollow(Context context, String uid) {
        return getPreferences(context).getBoolean("unread_follow_" + uid, false);
    }

    public static void setUnreadFollow(Context context, String uid, boolean unread) {
        getPreferences(context).edit().putBoolean("unread_follow_" + uid, unread).apply();
    }

    public static boolean getUnreadFans(Context context, String uid) {
        return getPreferences(context).getBoolean("unread_fans_" + uid, false);
    }

    public static void setUnreadFans(Context context, String uid, boolean unread) {
        getPreferences(context).edit().putBoolean("unread_fans_" + uid, unread).apply();
    }

    public static void setUnreadRadar(Context context, String uid, boolean unread) {
        getPreferences(context).edit().putBoolean("unread_radar_" + uid, unread).apply();
    }
}
