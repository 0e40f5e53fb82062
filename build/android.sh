#!/usr/bin/env bash
# The Android side of the build. The pom copies each support AAR to target/aar/<name>.aar; this
# unpacks it and puts its classes.jar on the class path (unpacked into target/classes; androidx.test's into
# target/test-classes) and compiles src/main/res with the AARs' res through Debian's aapt: R.java
# for the build, and the resource APK that Robolectric loads (see test_config.properties).
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")/.."
libs=(); pkgs=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for a in "$target"/aar/*.aar; do
  d=${a%.aar}
  [ "$a" -nt "$d" ] && rm -rf "$d" && unzip -qo "$a" -d "$d"
  out="$target/classes"; case "$d" in *androidx-test*) out="$target/test-classes";; esac
  if [ "$d/classes.jar" -nt "$out/.stamp-$(basename "$d")" ]; then
    unzip -qo "$d/classes.jar" -d "$out" && touch "$out/.stamp-$(basename "$d")"
  fi
  [ -d "$d/res" ] || continue
  libs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${libs[@]}" -A src/main/assets -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/app.ap_"
