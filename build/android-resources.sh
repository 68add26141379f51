#!/usr/bin/env bash
# Android resources for a Maven build: Debian's aapt over src/main/res and the unpacked AARs.
# Writes R.java for the app, every AAR package and the SDK's packages, the packaged resources,
# unpacks the AARs' classes onto the class path and tells Robolectric where all of it is.
set -euo pipefail
target=$(realpath "$1")
base=$(dirname "$target")
[ -f "$base/pom.xml" ] || base=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aar"
gen="$target/generated-sources/r"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=() pkgs=(com.fentavo.meeting io.agora.rtc.ss)
for file in "$target"/aar-files/*.aar; do
  dir="$aars/$(basename "$file" .aar)/"
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/classes.jar" ]; then
    out="$target/classes"
    case "$name" in monitor-*) out="$target/test-classes" ;; esac
    unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1
  fi
  if [ -d "$dir/res" ]; then
    # aapt takes <item type="id"/>, not the <id/> element
    grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fentavo.mobile.metting.meeting_android
PROPS
