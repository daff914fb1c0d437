"""Writes each library's R.java from its own R.txt, with the ids the app's aapt run gave (R.txt)."""
import os, re, sys

app_r, out, aars = sys.argv[1:4]
ids = {}
for line in open(app_r):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (kind, value)

for name in sorted(os.listdir(aars)):
    d = os.path.join(aars, name)
    r_txt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not (os.path.isfile(r_txt) and os.path.isfile(manifest)) or os.path.getsize(r_txt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(r_txt):
        kind, typ, field, _ = line.rstrip("\n").split(" ", 3)
        if (typ, field) in ids:
            types.setdefault(typ, []).append((ids[(typ, field)][0], field, ids[(typ, field)][1]))
    path = os.path.join(out, *package.split("."), "R.java")
    if os.path.exists(path):
        continue
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for typ in sorted(types):
            f.write("    public static final class %s {\n" % typ)
            for kind, field, value in types[typ]:
                if kind == "int[]":
                    f.write("        public static final int[] %s = %s;\n" % (field, value))
                else:
                    f.write("        public static final int %s = %s;\n" % (field, value))
            f.write("    }\n")
        f.write("}\n")
