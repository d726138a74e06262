/*
 * Declares an interface with no members; StoreTitleText is one type that implements it.
 */
package me.stream.data.store

interface StoreText
