/*
 * Static converters that copy a remote QuotationItemModel into presentation objects. The
 * single-item mapToPresentation builds a QuotationItem from five fields in constructor order. The
 * list overload runs it on each element in turn, so the result keeps the input's size and order.
 * mapToQuotationContent builds the richer QuotationContent and also needs a listener.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.quotation;

import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationItem;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationContentListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * QuotationModel을 Quotation Presentation Model로 변환하는 함수
 */
public final class QuotationModelKt {
    public static final QuotationItem mapToPresentation(QuotationModel.QuotationItemModel quotationItemModel) {
        // A null receiver throws here before any getter runs; the quoted name is the receiver
        // label used in the error message.
        Intrinsics.checkParameterIsNotNull(quotationItemModel, "$this$mapToPresentation");
        return new QuotationItem(quotationItemModel.getQuotationNo(), quotationItemModel.getRegDate(), quotationItemModel.getQuotationTitle(), quotationItemModel.getTotalPrice(), quotationItemModel.getOwner());
    }

    public static final List<QuotationItem> mapToPresentation(List<QuotationModel.QuotationItemModel> list) {
        Intrinsics.checkParameterIsNotNull(list, "$this$mapToPresentation");
        // Presizes the result: the input is a List, so the capacity is its size, and the fallback
        // of 10 is never used here.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element goes through the single-item overload, so a null element fails that
            // overload's null check and throws.
            arrayList.add(mapToPresentation((QuotationModel.QuotationItemModel) it.next()));
        }
        // An empty input gives a new empty ArrayList, never the input list itself.
        return arrayList;
    }

    public static final QuotationContent mapToQuotationContent(QuotationModel.QuotationItemModel quotationItemModel, QuotationContentListener quotationContentListener) {
        Intrinsics.checkParameterIsNotNull(quotationItemModel, "$this$mapToQuotationContent");
        // The listener is required as well; a null listener throws before anything is built.
        Intrinsics.checkParameterIsNotNull(quotationContentListener, "listener");
        // Unlike QuotationItem, this also carries the image list, the entity list and the
        // listener. The eighth argument, false, is the constructor's default.
        return new QuotationContent(quotationItemModel.getQuotationNo(), quotationItemModel.getRegDate(), quotationItemModel.getQuotationTitle(), quotationItemModel.getTotalPrice(), quotationItemModel.getOwner(), quotationItemModel.getImageList(), quotationItemModel.getEntList(), false, quotationContentListener);
    }
}
