#!/bin/bash
# Developer aid: compile-checks Java files against the build's classpath without Maven.
#   build/javac-check.sh FILE.java ...      errors in the named files only
#   build/javac-check.sh --all FILE.java ... errors in every file javac reads
# Needs one `mvn -B -q generate-sources` first (AAR classes in target/classes, R in target/generated-sources/aapt).
# Other sources (src/main/java, stubs/java) are read from -sourcepath as they are referenced.
cd "$(dirname "$0")/.." || exit 1
all=0; [ "$1" = "--all" ] && { all=1; shift; }
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
CP="target/classes:$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:)"
out=$(mktemp -d)
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -implicit:none -d "$out" -cp "$CP" \
  -sourcepath "src/main/java:stubs/java:target/generated-sources/aapt" "$@" > "$out/log" 2>&1
if [ $all = 1 ]; then cat "$out/log"; else
  python3 - "$out/log" "$@" <<'PY'
import sys, re
log, files = open(sys.argv[1]).read(), set(sys.argv[2:])
blocks = re.split(r'(?m)^(?=\S+\.java:\d+: )', log)
shown = [b for b in blocks if b.split(':')[0] in files]
sys.stdout.write(''.join(shown)); print(f'{len(shown)} errors in the named files')
PY
fi
rm -rf "$out"
