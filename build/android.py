#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; called from the poms with exec-maven-plugin.

  unpack AAR_DIR CLASSES_OUT LIBS_OUT
      Unzips each AAR's classes.jar and libs/*.jar into CLASSES_OUT, and its res/, assets/ and
      package name into LIBS_OUT/<aar name>/. Resource lines that Android 10's aapt (Debian) cannot
      read are rewritten on the way (newer framework attributes, <macro>, id shorthand, -v30+ folders).
  link MANIFEST RES_DIR LIBS_OUT OUT_APK R_OUT ASSETS_OUT [--keep-own-r]
      Links the program's res/ over the libraries' into OUT_APK with aapt, writes the R classes of
      the program and of each library with resources into R_OUT, and merges the assets. With
      --keep-own-r the program's own R.java (hand-written, ids pinned by res/values/public.xml) is
      kept in the sources and aapt's copy of it is removed. aapt 1 wants attr as type 1; when the
      program's public.xml pins attr elsewhere (aapt 2's type order), the link runs on a copy with
      the two type ids swapped, and the APK (table and binary XML) and the R classes are swapped back.
  sources BUILD_SET SRC_ROOT OUT_DIR [GEN_DIR]
      Expands the build set (a file of folders and files below SRC_ROOT, one a line, # comments,
      !path for a file left out) into OUT_DIR/kotlin.args (every listed source, for kotlinc) and
      OUT_DIR/java.args (the listed .java files and those of GEN_DIR, for javac).
  buildconfig GEN_DIR PACKAGE DEBUG TEST VERSION_CODE VERSION_NAME
      Writes the program's BuildConfig, as the Android build does.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+):', out))


def adapt_values(text, known):
    # <macro name="a">value</macro> entries are inlined by the caller; here: unknown framework attrs
    def decl(m):
        name = m.group(2)
        if name in known:
            return m.group(0)
        fmt = m.group(3) or ''
        return '<attr name="android_%s"%s' % (name, ' format="float"' if 'format' not in fmt and name == 'lStar' else fmt)
    text = re.sub(r'<attr(\s+)name="android:([A-Za-z0-9_]+)"([^>/]*)', decl, text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[A-Za-z0-9_]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text, flags=re.S)
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def adapt_xml(text, known):
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    return text.replace('"@id/', '"@+id/')


