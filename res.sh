#!/bin/sh
# Run by Maven: the AARs' classes and all resources (aapt) for the build and Robolectric.
set -e
cd "$(dirname "$0")"
T=$PWD/target S= P=
for f in $T/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d $d ]; then
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
    # aapt v1 reads <item type="id">, not aapt2's <id>
    [ -d $d/res/values ] && sed -i 's/<id /<item type="id" /' $d/res/values/*.xml
  fi
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
M=src/main/AndroidManifest.xml A=$T/res.apk
[ -f $A ] && [ -z "$(find $M src/main/res $T/aar -newer $A)" ] && exit
mkdir -p $T/r $T/classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $M -S src/main/res $S -J $T/r -F $A --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk
printf '%s\n' android_resource_apk=$A android_merged_manifest=$PWD/$M >$T/classes/com/android/tools/test_config.properties
