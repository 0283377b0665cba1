#!/usr/bin/env bash
# The analytics server the app saves its events to: parse-server from npm over PostgreSQL 15, both
# listening on loopback only. The manifest's ParseServerUrl, ParseApplicationId and ParseClientKey
# point the app here.
#   parse/server.sh start   installs parse-server where it is missing, starts both (a fresh
#                           database each time) and waits until the server answers
#   parse/server.sh stop    stops both and removes the database
# A start while a server already answers on the port does nothing.
set -euo pipefail
cd "$(dirname "$0")"
port=${PARSE_PORT:-1337}
pg_port=${PARSE_PG_PORT:-54337}
state=${PARSE_STATE:-/tmp/tordelor-parse-$port}
url=http://127.0.0.1:$port/parse
pgbin=$(dirname "$(command -v pg_ctl || echo /usr/lib/postgresql/15/bin/pg_ctl)")

as_pg() { # PostgreSQL refuses to run as root
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}
up() { curl -fs "$url/health" >/dev/null 2>&1; }
stop() {
  [ -f "$state/parse.pid" ] && kill "$(cat "$state/parse.pid")" 2>/dev/null || true
  [ -d "$state/pg" ] && as_pg "$pgbin/pg_ctl" -D "$state/pg" -m fast -w stop >/dev/null 2>&1 || true
  rm -rf "$state"
}

case "${1:-}" in
start)
  up && exit 0
  [ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
  stop
  mkdir -p "$state"
  [ "$(id -u)" = 0 ] && chown postgres "$state"
  as_pg "$pgbin/initdb" -D "$state/pg" -U postgres --auth=trust >/dev/null
  as_pg "$pgbin/pg_ctl" -D "$state/pg" -l "$state/pg/log" -w start \
    -o "-p $pg_port -k $state -c listen_addresses=127.0.0.1" >/dev/null
  PARSE_SERVER_LOGS_FOLDER="$state/logs" nohup node node_modules/parse-server/bin/parse-server --host 127.0.0.1 --port "$port" \
    --mountPath /parse --appId tordelor --clientKey tordelor-client \
    --masterKey tordelor-master --allowClientClassCreation true \
    --databaseURI "postgres://postgres@127.0.0.1:$pg_port/postgres" >"$state/parse.log" 2>&1 &
  echo $! >"$state/parse.pid"
  for _ in $(seq 120); do up && exit 0; sleep 0.5; done
  tail -20 "$state/parse.log" >&2
  exit 1
  ;;
stop)
  stop
  ;;
*)
  echo "usage: $0 start|stop" >&2
  exit 2
  ;;
esac
