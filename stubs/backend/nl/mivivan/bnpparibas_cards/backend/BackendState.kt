/*
 * Part of the replacement of the bank server for the tests and the start (stubs/backend).
 * The server's state: the seed read from stubs/backend/data.json, and what a run adds to it (verify-card
 * sessions, devices, login sessions, OTPs, changes waiting for their OTP). Field names equal the JSON keys.
 */
package nl.mivivan.bnpparibas_cards.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.nimbusds.jose.jwk.RSAKey
import java.io.File

class Money {
    var amountInCents: Long = 0
    var currencySymbol = "£"
    var currencyISOCode = "GBP"
    var signCode = ""
}

class Maintenance {
    var active: Boolean? = null
    var title: String? = null
    var message: String? = null
}

class ForcedUpdate {
    var startDate: String? = null
    var version: String? = null
}

class SystemStatus {
    var maintenance: Maintenance? = null
    var forcedUpdate: ForcedUpdate? = null
}

class Configuration {
    var blackBoxIdCheck = true
    var systemDate: String? = null
    var canRenegotiateFlex = true
}

class Address {
    var propertyName: String? = null
    var propertyNumber: String? = null
    var street: String? = null
    var apartment: String? = null
    var town: String? = null
    var district: String? = null
    var country: String? = null
    var county: String? = null
    var postcode: String? = null
}

class Customer {
    var customerName = ""
    var correspondenceName = ""
    var surname = ""
    var dateOfBirth = ""
    var brandCode = ""
    var emailAddress: String? = null
    var mobilePhoneNumber: String? = null
    var homePhoneNumber: String? = null
    var address = Address()
    var administrativeAccountNumber = ""
    var disabledFunctionality = mutableListOf<String>()
    var blockReclassCode: String? = null
    var blockReclassType: String? = null
    var registered = false
    var passcode: String? = null
    var passcodeHistory = mutableListOf<String>()
}

class CardData {
    var id = 0
    var cardHolderName = ""
    var cardNumber = ""
    var expiryDate = ""
    var cardType = ""
    var disabledFunctionality = mutableListOf<String>()
    var activated = false
    var enabled = true
    var onlinePaymentCode: String? = null
    var onlinePaymentCodeHistory = mutableListOf<String>()
    var onlinePaymentsEnabled = false
}

class Loyalty {
    var loyaltyNumber: String? = null
    var balance: Double? = null
    var balanceMonth: Double? = null
    var loyaltyType: String? = null
    var showLoyaltyProgressBar: Boolean? = null
    var anniversarySpendNeeded: Float? = null
    var anniversaryPurchaseSpend: Float? = null
}

class Account {
    var creditLimitInCents = 0L
    var balanceInCents = 0L
    var statementBalanceInCents = 0L
    var minimumPaymentInCents = 0L
    var pendingCreditInCents = 0L
    var paymentDueDate = ""
    var paymentMinimumAmountInCents = 100L
    var paymentsEnabled = true
    var showFlexFeature = false
    var canCardFlex = false
    var canCashFlex = false
    var canCreateSpendFlex = false
    var canRenegotiate = false
    var loyalty: Loyalty? = null
}

class Cycle {
    var cycle = 0
    var startDate = ""
    var endDate = ""
    var existingB2KCycle = true
}

class Tx {
    var id = 0
    var type = "TRANSACTION"
    var summary = "Other"
    var description = ""
    var amountInCents = 0L
    var credit = false
    var date = ""
    var cycle = 0
    var paymentReceived = false
    var referenceNumber: String? = null
    var foreignAmount: Money? = null
    var exchangeRate: String? = null
    var flexed = false
}

class StatementData {
    var id = 0
    var title = ""
    var cycle = 0
}

class PurchaseTypeAlertSettings {
    var cashPoint: Boolean? = null
    var online: Boolean? = null
    var overThePhone: Boolean? = null
}

class SpendAlertSettings {
    var spendAlertsEnabled: Boolean? = null
    var purchaseAmount: Money? = null
    var foreignSpendAlertsEnabled: Boolean? = null
    var purchaseTypeAlertSettings: PurchaseTypeAlertSettings? = null
}

class MarketingSetting {
    var name = ""
    var enabled = false
}

class MarketingSegment {
    var segment = 0
    var allowed = false
    var allowedMarketingSettings = mutableListOf<MarketingSetting>()
}

class MarketingSettings {
    var editable = false
    var segments = mutableListOf<MarketingSegment>()
}

class BatchConsent {
    var inAppMarketing = false
    var pushNotifications = false
}

class DirectDebitData {
    var paymentAmount: String? = null
    var paymentInCents: Int? = null
    var accountName: String? = null
    var maskedAccountNumber: String? = null
    var maskedSortCode: String? = null
    var directDebitEnabled: Boolean? = null
    var recommendedPaymentAvailable: Boolean? = null
}

class TransferRules {
    var fee = ""
    var minimumFee = ""
    var minimumAmountInCents = 0L
}

class FlexRules {
    var terms = mutableListOf<Int>()
    var annualPercentageRate = 0.0
    var minimumTransactionInCents = 0L
}

