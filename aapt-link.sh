#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs in target/aar-files, links their resources and the
# app's with Debian's aapt into target/resources.ap_, writes the R classes and Robolectric's test config.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/aar-classes" "$t/r-new"
mkdir -p "$t/aar" "$t/aar-classes" "$t/r-new" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() packages=()
for f in "$t"/aar-files/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$t/aar-classes"
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads neither aapt2's <id name=.../>, a format on android: attrs, nor a bare @id/ reference.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$d/res")
    fi
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/r-new" -F "$t/resources.ap_"
# Only changed R.java files are copied, so that an unchanged build does not compile them again.
(cd "$t/r-new" && find . -name R.java | while read -r r; do
    cmp -s "$r" "$t/generated-sources/r/$r" || { mkdir -p "$t/generated-sources/r/$(dirname "$r")"; cp "$r" "$t/generated-sources/r/$r"; }
done)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=taldatro.offlinedictionary.filipinodictionaryoffline
EOF
