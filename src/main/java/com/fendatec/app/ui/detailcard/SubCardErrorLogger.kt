/*
 * Logs errors from loading the similar-card list, with a loadSubCardView prefix.
 */
package com.fendatec.app.ui.detailcard

import com.fendatec.app.util.Logger
import io.reactivex.functions.Consumer

internal object SubCardErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error("loadSubCardView : ${t.message}")
    }
}
