#!/usr/bin/env bash
# Finds the compiled set: compiles every source of src/main/java and stubs/src together, drops the
# files that have errors, and repeats until the rest compiles. Prints the count; `--write` also
# writes the set to build/compiled.txt. The first round's errors (all of them) are kept in
# target/first-errors.log (or $ERRLOG). Needs one `mvn -q generate-sources` beforehand.
cd "$(dirname "$0")/.." || exit 2
w=$(mktemp -d); trap 'rm -rf "$w"' EXIT
find src/main/java stubs/src -name '*.java' 2>/dev/null | sort > "$w/cand.txt"
first=1
while :; do
  bash build/check.sh @"$w/cand.txt" > "$w/log" 2>&1 && break
  [ $first = 1 ] && cp "$w/log" "${ERRLOG:-target/first-errors.log}"; first=0
  grep -oE '^(src/main/java|stubs/src)/[^:]+\.java' "$w/log" | sort -u > "$w/bad.txt"
  [ -s "$w/bad.txt" ] || { cat "$w/log"; exit 1; }
  comm -23 "$w/cand.txt" "$w/bad.txt" > "$w/cand2.txt"; mv "$w/cand2.txt" "$w/cand.txt"
done
echo "compiled set: $(wc -l < "$w/cand.txt") of $(find src/main/java stubs/src -name '*.java' | wc -l) files"
# Ant reads $$ in the list as $, so each $ of a file name is written twice.
[ "${1:-}" = "--write" ] && sed -E 's#^(src/main/java|stubs/src)/##; s#\$#$$#g' "$w/cand.txt" > build/compiled.txt
exit 0
