/*
 * Error consumer for scrap-add requests that discards every failure.
 */
package com.fendatec.app.ui.webView

import io.reactivex.functions.Consumer

object AddScrapErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Failures are ignored.
    }
}
