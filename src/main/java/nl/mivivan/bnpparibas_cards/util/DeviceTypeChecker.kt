/*
 * Stores and reads three per-app values in private SharedPreferences: an account-registered flag,
 * a brand code and a user name, each kept in its own preferences file. Getters fall back to false
 * or an empty string when nothing has been saved. Setters write with apply, which updates the
 * in-memory values at once and saves to disk in the background, so a getter called right after a
 * setter already sees the new value.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context

class DeviceTypeChecker {

    companion object BrandManager {

        fun isAccountRegistered(context: Context): Boolean {
            val sharedPref = context.getSharedPreferences("ACCOUNT_UTIL_SHARED_PREF", Context.MODE_PRIVATE)
            return sharedPref.getBoolean("ACCOUNT_REGISTERED", false)
        }

        /**
         * An empty code, which is also the default when none is stored, makes isIngAllowed return
         * true, because that check only fails when the code contains its fixed lowercase
         * substring, matched case-sensitively.
         */
        fun getBrandCode(context: Context): String {
            val sharedPref = context.getSharedPreferences("i7CFMRyKi4", Context.MODE_PRIVATE)
            return sharedPref.getString("i7CFMRyKi4", "") ?: ""
        }

        fun getUserName(c: Context): String {
            val sharedPref = c.getSharedPreferences("1IWfP61rlU", Context.MODE_PRIVATE)
            return sharedPref.getString("Y4yx0lHOjU", "") ?: ""
        }

        /**
         * Secure messaging is offered to every brand but the IHG ones, which have their own contact number.
         */
        fun isIngAllowed(context: Context): Boolean = !getBrandCode(context).contains("ihg")

        fun setAccountRegistered(context: Context, registered: Boolean) {
            val sharedPref = context.getSharedPreferences("ACCOUNT_UTIL_SHARED_PREF", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putBoolean("ACCOUNT_REGISTERED", registered)
                apply()
            }
        }

        /**
         * Each setter must use exactly the same file and key strings as its getter; changing them
         * on one side only makes saved values unreadable.
         */
        fun setBrandCode(context: Context, brandCode: String) {
            val sharedPref = context.getSharedPreferences("i7CFMRyKi4", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putString("i7CFMRyKi4", brandCode)
                apply()
            }
        }

        fun setUserName(c: Context, name: String) {
            val sharedPref = c.getSharedPreferences("1IWfP61rlU", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putString("Y4yx0lHOjU", name)
                apply()
            }
        }
    }
}
