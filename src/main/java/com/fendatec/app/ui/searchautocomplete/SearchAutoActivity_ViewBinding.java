/*
 * Binds SearchAutoActivity's views for ButterKnife. It looks up the search field and the
 * suggestion list by id, fails if either is missing or has the wrong type, and sets both back to
 * null on unbind.
 */
package com.fendatec.app.ui.searchautocomplete;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class SearchAutoActivity_ViewBinding implements Unbinder {
    private SearchAutoActivity target;

    public SearchAutoActivity_ViewBinding(SearchAutoActivity target, View source) {
        this.target = target;
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        target.editSearch = null;
        target.listView = null;
    }
}
