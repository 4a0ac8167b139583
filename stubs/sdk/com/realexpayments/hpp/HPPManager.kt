// Stand-in for the hosted payment page SDK (com.realexpayments.hpp), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.realexpayments.hpp

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Holds the payment page's settings and makes the page. The stand-in calls no payment service: its
 * page ([HPPPage]) shows the amount and can only be cancelled, so no payment is ever made.
 */
class HPPManager {
    private var hppRequestProducerURL = ""
    private var hppResponseConsumerURL = ""
    private var hppURL = ""
    private val supplementaryData = LinkedHashMap<String, String>()

    fun setHppRequestProducerURL(url: String) {
        hppRequestProducerURL = url
    }

    fun setHppResponseConsumerURL(url: String) {
        hppResponseConsumerURL = url
    }

    fun setHppURL(url: String) {
        hppURL = url
    }

    /** Extra data passed on with the payment request; "AMOUNT" is the amount in cents. */
    fun setSupplementaryData(key: String, value: String) {
        supplementaryData[key] = value
    }

    /** The payment page, with the supplementary data as its arguments (the URLs are not used: no network). */
    fun newInstance(): Fragment {
        val data = Bundle()
        supplementaryData.forEach { (key, value) -> data.putString(key, value) }
        return HPPPage().apply { arguments = data }
    }
}
