/*
 * Handles a search reply for one keyword. Unless the activity's search type is 0, it decodes the
 * user list into the activity's pet users and refreshes the pet adapter with that keyword.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.SearchActivity;

public class SearchUserResultHandler implements WelvonixHttpHandler {

    final SearchActivity activity;
    final String searchKeyword;

    public SearchUserResultHandler(SearchActivity activity, String searchKeyword) {
        this.activity = activity;
        this.searchKeyword = searchKeyword;
    }

    public void onSuccess(String response) {

        int ST = SearchActivity.getSearchType(activity);


        // The type is checked when the reply arrives, so a result that comes back after a switch
        // to type 0 changes nothing.
        if (ST != 0) {
            NewUserList userList = activity.decodeJson(NewUserList.class, response);
            SearchActivity.setPetUsers(activity, userList.user_list);
            SearchActivity.getPetAdapter(activity).setSearchText(searchKeyword);
            SearchActivity.getPetAdapter(activity).notifyDataSetChanged();
        }
    }

    /**
     * Failures leave the stored list untouched.
     */
    public void onFailure(int errorCode, String errorMsg) {

    }
}
