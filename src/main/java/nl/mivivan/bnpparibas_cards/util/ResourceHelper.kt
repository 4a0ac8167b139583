/*
 * Gives access to strings, dimensions, integers, colors, drawables, the night-mode setting and
 * asset streams through one object that holds a Context.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import java.io.InputStream

class ResourceHelper(private val context: Context) {

    fun getString(stringId: Int): String {
        return context.getString(stringId)
    }

    fun getDimension(dimensionId: Int): Float {
        return context.resources.getDimension(dimensionId)
    }

    fun getInteger(integerId: Int): Int {
        return context.resources.getInteger(integerId)
    }

    fun getDrawable(drawableId: Int): Drawable? {
        // AppCompatResources can inflate vector drawables on older API levels. The result may be
        // null.
        return AppCompatResources.getDrawable(context, drawableId)
    }

    fun isDarkMode(): Boolean {
        // Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so an
        // unspecified night mode counts as not dark.
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun openCertificate(certPath: String): InputStream {
        // Opens the file from the app's assets, like openAsset. The caller must close the stream,
        // and a missing path throws IOException.
        return context.assets.open(certPath)
    }

    fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    fun openAsset(name: String): InputStream {
        return context.assets.open(name)
    }
}
