#!/bin/bash
# Run by Maven (antrun, generate-sources) after dependency:copy-dependencies has put every AAR in target/aar.
# Arguments: the build folder (default target) and the class path of Jetify.java.
#  1. unzips each AAR; its classes.jar (and libs/*.jar) go into target/classes, which is on every class path;
#  2. aapt compiles src/main/res with every AAR's res into the resource apk Robolectric loads and writes the
#     app's R.java; each AAR package gets an R.java with the symbols of its R.txt at the same ids;
#  3. writes com/android/tools/test_config.properties, where Robolectric finds that apk and the manifest.
set -euo pipefail
T=${1:-target}; FW=/usr/share/android-framework-res/framework-res.apk   # Debian packages aapt, android-framework-res
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(-S src/main/res); A=()
[ -d src/main/assets ] && A=(-A src/main/assets)
for a in $T/aar/*.aar; do
  # AHBottomNavigation is built on the old support library: rewrite it to androidx, as Gradle's jetifier did
  case $a in *ahbottomnavigation*) java -cp "${2:-}" Jetify.java $a $a.jet && mv $a.jet $a;; esac
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d $d/res ] || continue
  S+=(-S $d/res)   # first -S wins on a clash: the app's own res come first
  # aapt (v1) rejects format="..." on an android: attr inside a declare-styleable (constraintlayout 2.x has them)
  find $d/res -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" -I $FW \
  -J $T/generated-sources/r -F $T/app-res.apk --output-text-symbols $T
# each AAR package gets an R with only the symbols its R.txt names, at the app's ids (far less for javac than --extra-packages)
for a in $T/aar/*.aar; do
  d=${a%.aar}; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -s $d/R.txt ] || continue
  mkdir -p $T/generated-sources/r/${p//.//}
  awk -v pkg=$p 'NR==FNR { want[$2" "$3]; next } ($2" "$3) in want {
      v = ($1 == "int[]") ? substr($0, index($0, "{")) : $4
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in body) print "  public static final class " t " {\n" body[t] "  }"; print "}" }' \
    $d/R.txt $T/R.txt > $T/generated-sources/r/${p//.//}/R.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app-res.apk
android_custom_package=$PKG
P
