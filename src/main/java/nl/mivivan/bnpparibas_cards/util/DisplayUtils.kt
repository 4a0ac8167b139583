/*
 * Fills a new DisplayMetrics from the activity's default display and returns it, giving pixel
 * sizes and density to layout code.
 */
package nl.mivivan.bnpparibas_cards.util

import android.app.Activity
import android.util.DisplayMetrics

object DisplayUtils {

    /**
     * The metrics of the activity's display, such as widthPixels and heightPixels.
     */
    fun getMetrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics
    }
}
