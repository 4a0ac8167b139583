/*
 * Adapts a Kotlin lambda to a lifecycle-bound LiveData Observer; LiveData removes the observer
 * when the owner is destroyed.
 */
package nl.mivivan.bnpparibas_cards.util.extensionfunctions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes with a plain lambda that consumes each value, null included, while owner is active.
 */
fun <T> LiveData<T>.observeConsuming(owner: LifecycleOwner, observer: (T?) -> Unit) {
    observe(owner, Observer { observer(it) })
}
