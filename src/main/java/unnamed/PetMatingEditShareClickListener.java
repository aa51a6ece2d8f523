/*
 * Handles a tap on one share target in the edit screen's share popup. It identifies the target by
 * comparing the view's tag with the localized weibo, wechat and timeline labels. Weibo shares at
 * once when the user's token is non-empty, otherwise it shows a binding dialog of type 2. Both
 * WeChat targets first set isTimeLine. They share at once if wechatBitmap is loaded, otherwise
 * they set isShareWechat and show the progress dialog.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetMatingEditShareClickListener implements View.OnClickListener{
	final PetMatingEditActivity activity;
	public PetMatingEditShareClickListener(PetMatingEditActivity activity){
		this.activity=activity;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
    VdsAgent.onClick(this, view);
		NewUser info=activity.getMyInfo();
		// The tag is cast to String and compared by value with each label; a tag matching none of
		// the three labels leads to no action.
		String tag=(String)view.getTag();
		String weibo=activity.mActivity.getResources().getString(R.string.weibo);
		String wechat=activity.mActivity.getResources().getString(R.string.wechat);
		String timeline=activity.mActivity.getResources().getString(R.string.timeline);
		if(tag.equals(weibo)){//微博
			activity.mLog("微博");
			if(info.token!=null&&!TextUtils.isEmpty(info.token)){//已经绑定微博
				PetMatingEditActivity.shareWeibo(activity);
			}else{//没有绑定微博
				WelvonixDialog dialog=new WelvonixDialog(activity.mActivity, R.string.need_bind_weibo, 2, PetMatingEditActivity.getDialogListener(activity));
				dialog.showDialog();
			}
		}else if(tag.equals(wechat)){//微信好友
			activity.isTimeLine=false;
			if(activity.wechatBitmap==null){
				activity.isShareWechat=true;
				activity.showMyDialog(true);
			}else{
				activity.shareWechat();
			}
		}else if(tag.equals(timeline)){//朋友圈
			activity.isTimeLine=true;
			activity.mLog("朋友圈");
			if(activity.wechatBitmap==null){
				activity.isShareWechat=true;
				activity.showMyDialog(true);
			}else{
				activity.shareWechat();
			}
		}
	}
}
