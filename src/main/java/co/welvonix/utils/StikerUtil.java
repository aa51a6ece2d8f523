/*
 * Lets the user place stickers on a photo from a sectioned, paged picker. Stickers can then be
 * moved, scaled, rotated, flipped and deleted, and getStikerBitmap composes them into a 640x640
 * bitmap. Each placed sticker is an inflated view in photoLayout tagged "stiker_<n>", where n
 * comes from a local counter. stikerList keeps these ids in creation order, and stikerIdMap maps
 * each one to the server sticker id. Touch listeners in the unnamed package reach private state
 * through the static accessors at the end: they fill the DragTrack positions and the touchX/touchY
 * pivot, then call the scale and rotate helpers. stikerResponse must be set before a section is
 * selected or a picker touch is handled, because both read its sections.
 */
package co.welvonix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.StickerFragment;
import co.welvonix.view.PointView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import unnamed.StikerDeleteClickListener;
import unnamed.StikerDragTouchListener;
import unnamed.StikerLayoutListener;
import unnamed.StikerPageChangeListener;
import unnamed.StikerRemoveClickListener;
import unnamed.StikerRotateTouchListener;
import unnamed.StikerSelectListener;
import unnamed.StikerTabClickListener;

public class StikerUtil {
    /**
     * Maps each local sticker number to the server sticker id it was created from; createSticker
     * adds one entry per placed sticker.
     */
    public SparseArray<String> stikerIdMap;
    /**
     * Local sticker numbers in creation order; getStikerBitmap draws them in this order, so later
     * stickers land on top.
     */
    public List<Integer> stikerList;
    private Context context;
    private BaseActivity activity;
    private View rootView;
    private FrameLayout previewLayout;
    private RelativeLayout photoLayout;
    private LinearLayout optionLayout;
    private LinearLayout menuLayout;
    private PointView pointView;
    private FrameLayout viewPagerLayout;
    /**
     * Index into stikerResponse.sticker_sections of the section whose menu item is highlighted and
     * whose stickers the picker shows.
     */
    private int selectedSection;
    /**
     * Set only while the picker's long-press preview is displayed.
     */
    private boolean previewShowing;
    /**
     * True only when an ACTION_DOWN landed inside the picker, so UP and MOVE events that began
     * elsewhere are ignored.
     */
    private boolean pressed;
    /**
     * Down time and position, used to tell a quick tap from a long press.
     */
    private long pressTime;
    private double pressX;
    private double pressY;
    private StikerResponse stikerResponse;

    private int screenWidth;

    /**
     * Counts up from 0 and is never decremented, so each placed sticker gets a distinct tag even
     * after others are removed.
     */
    private int nextStikerId;

    /**
     * Current page of the picker's ViewPager; picker cell indexes are offset by this page times
     * the page size.
     */
    private int stikerPage;

    /**
     * Local number of the sticker whose controls are shown, or -1 when none is selected.
     */
    private int selectedStikerId;
    /**
     * Holds a gesture's previous and current touch positions; scale and rotate measure the change
     * from prev to curr, then copy curr into prev once they apply it.
     */
    public class DragTrack {
        public float prevX;
        public float prevY;
        public float currX;
        public float currY;
    }

    private DragTrack scaleTrack;

    private DragTrack rotateTrack;

    private DragTrack moveTrack;

    /**
     * Pivot point that scale distances and rotation angles are measured from; the listeners set it
     * through setTouchX and setTouchY.
     */
    private float touchX;
    private float touchY;

    /**
     * Picker layout: two rows of five (10 stickers per page) when true, one row of five otherwise.
     */
    private boolean twoRows;

    private boolean touchEnabled;

    private String stikerSetId;

    /**
     * Keeps the application context for resource and size lookups, and keeps the activity for
     * inflating layouts and reaching the fragment manager.
     */
    public StikerUtil(BaseActivity activity,View rootView,FrameLayout previewLayout){
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.rootView = rootView;
        this.previewLayout = previewLayout;
        initViews();
    }
    
