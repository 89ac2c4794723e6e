#!/usr/bin/env bash
# Run by the build (antrun, generate-sources) with the target folder: unpacks the AARs that the
# dependency plugin copied into target/aars, puts their classes on the class paths and compiles
# src/main/res with theirs, through Debian's aapt, into R.java for each package and a resources apk.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res=()
packages=()
for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/aar-test-classes
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [ "$kind" = main ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
# aapt 1 rejects a format on a redefined android: attribute, as constraintlayout's values.xml has.
find "$target/aar" -path '*/res/values/values.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"
