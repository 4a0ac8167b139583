// Stand-in for the public API of the consent SDK (com.lansano.otpublishers.headless.Public), which no registry
// here serves. Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.lansano.otpublishers.headless.Public.DataModel

/** Settings for [com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK.startSDK]; the app sets none. */
class OTSdkParams private constructor() {

    class SdkParamsBuilder private constructor() {
        fun build() = OTSdkParams()

        companion object {
            @JvmStatic
            fun newInstance() = SdkParamsBuilder()
        }
    }
}
