package co.welvonix.welvonix.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.UnreadInfo;

import com.growingio.android.sdk.collection.GrowingIO;

import unnamed.DiscoverFirstTabClickListener;
import unnamed.DiscoverPageChangeListener;
import unnamed.DiscoverSecondTabClickListener;
import unnamed.DiscoverThirdTabClickListener;

public class DiscoverFragment extends BaseFragment {

    private ChosenPhotoFragment chosenFragment;
    private FollowPhotoFragment followFragment;
    private AllPhotoFragment allFragment;

    public int currentFragment = 0;

    private ViewPager viewPager;
    private DiscoverPagerAdapter pagerAdapter;

    private RelativeLayout chosenLayout;
    private RelativeLayout followLayout;
    private RelativeLayout allLayout;

    private TextView chosenText;
    private TextView followText;
    private TextView allText;
    private ImageView followDot;
    private ImageView chosenOrange;
    private ImageView followOrange;
    private ImageView allOrange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);

        followDot = (ImageView) view.findViewById(R.id.image_follow);
        chosenOrange = (ImageView) view.findViewById(R.id.image_chosen_orange);
        followOrange = (ImageView) view.findViewById(R.id.image_follow_orange);
        allOrange = (ImageView) view.findViewById(R.id.image_all_orange);
        chosenText = (TextView) view.findViewById(R.id.text_chosen);
        followText = (TextView) view.findViewById(R.id.text_follow);
        allText = (TextView) view.findViewById(R.id.text_all);
        chosenLayout = (RelativeLayout) view.findViewById(R.id.layout_chosen);
        followLayout = (RelativeLayout) view.findViewById(R.id.layout_follow);
        allLayout = (RelativeLayout) view.findViewById(R.id.layout_all);
        setUnreadImage();

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new DiscoverPageChangeListener(this));

        chosenLayout.setOnClickListener(new DiscoverFirstTabClickListener(this));
        followLayout.setOnClickListener(new DiscoverSecondTabClickListener(this));
        allLayout.setOnClickListener(new DiscoverThirdTabClickListener(this));

        if (savedInstanceState == null) {
            chosenFragment = null;
            followFragment = null;
            allFragment = null;
        } else {
            chosenFragment = (ChosenPhotoFragment) findFragmentByPosition(0);
            followFragment = (FollowPhotoFragment) findFragmentByPosition(1);
            allFragment = (AllPhotoFragment) findFragmentByPosition(2);
        }

        if (isNewFollow) {
            isNewFollow = false;
            setUnreadImage();
        }
        if (isNewTimeline) {
            isNewTimeline = false;
            setUnreadImage();
        }

        return view;
    }

    public void setCurrentPage(int pageNum) {
        viewPager.setCurrentItem(pageNum);
        if (pageNum == 1) {
            followFragment.scrollTopAndRefresh();
        }
    }

    public Fragment findFragmentByPosition(int position) {
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getItemId(position));
    }

    public void changeTabStatus(int newFragment) {
        switch (currentFragment) {
            case 0:
                chosenOrange.setVisibility(View.GONE);
                chosenText.setTextColor(getResources().getColor(R.color.welvonix_text_dark));
                break;
            case 1:
                followOrange.setVisibility(View.GONE);
                followText.setTextColor(getResources().getColor(R.color.welvonix_text_dark));
                break;
            case 2:
                allOrange.setVisibility(View.GONE);
                allText.setTextColor(getResources().getColor(R.color.welvonix_text_dark));
                break;
            default:
                break;
        }
        switch (newFragment) {
            case 0:
                chosenOrange.setVisibility(View.VISIBLE);
                chosenText.setTextColor(getResources().getColor(R.color.welvonix_orange));
                break;
            case 1:
                followOrange.setVisibility(View.VISIBLE);
                followText.setTextColor(getResources().getColor(R.color.welvonix_orange));
                break;
            case 2:
                allOrange.setVisibility(View.VISIBLE);
                allText.setTextColor(getResources().getColor(R.color.welvonix_orange));
                break;
            default:
                break;
        }
        currentFragment = newFragment;
    }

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLog("DisFragment onActivityResult");
        switch (currentFragment) {
            case 0:
                chosenFragment.onActivityResult(requestCode, resultCode, data);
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

    public void onNewTimeline() {
        if (followDot != null) {
            setUnreadImage();
        } else {
            isNewTimeline = true;
        }
    }

    public void onGetNewTimeLine() {
        setUnreadImage();
        ((MainPageActivity) mActivity).updateUnreadBadge();
    }

    public void onNewFans() {
        if (followDot != null) {
            setUnreadImage();
        } else {
            isNewFollow = true;
        }
    }

    public void setUnreadImage() {
        NewUser myInfo = getMyInfo();
        boolean new_follow = UnreadInfo.getUnreadFollow(context, myInfo.uid);
        if (followDot != null) {
            MainPageActivity activity = null;
            if (mActivity instanceof MainPageActivity) {
                activity = (MainPageActivity) mActivity;
                // Only update the dot while the discover tab is shown
                if (activity.currentTab != 1) {
                    return;
                }
            }
            if (currentFragment != 1 || activity != null) {
                if (new_follow) {
                    followDot.setVisibility(View.VISIBLE);
                } else {
                    followDot.setVisibility(View.GONE);
                }
            }
        }
    }

    class DiscoverPagerAdapter extends FragmentPagerAdapter {

        public DiscoverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    chosenFragment = new ChosenPhotoFragment();
                    fragment = chosenFragment;
                    GrowingIO.getInstance().trackFragment(mActivity, getChosenFragment(DiscoverFragment.this));
                    break;
                case 1:
                    followFragment = new FollowPhotoFragment();
                    fragment = followFragment;
                    GrowingIO.getInstance().trackFragment(mActivity, getFollowFragment(DiscoverFragment.this));
                    break;
                case 2:
                    allFragment = new AllPhotoFragment();
                    fragment = allFragment;
                    GrowingIO.getInstance().trackFragment(mActivity, getAllFragment(DiscoverFragment.this));
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            switch (position) {
                case 0:
                    chosenFragment = null;
                    break;
                case 1:
                    followFragment = null;
                    break;
                case 2:
                    allFragment = null;
                    break;
                default:
                    break;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.chosen);
                    break;
                case 1:
                    title = getResources().getString(R.string.follow);
                    break;
                case 2:
                    title = getResources().getString(R.string.all);
                    break;
                case 3:
                    title = getResources().getString(R.string.square);
                    break;
                default:
                    break;
            }
            return title;
        }
    }

    public static ChosenPhotoFragment getChosenFragment(DiscoverFragment fragment) {
        return fragment.chosenFragment;
    }

    public static FollowPhotoFragment getFollowFragment(DiscoverFragment fragment) {
        return fragment.followFragment;
    }

    public static AllPhotoFragment getAllFragment(DiscoverFragment fragment) {
        return fragment.allFragment;
    }

    public static ViewPager getViewPager(DiscoverFragment fragment) {
        return fragment.viewPager;
    }
}
