#!/usr/bin/env bash
# Compile-checks the given source files (paths from the project root) against the app's class path:
# android-all, the jars, the unpacked AARs and a freshly made R. Needs one `mvn -q generate-sources`
# beforehand (it unpacks the AARs). Works in a throw-away folder, so several can run at once.
cd "$(dirname "$0")/.." || exit 2
w=$(mktemp -d); trap 'rm -rf "$w"' EXIT
bash build/resources.sh --r "$w/r" >/dev/null || { echo "aapt failed"; exit 1; }
cp="target/aar-classes:$(cat target/classpath.txt)"
javac -nowarn -Xlint:-options -source 8 -target 8 -d "$w/r-classes" -cp "$cp" $(find "$w/r" -name '*.java') || exit 1
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -Xlint:-options -d "$w/out" \
  -cp "$w/r-classes:$cp" -sourcepath "" "$@"
