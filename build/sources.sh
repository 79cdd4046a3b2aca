#!/bin/bash
# usage: sources.sh BASEDIR KEPT_OUT OUT_MAIN OUT_STUBS OUT_TEST OUT_SERVERS
# Gathers what the build compiles, less the paths (relative to BASEDIR) that KEPT_OUT (build/kept-out.txt) names:
#   src/main/java -> OUT_MAIN; the stand-in libraries stubs/<name>/ (each a source root) -> OUT_STUBS;
#   src/test/java -> OUT_TEST; the server stand-ins stubs/servers/<name>/ (each a source root) -> OUT_SERVERS.
# A part's tests (src/test/java/P) stay out with its sources (src/main/java/P).
# A line "!PATH" brings PATH in although a kept-out line names a folder above it.
# stubs/native is built by native.sh.
set -euo pipefail; shopt -s nullglob
base=$1; list=$2; out=$3; stubs=$4; tests=$5; servers=$6
kept=()
while IFS= read -r p || [ -n "$p" ]; do
  p=${p%%#*}; p=$(echo "$p" | xargs); p=${p%/}
  [ -n "$p" ] && kept+=("$p")
done < "$list"
# copy ROOT (relative) to OUT, leaving out the kept-out paths under ROOT; MERGE=1 adds to OUT instead of replacing it
copy() {
  local root=$1 dst=$2 ex=() in=() p q
  for p in "${kept[@]}"; do
    [ "$p" = "$root" ] && return 0
    case "$p" in
      "!$root"/*) q=${p#"!$root"/}; in+=(--include "/$q")
         while [ "$q" != "${q%/*}" ]; do q=${q%/*}; in+=(--include "/$q/"); done ;;
      "$root"/*) ex+=(--exclude "/${p#"$root"/}" --exclude "/${p#"$root"/}/**") ;;
    esac
  done
  ex=("${in[@]}" "${ex[@]}")
  [ -d "$base/$root" ] || return 0
  mkdir -p "$dst"
  if [ "${MERGE:-0}" = 1 ]; then rsync -a --exclude 'README*' "${ex[@]}" "$base/$root/" "$dst/"
  else rsync -a --delete --delete-excluded "${ex[@]}" "$base/$root/" "$dst/"; fi
}
copy src/main/java "$out"
# a part's tests stay out with its sources
for p in "${kept[@]}"; do case "$p" in src/main/java/*) kept+=("src/test/java/${p#src/main/java/}") ;; "!src/main/java/"*) kept+=("!src/test/java/${p#!src/main/java/}") ;; esac; done
copy src/test/java "$tests"
rm -rf "$stubs" "$servers"; mkdir -p "$stubs" "$servers"
for d in "$base"/stubs/*/; do
  n=$(basename "$d")
  case "$n" in
    native) ;;
    servers) for s in "$d"*/; do MERGE=1 copy "stubs/servers/$(basename "$s")" "$servers"; done ;;
    *) MERGE=1 copy "stubs/$n" "$stubs" ;;
  esac
done
