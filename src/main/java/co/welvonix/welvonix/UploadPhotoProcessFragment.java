/*
 * Drives the photo editing screen: onCreateView reads state, binds views, builds the sticker,
 * brush and blur helpers around their own layer containers, then loads the photo from the path
 * given by Utils.getImagePath on the shared WelvonixExecutor. setPhotoBitmap shows the given
 * image, sets hasEdits and only then attaches the tab and option listeners, so the bottom bar does
 * not respond before a photo is in place. switchTab keeps one of tabs 0, 1 and 2 highlighted, and
 * tab 2 is the only one that lets touches reach the sticker layer. composeBitmap flattens the
 * source bitmap and the active blur, brush and sticker layers into one new bitmap.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.BlurUtil;
import co.welvonix.utils.BrushUtil;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.StikerUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.SquareImageView;

import java.io.File;

import unnamed.ComposePhotoTask;
import unnamed.LoadPhotoTask;
import unnamed.ProcessOptionClickListener;
import unnamed.ProcessPhotoTouchListener;

public class UploadPhotoProcessFragment extends BaseFragment {

  /**
   * Base image for composeBitmap: its width and height set the output size, and it is drawn first,
   * under every layer.
   */
  private Bitmap sourceBitmap;
  public int bitmapWidth;// 已选照片的宽度
  public double bitmapResizedRatio;// 已选照片宽度与屏幕宽度的比例
  /**
   * Set once the photo has loaded (setPhotoBitmap); until then onConfirmClick shows the
   * image-loading toast.
   */
  private boolean hasEdits;

  /**
   * Read from the pick_photo_type intent extra, 0 when absent; dispatchResult branches on it: 0
   * opens the upload screen, 4 to 7 set the host activity's result, and any other value does
   * nothing.
   */
  private int pickPhotoType;
  /**
   * Path from Utils.getImagePath; loadPhoto checks that the file exists before starting the load
   * task.
   */
  private String imagePath;
  // UI
  private SquareImageView photoView;
  private ImageView closeButton;
  private TextView confirmButton;

  // UI -- group1 底部标签
  private LinearLayout tabLayout1, tabLayout0, tabLayout2;
  private ImageView tabIcon1, tabIcon0, tabIcon2;
  private TextView tabText1, tabText0, tabText2;

  // UI -- group4 子选项
  private LinearLayout tabPanel1, tabPanel0;

  // UI -- group4 模糊标签
  private LinearLayout blurButton;
  private LinearLayout stikerButton;
  private LinearLayout brushButton;
  private ImageView blurIcon ,stikerIcon ,brushIcon;
  private TextView blurText ,stikerText ,brushText;

  // UI --group4 画笔标签
  private LinearLayout brushUndoLayout;
  private LinearLayout brushClearLayout;
  public ImageView image_brush_undo ,image_brush_clear;
  public TextView text_brush_undo ,text_brush_clear;
  private LinearLayout tabPanel2;
  private RelativeLayout brushContainer ,blurContainer;
  private FrameLayout stikerContainer;

  // 标签类型
  private int currentTab; // 当前选中的底部标签
  /**
   * Created in onCreateView after findViews, since each helper needs its container view; the brush
   * helper also receives photoView.
   */
  private BrushUtil brushUtil;
  private BlurUtil blurUtil;
  private StikerUtil stikerUtil;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(2130903137, container,false);
    // Order matters here: findViews must run before the helpers receive their containers, and
    // loadPhoto runs last, so a missing file finishes the activity only after setup is done.
    initState();
    initViews(view);
    stikerUtil = new StikerUtil(mActivity, view,stikerContainer);
    brushUtil = new BrushUtil(this, brushContainer, photoView);
    blurUtil = new BlurUtil(this, blurContainer);
    loadPhoto();
    closeButton.setOnClickListener(v -> onCloseClick(v));
    confirmButton.setOnClickListener(v -> onConfirmClick(v));
    return view;
  }

  /* listener */
  private void onCloseClick(View view){
    mActivity.finish();
  }

  private void onConfirmClick(View view){
    if (hasEdits) {
      // Clears the current sticker selection before the compose task starts on the shared executor
      // with an empty argument array.
      stikerUtil.unselectCurrentTexture();
      new ComposePhotoTask(this).executeOnExecutor(WelvonixExecutor.getExecutor(),new String[] {});
    } else {
      Toast.makeText(context, 2131100099, Toast.LENGTH_SHORT)
        .show();
    }
  }


  /* initState */
  private void initState() {
    hasEdits = false;
    // Starts on tab 2, the tab whose selection enables sticker touches; because of switchTab's
    // early return, a later switchTab(2) changes nothing.
    currentTab = 2;
    imagePath = getImagePath();
    Intent intent = mActivity.getIntent();
    pickPhotoType = intent.getIntExtra("pick_photo_type", 0);

    // 清除已选贴纸
    SharedPreferences sp_stiker_record = context.getSharedPreferences("stickerRecord", context.MODE_PRIVATE);
    // Empties the stickers record on each fresh start, so the comma list written by
    // saveStikerRecord never carries over from an earlier edit.
    SharedPreferences.Editor spe_stiker_record = sp_stiker_record.edit();
    spe_stiker_record.putString("stickers", "");
    spe_stiker_record.apply();

    // 计算图片宽度和屏幕的比例
    bitmapWidth = 640;
    // Screen width over the fixed 640-pixel width, e.g. a 1080-pixel screen gives 1080 / 640.0 =
    // 1.6875; adding 0.0 forces floating division, so the ratio is not truncated to 1.
    bitmapResizedRatio = Utils.getScreenWidth(context) / (bitmapWidth + 0.0);
  }

  /* initViews */
  private void initViews(View view) {
    mActivity.hideActionBar();
    mActivity.setFullScreen();

    findViews(view);
    // Placeholder drawable shown until setPhotoBitmap replaces it.
    photoView.setImageResource(2130839436);
    photoView.setOnTouchListener(new ProcessPhotoTouchListener(this));
  }

  /* load photo */
  private void loadPhoto() {
    File file = new File(imagePath);
    // A missing file shows a toast and finishes the host activity at once; otherwise LoadPhotoTask
    // reads imagePath on the shared executor.
    if (!file.exists()) {
      Toast.makeText(context, 2131100100, Toast.LENGTH_SHORT)
        .show();
      mActivity.finish();
    } else {
      new LoadPhotoTask(this).executeOnExecutor(WelvonixExecutor.getExecutor(),imagePath);
    }
  }

  /* find views */
  private void findViews(View view) {
    photoView = (SquareImageView) view.findViewById(R.id.image);
    closeButton = (ImageView) view.findViewById(R.id.back);
    confirmButton = (TextView) view.findViewById(R.id.save);

    tabLayout1 = (LinearLayout) view.findViewById(R.id.tabLayout1);
    tabLayout0 = (LinearLayout) view.findViewById(R.id.tabLayout0);
    tabLayout2 = (LinearLayout) view.findViewById(R.id.tabLayout2);
    tabIcon1 = (ImageView) view.findViewById(R.id.tabIcon1);
    tabIcon0 = (ImageView) view.findViewById(R.id.tabIcon0);
    tabIcon2 = (ImageView) view.findViewById(R.id.tabIcon2);
    tabText1 = (TextView) view.findViewById(R.id.tabText1);
    tabText0 = (TextView) view.findViewById(R.id.tabText0);
    tabText2 = (TextView) view.findViewById(R.id.tabText2);

    tabPanel1 = (LinearLayout) view.findViewById(R.id.tabPanel1);
    tabPanel0= (LinearLayout) view.findViewById(R.id.tabPanel0);

    // group4

    // --模糊标签
    blurButton = (LinearLayout) view.findViewById(R.id.blurButton);
    stikerButton = (LinearLayout) view.findViewById(R.id.stikerButton);
    brushButton = (LinearLayout) view.findViewById(R.id.brushButton);
    blurIcon = (ImageView) view.findViewById(R.id.blurIcon);
    stikerIcon = (ImageView) view.findViewById(R.id.stikerIcon);
    brushIcon = (ImageView) view.findViewById(R.id.brushIcon);
    blurText = (TextView) view.findViewById(R.id.blurText);
    stikerText = (TextView) view.findViewById(R.id.stikerText);
    brushText = (TextView) view.findViewById(R.id.brushText);
    // -- 画笔标签
    brushUndoLayout = (LinearLayout) view.findViewById(R.id.brushUndoLayout);
    brushClearLayout = (LinearLayout) view.findViewById(R.id.brushClearLayout);
    image_brush_undo = (ImageView) view.findViewById(R.id.image_brush_undo);
    image_brush_clear = (ImageView) view.findViewById(R.id.image_brush_clear);
    text_brush_undo = (TextView) view.findViewById(R.id.text_brush_undo);
    text_brush_clear = (TextView) view.findViewById(R.id.text_brush_clear);
    tabPanel2 = (LinearLayout) view.findViewById(R.id.tabPanel2);
    // -- 涂鸦、模糊、贴纸对应的容器
    brushContainer = (RelativeLayout) view.findViewById(R.id.brush_paint);
    blurContainer = (RelativeLayout) view.findViewById(R.id.blur_paint);
    stikerContainer = (FrameLayout) view.findViewById(R.id.stiker_paint);
  }

  /* set click listeners */
  private void setClickListeners() {
    // All eight tab and option views share one listener, which holds this fragment; in this class
    // it is attached only from setPhotoBitmap.
    tabLayout1.setOnClickListener(clickListener);
    tabLayout0.setOnClickListener(clickListener);
    tabLayout2.setOnClickListener(clickListener);

    brushUndoLayout.setOnClickListener(clickListener);
    brushClearLayout.setOnClickListener(clickListener);
    blurButton.setOnClickListener(clickListener);
    brushButton.setOnClickListener(clickListener);
    stikerButton.setOnClickListener(clickListener);
  }
  /**
   * Field initializer, so the listener exists from construction, well before setClickListeners
   * attaches it.
   */
  private View.OnClickListener clickListener = new ProcessOptionClickListener(this);

  /* switch tab */
  private void switchTab(int tabCode) {
    // Reselecting the current tab does nothing; otherwise the old tab is reset to its idle icon,
    // colour and background with its panel hidden, and then the new tab is highlighted with its
    // panel shown.
    if (tabCode == currentTab) {
      return;
    }

    // reset
    switch (currentTab) {
      case 1:
        tabIcon1.setImageResource(2130839610);
        tabText1.setTextColor(getResources().getColor(2131427412));
        tabLayout1
          .setBackgroundResource(2131427407);

        tabPanel1.setVisibility(View.GONE);
        break;
      case 0:
        tabIcon0.setImageResource(2130839603);
        tabText0.setTextColor(getResources().getColor(2131427412));
        tabLayout0
          .setBackgroundResource(2131427407);
        tabPanel0.setVisibility(View.GONE);
        break;

      case 2:
        tabIcon2.setImageResource(2130839617);
        tabText2.setTextColor(getResources().getColor(2131427412));
        tabLayout2
          .setBackgroundResource(2131427407);
        tabPanel2.setVisibility(View.GONE);
        // Leaving tab 2 stops the sticker layer from taking touches.
        stikerUtil.setTouchEnable(false);
        break;

      default:
        break;
    }
    currentTab = tabCode;

    // down
    switch (currentTab) {
      case 1:
        tabIcon1.setImageResource(2130839607);
        tabText1
          .setTextColor(getResources().getColor(2131427402));
        tabLayout1
          .setBackgroundResource(2131427406);
        tabPanel1.setVisibility(View.VISIBLE);
        // Tabs 0 and 1 drop the current sticker selection; e.g. going from 2 to 1 first disables
        // sticker touch in the reset step, then unselects here.
        stikerUtil.unselectCurrentTexture();
        break;
      case 0:
        tabIcon0.setImageResource(2130839598);
        tabText0
          .setTextColor(getResources().getColor(2131427402));
        tabLayout0
          .setBackgroundResource(2131427406);
        tabPanel0.setVisibility(View.VISIBLE);
        stikerUtil.unselectCurrentTexture();
        break;
      case 2:
        tabIcon2.setImageResource(2130839614);
        tabText2
          .setTextColor(getResources().getColor(2131427402));
        tabLayout2
          .setBackgroundResource(2131427406);
        tabPanel2.setVisibility(View.VISIBLE);
        stikerUtil.setTouchEnable(true);
        break;

      // An unknown code still replaces currentTab after the old tab was reset, which leaves no tab
      // highlighted.
      default:
        break;
    }
  }

  //显示或者隐藏模糊，涂鸦，贴纸图层
  public void hideBlurAndStikerLayout() {
    // Hides the blur and sticker layers together and leaves the brush layer as it is;
    // showBlurAndStikerLayout brings back the same pair.
    blurUtil.hideBlur();
    stikerUtil.hideStiker();
  }

  public void showBlurAndStikerLayout() {
    blurUtil.showBlur();
    stikerUtil.showStiker();
  }

  public void hideBrushAndStikerLayout() {
    // Same pairing as above, with the brush layer in place of the blur layer.
    brushUtil.hideBrush();
    stikerUtil.hideStiker();
  }

  public void showBrushAndStikerLayout() {
    brushUtil.showBrush();
    stikerUtil.showStiker();
  }

  public void setBrushOptionActive() {
    // Switches the undo and clear icons and texts to their active look with white text; nothing in
    // this class switches them back.
    image_brush_undo.setImageResource(2130839611);
    text_brush_undo.setTextColor(getResources().getColor(android.R.color.white));
    image_brush_clear.setImageResource(2130839608);
    text_brush_clear.setTextColor(getResources().getColor(android.R.color.white));
  }

  /* event */
  public boolean onTouchEvent(MotionEvent event) {
    if(currentTab == 2) {//贴图
      // Touches reach the sticker helper only with tab 2 selected, and its return value reports
      // whether it consumed the event; on every other tab this returns false.
      return stikerUtil.onTouchEvent(event);
    }
    return false;
  }

  /* helpers */
  private String getImagePath() {
    return Utils.getImagePath(context);
  }

  private void dispatchResult(String path) {
    if (pickPhotoType == 0) {
      ActivityUtils.startUploadPhotoActivity(mFragment, 0);
    } else if (pickPhotoType == 4
      || pickPhotoType == 5
      || pickPhotoType == 6
      || pickPhotoType == 7) {
      ActivityUtils.setUploadPhotoProcessResult(mActivity);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for request code 36 sets the host activity's result; anything else gets
    // just the base handling above.
    if (resultCode == Activity.RESULT_OK
      && requestCode == 36) {
      ActivityUtils.setUploadPhotoProcessResult(mActivity);
    }
  }

  private Bitmap composeBitmap() {
    // 记录是否编辑过图片
    boolean isProcessPhoto;
    // The photo counts as edited when a blur type is set, a brush stroke exists or a sticker was
    // placed; both branches write isProcessPhoto, so an earlier true is overwritten by false.
    if(blurUtil.getBlurType() != 0x00 || brushUtil.getBrushCount() != 0
        || stikerUtil.getStikerCount() != 0) {
      isProcessPhoto = true;
      SharedPreferences.Editor spe_umeng = context.getSharedPreferences("umeng_event", context.MODE_PRIVATE).edit();
      spe_umeng.putBoolean("isProcessPhoto", isProcessPhoto);
      spe_umeng.apply();
    } else {
      isProcessPhoto = false;
      SharedPreferences.Editor spe_umeng = context.getSharedPreferences("umeng_event", context.MODE_PRIVATE).edit();
      spe_umeng.putBoolean("isProcessPhoto", isProcessPhoto);
      spe_umeng.apply();
    }
    // ARGB_8888 result sized from the source; the source is drawn first so every layer lands on
    // top of it.
    Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),sourceBitmap.getHeight() ,
        Bitmap.Config.ARGB_8888);
    Canvas resultCanvas = new Canvas(resultBitmap);
    // Only the canvas width is used as the layer size, so each layer is scaled to a width-by-width
    // square, e.g. a 1080-wide canvas gives 1080 x 1080.
    int resultCanvasSize = resultCanvas.getWidth();
    resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);

    // Blur type 1 draws the linear-shift layer and type 2 the round-shift layer; any other value
    // adds no blur layer.
    if(blurUtil.getBlurType() == 0x01) {
      drawLayer(resultCanvas, resultCanvasSize, blurUtil.getLinearShiftBitmap());
    }
    else if(blurUtil.getBlurType() == 0x02) {
      drawLayer(resultCanvas, resultCanvasSize,blurUtil.getRoundShiftBitmap());
    }
    //贴图图层缩放，然后盖图
    drawLayer(resultCanvas, resultCanvasSize,brushUtil.getBrushBitmap());// brush
    // Stickers are drawn after the brush layer, so they cover brush strokes where the two overlap.
    drawLayer(resultCanvas, resultCanvasSize,stikerUtil.getStikerBitmap());// stikerUtil
    return resultBitmap;
  }

  private void drawLayer(Canvas resultCanvas, int resultSize, Bitmap layer) {// 图层缩放到结果尺寸后绘制
    // Scales the layer to resultSize by resultSize and draws it from the top-left corner with no
    // Paint.
    layer = BitmapUtils.getResizedBitmap(layer,resultSize,resultSize);
    resultCanvas.drawBitmap(layer, 0, 0, null);
  }

  /**
   * 保存当前贴图记录
   */
  private void saveStikerRecord() {
    SharedPreferences sp_stiker_record = context.getSharedPreferences("stickerRecord", context.MODE_PRIVATE);
    SharedPreferences.Editor spe_stiker_record = sp_stiker_record.edit();
    // Joins sticker ids in stikerList order with commas, e.g. positions 3 and 7 mapping to ids a
    // and b give "a,b"; an empty list stores an empty string.
    String stikerRecords = "";
    for (int i = 0; i < stikerUtil.stikerList.size(); i++) {
      if (i != 0) {
        stikerRecords += ",";
      }
      int position = stikerUtil.stikerList.get(i);
      stikerRecords += stikerUtil.stikerIdMap.get(position);
    }
    spe_stiker_record.putString("stickers", stikerRecords);
    spe_stiker_record.apply();
  }

  public void setPhotoBitmap(Bitmap photoBitmap){
    // Shows the bitmap, lets onConfirmClick start composing, and only now wires the tab and option
    // listeners.
    photoView.setImageBitmap(photoBitmap);
    hasEdits = true;
    setClickListeners();
  }


}
