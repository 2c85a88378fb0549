/*
 * Converts a remote template option and its items into presentation objects, replacing null fields
 * with defaults so tag name, description, color, set card number and card numbers are never null.
 * The option mapper maps each item in order and keeps the total count.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateOptionModelKt {

    public static final TemplateOption.TemplateOptionItem mapToPresentation(TemplateOptionModel.TemplateOptionItemModel item) {
        // A null tag name still gets the prefix, giving just "#", while a name such as "sale"
        // becomes "#sale".
        String tagName = "#" + (item.getTagName() == null ? "" : item.getTagName());
        String tagDescription = item.getTagDescription() == null ? "" : item.getTagDescription();
        // A missing or empty color falls back to #333333. A non-empty value is used as given.
        String tagColor = item.getTagColor() == null || item.getTagColor().length() == 0 ? "#333333" : item.getTagColor();
        String setCardNo = item.getSetCardNo() == null ? "" : item.getSetCardNo();
        // Null card numbers become an immutable empty list, and a non-null list is passed on as
        // the same reference.
        List<String> icardNos = item.getIcardNos() == null ? Collections.<String>emptyList() : item.getIcardNos();
        // The card list starts empty, as the constructor's default.
        return new TemplateOption.TemplateOptionItem(tagName, tagDescription, tagColor, setCardNo, icardNos, Collections.emptyList());
    }

    public static final TemplateOption mapToPresentation(TemplateOptionModel option) {
        // totalCount is copied as given and is not checked against the size of the mapped list.
        int totalCount = option.getTotalCount();
        Iterable<TemplateOptionModel.TemplateOptionItemModel> items = option.getList();
        ArrayList<TemplateOption.TemplateOptionItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (TemplateOptionModel.TemplateOptionItemModel item : items) {
            list.add(mapToPresentation(item));
        }
        // The selected position starts at 0, as the constructor's default.
        return new TemplateOption(totalCount, list, 0);
    }
}
