#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, extracts their classes.jar into target/classes, on every class path, and
# packages the manifest with the app's, stubs/ and every AAR's resources through Debian's aapt into
# target/resources.ap_, with R classes for each library package and for miveren.hlibs.
set -e
base=$(cd "$(dirname "$0")" && pwd)
cd "$base/target"
rm -rf aar
mkdir -p aar classes assets test-config/com/android/tools generated-sources/aapt
res=()
packages=miveren.hlibs
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "../../$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd classes && jar xf "../$j")
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
rm -f classes/META-INF/MANIFEST.MF
aapt package -f --auto-add-overlay -m -J generated-sources/aapt --extra-packages "$packages" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
cat > test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_merged_assets=$base/target/assets
android_custom_package=miveren.launcher
PROPS
