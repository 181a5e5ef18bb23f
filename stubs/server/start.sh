#!/bin/sh
# Starts the stand-in for the game's web server (ArenaWebServer.java, not the real server) in the
# background on port ${1:-8080} (JDK single-file launch, nothing compiled) and waits until it answers.
# Log: /tmp/arena-web-server.log, pid: /tmp/arena-web-server.pid
dir=$(cd "$(dirname "$0")" && pwd)
port=${1:-8080}
url="http://127.0.0.1:$port/arena/restJersey/getAppNewsRJ"
curl -sf -X POST "$url" >/dev/null 2>&1 && { echo "already answering on $port"; exit 0; }
nohup java "$dir/ArenaWebServer.java" "$port" "${2:-$dir/users.txt}" >/tmp/arena-web-server.log 2>&1 &
echo $! >/tmp/arena-web-server.pid
for i in $(seq 1 60); do
	curl -sf -X POST "$url" >/dev/null 2>&1 && { echo "web server stand-in answering on $port"; exit 0; }
	sleep 1
done
echo "web server stand-in did not start, see /tmp/arena-web-server.log" >&2
exit 1
