/*
 * Shows top search keywords as tappable rows, each with a hash mark and keyword text colored
 * according to the adapter's style. The activity and style are fixed at construction. setItems
 * supplies the data and redraws, and RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder for each position below getItemCount. Tapping a row opens SearchDetailActivity
 * with a one-element keyword list.
 */
package com.fendatec.app.ui.adapter.search.keyword;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.ui.searchdetail.SearchDetailActivity;

import java.util.ArrayList;

public class SearchKeyWordAdapter extends RecyclerView.Adapter<SearchKeyWordAdapter.ViewHolder> {

    /**
     * Null until setItems is first called; getItemCount reports 0 until then, so no row is bound
     * against it.
     */
    private ArrayList<TopList.TopItem> items;
    /**
     * Chooses the coloring in onBindViewHolder: 1 uses each item's own color and 2 uses fixed pink
     * and black; any other value sets neither the text nor the colors.
     */
    private int style;
    private Activity activity;

    public SearchKeyWordAdapter(Activity activity, int style) {
        this.activity = activity;
        this.style = style;
    }

    /**
     * 뷰의 내용 바인딩
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopList.TopItem item = items.get(position);
        final String title = item.getTitle();
        String color = item.getColor();

        if (style == 1) {
            holder.txtKeyword.setText(title);
            if (!TextUtils.isEmpty(color)) {
                try {
                    // Exact, case-sensitive match: "#FFFFFF" is drawn black instead of white,
                    // while "#ffffff" passes through unchanged.
                    if (color.equals("#FFFFFF")) {
                        color = "#000000";
                    }
                    holder.txtHashKeyword.setTextColor(Color.parseColor(color));
                    holder.txtKeyword.setTextColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    holder.txtHashKeyword.setTextColor(Color.parseColor("#000000"));
                    holder.txtKeyword.setTextColor(Color.parseColor("#000000"));
                }
            } else {
                holder.txtHashKeyword.setTextColor(Color.parseColor("#000000"));
                holder.txtKeyword.setTextColor(Color.parseColor("#000000"));
            }
        } else if (style == 2) {
            holder.txtKeyword.setText(title);
            holder.txtHashKeyword.setTextColor(Color.parseColor("#fd5d93"));
            holder.txtKeyword.setTextColor(Color.parseColor("#000000"));
        }

        holder.layoutKeyword.setOnClickListener(view-> {
            ArrayList<String> searchKeywords = new ArrayList<>();
            // A blank title such as "  " adds nothing and opens nothing; otherwise the untrimmed
            // title is sent.
            if(!TextUtils.isEmpty(title.trim())){
                searchKeywords.add(title);
                SearchDetailActivity.start(activity, searchKeywords);
            }
        });
    }

    /**
     * 아이템들 할당
     *
     * @param items
     */
    public void setItems(ArrayList<TopList.TopItem> items) {
        // Keeps the given list reference rather than a copy, and notifyDataSetChanged rebinds
        // every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 아이템수 리턴
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0; // bindViewHolder 호출 수
    }

    /**
     * 뷰홀더 만들기
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder 파라메터 ViewHolder 에 할당됨
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_keyword, parent, false);
        return new ViewHolder(v);        // ViewHolder
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_hash_search_keyword)
        TextView txtHashKeyword;
        @BindView(R.id.txt_search_keyword)
        TextView txtKeyword;
        @BindView(R.id.layout_search_keyword)
        RelativeLayout layoutKeyword;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
