#!/usr/bin/env bash
# generate-sources: unzips the AARs copied by maven-dependency-plugin, puts their classes into target/classes
# (test-only ones into target/test-aar-classes) and runs Debian's aapt: R.java and target/resources.ap_.
set -euo pipefail
BASE=$1
TARGET=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

have_tools() { command -v "$AAPT" >/dev/null 2>&1 && [ -f "$FRAMEWORK" ]; }
if ! have_tools && [ "${ANDROID_PREPARE_NO_APT:-0}" != 1 ] && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
  echo "android-prepare: installing aapt android-framework-res with apt-get" >&2
  apt-get update -qq >/dev/null 2>&1 || true
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
if ! have_tools; then
  echo "android-prepare: needs '$AAPT' and $FRAMEWORK (Debian: apt-get install aapt android-framework-res)" >&2
  exit 1
fi

if command -v unzip >/dev/null 2>&1; then
  xzip() { unzip -q -o "$1" -d "$2"; }
else
  xzip() { (cd "$2" && jar xf "$1"); }
fi

MAIN_AARS=$TARGET/aars
TEST_AARS=$TARGET/test-aars
CLASSES=$TARGET/classes
TEST_AAR_CLASSES=$TARGET/test-aar-classes
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

unzip_aars() { # <dir of .aar files> <dir to unpack into>
  local files=$1 out=$2 aar dir
  mkdir -p "$out"
  for aar in "$files"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$out/$(basename "$aar" .aar)
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      xzip "$aar" "$dir"
      touch "$dir/.unpacked"
      touch "$out"            # makes the class-extraction stamp below stale
    fi
  done
  for dir in "$out"/*/; do    # drop AARs that are no longer dependencies (e.g. after a version change)
    dir=${dir%/}
    if [ ! -f "$files/$(basename "$dir").aar" ]; then rm -rf "$dir"; touch "$out"; fi
  done
}
unzip_aars "$TARGET/aar-files/main" "$MAIN_AARS"
unzip_aars "$TARGET/aar-files/test" "$TEST_AARS"
rm -rf "$TARGET/aar-files"   # copied afresh by every build, so an old version never lingers there

extract_classes() { # <dir of unpacked AARs> <destination class dir>
  local aars=$1 dest=$2 stamp=$2/.aar-classes.stamp jar
  mkdir -p "$dest"
  [ -d "$aars" ] || return 0
  if [ -f "$stamp" ] && [ -z "$(find "$aars" -newer "$stamp" -print -quit)" ]; then return 0; fi
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    xzip "$jar" "$dest"
  done
  rm -rf "$dest/META-INF/MANIFEST.MF"
  touch "$stamp"
}
extract_classes "$MAIN_AARS" "$CLASSES"
extract_classes "$TEST_AARS" "$TEST_AAR_CLASSES"

RES_ARGS=(-S "$BASE/src/main/res")          # first -S wins: app resources override AAR ones
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
for d in "$MAIN_AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" \
      $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") "$MAIN_AARS" -newer "$APK" -print -quit)" ]; then
  echo "android-prepare: resources up to date"
  exit 0
fi
rm -rf "$GEN"
mkdir -p "$GEN"
"$AAPT" package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  --auto-add-overlay \
  --extra-packages "$EXTRA" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$APK"
echo "android-prepare: R for the app + ${#PKGS[@]} AAR packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $APK"