    /**
     * Resets all state. selectedStikerId starts at -1 so the first createSticker's unselect call
     * returns early.
     */
    private void initViews(){
        stikerIdMap = new SparseArray<String>();
        stikerList = new LinkedList<Integer>();
        touchEnabled = true;
        nextStikerId = 0;
        selectedSection = 0;
        selectedStikerId = -1;
        screenWidth = Utils.getScreenWidth(context);
        photoLayout = (RelativeLayout)rootView.findViewById(R.id.layout_photo_stiker);
        optionLayout = (LinearLayout)rootView.findViewById(R.id.layout_option_stiker);
        menuLayout = (LinearLayout)rootView.findViewById(R.id.layout_stiker_menu);
        pointView = (PointView)rootView.findViewById(R.id.pointview);
        viewPagerLayout = (FrameLayout)rootView.findViewById(R.id.layout_viewpager_stiker);
        addLayoutListener();
    }

    public void setTouchEnable(boolean enableTouch){
        this.touchEnabled = enableTouch;
    }
    /**
     * Deselects the current sticker first so that only the new one shows its controls. It
     * registers the view under the next local number, makes it the selection, and loads its image.
     * The start point is the centre of a screen-width square, moved up-left by 80dp and down by
     * 45dp. For example, at 1080px width and density 3: x = 540 - 240 = 300 and y = 300 + 135 =
     * 435.
     */
    private View createSticker(String stikerImageUrl,String stikerId){
        unselectCurrentTexture();
        LayoutInflater inflater = activity.getLayoutInflater();
        View layoutTexture = inflater.inflate(R.layout.layout_texture,photoLayout,false);
        // The tag, the map entry and the list entry must all use the same number before the
        // counter is advanced.
        stikerIdMap.put(nextStikerId,stikerId);
        selectedStikerId = nextStikerId;
        layoutTexture.setTag(makeStikerTag(nextStikerId));
        stikerList.add(nextStikerId);
        nextStikerId++;
        SimpleDraweeView previewImage = (SimpleDraweeView)layoutTexture.findViewById(R.id.image_texture);
        ImageView deleteButton = (ImageView)layoutTexture.findViewById(R.id.image_close);
        ImageView scaleButton = (ImageView)layoutTexture.findViewById(R.id.image_rotate);
        ImageView flipButton = (ImageView)layoutTexture.findViewById(R.id.image_flip);
        loadStikerImage(previewImage, stikerImageUrl);
        int x = Utils.getScreenWidth(context)/2 - dp2px(context, 80);
        int y = Utils.getScreenWidth(context)/2 - dp2px(context, 80) + dp2px(context, 45);
        layoutTexture.setX(x);
        layoutTexture.setY(y);
        deleteButton.setOnClickListener(new StikerDeleteClickListener(this,layoutTexture));
        scaleButton.setOnTouchListener(new StikerRotateTouchListener(this,layoutTexture));
        flipButton.setOnClickListener(StikerSelectListener.create(previewImage));
        previewImage.setOnTouchListener(new StikerDragTouchListener(this,layoutTexture));
        return layoutTexture;
    }
    /**
     * Toggles a horizontal mirror: a scaleX of -1 becomes 1, and any other value becomes -1.
     */
    private static void flipImage(SimpleDraweeView imageView, View v) {

        if (imageView.getScaleX() == -1) {
            imageView.setScaleX(1);
        } else {
            imageView.setScaleX(-1);
        }

    }

