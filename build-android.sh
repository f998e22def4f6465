#!/usr/bin/env bash
# Build step run by Maven at generate-sources (pom.xml): puts the classes of the AARs that Maven copied on
# the class path, merges the app's and the AARs' resources with aapt into R classes and a
# resources apk for Robolectric, and builds the native photo-filter stand-in from stubs/.
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/generated-sources/r $out/native
res=(-S src/main/res)
packages=()
for file in $out/aar/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res+=(-S "$aar"res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay "${res[@]}" "${assets[@]}" -M src/main/AndroidManifest.xml \
    -I "$framework" --extra-packages "$extra" -J $out/generated-sources/r -F $out/resources.apk
if ls stubs/*.c >/dev/null 2>&1; then
    java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o $out/native/libNativeImageProcessor.so stubs/*.c
fi
