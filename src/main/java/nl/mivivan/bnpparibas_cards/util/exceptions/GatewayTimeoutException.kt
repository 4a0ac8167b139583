package nl.mivivan.bnpparibas_cards.util.exceptions

/**
 * HTTP 504 Gateway Timeout.
 */
class GatewayTimeoutException(message: String) : GenericServerException(message)
