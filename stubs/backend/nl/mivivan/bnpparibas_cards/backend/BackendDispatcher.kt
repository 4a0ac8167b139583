/*
 * Part of the replacement of the bank server for the tests and the start (stubs/backend).
 * Computes each answer from the request and BackendState: exactly the endpoints the app's *Api.kt interfaces
 * declare, grouped by area below; any other path is 404. Business outcomes are HTTP 200 with the status strings of
 * the app's own enums; a call without a valid session is "HTTP/1.1 401 No sessionId". No Set-Cookie is ever sent.
 *
 * Auth: registration calls carry "preamble-sessionId: <users/card/verify sessionId>"; the others carry
 * "Authorization: Bearer <RS256 JWT>" signed with the device key registered at users/registration/finish for its
 * "sub" (the hashed device id), with the claims "sessionId" and, for users/login, "loginType" and "credential".
 * Forgot-passcode calls are tied to their verify session and accepted unverified (the device key may be new).
 */
package nl.mivivan.bnpparibas_cards.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nimbusds.jose.crypto.RSASSAVerifier
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDate
import java.util.Date
import java.util.UUID
import kotlin.math.ceil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers every MockWebServer request while holding a lock on the shared BackendState, so each
 * handler reads and changes one consistent copy of the customer, cards, sessions and OTPs.
 * answer() strips the base path and turns each numeric segment into "#" to pick a handler from
 * routes, keeping the numbers as the request's ids. Before any handler runs, it refuses every
 * non-system call with 423 during maintenance, parses the body into a JsonObject and works out the
 * caller from the Authorization or preamble header. Routes outside open must first pass session(),
 * which also restarts the five-minute idle timer. A handler ends early by throwing Answer, which
 * dispatch turns into that response. Changes that need an SMS code wait in state.pending through
 * pend() and run only when verifyOtp accepts the code for that flow.
 */
class BackendDispatcher(private val state: BackendState) : Dispatcher() {

    companion object {
        const val BASE_PATH = "/uk/cards_app/v6/"
        private val FLOWS = setOf(
            "REGISTER", "FORGOT_PASSCODE", "FORGOT_PASSCODE_WITHIN_APP", "ACTIVATE_CARD", "CHANGE_PASSCODE",
            "CHANGE_BIOMETRICS_SETTINGS", "UPDATE_EMAIL_ADDRESS", "SET_ONLINE_PAYMENT_CODE", "UPDATE_HOME_PHONE_NUMBER",
            "UPDATE_MOBILE_PHONE_NUMBER", "UPDATE_ADDRESS"
        )
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val PHONE = Regex("\\+?[0-9]{10,13}")
        private val ACCOUNT_NUMBER = Regex("[0-9]{8}")
    }

    /** Ends a request early with this answer. */
    private class Answer(val response: MockResponse) : RuntimeException(null, null, false, false)

    /** Who sent a request: the JWT's sub and sessionId (verified against the device key or not), or the preamble session. */
    private class Caller(val sub: String?, val sid: String?, val verified: Boolean, val claims: JWTClaimsSet?, val preamble: String?)

    private class Request(val ids: List<Int>, val body: JsonObject, val caller: Caller)

    private val gson = Gson()
    private val random = SecureRandom()
    private val data get() = state.data
    private val customer get() = state.data.customer
    private val account get() = state.data.account

    /** Routes that check their own caller; every other route needs an active login session. */
    private val open = setOf(
        "GET system/status", "GET system/configuration", "POST users/card/verify", "POST users/login", "GET users/login/pending",
        "POST users/registration/finish", "POST users/registration/passcode/validate", "POST users/registration/passcode/verify",
        "POST users/forgotpasscode/finish", "POST otp/settings", "POST otp/send", "POST otp/verify"
    )

