#!/bin/bash
# Called by pom.xml before compiling: puts the unpacked AARs' classes on the class path, has
# Debian's aapt make R for the app and every library package plus the resource package that
# Robolectric loads, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=()
packages=()
for file in $out/aar/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $out/classes; fi
    done
    if [ -n "$(ls -A "$aar"res 2>/dev/null)" ]; then res+=(-S "$aar"res); fi
    # A library's classes read its R class, which holds its own and its dependencies' resources.
    if [ -s "$aar"R.txt ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=fenvedex.tools.babycountdownen
PROPERTIES
