#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $BUILD/aar-files, puts their classes on the class path
# ($BUILD/classes) and makes the R classes of the libraries with Debian's aapt (see README.md).
set -euo pipefail
BUILD=${1:-target}
TOP=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$BUILD/aar" "$BUILD/classes" "$BUILD/gen"
res_args=() packages=()
for aar in "$BUILD"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$BUILD/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      # META-INF/*.kotlin_module stays: Kotlin finds the libraries' top-level members through it.
      unzip -qo "$dir/classes.jar" -d "$BUILD/classes" -x 'META-INF/MANIFEST.MF'
      # Libraries built against the old support library are moved onto AndroidX (what Gradle's
      # Jetifier does): the class names in their constant pools are rewritten.
      unzip -Z1 "$dir/classes.jar" '*.class' | (cd "$BUILD/classes" && xargs grep -l 'android/support/' || true) \
        | (cd "$BUILD/classes" && xargs -r python3 "$TOP/jetify.py")
    fi
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$dir/res/values/values.xml"
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$BUILD/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets --auto-add-overlay -I "$FRAMEWORK" -F "$BUILD/resources.ap_" \
  --extra-packages "$extra"
# The first commit's R classes stay the app's R (their ids are pinned by values/public.xml).
rm -f "$BUILD/gen/com/evvilio/market/R.java" "$BUILD/gen/com/evvilio/upgrade/R.java"
