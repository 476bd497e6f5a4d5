#!/usr/bin/env python3
"""Gradle-like resolution of Android (AAR) dependency graphs for a plain Maven build.

Why: androidx / material / compose POMs are written for Gradle. Many of them
  * name AAR dependencies without <type>aar</type> (Maven then asks for a .jar that does not exist),
  * pin hard ranges such as [1.7.5] or [1.7.0,1.7.0] that Maven cannot reconcile
    ("Could not resolve version conflict among ..."),
  * carry <dependencyManagement> blocks (from Gradle constraints) that skew Maven's mediation.
So Maven cannot resolve them transitively. This script walks the POMs itself with Gradle's rule
(highest requested version wins, ranges read as their lower bound), takes the artifact type from each
POM's own <packaging>, and writes a flat, explicit <dependencies> list (every Android node with
type aar|jar and exclusions *:*) between the markers of two poms: nodes reachable from a 'main' root
go to android-deps/pom.xml, the others (test-only) to android-test-deps/pom.xml.
usage: flatten_android_deps.py [deps.txt [android-deps/pom.xml [android-test-deps/pom.xml]]]

Input file (default android-deps/deps.txt), one entry per line:
  main g:a:v     root needed by main code (compile scope)
  test g:a:v     root needed by tests only (test scope)
  pin  g:a:v     force this version wherever g:a appears
  skip g:a       drop g:a (and what only it brings); g:* drops the whole group
  align G v      every artifact of groupId G takes version v (like a Gradle BOM / platform)
Every node is expanded here, plain jars too, so that all come out flat (with exclusions *:*) and the
skips reach what they bring.
Missing POMs are downloaded through Maven itself (a throw-away project with <type>pom</type> deps).
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict

M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
QUAL = {"alpha": -5, "a": -5, "beta": -4, "b": -4, "milestone": -3, "m": -3, "rc": -2, "cr": -2, "snapshot": -1, "": 0, "ga": 0, "final": 0, "release": 0}


def vkey(v):
    out = []
    for t in re.findall(r"\d+|[A-Za-z]+", v):
        out.append((1, int(t)) if t.isdigit() else (0, QUAL.get(t.lower(), 1)))
    while out and out[-1] == (1, 0):
        out.pop()
    return out


def vmax(vs):
    return max(vs, key=lambda v: [(q, n) for q, n in vkey(v)] + [(0, 0)])


def spec_to_version(spec):
    spec = spec.strip()
    if spec[:1] in "[(":
        lo, _, hi = spec[1:-1].partition(",")
        return (lo or hi).strip()
    return spec


def pom_file(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


class Missing(Exception):
    def __init__(self, coords):
        self.coords = coords


def strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


_cache = {}


def load_model(g, a, v):
    """Returns dict(packaging, props, depmgmt{ga:ver}, deps[list of dict]) with parent inheritance."""
    key = (g, a, v)
    if key in _cache:
        return _cache[key]
    f = pom_file(g, a, v)
    if not os.path.exists(f):
        raise Missing([key])
    root = strip_ns(ET.parse(f).getroot())
    t = lambda el, name, d=None: (el.findtext(name) or d) if el is not None else d
    parent = root.find("parent")
    props, depm = {}, {}
    if parent is not None:
        pm = load_model(t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version"))
        props.update(pm["props"])
        depm.update(pm["depmgmt"])
    pe = root.find("properties")
    if pe is not None:
        for p in pe:
            if isinstance(p.tag, str):
                props[p.tag] = (p.text or "").strip()
    props.update({"project.version": v, "version": v, "pom.version": v, "project.groupId": g, "groupId": g,
                  "project.artifactId": a})
    if parent is not None:
        props["project.parent.version"] = t(parent, "version")

    def interp(s):
        for _ in range(5):
            if s is None or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s.strip() if s else s

    dm = root.find("dependencyManagement/dependencies")
    if dm is not None:
        for d in dm.findall("dependency"):
            if t(d, "scope") == "import":
                continue
            depm[(interp(t(d, "groupId")), interp(t(d, "artifactId")))] = interp(t(d, "version"))
    deps = []
    de = root.find("dependencies")
    if de is not None:
        for d in de.findall("dependency"):
            dg, da = interp(t(d, "groupId")), interp(t(d, "artifactId"))
            ver = interp(t(d, "version")) or depm.get((dg, da))
            excl = set()
            for e in d.findall("exclusions/exclusion"):
                excl.add((interp(t(e, "groupId")), interp(t(e, "artifactId"))))
            deps.append(dict(g=dg, a=da, v=ver, scope=(t(d, "scope") or "compile").strip(),
                             optional=(t(d, "optional") or "false").strip() == "true",
                             type=(t(d, "type") or "jar").strip(), excl=frozenset(excl)))
    m = dict(packaging=interp(t(root, "packaging", "jar")), props=props, depmgmt=depm, deps=deps)
    _cache[key] = m
    return m


UNAVAILABLE = set()
FALLBACKS = {}


def fetch_poms(coords, single=False):
    """Download POMs through Maven: a throw-away project with <type>pom</type> dependencies.
    A batch that fails is retried one POM at a time; POMs the registry does not have are remembered."""
    coords = sorted(set(coords) - UNAVAILABLE)
    if not coords:
        return
    body = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as fh:
            fh.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                     '<groupId>tmp</groupId><artifactId>pomfetch</artifactId><version>1</version>'
                     f'<packaging>pom</packaging><dependencies>{body}</dependencies></project>')
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if r.returncode != 0:
            if single:
                UNAVAILABLE.add(coords[0])
                print(f"  not served: {':'.join(coords[0])} (pom)", file=sys.stderr)
                return
            for c in coords:
                fetch_poms([c], single=True)
            return
    print(f"  fetched {len(coords)} POM(s)", file=sys.stderr)


def resolve(roots, pins, skips, aligns):
    pin = lambda ga, v: pins.get(ga) or aligns.get(ga[0]) or v
    selected = {}
    for scope, g, a, v in roots:
        selected[(g, a)] = pin((g, a), v)
    while True:
        requested = defaultdict(set)
        for scope, g, a, v in roots:
            requested[(g, a)].add(v)
        scopes, models, mistyped, edges = {}, {}, set(), defaultdict(set)
        constraints = defaultdict(set)
        seen = set()
        queue = [((g, a), scope, frozenset()) for scope, g, a, v in roots]
        missing = []
        while queue:
            ga, scope, excl = queue.pop(0)
            if (ga, scope, excl) in seen:
                continue
            seen.add((ga, scope, excl))
            if scopes.get(ga) != "main":
                scopes[ga] = scope if ga not in scopes else ("main" if "main" in (scope, scopes[ga]) else "test")
            v = selected[ga]
            try:
                m = models[ga] = load_model(ga[0], ga[1], v)
            except Missing as e:
                missing += [c for c in e.coords if c not in UNAVAILABLE]
                continue
            for cga, cv in m["depmgmt"].items():
                # Gradle constraints are published as <dependencyManagement>: they take part in version
                # selection for modules that are in the graph anyway (keeps e.g. collection/collection-jvm,
                # lifecycle-* in lockstep)
                if cv:
                    constraints[cga].add((spec_to_version(cv), f"{ga[0]}:{ga[1]}:{v}"))
            for d in m["deps"]:
                dga = (d["g"], d["a"])
                if d["optional"] or d["scope"] not in ("compile", "runtime") or dga in skips or (dga[0], "*") in skips:
                    continue
                if any((eg in ("*", dga[0])) and (ea in ("*", dga[1])) for eg, ea in excl):
                    continue
                if not d["v"]:
                    # a version left to a BOM the POM imports: take the pin or alignment given here
                    d["v"] = pins.get(dga) or aligns.get(dga[0])
                if not d["v"]:
                    raise SystemExit(f"no version for {dga} in {ga}:{v}")
                rv = spec_to_version(d["v"])
                requested[dga].add(rv)
                edges[dga].add(f"{ga[0]}:{ga[1]}:{v} -> {d['v']} ({d['type']})")
                if dga not in selected:
                    selected[dga] = pin(dga, rv)
                queue.append((dga, scope, excl | d["excl"]))
        if missing:
            # missing may also contain parents; fetch and start over
            fetch_poms(missing)
            continue
        for cga, cvs in constraints.items():
            if cga in scopes:
                for cv, src in cvs:
                    requested[cga].add(cv)
                    edges[cga].add(f"{src} constrains -> {cv} (constraint)")
        newsel = {ga: pin(ga, vmax(vs)) for ga, vs in requested.items()}
        for ga, v in list(newsel.items()):
            if ga in scopes and (ga[0], ga[1], v) in UNAVAILABLE:
                # the registry here is a partial mirror: fall back to the highest requested version it serves
                for cand in sorted(requested[ga], key=vkey, reverse=True):
                    c = (ga[0], ga[1], cand)
                    if not os.path.exists(pom_file(*c)) and c not in UNAVAILABLE:
                        fetch_poms([c], single=True)
                    if os.path.exists(pom_file(*c)):
                        FALLBACKS[ga] = (v, cand)
                        newsel[ga] = cand
                        break
                else:
                    raise SystemExit(f"POM not served for any requested version of {ga[0]}:{ga[1]} "
                                     f"{sorted(requested[ga], key=vkey)}: add a 'pin g:a:v' naming a served one")
        if all(selected.get(ga) == v for ga, v in newsel.items() if ga in scopes):
            return selected, scopes, models, requested, edges
        selected.update(newsel)


def main():
    deps_file = sys.argv[1] if len(sys.argv) > 1 else "android-deps/deps.txt"
    pom = sys.argv[2] if len(sys.argv) > 2 else "android-deps/pom.xml"
    test_pom = sys.argv[3] if len(sys.argv) > 3 else "android-test-deps/pom.xml"
    roots, pins, skips, aligns = [], {}, set(), {}
    for line in open(deps_file):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        kind, coord = line.split()[:2]
        if kind == "align":
            aligns[coord] = line.split()[2]
            continue
        parts = coord.split(":")
        if kind == "skip":
            skips.add((parts[0], parts[1]))
        elif kind == "pin":
            pins[(parts[0], parts[1])] = parts[2]
        elif kind in ("main", "test"):
            roots.append((kind, parts[0], parts[1], parts[2]))
        else:
            raise SystemExit(f"bad line: {line}")
    selected, scopes, models, requested, edges = resolve(roots, pins, skips, aligns)
    rows, report = {"main": [], "test": []}, []
    for ga in sorted(scopes, key=lambda x: (scopes[x] != "main", x)):
        g, a = ga
        m, v = models[ga], selected[ga]
        pk = m["packaging"]
        if pk == "pom":
            continue
        typ = "aar" if pk == "aar" else "jar"
        excl = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        rows[scopes[ga]].append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                                f"<type>{typ}</type>{excl}</dependency>")
        if ga in FALLBACKS:
            report.append(f"FALLBACK {g}:{a}: {FALLBACKS[ga][0]} is not served here, took {FALLBACKS[ga][1]}")
        if len(requested[ga]) > 1:
            report.append(f"version {g}:{a}: requested {sorted(requested[ga], key=vkey)} -> {v}")
        if typ == "aar" and any("(jar)" in e for e in edges[ga]):
            report.append(f"mistyped {g}:{a} (an AAR) is named as a jar by: " +
                          "; ".join(sorted(e for e in edges[ga] if "(jar)" in e))[:300])
    begin, end = "<!-- BEGIN flattened (scripts/flatten_android_deps.py) -->", "<!-- END flattened -->"
    for scope, target in (("main", pom), ("test", test_pom)):
        text = open(target).read()
        i, j = text.index(begin) + len(begin), text.index(end)
        text = text[:i] + "\n" + "\n".join(rows[scope]) + "\n    " + text[j:]
        open(target, "w").write(text)
        naar = sum('<type>aar</type>' in r for r in rows[scope])
        print(f"wrote {len(rows[scope])} {scope} dependencies ({naar} aar) into {target}")
    with open(os.path.join(os.path.dirname(pom) or ".", "flatten-report.txt"), "w") as fh:
        fh.write("\n".join(report) + "\n")
    print(f"{len(report)} notes in flatten-report.txt (versions reconciled, mistyped AARs)")


if __name__ == "__main__":
    main()
