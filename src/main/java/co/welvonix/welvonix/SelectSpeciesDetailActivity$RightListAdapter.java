/*
 * Feeds the right-hand index column of SelectSpeciesDetailActivity with one row per entry in the
 * activity's index letter list, read afresh on each call. When showAllSpecies is set, the first
 * row is a header image chosen by the activity's species value instead of a letter. Every other
 * row shows its character from the index list.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.RightListItemHolder;

/**
 * The Class RightListAdapter.
 */
public class SelectSpeciesDetailActivity$RightListAdapter extends BaseAdapter{

    /** The activity. */
    final SelectSpeciesDetailActivity activity;
    
    /** The header view. */
    private  View headerView = null;
    
    /**
     * Instantiates a new right list adapter.
     *
     * @param activity the activity
     */
    public SelectSpeciesDetailActivity$RightListAdapter(SelectSpeciesDetailActivity activity){
        this.activity = activity;
    }
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return SelectSpeciesDetailActivity.getIndexLetters(activity).size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int i){
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int i){
        return i;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position)
    {
        // Position 0 has its own view type, so a header view is never recycled into a letter row.
        return position == 0? 0: 1;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        if(activity.showAllSpecies && position == 0){
            // The header is inflated once and cached in headerView. The same instance is returned
            // on every call, and the recycled view passed in is not used.
            if(headerView == null){
                headerView = activity.mActivity.getLayoutInflater().inflate(R.layout.list_item_right_index_head, viewgroup, false);
            }
            ImageView icon = (ImageView)headerView.findViewById(R.id.icon);
            // Species values 1 to 5 each pick an image; any other value leaves whatever image the
            // layout or an earlier call set.
            switch (activity.species){
            case 1:
                icon.setImageResource(R.drawable.specieds_dog_all);
                break;
            case 2:
                icon.setImageResource(R.drawable.specieds_bird_all);
                break;
            case 3:
                icon.setImageResource(R.drawable.specieds_fish_all);
                break;
            case 4:
                icon.setImageResource(R.drawable.specieds_cat_all);
                break;
            case 5:
                icon.setImageResource(R.drawable.specieds_turtle_all);
                break;
            }
            return headerView;
        }else{
            RightListItemHolder holder;
            // Letter rows keep their TextView in a holder stored as the view's tag, so recycled
            // rows skip findViewById.
            if(view == null){
                view = activity.mActivity.getLayoutInflater().inflate(R.layout.list_item_right_index, viewgroup, false);
                holder = new RightListItemHolder(activity);
                assert view != null;
                holder.name =(TextView)view.findViewById(R.id.name);
                view.setTag(holder);
            }else{
                holder = (RightListItemHolder)view.getTag();
            }
            // String.valueOf turns the Character into one-character text, such as "*" or "#".
            holder.name.setText(String.valueOf(SelectSpeciesDetailActivity.getIndexLetters(activity).get(position)));
        }
        return view;
    }
}
