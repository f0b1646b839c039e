#!/usr/bin/env bash
# Unpacks every aar listed in TARGET/aars.txt: classes.jar and libs/*.jar into TARGET/classes, the res/ dirs and
# the packages whose R.txt is not empty into TARGET/aar-res.txt and TARGET/aar-packages.txt, for aapt in app.
set -euo pipefail
target=$1
rm -rf "$target/aars" && mkdir -p "$target/aars" "$target/classes"
: > "$target/aar-res.txt"; : > "$target/aar-packages.txt"
{ tr ":" "\n" < "$target/aars.txt"; echo; } | while read -r aar; do
  [ -n "$aar" ] || continue
  dir="$target/aars/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
  done
  [ -d "$dir/res" ] && echo "$dir/res" >> "$target/aar-res.txt"
  if [ -s "$dir/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$target/aar-packages.txt"
  fi
done
