/*
 * Drives the shipping-address flow from start to finish against an API server that is started
 * fresh for each test. From the me tab it opens the address list, adds an address through the edit
 * screen and the region picker, marks that address as the default, and then deletes the address
 * that was already there. Each child screen is opened from its start intent, and its result is
 * handed back with receiveResult. Because of this, the steps must stay in the order start, open,
 * act, deliver result. The last checks read the server's shippingaddress endpoint directly, so
 * they test the stored state and not only the list on screen.
 */
package co.welvonix.welvonix.home.user.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.cart.SelectShippingAddressActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.mall.ShopRun;

import net.simonvt.numberpicker.NumberPicker;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Shipping addresses from the "me" tab: add one with the region picker as the default, delete the old one. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressActivityTest {

    /**
     * A new server for every test. It is created in startServer and stopped in stopServer, so no
     * test sees changes made by another.
     */
    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What a user's swipe does to a picker: it turns to the row with that text and tells its listener. */
    static void pick(NumberPicker picker, String text) throws Exception {
        // indexOf returns -1 when the label is not displayed. The next assertion turns that into a
        // failure whose message lists every displayed label.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(text);
        assertTrue(text + " in " + Arrays.toString(picker.getDisplayedValues()), index >= 0);
        // setValueInternal is a hidden method of the platform NumberPicker, so it is reached by
        // reflection. Passing true as its second argument makes the value-change listener fire, as
        // a real swipe would. Plain setValue would change the value without notifying the
        // listener, and the next picker would not reload.
        Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Displayed labels are indexed from 0, but picker values start at getMinValue. With a
        // minimum of 1, the label at index 2 becomes value 3.
        turn.invoke(picker, picker.getMinValue() + index, true);
        AppRun.idle(500);
    }

    @Test
    public void aNewAddressPickedByRegionBecomesTheDefaultAndTheOldOneIsDeleted() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.layout_tab_me).performClick();
        AppRun.idle(500);
        home.findViewById(R.id.layout_shipping_addr).performClick();
        ShippingAddressActivity list = (ShippingAddressActivity) AppRun.open(AppRun.waitForStart(home, 1000));
        AppRun.idle(500);
        // The address that was already there must be listed before anything is added. This way its
        // later absence can only come from the delete.
        assertNotNull(ShopRun.withText(list.getWindow().getDecorView(), "北京市朝阳区建国路88号"));

        list.findViewById(R.id.layout_add_address).performClick();
        Intent editStart = AppRun.waitForStart(list, 1000);
        EditShippingAddressActivity edit = (EditShippingAddressActivity) AppRun.open(editStart);
        ((EditText) edit.findViewById(R.id.text_name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.text_phonenum)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.text_address_detail)).setText("天河路385号");
        edit.findViewById(R.id.text_address).performClick();
        Intent pickerStart = AppRun.waitForStart(edit, 1000);
        SelectShippingAddressActivity picker = (SelectShippingAddressActivity) AppRun.open(pickerStart);
        AppRun.idle(1000);
        NumberPicker provinces = (NumberPicker) picker.findViewById(R.id.province);
        // the shop does not ship free to Xinjiang, so the picker leaves it out
        assertFalse(Arrays.asList(provinces.getDisplayedValues()).contains("新疆维吾尔自治区"));
        pick(provinces, "广东省");
        pick((NumberPicker) picker.findViewById(R.id.city), "广州市");
        pick((NumberPicker) picker.findViewById(R.id.country), "天河区");
        picker.findViewById(R.id.button_city_confirm).performClick();
        // The picker's result is delivered to the edit screen against the same intent that started
        // the picker. Without this, the region text would never reach the edit screen.
        Shadows.shadowOf(edit).receiveResult(pickerStart, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        assertEquals("广东省广州市天河区", ((TextView) edit.findViewById(R.id.text_address)).getText().toString());

        edit.findViewById(R.id.layout_default_addr).performClick();
        edit.findViewById(R.id.layout_confirm).performClick();
        AppRun.idle(500);
        assertTrue(edit.isFinishing());
        // The edit screen's result goes back to the list in the same way. A pull-to-refresh is
        // then forced so the list reloads from the server.
        Shadows.shadowOf(list).receiveResult(editStart, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        list.onPullToRefresh(true);
        AppRun.idle(300);
        View decor = list.getWindow().getDecorView();
        assertNotNull(ShopRun.withText(decor, "广东省广州市天河区天河路385号"));

        // the old address goes; what the server keeps is only the new one, now the default
        View row = ShopRun.withText(decor, "北京市朝阳区建国路88号");
        // Climbs from the matching text view to the row that is a direct child of the ListView.
        // The delete button is then found inside that address's row, not in some other row.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.text_delete).performClick();
        // btn_p on the most recent dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        AppRun.idle(500);
        assertNull(ShopRun.withText(decor, "北京市朝阳区建国路88号"));
        String held;
        // Asks the server on its own, outside the app, so the check sees what was stored and not
        // what was cached.
        try (Response response = WelvonixHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "shippingaddress").build()).execute()) {
            held = response.body().string();
        }
        assertFalse(held, held.contains("建国路88号"));
        // The body is matched as raw JSON text. These checks therefore depend on the server
        // writing keys and values with no spaces around the colon.
        assertTrue(held, held.contains("\"user_name\":\"王小明\"") && held.contains("\"is_default\":1"));
    }
}
