package nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions

/**
 * A non-null action that does nothing, for places that need a retry action but should not retry.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
