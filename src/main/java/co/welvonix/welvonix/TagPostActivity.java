/*
 * Hosts a TagPostFragment for the tag ids in the launching intent and lets that fragment handle
 * the back key first.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class TagPostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_select_tag);

        Intent intent = getIntent();

        String tagId = intent.getStringExtra("tag_id");
        String tagCategoryId = intent.getStringExtra("tag_category_id");

        // Added only when no fragment with this tag exists, so a restored instance is not
        // duplicated.
        if (getSupportFragmentManager().findFragmentByTag("TagPostFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(android.R.id.content,
                    TagPostFragment.newInstance(tagId,tagCategoryId),
                    "TagPostFragment");
            transaction.commit();

        }

    }

    @Override
    public void onBackPressed() {
        TagPostFragment fragment = (TagPostFragment) getSupportFragmentManager().findFragmentByTag("TagPostFragment");

        // The default back action runs when no fragment is found or the fragment returns false,
        // that is, when it was not in tag mode.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

}
