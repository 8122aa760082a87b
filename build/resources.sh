#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths
# and links the app's resources with theirs through Debian's aapt, which writes R.java.
set -e
T=${1:-target}
U=$T/aar-unpacked
GEN=$T/generated-sources/r
mkdir -p "$U" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
packages=unnamed
res_args=(-S src/main/res)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$U/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$T/classes"
    # aapt v1 rejects <id name="x"/>; the same id written as an item is accepted
    [ -f "$dir/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
for aar in "$T"/test-aars/*.aar; do
  unzip -q -o "$aar" classes.jar -d "$T/test-aar-classes"
  unzip -q -o "$T/test-aar-classes/classes.jar" -x 'META-INF/*' -d "$T/test-classes"
done
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml "${res_args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.soldenia.wowcamera
PROPS
