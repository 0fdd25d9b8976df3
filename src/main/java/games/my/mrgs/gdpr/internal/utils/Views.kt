/*
 * Extension helpers that show a view or remove it from layout.
 */
package games.my.mrgs.gdpr.internal.utils

import android.view.View

internal fun View.show() {
    visibility = View.VISIBLE
}

internal fun View.hide() {
    visibility = View.GONE
}
