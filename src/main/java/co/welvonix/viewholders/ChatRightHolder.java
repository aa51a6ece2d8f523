/*
 * Chat holder that adds two status images, bound by ChatRightHolder$$ViewBinder.
 */
package co.welvonix.viewholders;

import android.widget.ImageView;

import butterknife.Bind;

import co.welvonix.welvonix.R;

public class ChatRightHolder extends ChatHolder {
	@Bind(R.id.image_not_send)
	public ImageView image_not_send;
	@Bind(R.id.image_sending)
	public ImageView image_sending;

}
