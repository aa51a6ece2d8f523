/*
 * Logs the percent reported by each Qiniu upload progress callback through WelvonixLog.d. The key
 * is not logged, and progress is not passed on to any handler.
 */
package unnamed;

import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.WelvonixQiniuHelper;

import com.qiniu.android.storage.UpProgressHandler;

public class QiniuUploadProgressHandler implements UpProgressHandler {

    final WelvonixQiniuHelper helper;

    public QiniuUploadProgressHandler(WelvonixQiniuHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void progress(String key, double percent) {
        WelvonixLog.d("uploadQiniuPhoto : " + percent);
    }
}
