#!/usr/bin/env bash
# Builds libMyGame.so (the game engine stand-in above) into the folder given.
set -euo pipefail
out=$1; here=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libMyGame.so" "$here/my_game.c"
