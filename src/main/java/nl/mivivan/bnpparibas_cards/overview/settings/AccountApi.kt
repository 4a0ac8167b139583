/*
 * Declares the account endpoints as a Retrofit interface, so Retrofit builds the implementation at
 * runtime from the HTTP-method and @Body annotations. Each body is serialized with the converter
 * of the Retrofit instance that creates it. Every method returns an unexecuted Call, which the
 * caller must execute or enqueue once, or clone to send again. The paths have no leading slash, so
 * each resolves against the path of that instance's base URL. Several paths appear twice with
 * different verbs, and there the verb alone decides whether the call reads or writes.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.batch.models.CreateMarketingConsentRequest
import nl.mivivan.bnpparibas_cards.batch.models.HashedAccountNumberResponse
import nl.mivivan.bnpparibas_cards.batch.models.MarketingConsentResponse
import nl.mivivan.bnpparibas_cards.login.models.ForgotPasscodeWithinAppRequest
import nl.mivivan.bnpparibas_cards.overview.models.AccountInfoResponse
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferRequest
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeResponse
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.models.MessageRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitDetailsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankResponse
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.MarketingSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.UpdateMarketingSettingsRequest
import nl.mivivan.bnpparibas_cards.overview.settings.models.ProfileInfoResponse
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferRequest
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.ValidateAccountHolderNameRequest
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.ValidateAccountHolderNameResponse
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.GetSearchAddressDetailsRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.GetSearchAddressDetailsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.UpdateAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateemail.models.UpdateEmailAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models.UpdateHomePhoneNumberRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models.UpdateMobilePhoneNumberRequest
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.NotificationSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.UpdateNotificationSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.model.UpdateTermsAndConditionsRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

@Keep
interface AccountApi {

    /**
     * Reads the whole profile. The narrower personal-details read is a separate path,
     * account/details/personal, with its own response type.
     */
    @GET("account/details")
    fun getProfileInfo(): Call<ProfileInfoResponse>

    @GET("account/info")
    fun info(): Call<AccountInfoResponse>

    @GET("account/details/personal")
    fun getPersonalDetails(): Call<AccountPersonalDetailResponse>

    /**
     * Call<Void> means Retrofit converts no body, so on success response.body() is null. Callers
     * must check isSuccessful or the status code instead of the body.
     */
    @PUT("account/termsandconditions")
    fun putTermsAndConditions(@Body updateTermsAndConditions: UpdateTermsAndConditionsRequest): Call<Void>

    // Change passcode
    @POST("account/forgotpasscode/finish")
    fun finishForgotPasscodeFlow(@Body forgotPasscodeRequest: ForgotPasscodeWithinAppRequest): Call<ChangePasscodeResponse>

    /**
     * Returns the same ChangePasscodeResponse type as finishForgotPasscodeFlow, so the
     * forgotten-passcode finish and a normal change can share one result handler.
     */
    @PUT("account/passcode")
    fun changePasscode(@Body changePasscodeRequest: ChangePasscodeRequest): Call<ChangePasscodeResponse>

    // Update address
    @POST("account/address/search")
    fun searchForAddress(@Body searchAddressRequest: SearchAddressRequest): Call<SearchAddressResponse>

    /**
     * This second address step uses POST with a body, although it only fetches details. It takes
     * its own request type, so the caller must copy any result from searchForAddress into it.
     */
    @POST("account/address/search/details")
    fun getAddressDetails(@Body getAddressDetailsRequest: GetSearchAddressDetailsRequest): Call<GetSearchAddressDetailsResponse>

    /**
     * PUT replaces the stored address with the request body. Nothing is returned, so the caller
     * learns only success or failure, from the status.
     */
    @PUT("account/address")
    fun updateAddress(@Body updateAddressRequest: UpdateAddressRequest): Call<Void>

    // Update phone number
    @PUT("account/homephonenumber")
    fun putHomePhoneNumber(@Body updateHomePhoneNumberRequest: UpdateHomePhoneNumberRequest): Call<Void>

    /**
     * Home and mobile numbers have separate paths and request types. Changing both needs two
     * calls, and one may succeed while the other fails.
     */
    @PUT("account/mobilephonenumber")
    fun putMobilePhoneNumber(@Body updateMobilePhoneNumberRequest: UpdateMobilePhoneNumberRequest): Call<Void>

    // Message
    @POST("account/message")
    fun message(@Body messageRequest: MessageRequest): Call<Void>

    // Update Email Address
    @PUT("account/emailaddress")
    fun putEmailAddress(@Body updateEmailAddressRequest: UpdateEmailAddressRequest): Call<Void>

    // Check passcode
    @POST("account/passcode/verify")
    fun verifyPasscode(@Body verifyPasscodeRequest: VerifyPasscodeRequest): Call<VerifyPasscodeResponse>

    // Notification settings
    @GET("account/notification/settings")
    fun getNotificationSettings(): Call<NotificationSettingsResponse>

    /**
     * Uses the same path as getNotificationSettings, and only the verb differs. By HTTP convention
     * PUT sends the full settings object, unlike the PATCH used for marketing settings.
     */
    @PUT("account/notification/settings")
    fun updateNotificationSettings(@Body updateNotificationSettingsRequest: UpdateNotificationSettingsRequest): Call<Void>

    // Disable/Enable direct debit
    @PUT("account/directdebit/disable")
    fun disableDirectDebit(): Call<Void>

    /**
     * Enable and disable take no body, so the path alone selects the new state. As PUTs they are
     * idempotent by HTTP convention.
     */
    @PUT("account/directdebit/enable")
    fun enableDirectDebit(): Call<Void>

    // Direct Debit
    @GET("account/directdebit/settings")
    fun getDirectDebitLimits(): Call<DirectDebitSettingsResponse>

    /**
     * A GET on the same path that postDirectDebit writes to. The limits live under a separate
     * settings path.
     */
    @GET("account/directdebit")
    fun getDirectDebitDetails(): Call<DirectDebitDetailsResponse>

    /**
     * The bank lookup is sent as POST, so the search criteria travel in the body, not in the URL.
     */
    @POST("account/bank/search")
    fun searchBank(@Body searchBankRequest: SearchBankRequest): Call<SearchBankResponse>

    /**
     * Unlike most writes here, this one returns a typed DirectDebitResponse, so the caller gets a
     * parsed body on success.
     */
    @POST("account/directdebit")
    fun postDirectDebit(@Body directDebitRequest: DirectDebitRequest): Call<DirectDebitResponse>

    // Money Transfer
    @GET("account/moneytransfer/settings")
    fun getMoneyTransferSettings(): Call<MoneyTransferSettingsResponse>

    /**
     * Name validation is its own call, and the interface enforces no order. Callers must run it
     * before postMoneyTransfer themselves wherever the flow needs it.
     */
    @POST("account/accountholdername/validate")
    fun validateAccountHolderName(@Body validateAccountHolderNameRequest: ValidateAccountHolderNameRequest): Call<ValidateAccountHolderNameResponse>

    /**
     * Returns no body, so the transfer's outcome is read from the HTTP status alone.
     */
    @POST("account/moneytransfer")
    fun postMoneyTransfer(@Body moneyTransferRequest: MoneyTransferRequest): Call<Void>

    // Balance Transfers
    @GET("account/balancetransfer/settings")
    fun getBalanceTransferSettings(): Call<BalanceTransferSettingsResponse>

    /**
     * Shares the balancetransfer prefix with getBalanceTransferSettings and, like
     * postMoneyTransfer, returns no body.
     */
    @POST("account/balancetransfer")
    fun postBalanceTransfers(@Body balanceTransferRequest: BalanceTransferRequest): Call<Void>

    // Batch
    @GET("account/number")
    fun getHashedAccountNumber(): Call<HashedAccountNumberResponse>

    /**
     * The GET and the POST below share account/consent. This read returns a
     * MarketingConsentResponse from the batch models, apart from the marketing settings path.
     */
    @GET("account/consent")
    fun getBatchConsent(): Call<MarketingConsentResponse>

    /**
     * Writes consent with POST rather than PUT and returns no body, so the response status is the
     * only result.
     */
    @POST("account/consent")
    fun postBatchConsent(@Body request: CreateMarketingConsentRequest): Call<Void>

    // Marketing Settings
    @GET("account/marketing/settings")
    fun getMarketingSettings(): Call<MarketingSettingsResponse>

    /**
     * PATCH on the same path as getMarketingSettings. By HTTP convention it changes only the
     * fields that are sent.
     */
    @PATCH("account/marketing/settings")
    fun patchMarketingSettings(@Body updateMarketingSettingsRequest: UpdateMarketingSettingsRequest): Call<Void>

    /**
     * These are plain string constants that no method here reads, and all 33 values differ from
     * one another. Several values differ from their own names: UPDATE_TC_IDENTIFIER holds
     * "UPDATE_TERMS_IDENTIFIER" and UPDATE_ADDRESS_IDENTIFIER holds "UPDATE_ADDRESS". Compare
     * against the constant, never against a string built from its name.
     */
    companion object {
        const val INFO_IDENTIFIER = "INFO_IDENTIFIER"
        const val ACCOUNT_PERSONAL_DETAILS_IDENTIFIER = "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER"
        const val UPDATE_TC_IDENTIFIER = "UPDATE_TERMS_IDENTIFIER"
        const val CHANGE_PASSCODE_IDENTIFIER = "CHANGE_PASSCODE_IDENTIFIER"
        const val VERIFY_PASSCODE_IDENTIFIER = "VERIFY_PASSCODE_IDENTIFIER"
        const val MESSAGE_IDENTIFIER = "MESSAGE_IDENTIFIER"
        const val PROFILE_INFO_IDENTIFIER = "PROFILE_INFO_IDENTIFIER"
        const val SEARCH_ADDRESS_IDENTIFIER = "SEARCH_ADDRESS_IDENTIFIER"
        const val GET_ADDRESS_DETAILS_IDENTIFIER = "GET_ADDRESS_DETAILS_IDENTIFIER"
        const val UPDATE_ADDRESS_IDENTIFIER = "UPDATE_ADDRESS"
        const val CHANGE_HOME_PHONE_IDENTIFIER = "CHANGE_HOME_PHONE_IDENTIFIER"
        const val CHANGE_MOBILE_PHONE_IDENTIFIER = "CHANGE_MOBILE_PHONE_IDENTIFIER"
        const val MARKETING_SETTINGS_GET_IDENTIFIER = "MARKETING_GET_IDENTIFIER"
        const val MARKETING_SETTINGS_PUT_IDENTIFIER = "MARKETING_PUT_IDENTIFIER"
        const val UPDATE_EMAIL_GET_IDENTIFIER = "UPDATE_EMAIL_GET_IDENTIFIER"
        const val UPDATE_EMAIL_PUT_IDENTIFIER = "UPDATE_EMAIL_PUT_IDENTIFIER"
        const val GET_NOTIFICATION_SETTINGS = "GET_NOTIFICATION_SETTINGS"
        const val PUT_NOTIFICATION_SETTINGS = "PUT_NOTIFICATION_SETTINGS"
        const val SORT_CODE_LOOKUP_ID = "SORT_CODE_LOOKUP_IDENTIFIER"
        const val DIRECT_DEBIT_ID = "DIRECT_DEBIT_IDENTIFIER"
        const val DIRECT_DEBIT_DETAILS_ID = "DIRECT_DEBIT_DETAILS_IDENTIFIER"
        const val ENABLE_DIRECT_DEBIT_ID = "ENABLE_DIRECT_DEBIT_IDENTIFIER"
        const val DISABLE_DIRECT_DEBIT_ID = "DISABLE_DIRECT_DEBIT_IDENTIFIER"
        const val DIRECT_DEBIT_LIMITS_ID = "DIRECT_DEBIT_LIMITS_IDENTIFIER"
        const val MONEY_TRANSFER_SETTINGS_IDENTIFIER = "MONEY_TRANSFER_SETTINGS_IDENTIFIER"
        const val MONEY_TRANSFER_IDENTIFIER = "MONEY_TRANSFER_IDENTIFIER"
        const val POST_ACC_NAME_VALIDATION = "POST_ACC_NAME_VALIDATION"
        const val BALANCE_TRANSFER_SETTINGS_IDENTIFIER = "BALANCE_TRANSFER_SETTINGS_IDENTIFIER"
        const val BALANCE_TRANSFER_IDENTIFIER = "BALANCE_TRANSFER_IDENTIFIER"
        const val GET_HASHED_ACC_NUMBER = "GET_HASHED_ACC_NUMBER"
        // The two consent constants, ALLOW and EDIT, sit beside the single postBatchConsent
        // endpoint.
        const val CREATE_BATCH_CONSENT_ALLOW = "CREATE_BATCH_CONSENT_ALLOW"
        const val CREATE_BATCH_CONSENT_EDIT = "CREATE_BATCH_CONSENT_EDIT"
        const val GET_BATCH_CONSENT = "GET_BATCH_CONSENT"
    }
}
