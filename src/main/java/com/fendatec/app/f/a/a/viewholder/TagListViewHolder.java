/*
 * Shows a card's plain text tags through a TagAdapter in a nested list of fixed height with
 * spacing decoration, and hides the row when the card has no tags.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.binding.TitledRecyclerBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.IcardKind;
import com.fendatec.app.icard.adapter.TagAdapter;
import com.fendatec.app.f.a.a.decoration.TagListSpacingDecoration;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class TagListViewHolder extends CardBindingViewHolder<TitledRecyclerBinding> {

    private final TagAdapter tagAdapter;

    public TagListViewHolder(ViewGroup parent, Function1<? super String, Unit> onTagClick) {
        super(parent, R.layout.item_wide_card_tag_list);
        tagAdapter = new TagAdapter(onTagClick);

        RecyclerView recyclerView = getBinding().list;
        recyclerView.setAdapter(tagAdapter);
        // The decoration and height are set once in the constructor, so rebinding neither stacks
        // decorations nor resizes the list.
        recyclerView.addItemDecoration(new TagListSpacingDecoration());

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        Context context = recyclerView.getContext();
        // getDimension returns pixels as a float, and the cast truncates, so 120.75 px becomes
        // 120.
        layoutParams.height = (int)context.getResources().getDimension(R.dimen.card_view_template10_height);

        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        updateMargin(item.getSpace());

        getBinding().setTitle("#ffffff");
        // Visibility is set in both branches so a recycled holder does not keep GONE from a
        // previous empty card.
        if (!item.getIcardTagList().isEmpty()) {
            itemView.setVisibility(View.VISIBLE);
            Iterable<String> tags = item.getIcardTagList();
            ArrayList<TagAdapter.ICardTag> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
            // Each string becomes a TYPE2 tag with an empty image and NORMAL kind. Unlike in the
            // image tag row, no picture comes with it.
            for (String tag : tags) {
                // mask 10 keeps the defaults of the second and fourth arguments
                list.add(new TagAdapter.ICardTag(tag, "", TagAdapter.TagType.TYPE2.getValue(), IcardKind.NORMAL));
            }
            tagAdapter.setTags(list);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}
