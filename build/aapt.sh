#!/bin/bash
# usage: aapt.sh BASEDIR AAR_DIR OUT_APK GEN_DIR
# Links src/main/res with the AARs' resources (build copies, cleaned of aapt2-only forms by res_sanitize.py)
# against Debian's framework-res.apk into the resource apk that Robolectric reads, and writes the R classes:
# one for each AAR package and each package named in build/r-packages.txt. The hand-written R.java files stay.
set -euo pipefail
base=$1; aars=$2; apk=$3; gen=$4; fw=/usr/share/android-framework-res/framework-res.apk
S=(-S "$base/src/main/res"); R=(); extra=()
rm -rf "$aars/_ids"
for d in "$aars"/*/; do
  [ "$(basename "$d")" = _ids ] && continue
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); R+=("$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
    extra+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
while IFS= read -r p || [ -n "$p" ]; do p=${p%%#*}; p=$(echo "$p" | xargs); [ -n "$p" ] && extra+=("$p"); done < "$base/build/r-packages.txt"
python3 "$(dirname "$0")/res_sanitize.py" "$aars/_ids/res/values/ids.xml" "${R[@]}"
S+=(-S "$aars/_ids/res")
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" "${S[@]}" -I "$fw" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -J "$gen" -F "$apk" -A "$base/src/main/assets"
# the hand-written R classes stay: drop aapt's copies of them
for r in $(cd "$base/src/main/java" && find . -name R.java); do rm -f "$gen/$r"; done
# android:lStar (API 31) was taken out of the AARs' styleables for API 29's aapt: its index names the app's lStar
grep -rl '_lStar = ' "$gen" | xargs -r sed -i -E 's/^(\s*public static (final )?int )(\w+)_lStar = ([0-9]+);/&\n\1\3_android_lStar = \4;/'
