/*
 * Shows one list of options, picked by the select_data_type extra, as rows with a check image, in
 * either single- or multi-select mode. onCreate reads the extras, reduces the preselected ids and
 * species, sets the title and builds one row per option. Each row carries its option index as a
 * tag and has its own SelectDataItemClickListener; confirming goes to SelectDataConfirmListener.
 * Both listeners receive this activity, and the static accessors expose the selection state and
 * the option container.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Constants;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import unnamed.SelectDataConfirmListener;
import unnamed.SelectDataItemClickListener;

public class SelectDataActivity extends BaseActivity {

	private LinearLayout optionContainer;
	private LinearLayout commitLayout;

	private int titleId;
	private int selectDataType;
	private int selectedId;
	private boolean isMultiSelect;
	/**
	 * Created only in multi-select mode; it stays null otherwise.
	 */
	private List<Integer> selectedIds;
	private int species;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_data);

		optionContainer = (LinearLayout) findViewById(R.id.linearlayout);
		commitLayout = (LinearLayout) findViewById(R.id.layout_commit);

		Intent bundle = getIntent();
		selectDataType = bundle.getIntExtra("select_data_type", 1);
		isMultiSelect = bundle.getBooleanExtra("isSupportMutilSelect", false);
		titleId = bundle.getIntExtra("titleId", 0);
		species = bundle.getIntExtra("species", 1);
		// Integer division keeps the thousands part: 2003 becomes 2, and the default 1 becomes 0.
		species /= 1000;

		if (isMultiSelect) {
			int[] ids = bundle.getIntArrayExtra("dataArray");
			selectedIds = new LinkedList<Integer>();
			
			for (int i = 0; i < ids.length; i++) {
				// Each preselected id is reduced to its last three digits, so 2003 is stored as 3
				// and matches the row for option index 3.
				selectedIds.add(ids[i] % 1000);
				mLog("add : " + ids[i] % 1000);
			}
		} else {
			// Single-select keeps dataId as given, without the % 1000 applied to multi-select ids.
			selectedId = bundle.getIntExtra("dataId", 0);
		}

		setActionBarTitle(titleId);

		// Types 0 to 8 each pick an option array; any other value leaves the list empty.
		switch (selectDataType) {
		case 0:
			addOptions(Constants.ADOPT_AGES_MALE);
			break;
		case 1:
			addOptions(Constants.ADOPT_AGES_FEMALE);
			break;
		case 2:
			addOptions(Constants.ADOPT_DOG_WORM);
			break;
		case 3:
			addOptions(Constants.ADOPT_CAT_WORM);
			break;
		case 4:
			addOptions(Constants.ADOPT_RABBIT_WORM);
			break;
		case 5:
			addOptions(Constants.ADOPT_DOG_VACCINUM);
			break;
		case 6:
			addOptions(Constants.ADOPT_CAT_VACCINUM);
			break;
		case 7:
			addOptions(Constants.YES_OR_NO);
			break;
		case 8:
			addOptions(Constants.ADOPT_ILLNESS);
			break;
		default:
			break;
		}

		commitLayout.setOnClickListener(new SelectDataConfirmListener(this));
	}

	private void addOptions(String options[]) {
		for (int i = 0; i < options.length; i++) {
			optionContainer.addView(createOptionView(i, options[i]));
		}
	}

	/**
	 * id is the option's index in its array. The check image is bright when that index is selected
	 * and dark otherwise.
	 */
	private View createOptionView(int id, String title) {
		View v = mActivity.getLayoutInflater().inflate(
				R.layout.list_select_data, optionContainer, false);

		TextView titleText = (TextView) v.findViewById(R.id.text);
		ImageView checkImage = (ImageView) v.findViewById(R.id.image);

		titleText.setText(title);

		if (isMultiSelect) {
			// indexOf boxes id to an Integer and matches it by value against selectedIds.
			if (selectedIds.indexOf(id) == -1) {
				checkImage.setImageResource(R.drawable.selected_dark);
			} else {
				checkImage.setImageResource(R.drawable.selected_bright);
			}
		} else {
			if (selectedId == id) {
				checkImage.setImageResource(R.drawable.selected_bright);
			} else {
				checkImage.setImageResource(R.drawable.selected_dark);
			}
		}

		v.setOnClickListener(new SelectDataItemClickListener(this, id, checkImage));

		// The tag stores the option index, so it can be read back from the row view later.
		v.setTag(id);

		return v;
	}
	
	public static int getSelectDataType(SelectDataActivity activity){
		return activity.selectDataType;
	}
	
	public static int setSelectedId(SelectDataActivity activity, int id){
		return activity.selectedId = id;
	}
	
	public static boolean isMultiSelect(SelectDataActivity activity){
		return activity.isMultiSelect;
	}
	
	public static List<Integer> getSelectedIds(SelectDataActivity activity){
		return activity.selectedIds;
	}
	
	public static int getSpecies(SelectDataActivity activity){
		return activity.species;
	}
	
	public static int getSelectedId(SelectDataActivity activity){
		return activity.selectedId;
	}
	
	public static LinearLayout getOptionContainer(SelectDataActivity activity){
		return activity.optionContainer;
	}

	/**
	 * Orders Integer objects ascending: compareIntegers returns -1 when first is smaller and 1 in
	 * every other case, including when both are equal.
	 */
	public class IntegerComparator implements Comparator {

		public int compare(Object first, Object second) {
			return compareIntegers((Integer) first, (Integer) second);
		}
		
		public int compareIntegers(Integer first, Integer second){ 
			
			if (first.intValue() < second.intValue())
				return -1;
			
			else 
				return 1;

		}
	}

}
