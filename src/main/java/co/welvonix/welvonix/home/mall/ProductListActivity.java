/*
 * Hosts a single TopicDetailBaseFragment full screen. onCreate reads the "type" extra, picks the
 * matching string extra through getFragmentParam and adds the fragment under a fixed tag. Back
 * presses go to the fragment first.
 */
package co.welvonix.welvonix.home.mall;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class ProductListActivity extends BaseActivity {

    /**
     * The fixed tag lets onCreate find a fragment the FragmentManager restored after recreation,
     * so no second copy is added over android.R.id.content.
     */
    private final String fragmentTag = "PRODUCT_LIST_FRAGMENT";

    /**
     * Values of the "type" extra. They also select the fragment subclass in
     * TopicDetailBaseFragment.newInstance.
     */
    public static final int SEARCH_RESULT = 0;
    public static final int CATEGORY_TYPE = 1;
    public static final int PRODUCT_TOPIC = 2;
    public static final int PRODUCT_BUY = 3;
    public static final int PRODUCT_MENGGE = 4;


    TopicDetailBaseFragment topicFragment;
    int contentType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();

        contentType = getIntent().getIntExtra("type", PRODUCT_TOPIC);
        // 初始化Fragment(此处使用保存下来的Tag 与 Fragment)
        topicFragment =
                (TopicDetailBaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (null == topicFragment) {
            topicFragment =
                    TopicDetailBaseFragment.newInstance(contentType, getFragmentParam(),
                            getIntent().getStringExtra("childCategoryList"));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, topicFragment, fragmentTag);
            ft.commit();
        }

    }

    String getFragmentParam() {
        // Stays empty when contentType matches no case. For example, a type of 7 passes "" to the
        // fragment as its param.
        String ret = "";
        switch (contentType) {
            case CATEGORY_TYPE:
                ret = getIntent().getStringExtra("category_id");
                break;
            case PRODUCT_BUY:
            case PRODUCT_MENGGE:
            case PRODUCT_TOPIC:
                ret = getIntent().getStringExtra("topic_id");
                break;
            case SEARCH_RESULT:
                ret = getIntent().getStringExtra("search_content");
                break;
        }
        return ret;
    }


    @Override
    public void onBackPressed() {
        // The fragment returns true when it closed an open search box, background or category
        // panel. Only when it returns false does the activity handle back normally.
        if (!topicFragment.onBack()) {
            super.onBackPressed();
        }
    }

}
