package nl.mivivan.bnpparibas_cards.util.exceptions

/**
 * HTTP 500 Internal Server Error.
 */
class InternalServerException(message: String) : GenericServerException(message)
