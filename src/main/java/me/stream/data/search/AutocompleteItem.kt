/*
 * Common type for tag, topic and user suggestions in autocomplete results.
 */
package me.stream.data.search

interface AutocompleteItem
