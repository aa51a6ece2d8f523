/*
 * Runs a full-screen photo capture screen on the legacy android.hardware.Camera API. onCreate
 * shows a non-cancelable dialog when there is no camera; otherwise it picks the first back-facing
 * camera, binds the views and registers the surface callback. onResume opens the camera and starts
 * the accelerometer and orientation listeners, and onPause releases them and clears the camera
 * field, so the capture, focus and switch paths check for null. A capture may autofocus first.
 * takePicture then runs an Rx chain on io threads, savePhotoData decodes, rotates, mirrors and
 * saves the JPEG, and handleSavedPhoto routes the saved path by pick_photo_type.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.CameraAutoFocusCallback;
import unnamed.CameraCaptureSubscriber;
import unnamed.CameraExitDialogListener;
import unnamed.CameraFirstClickListener;
import unnamed.CameraFourthClickListener;
import unnamed.CameraOrientationListener;
import unnamed.CameraPictureOnSubscribe;
import unnamed.CameraRetryAutoFocusCallback;
import unnamed.CameraSecondClickListener;
import unnamed.CameraSurfaceCallback;
import unnamed.CameraThirdClickListener;
import unnamed.PictureDataMapper;

public class CameraActivity extends BaseActivity implements SensorEventListener {

    @Bind(R.id.camera_button) ImageView cameraButton;
    @Bind(R.id.camera_exit) FrameLayout cameraExit;
    @Bind(R.id.camera_change) ImageView cameraChange;
    @Bind(R.id.flash_layout) FrameLayout flashLayout;
    @Bind(R.id.flash_image) ImageView flashImage;
    @Bind(R.id.camera_preview) SurfaceView surfaceView;

    /**
     * Set by openCamera and switchCamera; it is null before the first resume and after
     * releaseCamera.
     */
    private Camera camera;
    private int cameraCount;
    /**
     * Index passed to Camera.open. It starts at the first back-facing camera and cycles through 0
     * to cameraCount-1 on each switch.
     */
    private int cameraId;
    private boolean hasCamera;
    /**
     * True while an autofocus request is running. onSensorChanged starts no new request while it
     * is set, and onAutoFocusFinished clears it.
     */
    private boolean focusing;
    private SurfaceHolder surfaceHolder;
    /**
     * Recomputed by configureCamera from the open camera's info. It controls mirroring in
     * savePhotoData and which rotation table computeRotation uses.
     */
    private boolean frontFacing;
    private WelvonixDialogClickListener dialogListener = new CameraExitDialogListener(this);
    private OrientationEventListener orientationListener;
    /**
     * Previous accelerometer reading for each axis, compared with every new event to detect
     * movement.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private SensorManager sensorManager;
    /**
     * Written only through setFocusReady. Autofocus is requested only when both this and
     * autoFocusSupported are true.
     */
    private boolean focusReady;
    private boolean autoFocusSupported;
    /**
     * Device orientation in degrees, written through setOrientation and read by computeRotation.
     */
    private int orientation;
    /**
     * 0 means flash off and 1 means on; configureCamera reapplies it to the camera's parameters.
     */
    private int flashMode;
    private Bitmap photoBitmap;
    private int pickPhotoType;
    /**
     * A single shared instance, so that removeCallback in releaseCamera matches the callback that
     * was added.
     */
    private SurfaceHolder.Callback surfaceCallback = new CameraSurfaceCallback(this);

    // Accessors used by the listener and callback classes
    public static Camera getCamera(CameraActivity activity) {
        return activity.camera;
    }

    public static SurfaceHolder getSurfaceHolder(CameraActivity activity) {
        return activity.surfaceHolder;
    }

    /**
     * Returns the value just stored, so a caller can assign and test it in one expression.
     */
    public static boolean setFocusReady(CameraActivity activity, boolean focusReady) {
        activity.focusReady = focusReady;
        return focusReady;
    }

    public static int setOrientation(CameraActivity activity, int orientation) {
        activity.orientation = orientation;
        return orientation;
    }

    public static void callConfigureCamera(CameraActivity activity) {
        activity.configureCamera();
    }

    public static Object callSavePhotoData(CameraActivity activity, byte[] data) {
        return activity.savePhotoData(data);
    }

    public static void callDeliverPhoto(CameraActivity activity) {
        activity.handleSavedPhoto();
    }

    public static void callOnFocusResult(CameraActivity activity, boolean success, Camera camera) {
        activity.onFocusResult(success, camera);
    }

    public static void callOnAutoFocusFinished(CameraActivity activity, boolean success, Camera camera) {
        activity.onAutoFocusFinished(success, camera);
    }

    public static void callOnFlashClick(CameraActivity activity, View view) {
        activity.onFlashClick(view);
    }

    public static void callOnCloseClick(CameraActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void callOnCaptureClick(CameraActivity activity, View view) {
        activity.onCaptureClick(view);
    }

    public static void callOnSwitchCameraClick(CameraActivity activity, View view) {
        activity.onSwitchCameraClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        hideActionBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When this is false, no camera setup runs, and onResume, onPause and dispatchTouchEvent
        // skip their camera work. sensorManager and orientationListener then stay null.
        hasCamera = Utils.checkCamera(context);
        if(!hasCamera){
            WelvonixDialog dialogFrag = new WelvonixDialog(mActivity, R.string.camera_not_found, 14, dialogListener);
            dialogFrag.setHideNegativeButton();
            dialogFrag.setNotCancelable();
            dialogFrag.showDialog();
        } else {
            initCameraState();
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            orientationListener = new CameraOrientationListener(this, this);
            initViews();
            initSurface();
            // A missing extra gives 0, which handleSavedPhoto treats like any value it does not
            // list.
            pickPhotoType = getIntent().getIntExtra("pick_photo_type", 0);
        }
    }

    /**
     * Binds the views, so it must run before initSurface reads surfaceView.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // The switch button is shown only when a front camera is reported.
        if(Utils.checkFrontCamera()){
            cameraChange.setVisibility(View.VISIBLE);
        } else {
            cameraChange.setVisibility(View.GONE);
        }
        flashLayout.setOnClickListener(CameraFirstClickListener.create(this));
        cameraExit.setOnClickListener(CameraSecondClickListener.create(this));
        cameraButton.setOnClickListener(CameraThirdClickListener.create(this));
        cameraChange.setOnClickListener(CameraFourthClickListener.create(this));
    }

    void onFlashClick(View view){
        if(flashMode == 0){
            //flash is off
            turnOnFlash();
        } else {
            turnOffFlash();
        }
    }

    void onCloseClick(View view){
        finish();
    }

    void onCaptureClick(View view){
        focusAndTakePicture();
    }

    void onSwitchCameraClick(View view) {
        if (camera != null) {
            // Wraps round to the start: with two cameras, id 1 becomes 2 % 2 = 0.
            cameraId ++;
            cameraId %= cameraCount;
            switchCamera();
        }
    }

    private void initCameraState() {
        flashMode = 0;
        focusing = false;
        frontFacing = false;
        focusReady = false;
        photoBitmap = null;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Stops at the first back-facing camera. If there is none, cameraId keeps its default of
        // 0.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = camIdx;
                break;
            }
        }
    }

    private void initSurface() {

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        // The legacy Camera preview expects push buffers on old platform versions; newer versions
        // ignore setType.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void configureCamera() {
        Camera.Parameters params = camera.getParameters();
        // Cached for focusAndTakePicture and triggerAutoFocus, which skip autofocus without it.
        autoFocusSupported = params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setPictureFormat(ImageFormat.JPEG);
        // flashMode is reapplied here, but only on cameras that report an "on" flash mode.
        if(supportsFlash()) {
            if (flashMode == 0) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            }
        }
        // Rotates only the preview, 90 degrees for a portrait screen; the saved picture is rotated
        // separately in savePhotoData.
        camera.setDisplayOrientation(90);
        Camera.Size optimalPictureSize = Utils.getOptimalPictureSize(params.getSupportedPictureSizes());
        params.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);

        // All parameter changes are written in one call before the preview starts.
        camera.setParameters(params);
        camera.startPreview();
        camera.cancelAutoFocus();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // Read from cameraId after the camera is running, so it matches a camera that switchCamera
        // has just opened.
        frontFacing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @SuppressWarnings("ConstantConditions")
    private void focusAndTakePicture() {
        if (camera != null) {
            // Set before focusing so that onSensorChanged does not start a second autofocus in the
            // meantime.
            focusing = true;
            // Without autofocus support, or before focus is ready, the picture is taken at once.
            if (autoFocusSupported && focusReady) {
                camera.autoFocus(CameraAutoFocusCallback.create(this));
            } else {
                takePicture();
            }
        }
    }

    private void onFocusResult(boolean success, Camera camera) {
        // The picture is taken whether focus succeeded or not; success is ignored.
        takePicture();
    }

    private void takePicture() {
        showMyDialog(false);
        // Subscribes and maps on io threads, then switches to the main thread so the subscriber
        // runs there.
        Observable.create(new CameraPictureOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(PictureDataMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CameraCaptureSubscriber(this));
    }

    private Object savePhotoData(byte[] data) {
        // Rotation is applied first and then the horizontal mirror for the front camera, so the
        // flip acts on the already-rotated image.
        Matrix matrix = new Matrix();
        matrix.postRotate(computeRotation());
        if (frontFacing) {
            matrix.postScale(-1.0f, 1.0f);
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        opt.inSampleSize = 1;
        // Halves until both sides fit within 1600. For example, a 4000x3000 JPEG gives 2000x1500
        // at sample size 2, then 1000x750 at size 4, so the full decode is a quarter size on each
        // side.
        while (opt.outWidth > 1600 || opt.outHeight > 1600) {
            opt.outWidth = opt.outWidth / 2;
            opt.outHeight = opt.outHeight / 2;
            opt.inSampleSize = opt.inSampleSize * 2;
        }
        opt.inJustDecodeBounds = false;
        // The second decode uses the chosen sample size.
        photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        // createBitmap applies the rotation and mirror matrix with filtering, and photoBitmap is
        // replaced by that copy.
        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
        // Saved to Utils.getImagePath(context), the same path that handleSavedPhoto passes on.
        Utils.savePNG(photoBitmap, Utils.getImagePath(context), 1);
        return null;
    }

    // Maps the device orientation to the rotation applied to the captured picture.
    private float computeRotation() {
        // Each case is a 20-degree band around 0, 90, 180 or 270, and anything between bands falls
        // back to the 0-degree result. For the back camera, 85 gives 180 and 45 falls back to 90;
        // for the front camera, 0 gives 270 and 180 gives 90.
        float result;

        if (frontFacing) {
            if (orientation < 10 || orientation > 350) {
                result = 270;
            } else if (orientation < 100 && orientation > 80){
                result = 180;
            } else if (orientation < 190 && orientation > 170){
                result = 90;
            } else if (orientation < 280 && orientation > 260){
                result = 0;
            } else {
                result = 270;
            }
        } else {
            if (orientation < 10 || orientation > 350) {
                result = 90;
            } else if (orientation < 100 && orientation > 80){
                result = 180;
            } else if (orientation < 190 && orientation > 170){
                result = 270;
            } else if (orientation < 280 && orientation > 260){
                result = 0;
            } else {
                result = 90;
            }
        }
        return result;
    }

    // Passes the saved photo on according to the requested pick type.
    private void handleSavedPhoto() {
        // 1 opens the chat confirm screen, 3 returns the path at once as this screen's result and
        // 8 opens the banner crop. Any other value, including the default 0, goes to the upload
        // crop with the type passed along.
        if (pickPhotoType == 1) {
            ActivityUtils.startChatPhotoConfirmActivity(mActivity, Utils.getImagePath(context));
        } else if (pickPhotoType == 3) {
            ActivityUtils.setCameraResult(mActivity, Utils.getImagePath(context));
        } else if (pickPhotoType == 8) {
            ActivityUtils.startArticleBannerCropActivity(mActivity, Utils.getImagePath(context));
        } else {
            ActivityUtils.startUploadPhotoCropActivity(mActivity, Utils.getImagePath(context), pickPhotoType);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!hasCamera)
            return super.dispatchTouchEvent(event);
        // Every finger-down anywhere on the screen, buttons included, asks for autofocus. The
        // event is still dispatched as usual and is not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            triggerAutoFocus();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than OK leaves this screen open and does nothing.
        if (resultCode != RESULT_OK) return;
        // Requests 11, 12 and 40 (the banner crop) return a finished photo path that is passed
        // straight back as this screen's result.
        if (requestCode == ActivityUtils.CHAT_PHOTO_CONFIRM || requestCode == ActivityUtils.UPLOAD_PHOTO_CROP || requestCode == ActivityUtils.ARTICLE_BANNER_CROP){
            String path = data.getStringExtra("photoPath");
            ActivityUtils.setCameraResult(mActivity, path);
        }
    }

    private void openCamera() {
        try {
            // The preview surface is attached before configureCamera calls startPreview.
            this.camera = Camera.open(cameraId);
            this.camera.setPreviewDisplay(this.surfaceHolder);
            configureCamera();
            // The same callback was already added in initSurface and releaseCamera removes it,
            // so each pause and resume cycle adds it back.
            this.surfaceHolder.addCallback(surfaceCallback);
        } catch (Exception e) {
            // Any exception only shows a toast and is logged; the activity stays open.
            Toast.makeText(context, R.string.camera_init_failed, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (this.camera != null) {
            // Removes the callback first, then stops the preview, releases the camera and nulls
            // the field so later handlers see no camera.
            surfaceHolder.removeCallback(surfaceCallback);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    private void switchCamera() {
        camera.stopPreview();

        if(camera == null){
            Utils.reportErrorToBugly("CameraActivity : camera = null");
        }

        // The old camera is released before the next id is opened.
        camera.release();
        camera = Camera.open(cameraId);
        try {
            // A failure to attach the preview is only logged, and configureCamera still runs.
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        configureCamera();
        // After a switch, flash always returns to off and its icon is reset.
        turnOffFlash();
    }

    private boolean supportsFlash() {
        // Parameters are read fresh on each call; a null list means there is no flash control.
        List<String> supportedModes = camera.getParameters().getSupportedFlashModes();
        if(supportedModes != null){
            for(String mode : supportedModes){
                if("on".equals(mode)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasCamera) {
            openCamera();
            // Accelerometer events drive the movement-triggered focus in onSensorChanged.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            orientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasCamera){
            // Releases the camera while this screen is not in the foreground; onResume opens it
            // again.
            releaseCamera();
            sensorManager.unregisterListener(this);
            orientationListener.disable();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);
        // Movement of more than 0.5 m/s² on any axis requests autofocus, unless one is already
        // running. The first event compares against 0 on every axis, so gravity alone, about 9.8,
        // exceeds the threshold.
        if ((!focusing) && ((deltaX > 0.5D) || (deltaY > 0.5D) || (deltaZ > 0.5D))) {
            triggerAutoFocus();
        }
        // The last values are updated on every event, even while focusing, so only the change
        // since the previous event counts.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    private void turnOnFlash(){
        if(camera != null) {
            if (supportsFlash()) {
                // The mode and icon change only when the camera supports flash; otherwise a tap
                // changes nothing.
                flashMode = 1;
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                camera.setParameters(params);
                camera.startPreview();
                flashImage.setImageResource(R.drawable.flash_highlight);
            }
        }
    }

    private void turnOffFlash(){
        // flashMode is reset to 0 even when the camera has no flash support.
        flashMode = 0;
        if (supportsFlash()) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
        camera.startPreview();
        flashImage.setImageResource(R.drawable.flash);
    }

    private void triggerAutoFocus() {
        if (camera != null) {
            if (autoFocusSupported && focusReady) {
                // Set only when a request is actually sent; onAutoFocusFinished clears it.
                focusing = true;
                camera.autoFocus(CameraRetryAutoFocusCallback.create(this));
            }
        }
    }

    private void onAutoFocusFinished(boolean success, Camera camera) {
        // Clearing focusing lets onSensorChanged request focus again; the result and the camera
        // are ignored.
        focusing = false;
    }
}
