#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class paths and makes R and the resources apk with aapt.
# Runs from pom.xml in generate-sources; see README for the steps.
set -euo pipefail
target=target
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for scope_dir in "$target"/aar/*/; do
    scope=$(basename "$scope_dir")
    classes_out=$target/classes
    [ "$scope" = test ] && classes_out=$target/test-classes
    for aar in "$scope_dir"*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$classes_out" -x 'META-INF/MANIFEST.MF'
        fi
        [ "$scope" = test ] && continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt 1 against framework-res API 29 can't read v30+ resources nor aapt2-style ids.
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' \
                -e '/<attr name="android:lStar"\/>/d' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

# Only the libraries whose R some library class reads need an R of their own.
referenced=$(grep -rhoaE '[a-z0-9_]+(/[a-z0-9_]+)+/R\$' "$target/classes" | sed 's#/R\$##; s#/#.#g' | sort -u)
extra=()
for p in "${packages[@]}"; do
    if grep -qxF "$p" <<<"$referenced"; then extra+=("$p"); fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -F "$target/resources.ap_"

# core reads ColorStateListItem_android_lStar, whose attribute aapt 1 does not know.
find "$target/generated-sources/r" -name R.java -exec sed -i -E \
    's#^( *)public static (final )?int ColorStateListItem_lStar ?= ?([^;]+);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' {} +

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garlalin.management
PROPS
