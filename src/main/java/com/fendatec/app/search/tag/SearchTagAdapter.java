/*
 * Shows search tag keywords as rows, and tapping one passes its tag text to the owning
 * SearchDetailActivity through addKeyword. setTags swaps in a new list and clearTags empties the
 * current one, and both redraw all rows.
 */
package com.fendatec.app.search.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.search.SearchTagItem;
import com.fendatec.app.ui.searchdetail.SearchDetailActivity;

import java.util.ArrayList;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.TagViewHolder> {
    private ArrayList<SearchTagItem> tags = new ArrayList<>();
    private SearchDetailActivity activity;

    public SearchTagAdapter(SearchDetailActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag_keyword, parent, false);
        TagViewHolder vh = new TagViewHolder(itemView);
        return vh;
    }


    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        final SearchTagItem item = tags.get(position);
        // A null element is skipped, so a recycled row keeps the text and click handler from
        // whatever it showed before.
        if (item != null) {
            holder.tagText.setText(item.getTag());
            // The handler captures this position's item, so each rebind replaces it with the
            // current tag.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.addKeyword(item.getTag());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setTags, which then reads as zero rows.
        return tags != null ? tags.size() : 0;
    }

    public void setTags(ArrayList<SearchTagItem> _items ) {
        // Stores the caller's list itself, so a later clearTags call empties that same list for
        // the caller too.
        this.tags = _items;
        notifyDataSetChanged();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.Linear_tag_keyword);
            TextView hashTag = (TextView) itemView.findViewById(R.id.txt_hash_tag_keyword);
            tagText = (TextView) itemView.findViewById(R.id.txt_tag_keyword);
        }
    }

    public void clearTags(){
        tags.clear();
        notifyDataSetChanged();
    }
}
