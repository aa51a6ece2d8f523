/*
 * Rank explanation screen that reports an analytics event on each open, then shows the info layout
 * under the rank_info title.
 */
package co.welvonix.welvonix;

import android.os.Bundle;

import co.welvonix.utils.BaseActivity;

public class HotBoardInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		reportEventToUmeng("热萌榜：点击说明页的数量");
		
		setContentView(R.layout.hotboard_info_layout);
		
		setActionBarTitle(R.string.rank_info);
	}
}
