#!/bin/sh
# Starts MixedCalc in the Eclipse workbench that the build gathered ("mvn package" fills
# target/lib and target/classes); extra arguments go to the Equinox launcher.
set -e
T=$(cd "$(dirname "$0")" && pwd)/target
# e4 CSS needs a bundle org.apache.batik.css: the jars that are not bundles become one directory
# bundle exporting all their packages.
B=$T/batik/org.apache.batik.css
if [ ! -f "$B/META-INF/MANIFEST.MF" ]; then
	mkdir -p "$B"
	for j in "$T"/lib/*.jar; do
		unzip -p "$j" META-INF/MANIFEST.MF | grep -q '^Bundle-SymbolicName' ||
			unzip -qo "$j" -d "$B"
	done
	P=$(cd "$B" && find . -name '*.class' | sed 's#^\./##; s#/[^/]*$##; s#/#.#g' | sort -u |
		sed 's/.*/ &;version="1.17.0"/' | paste -sd, - | sed 's/,/,\n/g')
	mkdir -p "$B/META-INF"
	printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.17.0\nDynamicImport-Package: *\nExport-Package:%s\n' "$P" > "$B/META-INF/MANIFEST.MF"
fi
BUNDLES=reference:file:$T/classes,reference:file:$B
for j in "$T"/lib/*.jar; do
	case $(basename "$j") in
	org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
	org.apache.felix.scr-*|org.eclipse.core.runtime-*) s=@start ;;
	*) unzip -p "$j" META-INF/MANIFEST.MF | grep -q '^Bundle-SymbolicName' || continue; s= ;;
	esac
	BUNDLES=$BUNDLES,reference:file:$j$s
done
# a new configuration area each start: the registry would keep a plugin.xml read before
rm -rf "$T/configuration"
mkdir -p "$T/configuration"
cat > "$T/configuration/config.ini" <<INI
osgi.framework=file:$(ls "$T"/lib/org.eclipse.osgi-*.jar)
osgi.bundles=$BUNDLES
eclipse.application=jp.gr.java_conf.dev240k.mixedcalc.ui.eclipse.rcp.application
INI
exec java -Dorg.eclipse.swt.internal.SessionManagerDBus.disable=true \
	-jar "$T"/lib/org.eclipse.equinox.launcher-*.jar \
	-configuration "$T/configuration" -data "$T/workspace" -consoleLog -clean "$@"
