#!/bin/bash
# usage: protoc.sh BASEDIR KEPT_OUT PROTOC OUT: Java classes from src/main/proto/**/*.proto, less the paths that
# KEPT_OUT names; a .proto with the line "// gencode: committed" is only imported by the others: its class
# stands in src/main/java already.
set -euo pipefail
base=$1; list=$2; protoc=$3; out=$4
rm -rf "$out"; mkdir -p "$out"
[ -d "$base/src/main/proto" ] || exit 0
files=()
for f in $(cd "$base/src/main/proto" && find . -name '*.proto' | sort); do
  f=${f#./}; skip=0
  while IFS= read -r p || [ -n "$p" ]; do
    p=${p%%#*}; p=$(echo "$p" | xargs); p=${p%/}
    [ -n "$p" ] && case "src/main/proto/$f" in "$p"|"$p"/*) skip=1 ;; esac
  done < "$list"
  grep -q '^// gencode: committed' "$base/src/main/proto/$f" && skip=1
  [ $skip = 0 ] && files+=("$f")
done
[ ${#files[@]} -gt 0 ] || exit 0
chmod +x "$protoc"
(cd "$base/src/main/proto" && "$protoc" -I. --java_out="$out" "${files[@]}")
