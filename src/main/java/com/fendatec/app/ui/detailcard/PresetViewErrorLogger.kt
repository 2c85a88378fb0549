/*
 * Logs errors from loading the preset list, with a loadPresetView prefix.
 */
package com.fendatec.app.ui.detailcard

import com.fendatec.app.util.Logger
import io.reactivex.functions.Consumer

internal object PresetViewErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error("loadPresetView : ${t.message}")
    }
}
