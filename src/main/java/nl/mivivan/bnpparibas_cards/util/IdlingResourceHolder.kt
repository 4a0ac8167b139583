package nl.mivivan.bnpparibas_cards.util

import androidx.test.espresso.idling.CountingIdlingResource
import kotlin.jvm.JvmField

// Idling resource shared across the creation flow for UI tests
object IdlingResourceHolder {
    @JvmField
    var idlingResource = CountingIdlingResource("CREATION.GLOBAL")
    fun increment() {
        idlingResource.increment()
    }

    fun decrement() {
        idlingResource.decrement()
    }
}
