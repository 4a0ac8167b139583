// Stand-in for the hosted payment page SDK (com.realexpayments.hpp), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.realexpayments.hpp

/** An error of the payment page, handed to [HPPManagerListener.hppManagerFailedWithError]. */
class HPPError(message: String) : RuntimeException(message)
