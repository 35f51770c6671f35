#!/usr/bin/env bash
# Build step (run by the pom in generate-sources):
#  1. lays the sources that are not on left-out.txt into target/src-in (symbolic links, same paths);
#  2. unpacks the AARs (classes into target/classes or target/test-classes), fixes their resources for aapt v1;
#  3. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app and each AAR package,
#     plus target/resources.ap_ and the test_config.properties that Robolectric reads.
set -euo pipefail
base=$1 target=$2 pkg=$3 framework=$4
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "android-res.sh: $tool missing (apt-get install -y aapt android-framework-res)" >&2; exit 1; }; done
[ -f "$framework" ] || { echo "android-res.sh: $framework missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# 1. sources
src=$base/src/main/java in=$target/src-in
rm -rf "$in"; mkdir -p "$in"
left=$(grep -vE '^\s*(#|$)' "${LEFT_OUT:-$base/left-out.txt}" | sed 's#/*\s*$##' || true)
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort > "$target/all-sources.txt"
if [ -n "$left" ]; then
  pattern=$(printf '%s\n' "$left" | sed 's#[.[\*^$]#\\&#g; s#.*#^&(/|$)#')
  grep -vE -f <(printf '%s\n' "$pattern") "$target/all-sources.txt" > "$target/in-sources.txt" || true
else
  cp "$target/all-sources.txt" "$target/in-sources.txt"
fi
while read -r f; do mkdir -p "$in/$(dirname "$f")"; ln -s "$src/$f" "$in/$f"; done < "$target/in-sources.txt"
echo "android-res.sh: $(wc -l < "$target/in-sources.txt") of $(wc -l < "$target/all-sources.txt") source files in the build"

# 2. AARs
aars=$target/aar-res
rm -rf "$aars"; mkdir -p "$aars" "$target/classes" "$target/test-classes"
resdirs=() packages=()
for scope in main test; do
  [ -d "$target/aar/$scope" ] || continue
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir=$aars/$name
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" && rm -rf "$out/META-INF/versions"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$out"; done
    [ $scope = main ] || continue
    if [ -d "$dir/assets" ]; then mkdir -p "$target/merged-assets"; cp -r "$dir/assets/." "$target/merged-assets/"; fi
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && packages+=("$p")
    [ -d "$dir/res" ] || continue
    res=$dir/res
    # aapt v1 does not know API 30+ framework names: drop the -v30..-v39 folders
    find "$res" -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} +
    # forward @id references: declare every id the AAR uses
    ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$res" | sed 's#.*/##' | sort -u || true)
    if [ -n "$ids" ]; then
      mkdir -p "$res/values"
      { echo '<resources>'; printf '<item type="id" name="%s"/>\n' $ids; echo '</resources>'; } > "$res/values/aapt1-ids.xml"
    fi
    # macros: expand @macro/name, then drop the <macro> lines
    macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' || true)
    if [ -n "$macros" ]; then
      script=$(printf '%s\n' "$macros" | awk -F'\t' '{gsub(/[\/&]/,"\\\\&",$2); printf "s/@macro\\/%s\"/%s\"/g;s/@macro\\/%s</%s</g;", $1, $2, $1, $2}')
      find "$res" -name '*.xml' -exec grep -l '@macro/' {} + | xargs -r sed -i "$script"
      find "$res" -name '*.xml' -exec grep -l '<macro ' {} + | xargs -r sed -i '/<macro /d'
    fi
    find "$res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    resdirs+=(-S "$res")
  done
done

# 3. a one-attribute framework shim for names newer than API 29 that the AARs use
shim=$target/framework-shim
rm -rf "$shim"; mkdir -p "$shim/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$shim/AndroidManifest.xml"
cat > "$shim/res/values/attrs.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -I "$framework" -F "$shim/framework-shim.apk" 2>&1 \
  | { grep -vE 'entry count inconsistent|is beyond type entryCount' || true; }

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/merged-assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/merged-assets/"
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" -I "$shim/framework-shim.apk" \
  -S "$base/src/main/res" "${resdirs[@]}" -A "$target/merged-assets" -J "$gen" \
  --custom-package "$pkg" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_" 2>&1 \
  | { grep -vE 'entry count inconsistent|is beyond type entryCount|^warning: string .* has no default translation' || true; }
[ -f "$target/resources.ap_" ] || { echo "android-res.sh: aapt failed" >&2; exit 1; }

props=$target/generated-test-resources/com/android/tools
mkdir -p "$props"
cat > "$props/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/merged-assets
android_custom_package=$pkg
PROPS
