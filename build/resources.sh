#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their
# res/ folders and manifest packages to aapt, which makes R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
args=() pkgs=()
# Packages whose R classes the first commit holds itself.
own=" androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate "
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # aapt refuses a format on a framework attribute (constraintlayout 2.x gives some), and an id
    # that a layout names with @id before another layout defines it (material).
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    { echo '<resources>'; grep -rhoE '@\+id/\w+' "$d/res" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$d/res/values/aapt_ids.xml" || true
    args+=(-S "$d/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case "$own" in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# aapt refuses asset file names outside ASCII (a font named in Chinese): it leaves them out, python adds them
odd=$(cd src/main/assets && LC_ALL=C find . -type f -name '*[^ -~]*' -printf ':!%f')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  --ignore-assets "!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~$odd" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --custom-package britenex.ydniu --extra-packages "$extra" \
  -F "$t/resources.ap_"
apk=$(realpath "$t/resources.ap_")
(cd src/main && python3 - "$apk") <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a") as apk:
    for d, _, names in os.walk("assets"):
        for n in names:
            if not n.isascii(): apk.write(os.path.join(d, n))
PY
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$t/resources.ap_")
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=britenex.ydniu
PROPS