    /**
     * Scales by the ratio of the current to the previous distance from the pivot and keeps the
     * view square. For example, with d1 = 150, d2 = 100 and width 300: newSize = 450 and delta =
     * 75, so width = height = 450. The left and top margins drop by 75 to keep the centre in
     * place. The size never falls below 100dp, because of the max.
     */
    private void scaleSticker(View layoutTexture){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutTexture.getLayoutParams();
        double d1 = Math.sqrt((scaleTrack.currX - touchX) * (scaleTrack.currX - touchX)
                + (scaleTrack.currY - touchY) * (scaleTrack.currY - touchY));
        double d2 = Math.sqrt((scaleTrack.prevX - touchX) * (scaleTrack.prevX - touchX)
                + (scaleTrack.prevY - touchY) * (scaleTrack.prevY - touchY));
        double scale = (d1/d2);
        int oldSize = lp.width;
        int newSize = (int)Math.round(lp.width*scale);
        int delta = Math.max(Utils.dp2px(context, 100), newSize) - oldSize;
        // Halving with integer division makes a 1px change round to 0, so prev is not advanced and
        // small moves add up until they change the size by at least 2px.
        delta = delta / 2;
        if(delta != 0){
            lp.width = oldSize + 2*delta;
            lp.height = oldSize + 2*delta;
            lp.setMargins(lp.leftMargin - delta, lp.topMargin - delta, 0, 0);
            layoutTexture.setLayoutParams(lp);
            scaleTrack.prevX = scaleTrack.currX;
            scaleTrack.prevY = scaleTrack.currY;
        }
    }

