/*
 * Feeds a list widget with rows from a JSONArray of suggestions. setItems and clear swap the array
 * and tell attached views to redraw, getCount sizes the list from it, and getView inflates or
 * recycles a one-text row that shows each entry's string form.
 */
package com.fendatec.app.search.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendatec.app.R;
import com.fendatec.app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class AutoCompleteAdapter extends BaseAdapter {
    private JSONArray items;

    public void clear() {
        items = null;
        notifyDataSetChanged();
    }

    public void setItems(JSONArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A cleared or never-set array counts as zero rows, so the widget shows nothing.
        return items != null ? items.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the array is unset or the index has no value.
        try {
            return items.get(position);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        AutoCompleteViewHolder holder;
        // Only a fresh row is inflated and gets its holder stored as the tag. A recycled row reads
        // that tag back and skips the view lookup.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_auto, parent, false);
            holder = new AutoCompleteViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.txt_auto);
            convertView.setTag(holder);
        } else {
            holder = (AutoCompleteViewHolder) convertView.getTag();
        }
        try {
            // On a JSONException the text is left unchanged, so a recycled row keeps its earlier
            // text.
            holder.textView.setText(items.get(position).toString());
        } catch (JSONException e) {
            Logger.error("JSONException");
            e.printStackTrace();
        }

        return convertView;
    }

    class AutoCompleteViewHolder {
        TextView textView;
    }
}
