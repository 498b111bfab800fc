#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar/<scope>, puts their classes on the class paths, and has aapt v1 make R for the app and
# for each library with resources, and the resource APK that Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for scope in compile runtime test; do
  [ -d "$T/aar/$scope" ] || continue
  classes="$T/classes"
  [ "$scope" = test ] && classes="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    dir="$T/aar-x/$scope/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        rm -rf "$dir"/res/*-v3?
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
          -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
      fi
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' -d "$classes"
      done
    fi
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=nl.vallelix.brico
PROPS
