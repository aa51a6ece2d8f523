/*
 * Builds the bottom tab bar from layout_main_tab and reports taps on its five tabs to a single
 * OnTabClickListener as an index from 0 to 4. The taps pass through listener objects that call the
 * static dispatch methods. The bar also shows unread state: a dot on discover from the stored
 * follow flag, a dot on me set by the caller, and a count badge summing message, chat and customer
 * service counts. The context must be a BaseActivity, because the current uid is read from it.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.DatabaseUtils;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.kefu.HuanXinHelper;

import java.util.List;

import unnamed.MainTabFifthClickListener;
import unnamed.MainTabFirstClickListener;
import unnamed.MainTabFourthClickListener;
import unnamed.MainTabSecondClickListener;
import unnamed.MainTabThirdClickListener;

/**
 * Bottom tab bar of the main page. Tab 0 is the "+" button for a new post; tabs 1 to 4 are
 * discover, square, mall and me. Discover and me carry a red dot for unread news.
 */
public class MainTabView extends LinearLayout {

	private BaseActivity activity;
	private OnTabClickListener onTabClickListener;
	private View[] tabs;
	private ImageView discoverDot;
	private ImageView meDot;

	public interface OnTabClickListener {
		void onTabClick(int index);
	}

	public MainTabView(Context context) {
		this(context, null);
	}

	public MainTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (BaseActivity) context;
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.layout_main_tab, this);

		// The array order fixes the index each tab reports and the index that selectTab and
		// unSelectTab take: 0 camera, 1 discover, 2 square, 3 mall, 4 me.
		tabs = new View[] {
				findViewById(R.id.layout_tab_camera),
				findViewById(R.id.layout_tab_discover),
				findViewById(R.id.layout_tab_square),
				findViewById(R.id.layout_tab_mall),
				findViewById(R.id.layout_tab_me)
		};
		discoverDot = (ImageView) findViewById(R.id.image_discover_dot);
		meDot = (ImageView) findViewById(R.id.image_me_dot);

		tabs[0].setOnClickListener(MainTabFirstClickListener.create(this));
		tabs[1].setOnClickListener(MainTabSecondClickListener.create(this));
		tabs[2].setOnClickListener(MainTabFourthClickListener.create(this));
		tabs[3].setOnClickListener(MainTabThirdClickListener.create(this));
		tabs[4].setOnClickListener(MainTabFifthClickListener.create(this));
	}

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}

	private void onTabClick(int index) {
		// Taps made before a listener is set are dropped.
		if (onTabClickListener != null) {
			onTabClickListener.onTabClick(index);
		}
	}

	/**
	 * Only marks the given tab; callers clear the others with clearTab or unSelectTab, and an
	 * index outside 0 to 4 throws.
	 */
	public void selectTab(int tab) {
		tabs[tab].setSelected(true);
	}

	public void unSelectTab(int tab) {
		tabs[tab].setSelected(false);
	}

	public void clearTab() {
		// The loop starts at 1, so the camera tab's selected state is left as it is.
		for (int i = 1; i < tabs.length; i++) {
			tabs[i].setSelected(false);
		}
	}

	// 发现tab的红点：关注的人有新动态
	public void setUnreadDiscover() {
		boolean newFollow = UnreadInfo.getUnreadFollow(activity, activity.getMyUid());
		discoverDot.setVisibility(newFollow ? View.VISIBLE : View.GONE);
	}

	public void setUnreadMe(boolean isVisible) {
		meDot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows on the badge the sum of unread likes, replies, mentions and system messages, unread
	 * chat messages and unread customer service messages; 0 hides it, above 99 shows an ellipsis.
	 */
	public void setUnreadMessage(BadgeView badge) {
		// Example: a stored summary with 2 likes, 1 reply and no mentions or system messages,
		// chats holding 5 unread, and 0 customer service messages gives 8, shown as "8"; a total
		// of 120 shows the ellipsis instead.
		int count = 0;
		String myUid = activity.getMyUid();
		LastMessage lastMessage = UnreadInfo.getLastMessage(activity, myUid);
		if (lastMessage != null) {
			count += lastMessage.unread_like_count + lastMessage.unread_reply_count
					+ lastMessage.unread_mention_count + lastMessage.unread_system_count;
		}
		// Chat briefs come from the local database for the current user, and each one adds its own
		// unread count.
		List<ChatBrief> chatBriefs = DatabaseUtils.getAllChatBrief(myUid, myUid);
		for (ChatBrief chatBrief : chatBriefs) {
			count += chatBrief.unreadCount;
		}
		count += HuanXinHelper.getUnreadMsgCount();

		if (count == 0) {
			badge.setVisibility(View.GONE);
		} else {
			badge.setVisibility(View.VISIBLE);
			if (count > 99) {
				badge.setText(R.string.ellipsis);
			} else {
				badge.setText(String.valueOf(count));
			}
		}
	}

	// Entry points used by the generated click listeners
	public static void dispatchCameraClick(MainTabView view, View v) {
		// The clicked view is ignored; each dispatch method reports a fixed index.
		view.onTabClick(0);
	}

	public static void dispatchDiscoverClick(MainTabView view, View v) {
		view.onTabClick(1);
	}

	public static void dispatchSquareClick(MainTabView view, View v) {
		view.onTabClick(2);
	}

	public static void dispatchMallClick(MainTabView view, View v) {
		view.onTabClick(3);
	}

	public static void dispatchMeClick(MainTabView view, View v) {
		view.onTabClick(4);
	}
}
