#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml):
#  1. stages src/main/java without the files listed in build/not-built.txt into target/staged-java;
#  2. unpacks each AAR's classes into target/classes (test AARs into target/test-aar-classes),
#     since Maven puts no AAR on a class path;
#  3. links the app's and the AARs' resources with aapt into R classes and target/resources.ap_;
#  4. writes the properties file through which Robolectric finds those resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk

# 1. staged sources
rm -rf "$t/staged-java"
mkdir -p "$t/staged-java"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | grep -vxF -f <(grep -v '^#' "$base/build/not-built.txt" | sed '/^$/d') \
  | while read -r f; do mkdir -p "$t/staged-java/$(dirname "$f")"; cp "$f" "$t/staged-java/$f"; done)

# 2. AAR classes and resources
unpack() { # $1 AAR folder, $2 classes folder, $3 "res" to link its resources
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$t/aar-unpacked/$name
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      # aapt 1 takes no <id name="x"/> in values
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
      # material's clock and time picker layouts don't link under aapt 1; nothing uses them
      rm -f "$d"/res/layout*/material_clock* "$d"/res/layout*/material_*timepicker* "$d"/res/layout*/material_radial_view_group*
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "${3:-}" = res ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      echo "-S $d/res" >> "$t/aapt-res.txt"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$t/aapt-pkgs.txt"
    fi
  done
}
rm -f "$t/aapt-res.txt" "$t/aapt-pkgs.txt"
# classes of an earlier build could stand in for a file that is now left out
rm -rf "$t/classes" "$t/kotlin-classes"
unpack "$t/aars/main" "$t/classes" res
unpack "$t/aars/test" "$t/test-aar-classes"

# 3. resources; the manifest is the app's with the plug-in modules' entries merged in (stubs/plugins)
manifest=$t/AndroidManifest.xml
python3 - "$base/src/main/AndroidManifest.xml" "$base/stubs/plugins/AndroidManifest.xml" "$manifest" <<'PY'
import re, sys
app, plugin = open(sys.argv[1]).read(), open(sys.argv[2]).read()
entries = re.search(r"<application>(.*)</application>", plugin, re.S).group(1)
end = app.rindex("</application>")
open(sys.argv[3], "w").write(app[:end] + entries + app[end:])
PY
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
# shellcheck disable=SC2046
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$t/generated-sources/r" \
  -M "$manifest" -S "$base/src/main/res" $(cat "$t/aapt-res.txt") \
  --extra-packages "$(sort -u "$t/aapt-pkgs.txt" | paste -sd:)" \
  -I "$fw" -F "$t/resources.ap_"

# 4. Robolectric's view of the app
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
EOF
