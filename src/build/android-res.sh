#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar, puts their classes in target/classes, links src/main/res with their resources into
# target/resources.apk (Debian's aapt2, against framework-res.apk), writes the R classes of the
# library packages to target/generated-sources/r and tells Robolectric where the apk is.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null && [ -f "$fw" ] || { echo "android-res.sh: needs Debian's aapt and android-framework-res" >&2; exit 1; }

rm -rf "$t/aar-unpacked" "$t/res-flat" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/res-flat" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

overlays=()
packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$t/classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
    overlays+=(-R "$t/res-flat/$name.zip")
  fi
done

# API 29's framework-res lacks android:attr/lStar (API 31), which androidx.core declares: a small
# apk of package android gives it the id it has in android-all 15.
lstar=$t/res-flat/lstar
mkdir -p "$lstar/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$lstar/res/values/attrs.xml"
aapt2 compile --dir "$lstar/res" -o "$lstar/res.zip"
aapt2 link -x --manifest "$lstar/AndroidManifest.xml" -I "$fw" -o "$lstar/lstar.apk" "$lstar/res.zip"

# The R.java files in src/main/java are what the code compiles against: their ids are pinned.
app=br.com.renrozo.mensagensclientesigodonto
ids=$t/res-flat/stable-ids.txt
for r in "$base"/src/main/java/br/com/renrozo/mensagensclientesigodonto/R.java \
         "$base"/src/main/java/br/com/melvario/R.java \
         "$base"/src/main/java/androidx/cardview/R.java; do
  awk -v pkg="$app" '
    /static final class/ { type = $5 }
    type != "styleable" && /public static final int [A-Za-z0-9_]+ = / {
      name = $5; value = $7; sub(/;.*/, "", value)
      if (type == "style") gsub(/_/, ".", name)
      if (value !~ /^0x/) value = sprintf("0x%08x", value)
      print pkg ":" type "/" name " = " value
    }' "$r"
done | sort -u > "$ids"

aapt2 compile --dir "$base/src/main/res" -o "$t/res-flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.apk" -I "$fw" -I "$lstar/lstar.apk" \
  --manifest "$base/src/main/AndroidManifest.xml" --stable-ids "$ids" --auto-add-overlay \
  --java "$t/generated-sources/r" --extra-packages "$extra" \
  "${overlays[@]}" -R "$t/res-flat/app.zip"
# The app's own R, and cardview's, stay the ones in src/main/java.
rm -f "$t/generated-sources/r/br/com/renrozo/mensagensclientesigodonto/R.java" \
  "$t/generated-sources/r/androidx/cardview/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
EOF
