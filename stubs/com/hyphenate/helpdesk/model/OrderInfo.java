/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): an order sent to
 * the service: description, price, image address. */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class OrderInfo {

    private final JSONObject content;

    OrderInfo(JSONObject content) {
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
