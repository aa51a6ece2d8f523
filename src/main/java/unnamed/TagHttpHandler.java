/*
 * HTTP callback for the tag service: success decodes the JSON, saves the raw JSON and the tag
 * names through TagUtils, then stops the service; failure stops it without saving anything.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.welvonix.service.WelvonixTagService;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

public class TagHttpHandler implements WelvonixHttpHandler {
    final WelvonixTagService service;

    public TagHttpHandler(WelvonixTagService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String json) {
        TagResponse tagResponse = Utils.decodeJson(TagResponse.class, json);
        TagUtils.saveTagResponse(WelvonixTagService.getContext(service), json);
        TagUtils.saveTagName(WelvonixTagService.getContext(service), tagResponse);
        // The stop comes after both saves, so on success the service ends only once the tags are
        // stored.
        service.stopSelf();
    }

    @Override
    public void onFailure(int status, String msg) {
        service.stopSelf();
    }
}
