#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, jetifies those built on android.support, puts
# their classes on the class paths and runs aapt once for the app and every AAR: the R sources,
# the resources APK and the config Robolectric reads. $1 is the jetifier's class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
X=$T/aar/x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PACKAGES=com.norrenia.core:com.norrenia.cms:com.norrenia.coupon:com.norrenia.home:com.norrenia.liveshop:com.norrenia.lscms.app:com.norrenia.usercenter

if ! ls "$T/aar/test" | cmp -s - "$X/.done"; then
  rm -rf "$X" && mkdir -p "$X/jetified" "$T/classes" "$T/test-classes"
  jetify=()
  for f in "$T"/aar/test/*.aar; do
    n=$(basename "$f" .aar)
    case "$n" in androidx.*|com.google.android.material.*) ;; *) jetify+=("$f" "$X/jetified/$n.aar");; esac
    cp "$f" "$X/$n.aar"
  done
  # the jetifier writes only the AARs that it changes
  java -cp "$1" build/Jetify.java "${jetify[@]}"
  cp "$X"/jetified/*.aar "$X"/ && rm -r "$X/jetified"
  for f in "$X"/*.aar; do
    n=$(basename "$f" .aar); d=$X/$n
    unzip -qo "$f" -d "$d"
    out=$T/classes; [ -f "$T/aar/main/$n.aar" ] || out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
    [ -d "$d/res" ] || continue
    # aapt v1 reads none of these aapt2 forms
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  done
  ls "$T/aar/test" > "$X/.done"
fi

apk=$T/resources.ap_
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
res=() pkgs=$PACKAGES
for d in "$X"/*/; do
  [ -f "$T/aar/main/$(basename "$d").aar" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$apk" --extra-packages "$pkgs"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ds.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$apk" > "$T/test-classes/com/android/tools/test_config.properties"
