package com.fendatec.app.ui.detailcard

import com.fendatec.app.util.Logger
import e.b.w.d_2

/**
 * Logs only the throwable's message, so no stack trace is recorded.
 */
internal object PresetViewErrorLogger : d_2<Throwable> {
    override fun a(t: Throwable) {
        Logger.error("loadPresetView : ${t.message}")
    }
}
