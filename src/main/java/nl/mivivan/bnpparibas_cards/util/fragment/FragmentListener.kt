/*
 * Declares the callbacks a host activity must implement for BaseFragment, which casts its context
 * to this type on attach: navigation, title and back handling, plus session, maintenance and step
 * events.
 */
package nl.mivivan.bnpparibas_cards.util.fragment

import nl.mivivan.bnpparibas_cards.util.Navigator

interface FragmentListener {
    fun onMaintenanceRetry()
    fun onRefresh()
    fun onStepCompleted()
    fun onSessionLost()
    fun onForgotPasscode()
    fun setNavVisible(visible: Boolean)
    fun updateTitle(title: String, titleCloseEnabled: Boolean)
    fun openFragment(fragment: BaseFragment, stateId: String, backStack: Boolean)
    fun setBackEnabled(enabled: Boolean)
    fun setOnBackPressedAction(action: (() -> Unit)?)
    fun setOnTabSelectedAction(action: (() -> Unit)?)
    fun getNavigator(): Navigator?
}
