#!/usr/bin/env python3
"""Android side of the Maven build (run by exec-maven-plugin in generate-sources).

- unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes (and libs/*.jar)
  go into target/classes, its res/ is linked with the app's;
- mirrors src/main/java into target/src-main as links, leaving out the files named in build/excluded.txt;
- runs Debian's aapt: R classes for the app, its extra packages and every library, and the resource
  package that Robolectric loads (target/resources.ap_);
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
framework = sys.argv[2]
target = os.path.join(base, "target")
aar_dir = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
APP_EXTRA_PACKAGES = ["com.onevoice.social", "com.hn.library"]


def fix_values(path):
    # aapt v1 rejects two aapt2-era forms used by some libraries
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
    new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(unpacked, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry != "META-INF/MANIFEST.MF" and not entry.endswith("/"):
                            z.extract(entry, classes)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and any(os.scandir(res)):
            for root, _, files in os.walk(res):
                if os.path.basename(root).startswith("values"):
                    for f in files:
                        if f.endswith(".xml"):
                            fix_values(os.path.join(root, f))
            res_dirs.append(res)
            m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
            packages.append(m.group(1))
    return res_dirs, packages


def mirror_sources():
    excluded = set()
    listing = os.path.join(base, "build/excluded.txt")
    if os.path.isfile(listing):
        for line in open(listing, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    src = os.path.join(base, "src/main/java")
    out = os.path.join(target, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            rel = os.path.relpath(path, base)
            if rel in excluded:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def run_aapt(res_dirs, packages):
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-S", os.path.join(base, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    extra = [p for p in dict.fromkeys(APP_EXTRA_PACKAGES + packages) if p != "com.bellenor.live"]
    cmd += ["--extra-packages", ":".join(extra), "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)


def write_test_config():
    folder = os.path.join(target, "test-config/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=com.bellenor.live\n")


res_dirs, packages = unpack_aars()
mirror_sources()
run_aapt(res_dirs, packages)
write_test_config()
