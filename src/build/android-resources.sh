#!/usr/bin/env bash
# Build step (generate-sources): what the Android Gradle plugin would do for this Maven build.
# 1. Unpacks every AAR (target/aar-files/*.aar) and puts its classes (classes.jar, libs/*.jar) into target/classes,
#    so that they are on every class path, as they would be in the APK.
# 2. Runs Debian's aapt over src/main/res and the AARs' res/: makes me.stream.R, me.stream.theme.R and the
#    R classes of the AAR packages, and the resource package (resources.ap_) that Robolectric loads.
# 3. Writes Robolectric's test_config.properties, which names that package and the manifest.
set -euo pipefail
target="$1"
framework_res="$2"
basedir="$(cd "$(dirname "$0")/../.." && pwd)"
aars="$target/aars"
classes="$target/classes"
gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen" "$aars"

for aar in "$target"/aar-files/*.aar; do
  [ -f "$aar" ] || continue
  dir="$aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir" && touch "$dir"
  fi
done

# AARs that only the tests use (Robolectric's androidx.test ones): their classes go to target/test-classes.
for aar in "$target"/aar-files-test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$target/aar-files/$(basename "$aar")" ] || continue
  mkdir -p "$target/test-classes"
  unzip -p "$aar" classes.jar > "$target/aar-test.jar" && unzip -qqo "$target/aar-test.jar" -d "$target/test-classes"
  rm -f "$target/aar-test.jar"
done

res_args=(-S "$basedir/src/main/res")
packages=(me.stream.theme)
for dir in "$aars"/*/; do
  [ -d "$dir" ] || continue
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
  done
  # The old support library is here only for the classes Glide 3 names; its resources clash with androidx's.
  case "$(basename "$dir")" in support-*) continue ;; esac
  if [ -d "${dir}res" ] && [ -s "${dir}R.txt" ]; then
    res_args+=(-S "${dir}res")
  fi
  if [ -s "${dir}R.txt" ] && [ -f "${dir}AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$basedir/src/main/assets" -I "$framework_res" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# me/stream/Manifest.java is checked in; aapt's copy would be a second one.
rm -f "$gen/me/stream/Manifest.java"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_custom_package=me.stream
PROPS
