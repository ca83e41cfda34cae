#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs and the pull-to-refresh apklib
# that the dependency plugin copied into target/deps, puts their classes where javac and surefire
# read them, and makes R and the resource apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for f in $t/deps/*.aar; do
  name=$(basename "$f" .aar)
  dir=$t/aar/$name
  rm -rf "$dir"; unzip -qo "$f" -d "$dir"
  case "$name" in
    androidx.test*) out=$t/test-classes ;;
    *) out=$t/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit 11: the jar holds nothing but META-INF
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
apklib=$t/apklib/pulltorefresh
rm -rf "$apklib"; mkdir -p "$apklib"; unzip -qo $t/deps/com.github.chrisbanes.pulltorefresh.library.apklib -d "$apklib"
res+=(-S "$apklib/res")
packages+=(com.handmark.pulltorefresh.library)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
