/* Stand-in for the ZBar scanner library (demo sources with a native decoder, not served by any registry):
 * the handler of the scan screen that the preview decoding reports to. Without a camera no decoding runs,
 * so it only carries the screen's messages until it is quit. */
package com.zbar.lib.decode;

import android.os.Handler;
import android.os.Looper;

import co.welvonix.welvonix.ScanQrcodeActivity;

public class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler(ScanQrcodeActivity activity) {
        super(Looper.getMainLooper());
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
