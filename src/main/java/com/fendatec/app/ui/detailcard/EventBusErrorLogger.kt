package com.fendatec.app.ui.detailcard

import com.fendatec.app.util.Logger
import e.b.w.d_2

/**
 * Handles scrap event stream errors; logs the bare message without a prefix.
 */
internal object EventBusErrorLogger : d_2<Throwable> {
    override fun a(t: Throwable) {
        Logger.error(t.message)
    }
}
