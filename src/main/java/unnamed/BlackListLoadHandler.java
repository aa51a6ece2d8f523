package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

public class BlackListLoadHandler implements WelvonixHttpHandler {
    final BlackRoomActivity activity;

    public BlackListLoadHandler(BlackRoomActivity blackroomactivity) {
        super();
        activity = blackroomactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        // Any failure shows the no-network view.
        activity.showNoNetwork();
    }

    @Override
    public void onSuccess(String s) {
        NewUserList newuserlist = activity.decodeJson(NewUserList.class, s);
        // Appends to the existing list instead of replacing it, so earlier entries stay.
        BlackRoomActivity.getUsers(activity).addAll(newuserlist.user_list);
        BlackRoomActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
