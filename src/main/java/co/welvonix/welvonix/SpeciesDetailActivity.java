/*
 * Lists the species of one animal group, chosen by the "species" intent extra, next to a column of
 * index letters. loadSpecies fills the shared fields: the species ids sorted by the first letter
 * of their names, with the group's extra ids added at both ends, and the list row where each
 * letter starts. ListAdapter turns those ids into species rows for indexListView, and
 * RightListAdapter turns the letters into rows for rightListView. Both adapters read these fields
 * from the activity, so loadSpecies has to run before the adapters are set. Listener classes
 * defined elsewhere get the activity and handle taps on the species list and touches on the letter
 * list.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RightListTouchListener;
import unnamed.SpeciesItemClickListener;
import unnamed.SpeciesNameViewHolder;
import unnamed.SpeciesViewHolder;

public class SpeciesDetailActivity extends BaseActivity
{
   private ListView indexListView, rightListView;
   private TextView headerText;

   /**
    * Group number from the intent, handled for values 1 to 5; any other value loads no species and
    * sets no title here.
    */
   int speciesType;
   /**
    * Orders species ids by the first letter of their names only, comparing the characters as
    * numbers. Ids whose names share a letter compare equal, and because Collections.sort is stable
    * they keep their ascending id order.
    */
   public static class speciesListComparator implements Comparator<Integer>
   {
      final SpeciesDetailActivity activity;

      public speciesListComparator(SpeciesDetailActivity activity)
      {
         this.activity = activity;
      }

      public int compare(Integer a, Integer b)
      {
         int first = Utils.getFirstLetter(Utils.getWelvonixSpecies(a.intValue())).charValue();
         int second = Utils.getFirstLetter(Utils.getWelvonixSpecies(b.intValue())).charValue();
         return first < second ? -1 : (first == second ? 0 : 1);
      }
   }

   /**
    * Species ids in display order; ListAdapter row p shows entry p - 1.
    */
   private List<Integer> speciesIds;
   /**
    * Maps each index letter to the ListAdapter row where it starts, which is the list index + 1
    * because row 0 is a header.
    */
   private Map<Character, Integer> letterPositions;
   /**
    * Index letters in display order: '*' first, '#' last, and in between each letter at which the
    * first letter changes.
    */
   private List<Character> letters;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_species_detail);

      indexListView = (ListView) findViewById(R.id.species_index);
      rightListView = (ListView) findViewById(R.id.right_listview);
      headerText = (TextView) findViewById(R.id.header_text);

      Intent intent = getIntent();
      // Falls back to group 1 when the extra is missing.
      speciesType = intent.getIntExtra("species", 1);

      // Must run before the adapters are created, because their getCount reads speciesIds and
      // letters.
      loadSpecies();

      ListAdapter listAdapter = new ListAdapter(this);
      indexListView.setAdapter(listAdapter);

      RightListAdapter rightListAdapter = new RightListAdapter(this);
      rightListView.setAdapter(rightListAdapter);

      rightListView.setOnTouchListener(new RightListTouchListener(this));
      indexListView.setOnItemClickListener(new SpeciesItemClickListener(this));
   }

   /**
    * Example: group 2 loads ids 2001 to 2019, sorts them, then adds 2000 at the front and 2998 and
    * 2999 at the end, giving 22 ids.
    */
   private void loadSpecies()
   {
      speciesIds = new ArrayList<Integer>();
      letterPositions = new HashMap<Character, Integer>();
      letters = new ArrayList<Character>();

      switch (speciesType)
      {
      case 1:
         setActionBarTitle(R.string.title_dog);
         // Group 1 has 67 ids; the other groups below have 19, 15, 3 and 2.
         for (int i = 1001; i <= 1067; i++)
            speciesIds.add(i);
         break;
      case 2:
         setActionBarTitle(R.string.title_cat);
         for (int i = 2001; i <= 2019; i++)
            speciesIds.add(i);
         break;
      case 3:
         setActionBarTitle(R.string.title_bird);
         for (int i = 3001; i <= 3015; i++)
            speciesIds.add(i);
         break;
      case 4:
         setActionBarTitle(R.string.title_fish);
         for (int i = 4001; i <= 4003; i++)
            speciesIds.add(i);
         break;
      case 5:
         setActionBarTitle(R.string.title_others);
         for (int i = 9001; i <= 9002; i++)
            speciesIds.add(i);
         break;
      }

      // Sorting comes before the extras are added, so they stay in the first and last slots
      // whatever their names are.
      Collections.sort(speciesIds, new speciesListComparator(this));

      /* Add #, * and other list items */
      switch (speciesType)
      {
      case 1:
         speciesIds.add(0, 1000);
         speciesIds.add(1998);
         speciesIds.add(1999);
         break;
      case 2:
         speciesIds.add(0, 2000);
         speciesIds.add(2998);
         speciesIds.add(2999);
         break;
      case 3:
         speciesIds.add(0, 3000);
         speciesIds.add(3999);
         break;
      case 4:
         speciesIds.add(0, 4000);
         speciesIds.add(4999);
         break;
      case 5:
         speciesIds.add(0, 9000);
         speciesIds.add(9999);
         break;
      }

      // Index 0 always gets '*' and the last index gets '#'. Every index in between is compared
      // with the one before it, so index 1 is compared with the id added at the front. For group
      // 2, 2000 maps '*' to row 1 and 2999 maps '#' to row 22, while 2998 goes through the letter
      // comparison.
      for (int i = 0; i < speciesIds.size(); i++)
      {
         if (i == 0)
         {
            letterPositions.put('*', i + 1);
            letters.add('*');
         }
         else if (i == speciesIds.size() - 1)
         {
            letterPositions.put('#', i + 1);
            letters.add('#');
         }
         else
         {
            String currentSpecies = Utils.getWelvonixSpecies(speciesIds.get(i));
            String previousSpecies = Utils.getWelvonixSpecies(speciesIds.get(i - 1));

            Character currentLetter = Utils.getFirstLetter(currentSpecies);
            Character previousLetter = Utils.getFirstLetter(previousSpecies);

            if (!currentLetter.equals(previousLetter))
            {
               // HashMap.put replaces an older value, so a letter that comes back after a
               // different letter keeps only its later row, while letters lists it twice.
               letterPositions.put(currentLetter, i + 1);
               letters.add(currentLetter);
            }
         }
      }
   }

   /**
    * Rows 0 and speciesIds.size() + 1 are headers; each row p in between shows speciesIds.get(p -
    * 1) with its icon, name and optional section label.
    */
   public static class ListAdapter extends BaseAdapter
   {
      private View headerView = null;
      final SpeciesDetailActivity activity;

      public ListAdapter(SpeciesDetailActivity activity)
      {
         this.activity = activity;

      }

      public int getCount()
      {
         // Two extra rows: a header before the species and another header after them.
         return activity.speciesIds.size() + 2;
      }

      public Object getItem(int i)
      {
         return null;
      }

      public long getItemId(int i)
      {
         return i;
      }

      public int getViewTypeCount()
      {
         return 2;
      }

      @Override
      public int getItemViewType(int position)
      {
         // Both headers share type 0, so recycled header views only come back to header rows.
         return (position != 0 && position != activity.speciesIds.size() + 1) ? 1 : 0;
      }

      public View getView(int position, View convertView, ViewGroup parent)
      {
         // Both header rows use the header layout, reusing a recycled header view when given one.
         if (position == 0 || position == activity.speciesIds.size() + 1)
         {
            if (convertView == null)
               convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.species_list_header, parent, false);
         }
         else
         {
            SpeciesViewHolder holder;
            if (convertView == null)
            {
               convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.species_list_item, parent, false);
               holder = new SpeciesViewHolder(activity);
               assert convertView != null;
               holder.speciesImage = (ImageView) convertView.findViewById(R.id.species_item_image);
               holder.speciesName = (TextView) convertView.findViewById(R.id.species_item_name);
               holder.sectionText = (TextView) convertView.findViewById(R.id.list_item_section_text);

               convertView.setTag(holder);
            }
            else
            {
               holder = (SpeciesViewHolder) convertView.getTag();
            }

            int species = activity.speciesIds.get(position - 1);

            // drawable is looked up by name, e.g. species1001
            String icon = "species" + species;
            // Looks up the drawable field by name through reflection. Any failure, such as there
            // being no drawable for that id, falls back to species0.
            try
            {
               Field field = R.drawable.class.getField(icon);
               int id = field.getInt(null);
               holder.speciesImage.setImageResource(id);
            }
            catch (Exception e)
            {
               holder.speciesImage.setImageResource(R.drawable.species0);
            }
            String speciesName = Utils.getWelvonixSpecies(species);
            holder.speciesName.setText(speciesName);

            /* Add section headers */
            if (position == 1)
            {
               // The first species row, which holds the id added at the front, never shows a
               // section label.
               holder.sectionText.setVisibility(View.GONE);
            }
            else if (position == activity.speciesIds.size())
            {
               // The last species row is always labelled "#".
               holder.sectionText.setVisibility(View.VISIBLE);
               holder.sectionText.setText("#");
            }
            else
            {
               // Index position - 2 is the previous species row. Row 2 always shows its letter
               // because row 1 shows none; for example, if rows 3 and 4 both start with the same
               // letter, only row 3 is labelled.
               String previousSpecies = Utils.getWelvonixSpecies(activity.speciesIds.get(position - 2));
               if (position == 2 || !Utils.getFirstLetter(speciesName).equals(Utils.getFirstLetter(previousSpecies)))
               {
                  holder.sectionText.setVisibility(View.VISIBLE);
                  holder.sectionText.setText(Utils.getFirstLetter(speciesName) + "");
               }
               else
               {
                  holder.sectionText.setVisibility(View.GONE);
               }
            }
         }

         return convertView;
      }
   }

   /**
    * Shows one row per entry in letters. Row 0 draws the group header in place of letters.get(0),
    * which is '*', and every later row shows its letter.
    */
   public static class RightListAdapter extends BaseAdapter
   {

      private View headerView = null;
      final SpeciesDetailActivity activity;

      public RightListAdapter(SpeciesDetailActivity activity)
      {
         this.activity = activity;
      }

      public int getCount()
      {
         return activity.letters.size();
      }

      public Object getItem(int i)
      {
         return null;
      }

      public long getItemId(int i)
      {
         return i;
      }

      public int getViewTypeCount()
      {
         return 2;
      }

      @Override
      public int getItemViewType(int position)
      {
         return (position == 0) ? 0 : 1;
      }

      public View getView(int position, View convertView, ViewGroup parent)
      {
         if (position == 0)
         {
            // The header is inflated once and kept in headerView, which is returned for row 0
            // instead of convertView. Its icon is set again on each call from speciesType.
            if (headerView == null)
               headerView = activity.mActivity.getLayoutInflater().inflate(R.layout.right_list_header, parent, false);
            ImageView iconView = (ImageView) headerView.findViewById(R.id.species_item_image);
            switch (activity.speciesType)
            {
            case 1:
               iconView.setImageResource(R.drawable.default_dog_icon);
               break;
            case 2:
               iconView.setImageResource(R.drawable.moods_cat);
               break;
            case 3:
               iconView.setImageResource(R.drawable.moods_bird);
               break;
            case 4:
               iconView.setImageResource(R.drawable.moods_fish);
               break;
            case 5:
               iconView.setImageResource(R.drawable.moods_other);
               break;
            }

            convertView = headerView;
         }
         else
         {
            SpeciesNameViewHolder holder;
            if (convertView == null)
            {
               convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.right_list_item, parent, false);
               holder = new SpeciesNameViewHolder(activity);
               assert convertView != null;
               holder.letterText = (TextView) convertView.findViewById(R.id.species_item_name);

               convertView.setTag(holder);
            }
            else
            {
               holder = (SpeciesNameViewHolder) convertView.getTag();
            }

            // Rows from 1 on show the letter at the same index, so row p matches letters.get(p).
            holder.letterText.setText(String.valueOf(activity.letters.get(position)));
         }
         return convertView;
      }
   }
}
