package com.fendatec.app.ui.detailcard

import com.fendatec.app.util.Logger
import e.b.w.d_2

/**
 * Handles loadMoreCards errors; logs the message without a stack trace.
 */
internal object SubCardErrorLogger : d_2<Throwable> {
    override fun a(t: Throwable) {
        Logger.error("loadSubCardView : ${t.message}")
    }
}
