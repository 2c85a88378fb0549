package com.fendatec.app.chat;

import io.reactivex.Observable;

import kotlin.Pair;

/**
 * Scrap changes as (card number, isScrap) pairs: the stream the scrap screens feed through
 * ChatEventBus.emitKnockCard.
 */
public final class RxEventBusHelper {

    private RxEventBusHelper() {
    }

    public static Observable<Pair<String, Integer>> iCardScrapStream() {
        return ChatEventBus.INSTANCE.getKnockCardStream();
    }
}
