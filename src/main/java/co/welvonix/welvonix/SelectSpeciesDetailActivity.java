/*
 * Shows the breeds of one species category as a letter-indexed list, with species names and letter
 * headings on the left and index letters on the right. onCreate reads the category and the
 * showAllSpecies flag from the intent. initSpeciesData then builds the id list, the index letters
 * and the map from each letter to its left-list position. The two adapters are attached only after
 * that, since they read these collections through the static accessors. Touches on the right list
 * and item clicks on the left list go to listener objects built with this activity.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixPinYin;
import co.welvonix.utils.SpeciesComparator;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RightListTouchListener2;
import unnamed.LeftListItemClickListener2;

/**
 * 选择宠物种类.
 */

public class SelectSpeciesDetailActivity extends BaseActivity {

    /** The left list view. */
    private ListView leftListView;
    
    /** The species ids. */
    private List<Integer> speciesIds;
    
    
    
    /** The right list view. */
    private ListView rightListView;
    
    /** The index letters. */
    private List<Character> indexLetters;
    
    /** The letter positions. */
    private Map<Character, Integer> letterPositions;
    
    /** The index hint view. */
    private TextView indexHintView;
    
    /** The species. */
    int species;
    
    /** Whether the "all" entry is shown at the top of the list. */
    boolean showAllSpecies;

    /**
     * These static accessors let the adapters and listeners outside this class reach the private
     * views and collections; each returns the field itself, not a copy.
     */
    public static ListView getRightListView(SelectSpeciesDetailActivity activity) {
        return activity.rightListView;
    }

    public static List<Character> getIndexLetters(SelectSpeciesDetailActivity activity) {
        return activity.indexLetters;
    }

    public static Map<Character, Integer> getLetterPositions(SelectSpeciesDetailActivity activity) {
        return activity.letterPositions;
    }

    public static TextView getIndexHintView(SelectSpeciesDetailActivity activity) {
        return activity.indexHintView;
    }

    public static ListView getLeftListView(SelectSpeciesDetailActivity activity) {
        return activity.leftListView;
    }

    public static List<Integer> getSpeciesIds(SelectSpeciesDetailActivity activity) {
        return activity.speciesIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_species_detail);
        leftListView = (ListView) findViewById(R.id.selectlist);
        rightListView = (ListView)findViewById(R.id.indexlist);
        indexHintView = (TextView)findViewById(R.id.indextext);

        Intent intent = this.getIntent();
        // Missing extras default to category 1 and to showing the leading "all" entry.
        species = intent.getIntExtra("species", 1);
        showAllSpecies = intent.getBooleanExtra("isShowAllSpecises", true);

        // This must run before the adapters are created, since their getCount reads speciesIds and
        // indexLetters.
        initSpeciesData();

        SelectSpeciesDetailActivity$ListAdapter listAdapter = new SelectSpeciesDetailActivity$ListAdapter(this);
        leftListView.setAdapter(listAdapter);

        SelectSpeciesDetailActivity$RightListAdapter rightListAdapter = new SelectSpeciesDetailActivity$RightListAdapter(this);
        rightListView.setAdapter(rightListAdapter);

        rightListView.setOnTouchListener(new RightListTouchListener2(this));

        leftListView.setOnItemClickListener(new LeftListItemClickListener2(this));
    }

    /**
     * Inits the species data.
     */
    private void initSpeciesData(){
        speciesIds = new ArrayList<Integer>();
        letterPositions = new HashMap<Character,Integer>();
        indexLetters = new ArrayList<Character>();
        // Each category fills a fixed consecutive id range; case 1 adds 1001 to 1067, which is 67
        // ids. Any value outside 1 to 5 leaves the list empty, so the left list shows only its two
        // blank rows.
        switch (species){
        case 1:
            setActionBarTitle(2131100315);
            for(int i = 1001; i <= 1067; i++){
                speciesIds.add(i);
            }
            break;
        case 2:
            setActionBarTitle(2131100314);
            for(int i = 2001; i <= 2019; i++){
                speciesIds.add(i);
            }
            break;
        case 3:
            setActionBarTitle(2131100319);
            for(int i = 3001; i <= 3015; i++){
                speciesIds.add(i);
            }
            break;
        case 4:
            setActionBarTitle(2131100316);
            for(int i = 4001; i <= 4003; i++){
                speciesIds.add(i);
            }
            break;
        case 5:
            setActionBarTitle(2131100318);
            for(int i = 9001; i <= 9002; i++){
                speciesIds.add(i);
            }
            break;
        }
        // Only the range ids are sorted. The ids added in the next switch come after sorting, so
        // they stay first and last.
        Collections.sort(speciesIds, new SpeciesComparator());
        switch (species){
        case 1:
            // The leading id is inserted only with showAllSpecies, while the trailing ids are
            // always appended.
            if(showAllSpecies)
            speciesIds.add(0, 1000);
            speciesIds.add(1998);
            speciesIds.add(1999);
            break;
        case 2:
            if(showAllSpecies)
            speciesIds.add(0, 2000);
            speciesIds.add(2998);
            speciesIds.add(2999);
            break;
        case 3:
            if(showAllSpecies)
            speciesIds.add(0, 3000);
            speciesIds.add(3999);
            break;
        case 4:
            if(showAllSpecies)
            speciesIds.add(0, 4000);
            speciesIds.add(4999);
            break;
        case 5:
            if(showAllSpecies)
            speciesIds.add(0, 9000);
            speciesIds.add(9999);
            break;
        }
        // The stored positions are left-list positions, one more than the id index because of the
        // blank first row. For example, category 4 with showAllSpecies gives the ids 4000, three
        // sorted ids, then 4999. Here '*' maps to 1 and '#' to 5, with letters in between added
        // wherever the first letter changes.
        for(int i = 0; i < speciesIds.size(); i++){
            if(i == 0){
                if(showAllSpecies){
                    letterPositions.put('*', i+1);
                    indexLetters.add('*');
                }else{
                    String speciesString = Utils.getWelvonixSpecies(speciesIds.get(i));
                    Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(speciesString);
                    // Without the leading entry, the first letter is stored with position 0 rather
                    // than i+1.
                    letterPositions.put(firstLetter, 0);
                    indexLetters.add(firstLetter);
                }
            } else if(i == speciesIds.size()-1){
                // The last id always gets '#', whatever its name, and the left adapter heads that
                // row "#" to match.
                letterPositions.put('#', i+1);
                indexLetters.add('#');
            } else{
                String speciesString = Utils.getWelvonixSpecies(speciesIds.get(i));
                String preString = Utils.getWelvonixSpecies(speciesIds.get(i-1));
                Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(speciesString);
                // A letter is added only when it differs from the previous id's letter. Each run
                // of equal first letters therefore yields one index entry, which points at the
                // run's first row.
                if(!firstLetter.equals(WelvonixPinYin.getInstance().getFirstLetter(preString))){
                    letterPositions.put(firstLetter, i+1);
                    indexLetters.add(firstLetter);
                }
            }
        }
    }
}
