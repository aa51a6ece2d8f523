/*
 * Lets the user pick one local JPEG or PNG photo and hands its path back to the hosting activity.
 * onCreateView reads the pick type, wires the views and starts a background scan of the media
 * store that fills folderPhotos, keyed by directory name, and allPhotoPaths, newest first. Three
 * adapters read these shared collections: one grid shows every photo, while album mode shows a
 * folder list that opens into a per-folder grid, tracked by viewMode and folderOpened. A tap
 * reaches onSelectPhoto, which returns the path at once, compresses it first, or starts a confirm
 * or crop screen whose OK result onActivityResult forwards.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.LocalPhoto;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.PickPhotoBitmapFunc;
import unnamed.PickPhotoBitmapSingletonFunc;
import unnamed.PickPhotoFirstClickListener;
import unnamed.PickPhotoLoadSubscriber;
import unnamed.PickPhotoPathFunc;
import unnamed.PickPhotoScrollListener;
import unnamed.PickPhotoSecondClickListener;
import unnamed.PickPhotoStringAction;
import unnamed.PickPhotoSubscribeFunc;
import unnamed.PickPhotoThirdClickListener;
import unnamed.AllGridAdapterClickListener;
import unnamed.GalleryGridClickListener;
import unnamed.GalleryListClickListener;
import unnamed.GalleryListSecondClickListener;

public class PickPhotoFragment extends BaseFragment {

	private ListView galleryListView;
	private GridView galleryGridView;
	private GridView allGridView;
	private FrameLayout cameraLayout;
	private FrameLayout galleryLayout;
	private FrameLayout allLayout;

	private GalleryListAdapter galleryListAdapter;
	private GalleryGridAdapter galleryGridAdapter;
	private AllGridAdapter allGridAdapter;

	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Maps a photo's parent directory name to its paths, newest first; directories with the same
	 * name under different parents share one list.
	 */
	private HashMap<String, List<String>> folderPhotos = new HashMap<String, List<String>>();
	/**
	 * Folder entries for the album list; each supplies a folder name used as the key into
	 * folderPhotos, an image count and a top image path.
	 */
	private List<LocalPhoto> folders = new ArrayList<LocalPhoto>();
	/**
	 * Paths of the folder currently open in album mode; onFolderClick replaces it with the list
	 * stored in folderPhotos, not a copy.
	 */
	private List<String> currentFolderPaths = new ArrayList<String>();
	/**
	 * Every scanned path, newest first once queryImages has reversed it; backs the all-photos
	 * grid.
	 */
	private List<String> allPhotoPaths = new ArrayList<String>();

	/**
	 * Set by newInstance and read in onCreateView; decides what onSelectPhoto does with a tapped
	 * path and is passed on to the camera and the upload crop screen.
	 */
	private int pickType;

	/**
	 * 0 所有图片按时间排列 1 相册, 图片按文件夹排列
	 */
	private int viewMode;
	/**
	 * 1 while the album folder list is shown and 0 while a folder's grid is open; onBack only
	 * consults it when viewMode is 1.
	 */
	private int folderOpened;

	/**
	 * These static methods take a fragment instance and expose its private fields and methods to
	 * code outside this class.
	 */
	public static AllGridAdapter getAllGridAdapter(PickPhotoFragment fragment) {
		return fragment.allGridAdapter;
	}

	public static HashMap getFolderPhotos(PickPhotoFragment fragment) {
		return fragment.folderPhotos;
	}

	public static List getFolders(PickPhotoFragment fragment) {
		return fragment.folders;
	}

	public static GalleryListAdapter getGalleryListAdapter(PickPhotoFragment fragment) {
		return fragment.galleryListAdapter;
	}

	public static void toggleViewMode(PickPhotoFragment fragment, View v) {
		fragment.toggleViewMode(v);
	}

	public static void onCancel(PickPhotoFragment fragment, View v) {
		fragment.onCancel(v);
	}

	public static void onCameraClick(PickPhotoFragment fragment, View v) {
		fragment.onCameraClick(v);
	}

	public static void queryImages(PickPhotoFragment fragment, Subscriber<? super String> subscriber) {
		fragment.queryImages(subscriber);
	}

	public static String saveBitmapForArticle(PickPhotoFragment fragment, Bitmap bitmap) {
		return fragment.saveBitmapForArticle(bitmap);
	}

	public static void onPhotoReady(PickPhotoFragment fragment, String path) {
		fragment.onPhotoReady(path);
	}

	/**
	 * The pick type travels in the fragment arguments under "pick_photo_type", so it is kept when
	 * the system recreates the fragment; onCreateView reads it back with 0 as the default.
	 */
	public static PickPhotoFragment newInstance(int pickType) {
		PickPhotoFragment fragment = new PickPhotoFragment();
		Bundle args = new Bundle();
		args.putInt("pick_photo_type", pickType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pick_photo, container,
				false);
		// State is reset on every new view, so a recreated view starts in the all-photos grid with
		// the album positioned at its folder list.
		folderOpened = 1;
		viewMode = 0;
		pickType = getArguments().getInt("pick_photo_type", 0);
		initViews(v);
		loadPhotos();
		return v;
	}

	private void initViews(View v) {
		galleryListView = (ListView) v.findViewById(R.id.gallery_listview);
		galleryGridView = (GridView) v.findViewById(R.id.gallery_gridview);
		cameraLayout = (FrameLayout) v.findViewById(R.id.layout_camera);
		galleryLayout = (FrameLayout) v.findViewById(R.id.layout_gallery);
		allLayout = (FrameLayout) v.findViewById(R.id.layout_all);
		allGridView = (GridView) v.findViewById(R.id.all_gridview);

		// The action bar becomes this screen's controls: the left text cancels, and the image
		// starts with the list icon that matches viewMode 0 and toggles the mode when clicked.
		mActivity.hideActionBarBackButton();
		mActivity.setActionBarLefttext(R.string.cancel);
		mActivity.setActionBarTitle(R.string.pick_photo);
		mActivity.setActionBarImage(R.drawable.pick_photo_list);
		mActivity.actionbar_image.setOnClickListener(PickPhotoFirstClickListener
				.create(PickPhotoFragment.this));
		mActivity.actionbar_lefttext.setOnClickListener(PickPhotoSecondClickListener
				.create(PickPhotoFragment.this));

		// One listener instance is shared by all three scrolling views.
		scrollListener = new PickPhotoScrollListener(this);
		galleryListView.setOnScrollListener(scrollListener);
		galleryGridView.setOnScrollListener(scrollListener);
		allGridView.setOnScrollListener(scrollListener);
		cameraLayout.setOnClickListener(PickPhotoThirdClickListener
				.create(PickPhotoFragment.this));

		// Each adapter reads the fragment's collections directly rather than keeping its own copy,
		// so it reflects them once they are filled or replaced and notifyDataSetChanged is called.
		galleryListAdapter = new GalleryListAdapter();
		galleryListView.setAdapter(galleryListAdapter);
		galleryGridAdapter = new GalleryGridAdapter();
		galleryGridView.setAdapter(galleryGridAdapter);

		allGridAdapter = new AllGridAdapter();
		allGridView.setAdapter(allGridAdapter);
	}

	private void toggleViewMode(View v) {
		// Flips between the two modes: 0 becomes 1 - 0 = 1, and 1 becomes 1 - 1 = 0.
		viewMode = 1 - viewMode;
		if (0 == viewMode) {
			// 当前为时间表模式
			mActivity.setActionBarImage(R.drawable.pick_photo_list);
			galleryLayout.setVisibility(View.GONE);
			allLayout.setVisibility(View.VISIBLE);
		} else {
			// 当前为相册模式
			galleryListView.setVisibility(View.VISIBLE);
			galleryGridView.setVisibility(View.GONE);
			// Entering album mode always reopens at the folder list, never at a folder grid opened
			// earlier.
			folderOpened = 1;
			mActivity.setActionBarImage(R.drawable.pick_photo_grid);
			allLayout.setVisibility(View.GONE);
			galleryLayout.setVisibility(View.VISIBLE);
		}
	}

	private void onCancel(View v) {
		mActivity.finish();
	}

	private void onCameraClick(View v) {
		ActivityUtils.startCameraActivity(mFragment, pickType);
	}

	private void loadPhotos() {
		// The subscribe work, created from this fragment, runs on the io scheduler, and its
		// results are observed on the main thread, where views and adapters may be touched; the
		// subscription is registered through addSubscription.
		addSubscription(Observable.create(PickPhotoSubscribeFunc.create(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PickPhotoLoadSubscriber(this)));
	}

	/**
	 * Queries external images whose MIME type is image/jpeg or image/png, ordered by DATE_MODIFIED
	 * ascending, and files each path into folderPhotos and allPhotoPaths. It emits no items and
	 * only calls onCompleted on the subscriber once the cursor is closed.
	 */
	private void queryImages(Subscriber<? super String> subscriber) {

		Uri mImageUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = context.getContentResolver();
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				Media.DATE_MODIFIED);

		String path = null;

		// Any row whose path lookup or parent lookup throws is skipped silently, as is a path that
		// fails Utils.isStringNotNull, so one bad row does not end the scan.
		while (mCursor.moveToNext()) {
			// 获取图片的路径
			try {
				path = mCursor.getString(mCursor
						.getColumnIndex(Media.DATA));
				if (Utils.isStringNotNull(path)) {
					// 获取该图片的文件夹名
					String parentName = new File(path).getParentFile().getName();
					// 根据父路径名将图片放入到folderPhotos中
					if (!folderPhotos.containsKey(parentName)) {
						List<String> childList = new ArrayList<String>();
						childList.add(path);
						folderPhotos.put(parentName, childList);
					} else {
						// The query returns oldest first, so inserting at index 0 keeps each
						// folder newest first: paths p1, p2, p3 in one folder give [p1], then [p2,
						// p1], then [p3, p2, p1].
						folderPhotos.get(parentName).add(0, path);
					}
					allPhotoPaths.add(path);
				}
			} catch (Exception e) {
			}
		}
		// allPhotoPaths was appended oldest first, so reversing gives newest first, for example
		// [p1, p2, p3] becomes [p3, p2, p1].
		Collections.reverse(allPhotoPaths);
		// 完成图片的扫描，关闭游标
		mCursor.close();
		subscriber.onCompleted();
	}

	/**
	 * Consumes the back press only when album mode has a folder grid open, returning to the folder
	 * list; in every other state it returns false and leaves the press unhandled here.
	 */
	public boolean onBack() {
		if (1 == viewMode && 0 == folderOpened) {
			galleryListView.setVisibility(View.VISIBLE);
			galleryGridView.setVisibility(View.GONE);
			folderOpened = 1;
			return true;
		}
		return false;
	}

	/**
	 * Routes a tapped path by pickType: 1 opens the chat photo confirm screen, 3 returns the path
	 * directly, 8 opens the banner crop, 9 compresses and saves the photo first, and any other
	 * value opens the upload crop with pickType passed along.
	 */
	public void onSelectPhoto(String path) {
		if (pickType == 1) {
			ActivityUtils.startChatPhotoConfirmActivity(this.mFragment, path);
		} else if (pickType == 3) {
			returnPhotoResult(path);
		} else if (pickType == 8) {
			// 选择头图
			ActivityUtils.startArticleBannerCropActivity(mFragment, path);
		} else if (pickType == 9) {
			// 选择图片用于撰写文章
			processSelectedPhoto(path);
		} else {
			ActivityUtils.startUploadPhotoCropActivity(mFragment, path, pickType);
		}
	}

	private void processSelectedPhoto(String path) {
		// The dialog stays up until onPhotoReady or returnPhotoResult hides it.
		showMyDialog(true);

		// 压缩，保持图片长宽比之后进行compress输出
		addSubscription(Observable.just(path).observeOn(Schedulers.io())
				.map(PickPhotoPathFunc.getInstance())
				.map(PickPhotoBitmapSingletonFunc.getInstance())
				.map(PickPhotoBitmapFunc.create(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(PickPhotoStringAction.create(this)));
	}

	public static Bitmap loadCompressedBitmap(String path) {
		return BitmapUtils.getCompressedBitmap(path);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap) {
		return BitmapUtils.resizeBitmapToMaxWidth(bitmap);
	}

	private String saveBitmapForArticle(Bitmap bitmap) {
		return savePngToArticlePath(bitmap);
	}

	private void onPhotoReady(String path) {
		hideMyDialog();
		returnPhotoResult(path);
	}

	/**
	 * Writes the bitmap as PNG to the path from Utils.getArticlePath and returns that same path,
	 * so the caller can hand it back as the result.
	 */
	private String savePngToArticlePath(Bitmap bitmap) {
		String path = Utils.getArticlePath(context);
		Utils.savePNG(bitmap, path, 1);
		return path;
	}

	/**
	 * Hides any open dialog, sets RESULT_OK with the path under the "photoPath" extra, and
	 * finishes the activity, which ends the pick.
	 */
	private void returnPhotoResult(String photoPath) {
		hideMyDialog();
		Intent returnIntent = new Intent();
		returnIntent.putExtra("photoPath", photoPath);
		mActivity.setResult(Activity.RESULT_OK, returnIntent);
		mActivity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the chat confirm, upload crop, camera or article cover screens is
		// forwarded; its "photoPath" extra becomes this screen's own result.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == ActivityUtils.CHAT_PHOTO_CONFIRM
						|| requestCode == ActivityUtils.UPLOAD_PHOTO_CROP
						|| requestCode == ActivityUtils.CAMERA || requestCode == ActivityUtils.ARTICALE_COVER)) {
			String photoPath = data.getStringExtra("photoPath");
			returnPhotoResult(photoPath);
		}
	}

	/**
	 * Folder list for album mode: each row shows "name(count)" beside the folder's top image, read
	 * from folders by position.
	 */
	public class GalleryListAdapter extends BaseAdapter {

		public class ViewHolder {
			SimpleDraweeView image;
			TextView label;
		}

		private GalleryListAdapter() {
		}

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemPath(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getItemPath(int position) {
			return null;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder holder;
			if (v == null) {
				v = mActivity.getLayoutInflater().inflate(
						R.layout.list_gallery, parent, false);
				holder = new ViewHolder();
				assert v != null;
				holder.image = (SimpleDraweeView) v.findViewById(R.id.image);
				holder.label = (TextView) v.findViewById(R.id.text);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.label.setText(folders.get(position).getFolderName() + "("
					+ folders.get(position).getImageCounts() + ")");

			// Listeners are set again on every bind because a recycled view may now show a
			// different position.
			holder.image
					.setOnClickListener(GalleryListClickListener.create(this,
							position));

			BitmapUtils.displayBigImage(Uri.parse("file://"
					+ folders.get(position).getTopImagePath()), holder.image);

			v.setOnClickListener(GalleryListSecondClickListener.create(this,
					position));
			return v;
		}

		/**
		 * Tapping a folder's image selects that top image directly, without opening the folder.
		 */
		public void onTopImageClick(int position, View v) {
			onSelectPhoto(folders.get(position).getTopImagePath());
		}

		/**
		 * Opens a folder: marks it as open so onBack can close it, points currentFolderPaths at
		 * that folder's list in folderPhotos, refreshes the grid and swaps the list for the grid.
		 */
		public void onFolderClick(int position, View v) {
			folderOpened = 0;
			currentFolderPaths = folderPhotos
					.get(folders.get(position).getFolderName());
			galleryGridAdapter.notifyDataSetChanged();
			galleryGridView.setVisibility(View.VISIBLE);
			galleryListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Grid of the folder currently open in album mode, one cell per entry of currentFolderPaths.
	 */
	public class GalleryGridAdapter extends BaseAdapter {

		public class ViewHolder {
			SimpleDraweeView image;
		}

		private GalleryGridAdapter() {
		}

		@Override
		public int getCount() {
			return currentFolderPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemPath(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getItemPath(int position) {
			return null;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder holder;
			if (v == null) {
				v = mActivity.getLayoutInflater().inflate(
						R.layout.gridview_photo, parent, false);
				holder = new ViewHolder();
				assert v != null;
				holder.image = (SimpleDraweeView) v
						.findViewById(R.id.image_photo);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.image
					.setOnClickListener(GalleryGridClickListener.create(this,
							position));

			BitmapUtils.displayBigImage(Uri.parse("file://"
					+ currentFolderPaths.get(position)), holder.image);

			return v;
		}

		public void onItemClick(int position, View v) {
			onSelectPhoto(currentFolderPaths.get(position));
		}
	}

	/**
	 * Grid of every scanned photo in allPhotoPaths order, newest first; a tapped cell's path goes
	 * to onSelectPhoto.
	 */
	public class AllGridAdapter extends BaseAdapter {

		public class ViewHolder {
			SimpleDraweeView image;
		}

		private AllGridAdapter() {
		}

		@Override
		public int getCount() {
			return allPhotoPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemPath(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getItemPath(int position) {
			return null;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder holder;
			if (v == null) {
				v = mActivity.getLayoutInflater().inflate(
						R.layout.gridview_photo, parent, false);
				holder = new ViewHolder();
				assert v != null;
				holder.image = (SimpleDraweeView) v
						.findViewById(R.id.image_photo);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.image.setOnClickListener(AllGridAdapterClickListener.create(
					this, position));

			BitmapUtils.displayBigImage(Uri.parse("file://"
					+ allPhotoPaths.get(position)), holder.image);

			return v;
		}

		public void onItemClick(int position, View v) {
			onSelectPhoto(allPhotoPaths.get(position));
		}
	}
}