    // Rotates by the angle between the previous and current touch vectors around the pivot point
    private void rotateSticker(View layoutTexture){
        double PI = Math.acos(-1.0);
        float x1 = rotateTrack.prevX - touchX;
        float y1 = rotateTrack.prevY - touchY;
        float x2 = rotateTrack.currX - touchX;
        float y2 = rotateTrack.currY - touchY;

        float d1 = x1*x2 + y1*y2;
        double d2 = Math.sqrt(x1*x1+y1*y1);
        double d3 = Math.sqrt(x2*x2+y2*y2);
        // The cosine is clamped to [0, 1], so one call turns by 0 to 90 degrees. For example, prev
        // (100, 0) and curr (0, 100) give a dot product of 0 and an angle of 90. Their cross
        // product is 100*100 - 0*0 = 10000 > 0, so r becomes -90.
        float r = (float) ((float) Math.acos(Math.max(Math.min(d1/d2/d3,1.0),0.0))*180.0F/PI);
        r = r*(x1*y2-x2*y1>0?-1:1);

        // A near-zero angle leaves prev unchanged, so very slow drags add up until they produce a
        // measurable turn.
        if(Math.abs(r) < 0.00000001){
            return;
        }
        layoutTexture.setRotation(layoutTexture.getRotation() + r);
        rotateTrack.prevX = rotateTrack.currX;
        rotateTrack.prevY = rotateTrack.currY;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 45dp at density
     * 1.5 gives 67.5 + 0.5, which is 68px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Hides the frame, delete, rotate and flip controls of the selected sticker and detaches its
     * delete listener. When a sticker is selected, its view must still be in photoLayout, because
     * the lookup result is used without a null check.
     */
    public void unselectCurrentTexture(){
        WelvonixLog.d("showStikerId " + selectedStikerId);
        if(selectedStikerId == -1){
            return;
        }
        RelativeLayout layoutTexture = (RelativeLayout)photoLayout.findViewWithTag(makeStikerTag(selectedStikerId));
        ImageView frameSquare=(ImageView) layoutTexture.findViewById(R.id.image_square);
        frameSquare.setVisibility(View.INVISIBLE);
        ImageView deleteButton = (ImageView)layoutTexture.findViewById(R.id.image_close);
        deleteButton.setVisibility(View.INVISIBLE);
        deleteButton.setOnClickListener(null);
        ImageView scaleButton = (ImageView)layoutTexture.findViewById(R.id.image_rotate);
        scaleButton.setVisibility(View.INVISIBLE);
        ImageView flipButton = (ImageView)layoutTexture.findViewById(R.id.image_flip);
        flipButton.setVisibility(View.INVISIBLE);

        selectedStikerId = -1;
    }

    /**
     * Only makes the controls visible and attaches a StikerRemoveClickListener to the delete
     * button. It leaves selectedStikerId unchanged, so callers set that through
     * setSelectedStikerId.
     */
    private void showStikerControls(int stikerId){
        RelativeLayout layoutTexture2 = (RelativeLayout)photoLayout.findViewWithTag(makeStikerTag(stikerId));

        ImageView frameSquare2=(ImageView) layoutTexture2.findViewById(R.id.image_square);
        frameSquare2.setVisibility(View.VISIBLE);
        ImageView deleteButton2 = (ImageView)layoutTexture2.findViewById(R.id.image_close);
        deleteButton2.setVisibility(View.VISIBLE);
        deleteButton2.setOnClickListener(new StikerRemoveClickListener(this,layoutTexture2));
        ImageView scaleButton2 = (ImageView)layoutTexture2.findViewById(R.id.image_rotate);
        scaleButton2.setVisibility(View.VISIBLE);
        ImageView flipButton2 = (ImageView)layoutTexture2.findViewById(R.id.image_flip);
        flipButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Handles picker touches. A tap (released within 300ms, with under 5px movement on each axis)
     * adds the sticker in the touched cell. A touch held past 300ms shows a preview of the cell
     * under the finger on each move. Only those preview moves return true; every other path
     * returns false.
     */
    public boolean onTouchEvent (MotionEvent event ){
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down time and position are recorded for every down event, but pressed is set
                // only inside the picker, which gates the UP and MOVE handling.
                if(Utils.isInView(viewPagerLayout,event.getRawX(),event.getRawY())) {
                    pressed = true;
                }

                pressTime = System.currentTimeMillis();
                pressX = event.getX();
                pressY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                if(!pressed){
                    return false;
                }
                pressed = false;
                long currentTime = System.currentTimeMillis();
                double evX = event.getX();
                double evY = event.getY();
                if(currentTime - pressTime < 300 &&
                        Math.abs(evX - pressX) < 5 &&
                        Math.abs(evY - pressY) < 5){
                    int stikerIndex = findStikerIndex(event.getRawX(), event.getRawY());
                    List<StikerResponse.Sticker> stikerList = stikerResponse.sticker_sections.get(selectedSection).stickers;
                    // A tap on an empty cell past the section's last sticker adds nothing.
                    if(stikerIndex <= stikerList.size() - 1) {
                        addStiker(stikerList.get(stikerIndex).url,stikerList.get(stikerIndex).sticker_id);
                    }

                }
                if(previewShowing){
                    hidePreview();
                }
                hidePreview();
                break;

            case MotionEvent.ACTION_MOVE:
                if(!pressed){

                    return false;
                }
                // Moves within the first 300ms show no preview, so a tap with slight jitter does
                // not flash one.
                if (System.currentTimeMillis()-pressTime < 300){
                    break;
                }

                List<StikerResponse.Sticker> stikerList = stikerResponse.sticker_sections.get(selectedSection).stickers;
                int stikerIndex = findStikerIndex(event.getRawX(), event.getRawY());
                // Clamps indexes past the end, so a finger over an empty cell on the last page
                // previews the section's last sticker.
                if(stikerIndex > stikerList.size() - 1){
                    stikerIndex = stikerList.size() - 1;
                }

                int[] position = computePreviewPosition(stikerIndex);

                showPreview(stikerList.get(stikerIndex).url,position[0],position[1]);

                return true;


        }
        return false;
    }

    /**
     * Puts the 96dp preview box above the touched cell, centred on its column, and drops it one
     * row when the cell is in the lower row. For example, a 1080px-wide picker at density 3 has
     * 216px columns and a 288px box. Index 7 on page 0 with two rows is column 2, so x = 432 - 36
     * = 396, and y = top - 288 + row_height. x is then clamped to stay 15dp inside both screen
     * edges.
     */
    private int[] computePreviewPosition(int stikerIndex) {
        int width = viewPagerLayout.getWidth();
        int height = viewPagerLayout.getHeight();
        int column_width = width/5;
        int row_height = height/2;

        int[] viewPagerLocation = new int[2];
        viewPagerLayout.getLocationOnScreen(viewPagerLocation);
        float viewPagerTop = viewPagerLocation[1];

        int do_6 = Utils.dp2px(context,96);
        int index = stikerIndex - stikerPage * (twoRows ? 10 : 5);
        int column = index%5;

        int x = column * column_width - (do_6 - column_width)/2;
        int y = (int) viewPagerTop - do_6;
        if(twoRows && index>=5){
            y = y + row_height;
        }

        x = Math.max(x, Utils.dp2px(context, 15));
        x = Math.min(x, Utils.getScreenWidth(context) - Utils.dp2px(context, 15) - Utils.dp2px(context,96));
        return new int[]{x,y};
    }

    /**
     * Maps screen coordinates to a global sticker index: column from the horizontal fraction times
     * 5, plus 5 in the lower half when two rows are shown, plus the page offset. For example, with
     * left = 0, width 1080 and rawX = 500, the column is 2. In the lower half it becomes 7, and on
     * page 1 it becomes 17. The result is not clamped, so callers check it against the sticker
     * count.
     */
    private int findStikerIndex(float rawX,float rawY){
        int stikerCount = twoRows ? 10 : 5;
        int index = stikerPage * stikerCount;

        int[] viewPagerLocation = new int[2];
        viewPagerLayout.getLocationOnScreen(viewPagerLocation);
        float left = viewPagerLocation[0];
        float top = viewPagerLocation[1];
        float right = left + viewPagerLayout.getWidth();
        float bottom = top + viewPagerLayout.getHeight();

        int column = (int)((rawX - left)/(right - left)*5.0);
        if(twoRows && rawY > (bottom + top)/2){
            column += 5;
        }
        return column + index;

    }
    /**
     * Views no longer found in photoLayout are skipped.
     */
    public void showStiker(){
        for(int i=0;i<stikerList.size();i++){
            View layoutTexture = photoLayout.findViewWithTag(makeStikerTag(stikerList.get(i)));
            if(layoutTexture != null) {
                layoutTexture.setVisibility(View.VISIBLE);
            }
        }
    }
    public void hideStiker(){
        for(int i=0;i<stikerList.size();i++){
            View layoutTexture = photoLayout.findViewWithTag(makeStikerTag(stikerList.get(i)));
            if(layoutTexture != null) {
                layoutTexture.setVisibility(View.GONE);
            }
        }
    }
    public int getStikerCount(){
        return stikerList.size();
    }
    /**
     * Inverse of makeStikerTag. A tag whose remainder is not an integer makes Integer.valueOf
     * throw NumberFormatException.
     */
    private int parseStikerId(String stikerTag){
        return Integer.valueOf(stikerTag.replace("stiker_", ""));
    }

    /**
     * Menu items reuse this format with the section index; the two sets of tags live in different
     * parents (menuLayout and photoLayout), so they do not clash.
     */
    private String makeStikerTag(int stikerId){
        return "stiker_" + stikerId;
    }

    /**
     * Draws every sticker in stikerList order onto a new 640x640 ARGB canvas, leaving everything
     * else transparent.
     */
    public Bitmap getStikerBitmap(){
        Bitmap image = Bitmap.createBitmap(640,640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        for (int i = 0;i < stikerList.size();++i){
            int stikerId = stikerList.get(i);
            View sticker = photoLayout.findViewWithTag(makeStikerTag(stikerId));
            drawStikerOnCanvas(canvas, sticker);
        }
        return BitmapUtils.getResizedBitmap(image, 640, 640);
    }

    /**
     * Maps screen pixels to 640 output pixels; for example, a 1080px screen gives a scale of about
     * 0.593. y is measured from 45dp below the top of photoLayout, the same offset createSticker
     * adds. The canvas is translated to the scaled sticker centre and rotated by the view's
     * rotation. The bitmap is drawn at minus half its size, so it turns about its own centre.
     */
    private void drawStikerOnCanvas(Canvas canvas, View sticker){
        double scale = 640.0/Utils.getScreenWidth(context);
        Bitmap stickerBitmap = BitmapUtils.convertViewToBitmap(sticker);
        int width = (int)(stickerBitmap.getWidth()*scale);
        int height = (int)(stickerBitmap.getHeight()*scale);
        stickerBitmap = BitmapUtils.getResizedBitmap(stickerBitmap, width, height);

        double x = (sticker.getX());
        double y = sticker.getY() - Utils.dp2px(context, 45);

        canvas.save();
        canvas.translate((int) (width / 2.0) + (int) (x * scale), (int) (y * scale) + (int) (height / 2.0));
        canvas.rotate(sticker.getRotation());
        canvas.drawBitmap(stickerBitmap, (int)(-width / 2.0), (int)(-height / 2.0), null);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void addLayoutListener(){
        optionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new StikerLayoutListener(this));
    }

    /**
     * The item is 2/9 of the screen wide. It shows the new badge when new_status is non-zero and
     * is tagged with the section index so selectSection can find it in menuLayout.
     */
    private View createMenuItem(int index){
        View item = activity.getLayoutInflater().inflate(R.layout.list_stiker_menu, menuLayout, false);
        item.setTag(makeStikerTag(index));
        RelativeLayout background = (RelativeLayout)item.findViewById(R.id.layout_stiker_menu_background);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth*2/9, RelativeLayout.LayoutParams.MATCH_PARENT);
        background.setLayoutParams(lp);
        background.setBackgroundColor(activity.getResources().getColor(R.color.welvonix_photo_stiker_menu_normal));
        ImageView menuImage = (ImageView)item.findViewById(R.id.image_stiker_menu);
        List<StikerResponse.StikerSection> sectionList = stikerResponse.sticker_sections;
        ImageView newView = (ImageView)item.findViewById(R.id.image_stiker_new);
        newView.setVisibility(sectionList.get(index).new_status == 0 ? View.GONE : View.VISIBLE);
        loadStikerSmallImage(menuImage,sectionList.get(index).url);
        item.setOnClickListener(StikerTabClickListener.create(this,index));
        return item;
    }

    private void onMenuItemClick(int position, View item){
        selectSection(position);
    }

    /**
     * Restores the old section's item to the normal colour and small image, then highlights the
     * new one with its url_active image. It rebuilds the picker from scratch on page 0 and resets
     * the page dots. Menu items for both the old and new sections must already be in menuLayout.
     */
    private void selectSection(int section){
        View item = menuLayout.findViewWithTag(makeStikerTag(selectedSection));
        RelativeLayout background = (RelativeLayout)item.findViewById(R.id.layout_stiker_menu_background);
        background.setBackgroundColor(activity.getResources().getColor(R.color.welvonix_photo_stiker_menu_normal));
        ImageView menuImage = (ImageView)item.findViewById(R.id.image_stiker_menu);
        List<StikerResponse.StikerSection> sectionList = stikerResponse.sticker_sections;

        loadStikerSmallImage(menuImage,sectionList.get(selectedSection).url);
        viewPagerLayout.removeAllViews();
        stikerPage = 0;

        selectedSection = section;
        item = menuLayout.findViewWithTag(makeStikerTag(selectedSection));
        background = (RelativeLayout)item.findViewById(R.id.layout_stiker_menu_background);
        background.setBackgroundColor(activity.getResources().getColor(R.color.welvonix_photo_stiker_menu_active));
        menuImage = (ImageView)item.findViewById(R.id.image_stiker_menu);

        loadStikerSmallImage(menuImage,sectionList.get(selectedSection).url_active);
        LayoutInflater inflater = activity.getLayoutInflater();
        View itemView = inflater.inflate(R.layout.list_stiker_test,viewPagerLayout,false);
        ViewPager viewPager = (ViewPager)itemView.findViewById(R.id.viewpager_stiker);
        StikerPagerAdapter adapter = new StikerPagerAdapter(selectedSection, activity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new StikerPageChangeListener(this,adapter));
        viewPagerLayout.addView(itemView);
        pointView.setPoint(adapter.getCount(), 0);
    }

    /**
     * Uses a local cached file for the url when it exists; otherwise loads the remote url with
     * "/Sticker" appended.
     */
    private void loadStikerImage(ImageView imageView, String url){
        String path = Utils.getStikerPath(context, url);
        File file = new File(path);
        if(file.exists()){
            imageView.setImageURI(Uri.parse("file://" + path));
        } else {
            imageView.setImageURI(Uri.parse(url + "/Sticker"));
        }
    }

    /**
     * Same as loadStikerImage, but the cache key has "_small" appended and the remote fallback
     * uses "/StickerSmall".
     */
    private void loadStikerSmallImage(ImageView imageView, String url){
        String path = Utils.getStikerPath(context, url + "_small");
        File file = new File(path);
        if(file.exists()){
            imageView.setImageURI(Uri.parse("file://" + path));
        } else {
            imageView.setImageURI(Uri.parse(url + "/StickerSmall"));
        }
    }

    /**
     * Positions the preview by setting its left and top margins while keeping right and bottom.
     * previewLayout's layout params must be RelativeLayout.LayoutParams.
     */
    private void showPreview(String url, float x, float y){
        previewShowing = true;
        previewLayout.setVisibility(View.VISIBLE);
        ImageView previewImage = (ImageView) previewLayout.findViewById(R.id.image_preview);
        loadStikerSmallImage(previewImage,url);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)previewLayout.getLayoutParams();
        lp.setMargins((int)x,(int)y,lp.rightMargin,lp.bottomMargin);
        previewLayout.setLayoutParams(lp);
    }

