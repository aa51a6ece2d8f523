/*
 * View fields shared by chat rows; it declares no constructor and never calls ButterKnife.bind
 * itself, so its fields stay null until a binder fills them.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChatHolder {
	@Bind(R.id.image_avatar)
	public SimpleDraweeView image_avatar;
	@Bind(R.id.text_time)
	public TextView text_time;
	@Bind(R.id.layout_content)
	public View layout_content;

	public boolean needInflate = false;

}
