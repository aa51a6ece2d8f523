/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): a visitor track (a
 * product the visitor looked at): description, price, image address. */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorTrack {

    private final JSONObject content;

    VisitorTrack(JSONObject content) {
        this.content = content;
    }

    public String getDesc() {
        return content.optString("desc");
    }

    public String getPrice() {
        return content.optString("price");
    }

    public String getImageUrl() {
        return content.optString("img_url");
    }
}
