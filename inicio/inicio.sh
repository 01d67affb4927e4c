#!/bin/sh
# La puesta en marcha: compila, y lanza el servidor en local y la app bajo Robolectric; las ordenes
# del usuario llegan por la entrada estandar (ver inicio/inicio/Inicio.java). Uso: inicio/inicio.sh [-Ddir.build=DIR]
cd "$(dirname "$0")/.." || exit 1
dir=target
case "$1" in -Ddir.build=*) dir="${1#-Ddir.build=}";; esac
mvn -B -q "-Ddir.build=$dir" -DskipTests process-test-classes dependency:build-classpath \
	-Dmdep.outputFile="$dir/cp.txt" -Dmdep.includeScope=test </dev/null >&2 || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
	-cp "$dir/test-classes:$dir/classes:$(cat "$dir/cp.txt"):$dir/monitor/classes.jar" inicio.Inicio
