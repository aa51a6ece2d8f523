/*
 * HTTP callback for a pet search, and both outcomes hide the fragment's dialog. On success it
 * stores the decoded SearchPetResponse, switches the fragment into search mode, empties searchText
 * and asks the fragment to update its tabs.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SearchPetResponse;
import co.welvonix.welvonix.post.ChoosePetFragment;

public class SearchPetResponseHandler implements WelvonixHttpHandler{
    final ChoosePetFragment fragment;

    public SearchPetResponseHandler(ChoosePetFragment choosePetFragment) {
        fragment = choosePetFragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.hideMyDialog();

        fragment.searchResponse = fragment.decodeJson(SearchPetResponse.class, response);
        fragment.searchMode = true;
        fragment.searchText = "";
        fragment.callUpdateTabs();
    }

    @Override
    public void onFailure(int statusCode, String response) {
        fragment.hideMyDialog();
        
        // On failure the list is replaced by the no-network view only when tabMode is 1; with any
        // other tabMode the screen stays as it was apart from the hidden dialog.
        if(fragment.tabMode == 1){
            fragment.listview_pet.setVisibility(View.GONE);
            fragment.showNoNetwork();
        }
    }
}
