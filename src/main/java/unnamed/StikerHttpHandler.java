/*
 * HTTP callback for the sticker service. On success the JSON is decoded, cached in the private
 * stiker preferences and passed to handleResponse; on failure the service stops.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.welvonix.service.WelvonixStikerService;
import co.welvonix.utils.Utils;

public class StikerHttpHandler implements WelvonixHttpHandler {
    final WelvonixStikerService service;

    public StikerHttpHandler(WelvonixStikerService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String json) {
        StikerResponse stikerResponse = Utils.decodeJson(StikerResponse.class, json);
        // The raw JSON string is stored rather than the decoded object, and apply returns at once
        // while the disk write finishes in the background.
        SharedPreferences.Editor editor = service.getSharedPreferences("stiker", Context.MODE_PRIVATE).edit();
        editor.putString("StikerResponse", json);
        editor.apply();
        WelvonixStikerService.handleResponse(service, stikerResponse);
    }

    @Override
    public void onFailure(int status, String msg) {
        service.stopSelf();
    }
}
