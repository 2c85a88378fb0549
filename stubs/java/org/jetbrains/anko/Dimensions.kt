// Stand-in for Anko 0.10.x dimensions (DimensionsKt): only the members this app calls.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
