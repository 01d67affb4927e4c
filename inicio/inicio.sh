#!/bin/sh
# La puesta en marcha: compila, y lanza el servidor en local y la app bajo Robolectric; las ordenes
# del usuario llegan por la entrada estandar (ver inicio/inicio/Inicio.java).
# Uso: inicio/inicio.sh [-Ddir.build=DIR] [-Dlastcard.ip=IP -Dlastcard.puerto=PUERTO] [-Dservidor=PUERTO]
# (con -Dservidor solo el servidor, en ese puerto; con -Dlastcard.* la app usa ese servidor)
cd "$(dirname "$0")/.." || exit 1
dir=target; clase=inicio.Inicio
for a; do case "$a" in -Ddir.build=*) dir="${a#-Ddir.build=}";; -Dservidor=*) clase="servidor.ServidorLastCard ${a#-Dservidor=}";; esac; done
mvn -B -q "-Ddir.build=$dir" -DskipTests process-test-classes dependency:build-classpath \
	-Dmdep.outputFile="$dir/cp.txt" -Dmdep.includeScope=test </dev/null >&2 || exit 1
exec java "$@" -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
	-cp "$dir/test-classes:$dir/classes:$(cat "$dir/cp.txt"):$dir/monitor/classes.jar" $clase