class FlexLoan {
    var planId = ""
    var planSeq = ""
    var firstPaymentDate: String? = null
    var totalTermsInMonths = 0
    var billedTermsInMonths: Int? = null
    var remainingTermsInMonths: Int? = null
    var showBadge = false
    var status = "NEW"
    var monthlyPaymentAmount: Money? = null
    var remainingPaymentAmount: Money? = null
    var totalPaidAmount: Money? = null
}

class AddressEntry {
    var key = ""
    var address = Address()
}

class Bank {
    var sortCode = ""
    var ownerBankShortName: String? = null
    var fullBranchTitle: String? = null
    var organisation: String? = null
    var property: String? = null
    var street: String? = null
    var locality: String? = null
    var town: String? = null
    var county: String? = null
    var postcode: String? = null
}

class OtpRules {
    var retries = 3
    var maxSends = 5
    var validSeconds = 300L
}

class DashboardMessage {
    var message = ""
    var type = ""
}

/** The seed, as data.json holds it; the server changes it in place as requests come. */
class Data {
    var termsAndConditionsVersion = "1"
    var systemStatus = SystemStatus()
    var configuration = Configuration()
    var medalliaToken: String? = null
    var customer = Customer()
    var cardActivationType = "ONLINE"
    var cards = mutableListOf<CardData>()
    var account = Account()
    var cycles = mutableListOf<Cycle>()
    var transactions = mutableListOf<Tx>()
    var statements = mutableListOf<StatementData>()
    var statementMethod = "WEB"
    var paperStatementsReason: String? = null
    var statementsModeEnabled = true
    var spendAlertSettings = SpendAlertSettings()
    var marketingSettings = MarketingSettings()
    var batchConsent: BatchConsent? = null
    var directDebit: DirectDebitData? = null
    var directDebitMinimumInCents = 0L
    var recommendedPaymentAvailable = false
    var moneyTransfer = TransferRules()
    var balanceTransfer = TransferRules()
    var flex = FlexRules()
    var flexLoans = mutableListOf<FlexLoan>()
    var addressBook = mutableListOf<AddressEntry>()
    var banks = mutableListOf<Bank>()
    var otp = OtpRules()
    var dashboardMessages = mutableListOf<DashboardMessage>()
}

/** A verify-card session (users/card/verify): the registration or forgot-passcode flow it opened. */
class VerifySession(val id: String, val flow: String, val deviceId: String, val tacVersion: String, val login: LoginSession?) {
    var otpVerified = false
}

/** A login session: PENDING until users/login/pending confirms it, then active until logout or five minutes without a call. */
class LoginSession(val id: String, val deviceId: String) {
    var active = false
    var lastCall = System.currentTimeMillis()
}

/** A device registered at users/registration/finish: its public key checks the JWTs it signs; it has a biometricsId while fingerprint login is on. */
class Device(val id: String, val key: RSAKey, var biometricsId: String?) {
    var session: LoginSession? = null
}

class Otp(val code: String, val sentAt: Long, var retriesLeft: Int, var sends: Int)

/** One SMS the server sent: a run reads the code here, as a person reads the SMS. */
class Sms(val to: String, val flow: String, val code: String)

class BackendState(dataFile: File) {
    /**
     * Read once at construction and then changed in place, so each new BackendState starts again
     * from the file.
     */
    val data: Data = Gson().fromJson(dataFile.readText(), Data::class.java)
    val verifySessions = mutableMapOf<String, VerifySession>()
    val sessions = mutableMapOf<String, LoginSession>()
    val devices = mutableMapOf<String, Device>()
    val otps = mutableMapOf<String, Otp>()
    /** Changes sent before their OTP (address, phones, email, card activation, online payment code), by flow. */
    val pending = mutableMapOf<String, () -> Unit>()
    val messages = mutableListOf<Pair<String, String>>()
    /** Money and balance transfers booked, as the app sent them (promotion code and flex plan included). */
    val transfers = mutableListOf<JsonObject>()

    /**
     * Both accessors are synchronized because MockWebServer answers requests on its own threads
     * while a test reads lastOtp.
     */
    @get:Synchronized @set:Synchronized
    var lastSms: Sms? = null

    /** The code of the last SMS sent. */
    val lastOtp: String? get() = lastSms?.code

    /** Maintenance for this run: system/status reports it and every other call but system/configuration is refused with it. */
    @Synchronized
    fun setMaintenance(active: Boolean, title: String? = null, message: String? = null) {
        // Turning maintenance off drops the whole object rather than setting active to false, so
        // the old title and message go too.
        data.systemStatus.maintenance = if (!active) null else Maintenance().also {
            it.active = true
            it.title = title
            it.message = message
        }
    }

    /** A forced update to [version] ("x.y.z"); null clears it. */
    @Synchronized
    fun setForcedUpdate(version: String?, startDate: String? = data.configuration.systemDate?.substring(0, 10)) {
        // The default start date keeps the first ten characters of systemDate: a null systemDate
        // leaves it null, and a shorter one throws StringIndexOutOfBoundsException.
        data.systemStatus.forcedUpdate = version?.let { v -> ForcedUpdate().also { it.version = v; it.startDate = startDate } }
    }
}
