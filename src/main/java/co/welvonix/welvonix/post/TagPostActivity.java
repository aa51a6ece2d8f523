/*
 * Hosts the tag post list. It reads the tag and category ids from the launching intent and adds
 * one TagPostFragment under a fixed fragment tag, then lets that fragment handle the back key
 * first.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class TagPostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.mark_list);
        Intent intent = getIntent();
        String tagId = intent.getStringExtra("tag_id");
        String tagCategoryId = intent.getStringExtra("tag_category_id");
        // A recreated activity already has the fragment restored under this tag, so the lookup
        // stops a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentByTag("TagPostFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, TagPostFragment.newInstance(tagId, tagCategoryId), "TagPostFragment");
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        TagPostFragment fragment = (TagPostFragment) getSupportFragmentManager().findFragmentByTag("TagPostFragment");
        // The fragment consumes back only while it shows the tag list; otherwise the normal back
        // handling runs.
        if (fragment == null || !fragment.onBackPressed())
            super.onBackPressed();
    }
}
