#!/usr/bin/env bash
# The start: builds the app, then runs com.alretix.vein.Start (server stand-in on a free local port,
# the real app under Robolectric from its launcher to Home; prints the screen's texts, writes target/start.png).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
CP="target/test-classes:target/classes:target/aar-classes:target/server-classes:target/test-config:$(cat target/classpath.txt)"
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$CP" com.alretix.vein.Start
