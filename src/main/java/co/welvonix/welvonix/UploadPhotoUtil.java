/*
 * Drives publishing a post and sharing it afterwards. uploadQiniuPhoto sends the image to Qiniu,
 * and uploadPhoto either waits for that upload, restarts it, or posts the request as JSON to
 * "newpost" or "repost". After posting, shareWeibo and shareWechat choose an article-banner, image
 * or text share. Each share path ends in ActivityUtils.setUploadPhotoResult, directly or through
 * the WeChat step. setUploadPhoto must be called before uploadPhoto or any share, since they all
 * dereference photoRequest. Callback classes read and change the private state, such as photoUrl
 * and the upload flags, through the static accessors at the end.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.UploadPhoto;
import co.welvonix.httpmodule.bean.UploadPhotoResponse;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.QiniuUploadHandler;
import unnamed.UploadPhotoBitmapAction;
import unnamed.UploadPhotoCompleteHandler;
import unnamed.UploadPhotoKeyFunc;
import unnamed.UploadPhotoPathFunc;
import unnamed.UploadPhotoResultHandler;
import unnamed.UploadPhotoResultHandlerAlt;
import unnamed.UploadPhotoSaveAction;
import unnamed.UploadPhotoThumbAction;
import unnamed.UploadPhotoUrlFunc;

public class UploadPhotoUtil {
    private BaseActivity activity;
    private Context appContext;

    private String description;

    /**
     * The uploaded image URL, copied into photoRequest.url each time uploadPhoto runs.
     */
    private String photoUrl;

    private UploadPhoto photoRequest;

    /**
     * True from the start of a Qiniu upload; while it is set, uploadPhoto only shows the progress
     * dialog and posts nothing.
     */
    private boolean isQiniuUploading;

    /**
     * Set by uploadPhoto and exposed to callbacks through the static accessors.
     */
    private boolean isUploadStarted;

    /**
     * True when the post carries an image, which selects the image share paths and the re-upload
     * check.
     */
    private boolean isPic;

    private String tagCategory;
    private String userId;

    public UploadPhotoUtil(BaseActivity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        isQiniuUploading = false;
        isUploadStarted = false;
        // The user id names the file uploaded to Qiniu.
        userId = activity.getMyInfo().uid;
    }

    /**
     * Share choices kept as 0 or 1; only the value 1 triggers a share.
     */
    private int isWeiboShare;
    private int isWechatShare;

    public void setIsWeiboShare(int is) {
        isWeiboShare = is;
    }

    public int getIsWechatShare() {
        return isWechatShare;
    }

    public int getIsWeiboShare() {
        return isWeiboShare;
    }

    /**
     * Flips between 0 and 1 only when the current value is 0 or 1; for example, 0 becomes 1 and 1
     * becomes 0, but 2 would become -1.
     */
    public void changeIsWechatShare() {
        isWechatShare = 1 - isWechatShare;
    }

    public void changeIsWeiboShare() {
        isWeiboShare = 1 - isWeiboShare;
    }

    public void setIsWechatShare(int is) {
        isWechatShare = is;
    }

    public void setUploadPhoto(UploadPhoto request) {
        photoRequest = request;
    }

    public void setIsPic(boolean isPic) {
        this.isPic = isPic;
    }

    public void uploadQiniuPhoto() {
        // The flag is raised before the upload starts so that a concurrent uploadPhoto waits
        // instead of posting.
        isQiniuUploading = true;
        final String filePath = Utils.getUserAvatarName(userId);
        WelvonixQiniuHelper.getInstance().uploadQiniu(activity,
                "liuliutest",
                filePath,
                new QiniuUploadHandler(this, filePath));
    }

    /**
     * Three outcomes: an upload in progress shows only a dialog, an image post without a URL
     * restarts the upload, and everything else is posted.
     */
    public void uploadPhoto() {
        isUploadStarted = true;
        photoRequest.url = photoUrl;
        if(isQiniuUploading) {
            // Pop-up progress dialog
            activity.showMyDialog("正在上传图片", false);
        } else {
            if (isPic && (photoRequest.url == null || TextUtils.isEmpty(photoRequest.url))) {
                activity.showMyDialog("正在上传图片", false);
                activity.mLog("选择图片后上传七牛失败，重新上传到七牛");
                uploadQiniuPhoto();
            } else {
                // Pop-up progress dialog
                activity.showMyDialog("正在发布", false);

                // The share choices are saved before posting, so they are stored even if the post
                // fails.
                SharedPreferences.Editor editor = activity.getSharedPreferences("shareSetting", Context.MODE_PRIVATE).edit();
                editor.putInt("isWeiboShare", isWeiboShare);
                editor.putInt("isWechatShare", isWechatShare);
                editor.apply();

                activity.showMyDialog(false);
                description = photoRequest.description;
                //do http upload
                String requestUrlSubfix = "newpost";

                // A non-empty post_id makes this a repost, and every pet is moved from pet_list to
                // repost_pet_list. For example, pet_list [a, b] with an empty repost list becomes
                // repost_pet_list [a, b] and an empty pet_list.
                if(Utils.isStringNotNull(photoRequest.post_id)){
                    requestUrlSubfix = "repost";
                    photoRequest.repost_pet_list.addAll(photoRequest.pet_list);
                    photoRequest.pet_list.clear();
                }
                // The whole request, including the fields changed above, is serialized by Gson as
                // the body.
                String jsonString = new Gson().toJson(photoRequest);
                activity.mLog("uploadPhoto::jsonString:" + jsonString);
                WelvonixHttpClient.post(activity, requestUrlSubfix, jsonString,
                        new UploadPhotoCompleteHandler(this));
            }

        }
    }

    /**
     * An article title wins over isPic. The banner is processed on the io scheduler, and the
     * result goes back to the main thread for the bitmap action.
     */
    public void shareWeibo(final String notified_user_ids, final UploadPhotoResponse response) {
        Utils.reportEventToUmeng("首页：发布的时候分享到微博");
        if(Utils.isStringNotNull(photoRequest.article_title)) {
            Subscription subscription = Observable.just("http://images.example/" + photoRequest.article_banner)
                    .observeOn(Schedulers.io())
                    .map(UploadPhotoPathFunc.create(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UploadPhotoBitmapAction.create(this, response));
            activity.addSubscription(subscription);
        } else if(isPic) {
            shareWeiboImage(notified_user_ids, response);
        } else {
            shareWeiboText2(notified_user_ids, response);
        }
    }

    private Bitmap loadBitmapForWeibo(String photoPath){
        return loadBitmapSync(photoPath);
    }

    private void shareWeiboWithBitmap(UploadPhotoResponse response, Bitmap bitmap) {
        // A failed banner load skips the Weibo share but still continues to WeChat or to the
        // result.
        if(bitmap == null) {
            finishUploadAfterShare(response);
        } else {
            // The share link is the post URL plus the new post id; for example, id 42 gives
            // ".../sharepostdetail?post_id=42".
            String sharePostUrl = Utils.getSharePostUrl()
                    + "/sharepostdetail?post_id=" + response.newpost_id;
            String tip = "《" + photoRequest.article_title + "》 "
                    + sharePostUrl + " （来自遛遛）";
            ShareUtil.getInstance(appContext).shareWeiboBitmapNoWaterMark(activity, bitmap, tip, null);
            finishWithResponse(response);
        }
    }

    private void shareWeiboImage(final String notified_user_ids, final UploadPhotoResponse response) {
        String photoSuffix;
        photoSuffix = "/WaterMark";

        // The watermarked image is addressed by appending "/WaterMark" to the returned picture
        // path.
        String photoPath = response.pic + photoSuffix;

        ShareUtil.getInstance(appContext).shareWeiboImageUrl(activity, photoPath, notified_user_ids,
                new UploadPhotoResultHandler(this, response));
    }

    private void shareWeiboText2(final String notified_user_ids, final UploadPhotoResponse response) {
        ShareUtil.getInstance(appContext).shareWeiboText(activity, notified_user_ids,
                new UploadPhotoResultHandlerAlt(this, response));
    }

    /**
     * Weibo share completed
     */

    private void finishWithResponse(UploadPhotoResponse response) {
        // Shared ending for a Weibo share: dismiss the dialog, then either run the WeChat share or
        // deliver the result.
        activity.hideMyDialog();
        if(isWechatShare == 1) {
            shareWechat(response);
        } else {
            ActivityUtils.setUploadPhotoResult(activity, response);
        }
    }

    private void finishUploadAfterShare(UploadPhotoResponse response) {
        // Same steps as finishWithResponse; the callback classes reach each one through its own
        // accessor.
        activity.hideMyDialog();
        if(isWechatShare == 1) {
            shareWechat(response);
        } else {
            ActivityUtils.setUploadPhotoResult(activity, response);
        }
    }


    public void shareWechat(UploadPhotoResponse response) {
        // Without an article title, image posts share the local image and text posts load the
        // user's avatar. With a title, the article banner is loaded instead.
        if(Utils.isStringNull(photoRequest.article_title)) {
            if(isPic) {
                shareWechatImage(response);
            } else {
                // The avatar is processed on the io scheduler, and the share runs back on the main
                // thread.
                Subscription subscription = Observable.just(activity.getMyInfo().pic)
                        .observeOn(Schedulers.io())
                        .map(UploadPhotoKeyFunc.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UploadPhotoSaveAction.create(this, response));
                activity.addSubscription(subscription);
            }
        } else {
            Subscription subscription = Observable.just("http://images.example/" + photoRequest.article_banner)
                    .observeOn(Schedulers.io())
                    .map(UploadPhotoUrlFunc.create(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UploadPhotoThumbAction.create(this, response));
            activity.addSubscription(subscription);
        }

    }

    private Bitmap loadBitmapForWechat(String photoPath){
        return loadBitmapSync(photoPath);
    }

    private void onWechatBitmapLoaded(UploadPhotoResponse response, Bitmap bitmap) {
        // A null bitmap skips the WeChat share but still delivers the result.
        if (bitmap == null) {
            // load failed
            finishUpload(response);
        } else {
            shareWechatWebpage2(bitmap, response);
        }
    }

    private Bitmap loadUserAvatarBitmap(String photoPath) {
        return loadBitmapSync(photoPath);
    }

    private void onWeiboBitmapLoaded(UploadPhotoResponse response, Bitmap bitmap) {
        if (bitmap == null) {
            // load failed
            finishUpload(response);
        } else {
            shareWechatWebpage2(bitmap, response);
        }
    }

    /**
     * Both the Weibo and the WeChat loaders go through here, and a null return marks a failed
     * load.
     */
    private Bitmap loadBitmapSync(String photoPath) {
        return WelvonixHttpClient.loadImageSync(photoPath);
    }

    private void shareWechatImage(UploadPhotoResponse response) {
        Utils.reportEventToUmeng("首页：发布的时候分享到微信");
        String photoPath = Utils.getImagePath(appContext);
        // BitmapFactory returns null if the local image cannot be decoded, and that null is passed
        // to the watermark helper.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        Bitmap resultBitmap = BitmapUtils.getWatermarkBitmap(activity, bitmap);
        ShareUtil.getInstance(activity).shareWechatBitmap(resultBitmap,
                0,
                true);
        // The result is delivered right after the share is requested, without waiting for WeChat
        // to answer.
        finishUpload(response);
    }

    private void shareWechatWebpage2(Bitmap bitmap, UploadPhotoResponse response) {
        String sharePostUrl = Utils.getSharePostUrl() + "/sharepostdetail?post_id=" + response.newpost_id;
        String userName = activity.getMyInfo().name;
        // The same text is passed as both title and description.
        String title = "【遛遛】来自" + userName + "的发布";

        ShareUtil.getInstance(activity).shareWechatWebpage(
                sharePostUrl,
                title,
                title,
                bitmap,
                9,
                true);
        finishUpload(response);
    }



    private void finishUpload(UploadPhotoResponse response) {
        // Ends the flow by handing the response back through ActivityUtils, without dismissing the
        // dialog.
        ActivityUtils.setUploadPhotoResult(activity, response);
    }

    public void setTagCategory(String tagCategory) {
        this.tagCategory = tagCategory;
    }

    // Static accessors used by the upload and share callback classes
    public static BaseActivity getActivity(UploadPhotoUtil util) {
        // Like the other setters here, setPhotoUrl returns the value it stores.
        return util.activity;
    }

    public static String setPhotoUrl(UploadPhotoUtil util, String photoUrl) {
        util.photoUrl = photoUrl;
        return photoUrl;
    }

    public static void finishWithResponse(UploadPhotoUtil util, UploadPhotoResponse response) {
        util.finishWithResponse(response);
    }

    public static boolean setQiniuUploading(UploadPhotoUtil util, boolean isQiniuUploading) {
        util.isQiniuUploading = isQiniuUploading;
        return isQiniuUploading;
    }

    public static String getPhotoUrl(UploadPhotoUtil util) {
        return util.photoUrl;
    }

    public static String setDescription(UploadPhotoUtil util, String description) {
        util.description = description;
        return description;
    }

    public static void finishUploadAfterShare(UploadPhotoUtil util, UploadPhotoResponse response) {
        util.finishUploadAfterShare(response);
    }

    public static boolean setUploadStarted(UploadPhotoUtil util, boolean isUploadStarted) {
        util.isUploadStarted = isUploadStarted;
        return isUploadStarted;
    }

    public static boolean isUploadStarted(UploadPhotoUtil util) {
        return util.isUploadStarted;
    }

    public static Context getAppContext(UploadPhotoUtil util) {
        return util.appContext;
    }

    public static UploadPhoto getPhotoRequest(UploadPhotoUtil util) {
        return util.photoRequest;
    }

    public static String getTagCategory(UploadPhotoUtil util) {
        return util.tagCategory;
    }

    public static String getDescription(UploadPhotoUtil util) {
        return util.description;
    }

    public static int getIsWeiboShare2(UploadPhotoUtil util) {
        return util.isWeiboShare;
    }

    public static int getIsWechatShare2(UploadPhotoUtil util) {
        return util.isWechatShare;
    }

    public static void shareWeiboWithBitmap(UploadPhotoUtil util, UploadPhotoResponse response, Bitmap bitmap) {
        util.shareWeiboWithBitmap(response, bitmap);
    }

    public static void onWechatBitmapLoaded(UploadPhotoUtil util, UploadPhotoResponse response, Bitmap bitmap) {
        util.onWechatBitmapLoaded(response, bitmap);
    }

    public static Bitmap loadBitmapForWeibo(UploadPhotoUtil util, String photoPath) {
        return util.loadBitmapForWeibo(photoPath);
    }

    public static void onWeiboBitmapLoaded(UploadPhotoUtil util, UploadPhotoResponse response, Bitmap bitmap) {
        util.onWeiboBitmapLoaded(response, bitmap);
    }

    public static Bitmap loadBitmapForWechat(UploadPhotoUtil util, String photoPath) {
        return util.loadBitmapForWechat(photoPath);
    }

    public static Bitmap loadUserAvatarBitmap(UploadPhotoUtil util, String photoPath) {
        return util.loadUserAvatarBitmap(photoPath);
    }
}
