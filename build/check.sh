#!/usr/bin/env bash
# Compile-checks the given source files (paths from the project root) against the app's class path:
# android-all, the jars, the unpacked AARs, R, and what target/classes already holds.
# Run `mvn -q generate-sources` once first. Output classes go to a throw-away folder.
cd "$(dirname "$0")/.." || exit 2
out=$(mktemp -d)
cp="target/classes:target/aar-classes:$(cat target/classpath.txt)"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -Xlint:-options -d "$out" -cp "$cp" -sourcepath "" \
  $(find target/generated-sources/r -name '*.java') "$@"
rc=$?; rm -rf "$out"; exit $rc
