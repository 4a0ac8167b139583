/*
 * Lists the dashboard list's row kinds, each paired with a fixed integer code.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

enum class DashboardRowType constructor(val code: Int) {
    HEADER(0),
    TRANSACTION(1),
    TRANSACTION_HEADER(2),
    LOADER(3),
    EMPTY_TRANSACTION(4),
    NULL_CYCLE(5),
    LAST_ITEM(6);
}
