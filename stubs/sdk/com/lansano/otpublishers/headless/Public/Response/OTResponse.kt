// Stand-in for the public API of the consent SDK (com.lansano.otpublishers.headless.Public), which no registry
// here serves. Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.lansano.otpublishers.headless.Public.Response

/** The answer handed to [com.lansano.otpublishers.headless.Public.OTCallback]. */
class OTResponse(val responseMessage: String)
