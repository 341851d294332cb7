#!/usr/bin/env bash
# Copies the first commit's sources into target/src, less the files listed in excluded.txt
# (the first-commit files the build leaves out; none at present).
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/src; mkdir -p target/src
tar -C ../src/main/java -cf - --exclude-from=<(grep -v '^#' excluded.txt | sed '/^$/d') . | tar -C target/src -xf -
