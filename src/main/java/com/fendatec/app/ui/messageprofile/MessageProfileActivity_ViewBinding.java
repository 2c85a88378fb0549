/*
 * Connects a MessageProfileActivity to the views of a layout already attached to source. The
 * constructor looks up each required view by ID and stores it in an activity field. It attaches
 * click listeners that forward to the activity's handler methods, and copies colors, pixel sizes
 * and a string from resources into other activity fields. All of this happens once, in the
 * constructor, so the layout must already be in source when the binding is built, and every named
 * field and handler must exist on the activity.
 */
package com.fendatec.app.ui.messageprofile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageProfileActivity_ViewBinding implements Unbinder {
  /**
   * Each findRequired call throws if the ID is missing from source or the view has the wrong type,
   * so a layout lacking one of these views fails here rather than at first use. The quoted text
   * only names the field or method in that error message.
   */
  public MessageProfileActivity_ViewBinding(final MessageProfileActivity target, View source) {
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background_msg, "field 'imgBackground'", ImageView.class);
    target.layoutDisplayInfo = Utils.findRequiredViewAsType(source, R.id.layout_display_info, "field 'layoutDisplayInfo'", LinearLayout.class);
    target.layoutBtnDisplay = Utils.findRequiredViewAsType(source, R.id.layout_btn_display, "field 'layoutBtnDisplay'", LinearLayout.class);
    target.layoutBtnLike = Utils.findRequiredViewAsType(source, R.id.layout_btn_like, "field 'layoutBtnLike'", LinearLayout.class);
    target.layoutFendatecInfo = Utils.findRequiredViewAsType(source, R.id.layout_fendatec_info, "field 'layoutFendatecInfo'", LinearLayout.class);
    target.txtEntName = Utils.findRequiredViewAsType(source, R.id.txt_ent_name, "field 'txtEntName'", TextView.class);
    target.txtEntIntro = Utils.findRequiredViewAsType(source, R.id.txt_ent_intro, "field 'txtEntIntro'", TextView.class);
    target.layoutBackgroundMsg = Utils.findRequiredViewAsType(source, R.id.layout_background_msg, "field 'layoutBackgroundMsg'", LinearLayout.class);
    // This view is both kept in a field and used as a click target. It is found once and cast to
    // LinearLayout for the field, and the same untyped reference then gets the listener.
    View view = Utils.findRequiredView(source, R.id.btn_goto_fendatec, "field 'btnGotoFendatec' and method 'onGoToFendatec'");
    target.btnGotoFendatec = Utils.castView(view, R.id.btn_goto_fendatec, "field 'btnGotoFendatec'", LinearLayout.class);
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has run
    // past the previous click, so a quick double tap reaches onGoToFendatec only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToFendatec();
      }
    });
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layoutCall'", LinearLayout.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", LinearLayout.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", TextView.class);
    target.imgProfileMsg = Utils.findRequiredViewAsType(source, R.id.img_profile_msg, "field 'imgProfileMsg'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.llContentProgress, "field 'progressLayout'", LinearLayout.class);
    // From here the local view is reused for buttons that only need a listener. None of them is
    // stored in a field, and each listener forwards to the handler named in its description text.
    view = Utils.findRequiredView(source, R.id.btn_ok_msg, "method 'onOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_display, "method 'onDisplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info_fendatec, "method 'onInfoFendatec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoFendatec();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_map, "method 'onMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMap();
      }
    });
    // Resources are read through the source view's context, so the values follow that context's
    // configuration. getDimensionPixelSize converts the dimensions to whole pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.textColor = ContextCompat.getColor(context, R.color.white_50);
    target.warmBlue = ContextCompat.getColor(context, R.color.warm_blue);
    target.textSize = res.getDimensionPixelSize(R.dimen.room_profile_text);
    target.size = res.getDimensionPixelSize(R.dimen.room_profile_size);
    target.like = res.getString(R.string.like);
  }

  /**
   * Does nothing: the activity's view fields and the click listeners set above stay in place after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
