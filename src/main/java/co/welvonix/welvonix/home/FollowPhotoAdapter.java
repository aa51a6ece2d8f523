/*
 * Adapts the post list held by a NewPostListUtil to a list view, adding one footer row at the end
 * when pull-up loading is on. Post rows are built by the util, so the adapter stores no posts of
 * its own.
 */
package co.welvonix.welvonix.home;

import android.view.View;
import android.view.ViewGroup;

import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.NewPostListUtil;

public class FollowPhotoAdapter extends BaseListAdapter {

    private NewPostListUtil postListUtil;

    public FollowPhotoAdapter(NewPostListUtil util) {
        postListUtil = util;
    }

    @Override
    public int getCount() {
        int count = postListUtil.getPostListSize();
        return getIsPullUpEnable() ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only the last row, and only when pull-up is on. Every post row is type 1.
        int footerType = getIsPullUpEnable() && position == getCount() - 1 ? 0 : 1;
        return footerType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The footer gets true only when at least 5 posts are loaded. For example, 3 posts pass
        // false.
        return viewType == 0 ? getLoadmoreFooterView(parent, getIsPullUpEnable() && postListUtil.getPostListSize() >= 5) :
                postListUtil.getNewPostView(convertView,parent,position, 4, false);
    }
}
