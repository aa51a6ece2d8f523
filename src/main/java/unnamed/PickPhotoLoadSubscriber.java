/*
 * Ignores each emitted item and does its work on completion. It refreshes the all-photos grid,
 * then turns the fragment's folder-to-paths map into one LocalPhoto per folder and refreshes the
 * gallery list. Errors are only reported.
 */
package unnamed;

import co.welvonix.httpmodule.bean.LocalPhoto;
import co.welvonix.welvonix.PickPhotoFragment;
import co.welvonix.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PickPhotoLoadSubscriber extends Subscriber<Object> {
    final PickPhotoFragment fragment;

    public PickPhotoLoadSubscriber(PickPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        PickPhotoFragment.getAllGridAdapter(fragment).notifyDataSetChanged();
        // one gallery entry per folder
        if (PickPhotoFragment.getFolderPhotos(fragment).size() != 0) {
            // Each entry gives a folder name, a count and the first path as cover. {"Camera":
            // [a.jpg, b.jpg]} yields count 2 with a.jpg on top. Every list must hold a path, since
            // get(0) throws on an empty one.
            Iterator<Map.Entry<String, List<String>>> it = PickPhotoFragment.getFolderPhotos(fragment).entrySet().iterator();
            while (it.hasNext()) {
                LocalPhoto galleryPhoto = new LocalPhoto();
                Map.Entry<String, List<String>> entry = it.next();
                String key = entry.getKey();
                List<String> val = entry.getValue();
                galleryPhoto.setFolderName(key);
                galleryPhoto.setImageCounts(val.size());
                galleryPhoto.setTopImagePath(val.get(0));
                // Summaries are appended, so existing entries in the folder list stay.
                PickPhotoFragment.getFolders(fragment).add(galleryPhoto);
            }
            PickPhotoFragment.getGalleryListAdapter(fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        Utils.reportErrorToBugly(e);
    }

    @Override
    public void onNext(Object value) {

    }
}
