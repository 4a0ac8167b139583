package nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions

/**
 * A non-null action that does nothing, for places that need a back-press action but should not act.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
