/*
 * Shows three wheels for year, month and day that allow only dates in the last 100 years, up to
 * today. The four-argument constructor binds the views, stores the starting date and calls
 * setupPickers, which replaces zero parts with today and fills the wheels. Changing the year
 * rebuilds months and days, and changing the month rebuilds days; each rebuild clamps the stored
 * selection into the new range. Confirm hides this dialog and opens a confirmation dialog.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;

import java.util.ArrayList;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.DateDialogButtonListener;
import unnamed.DatePickerFirstListener;
import unnamed.DatePickerSecondListener;
import unnamed.DatePickerThirdListener;

public class ChooseDateDialog extends CustomDialog {
    @Bind(R.id.year)
    NumberPicker mYearPicker;
    @Bind(R.id.month)
    NumberPicker mMonthPicker;
    @Bind(R.id.day)
    NumberPicker mDayPicker;
    @Bind(R.id.button_cancel)
    Button buttonCancel;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;

    /**
     * The constructor sets this to false and nothing in this class sets it true, so getDate
     * returns null until other code does.
     */
    public boolean dateSelected;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * The selected date, with the month counted from 1.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Labels shown by the wheels; each wheel's value is an index into its list.
     */
    private ArrayList<String> yearLabels;
    private ArrayList<String> monthLabels;
    private ArrayList<String> dayLabels;

    // Accessors used by the picker listeners
    public static void callOnYearChanged(ChooseDateDialog dialog, NumberPicker numberPicker, int iOldVal, int iNewVal) {
        dialog.onYearChanged(numberPicker, iOldVal, iNewVal);
    }

    public static void callOnMonthChanged(ChooseDateDialog dialog, NumberPicker numberPicker, int iOldVal, int iNewVal) {
        dialog.onMonthChanged(numberPicker, iOldVal, iNewVal);
    }

    public static void callOnDayChanged(ChooseDateDialog dialog, NumberPicker numberPicker, int iOldVal, int iNewVal) {
        dialog.onDayChanged(numberPicker, iOldVal, iNewVal);
    }

    public ChooseDateDialog(BaseActivity activity) {
        super(activity, R.layout.dialog_choose_date);
    }

    public ChooseDateDialog(BaseActivity activity, int year, int month, int day) {
        this(activity);
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);
        dateSelected = false;
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        this.setupPickers();
    }

    private void setupPickers() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 keeps currentMonth in the same form as
        // selectedMonth.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);
        yearLabels = new ArrayList<>();
        monthLabels = new ArrayList<>();
        dayLabels = new ArrayList<>();

        // Zero in any part means it was not given, and today's value is used instead.
        if(selectedYear == 0) selectedYear = currentYear;
        if(selectedMonth == 0) selectedMonth = currentMonth;
        if(selectedDay == 0) selectedDay = currentDay;

        // Order matters: months read selectedYear, and days read both the year and the month.
        populateYears();
        populateMonths();
        populateDays();

        mYearPicker.setOnValueChangedListener(DatePickerFirstListener.create(this));
        mMonthPicker.setOnValueChangedListener(DatePickerSecondListener.create(this));
        mDayPicker.setOnValueChangedListener(DatePickerThirdListener.create(this));
    }

    private void onYearChanged(NumberPicker numberPicker, int iOldVal, int iNewVal) {
        // iNewVal is an index, so the label at that index is looked up and its number parsed.
        selectedYear = parseNumber(yearLabels.get(iNewVal));
        populateMonths();
        populateDays();
    }

    private void onMonthChanged(NumberPicker numberPicker, int iOldVal, int iNewVal) {
        selectedMonth = parseNumber(monthLabels.get(iNewVal));
        populateDays();
    }

    private void onDayChanged(NumberPicker numberPicker, int iOldVal, int iNewVal) {
        selectedDay = parseNumber(dayLabels.get(iNewVal));
    }

    private void populateYears() {
        yearLabels.clear();
        // A hundred years ending with the current one: for a current year Y the labels run from
        // Y-99 to Y, and index 99 is Y.
        int startYear = currentYear - 100 + 1;
        for(int year = startYear; year <= currentYear; year ++) {
            yearLabels.add(year + "年");
        }
        mYearPicker.setDisplayedValues(yearLabels.toArray(new String[yearLabels.size()]));
        mYearPicker.setValue(selectedYear-startYear);
    }

    private void populateMonths() {
        monthLabels.clear();

        final boolean sameYear = selectedYear == currentYear;
        int lastMonth =  sameYear ? currentMonth : 12;
        for(int m = 1; m <= lastMonth; m ++) {
            monthLabels.add(m + "月");
        }

        // Clamps the month. In the current year with current month 5, a stored month 9 becomes 5
        // and the wheel shows index 4.
        if(selectedMonth > lastMonth) {
            selectedMonth = lastMonth;
        }

        mMonthPicker.setDisplayedValues(monthLabels.toArray(new String[monthLabels.size()]));
        mMonthPicker.setValue(selectedMonth - 1);
    }

    private void populateDays() {
        dayLabels.clear();
        int lastDay;
        // In the current month, only days up to today are offered.
        if(selectedYear == currentYear && selectedMonth == currentMonth){
            lastDay = currentDay;
        } else {
            lastDay = getMaxDay(selectedYear,selectedMonth);
        }
        for(int d = 1; d <= lastDay; d ++) {
            dayLabels.add(d + "日");
        }
        // Clamping keeps the day valid: moving from 31 March to February in a leap year leaves day
        // 29.
        if(selectedDay > lastDay){
            selectedDay = lastDay;
        }
        mDayPicker.setDisplayedValues(dayLabels.toArray(new String[dayLabels.size()]));
        mDayPicker.setValue(selectedDay - 1);
    }

    public static int getMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // From the first of the month, so that today's day (say the 31st) cannot roll the month over.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);
        // The month is converted to Calendar's 0-based form, and getActualMaximum then gives
        // between 28 and 31.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    @OnClick({R.id.button_cancel, R.id.button_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_confirm:
                // hide keeps this dialog object instead of dismissing it while the confirmation
                // dialog is shown.
                ChooseDateDialog.this.hide();
                WelvonixDialog confirmDialogFragment = new WelvonixDialog(mActivity, R.string.pet_birth_notice,
                        15,
                        new DateDialogButtonListener(this));
                confirmDialogFragment.setNotCancelable();
                confirmDialogFragment.showDialog();
                break;
        }
    }

    private int parseNumber(String iYear) {
        // Drops the last character, the one-character unit on each label, so "12月" gives 12.
        return Integer.parseInt(iYear.substring(0, iYear.length() - 1));
    }

    public int[] getDate() {
        if(dateSelected){
            // The month is counted from 1.
            return new int[]{selectedYear, selectedMonth, selectedDay};
        } else {
            return null;
        }
    }

}
