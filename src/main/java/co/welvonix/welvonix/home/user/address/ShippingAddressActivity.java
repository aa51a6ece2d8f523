/*
 * Lists the user's shipping addresses and lets the user add, edit, delete or set one as default.
 * When not opened from the user center, it also lets the user pick one to return to the caller.
 * Rows come from the cached getMyShippingAddress list when that list is non-empty; otherwise they
 * come from a GET on "shippingaddress" handled by an AddressListHandler built with this activity.
 * The inner ImageAdapter reads the activity's addresses field and marks the row whose id equals
 * the profile's default_address. Setting a default and deleting each send a request whose handler
 * is given this activity, and a picked address is returned as JSON in the "address" extra.
 */
package co.welvonix.welvonix.home.user.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressListHandler;
import unnamed.DeleteAddressHandler;
import unnamed.SetDefaultAddressHandler;
import unnamed.ShippingAddressDeleteDialogListener;

public class ShippingAddressActivity extends BaseListActivity {

    /**
     * Read from the "isFromUserCenter" extra. True gives a management screen with no row clicks
     * and no result passed back; false gives picking mode.
     */
    private boolean fromUserCenter;
    /**
     * Starts as an empty list and is later replaced, not filled, either by the cached list in
     * onPullToRefresh or through setAddresses. The adapter reads it on every getCount and getView.
     */
    private List<ShippingAddress> addresses;
    @Bind(R.id.layout_add_address)
    RelativeLayout layout_add_address;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        fromUserCenter = getIntent().getBooleanExtra("isFromUserCenter", false);
        if (fromUserCenter) {
            setActionBarTitle(R.string.my_shipping_address);
        } else {
            setActionBarTitle(R.string.choose_shipping_address);
        }
        addresses = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        PullToRefreshListView list = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        adapter = new ImageAdapter();
        initPullRefreshListView(list, adapter);
        // Pull-up loading is off, so the whole list is loaded as one page.
        setPullUpEnable(false);
        layout_add_address.setOnClickListener(v -> onAddClick(v));
    }

    private void onAddClick(View v) {
        ActivityUtils.startEditShippingAddressActivity(mActivity);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume rebuilds the list after the user returns from the edit screen
        // or any other activity.
        onPullToRefresh(true);
    }

    @Override
    public void onPullToRefresh(boolean isClearAdapter) {
        // A non-empty cache skips the network: the field is pointed at the cached list object and
        // the adapter is redrawn. Only an empty cache triggers the GET, which passes
        // isClearAdapter on to the handler.
        if (getMyShippingAddress().size() != 0) {
            addresses = getMyShippingAddress();
            adapter.notifyDataSetChanged();
        } else {
            showMyDialog(true);
            WelvonixHttpClient.get(mActivity, "shippingaddress", null, new AddressListHandler(this, isClearAdapter));
        }
    }

    private void setDefaultAddress(ShippingAddress address) {
        // Picking the current default does nothing: no dialog and no request. Otherwise the body
        // is a JSON object holding only address_id, for example {"address_id":"42"}.
        if (!address.address_id.equals(getMyInfo().default_address)) {
            showMyDialog(true);
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("address_id", address.address_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = jObject.toString();
            WelvonixHttpClient.post(mActivity, "defaultaddress", data, new SetDefaultAddressHandler(this, address));
        }
    }

    private void deleteAddress(String addressId) {
        showMyDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", addressId);
        // The DELETE sends both the id to remove and the id that should become default. The second
        // id is computed by findReplacementDefault from the cached list before anything is
        // removed.
        params.put("default_address_id", findReplacementDefault(addressId));
        WelvonixHttpClient.delete(mActivity, "shippingaddress", params, new DeleteAddressHandler(this, addressId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // In picking mode, an address saved on the edit screen is passed straight to this
                // activity's caller in the same "address" extra, and the screen closes. In
                // user-center mode the result is ignored, and onResume refreshes the list instead.
                case ActivityUtils.EDIT_SHIPPING_ADDRESS:
                    if (!fromUserCenter) {
                        String text = data.getStringExtra("address");
                        mLog("ShippingAddressActivity : " + text);
                        Intent intent = new Intent();
                        intent.putExtra("address", text);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    public class ImageAdapter extends BaseListAdapter {

        public final ShippingAddressActivity activity = ShippingAddressActivity.this;

        @Override
        public int getCount() {
            // addresses is set in onCreate before the adapter is created, so it is not null when
            // the list first asks for its count.
            return addresses.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled. A new view is inflated, and its ViewHolder stored as the tag,
            // only when convertView is null; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.list_shipping_address, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ShippingAddress address = addresses.get(position);
            holder.text_address.setText(Utils.getFullAddress(address));
            holder.text_user_name.setText(address.user_name);
            holder.text_user_phone.setText(address.user_phonenum);
            // The default mark is computed from getMyInfo().default_address on each draw, not from
            // the address's is_default field. It changes once the profile changes and
            // notifyDataSetChanged runs.
            if (!address.address_id.equals(getMyInfo().default_address)) {
                holder.image_default_address.setImageResource(R.drawable.address_default_normal);
                holder.text_default_address.setTextColor(Color.parseColor("#D3CDC6"));
            } else {
                holder.image_default_address.setImageResource(R.drawable.address_default_checked);
                holder.text_default_address.setTextColor(Color.parseColor("#F99F1C"));
            }
            // Listeners are set again on every bind, so a recycled row acts on the address at its
            // current position. Both the icon and the label set that address as default.
            holder.image_default_address.setOnClickListener(v -> onDefaultIconClick(address, v));
            holder.text_default_address.setOnClickListener(v -> onDefaultTextClick(address, v));
            holder.text_edit.setOnClickListener(v -> onEditClick(address, v));
            holder.text_delete.setOnClickListener(v -> onDeleteClick(address, v));
            // Whole-row clicks are attached only in picking mode. fromUserCenter is read once in
            // onCreate, so all rows of one screen behave alike.
            if (!fromUserCenter) {
                convertView.setOnClickListener(v -> onItemClick(address, v));
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; getView reads the list by position itself.
            return null;
        }

        private void onDefaultIconClick(final ShippingAddress address, View v) {
            setDefaultAddress(address);
        }

        private void onDefaultTextClick(final ShippingAddress address, View v) {
            setDefaultAddress(address);
        }
        private void onEditClick(final ShippingAddress address, View v) {
            ActivityUtils.startEditShippingAddressActivity(mActivity, address);
        }

        /**
         * Holds one row's views so that recycled rows skip the view lookups. The constructor binds
         * the fields through ButterKnife, with the row view as the source.
         */
        class ViewHolder {
            @Bind(R.id.text_address)
            TextView text_address;
            @Bind(R.id.text_user_name)
            TextView text_user_name;
            @Bind(R.id.text_user_phone)
            TextView text_user_phone;
            @Bind(R.id.image_default_address)
            ImageView image_default_address;
            @Bind(R.id.text_default_address)
            TextView text_default_address;
            @Bind(R.id.text_edit)
            TextView text_edit;
            @Bind(R.id.text_delete)
            TextView text_delete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private void onDeleteClick(final ShippingAddress address, View v) {
            // Deletion waits for confirmation: the dialog's listener is given this adapter and the
            // address.
            WelvonixDialog dialog = new WelvonixDialog(mActivity, R.string.delete_address_confirm, 15, new ShippingAddressDeleteDialogListener(this, address));
            dialog.showDialog();
        }
        private void onItemClick(final ShippingAddress address, View v) {
            // The chosen address goes back to the caller as Gson JSON in the "address" extra with
            // RESULT_OK. This is the same extra name that onActivityResult passes through for a
            // newly saved address.
            String data = new Gson().toJson(address);
            Intent intent = new Intent();
            intent.putExtra("address", data);
            mLog("ShippingAddressActivity click : " + data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // Accessors used by the listeners and handlers in the unnamed package.
    public static List<ShippingAddress> getAddresses(ShippingAddressActivity activity) {
        return activity.addresses;
    }

    public static void setAddresses(ShippingAddressActivity activity, List<ShippingAddress> addresses) {
        activity.addresses = addresses;
    }

    public static ImageAdapter getAdapter(ShippingAddressActivity activity) {
        return activity.adapter;
    }

    public static void onAddClick(ShippingAddressActivity activity, View v) {
        activity.onAddClick(v);
    }

    public static void deleteAddress(ShippingAddressActivity activity, String addressId) {
        activity.deleteAddress(addressId);
    }

    public static String findReplacementDefault(ShippingAddressActivity activity, String delAddressId) {
        return activity.findReplacementDefault(delAddressId);
    }

    public static void onDefaultIconClick(ImageAdapter adapter, ShippingAddress address, View v) {
        adapter.onDefaultIconClick(address, v);
    }

    public static void onDefaultTextClick(ImageAdapter adapter, ShippingAddress address, View v) {
        adapter.onDefaultTextClick(address, v);
    }

    public static void onEditClick(ImageAdapter adapter, ShippingAddress address, View v) {
        adapter.onEditClick(address, v);
    }

    public static void onDeleteClick(ImageAdapter adapter, ShippingAddress address, View v) {
        adapter.onDeleteClick(address, v);
    }

    public static void onItemClick(ImageAdapter adapter, ShippingAddress address, View v) {
        adapter.onItemClick(address, v);
    }

    /**
     * Returns the id the server should make default once delAddressId is removed. Deleting a
     * non-default address keeps the current default. Deleting the default picks index 1 if the
     * default sits at index 0, and index 0 otherwise. Example: with ids [a, b, c] and default b,
     * the index is 1, so a is returned; with default a, b is returned. With one cached address or
     * none, the result is the empty string.
     */
    private String findReplacementDefault(String delAddressId) {
        String newAddressId = "";
        if (delAddressId.equals(getMyInfo().default_address)) {//this is default address
            if (getMyShippingAddress().size() > 1) {
                //has other address; pick one that is not at the default's position
                int index = 0;
                for (int i = 0; i < getMyShippingAddress().size(); i++) {
                    if (getMyShippingAddress().get(i).address_id.equals(getMyInfo().default_address)) {
                        index = i;
                        break;
                    }
                }
                if (index == 0) {
                    newAddressId = getMyShippingAddress().get(1).address_id;
                } else {
                    newAddressId = getMyShippingAddress().get(0).address_id;
                }
            }
        } else {
            //del non default address, keep the current default address
            newAddressId = getMyInfo().default_address;
        }
        return newAddressId;
    }
}
