/*
 * Binds the fragment_app_tour layout, whose LinearLayout root must contain a RecyclerView with id
 * appTourList, and offers two inflate overloads that build the tree and then bind it.
 */
package nl.mivivan.bnpparibas_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.mivivan.bnpparibas_cards.creation.R;

public final class FragmentAppTourBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView appTourList;

    private FragmentAppTourBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView appTourList) {
        this.rootView = rootView;
        this.appTourList = appTourList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAppTourBinding bind(@NonNull View rootView) {
        // Single lookup: a null result skips construction and reaches the throw with id still set
        // to appTourList; the root cast also requires rootView to be a LinearLayout.
        int id = R.id.appTourList;
        RecyclerView appTourList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (appTourList != null) {
            return new FragmentAppTourBinding((LinearLayout) rootView, appTourList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentAppTourBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent overload: a null parent with false gives no parent-derived layout params and
        // no attachment.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentAppTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_app_tour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
