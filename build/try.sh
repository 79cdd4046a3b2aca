#!/bin/bash
# usage: build/try.sh OUT_DIR PATH...
# A quick compile of some sources that the build still keeps out: PATHs (files or folders, relative to the
# repo: src/main/java/..., stubs/<name>, ...) are compiled, Kotlin then Java, against the libraries and what
# the last `mvn compile` built (target/classes), into OUT_DIR. It changes nothing else; run `mvn compile` once first.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); out=$1; shift
m2=${M2_REPO:-$HOME/.m2/repository}; kv=2.2.21
kc=$m2/org/jetbrains/kotlin
kcp="$kc/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar:$kc/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar:$kc/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$kc/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$kc/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar"
tgt=${BUILD_DIR:-$base/target}; cp="$tgt/classes:$(cat "$tgt/classpath.txt")"
srcs=(); for p in "$@"; do case $p in /*) srcs+=("$p");; *) srcs+=("$base/$p");; esac; done
rm -rf "$out"; mkdir -p "$out"
find "${srcs[@]}" -name '*.kt' -o -name '*.java' > "$out.allfiles"
kts=$(grep -m1 '\.kt$' "$out.allfiles" || true)
if [ -n "$kts" ]; then
  java -Xmx6g -Xss4m -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
    -Xplugin="$kc/kotlin-serialization-compiler-plugin-embeddable/$kv/kotlin-serialization-compiler-plugin-embeddable-$kv.jar" \
    -cp "$cp" -d "$out" @"$out.allfiles"
fi
find "${srcs[@]}" -name '*.java' > "$out.javafiles"
if [ -s "$out.javafiles" ]; then
  rc=0; javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -cp "$out:$cp" -d "$out" @"$out.javafiles" > "$out.javac.log" 2>&1 || rc=$?
  grep -v '^Note:' "$out.javac.log" || true
  [ "$rc" = 0 ] || { echo "try.sh: javac failed"; exit 1; }
fi
echo "try.sh: compiled"
