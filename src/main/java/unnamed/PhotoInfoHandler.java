/*
 * Handles the photo-detail response. On success, if the fragment is added and hosted by
 * PhotoDetailActivity, it stores the decoded post, sets its tag name, passes it to the activity
 * and binds the post view with click listeners. Then, if both uids are present, it sets the avatar
 * once, loads replies or scrolls, may schedule keyboard mode, and shows an article banner. On
 * failure it notifies the activity and, for -106, shows a dialog whose confirm closes the
 * activity. The small listeners and runnables here call back into its package-private methods.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PhotoDetailActivity;
import co.welvonix.welvonix.post.PhotoDetailFragment;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

public class PhotoInfoHandler implements WelvonixHttpHandler {

  final PhotoDetailFragment fragment;
  final NewUser user;

  public PhotoInfoHandler(PhotoDetailFragment fragment, NewUser user) {
    this.fragment = fragment;
    this.user = user;
  }

  @Override
  public void onSuccess(String responseString) {
    // A response can arrive after the fragment is removed. Nothing is decoded or touched then.
    if (!fragment.isAdded()) {
      fragment.mLog("getPhotoInfo onSuccess not added");
      return;
    }
    PhotoDetailFragment.setPhoto(fragment, fragment.decodeJson(NewPost.class, responseString));
    // tag_name is not taken from the response; it is derived locally from the numeric tag through
    // TagUtils.
    PhotoDetailFragment.getPhoto(fragment).tag_name =
        TagUtils.getTagName(fragment.context, PhotoDetailFragment.getPhoto(fragment).tag);
    // If the host is not a PhotoDetailActivity, the photo has already been stored, but everything
    // else is skipped and only a log line is written.
    if (fragment.mActivity instanceof PhotoDetailActivity) {
      PhotoDetailActivity activity = (PhotoDetailActivity) fragment.mActivity;
      activity.setLastPhoto(PhotoDetailFragment.getPhoto(fragment));
      activity.onGetPhotoInfo();
      // The creation time is passed to the activity only for type 1, and only while isGetPetId is
      // false.
      if (PhotoDetailFragment.getType(fragment) == 1 && !activity.isGetPetId()) {
        activity.setPhotoInfo(PhotoDetailFragment.getPhoto(fragment).create_time);
      }
      activity.setUserId(PhotoDetailFragment.getPhoto(fragment).user.uid);
      activity.addPhotoUrl(PhotoDetailFragment.getPhoto(fragment).post_id,
          PhotoDetailFragment.getPhoto(fragment).pic);
      PhotoDetailFragment.getPostHelper(fragment).setPostView(
          PhotoDetailFragment.getMeta(fragment), PhotoDetailFragment.getPhoto(fragment), null,
          false, false, 9, PhotoInfoBackClickListener.create(this));
      PhotoDetailFragment.getPostActionView(fragment)
          .setOnClickListener(PhotoInfoClickListener.create(this));
      // Both uid checks run after the post view is bound. A missing uid reports the raw response
      // and skips only the avatar, replies, scrolling, keyboard and banner steps.
      String myUid = user.uid;
      String userUid = PhotoDetailFragment.getPhoto(fragment).user.uid;
      if (!Utils.isStringNotNull(myUid)) {
        Utils.reportErrorToBugly(
            "AllPhotoDetailFragment : myUid = null\n" + responseString);
        return;
      }
      if (!Utils.isStringNotNull(userUid)) {
        Utils.reportErrorToBugly(
            "AllPhotoDetailFragment : userUid = null\n" + responseString);
        return;
      }
      // The avatar flag makes the avatar be set at most once per fragment, even if the photo info
      // arrives again.
      if (!PhotoDetailFragment.isUserAvatarSet(fragment)) {
        PhotoDetailFragment.getPostHelper(fragment).setUserAvatar(
            PhotoDetailFragment.getMeta(fragment).personImage,
            PhotoDetailFragment.getMeta(fragment), PhotoDetailFragment.getPhoto(fragment));
        PhotoDetailFragment.setUserAvatarSet(fragment, true);
      }
      // Replies are requested only for a nonzero count. With zero, there is no list to load, so
      // the scroll to the bottom is posted here instead.
      if (PhotoDetailFragment.getPhoto(fragment).reply_count != 0) {
        PhotoDetailFragment.requestReplies(fragment);
      } else {
        if (PhotoDetailFragment.shouldScrollToReplies(fragment)) {
          PhotoDetailFragment.getScrollView(fragment)
              .post(PhotoInfoScrollRunnable.create(this));
        }
      }
      // Posted to the scroll view, so keyboard mode is entered later on the UI thread rather than
      // during this callback.
      if (PhotoDetailFragment.isShowSoftware(fragment)) {
        PhotoDetailFragment.getScrollView(fragment)
            .post(PhotoInfoStatusRunnable.create(this));
      }
      // Only an original post of type 2 shows the banner. Its image comes from article_banner, and
      // the same view is given to the post helper for sharing.
      if (!Utils.isRepost(PhotoDetailFragment.getPhoto(fragment))
          && PhotoDetailFragment.getPhoto(fragment).type == 2) {
        PhotoDetailFragment.getBannerImage(fragment).setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(PhotoDetailFragment.getPhoto(fragment).article_banner);
        PhotoDetailFragment.getBannerImage(fragment).setImageURI(uri);
        PhotoDetailFragment.getPostHelper(fragment)
            .setShareImageLayout(PhotoDetailFragment.getBannerImage(fragment));
      }
    } else {
      fragment.mLog("AllPetPhotoDetailFragment getPhotoInfo return");
    }
  }

  /**
   * Runs when the comment view set up through setPostView is clicked. The clicked view is not
   * used.
   */
  final void onCommentClick(View view) {
    fragment.isScrollList = false;
    fragment.changeStatus(PhotoDetailFragment.KEYBOARD);
  }

  /**
   * Always acts on the photo currently stored in the fragment, not on one captured when the
   * listener was made.
   */
  final void onActionViewClick(View view) {
    PhotoDetailFragment.handlePostAction(fragment, PhotoDetailFragment.getPhoto(fragment));
  }

  final void scrollToBottom() {
    PhotoDetailFragment.getScrollView(fragment).fullScroll(View.FOCUS_DOWN);
  }

  /**
   * Does the same as onCommentClick but also logs; it is reached through PhotoInfoStatusRunnable.
   */
  final void showSoftInput() {
    fragment.mLog("isShowSoftware true");
    fragment.isScrollList = false;
    fragment.changeStatus(PhotoDetailFragment.KEYBOARD);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    // Like onSuccess, this does nothing once the fragment is detached.
    if (!fragment.isAdded()) {
      fragment.mLog("getPhotoInfo onFailure not added");
      return;
    }
    WelvonixLog.d("zs", "onFailure");
    ((PhotoDetailActivity) fragment.mActivity).onGetPhotoInfo();
    // Only error code -106 opens the dialog. Other failures stop after notifying the activity.
    if (errCode == -106) {
      WelvonixDialog dialog = new WelvonixDialog(fragment.mActivity,
          R.string.http_photo_not_found, 15, new PhotoInfoDialogListener(this));
      // With no negative button and the dialog not cancelable, confirming is the intended way out,
      // and that finishes the activity.
      dialog.setHideNegativeButton();
      dialog.setNotCancelable();
      dialog.showDialog();
    }
  }
}
