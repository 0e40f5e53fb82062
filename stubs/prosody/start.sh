#!/usr/bin/env bash
# Starts the chat server (prosody, config prosody.cfg.lua beside this file) on 127.0.0.1:5222, with
# empty data: the stand-in backend keeps its users in memory, so their chat accounts start afresh
# with it. Data, log (prosody.log) and pid go to target/prosody. Called by stubs/services.sh start.
set -euo pipefail
cd "$(dirname "$0")/../.."
bash stubs/prosody/stop.sh
rm -rf target/prosody; mkdir -p target/prosody
if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  echo "port 5222 is taken (the system's own prosody? service prosody stop)" >&2; exit 1
fi
nohup prosody --config stubs/prosody/prosody.cfg.lua -F > target/prosody/prosody.log 2>&1 &
for _ in $(seq 1 50); do
  kill -0 $! 2>/dev/null || break
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
  sleep 0.2
done
echo "prosody did not open port 5222; see target/prosody/prosody.log" >&2
exit 1