    private val routes: Map<String, (Request) -> MockResponse> = mapOf<String, (Request) -> MockResponse>(
        // system (SystemApi)
        "GET system/status" to { _ -> json(data.systemStatus) },
        "GET system/configuration" to { _ -> json(mapOf("configuration" to data.configuration)) },
        "GET system/configuration/secure" to { _ -> json(mapOf("secureConfiguration" to mapOf("medalliaToken" to data.medalliaToken))) },

        // users (UserApi): card verify, registration, login, forgot passcode
        "POST users/card/verify" to ::verifyCard,
        "POST users/registration/passcode/validate" to { r ->
            registration(r)
            json(mapOf("validatePasscodeStatus" to (passcodeProblem(r.body.s("passcode")) ?: "SUCCESS")))
        },
        "POST users/registration/passcode/verify" to { r ->
            if (flow(r) == "REGISTER") registration(r) else session(r)
            json(mapOf("verifyPasscodeStatus" to if (isPasscode(r.body.s("passcode"))) "SUCCESS" else "FAILED"))
        },
        "POST users/registration/finish" to ::finishRegistration,
        "POST users/login" to ::login,
        "GET users/login/pending" to { r ->
            (loginOf(r.caller) ?: noSession()).active = true
            json(mapOf("pendingLoginStatus" to "SUCCESS"))
        },
        "POST users/logout" to { r ->
            val session = session(r)
            state.sessions.remove(session.id)
            state.devices[session.deviceId]?.let { if (it.session === session) it.session = null }
            json(emptyMap<String, Any>())
        },
        "POST users/keepalive" to { _ -> json(emptyMap<String, Any>()) },
        "POST users/forgotpasscode/finish" to { r ->
            val verify = forgot(r.caller, "FORGOT_PASSCODE") ?: noSession()
            if (r.body.s("hashedDeviceId") != verify.deviceId) json(mapOf("changePasscodeStatus" to "FAILED"))
            else finishForgotPasscode(verify, r.body.s("passcode"))
        },

        // otp (OtpApi): the SMS code of each flow
        "POST otp/settings" to { r ->
            owner(r, flow(r))
            val mobile = customer.mobilePhoneNumber?.takeIf { it.isNotBlank() }
            json(mapOf("mobileNumberAvailable" to (mobile != null), "mobileNumber" to mobile?.let { "*".repeat(it.length - 3) + it.takeLast(3) }))
        },
        "POST otp/send" to ::sendOtp,
        "POST otp/verify" to ::verifyOtp,

        // cards (CardsApi, OpcApi)
        "GET cards" to { _ ->
            json(mapOf(
                "brandCode" to customer.brandCode, "cardActivationType" to data.cardActivationType, "cardBrand" to customer.brandCode,
                "cards" to data.cards.sortedBy { it.cardType != "PRIMARY" }.map { c ->
                    mapOf(
                        "id" to c.id, "cardHolderName" to c.cardHolderName, "creditCardNumber" to c.cardNumber.takeLast(4),
                        "cardType" to c.cardType, "brandCode" to customer.brandCode, "disabledFunctionality" to c.disabledFunctionality,
                        "activated" to c.activated, "enabled" to c.enabled, "onlinePaymentCodeSet" to (c.onlinePaymentCode != null),
                        "onlinePaymentsEnabled" to c.onlinePaymentsEnabled
                    )
                }
            ))
        },
        "PUT cards/#/pinreminder" to { r ->
            card(r)
            json(mapOf("pinReminderStatus" to if (isPasscode(r.body.s("passcode"))) "SUCCESS" else "FAILED"))
        },
        "PUT cards/#/activate" to { r ->
            val card = card(r)
            val status = when {
                card.activated -> "NOT_ACTIVATABLE"
                data.cardActivationType != "ONLINE" -> "ONLINE_ACTIVATION_UNAVAILABLE"
                else -> "SUCCESS".also { pend("ACTIVATE_CARD", add = true) { card.activated = true } }
            }
            json(mapOf("activateCardStatus" to status))
        },
        "PUT cards/#/replace" to { r ->
            val card = card(r)
            val ok = isPasscode(r.body.s("passcode"))
            // the replacement card is on its way and has to be activated
            if (ok) card.activated = false
            json(mapOf("replaceCardStatus" to if (ok) "SUCCESS" else "FAILED"))
        },
        "PUT cards/#/report" to { r ->
            val card = card(r)
            val ok = isPasscode(r.body.s("passcode"))
            // a lost or stolen card is blocked for good: the replacement has a new number and has to be activated
            if (ok) {
                card.cardNumber = newCardNumber(card.cardNumber)
                card.activated = false
                card.enabled = true
            }
            json(mapOf("reportCardStatus" to if (ok) "SUCCESS" else "FAILED", "directDebitActive" to (data.directDebit?.directDebitEnabled == true)))
        },
        "PUT cards/#/status/disable" to { r -> card(r).enabled = false; json(emptyMap<String, Any>()) },
        "PUT cards/#/status/enable" to { r -> card(r).enabled = true; json(emptyMap<String, Any>()) },
        "GET cards/#/onlinepaymentcode" to { r -> json(mapOf("onlinePaymentCode" to (card(r).onlinePaymentCode ?: notFound()))) },
        "PUT cards/#/onlinepaymentcode" to ::setOnlinePaymentCode,
        "PUT cards/#/onlinepayments/enable" to { r -> card(r).onlinePaymentsEnabled = true; json(emptyMap<String, Any>()) },
        "PUT cards/#/onlinepayments/disable" to { r -> card(r).onlinePaymentsEnabled = false; json(emptyMap<String, Any>()) },

        // payments, dashboard, transactions (PaymentApi, DashboardApi)
        "GET payments/settings" to { _ ->
            json(mapOf(
                "token" to UUID.randomUUID().toString(), "balance" to amount(account.balanceInCents),
                "minimumPayment" to amount(account.minimumPaymentInCents), "paymentMinimumAmount" to amount(account.paymentMinimumAmountInCents),
                "statementBalance" to amount(account.statementBalanceInCents), "enabled" to account.paymentsEnabled
            ))
        },
        "GET dashboard" to { _ ->
            val today = systemDate()
            val due = LocalDate.parse(account.paymentDueDate)
            json(mapOf("dashboardSummary" to mapOf(
                "balance" to amount(account.balanceInCents), "availableCredit" to amount(available()),
                "minimumPayment" to amount(account.minimumPaymentInCents), "pendingCredit" to amount(account.pendingCreditInCents),
                "creditLimit" to amount(account.creditLimitInCents), "paymentDueDate" to account.paymentDueDate,
                "markPaymentDueDate" to (account.minimumPaymentInCents > 0 && !due.isBefore(today) && !due.isAfter(today.plusDays(7))),
                "isCreditBalance" to (account.balanceInCents < 0), "loyalty" to account.loyalty, "cashbackVoucherModeEnabled" to false
            )))
        },
        "GET transactions/#" to { r ->
            val cycle = cycle(r)
            val txs = data.transactions.filter { it.cycle == cycle.cycle }.sortedByDescending { it.date }
            json(mapOf("transactionsData" to mapOf(
                "maxCycles" to data.cycles.size, "cycle" to cycle.cycle, "startDate" to cycle.startDate, "endDate" to cycle.endDate,
                "total" to amount(txs.sumOf { if (it.credit) -it.amountInCents else it.amountInCents }),
                "transactions" to txs.map { t ->
                    mapOf(
                        "type" to t.type, "summary" to t.summary, "description" to t.description, "amount" to money(t.amountInCents, t.credit),
                        "date" to t.date, "cycle" to t.cycle, "pending" to (t.type == "PENDING"), "paymentReceived" to t.paymentReceived,
                        "transactionDetail" to t.referenceNumber?.let {
                            mapOf("referenceNumber" to it, "date" to t.date, "foreignAmount" to t.foreignAmount, "exchangeRate" to t.exchangeRate)
                        }
                    )
                },
                "existingB2KCycle" to cycle.existingB2KCycle
            )))
        },

        // statements and spending (SpendingApi)
        "GET statements" to { _ -> json(mapOf("statements" to data.statements.map { mapOf("id" to it.id, "docType" to "m", "title" to it.title) })) },
        "GET statements/#" to ::statementPdf,
        "PUT statements/settings" to { r ->
            val method = r.body.s("statementMethod")?.takeIf { it in setOf("DIGITAL", "WEB", "PAPER") } ?: bad()
            val reason = r.body.s("paperStatementsReason")
            if (reason != null && (method != "PAPER" || reason !in setOf("AUDIO", "LARGE_PRINT", "BRAILLE"))) bad()
            data.statementMethod = method
            data.paperStatementsReason = reason
            json(emptyMap<String, Any>())
        },
        "GET spending/#" to { r ->
            val cycle = cycle(r)
            val spent = data.transactions.filter { it.cycle == cycle.cycle && !it.credit }
            val total = spent.sumOf { it.amountInCents }
            val byCategory = spent.groupBy { it.summary }.mapValues { (_, txs) -> txs.sumOf { it.amountInCents } }.entries.sortedByDescending { it.value }
            json(mapOf(
                "spendingData" to byCategory.map { (summary, sum) ->
                    mapOf("amount" to money(sum), "summary" to summary, "percentage" to if (total == 0L) 0 else Math.round(sum * 100.0 / total).toInt())
                },
                "total" to money(total), "startDate" to cycle.startDate, "endDate" to cycle.endDate, "cycle" to cycle.cycle,
                "statementMethod" to data.statementMethod, "paperStatementsReason" to data.paperStatementsReason,
                "statementsModeEnabled" to data.statementsModeEnabled, "existingB2KCycle" to cycle.existingB2KCycle
            ))
        },

        // account: profile, personal details, passcode, terms (AccountApi)
        "GET account/details" to { _ -> json(mapOf("correspondenceName" to customer.correspondenceName, "dateOfBirth" to customer.dateOfBirth)) },
        "GET account/info" to { _ ->
            json(mapOf(
                "accountInfo" to mapOf(
                    "customerName" to customer.customerName, "administrativeAccountNumber" to customer.administrativeAccountNumber,
                    "disabledFunctionality" to customer.disabledFunctionality, "blockReclassCodeBrand" to blockReclass(),
                    "showFlexFeature" to account.showFlexFeature, "canCardFlex" to account.canCardFlex, "canCashFlex" to account.canCashFlex,
                    "canCreateSpendFlex" to account.canCreateSpendFlex, "canRenegotiate" to account.canRenegotiate
                ),
                "dashboardMessages" to data.dashboardMessages
            ))
        },
        "GET account/details/personal" to { _ ->
            val lines = addressLines(customer.address)
            json(mapOf(
                "emailAddress" to customer.emailAddress, "mobilePhoneNumber" to customer.mobilePhoneNumber, "homePhoneNumber" to customer.homePhoneNumber,
                "address" to mapOf(
                    "addressLine1" to lines.getOrNull(0), "addressLine2" to lines.getOrNull(1), "addressLine3" to lines.getOrNull(2),
                    "addressLine4" to lines.getOrNull(3), "postcode" to customer.address.postcode
                )
            ))
        },
        "PUT account/termsandconditions" to { r ->
            data.termsAndConditionsVersion = r.body.s("termsAndConditionsVersion")?.takeIf { it.isNotBlank() } ?: bad()
            json(emptyMap<String, Any>())
        },
        "POST account/forgotpasscode/finish" to { r ->
            val session = session(r)
            finishForgotPasscode(forgot(r.caller, "FORGOT_PASSCODE_WITHIN_APP")?.takeIf { it.login === session } ?: noSession(), r.body.s("passcode"))
        },
        "PUT account/passcode" to { r ->
            val passcode = r.body.s("newPasscode")
            json(mapOf("changePasscodeStatus" to (passcodeProblem(passcode) ?: "SUCCESS".also { setPasscode(passcode!!) })))
        },
        "POST account/passcode/verify" to { r ->
            val flow = flow(r)
            val ok = isPasscode(r.body.s("passcode"))
            // the app's only word on its fingerprint setting: an accepted check turns the device's fingerprint login over
            if (ok && flow == "CHANGE_BIOMETRICS_SETTINGS") state.devices[session(r).deviceId]?.let {
                it.biometricsId = if (it.biometricsId == null) UUID.randomUUID().toString() else null
            }
            json(mapOf("verifyPasscodeStatus" to if (ok) "SUCCESS" else "FAILED"))
        },

        // account: changes that take effect after their OTP
        "POST account/address/search" to { r ->
            val postcode = r.body.s("postcode")?.filter { !it.isWhitespace() }?.uppercase() ?: bad()
            json(mapOf("addresses" to data.addressBook.filter { it.address.postcode?.filter { c -> !c.isWhitespace() }?.uppercase() == postcode }
                .map { mapOf("key" to it.key, "stringRepresentation" to (addressLines(it.address) + listOfNotNull(it.address.postcode)).joinToString(", ")) }))
        },
        "POST account/address/search/details" to { r ->
            val entry = data.addressBook.firstOrNull { it.key == r.body.s("key") }
            json(if (entry == null) emptyMap() else mapOf("address" to entry.address, "status" to "SUCCESS"))
        },
        "PUT account/address" to { r ->
            val address = r.body.o("newAddress")?.let { gson.fromJson(it, Address::class.java) } ?: bad()
            if (address.postcode.isNullOrBlank() || (address.street.isNullOrBlank() && address.propertyName.isNullOrBlank())) bad()
            pend("UPDATE_ADDRESS") { customer.address = address }
            json(emptyMap<String, Any>())
        },
        "PUT account/homephonenumber" to { r ->
            val phone = phone(r.body.s("newHomePhoneNumber"))
            pend("UPDATE_HOME_PHONE_NUMBER") { customer.homePhoneNumber = phone }
            json(emptyMap<String, Any>())
        },
        "PUT account/mobilephonenumber" to { r ->
            val phone = phone(r.body.s("newMobilePhoneNumber"))
            pend("UPDATE_MOBILE_PHONE_NUMBER") { customer.mobilePhoneNumber = phone }
            json(emptyMap<String, Any>())
        },
        "PUT account/emailaddress" to { r ->
            val email = r.body.s("newEmailAddress")?.trim()?.takeIf { EMAIL.matches(it) } ?: bad()
            pend("UPDATE_EMAIL_ADDRESS") { customer.emailAddress = email }
            json(emptyMap<String, Any>())
        },
        "POST account/message" to { r ->
            val subject = r.body.s("subject")?.takeIf { it.isNotBlank() } ?: bad()
            state.messages.add(subject to (r.body.s("message")?.takeIf { it.isNotBlank() } ?: bad()))
            json(emptyMap<String, Any>())
        },

        // account: spend alerts, marketing, consent, account number
        "GET account/notification/settings" to { _ -> json(mapOf("spendAlertSettings" to data.spendAlertSettings)) },
        "PUT account/notification/settings" to { r ->
            val settings = r.body.o("spendAlertSettings")?.let { gson.fromJson(it, SpendAlertSettings::class.java) } ?: bad()
            val limit = settings.purchaseAmount?.amountInCents
            // the app's own minimum for the purchase amount is 50.00
            if (settings.spendAlertsEnabled == null || (limit != null && limit < 5000)) bad()
            data.spendAlertSettings = settings
            json(emptyMap<String, Any>())
        },
        "GET account/marketing/settings" to { _ -> json(mapOf("marketingSettings" to data.marketingSettings)) },
        "PATCH account/marketing/settings" to { r ->
            val setting = r.body.o("updateMarketingSetting")?.o("marketingSetting") ?: bad()
            val enabled = setting.b("enabled") ?: bad()
            if (!data.marketingSettings.editable) bad()
            data.marketingSettings.segments.filter { it.allowed }.flatMap { it.allowedMarketingSettings }
                .filter { it.name == setting.s("name") }.ifEmpty { bad() }.forEach { it.enabled = enabled }
            json(emptyMap<String, Any>())
        },
        "GET account/consent" to { _ -> json(mapOf("batchConsent" to data.batchConsent)) },
        "POST account/consent" to { r ->
            val consent = r.body.o("batchConsent")?.takeIf { it.b("inAppMarketing") != null && it.b("pushNotifications") != null } ?: bad()
            data.batchConsent = gson.fromJson(consent, BatchConsent::class.java)
            json(emptyMap<String, Any>())
        },
        "GET account/number" to { _ ->
            val hash = MessageDigest.getInstance("SHA-256").digest(customer.administrativeAccountNumber.toByteArray())
            json(mapOf("hashedAccountNumber" to hash.joinToString("") { "%02x".format(it) }))
        },

        // account: direct debit and bank lookup
        "GET account/directdebit/settings" to { _ ->
            json(mapOf("minimumAmount" to money(data.directDebitMinimumInCents), "maximumAmount" to money(account.creditLimitInCents)))
        },
        "GET account/directdebit" to { _ -> json(mapOf("directDebitData" to data.directDebit)) },
        "PUT account/directdebit/enable" to { _ -> (data.directDebit ?: bad()).directDebitEnabled = true; json(emptyMap<String, Any>()) },
        "PUT account/directdebit/disable" to { _ -> (data.directDebit ?: bad()).directDebitEnabled = false; json(emptyMap<String, Any>()) },
        "POST account/directdebit" to ::setDirectDebit,
        "POST account/bank/search" to { r ->
            val bank = data.banks.firstOrNull { it.sortCode == digits(r.body.s("sortCode")) }
            json(when {
                bank == null -> mapOf("status" to "NO_RESULT")
                !ACCOUNT_NUMBER.matches(r.body.s("accountNumber").orEmpty()) -> mapOf("status" to "ACCOUNTNUMBER_NOT_FOUND")
                else -> gson.toJsonTree(bank).asJsonObject.apply {
                    addProperty("status", "SUCCESS")
                    addProperty("accountNumberValidForSortCode", true)
                    addProperty("stringRepresentation", listOfNotNull(bank.organisation, bank.street, bank.town, bank.postcode).joinToString(", "))
                }
            })
        },

        // account: money transfer and balance transfer
        "GET account/moneytransfer/settings" to { _ -> transferSettings(data.moneyTransfer) },
        "POST account/accountholdername/validate" to { r ->
            json(mapOf("validateAccountHolderNameStatus" to if (isHolder(r.body.s("accountHolderName"))) "SUCCESS" else "FAILED"))
        },
        "POST account/moneytransfer" to { r ->
            val number = r.body.s("bankAccountNumber").orEmpty()
            if (!isHolder(r.body.s("accountHolderName")) || !ACCOUNT_NUMBER.matches(number) || data.banks.none { it.sortCode == digits(r.body.s("sortCode")) }) bad()
            val transfer = transfer(data.moneyTransfer, r.body, "CASH", "MONEY TRANSFER TO ****" + number.takeLast(4))
            if (transfer.first > available()) bad()
            transfer.second()
            state.transfers.add(r.body)
            json(emptyMap<String, Any>())
        },
        "GET account/balancetransfer/settings" to { _ -> transferSettings(data.balanceTransfer) },
        "POST account/balancetransfer" to { r ->
            val transfers = r.body.get("balanceTransfers")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it as? JsonObject ?: bad() }
            if (transfers.isNullOrEmpty()) bad()
            val checked = transfers.map { t ->
                val number = t.s("cardNumber").orEmpty()
                val issuer = t.s("cardIssuer")?.takeIf { it.isNotBlank() } ?: bad()
                if (!Regex("[0-9]{16}").matches(number) || data.cards.any { it.cardNumber == number }) bad()
                transfer(data.balanceTransfer, t, "CARD", "BALANCE TRANSFER FROM ${issuer.uppercase()} ****" + number.takeLast(4))
            }
            if (checked.sumOf { it.first } > available()) bad()
            checked.forEach { it.second() }
            state.transfers.add(r.body)
            json(emptyMap<String, Any>())
        },

