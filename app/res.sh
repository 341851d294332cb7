#!/usr/bin/env bash
# Runs aapt over the app's res/ and assets/ and the AARs' res/ (unpacked by the libs module): R.java and the resource table.
# The three R classes that the first commit holds as source are not written again.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); t=$root/app/target; aar=$root/libs/target/aar-x
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
sargs=(); pk=(com.tallafen.banji com.my.springview com.rxandroid.frame.mymap)
for d in $aar/*/; do
  [ -d $d/res ] && sargs+=(-S $d/res)
  [ -f $d/AndroidManifest.xml ] && pk+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
pk=($(printf '%s\n' "${pk[@]}" | grep -vxE 'androidx.cardview|com.google.android.gms.maps|uk.co.senab.photoview' | sort -u))
aapt package -f -m --auto-add-overlay -M $root/src/main/AndroidManifest.xml -S $root/src/main/res -A $root/src/main/assets "${sargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pk[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" "$root/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
