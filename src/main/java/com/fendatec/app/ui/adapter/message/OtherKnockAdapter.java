/*
 * Feeds a list-style view with one row per KnockItem, showing the decoded button label and hiding
 * the row's label area when an item has no label. getView inflates rows only when needed, caches
 * their views in an OtherKnockViewHolder kept as the row tag, and reads that holder back for
 * recycled rows. setItems swaps the list and asks the view to redraw.
 */
package com.fendatec.app.ui.adapter.message;

import android.content.Context;
import android.text.TextUtils;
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

public class OtherKnockAdapter extends BaseAdapter {
    private ArrayList<KnockItem> items = new ArrayList<KnockItem>();

    /**
     * Keeps the given list itself, not a copy; null is accepted, and getCount then reports zero
     * rows.
     */
    public void setItems(ArrayList<KnockItem> items) {
        this.items = items;
        notifyDataSetChanged();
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
        OtherKnockViewHolder holder = null;

        final Context context = parent.getContext();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_message_other_knock, parent, false);

            holder = new OtherKnockViewHolder();
            holder.layout = convertView.findViewById(R.id.rl_label_other_knock);
            holder.label = convertView.findViewById(R.id.txt_label_other_knock);

            convertView.setTag(holder);
        } else {
            holder = (OtherKnockViewHolder) convertView.getTag();
        }

        final KnockItem item = (KnockItem) items.get(position);

        // Both branches set visibility because a recycled row may have been hidden or shown for an
        // earlier item; a hidden row keeps its old label text.
        if (TextUtils.isEmpty(item.knock_btn_label)) {
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
            holder.label.setText(UrlCodec.INSTANCE.decode(item.knock_btn_label));
        }

        return convertView;
    }

    class OtherKnockViewHolder {
        RelativeLayout layout;
        TextView label;
    }
}
