/* Stand-in for the Sina Weibo SDK (not served by any registry): an error answer of the open API
 * ({"error":..., "error_code":..., "request":...}); a message that is not such an answer is kept as the
 * error text with an empty code. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {

    public String error = "";
    public String error_code = "";
    public String request = "";

    public static ErrorInfo parse(String message) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject object = new JSONObject(message);
            info.error = object.optString("error");
            info.error_code = object.optString("error_code");
            info.request = object.optString("request");
        } catch (JSONException e) {
            info.error = message;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
