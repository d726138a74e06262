package me.stream.data.exception

/**
 * An API call that failed with an I/O error (no connection, host not found): the network, not the
 * server, is at fault. Made by the API error mapping from the IOException, which stays its cause.
 * It is an [ApiRequestException] so that mapping passes it through unchanged if it runs again.
 */
class NoNetworkException(throwable: Throwable?) : ApiRequestException(throwable)