    /**
     * A transparent ColorDrawable replaces the previous image, so the next preview does not
     * briefly show the old sticker.
     */
    private void hidePreview(){
        previewShowing = false;
        ImageView imageView = (ImageView)previewLayout.findViewById(R.id.image_preview);
        imageView.setImageDrawable(new ColorDrawable(0));
        previewLayout.setVisibility(View.GONE);
    }

    private void addStiker(String stikerImageUrl,String stikerId) {
        photoLayout.addView(createSticker(stikerImageUrl,stikerId));
    }

    public boolean getIsTwoRow(){
        return twoRows;
    }
    /**
     * Provides one page per group of 5 or 10 stickers. Each page's fragment receives the set id,
     * section, page number and current row mode.
     */
    public class StikerPagerAdapter extends FragmentStatePagerAdapter {
        List<StikerResponse.Sticker> stickers;
        private int sectionIndex;
        public StikerPagerAdapter(int section, FragmentManager fm) {
            super(fm);
            this.sectionIndex = section;
            stickers = stikerResponse.sticker_sections.get(section).stickers;
        }

        @Override
        public Fragment getItem(int position) {
            return StickerFragment.newInstance(stikerSetId, sectionIndex,position,getIsTwoRow());
        }

        @Override
        public int getCount() {
            // Rounds up. For example, 23 stickers in two-row mode gives 23/10 = 2 with remainder
            // 3, so 3 pages; an empty section gives 0 pages.
            int stikerCount = twoRows ? 10 : 5;
            int count = stickers.size()/stikerCount;
            return stickers.size()%stikerCount == 0? count : count+1;
        }
    }

