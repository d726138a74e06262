/*
 * Implements StoreText with one String constructor property and adds no behaviour.
 */
package me.stream.data.store

class StoreTitleText(val s: String) : StoreText
