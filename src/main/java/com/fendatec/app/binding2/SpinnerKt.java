package com.fendatec.app.binding2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.InverseBindingListener;

import com.fendatec.app.R;

public final class SpinnerKt {
    public static final int getSelection(Spinner spinner) {
        // Returns -1 when nothing is selected.
        return spinner.getSelectedItemPosition();
    }

    public static final void setSelectionListener(Spinner spinner, int selection, InverseBindingListener listener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tells data binding the selection changed so it reads it back through
                // getSelection.
                listener.onChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public static final void setArray(Spinner spinner, String[] items, int selection) {
        // The adapter must be set first, because the selection is an index into these items. No
        // items (no header bound yet) leave the spinner as it is.
        if (items == null) return;
        spinner.setAdapter(new ArrayAdapter(spinner.getContext(), R.layout.support_simple_spinner_dropdown_item, items));
        spinner.setSelection(selection);
    }
}
