/*
 * Shows up to three NumberPicker columns filled from nested lists. Column 2 comes from items2 at
 * the first wheel's index, and column 3 from items3 at the first two indices. With linkage on,
 * moving wheel 1 or 2 refills the columns after it at their first item; with linkage off, columns
 * 2 and 3 show the lists at index 0. A column with no list is hidden, and submit reports the three
 * raw wheel indices.
 */
package com.drametro.acyd.commonUtil.customview.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.drametro.acyd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks from one list, or from up to three linked lists (the second and third columns follow the
 * item chosen in the columns before them). Items are shown by toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        wheels[0] = wheel(R.id.pickerview_options1);
        wheels[1] = wheel(R.id.pickerview_options2);
        wheels[2] = wheel(R.id.pickerview_options3);
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // Column 2 is refilled first, so column 3 is looked up with the second wheel's
                    // new value of 0.
                    fill(1, 0);
                    fill(2, 0);
                }
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) fill(2, 0);
            }
        });
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        // Starts every column at its first item; the single-list overload leaves items2 null,
        // which hides columns 2 and 3.
        setSelectOptions(0, 0, 0);
    }

    /** The list shown in a column, given the items chosen in the columns before it. */
    private List<T> column(int c) {
        // Without linkage both indices are 0, so column 2 is items2.get(0) and column 3 is
        // items3.get(0).get(0), whatever is selected.
        int i1 = linkage ? wheels[0].getValue() : 0;
        int i2 = linkage ? wheels[1].getValue() : 0;
        if (c == 0) return items1;
        // An index past the end of the outer list gives null, which fill() turns into a hidden
        // column.
        if (c == 1) return items2 == null || i1 >= items2.size() ? null : items2.get(i1);
        if (items3 == null || i1 >= items3.size() || i2 >= items3.get(i1).size()) return null;
        return items3.get(i1).get(i2);
    }

    private void fill(int c, int select) {
        NumberPicker wheel = wheels[c];
        List<T> list = column(c);
        if (list == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        // An empty list still gets one blank label, so the range 0..labels.length-1 never ends
        // below 0; 0 items gives labels [""] and range 0..0.
        String[] labels = new String[Math.max(1, list.size())];
        labels[0] = "";
        for (int i = 0; i < list.size(); i++) labels[i] = String.valueOf(list.get(i));
        // The old labels are cleared before the range changes, so the wheel is never paired with a
        // shorter array from an earlier fill.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // A requested index past the end is clamped to the last item; select 5 over 3 items picks
        // index 2.
        wheel.setValue(Math.min(select, labels.length - 1));
        wheel.setWrapSelectorWheel(cyclic[c]);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int c = 0; c < 3; c++) wheels[c].setWrapSelectorWheel(cyclic[c]);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            // A hidden column keeps the value it last held, because fill() returns before touching
            // it, and that index is passed along as is.
            optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
