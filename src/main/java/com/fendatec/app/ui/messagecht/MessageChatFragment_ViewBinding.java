/*
 * Connects MessageChatFragment to its inflated layout by finding each required view by id and
 * storing it in the matching field. Click handlers forward taps to fragment methods for the
 * message field, the send, picture and knock buttons, and the bottom navigation bar. The progress
 * bar, list, message container and navigation profile and text views are only stored. A missing id
 * or a view of the wrong class throws during lookup, so the layout and fields must stay in step.
 */
package com.fendatec.app.ui.messagecht;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageChatFragment_ViewBinding implements Unbinder {
    public MessageChatFragment_ViewBinding(final MessageChatFragment target, final View source) {
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_chat, "field 'recyclerView'", RecyclerView.class);
        // Tapping the input calls onIsLastPosition rather than sending; only btn_send_chat
        // triggers onSend.
        View view = Utils.findRequiredView(source, R.id.edit_chat, "field 'editChat' and method 'onIsLastPosition'");
        target.editChat = Utils.castView(view, R.id.edit_chat, "field 'editChat'", EditText.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // first, so one burst of taps runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onIsLastPosition();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_chat, "field 'btnSendChat' and method 'onSend'");
        target.btnSendChat = Utils.castView(view, R.id.btn_send_chat, "field 'btnSendChat'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_picture_chat, "field 'btnPictureChat' and method 'onPicture'");
        target.btnPictureChat = Utils.castView(view, R.id.btn_picture_chat, "field 'btnPictureChat'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onPicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_knock_chat, "field 'btnKnockChat' and method 'onKnock'");
        target.btnKnockChat = Utils.castView(view, R.id.btn_knock_chat, "field 'btnKnockChat'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onKnock();
            }
        });
        target.clIbotMessage = Utils.findRequiredViewAsType(source, R.id.cl_ibot_message, "field 'clIbotMessage'", ConstraintLayout.class);
        // The whole bar is the click target, not its child views.
        view = Utils.findRequiredView(source, R.id.layout_bottom_nevi, "field 'layoutBottomNevi' and method 'onBottomNevi'");
        target.layoutBottomNevi = Utils.castView(view, R.id.layout_bottom_nevi, "field 'layoutBottomNevi'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onBottomNevi();
            }
        });
        // The layout must use CircleImageView from the hdodenhof library here, or the typed lookup
        // throws.
        target.imgProfileNevi = Utils.findRequiredViewAsType(source, R.id.img_profile_nevi, "field 'imgProfileNevi'", CircleImageView.class);
        target.txtContentNevi = Utils.findRequiredViewAsType(source, R.id.txt_content_nevi, "field 'txtContentNevi'", TextView.class);
        target.txtNameNevi = Utils.findRequiredViewAsType(source, R.id.txt_name_nevi, "field 'txtNameNevi'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
