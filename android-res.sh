#!/bin/bash
# Run by maven-antrun-plugin (generate-sources).
# 0. copies the AndroidX closure listed in androidx.txt (group:artifact:version:type, flat: Maven
#    cannot follow androidx's Gradle metadata) to target/deps with maven-dependency-plugin;
# 1. unpacks each jar, and each AAR's classes.jar (and libs/*.jar), into target/classes, so
#    Maven/Kotlin/Surefire see them;
# 2. compiles app + AAR resources with Debian's aapt v1 into target/android/resources.ap_
#    (ids of the app's own resources are pinned by src/main/res/values/public.xml);
# 3. compiles the library R classes (androidx.core.R, androidx.compose.ui.R, ...) into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target/android
mkdir -p target/deps
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deps</artifactId><version>1</version>'
  echo '<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>'
  echo '<configuration><outputDirectory>deps</outputDirectory><artifactItems>'
  sed -E 's#^([^:]+):([^:]+):([^:]+):(.+)$#<artifactItem><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4</type></artifactItem>#' androidx.txt
  echo '</artifactItems></configuration></plugin></plugins></build></project>'; } > target/deps.xml
mvn -B -q -f target/deps.xml dependency:copy
rm -rf "$T"; mkdir -p "$T/aars" "$T/r" target/classes
for j in target/deps/*.jar; do unzip -qo "$j" -d target/classes; done
S=(); P=()
for aar in target/deps/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi; done
  if [ -d "$d/res" ]; then
    # aapt v1 knows only <item type="id" name=".."/> (not aapt2's <id name=".."/>), and
    # API-29 framework-res has no android:lStar (API 31): drop it from styleables.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +
    S+=(-S "$d/res")
  fi
  # every AAR with an R.txt gets an R class in its package (aapt writes all ids into each)
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${S[@]}" -I $FW \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$T/r" -F "$T/resources.ap_"
rm -rf "$T/r/com/prilalio/app"      # the app keeps its hand-written R.java
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (dropped above): alias it to app:lStar
find "$T/r" -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
javac -nowarn -d target/classes $(find "$T/r" -name R.java)
