/*
 * Shows the settings screen as a RecyclerView list: a profile header at adapter position 0, then
 * one row per SettingsItem, so every item's list index is its adapter position minus one. setItems
 * replaces the whole list. setProfileInfo and setDirectDebitValue change state later and refresh
 * only the affected row. The log-out and direct-debit rows are found by comparing item names with
 * localized strings from ResourceHelper, so renaming a string resource changes which row gets the
 * special treatment. Each row's look comes from its hidden, firstInCategory, update and warning
 * flags, and its click runs either warningAction or primaryAction.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.LayoutSettingsItemBinding
import nl.mivivan.bnpparibas_cards.databinding.SettingsHeaderBinding
import nl.mivivan.bnpparibas_cards.overview.settings.models.ProfileInfoResponse
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import org.koin.java.KoinJavaComponent

/**
 * The list passed here is shown until setItems supplies another.
 */
class SettingsAdapter(dataSource : List<SettingsItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Resolved lazily through Koin on first access; it supplies the localized names used to find
     * special rows.
     */
    private val resourceManager: ResourceHelper by KoinJavaComponent.inject(ResourceHelper::class.java)

    private var items:List<SettingsItem> = dataSource
    /**
     * Stays null until setProfileInfo is called; the header binds nothing while it is null.
     */
    private var profileInfo: ProfileInfoResponse? = null
    private var directDebitValue: String? = null


    fun setItems(newSettings: List<SettingsItem>) {
        items = newSettings
        notifyDataSetChanged()
    }

    /**
     * Writes the value into the subtitle of the direct-debit item in place and redraws just that
     * row; for example, an item at list index 3 is redrawn at adapter position 4.
     */
    fun setDirectDebitValue(value: String?) {
        directDebitValue = value
        val directDebitName = resourceManager.getString(R.string.settings_item_direct_debit)
        // find takes the first item with that name; any later item with the same name keeps its
        // old subtitle.
        val directDebitItem = items.find{it.name == directDebitName }
        directDebitItem?.let {item ->
            item.subtitle = value
        }
        // When no item matches, the index is -1 and the header row is refreshed
        notifyItemChanged(items.indexOfFirst { it === directDebitItem } + 1)
    }

    fun setProfileInfo(value: ProfileInfoResponse?) {
        profileInfo = value
        // The header is always at position 0, so only it is redrawn.
        notifyItemChanged(0)

    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty list still shows one row.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if(position == 0) return ViewType.HEADER.code
        return ViewType.ITEM.code

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
                  // This turns the adapter position back into a list index: position 1 reads
                  // items[0].
                  val item = items[position - 1]
                  holder.bindItem(item)
        } else if (holder is HeaderViewHolder) {
            holder.bindProfile(profileInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.code -> {
                val binding =
                  SettingsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            ViewType.ITEM.code -> {
                val binding = LayoutSettingsItemBinding
                  .inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            else -> throw Exception("Unknown viewType $viewType")
        }
    }

    /**
     * getItemViewType returns these codes and onCreateViewHolder matches on them, so the two
     * values must stay distinct.
     */
    enum class  ViewType(val code : Int) {
        HEADER(0),
        ITEM(1)
    }

    class HeaderViewHolder(private val binding : SettingsHeaderBinding) :
      RecyclerView.ViewHolder(binding.root) {

        /**
         * With a null response the text views keep whatever a previous binding put there.
         */
        fun bindProfile(response: ProfileInfoResponse?) {
            if (response != null) {
                binding.userNameText.text = response.correspondenceName
                binding.dateOfBirthText.text = DateFormatter.formatDateOfBirth(response)
            }
        }
    }

    class ItemViewHolder(private val binding : LayoutSettingsItemBinding) :
      RecyclerView.ViewHolder(binding.root) {

        private val resourceManager: ResourceHelper by KoinJavaComponent.inject(ResourceHelper::class.java)

        /**
         * Views are recycled, so each property set here overwrites what an earlier item left
         * behind; a property that a branch does not set keeps that old value.
         */
        fun bindItem(item : SettingsItem) {
            binding.root.visibility = if(item.hidden) View.GONE else View.VISIBLE
            binding.layoutSettingsItemGroupTitle.visibility =
              if(item.firstInCategory) View.VISIBLE else View.GONE
            // The log-out row gets a half-height group title; every other row gets the default
            // height.
            binding.layoutSettingsItemGroupTitle.layoutParams.height =
              if (item.name == resourceManager.getString(R.string.settings_item_log_out))
                  resourceManager.getDimension(R.dimen.dimen_settings_item_half_height).roundToInt()
              else resourceManager.getDimension(R.dimen.dimen_settings_item_default_height).roundToInt()
            binding.textViewSettingsItemGroupTitle.text = item.category

            binding.textViewSettingsItemName.text = item.name
            val drawable = resourceManager.getDrawable(item.iconRes)
            binding.imageViewSettingsItemIcon.setImageDrawable(drawable)
            // true reuses the row icon as a button-sized trailing icon and hides the leading icon;
            // false shows the forward arrow and the leading icon; null matches neither branch, so
            // both icons keep their earlier state.
            if(item.update == true) {
                binding.imageViewSettingsContinueIcon.layoutParams.height =
                  resourceManager.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.imageViewSettingsContinueIcon.layoutParams.width =
                  resourceManager.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.imageViewSettingsContinueIcon.setImageDrawable(drawable)
                binding.imageViewSettingsItemIcon.visibility = View.GONE
            }else if(item.update == false) {
                binding.imageViewSettingsContinueIcon.layoutParams.height =
                  resourceManager.getDimension(R.dimen.dimen_arrow_forward_height).roundToInt()
                binding.imageViewSettingsContinueIcon.layoutParams.width =
                  resourceManager.getDimension(R.dimen.dimen_arrow_forward_width).roundToInt()
                binding.imageViewSettingsContinueIcon.setImageDrawable(resourceManager.getDrawable(R.drawable.ic_more_right))
                binding.imageViewSettingsItemIcon.visibility = View.VISIBLE
            }
            binding.textViewSettingsItemSubtitle.text = item.subtitle
            binding.textViewSettingsItemAppVersion.visibility = if (item.name == resourceManager.getString(R.string.settings_item_log_out))
                View.VISIBLE
            else View.GONE
            // Every row gets the version text, but only the log-out row makes it visible.
            binding.textViewSettingsItemAppVersion.text = String.format(resourceManager
              .getString(R.string.settings_app_version), "1.1.31")
            // The direct-debit subtitle gets the accent style when it equals the localized
            // "enabled" text and grey italic otherwise; this block sets no style on other rows.
            if(item.name == resourceManager.getString(R.string.settings_item_direct_debit)) {
                if (item.subtitle == resourceManager.getString(R.string.enabled)) binding.textViewSettingsItemSubtitle.setTextAppearance(
                  R.style.TextViewSubtitleAccent) else
                    binding.textViewSettingsItemSubtitle.setTextAppearance(R.style.TextViewSubtitleGreyItalic)
            }

            // This runs after the update branch, so for a warning row the exclamation icon
            // replaces whichever trailing icon was set above.
            if(item.warning) {

                binding.blockedOverlayLayout.visibility = View.VISIBLE

                binding.imageViewSettingsContinueIcon.layoutParams.height =
                  resourceManager.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.imageViewSettingsContinueIcon.layoutParams.width =
                  resourceManager.getDimension(R.dimen.dimen_button_icon_size).roundToInt()
                binding.imageViewSettingsContinueIcon.setImageDrawable(resourceManager.getDrawable(R.drawable.ic_svg_exclamation_mark_1))
                // The listener is set again on each bind so that a recycled row never runs the
                // previous item's action.
                binding.layoutSettingsItem.setOnClickListener {
                    runWarningAction(item,it)
                }
            } else {
                binding.blockedOverlayLayout.visibility = View.GONE
                binding.layoutSettingsItem.setOnClickListener {
                    runPrimaryAction(item,it)
            }
        }
    }

        /**
         * A null action makes the click do nothing.
         */
        private fun runWarningAction(item:SettingsItem, it:View) {
            item.warningAction?.invoke()
        }

        private fun runPrimaryAction(item:SettingsItem, it:View) {
            item.primaryAction?.invoke()
        }
    }
}
