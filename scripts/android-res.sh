#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, links the app's and the libraries' res/ with Debian's aapt
# into R classes and a resource APK, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
app_pkg=com.soldavex.television
gen=$target/generated-sources/r
rm -rf "$target/aar-unpacked" "$gen"
mkdir -p "$target/aar-unpacked" "$gen" "$target/classes" "$target/test-classes"

res_args=()
lib_pkgs=()
unpack() { # unpack <aar> <classes dir>
  local aar=$1 out=$target/aar-unpacked/$(basename "$1" .aar)
  unzip -qo "$aar" -d "$out"
  [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -x 'META-INF/*' -d "$2" || true
  for jar in "$out"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2" || true; done
  if [ -d "$out/res" ]; then
    res_args+=(-S "$out/res")
    lib_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"

# The app's R keeps constant ids; its nested classes become non-final so that each library's R
# can extend them instead of repeating every field.
app_r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class/public static class/' "$app_r"
kinds=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  dir=$gen/${pkg//.//}
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $app_pkg.R.$k {}"; done
    echo "}"
  } > "$dir/R.java"
done

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app_pkg
EOF
