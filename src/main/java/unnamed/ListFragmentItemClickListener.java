package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Connects an AdapterView's item clicks to a ListFragment's onListItemClick, after reporting each
 * click to VdsAgent.
 */
public class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {

    final ListFragment fragment;

    public ListFragmentItemClickListener(ListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // The cast assumes the clicked AdapterView is a ListView; any other AdapterView type
        // throws ClassCastException here.
        fragment.onListItemClick((ListView) adapterView, view, position, id);
    }
}
