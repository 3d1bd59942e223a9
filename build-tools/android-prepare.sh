#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar (jetifying those that still use android.support),
# puts their classes into target/classes (main) and target/test-classes (test), and runs Debian's
# aapt once over the app's and the libraries' resources: R.java for every package, resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/classes $T/test-classes $T/aar-exploded $T/generated-sources/r $T/merged-assets
mkdir -p $T/classes $T/test-classes $T/aar-exploded $T/generated-sources/r $T/merged-assets

res_dirs=()
packages=()
for scope in main test; do
  [ -d $T/aar/$scope ] || continue
  while IFS= read -r aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-exploded/$scope/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [[ $aar != $T/aar/$scope/androidx/* ]] && [ "$(unzip -p "$dir/classes.jar" 2>/dev/null | grep -ac 'android/support/' || true)" != 0 ]; then
      java -cp "$T/jetifier-lib/*" build-tools/Jetify.java "$aar" "$dir.jetified.aar" 2>/dev/null
      rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$dir.jetified.aar" -d "$dir"
    fi
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
    done
    [ $scope = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 knows no <id name="x"/> shorthand
      { grep -rl "<id name=" "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      res_dirs+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/merged-assets/
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      packages+=("$pkg")
    fi
  done < <(find $T/aar/$scope -name '*.aar' | sort)
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_dirs[@]}" -A $T/merged-assets \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
