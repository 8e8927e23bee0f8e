#!/bin/bash
# Unpacks the AARs Maven copied to target/aar, runs aapt, writes R classes and Robolectric's test_config.
set -euo pipefail
T=target A=target/aar G=target/generated-sources/r
rm -rf "$A/x" "$G"
mkdir -p "$A/x" "$G" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for f in "$A"/main/*.aar "$A"/test/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar) d=$A/x/$n o=$T/classes
  case $f in */test/*) [ -f "$A/main/$n.aar" ] && continue; o=$T/test-classes ;; esac
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$o"; fi; done
  [ "$o" = "$T/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$T"/classes/module-info.class "$T"/test-classes/module-info.class
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -J "$G" -F "$T/resources.ap_"
R=$G/com/solroria/v2/R.java
sed -i 's/public static final class/public static class/' "$R"
body=$(sed -n 's/.*public static class \([a-z_]*\) {.*/public static class \1 extends com.solroria.v2.R.\1 {}/p' "$R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = com.solroria.v2 ] && continue
  mkdir -p "$G/${p//.//}"
  printf 'package %s;\npublic final class R {\n%s\n}\n' "$p" "$body" > "$G/${p//.//}/R.java"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solroria.v2\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
