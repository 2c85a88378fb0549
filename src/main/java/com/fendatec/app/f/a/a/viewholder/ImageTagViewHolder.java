/*
 * Shows a card's image tags in a nested RecyclerView. Its TagAdapter is created once per holder
 * and refilled on each bind, and a card with no image tags hides the whole row instead.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.binding.TitledRecyclerBinding;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemTagModel;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.IcardKind;
import com.fendatec.app.icard.adapter.TagAdapter;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ImageTagViewHolder extends CardBindingViewHolder<TitledRecyclerBinding> {

    private final TagAdapter imageTagAdapter;

    public ImageTagViewHolder(ViewGroup parent, Function1<? super String, Unit> onTagClick) {
        super(parent, R.layout.item_wide_card_tag_list);

        // onTagClick is handed to the adapter, so a tag tap goes straight to the caller's
        // callback.
        imageTagAdapter = new TagAdapter(onTagClick);

        RecyclerView recyclerView = getBinding().list;
        recyclerView.setAdapter(imageTagAdapter);

        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        updateMargin(item.getSpace());

        getBinding().setTitle("#ffffff");
        if (!item.getIcardImageTagList().isEmpty()) {
            // Visibility is set in both branches because a recycled holder may arrive hidden from
            // an earlier empty card.
            itemView.setVisibility(View.VISIBLE);
            Iterable<ICardItemTagModel> imageTags = item.getIcardImageTagList();
            // The initial capacity is the tag count when the tags form a Collection, and 10
            // otherwise, via Kotlin's collectionSizeOrDefault.
            ArrayList<TagAdapter.ICardTag> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageTags, 10));
            for (ICardItemTagModel model : imageTags) {
                // mask 8 keeps the default of the fourth argument
                list.add(new TagAdapter.ICardTag(model.getTag(), model.getImage(),
                        TagAdapter.TagType.TYPE3.getValue(), IcardKind.NORMAL));
            }
            imageTagAdapter.setTags(list);
        } else {
            // The adapter keeps its previous tags here, but they are not shown because the row is
            // gone.
            itemView.setVisibility(View.GONE);
        }
    }
}
