/*
 * Feeds the address list of ShippingAddressActivity: getCount and getView read the activity's list
 * through getAddresses on each call and keep no copy of it. getView fills a row in one of two
 * modes chosen by the activity's showEditLayout flag. Edit mode shows default, edit and delete
 * controls. Pick mode hides them and makes the whole row return its address to the caller. Default
 * and delete requests go back to the activity, and the default address is found by comparing
 * address_id with getMyInfo().default_address.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.ShippingAddress;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import unnamed.DeleteAddressDialogCallback;

public class ShippingAddressActivity$ImageAdapter extends BaseListAdapter {
    public final ShippingAddressActivity activity;

    public ShippingAddressActivity$ImageAdapter(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes straight from the activity's current list, so after the activity
        // replaces the list, getCount and getView agree once the adapter is notified.
        return ShippingAddressActivity.getAddresses(this.activity).size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShippingAddressActivity$ImageAdapter$ViewHolder holder;
        // A null view means there is no recycled row, so a new row is inflated and its holder
        // stored as the tag; otherwise the tag stored here earlier is read back, so recycled views
        // must come from this branch.
        if (view == null) {
            view = this.activity.mActivity.getLayoutInflater().inflate(2130903282, parent, false);
            holder = new ShippingAddressActivity$ImageAdapter$ViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (ShippingAddressActivity$ImageAdapter$ViewHolder) view.getTag();
        }
        // Texts and listeners are set again on each call because a recycled row may have shown
        // another address; the lambdas capture this row's address.
        ShippingAddress address = (ShippingAddress) ShippingAddressActivity.getAddresses(this.activity).get(position);
        holder.text_address.setText(Utils.getFullAddress(address));
        holder.text_user_name.setText(address.user_name);
        holder.text_user_phone.setText(address.user_phonenum);
        // Edit mode: the default icon and label are tinted for the address whose id equals the
        // user's default_address, and a click on either asks the activity to make this address the
        // default.
        if (this.activity.showEditLayout) {
            if (address.address_id.equals(this.activity.getMyInfo().default_address)) {
                holder.image_default_address.setImageResource(2130837592);
                holder.text_default_address.setTextColor(Color.parseColor("#F99F1C"));
            } else {
                holder.image_default_address.setImageResource(2130837593);
                holder.text_default_address.setTextColor(Color.parseColor("#D3CDC6"));
            }
            holder.image_default_address.setOnClickListener(v -> onDefaultAddressClick(address, v));
            holder.text_default_address.setOnClickListener(v -> onDefaultTextClick(address, v));
            holder.text_edit.setOnClickListener(v -> startEditAddress(address, v));
            holder.text_delete.setOnClickListener(v -> confirmDelete(address, v));
        } else {
            // Pick mode: the edit controls and dividers are hidden (8 is GONE), name and phone use
            // the normal typeface (style 0), and the default badge shows only on the default
            // address.
            holder.divider_top.setVisibility(8);
            holder.layout_edit.setVisibility(8);
            holder.divider_bottom.setVisibility(8);
            holder.view_bottom_divider.setVisibility(8);
            holder.text_user_name.setTypeface(null, 0);
            holder.text_user_phone.setTypeface(null, 0);
            holder.text_user_phone.setTextColor(Color.parseColor("#A49C99"));
            holder.image_default_address.setVisibility(8);
            holder.view_bottom_divider.setVisibility(8);
            if (address.address_id.equals(this.activity.getMyInfo().default_address)) {
                holder.text_default.setVisibility(0);
            } else {
                holder.text_default.setVisibility(8);
            }
            // Only the last row, position getCount() - 1, shows the full bottom divider. With 3
            // addresses, row 2 gets divider_bottom and rows 0 and 1 get the short divider.
            // INVISIBLE (4) keeps the hidden divider's space, so rows keep the same height.
            if (position == getCount() - 1) {
                holder.divider_bottom.setVisibility(0);
                holder.short_divider.setVisibility(4);
            } else {
                holder.divider_bottom.setVisibility(4);
                holder.short_divider.setVisibility(0);
            }
            // The check mark shows only when the caller passed an address_id and it matches this
            // row; an empty or absent id leaves every row unchecked.
            if (TextUtils.isEmpty(this.activity.selectedAddressId) || !this.activity.selectedAddressId.equals(address.address_id)) {
                holder.image_check.setVisibility(4);
            } else {
                holder.image_check.setVisibility(0);
            }
            view.setOnClickListener(v -> selectAddress(address, v));
        }
        return view;
    }

    private void onDefaultAddressClick(ShippingAddress address, View view) {
        ShippingAddressActivity.requestDefaultAddress(this.activity, address);
    }

    private void onDefaultTextClick(ShippingAddress address, View view) {
        ShippingAddressActivity.requestDefaultAddress(this.activity, address);
    }

    private void startEditAddress(ShippingAddress address, View view) {
        ActivityUtils.startEditShippingAddressActivity(this.activity.mActivity, address);
    }

    private void confirmDelete(ShippingAddress address, View view) {
        // The delete action waits for the confirm dialog; its callback is given this adapter and
        // the address, so the click itself removes nothing.
        new WelvonixDialog(this.activity.mActivity, 2131100005, 15, new DeleteAddressDialogCallback(this, address)).showDialog();
    }

    /**
     * Returns the tapped address to the calling activity: it is serialized with Gson under the
     * extra "address", the result code is -1 (RESULT_OK), and the picker closes.
     */
    private void selectAddress(ShippingAddress address, View view) {
        String selectedAddress = new Gson().toJson(address);
        Intent intent = new Intent();
        intent.putExtra("address", selectedAddress);
        this.activity.mLog("ShippingAddressActivity click : " + selectedAddress);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
