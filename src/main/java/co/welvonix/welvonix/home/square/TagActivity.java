/*
 * Hosts TagFragment over the whole content area and passes it the intent extras, with their
 * defaults.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class TagActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitle(R.string.mark_list);
		
		Intent intent = getIntent();

		// Missing extras fall back to upload type 3, show type 0, add-all off, set-result off and
		// chosen-tag on; the two string extras are null when absent.
		int uploadType = intent.getIntExtra("upload_type", 3);
		int showTagType = intent.getIntExtra("show_tag_type", 0);
		boolean isAddAll = intent.getBooleanExtra("is_add_all", false);
		boolean isSetResult = intent.getBooleanExtra("is_set_result", false);
		boolean isChosenTag = intent.getBooleanExtra("is_choosed_tag", true);	
		String tag = intent.getStringExtra("tag_id");
		String tagCategory = intent.getStringExtra("tag_category_id");
		// Add the tag fragment only if it is not already there.
		if (getSupportFragmentManager().findFragmentByTag("TagFragment") == null) {
			// After the activity is recreated, the fragment manager has already restored the
			// fragment under this tag, so a second add would stack another copy over the content
			// view.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, TagFragment.newInstance(uploadType,
					showTagType, isAddAll, isSetResult, 
					isChosenTag, tag, tagCategory), "TagFragment");
			ft.commit();
		}
		
	}
		
}
