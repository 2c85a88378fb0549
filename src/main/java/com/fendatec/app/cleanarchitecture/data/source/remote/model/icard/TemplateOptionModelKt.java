package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;

import f.q.h_2;

import java.util.ArrayList;
import java.util.List;

public final class TemplateOptionModelKt {

    public static final TemplateOption.TemplateOptionItem mapToPresentation(TemplateOptionModel.TemplateOptionItemModel item) {
        // The tag name is shown with a leading '#'.
        String tagName = "#" + item.getTagName();
        String tagDescription = item.getTagDescription();
        // Only an empty color falls back to #333333. A non-empty value is used as given.
        String tagColor = item.getTagColor().length() == 0 ? "#333333" : item.getTagColor();
        String setCardNo = item.getSetCardNo();
        List<String> icardNos = item.getIcardNos();
        // Mask 32 leaves the sixth parameter at its default, so the null before it is ignored.
        return new TemplateOption.TemplateOptionItem(tagName, tagDescription, tagColor, setCardNo, icardNos, null, 32, null);
    }

    public static final TemplateOption mapToPresentation(TemplateOptionModel option) {
        int totalCount = option.getTotalCount();
        Iterable<TemplateOptionModel.TemplateOptionItemModel> items = option.getList();
        ArrayList<TemplateOption.TemplateOptionItem> list = new ArrayList<>(h_2.a(items, 10));
        for (TemplateOptionModel.TemplateOptionItemModel item : items) {
            list.add(mapToPresentation(item));
        }
        // Mask 4 leaves the third parameter at its default, so the 0 passed there is ignored.
        return new TemplateOption(totalCount, list, 0, 4, null);
    }
}
