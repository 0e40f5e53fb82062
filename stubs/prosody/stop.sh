#!/usr/bin/env bash
# Stops the chat server that start.sh started (its pid is in target/prosody/prosody.pid).
cd "$(dirname "$0")/../.."
pidfile=target/prosody/prosody.pid
[ -s $pidfile ] || exit 0
pid=$(cat $pidfile)
kill "$pid" 2>/dev/null
for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
rm -f $pidfile
