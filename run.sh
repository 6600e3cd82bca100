#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) with the API stand-in from stubs/, opens the
# screen named first and prints what it shows. See stubs/host/stub/host/AppHost.java for the steps
# it takes after the screen's extras, e.g.
#   ./run.sh .ui.main.HnMainActivity
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -Dstyle.color=never -DskipTests test-compile | sed "s/\x1b\[[0-9;]*m//g"
mvn -q -B -Dstyle.color=never dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >/dev/null
repo=$(mvn -q -B -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed "s/\x1b\[[0-9;]*m//g" || echo "$HOME/.m2/repository")
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$repo/org/robolectric/android-all/15-robolectric-14663667-2" \
  -Djava.awt.headless=true \
  -cp "target/test-classes:target/classes:target/test-config:$(cat target/classpath.txt)" \
  stub.host.AppHost "$@" 2>&1 | grep -v -E '^(WARNING|SLF4J|\[Robolectric\] WARN)'
