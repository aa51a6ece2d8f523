package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.UnreadInfo;

import unnamed.DiscoverPageListener;
import unnamed.ChosenTabClickListener;
import unnamed.FollowTabClickListener;
import unnamed.AllTabClickListener;
import unnamed.DiscoverPagerAdapter;

/**
 * Hosts three swipeable photo feeds in a ViewPager with a tab strip above it; the tabs are indexed
 * 0, 1 and 2, matching currentFragment and the pager positions.
 */
public class DiscoverFragment extends BaseFragment {

	private ViewPager viewPager;
	private DiscoverPagerAdapter pagerAdapter;

	private RelativeLayout chosenTab;
	private RelativeLayout followTab;
	private RelativeLayout allTab;
	private ImageView followUnreadIcon;
	private ImageView chosenIndicator;
	private ImageView followIndicator;
	private ImageView allIndicator;
	private TextView chosenLabel;
	private TextView followLabel;
	private TextView allLabel;
	
	/**
	 * These stay null until the pager creates the pages or a saved state is restored, so callers
	 * that dereference them assume the page already exists.
	 */
	private ChosenPhotoFragment chosenFragment;
	private FollowPhotoFragment followFragment;
	private AllPhotoFragment allFragment;

	/*
	 * 0: 精选 1: 关注，2，全部
	 */
	public int currentFragment = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.discover_view, container, false);

		followUnreadIcon = (ImageView) root.findViewById(R.id.follow_unread_icon);
		chosenIndicator = (ImageView) root.findViewById(R.id.chosen_indicator);
		followIndicator = (ImageView) root.findViewById(R.id.follow_indicator);
		allIndicator = (ImageView) root.findViewById(R.id.all_indicator);
		chosenLabel = (TextView) root.findViewById(R.id.chosen_label);
		followLabel = (TextView) root.findViewById(R.id.follow_label);
		allLabel = (TextView) root.findViewById(R.id.all_label);
		chosenTab = (RelativeLayout) root.findViewById(R.id.chosen_tab);
		followTab = (RelativeLayout) root.findViewById(R.id.follow_tab);
		allTab = (RelativeLayout) root.findViewById(R.id.all_tab);
		
		setUnreadImage();
		
		viewPager = (ViewPager) root.findViewById(R.id.discover_view_pager);
		pagerAdapter = new DiscoverPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 keeps all three pages alive once created, so the fragment references held
		// here stay attached while the user swipes.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new DiscoverPageListener(this));

		chosenTab.setOnClickListener(new ChosenTabClickListener(this));
		followTab.setOnClickListener(new FollowTabClickListener(this));
		allTab.setOnClickListener(new AllTabClickListener(this));

		// On a fresh start the pager has not built any pages yet; after a restore the child
		// fragments already exist and are looked up by the tag the pager gave them.
		if (savedInstanceState == null) {
			chosenFragment = null;
			followFragment = null;
			allFragment = null;
		} else {
			chosenFragment = (ChosenPhotoFragment) findFragmentByPosition(0);
			followFragment = (FollowPhotoFragment) findFragmentByPosition(1);
			allFragment = (AllPhotoFragment) findFragmentByPosition(2);
		}
		
		// Unread events that arrived before the views existed were only flagged; they are applied
		// here now that followUnreadIcon is bound.
		if (isNewFollow) {
			isNewFollow = false;
			setUnreadImage();
		}
		if (isNewTimeline) {
			isNewTimeline = false;
			setUnreadImage();
		}
		return root;
	}
	
	/**
	 * Selecting page 1 also scrolls the follow feed to the top and refreshes it, which needs
	 * followFragment to be non-null by then.
	 */
	public void setCurrentPage(int pageNum){
		viewPager.setCurrentItem(pageNum);
		if(pageNum == 1){
			followFragment.scrollTopAndRefresh();
		}
	}
	
	/**
	 * Rebuilds the tag FragmentPagerAdapter gives its pages,
	 * "android:switcher:<pagerId>:<itemId>"; if the adapter changes its item ids, this lookup
	 * returns null.
	 */
	public Fragment findFragmentByPosition(int position) {
		FragmentManager fm = getChildFragmentManager();
		return fm.findFragmentByTag("android:switcher:" + viewPager.getId()
				+ ":" + pagerAdapter.getItemId(position));
	}

	/**
	 * The previous tab is greyed out before the new one is marked red, so currentFragment must
	 * still hold the old index when the first switch runs. Any other index is ignored.
	 */
	public void changeTabStatus(int position) {
		
		switch (currentFragment) {
		case 0:
			chosenIndicator.setVisibility(View.GONE);
			chosenLabel.setTextColor(getResources().getColor(R.color.font_gray));
			break;

		case 1:
			followIndicator.setVisibility(View.GONE);
			followLabel.setTextColor(getResources().getColor(R.color.font_gray));
			break;

		case 2:
			allIndicator.setVisibility(View.GONE);
			allLabel.setTextColor(getResources().getColor(R.color.font_gray));
			break;

		default:
			break;
		}
		
		switch (position) {
		case 0:
			chosenIndicator.setVisibility(View.VISIBLE);
			chosenLabel.setTextColor(getResources().getColor(R.color.font_red));
			break;

		case 1:
			followIndicator.setVisibility(View.VISIBLE);
			followLabel.setTextColor(getResources().getColor(R.color.font_red));
			break;

		case 2:
			allIndicator.setVisibility(View.VISIBLE);
			allLabel.setTextColor(getResources().getColor(R.color.font_red));
			break;

		default:
			break;
		}

		currentFragment = position;
	}

	/**
	 * Refreshes only the visible tab; the matching page fragment must already be set.
	 */
	public void onTabRefresh() {

		switch (currentFragment) {
		case 0:
			chosenFragment.scrollTopAndRefresh();
			break;

		case 1:
			followFragment.scrollTopAndRefresh();
			break;

		case 2:
			allFragment.scrollTopAndRefresh();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Forwards the result only to the page on screen, so a result meant for another tab is not
	 * delivered to it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mLog("DisFragment onActivityResult");
		switch (currentFragment) {
		case 0:
			chosenFragment.onActivityResult(requestCode, resultCode, data);;
			break;

		case 1:
			followFragment.onActivityResult(requestCode, resultCode, data);
			break;

		case 2:
			allFragment.onActivityResult(requestCode, resultCode, data);
			break;

		default:
			break;
		}		
	}
	
	/**
	 * When the view is not created yet, the event is kept as a flag and applied in onCreateView.
	 */
	public void onNewTimeline(){
		if(followUnreadIcon != null){
			setUnreadImage();
		} else {
			isNewTimeline = true;
		}
	}
	
	public void onGetNewTimeLine(){
		setUnreadImage();
		((MainPageActivity) mActivity).updateUnreadImage();
	}
	
	public void onNewFans(){
		if(followUnreadIcon != null){
			setUnreadImage();
		} else {
			isNewFollow = true;
		}
	}
	
	/**
	 * Does nothing while the host MainPageActivity shows a tab other than 1. When the host is some
	 * other activity, the icon is left alone while the follow page (1) is current.
	 */
	public void setUnreadImage(){
		NewUser myInfo = getMyInfo();
		
		// getMyInfo() must return a user here, because uid is read before any view check.
		boolean unreadFollow = UnreadInfo.getUnreadFollow(context, myInfo.uid);
		if(followUnreadIcon != null){
			MainPageActivity mainPageActivity = null;
			if(mActivity instanceof MainPageActivity){
				mainPageActivity = (MainPageActivity) mActivity;
				if(mainPageActivity.currentTab != 1){
					return;
				}
			}
			
			if(currentFragment != 1 || mainPageActivity != null){
				if(unreadFollow){
					followUnreadIcon.setVisibility(View.VISIBLE);
				} else {
					followUnreadIcon.setVisibility(View.GONE);
				}
			}			
		}		
	}
	
	public static ChosenPhotoFragment getChosenFragment(DiscoverFragment discoverFragment){
		return discoverFragment.chosenFragment;
	}
	
	public static FollowPhotoFragment getFollowFragment(DiscoverFragment discoverFragment){
		return discoverFragment.followFragment;
	}
	
	public static AllPhotoFragment getAllFragment(DiscoverFragment discoverFragment){
		return discoverFragment.allFragment;
	}

	public static ViewPager getViewPager(DiscoverFragment discoverFragment){
		return discoverFragment.viewPager;
	}
	
	public static ChosenPhotoFragment setChosenFragment(
			DiscoverFragment discoverFragment, ChosenPhotoFragment f) {
		discoverFragment.chosenFragment = f;
		return discoverFragment.chosenFragment;
	}
	
	public static FollowPhotoFragment setFollowFragment(
			DiscoverFragment discoverFragment, FollowPhotoFragment f) {
		discoverFragment.followFragment = f;
		return discoverFragment.followFragment;
	}

	public static AllPhotoFragment setAllFragment(
			DiscoverFragment discoverFragment, AllPhotoFragment f) {
		discoverFragment.allFragment = f;
		return discoverFragment.allFragment;
	}

	
}
