#!/bin/bash
# Copies src/main/java to target/src-main, leaving out the paths listed in the pom's
# <excluded.sources> (one path a line, relative to src/main/java: a file or a folder).
set -euo pipefail
BASEDIR="$1"
OUT="$BASEDIR/target/src-main"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASEDIR/src/main/java/." "$OUT/"
while read -r p; do
  [ -n "$p" ] || continue
  [ -e "$OUT/$p" ] || { echo "filter-sources: no such path: $p" >&2; exit 1; }
  rm -rf "${OUT:?}/$p"
done <<< "$(echo "${2:-}" | tr -s ' \t' '\n\n')"
echo "filter-sources: $(find "$OUT" -type f | wc -l) source files in the build"
