#!/usr/bin/env bash
# Links the app's resources together with the res/ of every AAR (Debian's aapt, v1), writing
#   OUT/r/**/R.java          R class of the app package (aapt, constant ids) and, from each AAR's R.txt,
#                            one R class per AAR package (scripts/GenLibR.java)
#   OUT/resources.ap_        compiled resources + binary manifest, for Robolectric (android_resource_apk)
#   OUT/AndroidManifest.xml  the manifest Robolectric reads (android_merged_manifest); NOT merged with
#                            the AARs' manifests (no <provider>/<activity> entries from libraries)
#   OUT/assets/              the app's assets (APP_RES/../assets) (android_merged_assets)
# usage: aapt-package.sh MANIFEST APP_RES AAR_LIST OUT [FRAMEWORK_APK]
#   AAR_LIST: lines "coordinate<TAB>package<TAB>exploded dir" written by merge-aars.sh
#   FRAMEWORK_APK: the framework resources to link against: an apk/jar holding resources.arsc, or a
#                  directory holding AndroidManifest.xml + resources.arsc (zipped here); default
#                  $AAPT_FRAMEWORK or Debian's /usr/share/android-framework-res/framework-res.apk (API 29)
set -euo pipefail
manifest=$1 appres=$2 aarlist=$3 out=$4
framework=${5:-${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt-package: '$AAPT' not found: apt-get install aapt" >&2; exit 1; }
[ -e "$framework" ] || { echo "aapt-package: framework apk $framework not found" >&2; exit 1; }
here=$(cd "$(dirname "$0")" && pwd)
assets=$(dirname "$appres")/assets
stamp="$out/.stamp"
if [ -f "$stamp" ] && [ -z "$(find "$manifest" "$appres" "$assets" "$aarlist" "$0" -newer "$stamp" 2>/dev/null | head -1)" ] \
   && [ "$(cat "$stamp")" = "$framework" ]; then
  echo "aapt-package: up to date"; exit 0
fi
rm -rf "$out"; mkdir -p "$out/r" "$out/assets"
fwapk=$framework
if [ -d "$framework" ]; then fwapk="$out/framework.apk"; (cd "$framework" && zip -q -0 -r "$fwapk" AndroidManifest.xml resources.arsc); fi
apppkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
args=(package -f -m --auto-add-overlay -M "$manifest" -I "$fwapk" -J "$out/r" -F "$out/resources.ap_"
      --output-text-symbols "$out" -S "$appres")
if [ -d "$assets" ]; then args+=(-A "$assets"); cp -rL "$assets/." "$out/assets"; fi
# -S order = precedence for a resource defined twice: app first, then the AARs in main.list order
# (sorted by groupId/artifactId path, not by dependency order)
# ExoPlayer 2's UI declares attrs that media3-ui declares again in another format; the app uses no
# resource of it, so its res/ stays out of the link
skipres=${AAPT_SKIP_RES:-com.google.android.exoplayer:exoplayer-ui:}
while IFS=$'\t' read -r coord pkg dir; do
  case "$coord" in "$skipres"*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
done < "$aarlist"
echo "aapt-package: $AAPT ${#args[@]} args, $(grep -c . "$aarlist") AARs, framework $framework"
"$AAPT" "${args[@]}"
java "$here/GenLibR.java" "$out/R.txt" "$aarlist" "$out/r" "$apppkg"
cp "$manifest" "$out/AndroidManifest.xml"
echo "$framework" > "$stamp"
echo "aapt-package: $(find "$out/r" -name R.java | wc -l) R.java files, $(stat -c %s "$out/resources.ap_") bytes of resources.ap_"
