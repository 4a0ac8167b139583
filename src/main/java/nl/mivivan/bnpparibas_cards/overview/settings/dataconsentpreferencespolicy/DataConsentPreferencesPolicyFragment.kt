/*
 * Shows a data-consent policy screen with three collapsible category sections: strictly necessary,
 * analytical and personalisation. onCreateView inflates the layout through a ViewBindingHolder,
 * sets the title, screen name and a tracking event, then wires the title-row clicks and draws
 * every section once from its flag. Each click handler flips its own boolean and redraws only that
 * section, and the update methods turn the flag into icon, accessibility text, title style and
 * layout visibility. The flags live only in fields and are never written to or read from
 * savedInstanceState.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.dataconsentpreferencespolicy

import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.JvmStatic
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.DataConsentPreferencesPolicyBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class DataConsentPreferencesPolicyFragment : BaseFragment() {

    /**
     * Owns the inflated binding; the exposed binding is nullable, so every view access below goes
     * through a safe call and does nothing when it is null.
     */
    private val bindingHolder = ViewBindingHolder<DataConsentPreferencesPolicyBinding>()

    val binding: DataConsentPreferencesPolicyBinding?
        get() = bindingHolder.binding

    /**
     * Expanded state per section; all start false, so the screen opens fully collapsed, and only
     * the matching toggle handler changes each one.
     */
    private var strictlyNecessaryExpanded = false
    private var analyticalExpanded = false
    private var personalisationExpanded = false

    /**
     * The lambda runs with the binding as receiver, so root is the inflated layout; listeners and
     * the first refresh run inside it because they reach views through binding and would have no
     * effect before it is set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initBinding(DataConsentPreferencesPolicyBinding.inflate(layoutInflater), this) {
            title = getString(R.string.data_consent_preferences_policy_title)
            setScreenName(getString(R.string.data_consent_preferences_policy_view))
            trackEvent(getString(R.string.data_consent_preferences_policy_opened), null)
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)
            ToolbarHelper.setAccessibilityHeading(root, R.id.toolbarTitle, true)
            bindClickListeners()
            refreshAllSections()
        }
    }

    /**
     * Hands the binding, its owning fragment and an optional post-bind callback to the holder and
     * returns the view the holder gives back.
     */
    fun initBinding(
        binding: DataConsentPreferencesPolicyBinding,
        fragment: BaseFragment,
        onBound: (DataConsentPreferencesPolicyBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    private fun bindClickListeners() {
        binding?.run {
            // Function references are used as click listeners; the clicked View they receive is
            // ignored, since each handler only flips its own section.
            strictlyNecessaryCategory.titleLayout.setOnClickListener(::onStrictlyNecessaryToggled)
            analyticalCategory.layoutTechnologyCategoryAnalyticalTitle.setOnClickListener(::onAnalyticalToggled)
            personalisationCategory.layoutTechnologyCategoryPersonalisationTitle.setOnClickListener(::onPersonalisationToggled)

            // Without LinkMovementMethod, links inside this text would display but not respond to
            // taps.
            informationCollectionText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Brings all three sections in line with their flags; called once at creation so the views
     * match the initial collapsed state.
     */
    private fun refreshAllSections() {
        updateStrictlyNecessarySection()
        updateAnalyticalSection()
        updatePersonalisationSection()
    }

    /**
     * Example: the flag starts false, the first tap sets it to true and shows the details, and a
     * second tap sets it back to false and hides them.
     */
    private fun onPersonalisationToggled(view: View) {
        personalisationExpanded = !personalisationExpanded
        updatePersonalisationSection()
    }

    private fun onAnalyticalToggled(view: View) {
        analyticalExpanded = !analyticalExpanded
        updateAnalyticalSection()
    }

    private fun onStrictlyNecessaryToggled(view: View) {
        strictlyNecessaryExpanded = !strictlyNecessaryExpanded
        updateStrictlyNecessarySection()
    }

    /**
     * With the flag true, the section gets the opened icon, the collapse description, a bold
     * primary-coloured title and visible description and item layouts; with it false, it gets the
     * closed icon, the expand description, a normal grey title, and both layouts GONE. Inside each
     * branch the visibility expressions test the same flag again, so they always match the branch
     * taken.
     */
    private fun updateStrictlyNecessarySection() {
        if (strictlyNecessaryExpanded) {
            binding?.strictlyNecessaryCategory?.run {
                iconImage.setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_faq_question_opened))
                iconImage.contentDescription = resourceHelper.getString(R.string.faq_toggle_image_collapse)
                titleText.setTextColor(resourceHelper.getColor(R.color.colorPrimary))
                titleText.setTypeface(null, Typeface.BOLD)
                descriptionLayout.visibility = if (strictlyNecessaryExpanded) View.VISIBLE else View.GONE
                itemsLayout.visibility = if (strictlyNecessaryExpanded) View.VISIBLE else View.GONE
            }
        } else {
            binding?.strictlyNecessaryCategory?.run {
                iconImage.setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_faq_question_closed))
                iconImage.contentDescription = resourceHelper.getString(R.string.faq_toggle_image_expand)
                titleText.setTextColor(resourceHelper.getColor(R.color.colorMediumGrey))
                titleText.setTypeface(null, Typeface.NORMAL)
                descriptionLayout.visibility = if (!strictlyNecessaryExpanded) View.GONE else View.VISIBLE
                itemsLayout.visibility = if (strictlyNecessaryExpanded) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Same state-to-view mapping as the strictly necessary section, applied to the analytical
     * section's views.
     */
    private fun updateAnalyticalSection() {
        if (analyticalExpanded) {
            binding?.analyticalCategory?.run {
                ivTechnologyCategoryAnalyticalIcon.setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_faq_question_opened))
                ivTechnologyCategoryAnalyticalIcon.contentDescription = resourceHelper.getString(R.string.faq_toggle_image_collapse)
                tvTechnologyCategoryAnalyticalTitle.setTextColor(resourceHelper.getColor(R.color.colorPrimary))
                tvTechnologyCategoryAnalyticalTitle.setTypeface(null, Typeface.BOLD)
                layoutTechnologyCategoryAnalyticalDescription.visibility = if (analyticalExpanded) View.VISIBLE else View.GONE
                layoutTechnologyCategoryAnalyticalItems.visibility = if (analyticalExpanded) View.VISIBLE else View.GONE
            }
        } else {
            binding?.analyticalCategory?.run {
                ivTechnologyCategoryAnalyticalIcon.setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_faq_question_closed))
                ivTechnologyCategoryAnalyticalIcon.contentDescription = resourceHelper.getString(R.string.faq_toggle_image_expand)
                tvTechnologyCategoryAnalyticalTitle.setTextColor(resourceHelper.getColor(R.color.colorMediumGrey))
                tvTechnologyCategoryAnalyticalTitle.setTypeface(null, Typeface.NORMAL)
                layoutTechnologyCategoryAnalyticalDescription.visibility = if (!analyticalExpanded) View.GONE else View.VISIBLE
                layoutTechnologyCategoryAnalyticalItems.visibility = if (analyticalExpanded) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Same mapping again for the personalisation section; all three update methods must change
     * together if the look of a section changes.
     */
    private fun updatePersonalisationSection() {
        if (personalisationExpanded) {
            binding?.personalisationCategory?.run {
                ivTechnologyCategoryPersonalisationIcon.setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_faq_question_opened))
                ivTechnologyCategoryPersonalisationIcon.contentDescription = resourceHelper.getString(R.string.faq_toggle_image_collapse)
                tvTechnologyCategoryPersonalisationTitle.setTextColor(resourceHelper.getColor(R.color.colorPrimary))
                tvTechnologyCategoryPersonalisationTitle.setTypeface(null, Typeface.BOLD)
                layoutTechnologyCategoryPersonalisationDescription.visibility = if (personalisationExpanded) View.VISIBLE else View.GONE
                layoutTechnologyCategoryPersonalisationItems.visibility = if (personalisationExpanded) View.VISIBLE else View.GONE
            }
        } else {
            binding?.personalisationCategory?.run {
                ivTechnologyCategoryPersonalisationIcon.setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_faq_question_closed))
                ivTechnologyCategoryPersonalisationIcon.contentDescription = resourceHelper.getString(R.string.faq_toggle_image_expand)
                tvTechnologyCategoryPersonalisationTitle.setTextColor(resourceHelper.getColor(R.color.colorMediumGrey))
                tvTechnologyCategoryPersonalisationTitle.setTypeface(null, Typeface.NORMAL)
                layoutTechnologyCategoryPersonalisationDescription.visibility = if (!personalisationExpanded) View.GONE else View.VISIBLE
                layoutTechnologyCategoryPersonalisationItems.visibility = if (personalisationExpanded) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * newInstance takes no arguments and sets none, so a new fragment always starts with every
     * section collapsed.
     */
    companion object {
        @JvmStatic
        fun newInstance(): DataConsentPreferencesPolicyFragment {
            return DataConsentPreferencesPolicyFragment()
        }
    }
}
