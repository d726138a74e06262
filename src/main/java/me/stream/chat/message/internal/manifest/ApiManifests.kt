/*
 * Holds the raw manifests response; makeManifests copies these fields into Manifests.
 */
package me.stream.chat.message.internal.manifest

internal class ApiManifests {
    var sayManifestVersion: String? = null
    var urlTemplates: Map<String, String>? = null
    var urlTemplateTypes: Map<String, Map<String, String>>? = null
    var manifests: Map<String, ApiIndividualManifest>? = null
}
