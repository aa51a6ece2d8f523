/*
 * Base grid adapter that owns one load-more footer, created lazily and reused on every bind. The
 * pull-up flag decides whether the footer's image and text area are shown. The setters call
 * notifyDataSetChanged so the grid rebinds and picks up the change.
 */
package co.welvonix.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import co.welvonix.welvonix.R;
import co.welvonix.view.RefreshViewFooter;

public abstract class BaseGridAdapter extends BaseAdapter{
	private boolean pullUpEnabled;
	private RefreshViewFooter footerView;
	
	public void setPullUpEnable(boolean enable){
		this.pullUpEnabled=enable;
		notifyDataSetChanged();
	}
	
	public boolean getIsPullUpEnable(){
		return pullUpEnabled;
	}
	
	public final int getFooterViewStatus(){
		// Returns 0 before the footer exists.
		return footerView!=null?footerView.getStatus():0;
	}
	
	public final void setFooterViewStatus(int status){
		if(footerView!=null){
			footerView.setStatus(status);
			notifyDataSetChanged();
		}
	}
	
	public RefreshViewFooter getLoadmoreFooterView(Context context, ViewGroup parent, boolean isVisible){
        if(footerView==null){
        	// Created once per adapter with the full screen width so it spans the grid row. Later
        	// calls reuse this same view.
        	footerView=new RefreshViewFooter(parent.getContext());
        	AbsListView.LayoutParams params=new AbsListView.LayoutParams(Utils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        	footerView.setLayoutParams(params);
        	if(getIsPullUpEnable()){
        		footerView.setStatus(RefreshViewFooter.MORE);
        	}
        }
       
	    if(getIsPullUpEnable()){
	        footerView.findViewById(R.id.load_more_image).setVisibility(View.VISIBLE);  
	        footerView.findViewById(R.id.load_more_layout_1).setVisibility(View.VISIBLE);   
	        // Status 1 is set when the footer is created, not on each bind.
	    }else{
	        footerView.findViewById(R.id.load_more_image).setVisibility(View.GONE);  
	        footerView.findViewById(R.id.load_more_layout_1).setVisibility(View.GONE);
	    }
	    // INVISIBLE hides the footer but keeps its space in the layout.
	    if(isVisible)
	        footerView.setVisibility(View.VISIBLE);
	    else
	        footerView.setVisibility(View.INVISIBLE);
	    return footerView;
	}
}
