#!/usr/bin/env bash
# Unpacks each AAR of the build (classes.jar and libs/ into target/aar-classes, res/ handed to aapt),
# then one aapt call makes R for the app and every library package, and the resource apk that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
T=${1:-target}
ROOT=$(pwd)
rm -rf "$T/aar" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"
RES=(); PKGS=()
for f in $(tr ':' ' ' < "$T/aars.txt"); do
  rel=${f#*/repository/}; d="$T/aar/$(dirname "$rel" | tr '/' '_')"   # keeps the group in the name
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/aar-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
cat > "$T/test-config/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$ROOT/$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.alretix.vein
EOP
