/*
 * Full-span card that shows a row of tabs above a nested list of cards, with one tab per
 * TemplateOption item. bindItem shows or hides the card, sets up the tab bar, then loads the cards
 * of the selected tab, and a tab click stores the new selection and loads again. Cards already
 * held on an option item are shown at once; otherwise they are fetched through the adapter and
 * cached on that item. Pending fetches are kept in one CompositeDisposable that refresh clears.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendatec.app.R;
import com.fendatec.app.binding.WideCardTemplateBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;
import com.fendatec.app.icard.adapter.CardSetAdapter;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardRefreshable;
import com.fendatec.app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SlideTapCardViewHolder extends CardBindingViewHolder<WideCardTemplateBinding> implements CardRefreshable {

    /**
     * Adapter of the nested itemList, attached once in the constructor and refilled on each tab
     * change.
     */
    private final CardSetAdapter templateAdapter = new CardSetAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SlideTapCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_wide_card_slide_with_tap);
        getBinding().itemList.setAdapter(templateAdapter);
        setFullSpan();
    }

    private void bindOptionItem(TemplateOption.TemplateOptionItem item) {
        templateAdapter.setData(item.getTagName(), item.getSetCardNo(), item.getIcardList());
    }

    private void hideSlideTap() {
        RelativeLayout tabParent = getBinding().tabParent;
        tabParent.setVisibility(View.GONE);
    }

    private void showSlideTap() {
        RelativeLayout tabParent = getBinding().tabParent;
        tabParent.setVisibility(View.VISIBLE);
    }

    private void bindTemplateOption(TemplateOption option) {
        // The tab row is shown only when at least two tabs are counted. An empty list, or a
        // totalCount of 0 or 1, hides it, while a totalCount of 3 shows it; the count comes from
        // getTotalCount, not from the list size.
        if (option.getList().isEmpty() || option.getTotalCount() == 0 || option.getTotalCount() == 1) {
            hideSlideTap();
        } else {
            showSlideTap();
            getBinding().tabBar.setTemplateOption(option);
            getBinding().tabBar.setClickListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    // The selection is stored on the option first, because loadIcards reads it
                    // back and the tab bar is then given the updated option.
                    option.setSelectedPosition(integer);
                    loadIcards(option);
                    getBinding().tabBar.setTemplateOption(option);
                    // Each tab change starts the nested list at its first card.
                    getBinding().itemList.scrollToPosition(0);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    private void loadIcards(TemplateOption option) {
        int position = option.getSelectedPosition();
        // selectedPosition must be a valid index into the list, or get throws
        // IndexOutOfBoundsException.
        TemplateOption.TemplateOptionItem optionItem = option.getList().get(position);

        getBinding().setItem(optionItem);

        // An empty icardList means this tab's cards are not loaded yet. The fetched list is stored
        // on the option item, so a later visit to the tab skips the fetch.
        if (optionItem.getIcardList().isEmpty()) {
            Disposable disposable = templateAdapter.fetchItems(optionItem.getIcardNos())
                    .subscribe(new Consumer<List<ICardItem>>() {
                        @Override
                        public void accept(List<ICardItem> it) {
                            optionItem.setIcardList(it);
                            bindOptionItem(optionItem);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Logger.error(throwable.getMessage());
                            // A failed fetch hides the whole card, not just the current tab.
                            itemView.setVisibility(View.GONE);
                        }
                    });
            // Kept so that refresh can dispose the fetch if it is still pending.
            disposables.add(disposable);
        } else {
            bindOptionItem(optionItem);
        }
    }

    @Override
    public void bindItem(ICardItem item) {
        updateMargin(item.getSpace());
        if (item.getTemplateOption() == null || item.getTemplateOption().getList().isEmpty()) {
            itemView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // an earlier item.
            itemView.setVisibility(View.VISIBLE);
            bindTemplateOption(item.getTemplateOption());
            loadIcards(item.getTemplateOption());
        }
    }

    @Override
    public void refresh() {
        // clear disposes every pending fetch so their callbacks no longer run, but unlike dispose
        // it leaves the container usable for later fetches.
        disposables.clear();
    }
}
