/*
 * Holds a versioned set of manifests keyed by id, together with general URL templates and per-type
 * URL templates. The constructor copies every input map, including the nested per-type maps, so
 * later edits to the caller's maps do not reach this object.
 */
package me.stream.chat.message.internal.manifest;

import java.util.HashMap;
import java.util.Map;

public class Manifests {

  private final String mManifestVersion;
  private final Map<String, String> mUrlTemplates = new HashMap<>();
  private final Map<String, Map<String, String>> mUrlTemplateTypes = new HashMap<>();
  private final Map<String, Manifest> mManifestMap = new HashMap<>();

  public Manifests(String manifestVersion, Map<String, String> urlTemplates, Map<String, Map<String, String>> types, Map<String, Manifest> manifestMap) {
    mManifestVersion = manifestVersion;
    mUrlTemplates.putAll(urlTemplates);
    mManifestMap.putAll(manifestMap);

    for (String k : types.keySet()) {
      mUrlTemplateTypes.put(k, new HashMap<>(types.get(k)));
    }
  }

  public String getManifestVersion() {
    return mManifestVersion;
  }

  public Map<String, String> getUrlTemplates() {
    return mUrlTemplates;
  }

  public Map<String, String> getUrlTemplatesForType(String type) {
    // Returns null for a type that was never supplied. The inner map is handed out itself, so
    // edits to it change this object's state.
    return mUrlTemplateTypes.get(type);
  }

  public Manifest getManifest(String id) {
    return mManifestMap.get(id);
  }
}
