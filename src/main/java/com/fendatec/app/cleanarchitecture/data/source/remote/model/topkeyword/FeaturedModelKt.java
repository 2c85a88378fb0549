/*
 * Converts one FeaturedModel into a TopList.Featured. Color and subject pass through unchanged,
 * and each card item is mapped in list order by ICardItemModelKt.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * FeaturedModel을 Featured Presentation Model로 변환하는 함수
 */
public final class FeaturedModelKt {
    public static final TopList.Featured mapToPresentation(FeaturedModel featuredModel) {
        Intrinsics.checkParameterIsNotNull(featuredModel, "$this$mapToPresentation");
        // The title gains a leading hash: a title of "sale" becomes "#sale".
        String str = "#" + featuredModel.getTitle();
        String color = featuredModel.getColor();
        String subject = featuredModel.getSubject();
        Iterable list = featuredModel.getList();
        // One slot is reserved per card, because the card list is a Collection and its size is
        // known.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Every card is mapped with the same two arguments, 100 and 100, whatever featured
            // block it belongs to.
            arrayList.add(ICardItemModelKt.mapToPresentation((ICardItemModel) it.next(), 100, 100));
        }
        return new TopList.Featured(str, color, subject, (List) arrayList);
    }
}
