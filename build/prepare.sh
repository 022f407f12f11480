#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path and
# makes R and the resource APK with Debian's aapt, then points Robolectric at them.
set -euo pipefail
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=(); assets=(-A "$base/src/main/assets")
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar); aar="$target/aars/$name/"
  [ "$file" -nt "$aar" ] && { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  case "$name" in androidx.test.*) continue;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  [ -d "$aar/assets" ] && assets+=(-A "$aar/assets")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 19 --target-sdk-version 34 \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=za.co.jalvenex.photoaday
PROPS
