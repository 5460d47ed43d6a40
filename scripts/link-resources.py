#!/usr/bin/env python3
"""Links the app's resources with every AAR's resources through Debian's aapt.

Run by the build (generate-sources). Unpacks the AARs that the build copied into target/aar-files into target/aar/*, rewrites
their res/ folders into target/aar-res/* with the changes old aapt needs (see README), then writes
target/generated-sources/r (the R classes of the app and of each library package) and target/resources.apk,
the resources apk that Robolectric loads. It also unzips each AAR's classes.jar into target/classes (the test
library androidx.test monitor's into target/test-classes), so that they are on the class paths.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.samsung.android.utilityapp.common", "app.toolbar"]
NEW_QUALIFIER = re.compile(r"-v(\d+)$")


def rewrite_values(text):
    text = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+)%</dimen>',
                  lambda m: '<item type="dimen" format="float" name="%s">%s</item>'
                  % (m.group(1), float(m.group(2)) / 100), text)

    def styleable(match):
        seen = set()
        out = []
        for line in match.group(0).split("\n"):
            attr = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if attr:
                name = attr.group(1)
                if name in seen:
                    continue
                seen.add(name)
                if name.startswith("android:"):
                    line = re.sub(r'\s*format="[^"]*"', "", line)
            out.append(line)
        return "\n".join(out)

    return re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, text)


def rewrite_tree(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        version = NEW_QUALIFIER.search(folder)
        if version and int(version.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            target = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, target)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = rewrite_values(text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
            text = text.replace('"@id/', '"@+id/')
            with open(target, "w", encoding="utf-8") as f:
                f.write(text)


def unpack_classes(aars, target):
    for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
        lib = os.path.join(aars, name[:-len(".aar")])
        if not os.path.isdir(lib):
            with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
                aar.extractall(lib)
    for lib in sorted(os.listdir(aars)):
        jar = os.path.join(aars, lib, "classes.jar")
        stamp = os.path.join(aars, lib, ".unpacked")
        if not os.path.exists(jar) or os.path.exists(stamp):
            continue
        with zipfile.ZipFile(jar) as classes:
            classes.extractall(os.path.join(target, "test-classes" if lib == "monitor" else "classes"))
        open(stamp, "w").close()


def main():
    base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
    target = os.path.join(base, "target")
    aars = os.path.join(target, "aar")
    out_res = os.path.join(target, "aar-res")
    unpack_classes(aars, target)
    shutil.rmtree(out_res, ignore_errors=True)
    libs = sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d, "res")) and d != "monitor")
    macros = {}
    for lib in libs:
        for root, _, files in os.walk(os.path.join(aars, lib, "res")):
            for name in files:
                if name.endswith(".xml"):
                    with open(os.path.join(root, name), encoding="utf-8") as f:
                        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    packages = list(APP_PACKAGES)
    for lib in sorted(os.listdir(aars)):
        manifest = os.path.join(aars, lib, "AndroidManifest.xml")
        if os.path.exists(manifest):
            with open(manifest, encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read())
            if package and package.group(1) not in packages:
                packages.append(package.group(1))
    for lib in libs:
        rewrite_tree(os.path.join(aars, lib, "res"), os.path.join(out_res, lib), macros)
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
               "-J", r_dir, "-F", os.path.join(target, "resources.apk"),
               "--extra-packages", ":".join(packages), "-S", os.path.join(base, "src/main/res")]
    for lib in libs:
        if os.path.isdir(os.path.join(out_res, lib)):
            command += ["-S", os.path.join(out_res, lib)]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)
    alias_dropped_lstar(r_dir)


def alias_dropped_lstar(r_dir):
    """The libraries' classes read the styleable index of the dropped android:lStar: point it at the app lStar's."""
    for root, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            alias = re.sub(r"(\n\s*public static final int (\w+)_lStar = (\d+);)",
                           lambda m: m.group(1) if (m.group(2) + "_android_lStar") in text
                           else m.group(1) + "\n        public static final int %s_android_lStar = %s;" % (m.group(2), m.group(3)),
                           text)
            if alias != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(alias)


if __name__ == "__main__":
    main()
