#!/bin/bash
# Build helpers for the app, built by Maven without the Android SDK (called from pom.xml).
#   android-build.sh unpack <dir with *.aar> <unpack dir> <classes dir>
#       unpacks each AAR to <unpack dir>/<name>/ and its classes.jar (+ libs/*.jar) into <classes dir>
#   android-build.sh aapt <project basedir> <build dir>
#       compiles app + AAR resources with Debian's aapt: R.java files + resources.ap_
set -euo pipefail
JAR=${JAR:-jar}
case "$1" in
unpack)
  src=$2; dest=$3; classes=$(mkdir -p "$4" && cd "$4" && pwd)
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    d="$dest/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$classes" && "$JAR" xf "$j"); fi
    done
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
  ;;
aapt)
  base=$2; out=$3
  res_args=(-S "$base/src/main/res")   # the app first: the leftmost -S wins
  pkgs=()
  for d in "$out"/aars/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    fi
  done
  mkdir -p "$out/generated-sources/r"
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    -A "$base/src/main/assets" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_"
  ;;
*) echo "usage: $0 unpack|aapt ..." >&2; exit 2 ;;
esac
