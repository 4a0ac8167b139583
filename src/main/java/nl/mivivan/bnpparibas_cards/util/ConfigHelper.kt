/*
 * Holds process-wide flags for the flex and renegotiation options, filled from two sources:
 * account data through updateFromAccountInfo and system configuration through
 * updateFromSystemConfiguration. The canUse methods combine these flags with DisabledFunctionality
 * switches. A feature is offered only when it is not switched off and the cached flags allow it.
 */
package nl.mivivan.bnpparibas_cards.util

import nl.mivivan.bnpparibas_cards.overview.models.AccountInfo
import nl.mivivan.bnpparibas_cards.splash.models.SystemConfiguration

/**
 * Provides cached backend information for enabling/disabling functionality.
 */
object ConfigHelper {
    /**
     * Until updateFromAccountInfo runs, these defaults let card and cash flex through while spend
     * flex and renegotiation stay off.
     */
    private var showFlexFeature: Boolean = true
    private var canCardFlex: Boolean = true
    private var canCashFlex: Boolean = true
    private var canSpendFlex: Boolean = false
    private var canRenegotiate: Boolean = false
    private var renegotiateFlexAllowed: Boolean = false
    private var flexEnabled: Boolean = true

    fun getShowFlexFeature(): Boolean {
        return showFlexFeature
    }

    fun getFlexEnabled(): Boolean {
        return flexEnabled
    }

    fun canUseCardFlex(): Boolean =
        !DisabledFunctionality.isFunctionalityDisabled("cardFlex") &&
                showFlexFeature && canCardFlex

    fun canUseSpendFlex(): Boolean =
        !DisabledFunctionality.isFunctionalityDisabled("spendFlex") &&
                canSpendFlex

    fun canUseCashFlex(): Boolean =
        !DisabledFunctionality.isFunctionalityDisabled("cashFlex") &&
                showFlexFeature && canCashFlex

    /**
     * Needs both the account flag and the system configuration flag, so each update method must
     * have run with true; disabling spendFlex also blocks this.
     */
    fun canRenegotiateFlex(): Boolean =
        !DisabledFunctionality.isFunctionalityDisabled("spendFlex") &&
                canRenegotiate && renegotiateFlexAllowed

    /**
     * The loyalty screen is offered to accounts of a Creation brand.
     */
    fun isCreationEnabled(): Boolean = AccountCache.hasCreationAccount()

    fun updateFromAccountInfo(info: AccountInfo) {
        showFlexFeature = info.showFlexFeature
        canCardFlex = info.canCardFlex
        canCashFlex = info.canCashFlex
        canSpendFlex = info.canCreateSpendFlex
        canRenegotiate = info.canRenegotiate
    }

    fun updateFromSystemConfiguration(configuration: SystemConfiguration) {
        renegotiateFlexAllowed = configuration.canRenegotiateFlex
    }
}
