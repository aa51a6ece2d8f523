/*
 * RxJava Func1 that binds an activity, a ChatGetResponse and a list, then maps each incoming
 * string through BaseActivity.saveChatInfosOf with them.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ChatGetResponse;
import co.welvonix.utils.BaseActivity;

import java.util.List;

import rx.functions.Func1;

public final class ChatResponseMapper implements Func1 {
  private final BaseActivity activity;
  private final ChatGetResponse response;
  private final List list;

  private ChatResponseMapper(BaseActivity activity, ChatGetResponse response, List list) {
    this.activity = activity;
    this.response = response;
    this.list = list;
  }

  public static Func1 create(BaseActivity activity, ChatGetResponse response, List list) {
    return new ChatResponseMapper(activity, response, list);
  }

  @Override
  public Object call(Object object) {
    // The input is cast to String, so a value of any other type throws ClassCastException; the
    // helper's result is the mapped output.
    return BaseActivity.saveChatInfosOf(activity, response, list, (String) object);
  }
}
