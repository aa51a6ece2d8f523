/*
 * Base for pet pages that keep the pet and its share images. rxSavePetPic and
 * rxLoadUserAndPetImage each start a one-item Observable whose map step runs on the io scheduler.
 * The loaders store the bitmaps and set the flags that subclasses read when sharing.
 */
package co.welvonix.welvonix.home.square;

import android.graphics.Bitmap;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import unnamed.PetBaseFirstFunc;
import unnamed.PetBaseSecondFunc;
import unnamed.PetBaseThirdFunc;

public abstract class PetBaseActivity extends BaseActivity {
	
	// pet
	public NewPet pet;
	// share
	public Bitmap wechatBitmap;
	public boolean isShareWechat;
	public boolean isTimeLine;
	// popup window
	protected SelectSharePopupWindow menuWindow;
	// rx
	protected Bitmap userBitmap, petBitmap;
	protected boolean isAvatarLoaded, isPetImageLoaded;
	
	/**
	 * 后台下载微信分享用的宠物缩略图
	 */
	protected void rxSavePetPic() {
		// just("") only emits a trigger; because observeOn comes before map, the download runs on
		// an io thread, and subscribe() discards its empty-string result.
		Observable
		.just("")
		.observeOn(Schedulers.io())
		.map(PetBaseFirstFunc.create(this))
		.subscribe();
	}

	/**
	 * 下载微信分享缩略图，若已请求分享则随即分享至微信
	 */
	private String loadWechatBitmap(String input) {
		wechatBitmap = WelvonixHttpClient.loadImageSync(pet.pic + "/CenterSquare50x50");
		// If a WeChat share was requested while the thumbnail was loading, the dialog is hidden
		// and the share runs here on the io thread.
		if (isShareWechat) {
			hideMyDialog();
			shareWechat();
		}
		return "";
	}
	
	/**
	 * 后台下载微博分享用的用户头像和宠物图片
	 */
	protected void rxLoadUserAndPetImage() {
		Observable
		.just("")
		.observeOn(Schedulers.io())
		.map(PetBaseSecondFunc.create(this))
		.subscribe();
				
		// Avatar and pet image download in two separate streams, so either can finish first.
		Observable
		.just("")
		.observeOn(Schedulers.io())
		.map(PetBaseThirdFunc.create(this))
		.subscribe();
	}
	
	/**
	 * 调用http下载用户头像
	 * 并把头像处理成圆角
	 */
	private String loadAvatar(String input) {
		userBitmap = WelvonixHttpClient.loadImageSync(pet.user_pic + "/CenterSquare90x90");
		// The flag is set only on success; radius 45 is half the 90-pixel side.
		if (userBitmap != null) {
			userBitmap = BitmapUtils.getResizedBitmap(userBitmap, 90, 90);
			userBitmap = BitmapUtils.getRoundedCornerBitmap(userBitmap, 45);
			isAvatarLoaded = true;
		}
		return "";
	}
		
	/**
	 * 调用http下载宠物图片
	 * 并把图片处理成圆角
	 */
	private String loadPetBitmap(String input) {
		petBitmap = WelvonixHttpClient.loadImageSync(pet.pic + "/AndroidHQ");
		if (petBitmap != null) {
			petBitmap = BitmapUtils.getResizedBitmap(petBitmap, 540, 540);
			petBitmap = BitmapUtils.getRoundedCornerBitmap(petBitmap, 10);
			isPetImageLoaded = true;
		}
		return "";
	}

	/**
	 * 以下静态方法供后台任务调用
	 */
	public static String callLoadWechatBitmap(PetBaseActivity activity, String input) {
		return activity.loadWechatBitmap(input);
	}

	public static String callLoadAvatar(PetBaseActivity activity, String input) {
		return activity.loadAvatar(input);
	}

	public static String callLoadPetBitmap(PetBaseActivity activity, String input) {
		return activity.loadPetBitmap(input);
	}
	
	// abstracts
	protected abstract void shareWechat();
}
