/*
 * Lists the user's shipping addresses either for editing or for picking one, depending on the
 * "isShowEditLayout" extra. onResume calls onPullToRefresh each time. That method shows the cached
 * list from getMyShippingAddress when there is one, and otherwise fetches the "shippingaddress"
 * endpoint through ListAllResponseHandler. Setting a default and deleting an address are sent to
 * the server with response handlers that receive this activity. The static accessors give the
 * adapter and those handlers access to the private list, adapter and actions.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.ShippingAddress;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DefaultAddressResponseHandler;
import unnamed.DeleteAddressResponseHandler;
import unnamed.ListAllResponseHandler;

public class ShippingAddressActivity extends BaseListActivity {

    @Bind(R.id.layout_add_address)
    RelativeLayout layout_add_address;

    /**
     * The list is replaced as a whole rather than edited in place; the adapter reads it through
     * getAddresses, so notifyDataSetChanged must follow each replacement.
     */
    private List<ShippingAddress> addresses;
    /**
     * Id of the address marked as chosen in pick mode; it is null when the caller sent no
     * "address_id" extra.
     */
    String selectedAddressId;
    boolean showEditLayout;
    private ShippingAddressActivity$ImageAdapter imageAdapter;

    // Accessors used by the adapter, the dialog callback and the response handlers.
    public static ShippingAddressActivity$ImageAdapter getImageAdapter(ShippingAddressActivity activity) {
        return activity.imageAdapter;
    }

    public static List setAddresses(ShippingAddressActivity activity, List addresses) {
        activity.addresses = addresses;
        return addresses;
    }

    static void requestDefaultAddress(ShippingAddressActivity activity, ShippingAddress address) {
        activity.setDefaultAddress(address);
    }

    public static void requestDeleteAddress(ShippingAddressActivity activity, String addressId) {
        activity.deleteAddress(addressId);
    }

    public static String findReplacementDefaultId(ShippingAddressActivity activity, String addressId) {
        return activity.getReplacementDefaultId(addressId);
    }

    public static List getAddresses(ShippingAddressActivity activity) {
        return activity.addresses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903129);
        Intent intent = getIntent();
        showEditLayout = intent.getBooleanExtra("isShowEditLayout", false);
        selectedAddressId = intent.getStringExtra("address_id");

        if (showEditLayout) {
            setActionBarTitle(2131100157);
        } else{
            setActionBarTitle(2131099951);
        }

        // The list starts empty so getCount returns 0 before the first load instead of reading a
        // null list.
        addresses = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.list_view);
        imageAdapter = new ShippingAddressActivity$ImageAdapter(this);
        initPullRefreshListView(listView, imageAdapter, imageLoader);
        setPullUpEnable(false);
        layout_add_address.setOnClickListener(view -> startAddAddress(view));
    }

    private void startAddAddress(View view) {
        ActivityUtils.startEditShippingAddressActivity(mActivity);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed each time the screen comes back into view, for example after the
        // edit screen started from here closes.
        onPullToRefresh(true);
    }

    @Override
    public void onPullToRefresh(boolean fromRefreshButton) {
        // When a cached list exists it is shown at once with no request; only a null cache shows
        // the loading dialog and fetches from the server, and fromRefreshButton is handed on to
        // the response handler.
        if (getMyShippingAddress() != null){
            addresses = getMyShippingAddress();
            imageAdapter.notifyDataSetChanged();
        } else {
            showMyDialog(true);
            WelvonixHttpClient.get(mActivity,"shippingaddress",null,
                    new ListAllResponseHandler(this, fromRefreshButton));
        }
    }

    private void setDefaultAddress(final ShippingAddress address){
        // Nothing happens when the address is already the default; otherwise the body is the JSON
        // string {"address_id": id}, and the handler is given the address.
        if (!address.address_id.equals(getMyInfo().default_address)) {
            showMyDialog(true);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("address_id",address.address_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = jsonObject.toString();
            WelvonixHttpClient.post(mActivity, "defaultaddress", params, new DefaultAddressResponseHandler(this, address));
        }
    }

    private void deleteAddress(final String address_id){
        showMyDialog(true);
        RequestParams params = new RequestParams();
        params.put("address_id",address_id);
        // The server is also told which address becomes the default after this delete;
        // getReplacementDefaultId picks it.
        params.put("default_address_id", getReplacementDefaultId(address_id));
        WelvonixHttpClient.delete(mActivity, "shippingaddress", params, new DeleteAddressResponseHandler(this, address_id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only in pick mode: a RESULT_OK result for request code 44 is passed on unchanged under
        // "address" to this screen's caller, and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 44 && !showEditLayout){
            String jsonAddress = data.getStringExtra("address");
            mLog("ShippingAddressActivity : " + jsonAddress);
            Intent intent = new Intent();
            intent.putExtra("address", jsonAddress);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // Picks the address that becomes the default one when the given address is deleted.
    private String getReplacementDefaultId(String defaultId){
        String replacementId;
        // Deleting the current default needs a new default. The first address in the cached list
        // is chosen unless it is the default itself, in which case the second is chosen. With ids
        // [a, b, c] and default a the result is b; with default c it is a. If the default is not
        // found in the list, DefaultIndex stays 0 and the second address is chosen.
        if (defaultId.equals(getMyInfo().default_address)){
            if (getMyShippingAddress().size() > 1){
                int DefaultIndex = 0;
                for (int i = 0; i < getMyShippingAddress().size(); i++) {
                    if (getMyShippingAddress().get(i).address_id.
                            equals(getMyInfo().default_address)){
                        DefaultIndex = i;
                        break;
                    }
                }
                if (DefaultIndex == 0) {
                    replacementId = getMyShippingAddress().get(1).address_id;
                } else {
                    replacementId = getMyShippingAddress().get(0).address_id;
                }
            } else {
                // A lone address leaves no candidate, so an empty string is sent as
                // default_address_id.
                replacementId = "";
            }
        } else{
            // Deleting an address that is not the default keeps the current default, so its id is
            // sent unchanged.
            replacementId = getMyInfo().default_address;
        }
        return replacementId;
    }

}
