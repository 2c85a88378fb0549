/*
 * Lists top search keywords as colored rows for SearchDetailActivity. Items arrive all at once
 * through setItems or one by one through addItem, and removeItem drops one by index; each sends
 * the matching change event. Each bind sets the title and tints a rounded background with a
 * randomly picked color. A tap hands the tapped row view to the activity's onAdapterTop.
 */
package com.fendatec.app.search.tag;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.ui.searchdetail.SearchDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public class TopKeywordAdapter extends RecyclerView.Adapter<TopKeywordAdapter.TopKeywordViewHolder> {
    private ArrayList<TopList.TopItem> items = new ArrayList<>();
    private SearchDetailActivity searchActivity;
    private Activity activity;
    public TopKeywordAdapter(SearchDetailActivity _activity) {
        this.searchActivity = _activity;
    }

    public void addItem(TopList.TopItem item) {
        items.add(item);
        // getItemCount() - 1 is the index of the item just appended, e.g. 4 after adding a fifth item.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public TopKeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_top_keyword, parent, false);
        TopKeywordViewHolder vh = new TopKeywordViewHolder(itemView);
        // The click handler is attached once per holder when it is created, not on each bind, and
        // it passes the row view rather than the bound item.
        if(searchActivity != null){
            vh.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchActivity.onAdapterTop(itemView);
                }
            });
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(TopKeywordViewHolder holder, int position) {
        final TopList.TopItem item = items.get(position);
        holder.titleText.setText(item.getTitle());

        // Eighteen hex colors without the leading '#', which is added before Color.parseColor
        // reads them.
        String colors[] = {"6261b5", "904cc5", "228a62", "41bfb3", "79b7d4", "bcb4e4", "1ec4bf", "904958", "80b166",
        "ff6469", "f15388", "7c53f1", "6876e0", "3682d5", "fab800", "f29fb5", "c7984f", "6cb43b"};

        // A new random pick runs on every bind, so a row scrolled away and back can return in
        // another color.
        String color = "#" + colors[new Random().nextInt(colors.length)];
        Resources resources = null;

        // Resources come from activity when it is set, else from searchActivity. With neither, the
        // background is left unchanged.
        if(activity != null){
            resources = activity.getResources();
        } else if(searchActivity != null){
            resources = searchActivity.getResources();
        }

        if(resources != null) {
            Drawable colorDrawable = resources.getDrawable(R.drawable.drawable_rounded_rectangle_rad12);

            colorDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            holder.layout.setBackgroundDrawable(colorDrawable);
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(ArrayList<TopList.TopItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class TopKeywordViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView titleText;

        public TopKeywordViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.Linear_top_keyword);

            titleText = (TextView) itemView.findViewById(R.id.txt_top_keyword);


        }
    }

    /**
     * ArrayList.remove shifts later items down by one, matching what notifyItemRemoved tells the
     * view. The position must be in range, for example 0 to 4 for five items.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