    // Accessors for the listeners in unnamed
    public static Context getContext(StikerUtil stikerUtil) {
        return stikerUtil.context;
    }

    public static BaseActivity getActivity(StikerUtil stikerUtil) {
        return stikerUtil.activity;
    }

    public static RelativeLayout getPhotoLayout(StikerUtil stikerUtil) {
        return stikerUtil.photoLayout;
    }

    public static LinearLayout getOptionLayout(StikerUtil stikerUtil) {
        return stikerUtil.optionLayout;
    }

    public static LinearLayout getMenuLayout(StikerUtil stikerUtil) {
        return stikerUtil.menuLayout;
    }

    public static PointView getPointView(StikerUtil stikerUtil) {
        return stikerUtil.pointView;
    }

    public static boolean isTouchEnabled(StikerUtil stikerUtil) {
        return stikerUtil.touchEnabled;
    }

    public static void setTwoRows(StikerUtil stikerUtil, boolean twoRows) {
        stikerUtil.twoRows = twoRows;
    }

    public static String getStikerSetId(StikerUtil stikerUtil) {
        return stikerUtil.stikerSetId;
    }

    public static void setStikerSetId(StikerUtil stikerUtil, String stikerSetId) {
        stikerUtil.stikerSetId = stikerSetId;
    }