# Support-library classes that some served AARs (SmartRefreshLayout) still name, as Jetifier maps
# them to AndroidX; the class files' names are rewritten on unpacking.
SUPPORT_TO_ANDROIDX = {
    'annotation/': 'androidx/annotation/',
    'design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'v4/app/FragmentActivity': 'androidx/fragment/app/FragmentActivity',
    'v4/app/FragmentManager': 'androidx/fragment/app/FragmentManager',
    'v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'v4/view/NestedScrollingChild': 'androidx/core/view/NestedScrollingChild',
    'v4/view/NestedScrollingChildHelper': 'androidx/core/view/NestedScrollingChildHelper',
    'v4/view/NestedScrollingParent': 'androidx/core/view/NestedScrollingParent',
    'v4/view/NestedScrollingParentHelper': 'androidx/core/view/NestedScrollingParentHelper',
    'v4/view/ScrollingView': 'androidx/core/view/ScrollingView',
    'v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
    'v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
}
SUPPORT = re.compile(rb'android/support/(annotation/|(%s)(?![A-Za-z0-9_]))' % b'|'.join(
    re.escape(k).encode() for k in sorted(SUPPORT_TO_ANDROIDX, key=len, reverse=True) if k != 'annotation/'))


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool (its UTF-8 entries)."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    i, pos = 1, 10
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = SUPPORT.sub(lambda m: SUPPORT_TO_ANDROIDX[m.group(1).decode()].encode(), data[pos + 3:pos + 3 + length])
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack(aar_dir, classes_out, libs_out):
    known = framework_attrs()
    os.makedirs(classes_out, exist_ok=True)
    shutil.rmtree(libs_out, ignore_errors=True)
    os.makedirs(libs_out)
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        lib = os.path.join(libs_out, name)
        os.makedirs(lib)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                        for item in inner.namelist():
                            if not item.endswith('/') and not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', item):
                                data = inner.read(item)
                                if item.endswith('.class') and SUPPORT.search(data):
                                    data = jetify(data)
                                target = os.path.join(classes_out, item)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                open(target, 'wb').write(data)
                elif entry.startswith(('res/', 'assets/')) and not entry.endswith('/'):
                    folder = entry.split('/')[1] if entry.startswith('res/') else ''
                    v = re.search(r'-v(\d+)', folder)
                    if v and int(v.group(1)) >= 30:
                        continue
                    z.extract(entry, lib)
                elif entry == 'AndroidManifest.xml':
                    package = re.search(r'package="([^"]+)"', z.read(entry).decode()).group(1)
                    open(os.path.join(lib, 'package'), 'w').write(package)
        res = os.path.join(lib, 'res')
        if not os.path.isdir(res):
            continue
        files = glob.glob(os.path.join(res, '*', '*.xml'))
        macros = {}
        for f in files:
            for m in re.finditer(r'<macro\s+name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
        for f in files:
            text = open(f, encoding='utf-8').read()
            text = re.sub(r'\s*<macro\s+name="[^"]+">[^<]*</macro>', '', text)
            for _ in range(3):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            folder = os.path.basename(os.path.dirname(f))
            text = adapt_values(text, known) if folder.startswith('values') else adapt_xml(text, known)
            open(f, 'w', encoding='utf-8').write(text)


def public_type_swap(res_dir):
    """aapt 1 insists that attr is type 1; when public.xml pins another type there (aapt 2's order), the
    link runs with the two type ids swapped and the output is swapped back. Returns {} or {1: a, a: 1}."""
    public = os.path.join(res_dir, 'values', 'public.xml')
    if not os.path.isfile(public):
        return {}
    text = open(public, encoding='utf-8').read()
    attr = {int(i, 16) >> 16 & 0xff for i in re.findall(r'type="attr"[^>]*id="(0x[0-9a-fA-F]+)"', text)}
    if len(attr) != 1 or attr == {1}:
        return {}
    a = attr.pop()
    return {1: a, a: 1}


def swap_public(res_dir, link_dir, swap):
    shutil.rmtree(link_dir, ignore_errors=True)
    shutil.copytree(res_dir, link_dir)
    public = os.path.join(link_dir, 'values', 'public.xml')
    text = open(public, encoding='utf-8').read()
    text = re.sub(r'id="0x7f([0-9a-fA-F]{2})', lambda m: 'id="0x7f%02x' % swap.get(int(m.group(1), 16), int(m.group(1), 16)), text)
    open(public, 'w', encoding='utf-8').write(text)


def remap_ref(ref, swap):
    if ref >> 24 == 0x7f and (ref >> 16 & 0xff) in swap:
        return (ref & 0xff00ffff) | swap[ref >> 16 & 0xff] << 16
    return ref


def remap_value(buf, at, swap):
    """A Res_value at `at` (size u16, res0 u8, dataType u8, data u32): references and attributes."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        ref = struct.unpack_from('<I', buf, at + 4)[0]
        struct.pack_into('<I', buf, at + 4, remap_ref(ref, swap))


def remap_chunks(buf, start, end, swap):
    """Walks resource chunks (table, package, types, binary XML) and moves swapped type ids."""
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        if ctype in (0x0002, 0x0003):                       # table, XML document: nested chunks
            remap_chunks(buf, start + hsize, start + size, swap)
        elif ctype == 0x0200:                                # package: type name pool, then types
            type_strings = struct.unpack_from('<I', buf, start + 268)[0]
            pool = start + type_strings
            count, _, _, strings_start = struct.unpack_from('<IIII', buf, pool + 8)
            offsets = list(struct.unpack_from('<%dI' % count, buf, pool + 28))
            for x, y in swap.items():                        # names follow ids: swap their offsets
                if x < y and y <= count:
                    offsets[x - 1], offsets[y - 1] = offsets[y - 1], offsets[x - 1]
            struct.pack_into('<%dI' % count, buf, pool + 28, *offsets)
            remap_chunks(buf, start + hsize, start + size, swap)
        elif ctype == 0x0202:                                # type spec
            buf[start + 8] = swap.get(buf[start + 8], buf[start + 8])
        elif ctype == 0x0201:                                # type: entries and their values
            buf[start + 8] = swap.get(buf[start + 8], buf[start + 8])
            count, entries = struct.unpack_from('<II', buf, start + 12)
            for i in range(count):
                off = struct.unpack_from('<I', buf, start + hsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = start + entries + off
                esize, flags = struct.unpack_from('<HH', buf, e)
                if flags & 1:                                # bag: parent, then (name, value) pairs
                    parent, n = struct.unpack_from('<II', buf, e + 8)
                    struct.pack_into('<I', buf, e + 8, remap_ref(parent, swap))
                    for j in range(n):
                        m = e + esize + 12 * j
                        struct.pack_into('<I', buf, m, remap_ref(struct.unpack_from('<I', buf, m)[0], swap))
                        remap_value(buf, m + 4, swap)
                else:
                    remap_value(buf, e + esize, swap)
        elif ctype == 0x0180:                                # XML resource map: attribute ids
            n = (size - hsize) // 4
            ids = struct.unpack_from('<%dI' % n, buf, start + hsize)
            struct.pack_into('<%dI' % n, buf, start + hsize, *[remap_ref(i, swap) for i in ids])
        elif ctype == 0x0102:                                # XML start tag: attribute values
            ext = start + hsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for j in range(acount):
                remap_value(buf, ext + astart + asize * j + 12, swap)
        elif ctype == 0x0104:                                # XML text
            remap_value(buf, start + hsize + 4, swap)
        start += size


def remap_apk(apk, swap):
    with zipfile.ZipFile(apk) as z:
        entries = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in entries:
            if info.filename == 'resources.arsc' or (info.filename.endswith('.xml') and data[:2] == b'\x03\x00'):
                data = bytearray(data)
                remap_chunks(data, 0, len(data), swap)
                data = bytes(data)
            z.writestr(info, data)


def remap_r(r_out, swap):
    for f in glob.glob(os.path.join(r_out, '**', '*.java'), recursive=True):
        text = open(f, encoding='utf-8').read()
        text = re.sub(r'0x7f([0-9a-f]{2})([0-9a-f]{4})', lambda m: '0x7f%02x%s' % (swap.get(int(m.group(1), 16), int(m.group(1), 16)), m.group(2)), text)
        open(f, 'w', encoding='utf-8').write(text)


def link(manifest, res_dir, libs_out, out_apk, r_out, assets_out, keep_own_r):
    libs = sorted(d for d in glob.glob(os.path.join(libs_out, '*')) if os.path.isdir(os.path.join(d, 'res')))
    packages = sorted({open(os.path.join(d, 'package')).read() for d in libs})
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    os.makedirs(os.path.dirname(out_apk), exist_ok=True)
    swap = public_type_swap(res_dir)
    if swap:
        link_dir = os.path.join(os.path.dirname(out_apk), 'link-res')
        swap_public(res_dir, link_dir, swap)
        res_dir = link_dir
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-J', r_out, '-F', out_apk]
    if os.path.isdir(res_dir):
        cmd += ['-S', res_dir]
    for d in libs:
        cmd += ['-S', os.path.join(d, 'res')]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    shutil.rmtree(assets_out, ignore_errors=True)
    os.makedirs(assets_out)
    for src in [os.path.join(os.path.dirname(manifest), 'assets')] + [os.path.join(d, 'assets') for d in glob.glob(os.path.join(libs_out, '*'))]:
        if os.path.isdir(src):
            shutil.copytree(src, assets_out, dirs_exist_ok=True)
    # Robolectric reads a program's assets from its resource apk
    subprocess.run(cmd + ['-A', assets_out], check=True)
    if swap:
        remap_apk(out_apk, swap)
        remap_r(r_out, swap)
    own = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if keep_own_r:
        os.remove(os.path.join(r_out, own.replace('.', '/'), 'R.java'))


def sources(build_set, src_root, out_dir, gen_dir=None):
    entries = [l.split('#')[0].strip() for l in open(build_set, encoding='utf-8')]
    files, left_out = [], [os.path.normpath(os.path.join(src_root, e[1:])) for e in entries if e.startswith('!')]
    for e in filter(None, (e for e in entries if not e.startswith('!'))):
        path = os.path.normpath(os.path.join(src_root, e))
        if os.path.isdir(path):
            files += sorted(os.path.join(d, f) for d, _, fs in os.walk(path) for f in fs if f.endswith(('.kt', '.java')))
        elif os.path.isfile(path):
            files.append(path)
        else:  # a file deleted on one branch may stay listed by another's (union merge)
            print('build set: no such source, skipped: ' + e)
    files = [f for f in dict.fromkeys(files) if f not in left_out]  # once each, less the !lines
    os.makedirs(out_dir, exist_ok=True)
    open(os.path.join(out_dir, 'kotlin.args'), 'w').write('\n'.join(files) + '\n')
    if gen_dir:
        files += sorted(os.path.join(d, f) for d, _, fs in os.walk(gen_dir) for f in fs if f.endswith('.java'))
    open(os.path.join(out_dir, 'java.args'), 'w').write('\n'.join(f for f in files if f.endswith('.java')) + '\n')


def buildconfig(gen_dir, package, debug, test, version_code, version_name):
    folder = os.path.join(gen_dir, package.replace('.', '/'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'BuildConfig.kt'), 'w').write(
        '// Generated by build/android.py from the pom, as the Android build does.\n'
        'package %s\n\nobject BuildConfig {\n'
        '    const val DEBUG: Boolean = %s\n    const val TEST: Boolean = %s\n'
        '    const val APPLICATION_ID: String = "%s"\n    const val VERSION_CODE: Int = %s\n'
        '    const val VERSION_NAME: String = "%s"\n}\n' % (package, debug, test, package, version_code, version_name))


if __name__ == '__main__':
    step, args = sys.argv[1], sys.argv[2:]
    if step == 'unpack':
        unpack(*args)
    elif step == 'link':
        keep = '--keep-own-r' in args
        link(*[a for a in args if a != '--keep-own-r'], keep)
    elif step == 'sources':
        sources(*args)
    elif step == 'buildconfig':
        buildconfig(*args)
    else:
        sys.exit(__doc__)
