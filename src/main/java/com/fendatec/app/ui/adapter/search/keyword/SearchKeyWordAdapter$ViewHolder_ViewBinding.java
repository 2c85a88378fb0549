/*
 * Finds the keyword row's three views by id and assigns them to a SearchKeyWordAdapter.ViewHolder;
 * construction throws if any required view is missing from the inflated layout, and unbind is
 * empty and clears nothing.
 */
package com.fendatec.app.ui.adapter.search.keyword;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class SearchKeyWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchKeyWordAdapter$ViewHolder_ViewBinding(SearchKeyWordAdapter.ViewHolder target,
      View source) {
    target.layoutKeyword = Utils.findRequiredViewAsType(source, R.id.layout_search_keyword, "field 'layoutKeyword'", RelativeLayout.class);
    target.txtHashKeyword = Utils.findRequiredViewAsType(source, R.id.txt_hash_search_keyword, "field 'txtHashKeyword'", TextView.class);
    target.txtKeyword = Utils.findRequiredViewAsType(source, R.id.txt_search_keyword, "field 'txtKeyword'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
