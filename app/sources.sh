#!/usr/bin/env bash
# Copies the first commit's sources into target/src, less the files that excluded.txt still leaves out
# (those whose parts are not written yet; the README says why). The list only shrinks.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/src; mkdir -p target/src
tar -C ../src/main/java -cf - --exclude-from=<(grep -v '^#' excluded.txt | sed '/^$/d') . | tar -C target/src -xf -
