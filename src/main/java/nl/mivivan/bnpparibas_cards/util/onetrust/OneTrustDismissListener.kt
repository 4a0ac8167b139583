/*
 * Refreshes consent through the base listener when all consent views close, then passes the
 * dismissal value to onViewDismissed.
 */
package nl.mivivan.bnpparibas_cards.util.onetrust

class OneTrustDismissListener(
    handler: OneTrustConsentManager,
    private val onViewDismissed: (String?) -> Unit
) : OneTrustEventListener(handler) {

    override fun allSDKViewsDismissed(value: String?) {
        super.allSDKViewsDismissed(value)
        onViewDismissed(value)
    }
}
