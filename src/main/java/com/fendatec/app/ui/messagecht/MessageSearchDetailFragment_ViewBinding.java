package com.fendatec.app.ui.messagecht;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.fendatec.app.R;

/**
 * Binds the four views and the back button of MessageSearchDetailFragment by id. Clicking the back
 * button calls onBack.
 */
public class MessageSearchDetailFragment_ViewBinding implements Unbinder {
  public MessageSearchDetailFragment_ViewBinding(final MessageSearchDetailFragment target,
      View source) {
    target.txtTag = c_2.b(source, R.id.txt_tag, "field 'txtTag'", TextView.class);
    target.txtNotKeyword = c_2.b(source, R.id.txt_not_keyword, "field 'txtNotKeyword'", TextView.class);
    target.llContentProgress = c_2.b(source, R.id.llContentProgress, "field 'llContentProgress'", LinearLayout.class);
    target.recyclerView = c_2.b(source, R.id.recycler_view_tag, "field 'recyclerView'", RecyclerView.class);

    View view;
    view = c_2.a(source, R.id.btn_back_tag, "method 'onBack'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onBack();
      }
    });
  }

}
