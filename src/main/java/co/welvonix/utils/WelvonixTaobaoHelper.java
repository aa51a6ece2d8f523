/*
 * Before a Taobao link is followed, checks that the Taobao SDK is initialised, that the user has a
 * bound Taobao id, and that the Alibaba SDK session is logged in; only then does it call the
 * handler's onSuccess. Otherwise it shows a WelvonixDialog coded 7 (binding needed), 8 (login
 * missing or expired) or 9 (logged-in account differs from the bound one). One
 * TaobaoDialogClickListener answers all three. openTaobao stores the activity and handler, and the
 * login, bind and result steps read them, so it must run first. The static accessors let the
 * listener and callbacks reach the private state.
 */
package co.welvonix.utils;

import android.text.TextUtils;
import android.util.Base64;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaobaoBindHandler2;
import unnamed.TaobaoDialogClickListener;
import unnamed.TaobaoLoginCallback2;

/**
 * 
 * 
 *         淘宝SDK辅助类，用于在进行淘宝链接跳转时，检测是否绑定淘宝，是否登录
 * 
 */
public class WelvonixTaobaoHelper {

	/**
	 * One listener serves every dialog; the ints 7, 8 and 9 passed to WelvonixDialog tell which
	 * dialog was clicked.
	 */
	private WelvonixDialogClickListener dialogClickListener;

	private WelvonixTaobaoHandler handler;
	private BaseActivity activity;
	/**
	 * The account from the latest Taobao login, set through the static setters. bindTaobaoName and
	 * handleLoginResult read it.
	 */
	private String taobaoUserId, taobaoNickName;

	// ////////////////////////////////
	//
	// 单例模式
	//
	// ////////////////////////////////
	private static WelvonixTaobaoHelper instance;

	/**
	 * Stores the logged-in Taobao id and returns the same value.
	 */
	public static String setTaobaoUserId(WelvonixTaobaoHelper helper,
			String taobaoUserId) {
		helper.taobaoUserId = taobaoUserId;
		return taobaoUserId;
	}

	public static void requestBindTaobaoName(WelvonixTaobaoHelper helper) {
		helper.bindTaobaoName();
	}

	public static void requestLoginTaobao(WelvonixTaobaoHelper helper, int type) {
		helper.loginTaobao(type);
	}

	public static WelvonixTaobaoHandler getHandler(WelvonixTaobaoHelper helper) {
		return helper.handler;
	}

	public static String setTaobaoNickName(WelvonixTaobaoHelper helper,
			String taobaoNickName) {
		helper.taobaoNickName = taobaoNickName;
		return taobaoNickName;
	}

	public static void requestHandleLoginResult(WelvonixTaobaoHelper helper) {
		helper.handleLoginResult();
	}

	public static BaseActivity getActivity(WelvonixTaobaoHelper helper) {
		return helper.activity;
	}

	public static String getTaobaoNickName(WelvonixTaobaoHelper helper) {
		return helper.taobaoNickName;
	}

	public static String getTaobaoUserId(WelvonixTaobaoHelper helper) {
		return helper.taobaoUserId;
	}

	/**
	 * Lazily creates one shared helper. The constructor stays public, so other instances can still
	 * be made.
	 */
	public static WelvonixTaobaoHelper getInstance() {
		if (instance == null) {
			instance = new WelvonixTaobaoHelper();
		}
		return instance;
	}

	public WelvonixTaobaoHelper() {
		// The listener is built once per helper and is shared by every dialog it shows.
		dialogClickListener = new TaobaoDialogClickListener(this);
	}

