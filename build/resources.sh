#!/usr/bin/env bash
# Unpacks each AAR of the build (classes.jar and libs/ into target/aar-classes, res/ handed to aapt),
# then one aapt call makes R for the app and every library package, and the resource apk that
# Robolectric loads through com/android/tools/test_config.properties.
# `resources.sh --r DIR` only remakes R into DIR, from the AARs already unpacked (used by check.sh).
set -euo pipefail
T=target
ROOT=$(pwd)
if [ "${1:-}" = "--r" ]; then
  GEN=$2; APK=$2/resources.ap_
else
  GEN=$T/generated-sources/r; APK=$T/resources.ap_
  rm -rf "$T/aar" "$T/aar-classes" "$GEN"
  mkdir -p "$T/aar" "$T/aar-classes" "$T/test-config/com/android/tools"
  for f in $(tr ':' ' ' < "$T/aars.txt"); do
    rel=${f#*/repository/}; d="$T/aar/$(dirname "$rel" | tr '/' '_')"   # keeps the group in the name
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/aar-classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes"; done
  done
  cat > "$T/test-config/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$ROOT/$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.alretix.vein
EOP
fi
mkdir -p "$GEN"
# the app's own modules that keep an R of their own package
RES=(); PKGS=(com.alretix.android.yuri.design com.example.media)
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$APK" --extra-packages "$EXTRA"
