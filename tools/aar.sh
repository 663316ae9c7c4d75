#!/bin/bash
# Unpacks the AARs that copy-dependencies put in target/aar (classes into target/classes) and has
# Debian's aapt build R for the app and for every AAR package with resources, and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
res=()
pkgs=(com.huawei.honorclub.modulebase com.huawei.appgallery.agdsdk)
for f in $T/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
  fi
  # Old support-library resources clash with AndroidX: only their classes are used.
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && [[ "$d" != */support-* ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I "$1" --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
# The app keeps its own Manifest class of permission names; aapt's copy would clash with it.
rm -f $T/generated-sources/r/com/huawei/honorclub/android/Manifest.java
