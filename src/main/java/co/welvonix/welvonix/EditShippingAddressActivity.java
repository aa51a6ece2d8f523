/*
 * Adds a new shipping address, or edits one passed as JSON in the "address" extra, and posts it to
 * the server. onCreate decodes the extra; with no result it starts a blank address in add mode,
 * otherwise it edits and resets is_default by comparing the id with the user's default_address.
 * The region comes back from a picker in onActivityResult, while name, phone, postcode and detail
 * are read from the inputs only when saving. saveAddress validates and then posts the address as
 * JSON to "updateaddress" when editing or "shippingaddress" when adding.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.ShippingAddress;
import co.welvonix.httpmodule.UserAddress;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import unnamed.SaveAddressCallback;

public class EditShippingAddressActivity extends BaseActivity {
    @Bind(R.id.text_name) EditText text_name;
    @Bind(R.id.text_phonenum) EditText text_phonenum;
    @Bind(R.id.text_address) TextView text_address;
    @Bind(R.id.text_address_detail) EditText text_address_detail;
    @Bind(R.id.layout_default_addr) LinearLayout layout_default_addr;
    @Bind(R.id.layout_confirm) RelativeLayout layout_confirm;
    @Bind(R.id.image_default_address) ImageView image_default_address;
    @Bind(R.id.text_default_address) TextView text_default_address;
    @Bind(R.id.text_postcode) EditText text_postcode;

	/**
	 * True only when an address was decoded from the intent; it selects which endpoint saveAddress
	 * posts to.
	 */
	private boolean isEditing;
    private ShippingAddress address;
	public boolean isDefaultAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_shipping_address);
        ButterKnife.bind(this);


		String addr = getIntent().getStringExtra("address");
		if (Utils.isStringNotNull(addr)) {
			// If the extra is missing or decodes to null, the add branch below runs.
			address = decodeJson(ShippingAddress.class, addr);
		}
		if (null == address) {
			address = new ShippingAddress();
			address.user_address = new UserAddress();
			address.is_default = 0;
			setActionBarTitle(R.string.add_addr);
		} else {
			isEditing = true;
			setActionBarTitle(R.string.edit_shipping_address);
			// default_address must be non-null here, because equals is called on it.
			if (getMyInfo().default_address.equals(address.address_id)) {
				isDefaultAddress = true;
				address.is_default = 1;
			} else {
				isDefaultAddress = false;
				address.is_default = 0;
			}
			showAddress();
		}
		text_address.setOnClickListener(this::selectAddress);

		layout_confirm.setOnClickListener(this::confirm);

		// the first address, or the current default one, is always the default
		if (getMyShippingAddress().size() == 0 || isDefaultAddress) {
			address.is_default = 1;
			updateDefaultView();
		} else {
			layout_default_addr.setOnClickListener(this::toggleDefault);
		}
	}

    private void selectAddress(View view) {
        // The current region is passed so the picker can start from it.
        ActivityUtils.startSelectShippingAddressActivity(mActivity,
                address.user_address.province, address.user_address.city, address.user_address.country);
    }

    private void confirm(View view) {
        saveAddress();
    }

    private void toggleDefault(View view) {
        // Flips is_default between 0 and 1.
        address.is_default = 1 - address.is_default;
        updateDefaultView();
    }

	private void showAddress() {
        text_name.setText(address.user_name);
        text_phonenum.setText(address.user_phonenum);

        text_postcode.setText(address.user_address.zipcode);
        text_address_detail.setText(address.user_address.detail);

		text_address.setText(formatAddress(address));

        updateDefaultView();
    }

	private void updateDefaultView() {
		if (address.is_default == 0) {
			image_default_address.setImageResource(R.drawable.selector_btn);
			text_default_address.setTextColor(Color.parseColor("#D3CDC6"));
		} else {
			image_default_address.setImageResource(R.drawable.selector_btn2);
			text_default_address.setTextColor(Color.parseColor("#F99F1C"));
		}
	}

	private void saveAddress() {
        // The input text is copied into address only at save time, so edits made while typing do
        // not touch address before this point.
        address.user_name = text_name.getText().toString();
        address.user_phonenum = text_phonenum.getText().toString();
        address.user_address.detail = text_address_detail.getText().toString();
        address.user_address.zipcode = text_postcode.getText().toString();

        text_address.setText(formatAddress(address));

        if (validateAddress(address)) {
            String data = new Gson().toJson(address);
            showMyDialog(true);
            String url = isEditing ? "updateaddress" : "shippingaddress";
            WelvonixHttpClient.post(mActivity, url, data, new SaveAddressCallback(this));
        }
	}

	/**
	 * Checks run in order: name, then postcode only when one was entered, then province, then
	 * detail. The first failure shows a toast and returns false, and the phone number is never
	 * checked.
	 */
	private boolean validateAddress(ShippingAddress addr) {
		if (Utils.isStringNull(addr.user_name)) {
			Toast.makeText(context, R.string.name_cannot_be_null, Toast.LENGTH_SHORT).show();
			return false;
		} else if (!Utils.isStringNull(addr.user_address.zipcode) && !Utils.checkPostCode(addr.user_address.zipcode)) {
			Toast.makeText(context, R.string.postcode_incorrect, Toast.LENGTH_SHORT).show();
			return false;
		} else if (Utils.isStringNull(addr.user_address.province)) {
			Toast.makeText(context, R.string.province_cannot_be_null, Toast.LENGTH_SHORT).show();
			return false;
		} else if (Utils.isStringNull(addr.user_address.detail)) {
			Toast.makeText(context, R.string.address_detail_cannot_be_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch(requestCode){
				case 45:
					String province = data.getExtras().getString("provinceName");
                    String city = data.getExtras().getString("cityName");
                    String country = data.getExtras().getString("countryName");
					// Municipalities have no third level, so the country part is blanked before it
					// is stored.
					if (Utils.isMunicipality(province)) {
						country = "";
					}

					address.user_address.province = province;
					address.user_address.city = city;
					address.user_address.country = country;

					text_address.setText(formatAddress(address));
					break;
			}
		}
	}

	private String formatAddress(ShippingAddress addr) {
		// Any null part gives an empty label. An empty country still joins, so province "A", city
		// "B" and country "" give "AB".
		if (addr.user_address.province == null || addr.user_address.city == null || addr.user_address.country == null) {
			return "";
		}
		return addr.user_address.province + addr.user_address.city + addr.user_address.country;
	}

}
