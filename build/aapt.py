# Prepares the Android libraries for a plain Maven build and runs Debian's aapt:
# unzips every AAR (target/aar-files) into target/aars, puts their classes into target/classes,
# rewrites the few resource forms that aapt v1 and the Android 10 framework do not know, then
# makes R (app and libraries) and target/resources.ap_, and tells Robolectric where they are.
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.startswith("META-INF/") or n.endswith("module-info.class"):
                continue
            z.extract(n, dest)


def patch(res):
    for d in os.listdir(res):
        if re.search(r"-v3\d", d):  # API 30-39 values need a newer framework
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    for p in files:
        with open(p, encoding="utf-8") as f:
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                macros[m.group(1)] = m.group(2)
    for p in files:
        with open(p, encoding="utf-8") as f:
            s = t = f.read()
        folder = os.path.basename(os.path.dirname(p))
        if folder.startswith("values"):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
            s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = s.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        elif folder.startswith(("layout", "xml")):
            s = s.replace('"@id/', '"@+id/')
        if "@macro/" in s:
            s = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], s)
        if s != t:
            with open(p, "w", encoding="utf-8") as f:
                f.write(s)


os.makedirs(aars, exist_ok=True)
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
aar_files = os.path.join(target, "aar-files")
for name in sorted(os.listdir(aar_files)):
    out = os.path.join(aars, name[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(os.path.join(aar_files, name)) as z:
            z.extractall(out)
        if os.path.isdir(os.path.join(out, "res")):
            patch(os.path.join(out, "res"))
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                extract_jar(j, classes)
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

manifest = os.path.join(base, "src/main/AndroidManifest.xml")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
       "-S", os.path.join(base, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["--extra-packages", ":".join(sorted(set(packages))),
        "-J", os.path.join(target, "generated-sources/r"), "-F", os.path.join(target, "resources.ap_")]
os.makedirs(os.path.join(target, "generated-sources/r"), exist_ok=True)
subprocess.run(cmd, check=True)

cfg = os.path.join(target, "test-classes/com/android/tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ir.caltatro.korean\n"
            % (manifest, os.path.join(target, "resources.ap_")))
