/*
 * Converts a TopListResponse into the presentation TopList. The list and topList values pass
 * through exactly as the getters return them. Only the featured entries are converted, each
 * through FeaturedModelKt, in their original order.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword;

import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * TopListResponse를 TopList Prewsentation Model로 변환하는 함수
 */
public final class TopListResponseKt {
    public static final TopList mapToPresentation(TopListResponse topListResponse) {
        Intrinsics.checkParameterIsNotNull(topListResponse, "$this$mapToPresentation");
        List list = topListResponse.getList();
        List topList = topListResponse.getTopList();
        Iterable featured = topListResponse.getFeatured();
        // One output slot per featured entry; an empty featured collection yields an empty list.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(featured, 10));
        Iterator it = featured.iterator();
        while (it.hasNext()) {
            arrayList.add(FeaturedModelKt.mapToPresentation((FeaturedModel) it.next()));
        }
        return new TopList(list, topList, (List) arrayList);
    }
}
