/*
 * Callback for a Qiniu upload. On success it hides the dialog and gives the page's pending
 * JavaScript callback the file's URL, built from a fixed CDN base plus the stored file name, as a
 * one-item array, then logs that URL.
 */
package unnamed;

import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.utils.WelvonixQiniuHandler;

public class QiniuPhotoHandler
	implements WelvonixQiniuHandler
{
	final WelvonixWebViewFragment fragment;
	final String fileName;
	public QiniuPhotoHandler(WelvonixWebViewFragment fragment, String fileName)
	{
		this.fragment = fragment;
		this.fileName = fileName;
	}

	@Override
	public void onSuccess(String response)
	{
		this.fragment.hideMyDialog();
		// For file name a.jpg, the page receives a single-item array holding the base URL followed
		// by a.jpg.
		this.fragment.mywebview.loadUrl("javascript:" + WelvonixWebViewFragment.getCallback(this.fragment) + "([\"" + "http://cdn.petapp.example/" + this.fileName + "\"])");
		this.fragment.mLog("loadPhoto : onSuccess url = " + "http://cdn.petapp.example/" + this.fileName);
	}

	@Override
	public void onFailure()
	{
		this.fragment.hideMyDialog();
	}
}
