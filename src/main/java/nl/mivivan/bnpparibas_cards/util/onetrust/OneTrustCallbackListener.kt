/*
 * Refreshes consent through the base listener when all consent views close, then runs callback.
 */
package nl.mivivan.bnpparibas_cards.util.onetrust

class OneTrustCallbackListener(
    handler: OneTrustConsentManager,
    private val callback: () -> Unit
) : OneTrustEventListener(handler) {
    override fun allSDKViewsDismissed(value: String?) {
        super.allSDKViewsDismissed(value)
        callback()
    }
}
