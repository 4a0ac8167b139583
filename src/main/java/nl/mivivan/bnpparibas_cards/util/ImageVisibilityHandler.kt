/*
 * Declares how a loader image's visibility is queried and set.
 */
package nl.mivivan.bnpparibas_cards.util

import android.widget.ImageView

interface ImageVisibilityHandler {

    fun isLoaderShown(): Boolean

    fun setLoaderImageVisible(imageView: ImageView?, visible: Boolean)
}
