#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path and links
# src/main/res with the AARs' resources through Debian's aapt into R.java and target/resources.ap_.
set -euo pipefail
T=target; X=$T/aar; GEN=$T/generated-sources/r; APP=com.ElneZa.MemberSuite
rm -rf "$X" "$GEN"; mkdir -p "$X/ids/values" "$GEN" "$T/classes" "$T/test-classes"

res=()
for aar in "$T"/aars/*/*.aar; do
  d=$X/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  out=$T/classes; case "$aar" in */aars/test/*) out=$T/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
  case "$aar" in */aars/test/*) continue;; esac
  if [ -d "$d/res" ]; then
    # Forms that aapt v1 rejects: <id name=".."/> and a format on android: attributes.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
done

# Every id the libraries name, declared up front so forward @id/ references resolve.
{ echo '<resources>'
  cat "$X"/*/R.txt 2>/dev/null | awk '$1=="int" && $2=="id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' | sort -u
  echo '</resources>'; } > "$X/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -S "$X/ids" -J "$GEN" -F "$T/resources.ap_"

# Library code reads its own R: each gets one whose classes extend the app's.
sed -i 's/public static final class/public static class/' "$GEN/${APP//.//}/R.java"
for d in "$X"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  f=$GEN/${pkg//.//}/R.java; [ -f "$f" ] && continue; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"
    awk '{print $2}' "$d/R.txt" | sort -u | while read -r t; do
      echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$f"
done
