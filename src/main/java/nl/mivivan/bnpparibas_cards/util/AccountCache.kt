/*
 * Holds one field, written by setAccountInfo and read by hasCreationAccount. A later
 * setAccountInfo replaces the earlier info, and the object offers no way to clear it.
 */
package nl.mivivan.bnpparibas_cards.util

import nl.mivivan.bnpparibas_cards.overview.models.AccountInfo

/**
 * In-memory account info of the logged-in user, set after login; process-wide and reset on
 * restart.
 */
object AccountCache {

    private var accountInfo: AccountInfo? = null

    fun setAccountInfo(info: AccountInfo) {
        accountInfo = info
    }

    /**
     * True when the account's brand code is one of the Creation brands ("creation",
     * "creation_cashback", …); false before any account info is set.
     */
    fun hasCreationAccount(): Boolean =
        accountInfo?.blockReclassCodeBrand?.brandCode?.startsWith("creation") == true
}
