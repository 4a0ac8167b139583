package nl.mivivan.bnpparibas_cards.util.exceptions

/**
 * HTTP 502 Bad Gateway.
 */
class BadGatewayException(message: String) : GenericServerException(message)
