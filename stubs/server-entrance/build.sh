#!/usr/bin/env bash
# Builds libserver-entrance.so (the JNI stand-in above) into the folder given.
set -euo pipefail
out=$1; here=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libserver-entrance.so" "$here/server_entrance.c"
