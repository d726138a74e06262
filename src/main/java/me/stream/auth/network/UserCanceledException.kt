/*
 * Error that TwitterWebViewClient emits when a second about:blank page finishes loading.
 */
package me.stream.auth.network

class UserCanceledException : Exception()
