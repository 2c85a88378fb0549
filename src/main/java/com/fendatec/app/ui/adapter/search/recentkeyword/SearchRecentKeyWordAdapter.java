/*
 * Lists recent search keywords, showing at most nine, each with tappable text and a delete button.
 * setItems swaps in the list and redraws. onBindViewHolder hooks both views to the optional
 * listener, which receives the whole item on delete and only the keyword string on tap.
 */
package com.fendatec.app.ui.adapter.search.recentkeyword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.model.room.RecentKeyword;
import com.fendatec.app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchRecentKeyWordAdapter extends RecyclerView.Adapter<SearchRecentKeyWordAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setItems is called; getItemCount dereferences this
     * list, so setItems expects a non-null list.
     */
    private List<RecentKeyword> items = new ArrayList<>();
    private OnRecentKeywordListener listener = null;

    /**
     * 뷰의 내용 바인딩
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecentKeyword item = items.get(position);

        holder.txtRecentKeyword.setText(item.getKeyword());

        // The lambda captures the item bound at this moment, so a delete reports that
        // RecentKeyword until the row is rebound, even if the list changes before the tap.
        holder.delKeyword.setOnClickListener(view-> {
            // With no listener set, taps on either view are ignored.
            if (listener != null) {
                listener.onKeywordDelete(item);
            }
        });

        holder.txtRecentKeyword.setOnClickListener(view-> {
            if (listener != null){
                listener.onKeywordClick(item.getKeyword());
            }
        });
    }

    /**
     * 리스너 설정
     * @param listener
     */
    public void setListener(OnRecentKeywordListener listener) {
        this.listener = listener;
    }

    /**
     * 로컬DB 로부터 아이템들 할당
     * @param items
     */
    public void setItems(List<RecentKeyword> items) {
        Logger.debug("setItems : " + items);
        // getItemCount caps the rows shown at nine: with 12 keywords, only positions 0 to 8 are
        // bound.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 아이템수 리턴
     * @return
     */
    @Override
    public int getItemCount() {
        // 최근 검색어는 9개 까지만 보여준다.
        return this.items.size() > 9 ? 9 : this.items.size(); // bindViewHolder 호출 수
    }

    /**
     * 뷰홀더 만들기
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder 파라메터 ViewHolder 에 할당됨
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recent_keyword, parent, false);
        return new ViewHolder(v);        // ViewHolder
    }

    /**
     * 리스너
     */
    public interface OnRecentKeywordListener {
        void onKeywordDelete(RecentKeyword item);
        void onKeywordClick(String keyword);
    }

    /**
     * 뷰홀더
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_recent_keyword)
        TextView txtRecentKeyword;

        @BindView(R.id.del_keyword)
        RelativeLayout delKeyword;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
