#!/usr/bin/env bash
# Build step (generate-sources): one Debian aapt run over the app's res and every main AAR's res,
# writing the R classes (app package, its extra packages and each AAR's package, all with the same ids)
# and the packaged resources that Robolectric reads.
set -euo pipefail
build=$1 pkg=$2 extra=$3 appres=${4:-}
root=$(cd "$(dirname "$0")/.." && pwd)
appres=${appres:-$root/src/main/res}
mkdir -p "$build/generated-sources/r" "$build/generated-res"
res=() pkgs=()
for dir in $(ls -d "$build"/aar/main/*/ | sort); do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
all=$(printf '%s\n' "${extra//:/$'\n'}" "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$appres" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$build/generated-sources/r" \
  --custom-package "$pkg" --extra-packages "$all" -F "$build/generated-res/resources.ap_"
test -s "$build/generated-res/resources.ap_"
