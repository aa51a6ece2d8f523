/*
 * Shows a list of choices, selected by the select_data_type extra, as rows in optionContainer,
 * each with a check image for single or multi selection. onCreate reads the extras and fills the
 * current selection (selectedId or selectedIds) before building the rows. That order matters
 * because createOptionView reads the selection to pick each row's image. Row clicks go to
 * OptionClickListener with the row's index and image, and the submit layout goes to
 * OptionsSubmitListener. Both reach this state through the static accessors.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Constants;

import java.util.LinkedList;
import java.util.List;

import unnamed.OptionClickListener;
import unnamed.OptionsSubmitListener;

public class SelectDataActivity extends BaseActivity {

    private LinearLayout optionContainer;
    private LinearLayout submitLayout;
    /**
     * Picks the option array in onCreate. The values 0 to 8 are mapped; any other value leaves the
     * list empty.
     */
    private int dataType;
    private int selectedId;
    private boolean multiSelect;
    /**
     * Created only in multi-select mode, and holds option indices rather than the raw values from
     * the intent.
     */
    private List<Integer> selectedIds;
    private int titleId;
    private int species;

    public static int getDataType(SelectDataActivity a) {
        return a.dataType;
    }

    public static int setSelectedId(SelectDataActivity a, int selectedId) {
        a.selectedId = selectedId;
        return a.selectedId;
    }

    public static boolean isMultiSelect(SelectDataActivity a) {
        return a.multiSelect;
    }

    public static List getSelectedIds(SelectDataActivity a) {
        return a.selectedIds;
    }

    public static int getSpecies(SelectDataActivity a) {
        return a.species;
    }

    public static int getSelectedId(SelectDataActivity a) {
        return a.selectedId;
    }

    public static LinearLayout getOptionContainer(SelectDataActivity a) {
        return a.optionContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_data);
        optionContainer = (LinearLayout) findViewById(R.id.select_data_option_container);
        submitLayout =  (LinearLayout) findViewById(R.id.universal_two_submit_layout);
        Intent intent = getIntent();
        dataType = intent.getIntExtra("select_data_type", 1);
        multiSelect = intent.getBooleanExtra("isSupportMutilSelect", false);
        titleId = intent.getIntExtra("titleId", 0);
        species = intent.getIntExtra("species", 1);
        // Integer division keeps the thousands part: an extra of 2003 gives species 2, and the
        // default 1 gives 0.
        species = species / 1000;
        if (multiSelect) {
            // Multi-select expects a dataArray extra. An entry of 2003 is stored as option 3.
            int[] dataIdArray = intent.getIntArrayExtra("dataArray");
            selectedIds = new LinkedList<Integer>();
            for (int i = 0; i < dataIdArray.length; i++) {
                // 只保留选项序号（余数部分）
                selectedIds.add(dataIdArray[i] % 1000);
                mLog("add : " + dataIdArray[i] % 1000);
            }
        } else {
            // Defaults to 0, so without a dataId the first option is shown checked.
            selectedId = intent.getIntExtra("dataId", 0);
        }
        setActionBarTitle(titleId);
        switch (dataType) {
            case 0 :
                addOptions(Constants.ADOPT_AGES_MALE);
                break;
            case 1 :
                addOptions(Constants.ADOPT_AGES_FEMALE);
                break;
            case 2 :
                addOptions(Constants.ADOPT_DOG_WORM);
                break;
            case 3 :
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
        submitLayout.setOnClickListener(new OptionsSubmitListener(SelectDataActivity.this));
    }

    private void addOptions(String[] options) {
        for (int i = 0; i < options.length; i++) {
            // The loop index is the option id, so ids are positions in the array counted from 0.
            optionContainer.addView(createOptionView(i, options[i]));
        }
    }

    private View createOptionView(int id, String title) {
        View option = mActivity.getLayoutInflater().inflate(R.layout.layout_option_with_title, optionContainer, false);
        TextView optionText = (TextView) option.findViewById(R.id.layout_option_title);
        ImageView optionRadio = (ImageView) option.findViewById(R.id.layout_option_show_pic);
        optionText.setText(title);
        if (multiSelect) {
            // indexOf boxes id to Integer and compares by value, so a row is checked when its
            // index is present in selectedIds.
            if (selectedIds.indexOf(id) == -1) {
                optionRadio.setImageResource(R.drawable.select_unch_two);
            } else {
                optionRadio.setImageResource(R.drawable.select_ch_two);
            }
        } else {
            if (selectedId == id) {
                optionRadio.setImageResource(R.drawable.select_ch_two);
            } else {
                optionRadio.setImageResource(R.drawable.select_unch_two);
            }
        }
        // The listener gets the row's id and its image so a click can change that row's check
        // state.
        option.setOnClickListener(new OptionClickListener(SelectDataActivity.this, id, optionRadio));
        // The tag carries the same id, so code holding only the view can tell which option it is.
        option.setTag(id);
        return option;
    }
}
