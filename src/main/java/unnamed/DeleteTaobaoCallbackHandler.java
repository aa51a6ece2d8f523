/*
 * Handles the HTTP reply for a SaveTaobaoCallbackTask. On success it removes the task's callback
 * through Utils.deleteTaobaoCallback; on failure it does nothing, so the callback is kept.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.SaveTaobaoCallbackTask;
import co.welvonix.utils.Utils;

public class DeleteTaobaoCallbackHandler implements WelvonixHttpHandler{

    final SaveTaobaoCallbackTask task;

    public DeleteTaobaoCallbackHandler(SaveTaobaoCallbackTask task){
        this.task = task;
    }

    @Override
    public void onSuccess(String responseString) {
        Utils.deleteTaobaoCallback(task.callback);
    }

    @Override
    public void onFailure(int statusCode, String response) {

    }
}
