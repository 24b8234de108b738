package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stands in for anko's runOnUiThread (org.jetbrains.anko is not served): runs f on the main thread.
 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
