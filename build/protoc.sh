#!/bin/bash
# usage: protoc.sh BASEDIR PROTOC OUT: Java classes from src/main/proto/**/*.proto
set -euo pipefail
base=$1; protoc=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
files=$(cd "$base/src/main/proto" 2>/dev/null && find . -name '*.proto' | sort) || true
[ -n "$files" ] || exit 0
chmod +x "$protoc"
(cd "$base/src/main/proto" && "$protoc" -I. --java_out="$out" $files)
