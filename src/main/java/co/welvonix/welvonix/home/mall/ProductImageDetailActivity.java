/*
 * Shows a product's pictures full screen in a zoomable pager, starting at the position passed in
 * the intent. initPageViews decodes the product JSON, creates one page view per picture URL and
 * makes a tap on any image close the activity. ImagePagerAdapter adds these same views to the
 * pager and, when a page's image has no drawable yet, loads it on the io scheduler and shows it on
 * the main thread.
 */
package co.welvonix.welvonix.home.mall;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.view.ZoomImageView;
import co.welvonix.view.ZoomViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ProductImageBitmapAction;
import unnamed.ProductImagePhotoTapListener;
import unnamed.ProductImageUrlFunc;

public class ProductImageDetailActivity extends BaseActivity {
	ZoomViewPager viewPager;

	List<String> picUrls;

	List<View> pageViews;

	int initialPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_image_detail);
		hideActionBar();
		// The page list must be built before the adapter is set, because the adapter reads
		// pageViews and picUrls.
		initPageViews();
		viewPager = (ZoomViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setCurrentItem(initialPosition);
	}

	void initPageViews() {
		picUrls = this.decodeJson(Product.class, this.getIntent().getStringExtra("product")).pic_list;
		// Without a position extra the pager opens on the first picture.
		initialPosition = this.getIntent().getIntExtra("position", 0);
		pageViews = new ArrayList<View>();
		for (int i = 0; i < picUrls.size(); i++) {
			View view = this.getLayoutInflater().inflate(R.layout.layout_product_image_detail, null);
			ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.image);
			imageView.setOnPhotoTapListener(ProductImagePhotoTapListener
					.create(ProductImageDetailActivity.this));
			pageViews.add(view);
		}
	}

	/**
	 * 点击图片触动
	 */
	private void onPhotoTap(View view, float x, float y) {
		finish();
	}

	public static void accessPhotoTap(ProductImageDetailActivity activity, View view, float x, float y) {
		activity.onPhotoTap(view, x, y);
	}

	// 后台线程同步加载页面图片
	public static Bitmap loadPageBitmap(String url) {
		return WelvonixHttpClient.loadImageSync(url);
	}

	/**
	 * A null bitmap leaves the drawable empty, so the next instantiateItem for that page tries the
	 * load again.
	 */
	public static void showPageBitmap(ZoomImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in pageViews and keeps its loaded image for
			// reuse.
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ZoomImageView imageView = (ZoomImageView) pageViews.get(position).findViewById(R.id.image);
			container.addView(pageViews.get(position));
			// Pages that already hold a drawable are not reloaded when the pager instantiates them
			// again.
			if (imageView.getDrawable() == null) {
				Subscription subscription = Observable.just(picUrls.get(position))
						.observeOn(Schedulers.io())
						.map(ProductImageUrlFunc.getInstance())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(ProductImageBitmapAction.create(imageView));
				// The subscription is handed to addSubscription instead of being dropped.
				addSubscription(subscription);
			}
			return pageViews.get(position);
		}
	}
}
