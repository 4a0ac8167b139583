/*
 * Declares the Koin dependency graph for the app: shared helper singletons and one factory per
 * screen ViewModel, gathered into the public modules list, which is what gets loaded into Koin.
 * Each single is built once per Koin container and reused. Its constructor argument is fetched
 * with get() when the instance is built, so that type must be registered with Koin or building
 * fails. Helpers in modules marked createdAtStart are built as soon as Koin starts; the others
 * wait until first requested.
 */
package nl.mivivan.bnpparibas_cards

import nl.mivivan.bnpparibas_cards.batch.BatchConsentViewModel
import nl.mivivan.bnpparibas_cards.faq.FaqViewModel
import nl.mivivan.bnpparibas_cards.login.LoginViewModel
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.payment.PaymentViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.AccountSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.OtpSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexCalculationsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexPlanViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.UpdateAddressViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.UpdatePhoneViewModel
import nl.mivivan.bnpparibas_cards.overview.spending.SpendingViewModel
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.SpendAlertsViewModel
import nl.mivivan.bnpparibas_cards.overview.spending.statements.StatementsViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.util.ContextHelper
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.medallia.MedalliaManager
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustConsentManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Lazy single: the tracker is only built the first time something injects it.
 */
private val analyticsModule = module {
    single { AnalyticsTracker(get()) }
}

/**
 * Lazy single, built on first injection like the analytics tracker.
 */
private val oneTrustModule = module {
    single { OneTrustConsentManager(get()) }
}

/**
 * Eager, so a missing dependency for ContextHelper fails at Koin startup rather than on first use.
 */
private val contextUtilModule = module(createdAtStart = true) {
    single { ContextHelper(get()) }
}

// Not part of [modules]; resourceModule provides the same definition.
private val unlistedResourceModule = module(createdAtStart = true) {
    // Since this module is never loaded, this definition never takes effect.
    single { ResourceHelper(get()) }
}

/**
 * createdAtStart = false is Koin's default, so this behaves like the lazy analytics and consent
 * modules.
 */
private val medalliaModule = module(createdAtStart = false) {
    single { MedalliaManager(get()) }
}

/**
 * The ResourceHelper that is actually loaded, built eagerly at startup.
 */
private val resourceModule = module(createdAtStart = true) {
    single { ResourceHelper(get()) }
}

/**
 * Each viewModel entry gives screens a ViewModel tied to their owner's lifecycle; all are built
 * with no arguments, so none receive injected helpers. MainViewModel has no import because it
 * lives in this file's package.
 */
private val viewModelModule = module {
    viewModel { AccountSettingsViewModel() }
    viewModel { ActivateCardViewModel() }
    viewModel { BalanceTransferViewModel() }
    viewModel { BatchConsentViewModel() }
    viewModel { DirectDebitViewModel() }
    viewModel { FaqViewModel() }
    viewModel { FlexCalculationsViewModel() }
    viewModel { FlexPlanViewModel() }
    viewModel { LoginViewModel() }
    viewModel { MarketingSettingsViewModel() }
    viewModel { MoneyTransferViewModel() }
    viewModel { OnlinePaymentCodeViewModel() }
    viewModel { OtpSettingsViewModel() }
    viewModel { PaymentViewModel() }
    viewModel { RegistrationFlowViewModel() }
    viewModel { SpendingViewModel() }
    viewModel { SpendAlertsViewModel() }
    viewModel { StatementsViewModel() }
    viewModel { DashboardViewModel() }
    viewModel { FlexSettingsViewModel() }
    viewModel { UpdateAddressViewModel() }
    viewModel { UpdatePhoneViewModel() }
    viewModel { MainViewModel() }
}

/**
 * Only these six modules are exposed, so any definition outside them cannot be injected.
 */
val modules: List<Module> = listOf(
    analyticsModule,
    oneTrustModule,
    contextUtilModule,
    resourceModule,
    medalliaModule,
    viewModelModule
)
