/*
 * Holds the store response's body string as a StoreText entry.
 */
package me.stream.data.store

class StoreBodyText(val s: String) : StoreText
