/*
 * Lists card items in a RecyclerView and opens the tapped card through CardNavigator. Every row is
 * a SubTextViewHolder, whose bindItem hands the item to CardBindingViewHolder.bindCard. One click
 * listener is attached when a holder is created. At click time it reads the holder's current
 * adapter position, so a recycled holder opens the item it currently shows.
 */
package com.fendatec.app.icard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.binding.ICardItemBinding;
import com.fendatec.app.chat.CardNavigator;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CardItemAdapter extends RecyclerView.Adapter<CardItemViewHolder> {

	public final List<ICardItem> getItems() {
		return items;
	}

	private final List<ICardItem> items = new ArrayList();

	/**
	 * items must be non-null: addAll throws on null after the old list has already been cleared.
	 * The whole list is then redrawn.
	 */
	public final void setItems(List<ICardItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public CardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored; every row uses the same sub-text layout.
		CardItemAdapter.SubTextViewHolder holder = new CardItemAdapter.SubTextViewHolder(parent);
		holder.itemView.setOnClickListener((new CardItemAdapter.CardItemClickListener(holder, this)));

		return holder;
	}

	@Override
	public void onBindViewHolder(CardItemViewHolder holder, int position) {
		holder.bindItem(this.items.get(position));
	}

	static final class CardItemClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View it) {
			CardNavigator navigator = CardNavigator.INSTANCE;
			Context context = it.getContext();
			// Third argument left to its default value
			int position = this.holder.getAdapterPosition();
			// NO_POSITION means the holder was removed or its position is not yet known, so the
			// click is dropped.
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			navigator.openCardItem(context, this.adapter.getItems().get(position), 0);
		}

		CardItemClickListener(CardItemAdapter.SubTextViewHolder holder, CardItemAdapter adapter) {
			this.holder = holder;
			this.adapter = adapter;
		}

		final CardItemAdapter.SubTextViewHolder holder;
		final CardItemAdapter adapter;
	}

	/**
	 * Binds through CardBindingViewHolder.bindCard using the item_card_sub_text layout.
	 */
	public static final class SubTextViewHolder extends CardBindingViewHolder<ICardItemBinding> {
		@Override
		public void bindItem(ICardItem item) {
			this.bindCard(item);
		}

		public SubTextViewHolder(ViewGroup parent) {
			super(parent, R.layout.item_card_sub_text);
		}
	}
}
