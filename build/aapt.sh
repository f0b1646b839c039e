#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and every aar's res: writes the R classes (the app's and each library
# package's) under TARGET/generated-sources/r and the resources apk that Robolectric reads, TARGET/resources.apk.
set -euo pipefail
root=$1; target=$2; libs=$root/android-libs/target
args=()
while read -r res; do args+=(-S "$res"); done < "$libs/aar-res.txt"
packages=$(paste -sd: "$libs/aar-packages.txt"):com.kobakei.ratethisapp
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.apk" \
  --extra-packages "$packages" --min-sdk-version 21 --target-sdk-version 29
