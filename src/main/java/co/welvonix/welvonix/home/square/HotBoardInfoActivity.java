/*
 * Shows the hot board explanation screen, reporting a fixed event through Utils.reportEventToUmeng
 * each time it is created.
 */
package co.welvonix.welvonix.home.square;

import android.os.Bundle;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

public class HotBoardInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.reportEventToUmeng("热萌榜：点击说明页的数量");
        setContentView(R.layout.activity_hotboard_info);
        setActionBarTitle(R.string.hotboard_info);
    }
}
