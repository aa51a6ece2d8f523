/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): reads the visitor
 * track or the order a message carries in its "msgtype" attribute ({"track": {...}} or {"order": {...}}),
 * and the request to rate the conversation. */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {

    public static VisitorTrack getVisitorTrack(Message message) {
        JSONObject track = getMsgTypeObject(message, "track");
        return track == null ? null : new VisitorTrack(track);
    }

    public static OrderInfo getOrderInfo(Message message) {
        JSONObject order = getMsgTypeObject(message, "order");
        return order == null ? null : new OrderInfo(order);
    }

    /** The service's request to rate the conversation: the "weichat" attribute with ctrlType "inviteEnquiry". */
    public static JSONObject getEvalRequest(Message message) {
        try {
            JSONObject weichat = message.getJSONObjectAttribute("weichat");
            return "inviteEnquiry".equals(weichat.optString("ctrlType")) ? weichat : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject getMsgTypeObject(Message message, String name) {
        try {
            return message.getJSONObjectAttribute("msgtype").optJSONObject(name);
        } catch (JSONException e) {
            return null;
        }
    }
}
