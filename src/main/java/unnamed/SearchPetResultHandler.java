/*
 * Handles the server reply for one search keyword. Unless the activity's search type is 1, it
 * decodes the user list, stores it on the activity and refreshes the user adapter with the
 * keyword.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.SearchActivity;

public class SearchPetResultHandler implements WelvonixHttpHandler {

    final SearchActivity activity;
    final String searchKeyword;

    public SearchPetResultHandler(SearchActivity activity, String searchKeyword) {
        this.activity = activity;
        this.searchKeyword = searchKeyword;
    }

    public void onSuccess(String response) {

        int ST = SearchActivity.getSearchType(activity);

        // The search type is read when the reply arrives, so a reply that comes after a switch to
        // type 1 is dropped.
        if (ST != 1) {
            NewUserList userList = activity.decodeJson(NewUserList.class, response);
            SearchActivity.setUsers(activity, userList.user_list);
            SearchActivity.getUserAdapter(activity).setSearchText(searchKeyword);
            SearchActivity.getUserAdapter(activity).notifyDataSetChanged();
        }
    }

    public void onFailure(int errorCode, String errorMsg) {

    }
}
