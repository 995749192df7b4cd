#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/tmp" "$t/generated-sources/r" "$t/aar"
res=() packages=()
for scope in compile runtime provided test; do
  [ -d "$t/aars/$scope" ] || continue
  for aar in "$t/aars/$scope"/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      if [ "$scope" = test ]; then out="$t/test-classes"; else out="$t/classes"; fi
      unzip -qo "$dir/classes.jar" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]  # 11: only META-INF inside
    fi
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
