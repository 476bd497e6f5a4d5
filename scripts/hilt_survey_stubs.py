#!/usr/bin/env python3
"""For error surveys only (mvn ... -Dkapt.phase=none): kapt can't run while
kotlinc errors remain, so the Hilt_X bases that it would generate for `@AndroidEntryPoint(Base::class) class X :` (or `@HiltAndroidApp`)
Hilt_X(...)` are missing and hide every error in X. This writes a bare `abstract class Hilt_X extends Base` with
the constructor X calls into app/target/hilt-survey-none, which the build reads only then. Never used by the real build."""
import os, re, shutil
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
out = set(l.strip() for l in open(os.path.join(root, 'out-of-build.txt')) if l.strip() and not l.startswith('#'))
dest = os.path.join(root, 'app/target/hilt-survey-none')
shutil.rmtree(dest, ignore_errors=True)  # no stale bases of classes since put out
existing = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.startswith('Hilt_') and os.path.relpath(os.path.join(d, f), src) not in out: existing.add(f.rsplit('.', 1)[0])
JT = {'Int': 'int', 'Boolean': 'boolean', 'Long': 'long', 'Float': 'float', 'Context': 'android.content.Context',
      'AttributeSet': 'android.util.AttributeSet'}
pat = re.compile(r'@(?:AndroidEntryPoint|HiltAndroidApp)\((\w+)::class\)\s*(?:(?:internal|open|abstract|public)\s+)*class\s+(\w+)([^{]*?):\s*Hilt_(\w+)(<.*?>)?\(([^)]*)\)', re.S)
n = 0
for d, _, fs in os.walk(src):
    for f in fs:
        if not f.endswith('.kt'): continue
        p = os.path.join(d, f); rel = os.path.relpath(p, src)
        if rel in out: continue
        s = open(p).read()
        pkg = re.search(r'^package\s+([\w.]+)', s, re.M)
        imports = re.findall(r'^import\s+([\w.]+)(?:\s+as\s+\w+)?$', s, re.M)
        for base, cls, ctor, hcls, targs, args in pat.findall(s):
            tv = '<T>' if targs else ''  # a generic base (BlockView<T>): Hilt copies its type parameters
            if 'Hilt_' + hcls in existing: continue
            basefq = next((i for i in imports if i.endswith('.' + base)), (pkg.group(1) + '.' + base) if pkg else base)
            params = dict(re.findall(r'(\w+)\s*:\s*(\w+)', ctor))
            ps = []
            for i, a in enumerate([a.strip() for a in args.split(',') if a.strip()]):
                t = 'int' if a.startswith('R.') or re.fullmatch(r'-?\d+', a) else JT.get(params.get(a, ''), 'Object')
                ps.append(f'{t} a{i}')
            body = f'package {pkg.group(1)};\n' if pkg else ''
            body += f'public abstract class Hilt_{hcls}{tv} extends {basefq}{tv} {{\n  public Hilt_{hcls}({", ".join(ps)}) {{ super({", ".join("a%d" % i for i in range(len(ps)))}); }}\n}}\n'
            od = os.path.join(dest, *(pkg.group(1).split('.') if pkg else []))
            os.makedirs(od, exist_ok=True)
            open(os.path.join(od, f'Hilt_{hcls}.java'), 'w').write(body); n += 1
print(f'{n} Hilt_ survey stubs in {dest}')
