/*
 * Wraps two Retrofit service interfaces behind one client built on ApiClient: UserApi for login,
 * registration and forgot-passcode flows, and AccountApi for account, transfer, direct debit,
 * address, phone, notification and consent calls. Most public methods build one call on one of the
 * two interfaces. They either enqueue it with a callback from generateCallback or, when hasToken()
 * is false, hand the unsent call to listener.onError with the message "No sessionId". The caller's
 * identifier goes unchanged into the callback or onError, so one ApiListener can tell which
 * request answered. Clients must come from create(), which fills both interface fields that every
 * method reads.
 */
package nl.mivivan.bnpparibas_cards.login

import nl.mivivan.bnpparibas_cards.batch.models.CreateMarketingConsentRequest
import nl.mivivan.bnpparibas_cards.login.models.ForgotPasscodeRequest
import nl.mivivan.bnpparibas_cards.login.models.ForgotPasscodeWithinAppRequest
import nl.mivivan.bnpparibas_cards.overview.settings.AccountApi
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankRequest
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferRequest
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.ValidateAccountHolderNameRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.GetSearchAddressDetailsRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.UpdateAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models.UpdateHomePhoneNumberRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models.UpdateMobilePhoneNumberRequest
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.UpdateNotificationSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models.VerifyCardRequest
import nl.mivivan.bnpparibas_cards.registrationflow.models.RegistrationRequest
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models.ValidatePasscodeRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

/**
 * Keeps no per-request state; each method works only from its arguments, the two service fields
 * and the inherited ApiClient helpers.
 */
class LoginApiClient : ApiClient() {

    companion object {

        /**
         * Overwritten on every create() call, so it refers to the most recently built client
         * rather than to one shared across calls.
         */
        private var instance: LoginApiClient? = null

        /**
         * Each call builds a new client and calls createRetrofit() twice, once per service
         * interface. The fields are assigned inside also, so they are set before the client is
         * stored and returned.
         */
        fun create(): LoginApiClient {
            instance = LoginApiClient().also {
                it.userApi = it.createRetrofit().create(UserApi::class.java)
                it.accountApi = it.createRetrofit().create(AccountApi::class.java)
            }
            // The cast cannot fail here because instance was assigned a non-null client in the
            // statement just above.
            return instance as LoginApiClient
        }
    }

    /**
     * Null until create() assigns it. On a client made with the plain constructor, the !! uses
     * throw NullPointerException and the ?. uses skip the request without notifying the listener;
     * accountApi below follows the same rule.
     */
    private var userApi: UserApi? = null

    private var accountApi: AccountApi? = null

    fun keepAlive(listener: ApiListener, identifier: String) {
        // Without a token this returns quietly: there is no else branch, so the listener gets
        // neither a callback nor onError.
        if (hasToken()) {
            userApi!!.keepAlive().enqueue(generateCallback(listener, identifier))
        }
    }

    fun login(listener: ApiListener, identifier: String) {
        // Login sends no hasToken check, so it can run before any session exists; the third
        // generateCallback argument is true here as on the other login and registration calls.
        userApi!!.login().enqueue(generateCallback(listener, identifier, true))
    }

    fun loginPending(listener: ApiListener, identifier: String) {
        // Unlike login, this requires a token. When the token is missing, onError runs
        // synchronously before the method returns, whereas the enqueued path reports later through
        // the Retrofit callback.
        if (hasToken()) {
            userApi!!.loginPending().enqueue(generateCallback(listener, identifier, true))
        } else {
            // The call passed to onError is freshly built and never executed, so it carries no
            // response. The same holds for every "No sessionId" branch below.
            listener.onError(userApi!!.loginPending(), identifier, "No sessionId")
        }
    }

