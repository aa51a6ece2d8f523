/*
 * Shows the text of one FAQ entry and offers a way to reach a customer-service chat. onCreate
 * reads the entry's title and id from the launching intent, binds the views, wires the service
 * area's click handler and then requests the entry's content. The request sends a GET to
 * "consult_info" with that id, and MallFAQDetailLoadHandler, which receives this activity, handles
 * the reply.
 */
package co.welvonix.welvonix.home.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import java.util.HashMap;

import unnamed.MallFAQDetailLoadHandler;
import unnamed.MallFAQDetailClickListener;

public class MallFAQDetailActivity extends BaseActivity {

    String infoId;
    /**
     * Public, so code outside the class, such as the load handler it is passed to, can write to
     * it.
     */
    public TextView detailText;
    View serviceLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_faqdetail);

        String name = getIntent().getStringExtra("name");
        infoId = getIntent().getStringExtra("info_id");
        setActionBarTitle(name);

        detailText = (TextView) findViewById(R.id.text_faq_detail);

        serviceLayout = findViewById(R.id.layout_service);
        // The listener gets this activity and reaches the private click method through the static
        // bridge at the bottom of the class.
        serviceLayout.setOnClickListener(MallFAQDetailClickListener.create(this));

        loadFaqDetail();
    }

    private void onServiceClick(View v) {
        ActivityUtils.startHuanXinChatActivity(mActivity, "");
    }

    private void loadFaqDetail() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("info_id", infoId);
        // infoId can be null if the intent carried no "info_id" extra; it is still put into the
        // parameters.
        WelvonixHttpClient.get(this, "consult_info", hashMap, new MallFAQDetailLoadHandler
                (this));
    }

    /**
     * Static bridge that lets code outside the class call the private onServiceClick.
     */
    public static void onServiceClick(MallFAQDetailActivity activity, View view) {
        activity.onServiceClick(view);
    }
}
