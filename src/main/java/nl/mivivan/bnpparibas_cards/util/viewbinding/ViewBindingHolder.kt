/*
 * Each onCreateView call replaces the stored binding and adds a fresh observer to that view's
 * lifecycle. After the view is recreated, the old observer belongs to the destroyed lifecycle and
 * the new one clears the new binding.
 */
package nl.mivivan.bnpparibas_cards.util.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding

/**
 * Holds a fragment's view binding: null before the view is bound and after the fragment's view is
 * destroyed, so a binding never outlives the views it points at.
 */
class ViewBindingHolder<T : ViewBinding> {

    var binding: T? = null
        private set

    /**
     * Keeps the binding, runs init on it and returns its root view for onCreateView. Must be called
     * from onCreateView, where the fragment's view lifecycle exists; the binding is released when
     * that lifecycle is destroyed.
     */
    fun initBinding(binding: T, fragment: Fragment, init: (T.() -> Unit)?): View {
        this.binding = binding
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view, which is
        // why this must run from onCreateView.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) this.binding = null
        })
        // init runs after the observer is registered and before the root is returned, so it sets
        // up views that are about to be attached.
        init?.invoke(binding)
        return binding.root
    }
}
