/*
 * Shows an about screen: it fills the layout, writes a version label and lists four fixed menu
 * rows through a SimpleAdapter. Taps on the action bar title, taps and long presses on the logo,
 * and taps on list rows each go to a separate listener object that is handed this activity. A
 * private helper issues a blocking HTTP GET and reports whether the reply status is 200.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AboutItemClickListener;
import unnamed.AboutLogoClickListener;
import unnamed.AboutLogoLongClickListener;
import unnamed.AboutTitleClickListener;

public class AboutActivity extends BaseActivity {
	private ImageView logoImage;
	private TextView versionText;
	private ListView listView;

    /**
     * Tap counter, reset to 0 each time the activity is created.
     */
    private int clickCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
        setActionBarTitleAndText(R.string.about, 2131100116);
        setIsBackToMainpage(false);
		// init views

		logoImage = (ImageView) findViewById(R.id.about_logo);
		versionText = (TextView) findViewById(R.id.about_version_text);
		listView = (ListView) findViewById(R.id.about_list);

        clickCount = 0;

		// Each listener receives this activity so it can call back into it; the views must already
		// be bound, or these calls would dereference null.
		actionbar_text.setOnClickListener(new AboutTitleClickListener(this));

		logoImage.setOnClickListener(new AboutLogoClickListener(this));

		logoImage.setOnLongClickListener(new AboutLogoLongClickListener(this));

		// The label is the version prefix string followed by the app's version name. Any exception
		// from the lookup is printed and leaves the text view with its layout default.
		try {
			String fullVersion = context.getResources().getString(
					R.string.version) + Utils.getVersionName(context);
			versionText.setText(fullVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The two arrays pair up by position: each row map's "image" value goes to the image view
		// and its "title" value to the title view.
		SimpleAdapter adapter = new SimpleAdapter(this, buildMenuItems(),
				R.layout.settings_item, new String[] { "image", "title" },
				new int[] {
				R.id.iv_settings_item_image, R.id.tv_settings_item_title });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AboutItemClickListener(this));

	}

	/**
	 * Runs the request synchronously on the calling thread, so it has to run off the Android main
	 * thread. It returns true only for status 200. Any exception aborts the request and returns
	 * false, as does any other status.
	 */
	private boolean checkUrlReachable(String url) {
		boolean flag = false;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				flag = true;
			}
		} catch (Exception e) {
			httpGet.abort();
			return flag;
		}
		return flag;
	}

	/**
	 * Rows are added in a fixed order (update, star mark, user agreement, customer center), so a
	 * row's list position is its index here. Each map uses the keys the adapter expects: "title"
	 * holds a string and "image" holds a drawable resource id.
	 */
	private List<Map<String, Object>> buildMenuItems() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("title", getResources().getString(R.string.version_update));
		map1.put("image", R.drawable.about_update);
		list.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("title", getResources().getString(R.string.start_mark));
		map2.put("image", R.drawable.about_star);
		list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("title", getResources().getString(R.string.user_agreement));
		map3.put("image", R.drawable.about_license);
		list.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("title", getResources().getString(R.string.customer_center));
		map4.put("image", R.drawable.about_customer);
		list.add(map4);

		return list;
	}
}
