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
# Analytics go to the local Parse server, where it exists; one that runs already is left running
# (stop would delete what the start saved there).
parse=
trap 'kill $site 2>/dev/null; [ -n "$parse" ] && parse/server.sh stop >/dev/null 2>&1' EXIT
[ -x parse/server.sh ] && ! curl -fs http://127.0.0.1:1337/parse/health >/dev/null 2>&1 && parse/server.sh start && parse=1
"${MVN:-mvn}" -B -q "$@" test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
echo "screen: target/screen.png target/screen.txt"
