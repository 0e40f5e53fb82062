#!/usr/bin/env bash
# Starts (or stops) the stand-in services on this machine: the backend stubs/server (ports 8443,
# 443, 4433 https and 2080 http, all on 127.0.0.1) and, where stubs/prosody has its config, the
# XMPP server prosody. Needs a built tree (mvn test-compile). Usage: services.sh start|stop
set -euo pipefail
cd "$(dirname "$0")/.."
run=target/services; mkdir -p "$run"
stop() {
  [ -f "$run/server.pid" ] && kill "$(cat "$run/server.pid")" 2>/dev/null || true
  rm -f "$run/server.pid"
  [ -f stubs/prosody/stop.sh ] && bash stubs/prosody/stop.sh || true
}
wait_port() {
  for _ in $(seq 1 100); do (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0; sleep 0.2; done
  echo "port $1 did not open; see $run/server.log" >&2; return 1
}
case "${1:-start}" in
  stop) stop ;;
  start)
    stop
    bash stubs/certs.sh target/certs
    [ -f stubs/prosody/start.sh ] && bash stubs/prosody/start.sh
    cp="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
    nohup java -cp "$cp" -Djdk.net.hosts.file=stubs/hosts stubs.server.StubServer target/certs/server.jks \
      > "$run/server.log" 2>&1 &
    echo $! > "$run/server.pid"
    wait_port 8443
    ;;
esac
