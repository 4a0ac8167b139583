// Stand-in for the public API of the consent SDK (com.lansano.otpublishers.headless.Public), which no registry
// here serves. Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.Response.OTResponse

/** The outcome of [OTPublishersHeadlessSDK.startSDK]. */
interface OTCallback {
    fun onSuccess(otSuccessResponse: OTResponse)

    fun onFailure(otErrorResponse: OTResponse)
}
