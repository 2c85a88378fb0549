package com.fendatec.app.ui.searchautocomplete;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.fendatec.app.R;

/**
 * Fills the activity's view fields by id. Those fields stay non-private because this class assigns
 * them from outside the activity.
 */
public class SearchAutoActivity_ViewBinding implements Unbinder {
    public SearchAutoActivity_ViewBinding(SearchAutoActivity target, View source) {
        target.editSearch = c_2.b(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.listView = c_2.b(source, R.id.search_list, "field 'listView'", ListView.class);
    }
}
