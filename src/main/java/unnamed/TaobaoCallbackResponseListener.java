package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.MainPageActivity;

/**
 * A saved Taobao trade callback is deleted once the server has taken it; on failure the file stays
 * and is sent again on the next start.
 */
public class TaobaoCallbackResponseListener implements WelvonixHttpHandler {

    final MainPageActivity.SendTaobaoCallbackTask task;

    public TaobaoCallbackResponseListener(MainPageActivity.SendTaobaoCallbackTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        // The file is removed only after the server accepts it. If delete() returns false, the
        // file stays and is sent again on the next start.
        task.file.delete();
    }

    /**
     * Left empty so the saved file is kept for the next start.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }
}
