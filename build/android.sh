#!/bin/bash
# The build steps Maven has no plugin for. Called by exec-maven-plugin.
set -euo pipefail
step=$1; target=$2
case $step in
classes)
    # Each AAR's classes.jar and libs/*.jar unpacked into this module's target/classes.
    mkdir -p "$target/classes" "$target/aar-tmp"
    tr ':' '\n' < "$target/aars.txt" | while read -r aar; do
        [ -n "$aar" ] || continue
        tmp=$target/aar-tmp/$(basename "$aar" .aar)
        rm -rf "$tmp"; mkdir -p "$tmp"
        unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
        for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
        done
    done
    rm -rf "$target/aar-tmp" ;;
resources)
    # R for the app, for the packages whose R the code imports and for each library, plus the
    # resource package Robolectric loads, all from one aapt call so that their ids agree.
    root=$(cd "$target/../.." && pwd)
    aars=$target/aars; res=$target/res-app
    rm -rf "$aars" "$res" "$target/generated-sources/r"; mkdir -p "$aars" "$target/generated-sources/r"
    cp -r "$root/src/main/res" "$res"
    # aapt v1 keeps graphs only under xml/ and needs every id declared before it is referenced.
    if [ -d "$res/navigation" ]; then mkdir -p "$res/xml"; mv "$res"/navigation/* "$res/xml/"; rmdir "$res/navigation"; fi
    find "$res" -name '*.xml' -exec sed -i 's/"@navigation\//"@xml\//g; s/"@id\//"@+id\//g' {} +
    libs=()
    for aar in $(tr ':' ' ' < "$target/aars.txt"); do
        name=$(basename "$aar" .aar); dir=$aars/$name
        mkdir -p "$dir"; unzip -qo "$aar" 'res/*' R.txt AndroidManifest.xml -d "$dir" 2>/dev/null || true
        [ -d "$dir/res" ] || continue
        # Written for aapt2; these are the forms aapt v1 reads.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
            's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        libs+=(-S "$dir/res")
    done
    extra=com.ke.adas:com.synedex.ecarvideocall.call
    assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
    aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
        -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
        -S "$res" "${libs[@]}" "${assets[@]}" \
        -J "$target/generated-sources/r" --output-text-symbols "$target" -F "$target/resources.ap_"
    python3 "$root/build/lib_r.py" "$target/R.txt" "$target/generated-sources/r" "$aars"
    mkdir -p "$target/test-classes/com/android/tools"
    cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dalmedex.ichebao
CONF
    ;;
native)
    # Each stand-in native library in stubs/native/NAME.c becomes target/native/libNAME.so.
    root=$(cd "$target/../.." && pwd)
    java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
    mkdir -p "$target/native"
    for c in "$root"/stubs/native/*.c; do
        [ -f "$c" ] || continue
        gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
            -o "$target/native/lib$(basename "$c" .c).so" "$c" -lpthread
    done
    ;;
esac
