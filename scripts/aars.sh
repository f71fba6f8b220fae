#!/usr/bin/env bash
# Build step (initialize): unpacks every AAR that Maven copied into
# <build>/aar/{main,provided,test}, makes aapt2-era values readable by aapt v1, and puts the AARs'
# classes on the class path (<build>/classes, test AARs in <build>/test-classes).
set -euo pipefail
build=$(realpath -m "$1")
for bucket in main provided test; do
  dest="$build/classes"; [ "$bucket" = test ] && dest="$build/test-classes"
  mkdir -p "$dest"
  for dir in "$build/aar/$bucket"/*/; do
    [ -d "$dir" ] || continue
    aar=$(ls "$dir"*.aar 2>/dev/null | head -1); [ -n "$aar" ] || continue
    [ -f "$dir/.unpacked" ] || { unzip -qo "$aar" -x 'jni/*' -d "$dir" 2>/dev/null || true; touch "$dir/.unpacked"; }
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'module-info.class' 'META-INF/versions/*' -d "$dest" 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      for f in "$dir"/res/values*/*.xml; do
        [ -f "$f" ] || continue
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<declare-styleable/,/<\/declare-styleable>/ { s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g }' "$f"
      done
    fi
  done
done
