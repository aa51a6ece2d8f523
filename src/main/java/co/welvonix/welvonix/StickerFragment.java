/*
 * Shows one page of stickers from one section of a sticker response, either as a single row of
 * five or as a two-row block of ten. newInstance packs the raw JSON response, the section index,
 * the page position and the layout flag into the arguments. onCreateView reads them back, decodes
 * the whole response, selects that section's stickers and fills the slots for this page. Each
 * sticker image is loaded from a local file path derived from its url.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.welvonix.httpmodule.StikerResponse;
import co.welvonix.httpmodule.StikerResponse.Sticker;
import co.welvonix.listeners.StickerLoadListener;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class StickerFragment extends BaseFragment {

    /**
     * Restored from the arguments in onCreateView; position is the page index within the section.
     */
    private int position;
    private int sectionPosition;
    private boolean twoRow;

    /**
     * Built in onCreateView before any loadSticker call, which reads it.
     */
    private DisplayImageOptions imageOptions;

    private List<Sticker> stickers;

    /**
     * The full response string travels in the arguments, so each page fragment decodes its own
     * copy. Arguments are kept by the framework when the fragment is recreated.
     */
    public static StickerFragment newInstance(String response, int sectionpostion, int position, boolean isTwoRow){

        StickerFragment fragment = new StickerFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("section_position", sectionpostion);
        args.putBoolean("isTwoRow", isTwoRow);
        args.putString("stikerResponseString", response);

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_sticker, container, false);
        LinearLayout sticker_frag_root = (LinearLayout) view.findViewById(R.id.sticker_frag_root);

        position = getArguments().getInt("position");
        sectionPosition = getArguments().getInt("section_position");
        twoRow = getArguments().getBoolean("isTwoRow");
        String response = getArguments().getString("stikerResponseString");

        // sectionPosition must be a valid index into sticker_sections, or the get call throws.
        StikerResponse stikerResponse = mActivity.decodeJson(StikerResponse.class, response);
        stickers = stikerResponse.sticker_sections.get(sectionPosition).stickers;

        imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_sticker_default)
            .showImageForEmptyUri(R.drawable.ic_sticker_default)
            .showImageOnFail(R.drawable.ic_sticker_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

        // Both branches inflate row_sticker. The two-row form uses ten slots and shows the cap
        // section; the one-row form uses only the first five slots and hides the cap.
        if(twoRow){

            // Inflated against container only to get layout params; the row is then added to
            // sticker_frag_root.
            View rowView = inflater.inflate(R.layout.row_sticker, container, false);
            ImageView stiker_0 = (ImageView) rowView.findViewById(R.id.sticker_0);
            ImageView stiker_1 = (ImageView) rowView.findViewById(R.id.sticker_1);
            ImageView stiker_2 = (ImageView) rowView.findViewById(R.id.sticker_2);
            ImageView stiker_3 = (ImageView) rowView.findViewById(R.id.sticker_3);
            ImageView stiker_4 = (ImageView) rowView.findViewById(R.id.sticker_4);
            ImageView stiker_5 = (ImageView) rowView.findViewById(R.id.sticker_5);
            ImageView stiker_6 = (ImageView) rowView.findViewById(R.id.sticker_6);
            ImageView stiker_7 = (ImageView) rowView.findViewById(R.id.sticker_7);
            ImageView stiker_8 = (ImageView) rowView.findViewById(R.id.sticker_8);
            ImageView stiker_9 = (ImageView) rowView.findViewById(R.id.sticker_9);

            LinearLayout sticker_row_cap = (LinearLayout) rowView.findViewById(R.id.sticker_row_cap);
            sticker_row_cap.setVisibility(View.VISIBLE);

            // Page p covers sticker indices 10p to 10p+9, clipped to the list size, and i % 10
            // picks the slot. For example, page 2 of 23 stickers loads indices 20, 21 and 22 into
            // slots 0 to 2 and leaves slots 3 to 9 as inflated.
            for(int i = position * 10; i < position * 10 + 10 && i < stickers.size(); i++){

                String stickerUrl = stickers.get(i).url;

                switch (i % 10){
                    case 0:
                        loadSticker(stickerUrl, stiker_0);
                        break;
                    case 1:
                        loadSticker(stickerUrl, stiker_1);
                        break;
                    case 2:
                        loadSticker(stickerUrl, stiker_2);
                        break;
                    case 3:
                        loadSticker(stickerUrl, stiker_3);
                        break;
                    case 4:
                        loadSticker(stickerUrl, stiker_4);
                        break;
                    case 5:
                        loadSticker(stickerUrl, stiker_5);
                        break;
                    case 6:
                        loadSticker(stickerUrl, stiker_6);
                        break;
                    case 7:
                        loadSticker(stickerUrl, stiker_7);
                        break;
                    case 8:
                        loadSticker(stickerUrl, stiker_8);
                        break;
                    case 9:
                        loadSticker(stickerUrl, stiker_9);
                        break;
                }

            }

            sticker_frag_root.addView(rowView);

        }else{

            View rowView = inflater.inflate(R.layout.row_sticker, container, false);
            ImageView stiker_0 = (ImageView) rowView.findViewById(R.id.sticker_0);
            ImageView stiker_1 = (ImageView) rowView.findViewById(R.id.sticker_1);
            ImageView stiker_2 = (ImageView) rowView.findViewById(R.id.sticker_2);
            ImageView stiker_3 = (ImageView) rowView.findViewById(R.id.sticker_3);
            ImageView stiker_4 = (ImageView) rowView.findViewById(R.id.sticker_4);
            LinearLayout sticker_row_cap = (LinearLayout) rowView.findViewById(R.id.sticker_row_cap);
            sticker_row_cap.setVisibility(View.GONE);

            // Same scheme with five per page: page 1 covers indices 5 to 9, and sticker 7 goes to
            // slot 7 % 5 = 2.
            for(int i = position * 5; i < position * 5 + 5 && i < stickers.size(); i++){

                String stickerUrl = stickers.get(i).url;
                if(i%5 == 0){  loadSticker(stickerUrl, stiker_0);  }

                else if(i%5 == 1){    loadSticker(stickerUrl, stiker_1);   }

                else if(i%5 == 2){  loadSticker(stickerUrl, stiker_2);  }

                else if(i%5 == 3){  loadSticker(stickerUrl, stiker_3);  }

                else if(i%5 == 4){  loadSticker(stickerUrl, stiker_4);  }
            }

            sticker_frag_root.addView(rowView);

        }

        return view;

    }

    private void loadSticker(String stickerUrl, ImageView imageView) {

        String stickerPath = "file://" + Utils.getStikerPath(context, stickerUrl + "_small");
        imageLoader.displayImage(stickerPath, imageView, imageOptions, new StickerLoadListener(stickerUrl, imageOptions));

    }
}
