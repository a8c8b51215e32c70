#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, test-only ones into
# target/test-classes), then compiles the app's and the libraries' resources with Debian's aapt into R sources
# and the resource package that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
target="$base/target"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    case "$name" in
        androidx.test.*) out="$target/test-classes" ;;
        *) out="$target/classes" ;;
    esac
    for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jarfile" ] && (cd "$out" && jar xf "$jarfile")
    done
    rm -rf "$out/META-INF"
    if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenmero.leque
PROPS
