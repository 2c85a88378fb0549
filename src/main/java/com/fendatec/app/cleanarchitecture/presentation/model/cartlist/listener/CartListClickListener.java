/*
 * Callbacks for ordering, keyword search, and adding or removing saved items.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 찜목록 Activity 내 Interaction을 위한 Listener
 */
public interface CartListClickListener {
    /**
     * Reports its outcome through a callback that takes a Boolean instead of returning a value;
     * putCart works the same way.
     */
    void deleteCart(int position, int id, Function1<? super Boolean, Unit> callback);

    void initSearchKeyword();

    void orderByPutCart(boolean enabled);

    void orderBySpinner(int position);

    void putCart(int position, int id, Function1<? super Boolean, Unit> callback);

    void searchProduct();
}
