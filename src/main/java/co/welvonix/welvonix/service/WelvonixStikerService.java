/*
 * Started service that syncs the sticker images with the server list. On create it requests the
 * list. handleResponse then collects every section and sticker URL, and verifyStikers queues
 * downloads for missing files and deletes stray files from the sticker folder. When nothing is
 * missing, the sticker preference is marked downloaded and the service stops. Otherwise the
 * five-thread download pool is started.
 */
package co.welvonix.welvonix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.utils.DownloadStikerTask;
import co.welvonix.utils.ThreadPoolManager;
import co.welvonix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StikerDownloadHandler;
import unnamed.StikerHttpHandler;

public class WelvonixStikerService extends Service {

    /**
     * These lists are never cleared, so a second response on the same instance appends to them.
     */
    private List<String> downloadUrls;
    private List<String> localPaths;

    private ThreadPoolManager downloadPool;

    private Context appContext;

    public static void handleResponse(WelvonixStikerService service, StikerResponse stickerInfo) {
        service.handleResponse(stickerInfo);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        downloadPool = new ThreadPoolManager(5, StikerDownloadHandler.create(this));

        downloadUrls = new ArrayList<>();
        localPaths = new ArrayList<>();
        WelvonixHttpClient.getSilently(appContext, "sticker", null, new StikerHttpHandler(this));
    }

    private void shutdown() {
        stopSelf();
    }

    private void handleResponse(StikerResponse stickerInfo) {

        List<StikerResponse.StikerSection> sticker_sections = stickerInfo.sticker_sections;
        // Each section adds its url and url_active, then one URL per sticker. Two sections with
        // three stickers each give 2 × (2 + 3) = 10 URLs.
        for (int i = 0; i < sticker_sections.size(); i++) {
            StikerResponse.StikerSection stickerSection = sticker_sections.get(i);
            downloadUrls.add(stickerSection.url);
            downloadUrls.add(stickerSection.url_active);

            List<StikerResponse.Sticker> stickers = stickerSection.stickers;
            for (int j = 0; j < stickers.size(); j++) {
                StikerResponse.Sticker sticker = stickers.get(j);
                downloadUrls.add(sticker.url);
            }
        }

        //返回true，则说明贴纸已经下载过了
        if (verifyStikers()) {

            SharedPreferences settings = getSharedPreferences("stiker", MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();

            edit.putBoolean("isStikerDownloaded", true);
            edit.apply();

            stopSelf();
        } else {
            downloadPool.start();
        }
    }

    private boolean verifyStikers() {
        boolean result = true;
        // Every URL is checked, even after one is found missing, so all missing files are queued.
        // Each URL also registers two expected paths, so 10 URLs give 20 kept paths.
        for (int i = 0; i < downloadUrls.size(); i++) {
            String downloadUrl = downloadUrls.get(i);
            if (!ensureStikerDownloaded(downloadUrl)) {
                result = false;
            }

            //Tip:一个url 生成两个path，需对每个path做检查
            localPaths.add(Utils.getStikerPath(appContext, downloadUrl));
            localPaths.add(Utils.getStikerPath(appContext, downloadUrl + "_small"));
        }

        String folderPath = Utils.getStikerFolderPath(appContext);
        // listFiles returns null while the folder does not exist yet; then there is nothing to
        // prune.
        File[] listFiles = new File(folderPath).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isFile()) {
                    String path = file.getPath();
                    // Matching compares full path strings, so a file is kept only if
                    // Utils.getStikerPath builds exactly the path that File.getPath reports for
                    // it.
                    if (!localPaths.contains(path)) {
                        file.delete();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 如果贴纸已经下载，return true
     */
    private boolean ensureStikerDownloaded(String downloadUrl) {

        // Only the main path is checked here. The "_small" path counts only toward the files kept
        // when pruning.
        String localPath = Utils.getStikerPath(this, downloadUrl);
        File file = new File(localPath);
        if (file.exists()) {
            return true;
        } else {
            // queue the download
            downloadPool.addAsyncTask(new DownloadStikerTask(this, downloadUrl));
            return false;
        }
    }

    public static void shutdown(WelvonixStikerService service) {
        service.shutdown();
    }
}
