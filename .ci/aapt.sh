#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes), zips the viewer assets and makes R and
# target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  (cd "$d" && unzip -qo "../../../$f")
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*')
done
res=''; pk=''; assets=''
for d in target/aar/*; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -d "$d/assets" ] && assets="$assets -A $d/assets"   # pdfbox-android reads its fonts and cmaps from assets
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pk="$pk${pk:+:}$p"
done
# The viewer's page and style stand-ins (stubs/viewer) go into the assets as zips.
rm -rf target/assets && mkdir -p target/assets
jar cfM target/assets/offlineviewer.zip -C stubs/viewer offlineviewer
jar cfM target/assets/viewer_css.zip -C stubs/viewer css
aapt package -f -m --auto-add-overlay --extra-packages "$pk" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A target/assets $assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
