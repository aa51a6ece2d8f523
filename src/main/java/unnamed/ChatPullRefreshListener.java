/*
 * Pull-to-refresh listener for the chat ListView. Pulling down reloads the messages, and pulling
 * up does nothing.
 */
package unnamed;

import android.widget.ListView;

import co.welvonix.welvonix.chat.ChatActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ChatPullRefreshListener
  implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final ChatActivity activity;

  public ChatPullRefreshListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // false is the value passed on a pull-down, while ChatBanHttpHandler passes true after lifting
    // a ban.
    ChatActivity.loadChatMessages(this.activity, false);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
  }
}
