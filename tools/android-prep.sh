#!/usr/bin/env bash
# android-prep.sh BASEDIR TARGETDIR
# Runs in generate-sources (exec-maven-plugin) after maven-dependency-plugin copied the AAR files to
# TARGET/aar-files/{main,test}. It
#   1. unpacks every AAR once (cached in TARGET/aar/<scope>/<name>),
#   2. rewrites aapt2-only syntax in the AARs' res/ so that aapt (v1) accepts it,
#   3. copies the AARs' classes (classes.jar + libs/*.jar) into TARGET/classes (main) or
#      TARGET/test-classes (test), so that kotlinc, javac and surefire see them,
#   4. links all res/ with aapt against Debian's API-29 framework-res.apk: one R per package
#      (--extra-packages) + a resource APK for Robolectric,
#   5. compiles the R sources into TARGET/classes (kept out of kotlinc's source roots: ~2 MB each),
#   6. writes com/android/tools/test_config.properties for Robolectric's binary resources mode,
#   7. copies src/main/java into TARGET/src-in, less the files listed in build/left-out.txt
#      (the first commit's files not yet in the build), plus stubs/java, for kotlinc and javac.
set -euo pipefail
BASE=$1; T=$2
FWRES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "android-prep: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FWRES" ] || { echo "android-prep: $FWRES not found: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found: apt-get install -y unzip" >&2; exit 1; }

fix_res() { # aapt2-only syntax -> aapt1
  # <id name="x"/> -> <item type="id" name="x"/>; no format= on android: attrs inside declare-styleable
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  # forward references to ids declared later (aapt2 resolves them, aapt1 does not)
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

unpack_scope() { # scope outdir
  local scope=$1 out=$2 aar name d j m
  mkdir -p "$out"
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d="$T/aar/$scope/$name"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d/classes"
      unzip -q -o "$aar" -d "$d"
      [ -d "$d/res" ] && fix_res "$d/res"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$d/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
      done
      # one directory holds all AARs' classes: give Kotlin module files unique names
      for m in "$d"/classes/META-INF/*.kotlin_module; do
        [ -f "$m" ] && mv "$m" "$(dirname "$m")/${name}__$(basename "$m")"
      done
      touch "$d/.done"
    fi
    cp -r "$d/classes/." "$out/"
  done
}

# ---- sources: src/main/java less build/left-out.txt ----
rm -rf "$T/src-in"; cp -r "$BASE/src/main/java" "$T/src-in"
# stubs/java: the stand-ins and the backend replacement (see README), compiled with the app
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$T/src-in/"
if [ -f "$BASE/build/left-out.txt" ]; then
  (cd "$T/src-in" && { grep -v '^#' "$BASE/build/left-out.txt" || true; } | sed 's#^src/main/java/##' | xargs -r rm -f)
fi
echo "android-prep: $(find "$T/src-in" -name '*.kt' -o -name '*.java' | wc -l) source files in the build, $(grep -v '^#' "$BASE/build/left-out.txt" 2>/dev/null | wc -l) left out"

unpack_scope main "$T/classes"
unpack_scope test "$T/test-classes"

# ---- resources ----
# skipped when the app's res/, assets, manifest and the AARs are as at the last link and R is compiled
STAMP=$( { find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" -type f -exec md5sum {} + 2>/dev/null; ls -l "$T"/aar-files/main; } | sort | md5sum | cut -d' ' -f1)
if [ -f "$T/android/stamp" ] && [ "$(cat "$T/android/stamp")" = "$STAMP" ] && [ -f "$T/classes/com/muzal/app/R.class" ] && [ -f "$T/android/resources.ap_" ]; then
  LINKED=1
else
  LINKED=0
fi
RES=(); PKGS=()
[ -d "$BASE/src/main/res" ] && RES+=(-S "$BASE/src/main/res")
# library order: first match wins in aapt1, so list libraries that override others first
for d in "$T"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
if [ $LINKED = 0 ]; then
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/android"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -f "$T/android/resources.ap_"
rc=0
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FWRES" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/android" \
  -F "$T/android/resources.ap_" > "$T/android/aapt.log" 2>&1 || rc=$?
# play-services-base has drawable-watch-v20 files with no default: aapt only says so
grep -v '^nothing matches overlay file' "$T/android/aapt.log" >&2 || true
[ $rc -eq 0 ] || { echo "android-prep: aapt failed ($rc)" >&2; exit 1; }

find "$T/generated-sources/r" -name '*.java' > "$T/android/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$T/classes" @"$T/android/r-sources.txt"
echo "$STAMP" > "$T/android/stamp"
fi

# ---- Robolectric: binary resources from the aapt-made APK ----
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/android/resources.ap_"
  # 4.18.1 reads only these two (+ android_custom_package); assets come from the APK (aapt -A)
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-prep: $(ls "$T"/aar-files/main/*.aar | wc -l) main AARs, ${#PKGS[@]} R packages, resources.ap_ $(stat -c %s "$T/android/resources.ap_") bytes"
