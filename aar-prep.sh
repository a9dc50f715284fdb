#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test},
# puts their classes on the class path (main: target/classes; test-only: target/test-aar-classes,
# which surefire adds via additionalClasspathElements),
# runs aapt (v1) over app + library res to write R.java (app + --extra-packages)
# and a resource APK, and writes Robolectric's test_config.properties.
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-unpacked
rm -rf "$X" "$T/generated-sources/r"; rm -rf "$T/test-aar-classes"
mkdir -p "$X" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
resargs=(); pkgs=()
for kind in main test; do
  [ -d "$T/aar/$kind" ] || continue
  for aar in "$T"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); d=$X/$n
    [ -d "$d" ] && continue                      # test list repeats the main ones
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    out=$T/classes; [ "$kind" = test ] && out=$T/test-aar-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ "$kind" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 lacks aapt2-only syntax: <id name=".."/> and re-declaring format on android: attrs
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt v1 wants @+id for ids first used before their definition (forward refs)
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      resargs+=(-S "$d/res"); pkgs+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$B/src/main/res" "${resargs[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
set +x
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lanranex.www.tkrally
PROPS