	// ////////////////////////////////
	//
	// 外部接口，打开淘宝SDK
	//
	// ////////////////////////////////
	/**
	 * 
	 * 淘宝接口
	 * 
	 */
	public void openTaobao(BaseActivity activity, WelvonixTaobaoHandler handler) {
		WelvonixLog.d("openTaobao");
		this.activity = activity;
		this.handler = handler;
		// If the SDK is not initialised, the handler gets onFailure immediately and no dialog is
		// shown.
		if (!WelvonixApplication.isInitTaobao()) {
			// TODO 提醒用户
			handler.onFailure();
		} else {

			String mTaobaoUserId = activity.getMyInfo().taobao_user_id;
			String mTaobrTaobaoNickName = activity.getMyInfo().taobao_nick_name;
			// No bound Taobao id means dialog 7 is shown and the handler gets no callback yet.
			if (mTaobaoUserId == null || TextUtils.isEmpty(mTaobaoUserId)) {
				WelvonixDialog dialog = new WelvonixDialog(activity,
						R.string.need_bind_taobao, 7,
						dialogClickListener);
				WelvonixLog.d("openTaobao need_bind_taobao");
				dialog.showDialog();
			} else {

				LoginService loginService = AlibabaSDK
						.getService(LoginService.class);

				// 如果检测到未登录或者session过期，弹出登录框。
				if (!loginService.getSession().isLogin()) {
					WelvonixLog.d("openTaobao TAOBAO_LOGIN");
					String message = "检测到您的淘宝账号【" + mTaobrTaobaoNickName
							+ "】在此设备上未登录或已经过期，为确保您的账号安全，请重新登录";
					new WelvonixDialog(activity, message,
							8, dialogClickListener)
							.showDialog();
				} else {
					// 跳转淘宝SDK
					handler.onSuccess();
					WelvonixLog.d("openTaobao onSuccess");
				}
			}
		}
	}

	// ////////////////////////////////
	//
	// 自小而上实现登录淘宝等逻辑
	//
	// ////////////////////////////////

	/**
	 * 登录淘宝客户端
	 * 
	 * @param type
	 */
	private void loginTaobao(int type) {
		WelvonixLog.d("loginTaobao");
		LoginService loginService = AlibabaSDK.getService(LoginService.class);
		// The type is passed through to the login callback unchanged.
		loginService.showLogin(activity, new TaobaoLoginCallback2(this, type));
	}

	/**
	 * 淘宝绑定
	 */
	private void bindTaobaoName() {
		activity.showMyDialog(true);

		// taobaoUserId and taobaoNickName must already be set. Base64.DEFAULT ends each encoded
		// value with a newline, and that newline is posted along with it.
		String encodedTaobaoId = new String(Base64.encode(
				this.taobaoUserId.getBytes(), Base64.DEFAULT));
		String encodedTaobaoName = new String(Base64.encode(
				this.taobaoNickName.getBytes(), Base64.DEFAULT));

		JSONObject json = new JSONObject();
		try {
			json.put("taobao_nick_name", encodedTaobaoName);
			json.put("taobao_user_id", encodedTaobaoId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		WelvonixHttpClient
				.post(activity, "bindtaobaoname", json.toString(),
						new TaobaoBindHandler2(this));
	}

	/**
	 * 处理登陆结果
	 */
	private void handleLoginResult() {
		WelvonixLog.d("LOGIN_TAOBAO");
		String mTaobaoUserId = activity.getMyInfo().taobao_user_id;
		String mTaobrTaobaoNickName = activity.getMyInfo().taobao_nick_name;

		// Expects a non-null bound id. A match with the logged-in id reports success; any other id
		// shows dialog 9 to confirm rebinding.
		if (mTaobaoUserId.equals(taobaoUserId)) {
			WelvonixLog.d("handler LOGIN_TAOBAO onSuccess");
			// The handler may have been cleared by release, hence the check.
			if (handler != null)
				handler.onSuccess();
		} else {
			WelvonixLog.d("handler LOGIN_TAOBAO REBIND_TAOBAO");
			String message = "您登录的淘宝账号【" + taobaoNickName + "】与您之前绑定的淘宝账号【"
					+ mTaobrTaobaoNickName + "】不同，重新绑定将丢失福利券的订单信息，确认要重新绑定吗？";
			new WelvonixDialog(activity, message, 9,
					dialogClickListener).showDialog();
		}
	}

	/*************************************************************************/

	public void release() {
		if (activity != null) {
			activity = null;
		}
		if (handler != null) {
			handler = null;
		}
	}
}
