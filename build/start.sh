#!/usr/bin/env bash
# The start: runs the app under Robolectric (AppRun) with the server stand-in on loopback, taking
# a user's steps from the file given, or from standard input, one a line.
set -euo pipefail
cd "$(dirname "$0")/.."
steps=$(mktemp)
trap 'rm -f "$steps"' EXIT
if [ $# -gt 0 ]; then cp "$1" "$steps"; else cat > "$steps"; fi
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE
mvn -q test -Dtest=AppRun -Dsteps="$steps" -Drobolectric.graphicsMode=$graphics -Dsurefire.failIfNoSpecifiedTests=false
