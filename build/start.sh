#!/usr/bin/env bash
# The start: runs the app under Robolectric (AppRun) with the server stand-in on loopback, taking
# a user's steps from the file given, or from standard input, one a line, read as they are typed
# (through a FIFO, so a step can answer what the app or the stand-in printed before it).
set -euo pipefail
cd "$(dirname "$0")/.."
if [ $# -gt 0 ]; then
  steps=$(realpath "$1")
else
  dir=$(mktemp -d)
  steps="$dir/steps"
  mkfifo "$steps"
  exec 3<&0
  cat <&3 > "$steps" &
  trap 'kill $! 2>/dev/null; rm -rf "$dir"' EXIT
fi
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE
mvn -q test -Dtest=AppRun -Dsteps="$steps" -Drobolectric.graphicsMode=$graphics -Dsurefire.failIfNoSpecifiedTests=false < /dev/null
