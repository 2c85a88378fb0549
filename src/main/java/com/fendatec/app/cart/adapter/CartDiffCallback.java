/*
 * Tells DiffUtil how two Cart lists differ, treating carts of the same type as one item and
 * comparing them with equals to decide whether that item needs redrawing.
 */
package com.fendatec.app.cart.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.Cart;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CartDiffCallback extends DiffUtil.Callback {

    private final List<Cart> oldList;

    private final List<Cart> newList;

    public CartDiffCallback(List<Cart> oldList, List<Cart> newList) {

        // Null lists are rejected at construction with an exception naming the parameter.
        Intrinsics.checkParameterIsNotNull(oldList, "oldList");


        Intrinsics.checkParameterIsNotNull(newList, "newList");


        this.oldList = oldList;

        this.newList = newList;
    }

    // 새 리스트 크기
    @Override
    public int getNewListSize() {

        return this.newList.size();
    }

    // 두 항목의 내용이 같은지 비교
    @Override
    public boolean areContentsTheSame(int i, int i2) {

        return Intrinsics.areEqual(this.oldList.get(i), this.newList.get(i2));
    }

    // 기존 리스트 크기
    @Override
    public int getOldListSize() {

        return this.oldList.size();
    }

    // 타입이 같으면 같은 항목으로 본다
    @Override
    public boolean areItemsTheSame(int i, int i2) {

        Cart cart = this.oldList.get(i);

        Cart cart2 = this.newList.get(i2);

        // Example: if both lists hold two carts of one type, every old and new pair among them
        // counts as the same item, whatever their positions.
        return cart.getType() == cart2.getType();
    }
}
