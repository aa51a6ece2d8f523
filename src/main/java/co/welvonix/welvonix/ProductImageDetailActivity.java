/*
 * Full-screen pager of a product's pictures. initPages decodes the product passed as JSON in the
 * intent, builds one zoomable page per picture URL and reads the starting position. onCreate then
 * wraps those prebuilt views in a PagerAdapter and jumps to that position. Tapping a photo closes
 * the screen.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.welvonix.httpmodule.Product;
import co.welvonix.utils.BaseActivity;
import co.welvonix.view.ZoomImageView;
import co.welvonix.view.ZoomViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ProductImageDetailActivity extends BaseActivity {
    public List<String> picUrls;
    public List<View> pageViews;
    /**
     * Read from the "position" extra with a default of 0, and used as the first visible page.
     */
    int initialPosition;
    ZoomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_detail);
        hideActionBar();
        initPages();
        viewPager = (ZoomViewPager) findViewById(R.id.view_pager);
        // The adapter never inflates views. It only adds and removes the views held in pageViews,
        // so the page count equals the number of URLs.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the page view itself
                // as the page's key.
                return (view == object);
            }

            // Removing the view from the container keeps it in pageViews, so the same object is
            // added back when the pager returns to that position.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }

        });

        // Set after the adapter is attached so the page exists. For example, a position of 2 opens
        // the third picture.
        viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Inflates one page per URL at the start, so memory grows with the number of pictures. The
     * product JSON extra must decode to a Product with a non-null pic_list.
     */
    void initPages() {
        Product p = decodeJson(Product.class, getIntent().getStringExtra("product"));
        picUrls = p.pic_list;
        initialPosition = getIntent().getIntExtra("position", 0);
        pageViews = new ArrayList<>();
        for (int i = 0; i < picUrls.size(); i++) {
            View pageView = getLayoutInflater().inflate(R.layout.common_image_pager_item, null);
            ZoomImageView imageView = (ZoomImageView) pageView.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(picUrls.get(i), imageView);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap anywhere on the photo closes the viewer and returns to the caller.
                    finish();
                }
            });
            pageViews.add(pageView);
        }
    }
}
