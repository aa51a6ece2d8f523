/*
 * Service that brings the local sticker files in line with the server's sticker list. When
 * created, it requests "sticker". processResponse collects each section's url and url_active and
 * every sticker url. cleanStickerFiles queues a download for each url that has no local file, and
 * deletes any plain file in the sticker folder that is neither a listed url's path nor its
 * "_small" variant. When nothing needed downloading, it sets isStikerDownloaded to true and stops.
 * Otherwise it starts the five-thread pool on the queued tasks.
 */
package co.welvonix.welvonix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.StikerResponse;
import co.welvonix.httpmodule.StikerResponse$Sticker;
import co.welvonix.httpmodule.StikerResponse$StikerSection;
import co.welvonix.utils.DownloadStikerTask;
import co.welvonix.utils.ThreadPoolManager;
import co.welvonix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StikerResponseHandler;
import unnamed.StikerThreadFactory;

public class WelvonixStikerService extends Service {
    private Context context;
    private ThreadPoolManager threadPool;
    /**
     * stickerUrls holds every url from the response; stickerPaths holds every local path to keep,
     * two for each url.
     */
    private List<String> stickerUrls;
    private List<String> stickerPaths;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        threadPool = new ThreadPoolManager(5, StikerThreadFactory.create(this));
        stickerUrls = new ArrayList<String>();
        stickerPaths = new ArrayList<String>();
        WelvonixHttpClient.getSilently(context, "sticker", null, new StikerResponseHandler(this));
    }

    private void shutdown() {
        stopSelf();
    }

    private void processResponse(StikerResponse stickerResponse) {

        List<StikerResponse$StikerSection> stikerSections = stickerResponse.sticker_sections;
        for (int position = 0; position < stikerSections.size(); position++) {
            StikerResponse$StikerSection sPackage = stikerSections.get(position);
            stickerUrls.add(sPackage.url);
            stickerUrls.add(sPackage.url_active);
            List<StikerResponse$Sticker> stickers = sPackage.stickers;
            for (int i = 0; i < stickers.size(); i++) {
                stickerUrls.add(stickers.get(i).url);
            }
        }

        // 删除多余表情并记录下下载
        if (cleanStickerFiles() == true) {
            SharedPreferences preference = getSharedPreferences("stiker", MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean("isStikerDownloaded", true);
            editor.apply();
            stopSelf();
        } else {
            // Reached only when at least one download was queued; queued tasks do not run until
            // start.
            threadPool.start();
        }
    }

    private boolean cleanStickerFiles() {
        boolean isAllDownloaded = true;
        for (int i = 0; i < stickerUrls.size(); i++) {
            String stickerUrl = stickerUrls.get(i);
            if (!ensureStickerDownloaded(stickerUrl)) {
                isAllDownloaded = false;
            }
            // Both the full path and the "_small" path are kept for each url, so neither counts as
            // stale.
            stickerPaths.add(Utils.getStikerPath(context, stickerUrl));
            stickerPaths.add(Utils.getStikerPath(context, stickerUrl + "_small"));
        }

        File folder = new File(Utils.getStikerFolderPath(context));
        File[] files = folder.listFiles();
        // Only plain files are considered, and a file is kept only when its path string exactly
        // matches a kept path; subfolders are left alone.
        for (File file : files) {
            if(file.isFile() == true) {
                String path = file.getPath();
                if (!stickerPaths.contains(path)) {
                    file.delete();
                }
            }
        }

        return isAllDownloaded;
    }

    /**
     * Returns true when the url's file already exists. Otherwise it queues a DownloadStikerTask
     * and returns false.
     */
    private boolean ensureStickerDownloaded(String url) {
        boolean isDownloaded = true;
        String path = Utils.getStikerPath(this, url);
        File file;
        file = new File(path);
        if (file.exists()) {
            isDownloaded = true;
        } else {
            threadPool.addAsyncTask(new DownloadStikerTask(this, url));
            isDownloaded = false;
        }
        return isDownloaded;
    }

    public static void handleResponse(WelvonixStikerService welvonixStikerService, StikerResponse stickerResponse){
        welvonixStikerService.processResponse(stickerResponse);
    }

    public static void finishService(WelvonixStikerService welvonixStikerService){
        welvonixStikerService.shutdown();
    }
}
