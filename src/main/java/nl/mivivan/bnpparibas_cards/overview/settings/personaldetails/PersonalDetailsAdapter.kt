/*
 * Shows a list of personal detail rows in a RecyclerView, drawing the first row as an address card
 * and every later row as a generic item row. The row list is fixed at construction. The account
 * response arrives later through setResponse, which rebinds every row so each one can pull its own
 * field from it. Each view holder paints its row from the item (icon, blocked state, click
 * actions) and from the shared response. A blocked item swaps in an overlay, a warning icon and
 * the blocked action in place of the normal action.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.personaldetails

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.roundToInt
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.LayoutPersonalDetailsAddressBinding
import nl.mivivan.bnpparibas_cards.databinding.LayoutPersonalDetailsItemBinding
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import org.koin.java.KoinJavaComponent.inject

class PersonalDetailsAdapter(private val items: List<PersonalDetailsItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setResponse is called; rows bound before then show no account values but still
     * get their icons and click handling.
     */
    private var response: AccountPersonalDetailResponse? = null

    fun setResponse(response: AccountPersonalDetailResponse?) {
        this.response = response
        // Rebinds all rows rather than one, because every row reads a different field of the same
        // response.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Row type depends only on position, not on item.type: with four items, position 0 gets
     * ADDRESS and positions 1 to 3 get ITEM, so the address entry must come first in items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ViewType.ADDRESS.viewType
        } else {
            ViewType.ITEM.viewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.ADDRESS.viewType -> {
                val binding = LayoutPersonalDetailsAddressBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AddressViewHolder(binding)
            }
            ViewType.ITEM.viewType -> {
                val binding = LayoutPersonalDetailsItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ItemViewHolder(binding)
            }
            else -> {
                // Only reachable for a view type other than the two that getItemViewType returns.
                throw RuntimeException("Unknown Personal Details ViewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holders take the same item and the shared response; the holder class chosen in
        // onCreateViewHolder decides which bind runs.
        if (holder is AddressViewHolder) {
            holder.bind(items[position], response)
        } else if (holder is ItemViewHolder) {
            holder.bind(items[position], response)
        }
    }

    class AddressViewHolder(private val binding: LayoutPersonalDetailsAddressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PersonalDetailsItem, response: AccountPersonalDetailResponse?) {
            val resourceHelper by inject<ResourceHelper>(ResourceHelper::class.java)
            val responseAddress: AddressResult? = response?.address
            // Address text and its accessibility description are set only when the response
            // carries an address; the description joins title, formatted address and edit hint
            // with commas.
            if (responseAddress != null) {
                val addressText = "${resourceHelper.getString(R.string.personal_details_menu_item_address_title)}, ${responseAddress.toFormattedText()}, ${resourceHelper.getString(R.string.click_to_edit_accessibility)}"
                binding.layoutAddress.contentDescription = addressText
                binding.tvPersonalDetailsAddressHouse.text = responseAddress.toFormattedText()
            }

            // Blocked rows show the overlay, resize the continue icon to the button icon size and
            // route clicks to blockedAction, which may be null, in which case the click does
            // nothing.
            if (item.blocked) {
                binding.blockedOverlayLayout.visibility = View.VISIBLE
                binding.ivPersonalDetailsContinueIcon.layoutParams.height =
                    resourceHelper.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.ivPersonalDetailsContinueIcon.layoutParams.width =
                    resourceHelper.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.ivPersonalDetailsContinueIcon.background =
                    resourceHelper.getDrawable(R.drawable.ic_svg_exclamation_mark_1)
                binding.layoutAddress.setOnClickListener { item.blockedAction?.invoke() }
            } else {
                // With no action, no click listener is set here.
                item.action?.let { action ->
                    binding.layoutAddress.setOnClickListener { action() }
                }
            }
        }
    }

    class ItemViewHolder(private val binding: LayoutPersonalDetailsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Resolved by Koin on first access, then reused for every later bind of this holder.
         */
        val resources by inject<ResourceHelper>(ResourceHelper::class.java)
        /**
         * The view's layout defaults are captured once when the holder is built, so the unblocked
         * branch of bind can undo what a blocked item changed before this holder was recycled.
         */
        private val defaultOverlayVisibility = binding.blockedOverlay.visibility
        private val defaultIconHeight = binding.continueIcon.layoutParams.height
        private val defaultIconWidth = binding.continueIcon.layoutParams.width
        private val defaultIconBackground = binding.continueIcon.background

        fun bind(item: PersonalDetailsItem, response: AccountPersonalDetailResponse?) {
            binding.itemName.apply {
                // ADDRESS items belong in AddressViewHolder; reaching that case here records a
                // non-fatal Crashlytics report, logs an error and falls back to the enum name.
                text = when(item.type) {
                    DetailType.EMAIL -> response?.emailAddress
                    DetailType.MOBILE -> response?.mobilePhoneNumber
                    DetailType.HOME -> response?.homePhoneNumber
                    DetailType.ADDRESS -> {
                        FirebaseCrashlytics.getInstance()
                            .recordException(RuntimeException("ADDRESS PersonalDetailItemType used in the wrong viewholder!"))
                        Log.e("PersonalDetails", "ADDRESS PersonalDetailItemType used in the wrong viewholder!")
                        item.name
                    }
                }

                // Spoken text follows the pattern label, value, edit hint; a null response puts
                // the word null in the middle, as string templates render null that way.
                contentDescription = when (item.type) {
                    DetailType.EMAIL -> "${resources.getString(R.string.personal_details_menu_item_email)}, ${response?.emailAddress}, ${resources.getString(R.string.click_to_edit_accessibility)}"
                    DetailType.MOBILE -> "${resources.getString(R.string.personal_details_menu_item_mobile_phone)}, ${response?.mobilePhoneNumber}, ${resources.getString(R.string.click_to_edit_accessibility)}"
                    DetailType.HOME -> "${resources.getString(R.string.personal_details_menu_item_home_phone)}, ${response?.homePhoneNumber}, ${resources.getString(R.string.click_to_edit_accessibility)}"
                    DetailType.ADDRESS -> {
                        FirebaseCrashlytics.getInstance()
                            .recordException(RuntimeException("ADDRESS PersonalDetailItemType used in the wrong viewholder!"))
                        Log.e("PersonalDetails", "ADDRESS PersonalDetailItemType used in the wrong viewholder!")
                        item.name
                    }
                }
            }
            binding.itemIcon.setImageDrawable(resources.getDrawable(item.iconId))

            if (item.blocked) {
                binding.blockedOverlay.visibility = View.VISIBLE
                binding.continueIcon.layoutParams.height =
                    resources.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.continueIcon.layoutParams.width =
                    resources.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.continueIcon.background =
                    resources.getDrawable(R.drawable.ic_svg_exclamation_mark_1)
                binding.itemLayout.setOnClickListener { item.blockedAction?.invoke() }
            } else {
                binding.blockedOverlay.visibility = defaultOverlayVisibility
                binding.continueIcon.layoutParams.height = defaultIconHeight
                binding.continueIcon.layoutParams.width = defaultIconWidth
                binding.continueIcon.background = defaultIconBackground
                // The elvis branch clears any listener left from a recycled row; it only runs when
                // action is null, since setOnClickListener returns Unit rather than null.
                item.action?.let { action ->
                    binding.itemLayout.setOnClickListener { action() }
                } ?: binding.itemLayout.setOnClickListener(null)
            }
        }
    }

    enum class DetailType {
        EMAIL,
        MOBILE,
        HOME,
        ADDRESS
    }

    /**
     * These ints are what RecyclerView passes back to onCreateViewHolder as viewType.
     */
    enum class ViewType(val viewType: Int) {
        ADDRESS(0),
        ITEM(1)
    }
}
