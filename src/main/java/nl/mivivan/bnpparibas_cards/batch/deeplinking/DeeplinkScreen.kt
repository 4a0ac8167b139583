/*
 * Lets DeeplinkScreenPresenter open every destination the same way, through its view model's
 * fragment and tag.
 */
package nl.mivivan.bnpparibas_cards.batch.deeplinking

import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

/**
 * A view model that supplies the screen a deep link opens, and its tag.
 */
interface DeeplinkScreen {
    fun getFragment(): BaseFragment

    fun tag(): String
}
