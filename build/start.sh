#!/usr/bin/env bash
# The start: runs the app under Robolectric (AppRun) with the server stand-in on loopback, taking
# a user's steps from the file given, or from standard input, one a line.
set -euo pipefail
cd "$(dirname "$0")/.."
steps=$(mktemp)
trap 'rm -f "$steps"' EXIT
if [ $# -gt 0 ]; then cp "$1" "$steps"; else cat > "$steps"; fi
mvn -q test -Dtest=AppRun -Dsteps="$steps" -Dsurefire.failIfNoSpecifiedTests=false
