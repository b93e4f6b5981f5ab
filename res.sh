#!/bin/sh
# maven-antrun-plugin calls this with every *.aar: unpacks them (jars into target/classes), then Debian's
# aapt2 (aapt v1 refuses the '/' of route actions) links all resources into target/res.apk and R.
set -e
T=target
# No R for com.example.lib_keyboard and com.java.ys_chart: theirs are committed.
P=com.example.lib_login:com.example.lib_main:com.example.lib_framework
R=
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
for a; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    aapt2 compile --dir $d/res -o $d/res.zip
    R="$R -R $d/res.zip"
    P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done
aapt2 compile --dir src/main/res -o $T/res.zip
aapt2 link --manifest src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay $R -R $T/res.zip --java $T/generated-sources/r --extra-packages $P -o $T/res.apk
