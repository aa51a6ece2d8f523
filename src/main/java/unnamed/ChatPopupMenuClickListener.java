/*
 * Handles a tap on an entry of the chat link popup. It dismisses the popup, works out which stored
 * link the tapped view stands for, and opens that link in the app's web view activity with an
 * empty title.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChatPopupMenuClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    public ChatPopupMenuClickListener(ChatAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatAdapter.getPopupWindow(adapter).dismiss();
        Set<Integer> keySet = ChatAdapter.getLinkMap(adapter).keySet();
        List<Integer> keys = new ArrayList<>();
        keys.addAll(keySet);
        // The keys are copied into a list so each one gets an index. The view tagged
        // popup_window_tag_i selects the i-th key in the key set's iteration order: with keys 3
        // and 7, tag popup_window_tag_1 opens the link at position 7. The clicked view must carry
        // a tag.
        for (int i = 0; i < keys.size(); i++) {
            int position = keys.get(i);
            String tag = "popup_window_tag_" + i;
            if (v.getTag().equals(tag)) {
                String link = ChatAdapter.getLinkMap(adapter).get(position);
                // Text that Utils.isUrlText rejects is passed through addHttpPrefix before it is
                // opened.
                if (!Utils.isUrlText(link)) {
                    link = ChatAdapter.addHttpPrefix(adapter, link);
                }
                ActivityUtils.startWelvonixWebViewActivity(link, "", ChatAdapter.getActivity(adapter));
            }
        }
    }
}
