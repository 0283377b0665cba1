#!/usr/bin/env bash
# The start command: runs the app as the manifest names it under Robolectric (the host,
# src/test/java/start/AppHost.java), with the stand-in site server and the Parse server on this
# machine, and leaves target/screen.png and target/screen.txt. Usage: build/start.sh [mvn options]
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
# The manifest's TordelorURL points at the stand-in site server on port 8765.
python3 stubs/site-server/server.py --port 8765 > target/site-server.log 2>&1 &
site=$!
trap 'kill $site 2>/dev/null; [ -x parse/server.sh ] && parse/server.sh stop >/dev/null 2>&1' EXIT
# Analytics go to the local Parse server, where it exists.
[ -x parse/server.sh ] && parse/server.sh start
"${MVN:-mvn}" -B -q "$@" test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
echo "screen: target/screen.png target/screen.txt"
