package nl.mivivan.bnpparibas_cards

import androidx.lifecycle.ViewModel

/**
 * Registered with Koin in AppModules; nothing reads state from it.
 */
class MainViewModel : ViewModel()