    public static StikerResponse getStikerResponse(StikerUtil stikerUtil) {
        return stikerUtil.stikerResponse;
    }

    public static void setStikerResponse(StikerUtil stikerUtil, StikerResponse stikerResponse) {
        stikerUtil.stikerResponse = stikerResponse;
    }

    public static void setStikerPage(StikerUtil stikerUtil, int stikerPage) {
        stikerUtil.stikerPage = stikerPage;
    }

    public static int getSelectedStikerId(StikerUtil stikerUtil) {
        return stikerUtil.selectedStikerId;
    }

    public static void setSelectedStikerId(StikerUtil stikerUtil, int selectedStikerId) {
        stikerUtil.selectedStikerId = selectedStikerId;
    }

    /**
     * Returns the drag-move track, which the listeners store under the name touch track.
     */
    public static DragTrack getTouchTrack(StikerUtil stikerUtil) {
        return stikerUtil.moveTrack;
    }

    public static void setTouchTrack(StikerUtil stikerUtil, DragTrack moveTrack) {
        stikerUtil.moveTrack = moveTrack;
    }

    public static DragTrack getScaleTrack(StikerUtil stikerUtil) {
        return stikerUtil.scaleTrack;
    }

    public static void setScaleTrack(StikerUtil stikerUtil, DragTrack scaleTrack) {
        stikerUtil.scaleTrack = scaleTrack;
    }

