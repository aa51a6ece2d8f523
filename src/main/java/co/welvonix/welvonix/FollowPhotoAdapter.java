/*
 * Lists timeline posts held by NewPostListUtil and adds a load-more footer row when pull-up is
 * enabled. The util supplies both the posts and their row views, so the adapter keeps no data.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;

import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.NewPostListUtil;

public class FollowPhotoAdapter extends BaseListAdapter {

    private NewPostListUtil postListUtil;

    public FollowPhotoAdapter(NewPostListUtil postListUtil) {
        this.postListUtil = postListUtil;
    }

    @Override
    public int getCount() {
        int count = postListUtil.getPostListSize();
        // With pull-up on, 5 posts give a count of 6, and position 5 is the footer.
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

    // 0: load-more footer, 1: post item
    @Override
    public int getItemViewType(int position) {
        return getIsPullUpEnable() && position == getCount() - 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // The footer receives true only when at least 5 posts are present, the same number the
            // fragment sends as offset.
            return getLoadmoreFooterView(parent, getIsPullUpEnable() && postListUtil.getPostListSize()>=5);

        } else {
            return postListUtil.getNewPostView(convertView, parent, position, 4, false);
        }
    }

}
