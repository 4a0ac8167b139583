package nl.mivivan.bnpparibas_cards.util.exceptions

/**
 * Base class for server errors (HTTP 5xx) recorded in Crashlytics.
 */
open class GenericServerException(message: String) : Exception(message)
