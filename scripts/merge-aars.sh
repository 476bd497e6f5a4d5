#!/usr/bin/env bash
# Explodes every *.aar under SRC (Maven repository layout, as copied by maven-dependency-plugin
# copy-dependencies with useRepositoryLayout) and merges their classes.jar + libs/*.jar into OUT
# (a class directory that Maven then treats as this module's artifact).
#   - META-INF/*.kotlin_module files that would collide are renamed (kotlinc reads every
#     META-INF/*.kotlin_module of a class root, whatever its name; a lost one hides top-level functions)
#   - META-INF/services/* files are concatenated, not overwritten
#   - R.class / R$*.class of the AAR's own package are dropped (aapt generates them for the app)
#   - a class found in two AARs is reported
# LIST gets one line per AAR: coordinate <TAB> manifest package <TAB> exploded dir (res/, AndroidManifest.xml),
# in the order of SRC's sorted paths; the app's aapt step reads it.
# With a 4th argument "aapt1-compat", the exploded res/ dirs are then rewritten for Debian's aapt v1
# (scripts/Aapt1Compat.java).
# usage: merge-aars.sh SRC OUT LIST [aapt1-compat]
set -euo pipefail
src=$1 out=$2 list=$3
mkdir -p "$out" "$(dirname "$list")"
naar=$(find "$src" -name '*.aar' 2>/dev/null | wc -l)
if [ -f "$list" ] && [ "$naar" = "$(wc -l < "$list")" ] && [ -z "$(find "$src" -name '*.aar' -newer "$list")" ] \
   && [ -f "$out/.aars-merged" ]; then
  echo "merge-aars: $list up to date ($naar AARs)"; exit 0
fi
work="${list%.list}.exploded"
rm -rf "$work"; mkdir -p "$work"
index="$work/.index"; : > "$index"
: > "$list.tmp"
dups=0
while IFS= read -r aar; do
  rel=${aar#"$src"/}; vdir=$(dirname "$rel"); adir=$(dirname "$vdir")
  v=$(basename "$vdir"); a=$(basename "$adir"); g=$(dirname "$adir" | tr / .)
  x="$work/$g/$a"
  mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  for j in "$x/classes.jar" "$x"/libs/*.jar; do
    [ -f "$j" ] || continue
    tmp=$(mktemp -d)
    { unzip -q -o "$j" -d "$tmp" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'module-info.class' 'META-INF/versions/*/module-info.class' 2>&1 || true; } | { grep -v '^caution: excluded filename not matched' || true; }
    if [ -n "$pkg" ]; then
      pdir="$tmp/${pkg//.//}"
      if ls "$pdir"/R.class "$pdir"/R\$*.class >/dev/null 2>&1; then
        echo "merge-aars: dropping R classes shipped in $g:$a ($pkg)"; rm -f "$pdir"/R.class "$pdir"/R\$*.class
      fi
    fi
    for km in "$tmp"/META-INF/*.kotlin_module; do
      [ -f "$km" ] || continue
      b=$(basename "$km")
      if [ -e "$out/META-INF/$b" ] || grep -qxF "./META-INF/$b" "$index"; then mv "$km" "$tmp/META-INF/${g}_${a}_$b"; fi
    done
    if [ -d "$tmp/META-INF/services" ]; then
      mkdir -p "$out/META-INF/services"
      for sf in "$tmp"/META-INF/services/*; do
        [ -f "$sf" ] || continue
        { cat "$sf"; echo; } >> "$out/META-INF/services/$(basename "$sf")"; rm -f "$sf"
      done
    fi
    (cd "$tmp" && find . -type f -name '*.class' | LC_ALL=C sort) > "$work/.new"
    d=$(LC_ALL=C comm -12 "$work/.new" "$index" | wc -l)
    if [ "$d" != 0 ]; then
      dups=$((dups + d))
      echo "merge-aars: $g:$a:$v repeats $d class(es) already merged, e.g. $(LC_ALL=C comm -12 "$work/.new" "$index" | head -2 | tr '\n' ' ')"
    fi
    LC_ALL=C sort -m -u "$work/.new" "$index" -o "$index"
    cp -a "$tmp"/. "$out"/
    rm -rf "$tmp"
  done
  printf '%s:%s:%s\t%s\t%s\n' "$g" "$a" "$v" "$pkg" "$x" >> "$list.tmp"
done < <(find "$src" -name '*.aar' | LC_ALL=C sort)
if [ "${4:-}" = aapt1-compat ]; then
  here=$(cd "$(dirname "$0")" && pwd)
  mapfile -t resdirs < <(cut -f3 "$list.tmp" | while read -r d; do [ -d "$d/res" ] && echo "$d/res"; done)
  [ ${#resdirs[@]} -gt 0 ] && java "$here/Aapt1Compat.java" "${resdirs[@]}"
  # Debian's framework-res.apk is API 29: folders for API 30 and later name framework attributes and
  # colours it lacks (android:lStar, @android:color/system_*), so they go. android:lStar values elsewhere go
  # too; in styleables it becomes an app attr "lStar", so that the libraries' R still has the styleable
  # index they read (scripts/GenLibR.java maps X_android_lStar to X_lStar), never set
  for d in "${resdirs[@]}"; do
    find "$d" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} +
    { grep -rlZ 'android:lStar' "$d" || true; } | xargs -0 -r sed -i -e 's#<attr name="android:lStar"[^>]*/>#<attr name="lStar" format="float"/>#g' -e 's#android:lStar="[^"]*"##g'
  done
fi
mv "$list.tmp" "$list"
touch "$out/.aars-merged"
echo "merge-aars: $(wc -l < "$list") AARs, $(wc -l < "$index") classes merged into $out ($dups duplicate class entries)"