        // flex plans (FlexApi)
        "PUT account/flex/spend" to { r -> json(mapOf("calculations" to calculations(flexable(r.body).sumOf { it.amountInCents }))) },
        "PUT account/flex/CARD/calculate" to { r -> json(mapOf("calculations" to calculations(flexAmount(r.body, account.canCardFlex)))) },
        "PUT account/flex/CASH/calculate" to { r -> json(mapOf("calculations" to calculations(flexAmount(r.body, account.canCashFlex)))) },
        "POST account/flex/spend" to { r ->
            val term = term(r.body)
            val txs = flexable(r.body)
            txs.forEach { it.flexed = true }
            addLoan(txs.sumOf { it.amountInCents }, term)
            json(emptyMap<String, Any>())
        },
        "PUT account/flex/renegotiate" to { r -> json(mapOf("calculations" to calculations(renegotiable(r.body).remainingPaymentAmount?.amountInCents ?: 0))) },
        "POST account/flex/renegotiate" to { r ->
            val term = term(r.body)
            val loan = renegotiable(r.body)
            loan.status = "REFLEXED"
            loan.showBadge = true
            addLoan(loan.remainingPaymentAmount?.amountInCents ?: 0, term, loan.planId, ((loan.planSeq.toIntOrNull() ?: 1) + 1).toString())
            json(emptyMap<String, Any>())
        },
        "PUT account/flex/cancel" to { r ->
            val loan = loan(r.body)?.takeIf { it.status == "NEW" || it.status == "ACTIVE" } ?: bad()
            loan.status = "CANCELLED"
            loan.showBadge = true
            json(emptyMap<String, Any>())
        },
        "GET account/flex" to { _ ->
            val (active, history) = data.flexLoans.partition { it.status == "NEW" || it.status == "ACTIVE" }
            json(mapOf("active" to active, "history" to history))
        },
        "GET account/flex/spend" to { _ ->
            json(mapOf("transactions" to flexTransactions().map {
                mapOf("id" to it.id, "amount" to money(it.amountInCents), "date" to it.date, "description" to it.description)
            }))
        }
    )

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) {
        try {
            answer(request)
        } catch (answer: Answer) {
            answer.response
        }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty().substringBefore('?')
        if (!path.startsWith(BASE_PATH)) notFound()
        val segments = path.removePrefix(BASE_PATH).split('/')
        val route = request.method + " " + segments.joinToString("/") { if (it.toIntOrNull() != null) "#" else it }
        val handler = routes[route] ?: notFound()
        // maintenance: system/status reports it, system/configuration still answers, every other call is refused with it
        data.systemStatus.maintenance?.let { if (segments[0] != "system") return json(mapOf("maintenance" to it), "423 Locked") }
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) JsonObject() else try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            bad()
        }
        val r = Request(segments.mapNotNull { it.toIntOrNull() }, body, caller(request))
        if (route !in open) session(r)
        return handler(r)
    }

    // ---- answers

    private fun json(body: Any?, status: String = "200 OK"): MockResponse =
        MockResponse().setStatus("HTTP/1.1 $status").setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun refuse(status: String): Nothing = throw Answer(json(emptyMap<String, Any>(), status))
    private fun noSession(): Nothing = refuse("401 No sessionId")
    private fun bad(): Nothing = refuse("400 Bad Request")
    private fun notFound(): Nothing = refuse("404 Not Found")

    private fun money(cents: Long, credit: Boolean = false) = Money().also {
        it.amountInCents = cents
        it.signCode = if (credit) "CR" else ""
    }

    /** A balance-like amount: a negative value is a credit ("CR"). */
    private fun amount(cents: Long) = money(Math.abs(cents), cents < 0)

    private fun JsonObject.s(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.b(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
    private fun JsonObject.l(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
    private fun JsonObject.o(key: String): JsonObject? = get(key) as? JsonObject

    // ---- callers and sessions

    private fun caller(request: RecordedRequest): Caller {
        val jwt = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.let {
            try { SignedJWT.parse(it.removePrefix("Bearer ")) } catch (e: Exception) { null }
        }
        val claims = try { jwt?.jwtClaimsSet } catch (e: Exception) { null }
        val key = claims?.subject?.let { state.devices[it]?.key }
        val fresh = claims?.expirationTime?.after(Date()) ?: true
        val verified = key != null && fresh && try { jwt!!.verify(RSASSAVerifier(key)) } catch (e: Exception) { false }
        return Caller(claims?.subject, claim(claims, "sessionId"), verified, claims, request.getHeader("preamble-sessionId"))
    }

    private fun claim(claims: JWTClaimsSet?, name: String): String? = try { claims?.getStringClaim(name) } catch (e: Exception) { null }

    /** The login session of a verified JWT: the one its sessionId names (or the one its verify session was opened in), else its device's. */
    private fun loginOf(caller: Caller): LoginSession? {
        if (!caller.verified) return null
        val session = if (caller.sid != null) state.sessions[caller.sid] ?: state.verifySessions[caller.sid]?.login else state.devices[caller.sub]?.session
        return session?.takeIf { it.deviceId == caller.sub && state.sessions[it.id] === it }
    }

    /** The caller's active login session, kept alive by this call; one left five minutes without a call has ended. */
    private fun session(r: Request): LoginSession {
        val session = loginOf(r.caller)?.takeIf { it.active } ?: noSession()
        val now = System.currentTimeMillis()
        if (now - session.lastCall >= 300_000L) noSession()
        return session.also { it.lastCall = now }
    }

    private fun registration(r: Request): VerifySession =
        r.caller.preamble?.let { state.verifySessions[it] }?.takeIf { it.flow == "REGISTER" } ?: noSession()

    /** The forgot-passcode verify session a JWT belongs to: the one its sessionId names, else its device's latest. */
    private fun forgot(caller: Caller, flow: String): VerifySession? {
        val device = caller.sub ?: return null
        val verify = caller.sid?.let { state.verifySessions[it] } ?: state.verifySessions.values.lastOrNull { it.deviceId == device }
        return verify?.takeIf { it.flow == flow && it.deviceId == device }
    }

    /** Whose OTP this is: the verify session for registration and forgot passcode, else the login session. */
    private fun owner(r: Request, flow: String): String = when (flow) {
        "REGISTER" -> registration(r)
        "FORGOT_PASSCODE" -> forgot(r.caller, flow) ?: noSession()
        "FORGOT_PASSCODE_WITHIN_APP" -> session(r).let { s -> forgot(r.caller, flow)?.takeIf { it.login === s } ?: noSession() }
        else -> null
    }?.id ?: session(r).id

    private fun flow(r: Request): String = r.body.s("flow")?.takeIf { it in FLOWS } ?: bad()

    private fun newSession(device: Device): LoginSession {
        device.session?.let { state.sessions.remove(it.id) }
        return LoginSession(UUID.randomUUID().toString(), device.id).also {
            state.sessions[it.id] = it
            device.session = it
        }
    }

    private fun blockReclass() = mapOf(
        "brandCode" to customer.brandCode, "blockReclassCode" to customer.blockReclassCode, "blockReclassType" to customer.blockReclassType
    )

    // ---- users

    private fun verifyCard(r: Request): MockResponse {
        val b = r.body
        val flow = b.s("flow")
        val login = if (flow == "FORGOT_PASSCODE_WITHIN_APP") session(r) else null
        val number = b.s("creditCardNumber").orEmpty().filter { !it.isWhitespace() }
        val card = data.cards.firstOrNull { it.cardNumber == number }
        fun answer(status: String, sessionId: String = "") = json(mapOf(
            "sessionId" to sessionId, "verifyCardStatus" to status, "brandCode" to customer.brandCode,
            "notAllowedReason" to if (status == "NOT_ALLOWED") blockReclass() else null
        ))
        return when {
            flow !in setOf("REGISTER", "FORGOT_PASSCODE", "FORGOT_PASSCODE_WITHIN_APP") || b.s("hashedDeviceId").isNullOrBlank() -> answer("FAILED")
            card == null -> answer("INVALID_DATA")
            flow == "REGISTER" && (b.s("expiryDate") != card.expiryDate || b.s("dateOfBirth") != customer.dateOfBirth) -> answer("INVALID_DATA")
            flow != "REGISTER" && !customer.registered -> answer("USER_NOT_REGISTERED")
            customer.blockReclassType != null -> answer("NOT_ALLOWED")
            else -> {
                val device = b.s("hashedDeviceId")!!
                state.verifySessions.values.removeAll { it.deviceId == device }
                val verify = VerifySession(UUID.randomUUID().toString(), flow!!, device, b.s("termsAndConditionsVersion").orEmpty(), login)
                state.verifySessions[verify.id] = verify
                answer("SUCCESS", verify.id)
            }
        }
    }

    private fun finishRegistration(r: Request): MockResponse {
        val verify = registration(r)
        val b = r.body
        fun answer(status: String, session: LoginSession? = null, biometricsId: String? = null) = json(mapOf(
            "registrationStatus" to status, "sessionId" to (session?.id ?: ""), "biometricsId" to biometricsId,
            "customerName" to customer.customerName, "notAllowedReason" to if (status == "REGISTRATION_NOT_ALLOWED") blockReclass() else null
        ))
        val key = try { RSAKey.parse(b.s("rsaPublicJWK")).toPublicJWK() } catch (e: Exception) { null }
        val deviceId = b.s("hashedDeviceId")?.takeIf { it.isNotBlank() }
        if (!verify.otpVerified || key == null || deviceId == null) return answer("ERROR")
        if (customer.blockReclassType != null) return answer("REGISTRATION_NOT_ALLOWED")
        val passcode = b.s("passcode")
        if (!isPasscode(passcode)) {
            // an existing passcode is kept unless the customer chose a new one
            if (customer.passcode != null && b.b("passcodeChanged") != true) return answer("INVALID_PASSCODE")
            passcodeProblem(passcode)?.let { return answer("PASSCODE_$it") }
            setPasscode(passcode!!)
        }
        b.s("emailAddress")?.trim()?.takeIf { EMAIL.matches(it) }?.let { customer.emailAddress = it }
        if (verify.tacVersion.isNotBlank()) data.termsAndConditionsVersion = verify.tacVersion
        customer.registered = true
        state.verifySessions.remove(verify.id)
        state.devices[deviceId]?.session?.let { state.sessions.remove(it.id) }
        val device = Device(deviceId, key, if (b.b("biometricsEnabled") == true) UUID.randomUUID().toString() else null)
        state.devices[deviceId] = device
        return answer("SUCCESS", newSession(device), device.biometricsId)
    }

    private fun login(r: Request): MockResponse {
        val caller = r.caller
        val device = caller.sub?.let { state.devices[it] }
        fun answer(status: String, session: LoginSession? = null) = json(mapOf(
            "sessionId" to session?.id, "brandCode" to customer.brandCode, "loginStatus" to status,
            "notAllowedReason" to if (status == "NOT_ALLOWED") blockReclass() else null,
            "termsAndConditionsVersion" to data.termsAndConditionsVersion, "biometricsId" to session?.let { device?.biometricsId }
        ))
        if (device == null || !customer.registered) return answer("NOT_REGISTERED")
        if (!caller.verified) return answer("FAILED")
        if (customer.blockReclassType != null) return answer("NOT_ALLOWED")
        val credential = claim(caller.claims, "credential")
        val accepted = when (claim(caller.claims, "loginType")) {
            "PASSCODE" -> isPasscode(credential)
            "BIOMETRICS" -> credential != null && credential == device.biometricsId
            else -> false
        }
        if (!accepted) return answer("FAILED")
        // with fingerprint login on, each login brings a new id: the one the next fingerprint login sends
        device.biometricsId = device.biometricsId?.let { UUID.randomUUID().toString() }
        return answer("SUCCESS", newSession(device))
    }

    private fun finishForgotPasscode(verify: VerifySession, passcode: String?): MockResponse {
        val status = when {
            !customer.registered -> "USER_NOT_REGISTERED"
            !verify.otpVerified -> "FAILED"
            else -> passcodeProblem(passcode) ?: "SUCCESS".also {
                setPasscode(passcode!!)
                state.verifySessions.remove(verify.id)
                // the app goes on signing with the card check's session id: after an in-app reset it stands for the login session
                verify.login?.let { state.sessions[verify.id] = it }
            }
        }
        return json(mapOf("changePasscodeStatus" to status))
    }

    private fun isPasscode(passcode: String?) = passcode != null && passcode == customer.passcode

    /** INVALID_FORMAT (not 6 digits) or RECENTLY_USED (the current one or one of the last three), else null. */
    private fun passcodeProblem(passcode: String?): String? = when {
        passcode == null || !Regex("[0-9]{6}").matches(passcode) -> "INVALID_FORMAT"
        passcode == customer.passcode || passcode in customer.passcodeHistory -> "RECENTLY_USED"
        else -> null
    }

    private fun setPasscode(passcode: String) {
        customer.passcode?.let { customer.passcodeHistory.add(0, it) }
        while (customer.passcodeHistory.size > 3) customer.passcodeHistory.removeAt(customer.passcodeHistory.lastIndex)
        customer.passcode = passcode
    }

    // ---- otp

    private fun sendOtp(r: Request): MockResponse {
        val flow = flow(r)
        val key = owner(r, flow) + "/" + flow
        val mobile = customer.mobilePhoneNumber?.takeIf { it.isNotBlank() }
        val sends = (state.otps[key]?.sends ?: 0) + 1
        val status = when {
            mobile == null -> "FAILED"
            sends > data.otp.maxSends -> "TOO_MANY_ATTEMPTS"
            else -> "SUCCESS"
        }
        if (status == "SUCCESS") {
            val code = "%06d".format(random.nextInt(1_000_000))
            state.otps[key] = Otp(code, System.currentTimeMillis(), data.otp.retries, sends)
            state.lastSms = Sms(mobile!!, flow, code)
        }
        return json(mapOf("sendOtpStatus" to status))
    }

    private fun verifyOtp(r: Request): MockResponse {
        val flow = flow(r)
        val owner = owner(r, flow)
        val otp = state.otps[owner + "/" + flow]
        val code = r.body.s("otp").orEmpty()
        val status = when {
            otp == null -> "FAILED"
            otp.retriesLeft <= 0 -> "TOO_MANY_ATTEMPTS"
            !Regex("[0-9]{6}").matches(code) || System.currentTimeMillis() - otp.sentAt > data.otp.validSeconds * 1000 -> "INVALID"
            code != otp.code -> "FAILED".also { otp.retriesLeft-- }
            else -> "SUCCESS"
        }
        if (status == "SUCCESS") {
            state.otps.remove(owner + "/" + flow)
            state.verifySessions[owner]?.otpVerified = true
            state.pending.remove(flow)?.invoke()
        }
        return json(mapOf(
            "verifyOtpStatus" to status, "numberOfVerificationRetriesLeft" to (otp?.retriesLeft ?: 0),
            "emailAddress" to if (flow == "REGISTER" && status == "SUCCESS") customer.emailAddress else null,
            "passcodeAvailable" to if (flow == "REGISTER" && status == "SUCCESS") customer.passcode != null else null
        ))
    }

    /** A change that takes effect when the OTP of [flow] is verified (the last one sent wins, unless [add]). */
    private fun pend(flow: String, add: Boolean = false, change: () -> Unit) {
        val before = if (add) state.pending[flow] else null
        state.pending[flow] = { before?.invoke(); change() }
    }

    // ---- cards

    private fun card(r: Request): CardData = data.cards.firstOrNull { it.id == r.ids[0] } ?: notFound()

    private fun newCardNumber(old: String): String {
        val body = old.take(12) + "%03d".format(random.nextInt(1000))
        val sum = body.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 0) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum()
        return body + ((10 - sum % 10) % 10)
    }

    private fun setOnlinePaymentCode(r: Request): MockResponse {
        val card = card(r)
        val code = r.body.s("newOnlinePaymentCode").orEmpty()
        val (year, month, day) = customer.dateOfBirth.split("-")
        val status = when {
            !Regex("[0-9]{5}").matches(code) -> "INVALID_FORMAT"
            code == card.onlinePaymentCode || code in card.onlinePaymentCodeHistory -> "RECENTLY_USED"
            listOf(year, day + month, month + day).any { it in code } -> "CONTAINS_DATE_OF_BIRTH"
            else -> "SUCCESS".also {
                pend("SET_ONLINE_PAYMENT_CODE") {
                    card.onlinePaymentCode?.let { card.onlinePaymentCodeHistory.add(0, it) }
                    card.onlinePaymentCode = code
                }
            }
        }
        return json(mapOf("setOnlinePaymentCodeStatus" to status))
    }

    // ---- overview

    private fun systemDate(): LocalDate = data.configuration.systemDate?.let { LocalDate.parse(it.substring(0, 10)) } ?: LocalDate.now()

    private fun available() = maxOf(0, account.creditLimitInCents - account.balanceInCents)

    private fun cycle(r: Request): Cycle = data.cycles.firstOrNull { it.cycle == r.ids[0] } ?: notFound()

    /** A one-page PDF of the statement, written from the transactions of its cycle. */
    private fun statementPdf(r: Request): MockResponse {
        val statement = data.statements.firstOrNull { it.id == r.ids[0] } ?: notFound()
        val cycle = data.cycles.firstOrNull { it.cycle == statement.cycle }
        val txs = data.transactions.filter { it.cycle == statement.cycle }.sortedBy { it.date }
        val pounds = { cents: Long -> "£" + BigDecimal.valueOf(cents, 2).toPlainString() }
        val lines = listOf("Statement ${statement.title}", customer.correspondenceName, "Card ending ${data.cards.first().cardNumber.takeLast(4)}",
            "Period ${cycle?.startDate} to ${cycle?.endDate}", "") +
            txs.map { "${it.date}  ${it.description}  ${pounds(it.amountInCents)}${if (it.credit) " CR" else ""}" }
        val text = "BT /F1 11 Tf 50 790 Td 15 TL\n" + lines.joinToString("") {
            "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '\n"
        } + "ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream"
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return MockResponse().setHeader("Content-Type", "application/pdf")
            .setBody(okio.Buffer().write(pdf.toString().toByteArray(Charsets.ISO_8859_1)))
    }

    // ---- account

    private fun join(separator: String, vararg parts: String?) = parts.filter { !it.isNullOrBlank() }.joinToString(separator)

    private fun addressLines(a: Address) = listOf(
        join(", ", a.apartment, a.propertyName), join(" ", a.propertyNumber, a.street), join(", ", a.district, a.town), a.county.orEmpty()
    ).filter { it.isNotBlank() }

    private fun phone(value: String?): String = value?.filter { !it.isWhitespace() }?.takeIf { PHONE.matches(it) } ?: bad()

    private fun digits(value: String?) = value.orEmpty().filter { it.isDigit() }

    /** A money or balance transfer goes to the customer's own account or card: the holder's name has to carry the surname. */
    private fun isHolder(name: String?) = name != null && customer.surname.isNotBlank() && name.contains(customer.surname, ignoreCase = true)

    private fun setDirectDebit(r: Request): MockResponse {
        val b = r.body
        val type = b.s("paymentAmount")?.takeIf { it in setOf("MinimumAmount", "FixedAmount", "MaximumAmount", "RecommendedAmount") } ?: bad()
        val cents = b.l("paymentInCents")
        val name = b.s("accountName")?.takeIf { it.isNotBlank() } ?: bad()
        val number = b.s("accountNumber").orEmpty()
        val sortCode = digits(b.s("sortCode"))
        if (type == "FixedAmount" && (cents == null || cents < data.directDebitMinimumInCents || cents > account.creditLimitInCents)) bad()
        val before = data.directDebit
        // an edit that keeps the account sends neither account number nor sort code
        val keep = before != null && b.s("accountNumber") == null && b.s("sortCode") == null
        if ((type == "RecommendedAmount" && !data.recommendedPaymentAvailable) || (!keep && (!ACCOUNT_NUMBER.matches(number) || data.banks.none { it.sortCode == sortCode }))) bad()
        data.directDebit = DirectDebitData().apply {
            paymentAmount = type
            paymentInCents = if (type == "FixedAmount") cents!!.toInt() else null
            accountName = name
            // as long as the numbers they stand for: the app checks their lengths when the mandate is edited
            maskedAccountNumber = if (keep) before!!.maskedAccountNumber else "****" + number.takeLast(4)
            maskedSortCode = if (keep) before!!.maskedSortCode else "****" + sortCode.takeLast(2)
            directDebitEnabled = true
            recommendedPaymentAvailable = data.recommendedPaymentAvailable
        }
        return json(mapOf("status" to when {
            before == null -> "NEW"
            before.directDebitEnabled == false -> "REINSTATED"
            else -> "CHANGED"
        }))
    }

    private fun transferSettings(rules: TransferRules) = json(mapOf(
        "fee" to rules.fee, "minimumFee" to rules.minimumFee, "minimumAmount" to money(rules.minimumAmountInCents),
        "creditLimit" to money(account.creditLimitInCents), "available" to money(available())
    ))

    /** Checks one transfer; returns what it costs (amount + fee) and what books it (balance, transactions, flex plan). */
    private fun transfer(rules: TransferRules, b: JsonObject, flexType: String, description: String): Pair<Long, () -> Unit> {
        val amount = b.l("amountInCents")?.takeIf { it >= rules.minimumAmountInCents } ?: bad()
        val fee = maxOf(
            ceil(amount * rules.fee.toBigDecimal().toDouble() / 100).toLong(),
            rules.minimumFee.toBigDecimal().movePointRight(2).toLong()
        )
        val flex = b.o("flex")?.let { f ->
            if (!(if (flexType == "CASH") account.canCashFlex else account.canCardFlex)) bad()
            val flexAmount = f.l("amountInCents")?.takeIf { it in 1..amount } ?: bad()
            flexAmount to term(f)
        }
        return (amount + fee) to {
            account.balanceInCents += amount + fee
            listOf(description to amount, "$description FEE" to fee).forEach { (text, cents) ->
                data.transactions.add(Tx().also {
                    it.id = (data.transactions.maxOfOrNull { t -> t.id } ?: 0) + 1
                    it.type = "PENDING"
                    it.description = text
                    it.amountInCents = cents
                    it.date = systemDate().toString()
                })
            }
            flex?.let { (principal, term) -> addLoan(principal, term) }
        }
    }

    // ---- flex

    private fun term(b: JsonObject): Int = b.l("loanTermInMonths")?.toInt()?.takeIf { it in data.flex.terms } ?: bad()

    private fun flexAmount(b: JsonObject, allowed: Boolean): Long = if (allowed) b.l("amountInCents")?.takeIf { it > 0 } ?: bad() else bad()

    /** Purchases that can still go into a spend-flex plan. */
    private fun flexTransactions() = if (!account.canCreateSpendFlex) emptyList() else data.transactions.filter {
        !it.credit && it.type != "PENDING" && !it.flexed && it.amountInCents >= data.flex.minimumTransactionInCents
    }

    private fun flexable(b: JsonObject): List<Tx> {
        val ids = try { b.get("transactionIds")?.asJsonArray?.map { it.asInt } } catch (e: Exception) { null }
        if (ids.isNullOrEmpty()) bad()
        val eligible = flexTransactions()
        return ids.distinct().map { id -> eligible.firstOrNull { it.id == id } ?: bad() }
    }

    private fun monthly(principal: Long, months: Int): Long {
        val rate = Math.pow(1 + data.flex.annualPercentageRate / 100, 1.0 / 12) - 1
        return if (rate == 0.0) ceil(principal.toDouble() / months).toLong()
        else ceil(principal * rate / (1 - Math.pow(1 + rate, -months.toDouble()))).toLong()
    }

    private fun calculations(principal: Long) = data.flex.terms.map { months ->
        val monthly = monthly(principal, months)
        mapOf(
            "loanTermInMonths" to months, "totalAmountWithoutFees" to money(principal), "totalFees" to money(monthly * months - principal),
            "totalPayableAmount" to money(monthly * months), "monthlyPaymentAmount" to money(monthly),
            "annualPercentageRate" to data.flex.annualPercentageRate
        )
    }

    private fun loan(b: JsonObject): FlexLoan? = data.flexLoans.firstOrNull { it.planId == b.s("planId") && it.planSeq == b.s("planSeq") }

    private fun renegotiable(b: JsonObject): FlexLoan =
        loan(b)?.takeIf { it.status == "ACTIVE" && account.canRenegotiate && data.configuration.canRenegotiateFlex } ?: bad()

    private fun addLoan(principal: Long, months: Int, planId: String? = null, planSeq: String = "1") {
        val monthly = monthly(principal, months)
        data.flexLoans.add(FlexLoan().also {
            it.planId = planId ?: "FLX" + ((data.flexLoans.maxOfOrNull { l -> digits(l.planId).toIntOrNull() ?: 0 } ?: 1000) + 1)
            it.planSeq = planSeq
            it.firstPaymentDate = LocalDate.parse(account.paymentDueDate).plusMonths(1).toString()
            it.totalTermsInMonths = months
            it.billedTermsInMonths = 0
            it.remainingTermsInMonths = months
            it.showBadge = true
            it.status = "NEW"
            it.monthlyPaymentAmount = money(monthly)
            it.remainingPaymentAmount = money(monthly * months)
            it.totalPaidAmount = money(0)
        })
    }
}
