#!/bin/bash
# Developer aid: compile-checks Java files against the build's classpath without Maven.
#   build/javac-check.sh [FILE.java ...]   (no arguments: every Java file in the build)
# Needs one `mvn generate-sources` first (AAR classes in target/classes, R in target/generated-sources/aapt).
# Prints javac's errors; the other sources are found on -sourcepath as they are referenced.
cd "$(dirname "$0")/.." || exit 1
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
CP="target/classes:$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:)"
if [ $# -eq 0 ]; then set -- $(find target/included-sources -name '*.java'); fi
out=$(mktemp -d)
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -implicit:none -d "$out" -cp "$CP" \
  -sourcepath "target/included-sources:stubs/java:target/generated-sources/aapt" "$@" 2>&1
rm -rf "$out"
