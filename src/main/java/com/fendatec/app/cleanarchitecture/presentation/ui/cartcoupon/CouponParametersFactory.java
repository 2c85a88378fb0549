package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon;

import f.s.c.Function0;
import f.s.d.Lambda;

import j.c.b.j.b_2;

final class CouponParametersFactory extends Lambda<j.c.b.j.a_2> implements Function0<j.c.b.j.a_2> {
    final int $cartItemNo;
    final int $productNo;
    final int $quotationNo;

    CouponParametersFactory(int cartItemNo, int productNo, int quotationNo) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.$cartItemNo = cartItemNo;
        this.$productNo = productNo;
        this.$quotationNo = quotationNo;
    }

    @Override
    public final j.c.b.j.a_2 invoke() {
        // The values go out in the order cartItemNo, productNo, quotationNo, and are boxed anew on
        // every call.
        return b_2.a(Integer.valueOf(this.$cartItemNo), Integer.valueOf(this.$productNo), Integer.valueOf(this.$quotationNo));
    }
}
