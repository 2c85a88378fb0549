/*
 * Kotlin lambda object that Koin invokes to get the parameters for CartCouponViewModel. It
 * captures the three numbers when created, and each invoke wraps them in a new
 * DefinitionParameters in the order cart item, product, quotation.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;

final class CouponParametersFactory extends Lambda<DefinitionParameters> implements Function0<DefinitionParameters> {
    final int $cartItemNo;
    final int $productNo;
    final int $quotationNo;

    CouponParametersFactory(int cartItemNo, int productNo, int quotationNo) {
        // Arity 0: the lambda takes no arguments.
        super(0);
        this.$cartItemNo = cartItemNo;
        this.$productNo = productNo;
        this.$quotationNo = quotationNo;
    }

    @Override
    public final DefinitionParameters invoke() {
        // The values are boxed and positional, so reordering them changes which number the
        // receiving definition finds at each index.
        return DefinitionParametersKt.parametersOf(Integer.valueOf(this.$cartItemNo), Integer.valueOf(this.$productNo), Integer.valueOf(this.$quotationNo));
    }
}
