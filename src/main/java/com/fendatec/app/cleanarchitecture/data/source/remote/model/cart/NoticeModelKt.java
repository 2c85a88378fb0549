/*
 * Maps remote notice models to presentation CartNoticeItem values, taking only the title and
 * content from each notice.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class NoticeModelKt {

    public static final CartNotice.CartNoticeItem mapToPresentation(NoticeModel notice) {
        // Mask 12 leaves the third and fourth parameters at their defaults
        return new CartNotice.CartNoticeItem(
            notice.getTitle(),
            notice.getContent(),
            null, false, 12, null
        );
    }

    /**
     * Builds one item per notice in iteration order. The capacity is the list size when the
     * argument is a Collection, otherwise 10, and an empty input returns an empty list.
     */
    public static final List<CartNotice.CartNoticeItem> mapToPresentation(List<NoticeModel> notices) {
        ArrayList<CartNotice.CartNoticeItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notices, 10));
        for (NoticeModel notice : notices) {
            list.add(mapToPresentation(notice));
        }
        return list;
    }
}
