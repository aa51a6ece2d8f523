/*
 * Shows a pull-to-refresh list of posts loaded from the "postlist" endpoint, followed by one
 * load-more footer row. NewPostListUtil holds the posts and builds each post row, while
 * ImageAdapter only decides whether a position is a post row or the footer. lastUpdateTime is the
 * cursor sent with requests that don't clear the cache. It is set to 0 in onCreate, and the static
 * setter lets code outside the class store a new value. onCreate sets up the list and scroll
 * listener before it sends the first clearing request, and onReload and a successful delete result
 * both scroll to the top and refresh.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.NewPostListUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import unnamed.HelpListScrollListener;
import unnamed.PostListResponseHandler;

public class HelpListActivity extends BaseListActivity
{
  private NewPostListUtil postListUtil;
  private double lastUpdateTime;
  private ImageAdapter imageAdapter;

  /**
   * Writes the field on the given activity and returns the same value, so a caller can store and
   * use it in one expression.
   */
  public static double setLastUpdateTime(HelpListActivity activity, double lastUpdateTime) {
    activity.lastUpdateTime = lastUpdateTime;
    return lastUpdateTime;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_helplist);
    showMyDialog(2131100065, true);
    setActionBarTitle(R.string.title_helper_notify);
    
    lastUpdateTime = 0;
    postListUtil = new NewPostListUtil(this, false);
    initListView();
    
    // Passing true sends no last_update_time, so the first load asks for the list from the start.
    onPullToRefresh(true);
  }
  
  private void initListView()
  {
    PullToRefreshListView pullRefreshListView = (PullToRefreshListView)findViewById(R.id.helplist);
    imageAdapter = new ImageAdapter(this);
    initPullRefreshListView(pullRefreshListView, imageAdapter, imageLoader);
    setListScrollListener(new HelpListScrollListener(this));
  }
  
  @Override
  public void onPullToRefresh(boolean clearCache)
  {
    RequestParams params = new RequestParams();
    // A clearing refresh leaves the cursor out, while a paging load sends the stored time as text,
    // for example "0.0" if nothing has changed it since onCreate.
    if(!clearCache)
      params.add("last_update_time", String.valueOf(lastUpdateTime));
    
    WelvonixHttpClient.get(mActivity, "postlist", params, new PostListResponseHandler(this, clearCache));
  }
  
  public class ImageAdapter extends BaseListAdapter
  {
    final HelpListActivity activity;
    
    public ImageAdapter(final HelpListActivity activity)
    {
      super();
      this.activity = activity;
    }   
    
    @Override
    public int getCount()
    {
        // The extra slot holds the load-more footer, which getItemViewType places after the last
        // post.
        return postListUtil.getPostListSize() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
      return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
      // Only the final slot counts as the footer (type 0), and every other position is a post row
      // (type 1).
      int itemViewType = 1;
      if(position == getCount() - 1)
      {
        itemViewType = 0;
      }
      return itemViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      int viewType = getItemViewType(position);
      // The footer is enabled only when pull-up is on and at least 20 posts are loaded. With 5
      // posts, getCount is 6, position 5 is the footer and positions 0–4 are post rows drawn by
      // postListUtil.
      return(viewType == 0) ? getLoadmoreFooterView(parent, (getIsPullUpEnable() && postListUtil.getPostListSize() >= 20)) : postListUtil.getNewPostView(convertView, parent, position, 8, false);
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode != RESULT_OK)
      return;
    
    switch (requestCode) 
    {
      case 16:
        // A result whose isDelete extra is true scrolls to the top and refreshes, and any other OK
        // result for this request code changes nothing.
        if(data.getBooleanExtra("isDelete", false))
        {
          scrollTopAndRefresh();
        }
        
        break;
    }
  }
  
  @Override
  public void onReload()
  {
    super.onReload();
    
    scrollTopAndRefresh();
  }
}
