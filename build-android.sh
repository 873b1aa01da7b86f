#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path (target/classes), makes R and the resource APK with Debian's aapt,
# and tells Robolectric where the app's manifest, resources and assets are.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && python3 -m zipfile -e "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then python3 -m zipfile -e "$dir/classes.jar" classes; fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_merged_assets=$PWD/../src/main/assets
android_custom_package=com.elnorix.BeachesWallpaperG
END
