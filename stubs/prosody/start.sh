#!/bin/bash
# Stand-in host: starts Debian's prosody as the game's chat server (prosody.cfg.lua beside this file) and
# registers the accounts a run needs. Usage: start.sh user:password ...  (folder: ARENA_PROSODY_DIR, default /tmp/arena-prosody)
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
export ARENA_PROSODY_DIR="${ARENA_PROSODY_DIR:-/tmp/arena-prosody}"
up() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
mkdir -p "$ARENA_PROSODY_DIR/data"
chown -R prosody:prosody "$ARENA_PROSODY_DIR"
if ! up; then
	runuser -u prosody -- prosody --config "$cfg" >>"$ARENA_PROSODY_DIR/console.log" 2>&1 &
	for i in $(seq 60); do up && break; sleep 0.5; done
	up || { echo "prosody did not start, see $ARENA_PROSODY_DIR" >&2; exit 1; }
fi
for account in "$@"; do
	prosodyctl --config "$cfg" register "${account%%:*}" app-server.example "${account#*:}" || exit 1
done
