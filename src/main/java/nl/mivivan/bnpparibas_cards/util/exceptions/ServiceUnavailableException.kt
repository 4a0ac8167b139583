package nl.mivivan.bnpparibas_cards.util.exceptions

/**
 * HTTP 503 Service Unavailable.
 */
class ServiceUnavailableException(message: String) : GenericServerException(message)
