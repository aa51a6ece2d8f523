/*
 * Base fragment that caches its host BaseActivity and the application context, and forwards
 * dialogs and JSON decoding to that activity. It shows a reload view when there is no network and
 * collects Rx subscriptions, which onDestroy cancels together with the activity's tagged HTTP
 * calls. Lifecycle and visibility events are also reported to the VdsAgent analytics agent. The
 * current user is resolved in this order: the application, then saved preferences, then a copy
 * taken at attach time.
 */
package co.welvonix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import unnamed.FragmentReloadListener;

@Instrumented
public class BaseFragment extends Fragment {

    public Context context;
    public BaseActivity mActivity;
    public BaseFragment mFragment;
    private FrameLayout noNetworkLayout = null;
    public boolean isNewTimeline=false;
    public boolean isNewFollow=false;
    /**
     * Unsubscribed in onDestroy. After that, an RxJava CompositeSubscription unsubscribes any
     * subscription added to it straight away.
     */
    public CompositeSubscription mCompositeSubscription= new CompositeSubscription();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragment = this;
        // The host must be a BaseActivity or this cast throws. The user fetched here becomes the
        // fallback that resolveMyInfo uses when the fragment has no activity.
        mActivity = (BaseActivity) activity;
        context = mActivity.getApplicationContext();
        cachedUser= mActivity.getMyInfo();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        // Refreshed on each resume so the fields point at the current host activity.
        mActivity = (BaseActivity) getActivity();
        context = mActivity.getApplicationContext();
        super.onResume();
    }

    /**
     * 被点击重新加载的函数,在fragment里override
     **/
    public void onReload() {}

    /**
     * Returns null while no activity is attached, instead of decoding.
     */
    public <T> T decodeJson(Class<T> cls,String json){
        if(mActivity==null){
            return null;
        }else{
            return mActivity.decodeJson(cls, json);
        }
    }
    /**
     * show the reload page
     */
    public void showNoNetwork() {
        // Requires the fragment layout to contain layout_no_network. The reload view is inflated
        // and added only on the first call, and later calls just make it visible again.
        if (getView() != null) {
            if (noNetworkLayout == null) {
                noNetworkLayout = (FrameLayout) getView().findViewById(R.id.layout_no_network);
                View networkView = mActivity.getLayoutInflater().inflate(R.layout.fragment_no_network, noNetworkLayout, false);
                networkView.setOnClickListener(new FragmentReloadListener(this));
                noNetworkLayout.addView(networkView);
            }
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    
    public void hideNoNetwork() {
        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    public void addSubscription(Subscription subscription){
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
    	
        // Cancels HTTP calls tagged with the host activity before dropping the Rx subscriptions.
        WelvonixHttpClient.cancelCallsByTag(mActivity);
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    public WelvonixApplication getWelvonixApplication() {
        return (WelvonixApplication) getActivity().getApplication();
    }


    public void showMyDialog(int stringId, boolean enabled){
        mActivity.showMyDialog(stringId, enabled);
    }

    public void showMyDialog(boolean enabled){
    	// Any exception from the activity dialog is reported to Bugly instead of being thrown to
    	// the caller.
    	try{
    		mActivity.showMyDialog(enabled);
    	}catch(Exception e){
    		Utils.reportErrorToBugly("show dialog\nerror:"+
    	Utils.getExceptionString(e));
    	}
    }

    public String getMyUid(){
        return getMyInfo().uid;
    }
    
    /**
     * 获取当前我的信息
     */
    public NewUser getMyInfo(){
    	// An exception from the application lookup is swallowed, so resolveMyInfo is tried both
    	// when it throws and when it returns null.
    	NewUser myInfo=null;
    	try{
    		myInfo=WelvonixApplication.getMyInfo();
    	}catch(Exception e){}
    	
    	return myInfo!= null?myInfo:resolveMyInfo();
    }
    private NewUser cachedUser;
    private NewUser resolveMyInfo(){
    	NewUser myInfo;
    	// Without an activity, the user saved at attach time is returned, or an empty NewUser if
    	// there is none. With an activity, the JSON under "myinfo" is decoded, and an empty string
    	// yields a new NewUser.
    	if(getActivity()==null){
    		myInfo=cachedUser!=null?cachedUser:new NewUser();
    	}else{
    		SharedPreferences settings=getActivity().getSharedPreferences("myinfo", Context.MODE_PRIVATE);
        	String myinfoStr=settings.getString("myinfo", "");
        	myInfo=Utils.isStringNotNull(myinfoStr)?decodeJson(NewUser.class, myinfoStr):new NewUser();
    	}
    	
    	return myInfo;
    }

    public void showMyDialog(String text, boolean isCancelable) {
        mActivity.showMyDialog(text,isCancelable);
    }
    public void hideMyDialog() {
        mActivity.hideMyDialog();
    }

    public void mLog(String msg) {
        WelvonixLog.d(msg);
    }

    public void reportLogToUmeng(String log) {
        MobclickAgent.reportError(context, log);
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
	
	
}
