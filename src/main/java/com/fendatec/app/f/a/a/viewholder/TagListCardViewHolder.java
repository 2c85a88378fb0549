/*
 * Full-span card with a title and a nested list of tags. Each tag string from the item becomes a
 * TagAdapter.ICardTag with an empty second value, the TYPE1 tag type and the item's icardType2.
 * Tag clicks go to the callback given to the constructor. A card without tags is hidden.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.binding.TitledRecyclerBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.TagAdapter;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.f.a.a.decoration.TagListSpacingDecoration;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class TagListCardViewHolder extends CardBindingViewHolder<TitledRecyclerBinding> {

    private final TagAdapter tagAdapter;

    public TagListCardViewHolder(ViewGroup parent, Function1<? super String, Unit> onTagClick) {
        super(parent, R.layout.item_wide_card_tag_list);

        tagAdapter = new TagAdapter(onTagClick);

        RecyclerView list = getBinding().list;
        list.setAdapter(tagAdapter);
        // The decoration is added once here rather than in bindItem, so rebinding a recycled
        // holder does not stack extra spacing.
        list.addItemDecoration(new TagListSpacingDecoration());

        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        Context context = list.getContext();
        // The list height is fixed from a dimension resource; getDimension returns pixels as a
        // float, which the cast truncates.
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.card_view_template6_height);

        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        updateMargin(item.getSpace());
        getBinding().setTitle(item.getIcardColor());

        if (item.getIcardTagList().isEmpty()) {
            itemView.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled holder may still be GONE from a previous item with
            // no tags.
            itemView.setVisibility(View.VISIBLE);

            Iterable<String> icardTagList = item.getIcardTagList();
            // collectionSizeOrDefault returns the size when the iterable is a Collection and 10
            // otherwise, and is used only as the initial capacity.
            ArrayList<TagAdapter.ICardTag> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(icardTagList, 10));
            for (String tag : icardTagList) {
                tags.add(new TagAdapter.ICardTag(tag, "", TagAdapter.TagType.TYPE1.getValue(), item.getIcardType2()));
            }
            tagAdapter.setTags(tags);
        }
    }
}
