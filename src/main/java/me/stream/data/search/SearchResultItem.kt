/*
 * Memberless marker interface that search result item classes implement.
 */
package me.stream.data.search

interface SearchResultItem
