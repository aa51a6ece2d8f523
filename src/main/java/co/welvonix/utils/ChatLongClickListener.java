/*
 * Callback interface whose single method receives the long-pressed view.
 */
package co.welvonix.utils;

import android.view.View;

public interface ChatLongClickListener {
	public void OnLongClick(View view);
}
