/*
 * Feeds a list-style view with one row per KnockItem, showing each item's button label after
 * passing it through UrlCodec.decode. getView inflates a row only when no recycled view is given,
 * caches its views in a ChatKnockViewHolder kept as the row's tag, and reads that holder back for
 * recycled rows.
 */
package com.fendatec.app.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatec.app.R;
import com.fendatec.app.data.message.KnockItem;
import com.fendatec.app.util.UrlCodec;

import java.util.ArrayList;

public class ChatKnockAdapter extends BaseAdapter {
    private ArrayList<KnockItem> items = new ArrayList<KnockItem>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear only when the
     * hosting view refreshes; a null list gives a count of zero.
     */
    public ChatKnockAdapter(ArrayList<KnockItem> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        ChatKnockViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_chat_knock, parent, false);

            holder = new ChatKnockViewHolder();
            holder.layout = convertView.findViewById(R.id.layout_chat_knock);

            // The background is chosen only when a row is first inflated. With three items,
            // position 2 gets the rounded bottom drawable and positions 0 and 1 a plain colour,
            // and a recycled row keeps whichever background it was given.
            if (position == getCount() - 1) {
                holder.layout.setBackgroundResource(R.drawable.chat_receive_gray_bottom);
            } else {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_three));
            }

            holder.label = convertView.findViewById(R.id.txt_label_chat_knock);

            convertView.setTag(holder);
        } else {
            holder = (ChatKnockViewHolder) convertView.getTag();
        }

        final KnockItem item = (KnockItem) items.get(position);
        holder.label.setText(UrlCodec.INSTANCE.decode(item.knock_btn_label));
        return convertView;
    }

    class ChatKnockViewHolder {
        RelativeLayout layout;
        TextView label;
    }
}
