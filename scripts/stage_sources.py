#!/usr/bin/env python3
"""Lays the sources that the build compiles into one folder of symlinks: every file under SRC but those
that the out-list (OUT_LIST: one path relative to SRC a line, '#' comments) keeps out of the build.
usage: stage_sources.py SRC OUT_LIST DEST"""
import os, shutil, sys

src, out_list, dest = sys.argv[1:4]
with open(out_list) as fh:
    out = {l.strip() for l in fh if l.strip() and not l.startswith("#")}
shutil.rmtree(dest, ignore_errors=True)
kept = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in out or not f.endswith((".kt", ".java")):
            continue
        target = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(src, rel)), target)
        kept += 1
print(f"stage_sources: {kept} files in the build, {len(out)} kept out ({out_list})")
