#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied into target/aars: unpacks them, puts their
# classes on the class path (target/classes), copies the two fonts, and has aapt make R for the app and for each
# library with resources, and the resources apk that Robolectric loads through test_config.properties.
set -euo pipefail
shopt -s nullglob
t=$PWD/target a=$PWD/target/aars
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
for f in "$a"/*.aar; do
  rm -rf "${f%.aar}" && unzip -qo "$f" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "${f%.aar}" 2>/dev/null || [ $? = 11 ]
done
for j in "$a"/*/classes.jar "$a"/*/libs/*.jar; do
  unzip -qo "$j" -x 'META-INF/*' -d "$t/classes" 2>/dev/null || [ $? = 11 ] # 11: a jar with nothing but META-INF
done
cp /usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf "$t/assets/mont_bold.ttf"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$t/assets/mont_semibold.ttf"
res=() pkgs=()
# androidx's resources repeat the support library's under the same names, some in other formats, which
# aapt refuses: the support library's stand, and androidx's R classes take the same ids.
for d in "$a"/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -d "$d/res" ] && [[ $p != androidx.* ]] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.xvideo.galribex.saxvideo.player
END
