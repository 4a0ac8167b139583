/*
 * A single constant Boolean switch, fixed to false, that other code can read.
 */
package nl.mivivan.bnpparibas_cards;

public final class DebugFlags {
    public static final Boolean enabled = false;
}