    fun logout(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            // Uses the two-argument generateCallback, unlike login and loginPending, which pass
            // true.
            userApi!!.logout().enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(userApi!!.logout(), identifier, "No sessionId")
        }
    }

    fun verifyRegistrationCardNumberPasscode(verifyPasscodeRequest: VerifyPasscodeRequest, listener: ApiListener,identifier: String) {
        // The third generateCallback argument depends on the request's flowType through
        // isRegistrationFlow, so the same endpoint is handled as registration or not depending on
        // the request.
        userApi?.verifyRegistrationFlowPasscode(verifyPasscodeRequest)?.enqueue(generateCallback(listener, identifier, isRegistrationFlow(verifyPasscodeRequest.flowType)))
    }


    fun disableDirectDebit(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            // The token branch uses ?. while the else branch uses !!, so with a null accountApi
            // the first skips silently and the second throws.
            accountApi?.disableDirectDebit()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.disableDirectDebit(), identifier, "No sessionId")
        }
    }

    fun searchBank(request: SearchBankRequest, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            // The request object is passed both to the enqueued call and to the unsent call given
            // to onError, so the listener sees the same request in either outcome.
            accountApi?.searchBank(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.searchBank(request), identifier, "No sessionId")
        }
    }

    fun enableDirectDebit(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            accountApi?.enableDirectDebit()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.enableDirectDebit(), identifier, "No sessionId")
        }
    }

    fun getAccountInfo(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            // Both branches use !!, so this method needs create() to have set accountApi even when
            // a token is present.
            accountApi!!.info().enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.info(), identifier, "No sessionId")
        }
    }

    fun validateRegistrationCardOrPersonalNumber(verifyCardRequest: VerifyCardRequest, listener: ApiListener, identifier: String) {
        // There is no token check, so this runs at the start of registration. As with the passcode
        // check above, the flow type read from the request decides the third generateCallback
        // argument.
        userApi?.verifyCreditCardNumber(verifyCardRequest)?.enqueue(generateCallback(listener, identifier, isRegistrationFlow(verifyCardRequest.getFlowType())))
    }

    fun validateRegistrationPasscode(validatePasscodeRequest: ValidatePasscodeRequest, listener: ApiListener, identifier: String) {
        // Always passes true, regardless of any flow type in the request.
        userApi?.validateRegistrationFlowPasscode(validatePasscodeRequest)?.enqueue(generateCallback(listener, identifier, true))
    }

    fun finishRegistration(registrationRequest: RegistrationRequest, listener: ApiListener, identifier: String) {
        // Sends without a token check and with the flag set to true, like the other registration
        // steps on userApi.
        userApi?.finishRegistrationFlow(registrationRequest)?.enqueue(generateCallback(listener, identifier, true))
    }

    fun finishForgotPasscode(forgotPasscodeRequest: ForgotPasscodeRequest, listener: ApiListener, identifier: String) {
        // Passes false explicitly, where the registration calls on userApi pass true.
        userApi?.finishForgotPasscodeFlow(forgotPasscodeRequest)?.enqueue(generateCallback(listener, identifier, false))
    }

    fun getPersonalDetails(listener: ApiListener, identifier: String) {
        // Follows the same token guard as the other account reads; only the call built differs.
        if (hasToken()) {
            accountApi?.getPersonalDetails()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getPersonalDetails(), identifier, "No sessionId")
        }
}

    fun getProfileInfo(listener: ApiListener, identifier: String) {
        // There is no hasToken check and no else branch, so the request is enqueued with or
        // without a token, and nothing reaches the listener if accountApi is null.
        accountApi?.getProfileInfo()?.enqueue(generateCallback(listener, identifier))
    }


    fun finishForgotPasscodeWithinApp(forgotPasscodeRequest: ForgotPasscodeWithinAppRequest, listener: ApiListener, identifier: String) {
        // The in-app variant goes through accountApi rather than userApi, with a different request
        // type, and passes false like the logged-out forgot-passcode call.
        accountApi?.finishForgotPasscodeFlow(forgotPasscodeRequest)?.enqueue(generateCallback(listener, identifier, false))
    }

    fun validateAccountHolderName(
        request: ValidateAccountHolderNameRequest,
        listener: ApiListener,
        identifier: String  = "POST_ACC_NAME_VALIDATION"
    ) {
        // When the caller omits identifier, the default "POST_ACC_NAME_VALIDATION" is what the
        // listener receives in both branches.
        if (hasToken()) {
            accountApi?.validateAccountHolderName(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.validateAccountHolderName(request), identifier, "No sessionId")
        }
    }

    fun postMoneyTransfer(request: MoneyTransferRequest, listener: ApiListener, identifier: String) {
        // The transfer is only sent with a token; otherwise the listener is told synchronously and
        // no request leaves the device.
        if (hasToken()) {
            accountApi?.postMoneyTransfer(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.postMoneyTransfer(request), identifier, "No sessionId")
        }
    }

    fun postBalanceTransfers(request: BalanceTransferRequest, listener: ApiListener, identifier: String) {
        // Uses the same guard as postMoneyTransfer, with a separate endpoint and request type for
        // balance transfers.
        if (hasToken()) {
            accountApi?.postBalanceTransfers(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.postBalanceTransfers(request), identifier, "No sessionId")
        }
    }

    fun getBalanceTransferSettings(listener: ApiListener, identifier: String) {
        // The settings reads take no request body, so the unsent call in the else branch is built
        // from the endpoint alone.
        if (hasToken()) {
            accountApi?.getBalanceTransferSettings()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getBalanceTransferSettings(), identifier, "No sessionId")
        }
    }

    fun getMoneyTransferSettings(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            accountApi?.getMoneyTransferSettings()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getMoneyTransferSettings(), identifier, "No sessionId")
        }
    }

    fun getDirectDebitDetails(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            accountApi?.getDirectDebitDetails()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getDirectDebitDetails(), identifier, "No sessionId")
        }
    }

    fun getDirectDebitLimits(listener: ApiListener, identifier: String) {
        // The two direct debit reads and postDirectDebit share this guard, so each needs the token
        // separately; none of them checks the others' results.
        if (hasToken()) {
            accountApi?.getDirectDebitLimits()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getDirectDebitLimits(), identifier, "No sessionId")
        }
    }

    fun postDirectDebit(request: DirectDebitRequest, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            accountApi?.postDirectDebit(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.postDirectDebit(request), identifier, "No sessionId")
        }
    }

    //ADDRESS
    // Searching for address
    fun searchForAddress(request: SearchAddressRequest, listener: ApiListener, identifier: String) {
        // Each address step is sent separately and needs a token on its own: searchForAddress,
        // then getAddressDetails, then updateAddress.
        if (hasToken()) {
            accountApi?.searchForAddress(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.searchForAddress(request), identifier, "No sessionId")
        }
    }

    //PHONE
    fun putHomePhoneNumber(request: UpdateHomePhoneNumberRequest, listener: ApiListener, identifier: String) {
        // Home and mobile numbers go through separate methods and request types, but both use the
        // same token guard.
        if (hasToken()) {
            accountApi?.putHomePhoneNumber(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.putHomePhoneNumber(request), identifier, "No sessionId")
        }
    }

    fun putMobilePhoneNumber(request: UpdateMobilePhoneNumberRequest, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            accountApi?.putMobilePhoneNumber(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.putMobilePhoneNumber(request), identifier, "No sessionId")
        }
    }


    fun getAddressDetails(request: GetSearchAddressDetailsRequest, listener: ApiListener, identifier: String) {
        // Takes a request built from an earlier search result. This method does not check that
        // searchForAddress ran first.
        if (hasToken()) {
            accountApi?.getAddressDetails(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getAddressDetails(request), identifier, "No sessionId")
        }
    }

    fun updateAddress(request: UpdateAddressRequest, listener: ApiListener, identifier: String) {
        // Sends the final address update with the same token guard as the search calls.
        if (hasToken()) {
            accountApi?.updateAddress(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.updateAddress(request), identifier, "No sessionId")
        }
    }

    fun updateNotificationSettings(
        request: UpdateNotificationSettingsRequest,
        listener: ApiListener,
        identifier: String = "PUT_NOTIFICATION_SETTINGS"
    ) {
        // The default identifier "PUT_NOTIFICATION_SETTINGS" pairs with the read below, which
        // defaults to "GET_NOTIFICATION_SETTINGS", so a listener can tell the write from the read.
        if (hasToken()) {
            accountApi?.updateNotificationSettings(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.updateNotificationSettings(request), identifier, "No sessionId")
        }
    }

    fun getNotificationSettings(
        listener: ApiListener,
        identifier: String = "GET_NOTIFICATION_SETTINGS"
    ) {
        if (hasToken()) {
            accountApi?.getNotificationSettings()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getNotificationSettings(), identifier, "No sessionId")
        }
    }

    fun postMarketingConsent(
        request: CreateMarketingConsentRequest,
        listener: ApiListener,
        identifier: String = "CREATE_BATCH_CONSENT_ALLOW"
    ) {
        // The public name says marketing consent, but the call goes to postBatchConsent, and the
        // default identifier "CREATE_BATCH_CONSENT_ALLOW" marks it for the listener.
        if (hasToken()) {
            accountApi?.postBatchConsent(request)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.postBatchConsent(request), identifier, "No sessionId")
        }
    }

    fun getBatchConsent(
        listener: ApiListener,
        identifier: String = "GET_BATCH_CONSENT"
    ) {
        // Reads back what postMarketingConsent stores, under the default identifier
        // "GET_BATCH_CONSENT".
        if (hasToken()) {
            accountApi?.getBatchConsent()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getBatchConsent(), identifier, "No sessionId")
        }
    }

    fun getHashedAccountNumber(
        listener: ApiListener,
        identifier: String = "GET_HASHED_ACC_NUMBER"
    ) {
        // Takes no request body. Like the other account calls, it is only sent with a token, under
        // the default identifier "GET_HASHED_ACC_NUMBER".
        if (hasToken()) {
            accountApi?.getHashedAccountNumber()?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getHashedAccountNumber(), identifier, "No sessionId")
        }
    }

}
