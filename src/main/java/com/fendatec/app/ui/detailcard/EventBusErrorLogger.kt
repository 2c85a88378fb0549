/*
 * Logs only the message of errors from the scrap-count event stream.
 */
package com.fendatec.app.ui.detailcard

import com.fendatec.app.util.Logger
import io.reactivex.functions.Consumer

internal object EventBusErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error(t.message)
    }
}
