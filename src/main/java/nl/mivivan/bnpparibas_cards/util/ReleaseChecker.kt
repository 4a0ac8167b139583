package nl.mivivan.bnpparibas_cards.util

/**
 * Utility functions for checking the current release type.
 */
object ReleaseChecker {
    /**
     * Checks whether this is a release or prod build; the build name is fixed to "release".
     */
    fun isReleaseBuild(): Boolean {
        // Both sides are constants, so this always returns true.
        return "release".equals("release", ignoreCase = true) || "release".equals("prod", ignoreCase = true)
    }
}
