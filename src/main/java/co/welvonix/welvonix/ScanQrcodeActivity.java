/*
 * Scans QR codes from the live camera preview or from a picked photo, and sends the decoded text
 * to one place for routing. On the camera path, surfaceCreated or onResume calls initCamera, which
 * opens the camera, converts the on-screen crop frame to preview coordinates and creates the
 * CaptureActivityHandler; live results then arrive through handleDecode. On the photo path,
 * onActivityResult starts DecodeImageTask, which downsamples the image and decodes it with ZXing
 * off the UI thread. Both paths end in handleScanResult. That method picks an action by the text's
 * prefix: a JSON payload, a profile or web link, or a server lookup.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.Utils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zbar.lib.bitmap.RGBLuminanceSource;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.CaptureActivityHandler;
import com.zbar.lib.decode.InactivityTimer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import unnamed.ScanQrcodeClickListener;
import unnamed.ScanQrcodeHandler;

/**
 * Also the SurfaceHolder callback for its own preview, so the camera can only open once the
 * preview surface exists.
 */
public class ScanQrcodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    SurfaceView surfaceView;

    private CaptureActivityHandler captureHandler;

    private boolean hasSurface;

    private InactivityTimer inactivityTimer;

    /**
     * Crop frame in camera preview pixels, written only by a successful initCamera; all four stay
     * 0 until then.
     */
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private RelativeLayout mainLayout = null;
    private RelativeLayout cropLayout = null;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * CameraManager is initialised here, before any CameraManager.get() call in this class.
     * Registering the surface callback is what opens the camera on first launch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        setActionBarTitle(R.string.scan_photo);
        setActionBarImage(R.drawable.qrcode_photo);
        actionbar_image.setOnClickListener(new ScanQrcodeClickListener(this));
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        surfaceView = (SurfaceView)findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * onPause set the view GONE, so making it visible again recreates the surface, and
     * surfaceCreated opens the camera. The direct call covers a surface that was never destroyed,
     * because surfaceCreated would not fire again for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        surfaceView.setVisibility(View.VISIBLE);
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        }
    }

    /**
     * The decode handler is stopped before the driver closes so no frame is decoded from a closed
     * camera. Nulling it makes the next initCamera build a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        surfaceView.setVisibility(View.GONE);
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Entry point for live camera results: it resets the inactivity timer and gives a 200 ms
     * vibration, then routes the text the same way as photo results.
     */
    public void handleDecode(String result) {
        inactivityTimer.onActivity();
        vibrate();
        handleScanResult(result);
    }

    /**
     * If opening fails, the method returns before creating the handler, so no live decoding runs
     * until the next attempt.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getCameraResolution();
            // The axes are swapped: the preview's y extent is used as the width and its x extent
            // as the height.
            int width = point.y;
            int height = point.x;
            // Map the crop frame from layout coordinates to camera preview coordinates
            int x = cropLayout.getLeft() * width / mainLayout.getWidth();
            int y = cropLayout.getTop() * height / mainLayout.getHeight();
            int cropWidth = cropLayout.getWidth() * width / mainLayout.getWidth();
            int cropHeight = cropLayout.getHeight() * height / mainLayout.getHeight();
            setX(x);
            setY(y);
            setCropWidth(cropWidth);
            setCropHeight(cropHeight);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused; a new one is created only after onPause cleared it or on
        // the first open.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(ScanQrcodeActivity.this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps repeated surfaceCreated calls from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag stops onResume from opening the camera on a surface that no longer
        // exists.
        hasSurface = false;
    }

    /**
     * Returns null while paused, or when the camera failed to open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.PICK_PHOTO:
                    // The picked image arrives as a file path in the "photoPath" extra; decoding
                    // runs on the shared app executor rather than the UI thread.
                    String picPath = data.getStringExtra("photoPath");
                    new DecodeImageTask().executeOnExecutor(WelvonixExecutor.getExecutor(), picPath);
                    break;
            }
        }
    }

    /**
     * The progress dialog is shown before decoding and hidden after it, whatever the result; a
     * null result means no QR code was found.
     */
    class DecodeImageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showMyDialog(true);
        }

        @Override
        protected String doInBackground(String... filepath) {
            return decodeQrcodeFile(filepath[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideMyDialog();
            if (result != null) {
                handleScanResult(result);
            } else {
                Toast toast = Toast.makeText(mActivity, R.string.scan_failed, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    /**
     * Returns the QR text, or null for an empty path or when no readable code is found. The image
     * is read twice: first bounds only, then pixels at a reduced size.
     */
    private String decodeQrcodeFile(String sourcePath) {
        String result = null;
        if (!TextUtils.isEmpty(sourcePath)) {
            String filePath = sourcePath;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置为true，不需要为位图设置像素，仅仅只获取宽高值
            options.inJustDecodeBounds = true;
            Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            // The scale keeps the decoded height near 200 px. Example: outHeight 1000 gives 5;
            // outHeight 150 gives 0, which is raised to 1 so small images are read at full size.
            int inSampleSize = (int)(options.outHeight/200f);
            if (inSampleSize<=0) {
                inSampleSize = 1;
            }
            options.inSampleSize = inSampleSize;
            sourceBitmap = BitmapFactory.decodeFile(filePath, options);
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            // The reader is asked to treat the payload bytes as UTF-8.
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(sourceBitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            QRCodeReader reader = new QRCodeReader();
            try {
                com.google.zxing.Result scanResult = reader.decode(binaryBitmap, hints);
                if (scanResult != null) {
                    result = scanResult.getText();
                }
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void handleScanResult(String result) {
        String resultString = result;
        mLog("resultString = " + resultString);
        // Empty text shows the failure toast and closes the scanner.
        if (resultString.equals("")) {
            Toast toast = Toast.makeText(mActivity, R.string.scan_failed, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            finish();
        } else {
            // The "json" prefix is checked case-insensitively. The first seven characters are then
            // skipped before parsing. Text shorter than seven characters, or a payload that does
            // not parse, gives the failure toast and keeps the scanner open.
            if (resultString.toLowerCase(Locale.getDefault()).startsWith("json")) {
                HttpJsonInfo json = resultString.length() >= 7 ? decodeJson(HttpJsonInfo.class, resultString.substring(7, resultString.length())) : null;
                if (json != null) {
                    Utils.handleJson(mActivity, json.json, json.type, true);
                } else {
                    VdsAgent.showToast(Toast.makeText(mActivity, R.string.scan_failed, Toast.LENGTH_SHORT));
                }
            } else if (resultString.startsWith("http://") || resultString.startsWith("https://")) {
                // For this profile link, the text after the fixed prefix is passed on as the user
                // id. Any other http or https link opens in the in-app web view with a fixed
                // title.
                if (resultString.startsWith("http://www.qrprofile.example:6001/profile?uid=")) {
                    ActivityUtils.startUserProfileActivity(mActivity, resultString.replace("http://www.qrprofile.example:6001/profile?uid=", ""));
                } else {
                    ActivityUtils.startWelvonixWebViewActivity(resultString, "网页", mActivity);
                }
                // Only the link branch and the empty-text branch close the scanner; the JSON and
                // server-lookup branches leave it open.
                finish();
            } else {
                // Any other text is sent to the "lljson" endpoint as the "lljson" parameter, with
                // the dialog shown while the request runs.
                showMyDialog(true);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("lljson", resultString);
                WelvonixHttpClient.get(mActivity, "lljson", map, new ScanQrcodeHandler(ScanQrcodeActivity.this));
            }
        }
    }
}
