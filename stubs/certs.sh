#!/usr/bin/env bash
# Makes the stand-in server's TLS certificate (for every host in stubs/hosts and 127.0.0.1) with
# keytool, into the folder given: server.jks for stubs/server, truststore.jks for the app's JVM.
# Made at build time, never committed.
set -euo pipefail
out=$1; here=$(cd "$(dirname "$0")" && pwd)
[ -f "$out/truststore.jks" ] && [ "$out/truststore.jks" -nt "$here/hosts" ] && exit 0
mkdir -p "$out"; rm -f "$out"/*.jks "$out"/server.cer
san="IP:127.0.0.1,DNS:localhost$(awk '!/^#/ && $2 {printf ",DNS:%s", $2}' "$here/hosts")"
keytool -genkeypair -keystore "$out/server.jks" -storepass changeit -keypass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubs.example" -ext "SAN=$san" >/dev/null 2>&1
keytool -exportcert -keystore "$out/server.jks" -storepass changeit -alias server -file "$out/server.cer" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$out/truststore.jks" -storepass changeit -alias server -file "$out/server.cer" >/dev/null 2>&1
