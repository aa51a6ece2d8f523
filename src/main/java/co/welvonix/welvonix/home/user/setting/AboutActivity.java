/*
 * Shows the about screen: the app version, a logo with click and long-click listeners, and a
 * four-row list whose taps either fetch a remote document or open a web view. Tapping one of the
 * first two rows builds an address that embeds the version and starts a single RxJava load backed
 * by an OkHttp callback. Any earlier load is cancelled first. Listeners in other packages reach
 * the click counter, the row dispatch and the fetch through static accessors, because the fields
 * and helpers are private.
 */
package co.welvonix.welvonix.home.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import unnamed.UserAgreementClickListener;
import unnamed.AboutClickListener;
import unnamed.AboutLongClickListener;
import unnamed.AboutUrlSubscriber;
import unnamed.SubscriberCallback;

public class AboutActivity extends BaseActivity {

    private ImageView logoImage;
    private TextView versionText;
    private ListView aboutList;
    /**
     * Counter that the logo listeners can read, bump and reset through the static accessors below;
     * onCreate resets it to 0 each time the activity is created.
     */
    private int clickCount;
    /**
     * Holds the current document load so a later tap can cancel it before starting another; it is
     * null until the first load.
     */
    private Subscription subscription;

    public static String replaceUrlExtension(String filename, String url) {
        return url.replace(filename, filename.substring(0, filename.length() - filename.lastIndexOf('.') + 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initialize
        setContentView(R.layout.activity_about);
        setActionBarTitleAndText(R.string.about_title, R.string.license);
        setIsBackToMainpage(false);

        logoImage = (ImageView) findViewById(R.id.image_logo);
        versionText = (TextView) findViewById(R.id.about_version);
        aboutList = (ListView) findViewById(R.id.about_list);
        clickCount = 0;


        //customize setting
        actionbar_text.setOnClickListener(new UserAgreementClickListener(this));
        logoImage.setOnClickListener(new AboutClickListener(this));
        logoImage.setOnLongClickListener(new AboutLongClickListener(this));

        //get current version to show
        try {
            // Appends the version name to the localized prefix; if the lookup throws, the catch
            // leaves the label at its layout default instead of failing the screen.
            String version = context.getResources().getString(R.string.about_version) + Utils
                    .getVersionName(context);
            versionText.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //fill the listview with the local entries
        SimpleAdapter adapter = new SimpleAdapter(this, buildItems(), R.layout.list_about, new
                String[]{"image", "title"}, new int[]{R.id.image, R.id.title});
        // The adapter's "image" and "title" keys must match the keys written by buildItems, or
        // rows render without an icon or title.
        aboutList.setAdapter(adapter);
        // SimpleAdapter reports each row's position as its id, so the id seen in handleItemClick
        // is 0 to 3, in the order buildItems adds the rows.
        aboutList.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));

    }

    /**
     * Chooses the action by row id: rows 0 and 1 fetch a document whose name embeds the version,
     * rows 2 and 3 open a web view, and any other id does nothing.
     */
    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        String versionName;
        try {
            versionName = Utils.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback used only when the version lookup throws, so the document address can still
            // be built.
            versionName = "1.4";
        }

        if (id == 0) {
            //功能简介
            loadDocument("http://cdn.examplepet.example/functionv" + versionName + ".html", versionName,
                    id);

        } else if (id == 1) {
            // Same pattern as row 0: with version name 2.3 the name becomes the fixed prefix, then
            // 2.3, then .html, so each release maps to its own document.
            loadDocument("http://cdn.examplepet.example/updatedescriptionv" +
                            versionName + ".html",
                    versionName, id);
        } else if (id == 2) {
            //jump to webview of the official website
            ActivityUtils.startWelvonixWebViewActivity("http://www.examplepet.example/?look=1", "\u793a\u4f8b\u5b98\u7f51", mActivity);
        } else if (id == 3) {
            //jump to weibo
            ActivityUtils.startWelvonixWebViewActivity(
                    "http://weibo.cn/examplepet?vt=4&st=2f1c",
                    getResources().getString(R.string.welvonix_weibo), mActivity);
        }
    }

    /**
     * Starts one document load and passes the row id, url and version to AboutUrlSubscriber, which
     * receives whatever fetchUrl emits.
     */
    private void loadDocument(String url, String versionName, long id) {
        // Unsubscribing the previous load keeps only the newest load subscribed when rows are
        // tapped quickly.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Observable.create runs fetchUrl only on subscription, which happens right away here; no
        // scheduler is applied, and the network call leaves the calling thread only because
        // OkHttp's enqueue is asynchronous.
        subscription = Observable.<String>create(subscriber -> fetchUrl(url, subscriber))
                .subscribe(new AboutUrlSubscriber(this, id, url,
                versionName));
        addSubscription(subscription);
    }

    /**
     * Builds a GET request and enqueues it on a new OkHttpClient for each call; SubscriberCallback
     * receives both the activity and the subscriber so it can pass the outcome on.
     */
    private void fetchUrl(String url, Subscriber<? super String> subscriber) {
        Request request = new Request.Builder().url(url).build();

        new OkHttpClient().newCall(request).enqueue(new SubscriberCallback(this, subscriber));
    }

    public static void incrementClickCount(AboutActivity activity) {
        activity.clickCount++;
    }

    public static int getClickCount(AboutActivity activity) {
        return activity.clickCount;
    }

    public static void setClickCount(AboutActivity activity, int clickCount) {
        activity.clickCount = clickCount;
    }

    public static void dispatchItemClick(AboutActivity activity, AdapterView<?> parent, View view, int position, long id) {
        activity.handleItemClick(parent, view, position, id);
    }

    public static void fetchUrl(AboutActivity activity, String url, Subscriber<? super String> subscriber) {
        activity.fetchUrl(url, subscriber);
    }

    /**
     * Row order here fixes the ids that handleItemClick switches on: function 0, update 1, website
     * 2, weibo 3. Each map holds a title string and a drawable resource id.
     */
    private List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> list = new ArrayList<>();

        final Map<String, Object> function = new HashMap<>();
        function.put("title", getResources().getString(R.string.about_function));
        function.put("image", R.drawable.about_introduction);
        list.add(function);

        Map<String, Object> update = new HashMap<>();
        update.put("title", getResources().getString(R.string.about_update));
        update.put("image", R.drawable.about_upgrade);
        list.add(update);

        Map<String, Object> website = new HashMap<>();
        website.put("title", getResources().getString(R.string.about_website));
        website.put("image", R.drawable.about_website);
        list.add(website);

        Map<String, Object> weibo = new HashMap<>();
        weibo.put("title", getResources().getString(R.string.about_weibo));
        weibo.put("image", R.drawable.about_weibo);
        list.add(weibo);

        return list;
    }

}
