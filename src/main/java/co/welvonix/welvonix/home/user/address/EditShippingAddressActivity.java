/*
 * Shows a form for creating or editing one shipping address, validates it and posts it to the
 * server as JSON. onCreate picks the mode from the optional "address" extra: a string that decodes
 * puts the screen in edit mode and fills the form, and anything else starts a blank address. The
 * address field is the one state shared by the form, the region picker result in onActivityResult
 * and saveAddress. saveAddress copies the text fields back into it before validating. The request
 * goes to "updateaddress" or "shippingaddress" depending on the mode, and is given a
 * SaveAddressHandler built with this activity.
 */
package co.welvonix.welvonix.home.user.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.httpmodule.bean.UserAddress;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import unnamed.SaveAddressHandler;

public class EditShippingAddressActivity extends BaseActivity {

    /**
     * The address being edited or created. It is not null after onCreate, because a blank one with
     * an empty UserAddress is made when no usable extra was passed.
     */
    private ShippingAddress address;
    /**
     * True only when the intent carried an address that decoded. It selects the update endpoint in
     * saveAddress and is readable through isEditMode.
     */
    private boolean editMode;
    /**
     * Set in edit mode when the incoming address id equals the user's default_address. When true,
     * onCreate attaches no toggle listener, so the default cannot be switched off here.
     */
    public boolean isDefaultAddress;
    @Bind(R.id.text_name)
    EditText text_name;
    @Bind(R.id.text_phonenum)
    EditText text_phonenum;
    @Bind(R.id.text_address)
    TextView text_address;
    @Bind(R.id.text_address_detail)
    EditText text_address_detail;
    @Bind(R.id.layout_default_addr)
    LinearLayout layout_default_addr;
    @Bind(R.id.layout_confirm)
    RelativeLayout layout_confirm;
    @Bind(R.id.image_default_address)
    ImageView image_default_address;
    @Bind(R.id.text_default_address)
    TextView text_default_address;
    @Bind(R.id.text_postcode)
    EditText text_postcode;
    @Bind(R.id.layout_complete_tip)
    FrameLayout layout_complete_tip;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shipping_address);
        ButterKnife.bind(this);

        // If the extra fails Utils.isStringNotNull or decodes to null, address stays null, and the
        // next check turns that into add mode.
        String text = getIntent().getStringExtra("address");
        if (Utils.isStringNotNull(text)) {
            address = decodeJson(ShippingAddress.class, text);
        }
        if (address == null) {
            address = new ShippingAddress();
            address.user_address = new UserAddress();
            address.is_default = 0;
            setActionBarTitle(R.string.add_address);
        } else {
            editMode = true;
            setActionBarTitle(R.string.edit_address);
            // is_default is taken from the user's profile rather than from the extra. An address
            // counts as default only if its id equals getMyInfo().default_address.
            if (getMyInfo().default_address.equals(address.address_id)) {
                isDefaultAddress = true;
                address.is_default = 1;
            } else {
                isDefaultAddress = false;
                address.is_default = 0;
            }
            showAddress();
            // When is_new is false, the region is cleared both on screen and in the model, so
            // validate rejects the save until a new region is picked. The keyboard is hidden after
            // a 100 ms delay, and the tip stays visible until it is tapped.
            if (!address.is_new) {
                text_address.setText("");
                address.user_address.province = null;
                address.user_address.city = null;
                address.user_address.country = null;
                text_name.postDelayed(() -> hideKeyboard(), 100);
                layout_complete_tip.setVisibility(View.VISIBLE);
                layout_complete_tip.setOnClickListener(v -> hideCompleteTip(v));
            }
        }
        text_address.setOnClickListener(v -> selectAddress(v));
        layout_confirm.setOnClickListener(v -> onConfirmClick(v));
        // A first address, or one that is already the default, is forced to is_default 1 and its
        // toggle gets no listener. Example: with an empty getMyShippingAddress list, a new address
        // is saved with is_default 1.
        if (getMyShippingAddress().size() == 0 || isDefaultAddress) {
            address.is_default = 1;
            updateDefaultView();
        } else {
            layout_default_addr.setOnClickListener(v -> toggleDefault(v));
        }
    }

    private void hideCompleteTip(View v) {
        layout_complete_tip.setVisibility(View.GONE);
    }

    private void selectAddress(View v) {
        ActivityUtils.startSelectShippingAddressActivity(mActivity, address.user_address.province, address.user_address.city, address.user_address.country);
    }

    private void hideKeyboard() {
        Utils.hideKeyboard(text_name);
    }

    private void onConfirmClick(View v) {
        saveAddress();
    }

    private void toggleDefault(View v) {
        // Flips the flag, since 1 - 0 = 1 and 1 - 1 = 0. This relies on is_default holding only 0
        // or 1, as onCreate sets it.
        address.is_default = 1 - address.is_default;
        updateDefaultView();
    }

    private void showAddress() {
        text_name.setText(address.user_name);
        text_phonenum.setText(address.user_phonenum);
        text_postcode.setText(address.user_address.zipcode);
        text_address_detail.setText(address.user_address.detail);
        text_address.setText(formatRegion(address));
        updateDefaultView();
    }

    /**
     * Any value other than 0 is drawn with the checked image and colour.
     */
    private void updateDefaultView() {
        if (address.is_default == 0) {
            image_default_address.setImageResource(R.drawable.address_default_normal);
            text_default_address.setTextColor(Color.parseColor("#D3CDC6"));
        } else {
            image_default_address.setImageResource(R.drawable.address_default_checked);
            text_default_address.setTextColor(Color.parseColor("#F99F1C"));
        }
    }

    private void saveAddress() {
        // All four text fields are copied into the model first, so that validate and the JSON body
        // see what is on screen. The region is not read from text_address; onActivityResult keeps
        // it in the model.
        address.user_name = text_name.getText().toString();
        address.user_phonenum = text_phonenum.getText().toString();
        address.user_address.detail = text_address_detail.getText().toString();
        address.user_address.zipcode = text_postcode.getText().toString();
        // Redraws the region label from the model. It stays empty unless province, city and
        // country are all set.
        text_address.setText(formatRegion(address));
        if (validate(address)) {
            String data = new Gson().toJson(address);
            // The progress dialog appears only after validation passes. A failed check shows a
            // toast and sends nothing.
            showMyDialog(true);
            String url;
            if (editMode) {
                url = "updateaddress";
            } else {
                url = "shippingaddress";
            }
            WelvonixHttpClient.post(mActivity, url, data, new SaveAddressHandler(this));
        }
    }

    /**
     * The checks run in a fixed order (name, phone, postcode, region, detail) and stop at the
     * first failure, each with its own toast. The postcode is optional: an empty one passes, and
     * only a non-empty one must pass Utils.checkPostCode. For the region, only the province is
     * checked.
     */
    private boolean validate(ShippingAddress address) {
        if (Utils.isStringNull(address.user_name)) {
            Toast.makeText(context, R.string.name_invalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!Utils.checkPhoneNum(address.user_phonenum)) {
            Toast.makeText(context, R.string.phonenum_incorrect, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!Utils.isStringNull(address.user_address.zipcode) && !Utils.checkPostCode(address.user_address.zipcode)) {
            Toast.makeText(context, R.string.post_code_incorrect, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (Utils.isStringNull(address.user_address.province)) {
            Toast.makeText(context, R.string.address_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (Utils.isStringNull(address.user_address.detail)) {
            Toast.makeText(context, R.string.address_detail_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the region picker is handled. A cancelled picker leaves the
        // previous region in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.SELECT_SHIPPING_ADDRESS:
                    String provinceName = data.getExtras().getString("provinceName");
                    String cityName = data.getExtras().getString("cityName");
                    String countryName = data.getExtras().getString("countryName");
                    // The three names are stored as returned. If any of them is missing, it
                    // becomes null and formatRegion then yields an empty label.
                    address.user_address.province = provinceName;
                    address.user_address.city = cityName;
                    address.user_address.country = countryName;
                    text_address.setText(formatRegion(address));
                    break;
            }
        }
    }

    /**
     * Joins province, city and country with no separator, so "A", "B", "C" gives "ABC". If any one
     * of them is null, the result is the empty string.
     */
    private String formatRegion(ShippingAddress address) {
        if (address.user_address.province != null && address.user_address.city != null && address.user_address.country != null) {
            return address.user_address.province + address.user_address.city + address.user_address.country;
        }
        return "";
    }

    // Accessors used by the listeners and handlers in the unnamed package.
    public static boolean isEditMode(EditShippingAddressActivity activity) {
        return activity.editMode;
    }

    public static ShippingAddress getAddress(EditShippingAddressActivity activity) {
        return activity.address;
    }

    public static void hideKeyboard(EditShippingAddressActivity activity) {
        activity.hideKeyboard();
    }

    public static void hideCompleteTip(EditShippingAddressActivity activity, View v) {
        activity.hideCompleteTip(v);
    }

    public static void selectAddress(EditShippingAddressActivity activity, View v) {
        activity.selectAddress(v);
    }

    public static void onConfirmClick(EditShippingAddressActivity activity, View v) {
        activity.onConfirmClick(v);
    }

    public static void toggleDefault(EditShippingAddressActivity activity, View v) {
        activity.toggleDefault(v);
    }
}
