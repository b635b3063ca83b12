#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# maven-dependency-plugin:build-classpath wrote the resolved AAR lists.
#
#  1. unpacks every AAR Maven resolved (transitively) into target/aar/exploded/<file>/
#  2. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (test-only AARs)
#  3. runs Debian's aapt (v1) over the app's res/ plus every main AAR's res/ and writes
#     R.java for the app package and for every library package, and the resource apk
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources)
#
# usage: android-prepare.sh <basedir> <build-dir> <app-package> [<more:app:packages>]
set -euo pipefail

BASEDIR=$1
TARGET=$2
APP_PACKAGE=$3
APP_EXTRA_PACKAGES=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
WORK=$TARGET/aar
EXPLODED=$WORK/exploded
R_DIR=$TARGET/generated-sources/r
ROBO_DIR=$TARGET/generated-test-resources/robolectric/com/android/tools
APK=$TARGET/android/resources.ap_
ASSETS_OUT=$TARGET/android/assets

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# classpath-style lists written by dependency:build-classpath (':'-separated, Maven's order)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$WORK/main-aars.txt")
mapfile -t ALL_AARS < <(read_list "$WORK/test-aars.txt")
TEST_AARS=()
for a in "${ALL_AARS[@]}"; do
  skip=
  for m in "${MAIN_AARS[@]}"; do [ "$a" = "$m" ] && { skip=1; break; }; done
  [ -z "$skip" ] && TEST_AARS+=("$a")
done

# the sources: src/main/java less the files not yet in the build (tools/build-excludes.txt, paths
# relative to src/main/java, globs allowed)
rm -rf "$TARGET/build-src" && cp -r "$BASEDIR/src/main/java" "$TARGET/build-src"
if [ -f "$BASEDIR/tools/build-excludes.txt" ]; then
  (cd "$TARGET/build-src" && { grep -v '^#' "$BASEDIR/tools/build-excludes.txt" || true; } | while read -r g; do [ -n "$g" ] && rm -rf $g; done; true)
fi

rm -rf "$EXPLODED" "$R_DIR" "$ROBO_DIR" "$TARGET/android"
mkdir -p "$EXPLODED" "$R_DIR" "$ROBO_DIR" "$TARGET/classes" "$TARGET/test-classes" "$ASSETS_OUT"

# explode <aar> <classes-output-dir>: unzips the AAR to $EXPLODED/<name>, and its
# classes.jar and libs/*.jar into <classes-output-dir>; sets $dir
explode() {
  local aar=$1 out=$2 j
  dir=$EXPLODED/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
}

# aapt v1 (Android 10) does not understand some constructs that AAPT2-built AARs contain.
# These rewrites keep the meaning:
#   <id name="x"/>                              -> <item type="id" name="x"/>      (AAPT2 short form)
#   <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>    ("already defined")
#   <dimen name="x">30%</dimen>                 -> <item name="x" type="dimen" format="fraction">30%</item>
#   app:x="@id/later" in layouts                -> app:x="@+id/later"  (forward reference to an id)
#   <macro name="m">value</macro> + @macro/m    -> value substituted, <macro> removed (material >= 1.7;
#                                                  done by tools/aapt2-macros.pl, perl is always on Debian)
#   <attr name="android:lStar"/> in a styleable (core >= 1.7; API 31 attr unknown to aapt v1)
#                                               -> removed; after aapt, R.styleable.<S>_android_lStar is
#                                                  added as an alias of <S>_lStar (app:lStar, same meaning)
# and this one drops resources the Android 10 framework cannot resolve:
#   res/*-v31 ... res/*-v39 qualifier dirs      -> removed (they reference API 31+ framework
#   resources such as @android:color/system_accent1_100); set AAPT_DROP_MIN_API= to disable.
DROP_MIN_API=${AAPT_DROP_MIN_API-31}
MACROS_PL=$(dirname "${BASH_SOURCE[0]}")/aapt2-macros.pl
sanitize_res() {
  local res=$1 f d api
  if [ -n "$DROP_MIN_API" ]; then
    for d in "$res"/*-v[0-9]*; do
      [ -d "$d" ] || continue
      api=$(basename "$d" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
      if [ -n "$api" ] && [ "$api" -ge "$DROP_MIN_API" ]; then
        echo "  dropping ${d#$EXPLODED/} (API $api resources)"
        rm -rf "$d"
      fi
    done
  fi
  if grep -rqs '<macro ' "$res"; then perl "$MACROS_PL" "$res"; fi
  { grep -rlZ --include='*.xml' --exclude-dir='values*' '="@id/' "$res" || true; } |
    xargs -0 -r sed -i 's#="@id/#="@+id/#g'
  find "$res" -path '*/values*' -name '*.xml' -print0 |
  while IFS= read -r -d '' f; do
    if grep -qE '<id |<attr [^>]*format="[^"]*"[^>]*name="android:|<attr [^>]*name="android:[^"]*"[^>]*format=|<dimen [^>]*>[-0-9.]+%p?<|name="android:lStar"' "$f"; then
      sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
        "$f"
    fi
  done
}

RES_ARGS=()
PACKAGES=()
[ -n "$APP_EXTRA_PACKAGES" ] && IFS=: read -r -a PACKAGES <<< "$APP_EXTRA_PACKAGES"
for aar in "${MAIN_AARS[@]}"; do
  explode "$aar" "$TARGET/classes"
  pkg=$(sed -n 's/^\(.*[[:space:]]\)\{0,1\}package="\([^"]*\)".*/\2/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sanitize_res "$dir/res"
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then
    cp -r "$dir/assets/." "$ASSETS_OUT/"
  fi
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
    case " ${PACKAGES[*]-} " in *" $pkg "*) ;; *) PACKAGES+=("$pkg") ;; esac
  fi
done
for aar in "${TEST_AARS[@]}"; do
  explode "$aar" "$TARGET/test-classes"
done
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$ASSETS_OUT/"

EXTRA_ARGS=()
[ ${#PACKAGES[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) library res dirs, R classes for $APP_PACKAGE + ${#PACKAGES[@]} library packages"
set -x
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  -A "$ASSETS_OUT" \
  --custom-package "$APP_PACKAGE" \
  "${EXTRA_ARGS[@]}" \
  -J "$R_DIR" \
  -F "$APK"
{ set +x; } 2>/dev/null

# alias R.styleable.X_android_lStar -> X_lStar where the android:lStar attr was dropped
{ grep -rlZ 'int ColorStateListItem_lStar' "$R_DIR" || true; } | while IFS= read -r -d '' f; do
  grep -q 'ColorStateListItem_android_lStar' "$f" ||
    sed -i -E 's#^([[:space:]]*)public static final int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$f"
done

# aapt v1 has no navigation resource type: the graph lives in res/xml; R.navigation.nav_main is
# added to the app's R as an alias of R.xml.nav_main
APP_R=$R_DIR/${APP_PACKAGE//.//}/R.java
nav=$(awk '/class xml /{x=1} x && /int nav_main=/{gsub(/.*=|;.*/,""); print; exit}' "$APP_R")
if [ -n "$nav" ] && ! grep -q 'class navigation' "$APP_R"; then
  perl -0pi -e "s/\\}\\s*\\z/    public static final class navigation {\\n        public static final int nav_main=$nav;\\n    }\\n}\\n/" "$APP_R"
fi

cat > "$ROBO_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS_OUT
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
echo "wrote $ROBO_DIR/test_config.properties"
