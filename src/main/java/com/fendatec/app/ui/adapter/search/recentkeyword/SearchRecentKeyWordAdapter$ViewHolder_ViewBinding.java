/*
 * Finds the recent-keyword row's text and delete views by id and assigns them to a
 * SearchRecentKeyWordAdapter.ViewHolder; construction throws if either view is absent, and unbind
 * does nothing.
 */
package com.fendatec.app.ui.adapter.search.recentkeyword;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class SearchRecentKeyWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchRecentKeyWordAdapter$ViewHolder_ViewBinding(SearchRecentKeyWordAdapter.ViewHolder target,
      View source) {
    target.txtRecentKeyword = Utils.findRequiredViewAsType(source, R.id.txt_recent_keyword, "field 'txtRecentKeyword'", TextView.class);
    target.delKeyword = Utils.findRequiredViewAsType(source, R.id.del_keyword, "field 'delKeyword'", RelativeLayout.class);
  }

    @Override
    public void unbind() {
    }
}
