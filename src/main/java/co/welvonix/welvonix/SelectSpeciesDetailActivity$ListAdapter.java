/*
 * Feeds the left-hand species list of SelectSpeciesDetailActivity and reads the activity's species
 * id list afresh on every call. The list has one blank row at each end and one row per species id
 * in between, so row position p maps to id index p-1. Each species row gets its icon from a
 * drawable field named after the id and its name from Utils.getWelvonixSpecies. A letter heading
 * appears only where the name's first letter changes, and the final species row is always headed
 * "#".
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.utils.WelvonixPinYin;
import co.welvonix.utils.Utils;

import java.lang.reflect.Field;

import unnamed.LeftListItemHolder;

/**
 * The Class ListAdapter.
 */
public class SelectSpeciesDetailActivity$ListAdapter extends BaseAdapter{

    /** The activity. */
    final SelectSpeciesDetailActivity activity;
    
    /** The empty view. */
    private  View emptyView = null;
    
    /**
     * Instantiates a new list adapter.
     *
     * @param activity the activity
     */
    public SelectSpeciesDetailActivity$ListAdapter(SelectSpeciesDetailActivity activity){
        this.activity = activity;
    }
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return SelectSpeciesDetailActivity.getSpeciesIds(activity).size()+2;// 加上首尾两个空白项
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
        // Type 0 is the blank end row and type 1 the species row, so ListView only hands back a
        // recycled view of the matching layout.
        return 2;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position)
    {
        // For five ids, the blank rows are at positions 0 and 6.
        return position == 0 || position == SelectSpeciesDetailActivity.getSpeciesIds(activity).size()+1? 0: 1;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        if(position == 0 || position == SelectSpeciesDetailActivity.getSpeciesIds(activity).size()+1){
            // Each end row gets its own blank view, reusing a recycled one when given.
            if(view == null){
                view = activity.mActivity.getLayoutInflater().inflate(R.layout.list_item_left_slide_empty, viewgroup, false);
            }
            emptyView = view;
            return view;
        }else{
            LeftListItemHolder holder;
            if(view == null){
                view = activity.mActivity.getLayoutInflater().inflate(R.layout.list_item_left_slide, viewgroup, false);
                // A fresh holder caches the three child views in the view's tag; a recycled view
                // reuses the tag set here.
                holder = new LeftListItemHolder(activity);
                assert view != null;
                holder.icon =(ImageView)view.findViewById(R.id.icon);
                holder.name = (TextView)view.findViewById(R.id.name);
                holder.indexLetter = (TextView)view.findViewById(R.id.index_letter);
                view.setTag(holder);
            }else{
                holder = (LeftListItemHolder)view.getTag();
            }
            // Subtracting one skips the leading blank row, so position 1 shows the first id.
            int speciesId = SelectSpeciesDetailActivity.getSpeciesIds(activity).get(position-1);
            String fieldName = "species" + speciesId;
            try {
                // The icon is resolved by reflection on the generated R.drawable class, so id 1005
                // needs a drawable field named species1005.
                Field field = R.drawable.class.getField(fieldName);
                int iconId = field.getInt(null);
                holder.icon.setImageResource(iconId);
            } catch (Exception e) {
                holder.icon.setImageResource(R.drawable.species_cat);
            }
            String species = Utils.getWelvonixSpecies(speciesId);
            holder.name.setText(species);

            // Every branch sets visibility explicitly, because a recycled row may still carry a
            // heading from its previous position.
            if(position == 1){
            	if(activity.showAllSpecies){
                    holder.indexLetter.setVisibility(View.GONE);
            	}else{
                    holder.indexLetter.setVisibility(View.VISIBLE);
                    holder.indexLetter.setText(""+WelvonixPinYin.getInstance().getFirstLetter(species));
            	}
            } else if(position == SelectSpeciesDetailActivity.getSpeciesIds(activity).size() ){
                holder.indexLetter.setVisibility(View.VISIBLE);
                holder.indexLetter.setText("#");
            }else{
                int preSpeciesId = SelectSpeciesDetailActivity.getSpeciesIds(activity).get(position-2);
                String preSpecies = Utils.getWelvonixSpecies(preSpeciesId);
                if(activity.showAllSpecies){
                    // With showAllSpecies, position 2 always gets a heading, since the row above
                    // it is the one whose heading is hidden. Otherwise a heading appears only when
                    // the first letter differs from the row above.
                    if(position == 2 || !WelvonixPinYin.getInstance().getFirstLetter(species).equals(WelvonixPinYin.getInstance().getFirstLetter(preSpecies))){
                        holder.indexLetter.setVisibility(View.VISIBLE);
                        holder.indexLetter.setText(""+WelvonixPinYin.getInstance().getFirstLetter(species));
                    }else{
                        holder.indexLetter.setVisibility(View.GONE);
                    }
                }else{
                    if(!WelvonixPinYin.getInstance().getFirstLetter(species).equals(WelvonixPinYin.getInstance().getFirstLetter(preSpecies))){
                        holder.indexLetter.setVisibility(View.VISIBLE);
                        holder.indexLetter.setText(""+WelvonixPinYin.getInstance().getFirstLetter(species));
                    }else{
                        holder.indexLetter.setVisibility(View.GONE);
                    }
                }
            }
        }
        return view;
    }
}
