#!/usr/bin/env python3
"""The Android steps of the Maven build (pom.xml runs this in the compile phase).

1. Unpacks the AARs that Maven copied to target/aars (and target/test-aars): their classes
   go into target/classes (test-only ones into target/test-classes), their res/ is kept for
   aapt with the few edits that Debian's aapt 10 needs.
2. Debian's aapt makes R (zyxd.fish.live, and each extra package) and target/resources.ap_,
   the resources apk that Robolectric loads.
3. kotlinc (kotlin-compiler-embeddable, with the kotlin-android-extensions plugin for
   kotlinx.android.synthetic and @Parcelize) compiles the Kotlin, then javac the Java.

Files named in build/out-of-build.txt are left out of the compile.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
T = "target"
SRC = "src/main/java"
RES = "src/main/res"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "zyxd.fish.live"
EXTRA_PACKAGES = ["zyxd.fish.yidui", "com.callenia.baselibrary", "com.tencent.qcloud.tim.uikit"]


def run(cmd, **kw):
    r = subprocess.run(cmd, **kw)
    if r.returncode:
        sys.exit("android-build: failed: " + " ".join(cmd[:3]) + " ...")


def stamp_ok(name, inputs):
    digest = hashlib.sha1("\n".join(inputs).encode()).hexdigest()
    path = os.path.join(T, "stamps", name)
    if os.path.exists(path) and open(path).read() == digest:
        return True, path, digest
    return False, path, digest


def write_stamp(path, digest):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(digest)


def fingerprint(files):
    return ["%s %d %d" % (f, os.path.getmtime(f), os.path.getsize(f)) for f in sorted(files)]


def patch_res(res):
    """aapt 10 reads the libraries' res after three small edits."""
    for f in glob.glob(res + "/**/*.xml", recursive=True):
        text = open(f, encoding="utf-8").read()
        new = text
        if "/values" in f:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
        if "/layout" in f:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def unpack_aars():
    """Returns [(res dir, package)] of the main AARs, in Maven's order."""
    main = sorted(glob.glob(T + "/aars/*.aar"))
    names = {os.path.basename(a) for a in main}
    tests = [a for a in sorted(glob.glob(T + "/test-aars/*.aar")) if os.path.basename(a) not in names]
    out = []
    for aar, classes in [(a, T + "/classes") for a in main] + [(a, T + "/test-classes") for a in tests]:
        dest = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        done = os.path.join(dest, ".done")
        if not os.path.exists(done) or os.path.getmtime(done) < os.path.getmtime(aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            if os.path.isdir(dest + "/res"):
                patch_res(dest + "/res")
            open(done, "w").close()
        os.makedirs(classes, exist_ok=True)
        for jar in [dest + "/classes.jar"] + sorted(glob.glob(dest + "/libs/*.jar")):
            mark = os.path.join(classes, ".unpacked-" + os.path.basename(dest) + "-" + os.path.basename(jar))
            if os.path.exists(jar) and not os.path.exists(mark):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
                open(mark, "w").close()
        if classes.endswith("/classes"):
            manifest = open(dest + "/AndroidManifest.xml", encoding="utf-8").read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = dest + "/res"
            out.append((res if os.path.isdir(res) and os.listdir(res) else None, package))
    return out


def aapt(aars):
    res_dirs = [RES] + [r for r, _ in aars if r]
    packages = EXTRA_PACKAGES + sorted({p for _, p in aars} - set(EXTRA_PACKAGES))
    # the app's assets and, as Android's build merges them, those of the AARs (libphonenumber's metadata)
    assets = [d for d in ["src/main/assets"] + [T + "/aar/" + os.path.basename(a)[:-4] + "/assets"
              for a in sorted(glob.glob(T + "/aars/*.aar"))] if os.path.isdir(d) and os.listdir(d)]
    inputs = [f for d in res_dirs + assets for f in glob.glob(d + "/**/*", recursive=True)]
    inputs.append("src/main/AndroidManifest.xml")
    ok, path, digest = stamp_ok("aapt", fingerprint([f for f in inputs if os.path.isfile(f)]) + packages)
    if ok and os.path.exists(T + "/resources.ap_"):
        return
    gen = T + "/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", gen,
           "--custom-package", APP_PACKAGE, "--extra-packages", ":".join(packages),
           "-F", T + "/resources.ap_"]
    for d in res_dirs:
        cmd += ["-S", d]
    for d in assets:
        cmd += ["-A", d]
    run(cmd)
    write_stamp(path, digest)


def sources():
    excluded = set()
    listing = "build/out-of-build.txt"
    for line in open(listing, encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            excluded.add(line)
    files = []
    for f in sorted(glob.glob(SRC + "/**/*", recursive=True)):
        rel = f[len(SRC) + 1:]
        if f.endswith((".kt", ".java")) and rel not in excluded and not any(
                rel.startswith(e) for e in excluded if e.endswith("/")):
            files.append(f)
    files += sorted(glob.glob("stubs/**/*.kt", recursive=True) + glob.glob("stubs/**/*.java", recursive=True))
    return files


def classpath():
    jars = open(T + "/classpath.txt").read().strip().split(os.pathsep)
    jars = [j for j in jars if j.endswith(".jar")]
    android = [j for j in jars if "android-all" in j]
    return [j for j in jars if j not in android] + android


def compile_code():
    files = sources()
    r_files = sorted(glob.glob(T + "/generated-sources/r/**/*.java", recursive=True))
    ok, path, digest = stamp_ok("compile", fingerprint(files + r_files))
    if ok:
        return
    cls = T + "/classes"
    cp = [cls] + classpath()
    kt = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")] + r_files
    tools = T + "/tools"
    if kt:
        args = [os.path.abspath(p) for p in kt + java]
        argfile = T + "/kotlinc-args.txt"
        plugin = "plugin:org.jetbrains.kotlin.android:"
        opts = ["-d", cls, "-classpath", os.pathsep.join(cp), "-no-stdlib", "-no-reflect",
                "-jvm-target", "1.8", "-Xskip-metadata-version-check", "-nowarn",
                "-Xnullability-annotations=@android.annotation:warn",
                "-Xplugin=" + tools + "/kotlin-android-extensions.jar",
                "-P", plugin + "package=" + APP_PACKAGE + "," + plugin + "variant=main;" +
                os.path.abspath(RES) + "," + plugin + "experimental=true"]
        with open(argfile, "w") as f:
            for a in opts + args:
                f.write('"' + a.replace("\\", "\\\\").replace('"', '\\"') + '"\n')
        compiler = os.pathsep.join(glob.glob(tools + "/*.jar"))
        run(["java", "-Xmx4g", "-Xss8m", "-cp", compiler, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile])
    if java:
        argfile = T + "/javac-args.txt"
        with open(argfile, "w") as f:
            for a in ["-d", cls, "-cp", os.pathsep.join(cp), "-encoding", "UTF-8", "--release", "11",
                      "-nowarn", "-proc:none", "-Xmaxerrs", "5000"] + java:
                f.write('"' + a + '"\n')
        run(["javac", "@" + argfile])
    write_stamp(path, digest)


if __name__ == "__main__":
    aars = unpack_aars()
    aapt(aars)
    compile_code()
