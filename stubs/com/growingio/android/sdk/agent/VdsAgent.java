/* Stand-in for the GrowingIO auto-tracking agent (not served by any registry): the calls its build plugin
 * put into the app. Calls that wrap a UI action perform that action; tracking-only calls record nothing. */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * Each show or set call here only performs the wrapped UI action. The click, item, check,
 * fragment, intent and location calls have empty bodies, so this stub records no event, unlike the
 * GrowingIO agent, which tracks them.
 */
public class VdsAgent {

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void onClick(Object thiz, View view) {
    }

    public static void onItemClick(Object thiz, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onChildClick(Object thiz, ExpandableListView parent, View view, int groupPosition,
                                    int childPosition, long id) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onCheckedChanged(Object thiz, CompoundButton button, boolean isChecked) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onLocationChanged(Object thiz, Location location) {
    }
}
