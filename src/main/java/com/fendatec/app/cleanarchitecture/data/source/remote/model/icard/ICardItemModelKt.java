/*
 * Maps a remote card model into the presentation ICardItem, decoding URL-encoded text and deriving
 * thumbnail sizes from the given size. The main mapper copies the card's fields, parses its kind
 * with IcardKindParser and converts the template option through TemplateOptionModelKt. It maps
 * every nested sub-card through mapToSubList, which keeps only identity and cover fields and drops
 * counts, prices and lists.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;
import com.fendatec.app.icard.IcardKind;
import com.fendatec.app.icard.IcardKindParser;
import com.fendatec.app.util.UrlCodec;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ICardItemModelKt {

    public static final ICardItem mapToPresentation(ICardItemModel item, int size, int thumbWidth) {
        String icardNo = item.getIcardNo();
        String icardTitle = item.getIcardTitle();
        String icardColor = item.getIcardColor();
        IcardKind icardType = IcardKindParser.INSTANCE.parseKind(item.getIcardType2());
        int templateSeq = item.getTemplateSeq();
        String icardCoverContent = item.getIcardCoverContent();
        String icardCoverContentColor = item.getIcardCoverContentsColor();
        int isScrap = item.isScrap();
        int scrapCount = item.getIcardScrapCount();
        int viewCount = item.getIcardViewCount();
        // Integer division runs before the multiply, so the height is three fifths of size rounded
        // down to a whole fifth: size 100 gives 60, and size 104 also gives 60.
        int thumbHeight = size / 5 * 3;
        int space = item.getSpace();
        // Rate, price and every tag are URL-decoded through UrlCodec, while the other strings are
        // copied as received.
        String rate = UrlCodec.INSTANCE.decode(item.getDiscountRate());
        String price = UrlCodec.INSTANCE.decode(item.getIcardProductPrice());
        String eventIconUrl = item.getEventIconUrl();
        String m3u8Url = item.getM3u8Url();
        TemplateOption option = TemplateOptionModelKt.mapToPresentation(item.getTemplateOption());
        Iterable<ICardItemModel> icardSubList = item.getIcardSubList();
        ArrayList<ICardItem> subList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(icardSubList, 10));
        for (ICardItemModel subItem : icardSubList) {
            // Each sub-card width is (size * 2 - 15) / 3 with integer division: size 300 gives 585
            // / 3 = 195, and mapToSubList then sets its height to 195 / 5 * 3 = 117.
            subList.add(mapToSubList(subItem, (size * 2 - 15) / 3));
        }
        Iterable<String> icardTagList = item.getIcardTagList();
        ArrayList<String> tagList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(icardTagList, 10));
        for (String tag : icardTagList) {
            tagList.add(UrlCodec.INSTANCE.decode(tag));
        }
        // Image tags are passed on as remote models, without mapping.
        List<ICardItemTagModel> imageTagList = item.getIcardImageTagList();
        return new ICardItem(
            icardNo,
            icardTitle,
            icardColor,
            icardType,
            templateSeq,
            icardCoverContent,
            icardCoverContentColor,
            isScrap,
            scrapCount,
            viewCount,
            size,
            thumbWidth,
            space,
            rate,
            price,
            thumbHeight,
            eventIconUrl,
            m3u8Url,
            option,
            subList,
            tagList,
            imageTagList
        );
    }

    /**
     * Sub-cards get thumbWidth as both size and thumbWidth, zero for scrap flag, scrap count and
     * view count, and no sub-cards of their own, so nesting stops at one level.
     */
    public static final ICardItem mapToSubList(ICardItemModel item, int thumbWidth) {
        // The unset parameters take the constructor's defaults (space 1, empty strings and lists)
        return new ICardItem(
            item.getIcardNo(),
            item.getIcardTitle(),
            item.getIcardColor(),
            IcardKindParser.INSTANCE.parseKind(item.getIcardType2()),
            item.getTemplateSeq(),
            item.getIcardCoverContent(),
            item.getIcardCoverContentsColor(),
            0, 0, 0,
            thumbWidth,
            thumbWidth,
            1, "", "",
            thumbWidth / 5 * 3,
            "", "", null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList()
        );
    }
}
