#!/bin/sh
# Makes the R classes and the packed resources (TARGET/resources.ap_) with Debian's aapt: the app's
# manifest, res and assets, with the resources of the support library's AARs (in TARGET/aar/main).
set -e
base=$1; target=$2; framework=$3
res=""; pkgs=""
for aar in "$target"/aar/main/*.aar; do
  dir="$target/aar/res/$(basename "$aar" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && unzip -q -o "$aar" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res --extra-packages "${pkgs#:}" -A "$base/src/main/assets" -I "$framework" \
  -F "$target/resources.ap_"
