/*
 * Shows one page of stickers from one section as a grid of one row of five or two rows of ten.
 * newInstance packs the serialized sticker response, section, page and row mode into the
 * arguments. onCreateView decodes the response, takes the chosen section's sticker list, loads
 * each sticker on the page into its slot, and adds the inflated row layout to the main layout.
 * Each image loads from a local "_small" file through Fresco with a failure listener.
 */
package co.welvonix.welvonix.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.StickerImageFailureListener;

public class StickerFragment extends BaseFragment {
    private int pagePosition;
    private int sectionPosition;
    private boolean twoRow;
    private List<StikerResponse.Sticker> stickers;

    /**
     * The whole response travels as a string in the arguments and is decoded again in
     * onCreateView.
     */
    public static StickerFragment newInstance(String stikerResponseString, int sectionPosition, int pagePosition, boolean isTwoRow) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putInt("position", pagePosition);
        args.putInt("section_position", sectionPosition);
        args.putBoolean("isTwoRow", isTwoRow);
        args.putString("stikerResponseString", stikerResponseString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View stickerView = inflater.inflate(R.layout.fragment_stiker, container, false);
        LinearLayout mainLayout = (LinearLayout) stickerView.findViewById(R.id.layout_main);
        pagePosition = getArguments().getInt("position");
        sectionPosition = getArguments().getInt("section_position");
        twoRow = getArguments().getBoolean("isTwoRow");
        String stikerResponseString = getArguments().getString("stikerResponseString");
        // Re-decodes the full response on every view creation. A sectionPosition outside
        // sticker_sections throws IndexOutOfBoundsException.
        stickers = mActivity.decodeJson(StikerResponse.class, stikerResponseString).sticker_sections.get(sectionPosition).stickers;
        if (!twoRow) {
            View stikerList1 = inflater.inflate(R.layout.list_stiker, container, false);

            SimpleDraweeView stiker_img_1 = (SimpleDraweeView) stikerList1.findViewById(R.id.image_1);
            SimpleDraweeView stiker_img_2 = (SimpleDraweeView) stikerList1.findViewById(R.id.image_2);
            SimpleDraweeView stiker_img_3 = (SimpleDraweeView) stikerList1.findViewById(R.id.image_3);
            SimpleDraweeView stiker_img_4 = (SimpleDraweeView) stikerList1.findViewById(R.id.image_4);
            SimpleDraweeView stiker_img_5 = (SimpleDraweeView) stikerList1.findViewById(R.id.image_5);
            LinearLayout stikerLayout2 = (LinearLayout) stikerList1.findViewById(R.id.layout_2);
            // One-row mode hides the second row, leaving five slots.
            stikerLayout2.setVisibility(View.GONE);
            // Page p covers indices 5p to 5p+4, capped at the list size. For example, page 2 of a
            // 12-sticker section loads indices 10 and 11 into slots 1 and 2, and slots 3 to 5 get
            // nothing.
            for (int i = pagePosition * 5; i < pagePosition * 5 + 5 && i < stickers.size(); i++) {
                String filename = stickers.get(i).url;
                // Because each page starts at a multiple of 5, i % 5 is the offset within the
                // page, 0 to 4.
                if (i % 5 == 0) {
                    loadStickerImage(filename, stiker_img_1);
                } else if (i % 5 == 1) {
                    loadStickerImage(filename, stiker_img_2);
                } else if (i % 5 == 2) {
                    loadStickerImage(filename, stiker_img_3);
                } else if (i % 5 == 3) {
                    loadStickerImage(filename, stiker_img_4);
                } else if (i % 5 == 4) {
                    loadStickerImage(filename, stiker_img_5);
                }
            }
            mainLayout.addView(stikerList1);
        } else {
            View stikerList2 = inflater.inflate(R.layout.list_stiker, container, false);

            SimpleDraweeView stiker_img_1 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_1);
            SimpleDraweeView stiker_img_2 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_2);
            SimpleDraweeView stiker_img_3 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_3);
            SimpleDraweeView stiker_img_4 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_4);
            SimpleDraweeView stiker_img_5 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_5);
            SimpleDraweeView stiker_img_6 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_6);
            SimpleDraweeView stiker_img_7 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_7);
            SimpleDraweeView stiker_img_8 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_8);
            SimpleDraweeView stiker_img_9 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_9);
            SimpleDraweeView stiker_img_10 = (SimpleDraweeView) stikerList2.findViewById(R.id.image_10);
            LinearLayout stikerLayout2  = (LinearLayout)stikerList2.findViewById(R.id.layout_2);
            stikerLayout2.setVisibility(View.VISIBLE);
            // Two-row mode pages by ten. For example, page 1 covers indices 10 to 19, and i % 10
            // picks slots 1 to 10.
            for (int i = pagePosition * 10; i < pagePosition * 10 + 10 && i < stickers.size(); i++) {
                String filename = stickers.get(i).url;
                switch (i % 10) {
                    case 0:
                        loadStickerImage(filename, stiker_img_1);
                        break;
                    case 1:
                        loadStickerImage(filename, stiker_img_2);
                        break;
                    case 2:
                        loadStickerImage(filename, stiker_img_3);
                        break;
                    case 3:
                        loadStickerImage(filename, stiker_img_4);
                        break;
                    case 4:
                        loadStickerImage(filename, stiker_img_5);
                        break;
                    case 5:
                        loadStickerImage(filename, stiker_img_6);
                        break;
                    case 6:
                        loadStickerImage(filename, stiker_img_7);
                        break;
                    case 7:
                        loadStickerImage(filename, stiker_img_8);
                        break;
                    case 8:
                        loadStickerImage(filename, stiker_img_9);
                        break;
                    case 9:
                        loadStickerImage(filename, stiker_img_10);
                        break;
                    // Cannot be reached, since i % 10 is always 0 to 9 for the non-negative
                    // indices used here.
                    default:
                        break;
                }
            }
            mainLayout.addView(stikerList2);
        }
        return stickerView;
    }

    private void loadStickerImage(String filename, SimpleDraweeView imageView) {
        // Each slot that receives a sticker is made visible before its image is requested.
        imageView.setVisibility(View.VISIBLE);
        StickerImageFailureListener listener = new StickerImageFailureListener(this, imageView, filename);
        imageView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setUri("file://" + Utils.getStikerPath(mActivity, filename + "_small"))
                        .setOldController(imageView.getController())
                        .setControllerListener(listener)
                        .build());
    }
}
