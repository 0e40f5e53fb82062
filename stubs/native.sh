#!/usr/bin/env bash
# Builds the JNI stand-ins into the folder given: libserver-entrance.so (stubs/server-entrance) and
# libMyGame.so (stubs/game-engine); each source says at its top what it stands in for.
set -euo pipefail
out=$1; here=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
build() { gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$1.so" "$here/$2"; }
build server-entrance server-entrance/server_entrance.c
build MyGame game-engine/my_game.c
