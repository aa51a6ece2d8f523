/*
 * Hosts a TagFragment in the content area and passes on the tag-selection options from the
 * launching intent. This activity applies its own defaults, such as upload type 3 and
 * is_choosed_tag true.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class TagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_select_tag);

        Intent intent = getIntent();

        int type = intent.getIntExtra("upload_type",3);
        int showTagType = intent.getIntExtra("show_tag_type",0);
        boolean isAddAll = intent.getBooleanExtra("is_add_all",false);
        boolean isSetResult = intent.getBooleanExtra("is_set_result",false);
        boolean isChosenTag = intent.getBooleanExtra("is_choosed_tag",true);
        String tagId = intent.getStringExtra("tag_id");
        String tagCategoryId = intent.getStringExtra("tag_category_id");

        // After a configuration change the fragment manager restores the fragment under this tag,
        // so a new one is added only on first creation.
        if (getSupportFragmentManager().findFragmentByTag("TagFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(android.R.id.content,
                    TagFragment.newInstance(type,showTagType,isAddAll,isSetResult,isChosenTag,tagId,tagCategoryId),
                    "TagFragment");
            transaction.commit();

        }

    }
}
