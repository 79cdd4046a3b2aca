import os, re, sys
ids_out, dirs = sys.argv[1], sys.argv[2:]
import shutil
for d in dirs:  # Debian's framework-res.apk is API 29: drop the build copies' folders for API 30 and later
    for q in os.listdir(d):
        if re.search(r'-v(3\d|[4-9]\d)\b', q): shutil.rmtree(os.path.join(d, q))
xmls = [os.path.join(d, r, f) for d in dirs for r, _, fs in os.walk(d) for f in fs if f.endswith('.xml')]
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S); macros = {}
for p in xmls:
    if '/values' in p:
        for m in MACRO.finditer(open(p, encoding='utf-8').read()): macros[m.group(1)] = m.group(2).strip()
for _ in range(5):  # macros may point at macros
    macros = {k: re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*/>', line)
        if a and a.group(1) in seen: continue
        if a: seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
for p in xmls:
    s = open(p, encoding='utf-8').read(); o = s
    if '/values' in p:
        s = MACRO.sub('', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_styleable, s, flags=re.S)
        s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<dimen\s+name="([^"]+)">([-0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    s = re.sub(r'\s*android:lStar="[^"]*"', '', s)
    if '@macro/' in s: s = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    if s != o: open(p, 'w', encoding='utf-8').write(s)
ids = sorted({i for p in xmls for i in re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read())})
os.makedirs(os.path.dirname(ids_out), exist_ok=True)
with open(ids_out, 'w', encoding='utf-8') as f:
    f.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in ids) + '</resources>\n')
