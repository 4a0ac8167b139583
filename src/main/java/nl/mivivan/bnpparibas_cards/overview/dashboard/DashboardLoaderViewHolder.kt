/*
 * Holds the dashboard list's loader row: a loader image whose visibility the caller controls, and
 * a retry area that is hidden at creation and then shown or hidden by LoaderUtils.showRetry from
 * the loading flag.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.LoaderUtils

class DashboardLoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val retryLayout: ViewGroup = itemView.findViewById(R.id.retryLoader)
    val loaderImage: ImageView = itemView.findViewById<ImageView>(R.id.loader_iv)!!
    var isLoading = false
        private set

    init {
        retryLayout.visibility = View.GONE
    }

    /**
     * Also records the flag in isLoading, which only this method can change, so callers can read
     * the last requested state.
     */
    fun setLoading(loading: Boolean, completion: (() -> Unit)?) {
        LoaderUtils.showRetry(retryLayout, loading, completion)
        isLoading = loading
    }

    fun setImageVisible(imageVisible: Boolean) {
        loaderImage.visibility = if (imageVisible) View.VISIBLE else View.GONE
    }
}
