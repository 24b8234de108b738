// Runs in generate-sources (pom.xml): puts every AAR's classes on the classpath as a jar would be,
// runs Debian's aapt over the app's and the libraries' resources, writes the libraries' R classes
// and Robolectric's test config.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def framework = '/usr/share/android-framework-res/framework-res.apk'
def gen = new File(target, 'generated-sources/aapt')
def out = new File(target, 'android')
gen.mkdirs(); out.mkdirs()

def run = { List cmd ->
    def sout = new StringBuilder(), serr = new StringBuilder()
    def p = cmd.execute()
    p.consumeProcessOutput(sout, serr)
    if (p.waitFor() != 0) throw new RuntimeException("${cmd[0..1]} failed:\n$serr")
    sout.toString()
}

// Attributes that API 29's framework knows; newer android: attributes become private ones.
def frameworkAttrs = new HashSet()
(run(['aapt', 'dump', 'resources', framework]) =~ /android:attr\/(\w+):/).each { frameworkAttrs << it[1] }
def privateAttrs = new TreeSet()

def patchValues = { String xml ->
    xml = xml.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    xml = xml.replaceAll(/<attr\b[^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]*"/, '') }
    xml = xml.replaceAll(/<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { all, name -> name in frameworkAttrs ? all : '' }
    xml.replaceAll(/(<attr\b[^>]*)name="android:(\w+)"/) { all, head, name ->
        if (name in frameworkAttrs) return all
        privateAttrs << "android_$name"
        "${head}name=\"android_$name\""
    }
}
def patchOther = { String xml ->
    xml = xml.replace('"@id/', '"@+id/')
    xml.replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, name -> name in frameworkAttrs ? all : '' }
}

def unzip = { File zip, File dest ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def f = new File(dest, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.setExtension('jar'); jarHandler.setLanguage('java'); jarHandler.setAddedToClasspath(true)
def libraries = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}_${a.artifactId}")
    def classes = new File(dir, 'classes')
    unzip(a.file, dir)
    classes.mkdirs()
    ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: []).toList())
            .findAll { it.name.endsWith('.jar') && it.exists() }
            .each { unzip(it, classes) }
    def res = new File(dir, 'res')
    if (res.isDirectory()) {
        res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            f.setText(f.parentFile.name.startsWith('values') ? patchValues(text) : patchOther(text), 'UTF-8')
        }
    }
    a.setFile(classes)
    a.setArtifactHandler(jarHandler)
    libraries << dir
}
def extra = new File(target, 'aar/_private/res/values')
extra.mkdirs()
new File(extra, 'attrs.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        privateAttrs.collect { "  <attr name=\"$it\" format=\"reference|color|dimension|float|integer|boolean|string|fraction\"/>\n" }.join('') +
        '</resources>\n', 'UTF-8')

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', "$base/src/main/AndroidManifest.xml", '-I', framework, '-J', gen.path,
           '--output-text-symbols', out.path, '-F', new File(out, 'resources.ap_').path]
if (new File(base, 'src/main/assets').isDirectory()) cmd += ['-A', "$base/src/main/assets"]
cmd += ['-S', "$base/src/main/res"]
if (new File(base, 'stubs/res').isDirectory()) cmd += ['-S', "$base/stubs/res"]
libraries.each { if (new File(it, 'res').isDirectory()) cmd += ['-S', new File(it, 'res').path] }
cmd += ['-S', extra.parentFile.path]
run(cmd)

// The libraries' own R classes, with the values of the merged table.
def values = [:]
new File(out, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]]
}
def packages = [:].withDefault { new TreeMap().withDefault { new TreeMap() } }
libraries.each { dir ->
    def symbols = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (!symbols.exists() || !manifest.exists()) return
    def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
    if (pkg == 'com.rgndf.nsdet.dsrfhy') return
    symbols.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (!m) return
        def v = values["${m[0][1]} ${m[0][2]}"]
        if (v) packages[pkg][m[0][1]][m[0][2]] = v
    }
}
packages.each { pkg, types ->
    def file = new File(gen, pkg.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    file.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        types.each { type, names ->
            w << "  public static final class $type {\n"
            names.each { name, v -> w << "    public static ${v[0]} $name = ${v[0] == 'int[]' ? 'new int[]' : ''}${v[1]};\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=${new File(out, 'resources.ap_').path}\n" +
        "android_custom_package=com.rgndf.nsdet.dsrfhy\n"
