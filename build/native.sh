#!/bin/bash
# usage: native.sh BASEDIR OUT: builds the stand-in native libraries of stubs/native/<name>/*.c as OUT/lib<name>.so for this JVM
set -euo pipefail; shopt -s nullglob
base=$1; out=$2
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for d in "$base"/stubs/native/*/; do
  [ -d "$d" ] || continue
  name=$(basename "$d")
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$name.so" "$d"/*.c
done
