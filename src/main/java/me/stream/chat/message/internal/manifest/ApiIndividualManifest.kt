/*
 * Maps each top-level key of one manifest to its parsed Node.
 */
package me.stream.chat.message.internal.manifest

internal class ApiIndividualManifest : HashMap<String, Node>()
