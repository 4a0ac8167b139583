/*
 * Declares a final class with no members, so it holds no state or behaviour.
 */
package nl.mivivan.bnpparibas_cards.batch;

public final class BatchUtils
{
}