    public static DragTrack getRotateTrack(StikerUtil stikerUtil) {
        return stikerUtil.rotateTrack;
    }

    public static void setRotateTrack(StikerUtil stikerUtil, DragTrack rotateTrack) {
        stikerUtil.rotateTrack = rotateTrack;
    }

    public static void setTouchX(StikerUtil stikerUtil, float touchX) {
        stikerUtil.touchX = touchX;
    }

    public static void setTouchY(StikerUtil stikerUtil, float touchY) {
        stikerUtil.touchY = touchY;
    }

    public static int parseStikerIdOf(StikerUtil stikerUtil, String stikerTag) {
        return stikerUtil.parseStikerId(stikerTag);
    }

    /**
     * Delegators give the listeners access to private operations; each one only forwards its
     * arguments.
     */
    public static void showStikerControlsOf(StikerUtil stikerUtil, int stikerId) {
        stikerUtil.showStikerControls(stikerId);
    }

    public static void scaleStikerOf(StikerUtil stikerUtil, View layoutTexture) {
        stikerUtil.scaleSticker(layoutTexture);
    }

    public static void rotateStikerOf(StikerUtil stikerUtil, View layoutTexture) {
        stikerUtil.rotateSticker(layoutTexture);
    }

    public static void flipImageOf(SimpleDraweeView imageView, View v) {
        flipImage(imageView, v);
    }

    public static View createMenuItemOf(StikerUtil stikerUtil, int index) {
        return stikerUtil.createMenuItem(index);
    }

    public static void onMenuItemClickOf(StikerUtil stikerUtil, int position, View item) {
        stikerUtil.onMenuItemClick(position, item);
    }

    public static void selectSectionOf(StikerUtil stikerUtil, int section) {
        stikerUtil.selectSection(section);
    }
}
