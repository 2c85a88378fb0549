/*
 * RxJava error consumer that logs the message of a failure while applying product coupons.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon

import com.fendatec.app.util.Logger
import io.reactivex.functions.Consumer

internal object ApplyErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.error(e.message)
    }
}
