#!/bin/bash
# End-to-end check of the command-line tools of part 001 (default package) against a running
# server: SetLGAgentPollTime, DBSetupTool (both forms), SetJavaPlugIN (the three plug-in types)
# and LGServerShutDown. Each tool is run as its user runs it; its effect is read back from the
# server's configuration through IConfigTask (get / find, plain SOAP calls with curl).
#
# usage: tools.sh SERVER_CLASSPATH CLIENT_CLASSPATH
#   SERVER_CLASSPATH  the server's classes, the stubs module and the server's dependencies
#                     (e.g. server/target/classes:stubs/target/classes:$(cat /tmp/cp-server.txt))
#   CLIENT_CLASSPATH  the client's classes and dependencies
#                     (e.g. client/target/classes:$(cat /tmp/cp-client.txt))
# Environment: API_PORT (24040), SST_PORT (24400), DERBY_PORT (24527), SERVER_MAIN
# (com.ixderio.soapstation.server.ServerStart), KEEP=1 keeps the work directory.
# The server runs in a new temporary directory (its ./config and ./logs); the tools reach it
# through -Dhttp.proxyHost/-Dhttp.proxyPort, whatever host their locators name.
# Prints one line per check and, last, "N passed, N failed"; exits 1 if a check failed.

SERVER_CP=$1
CLIENT_CP=$2
if [ -z "$SERVER_CP" ] || [ -z "$CLIENT_CP" ]; then
    echo "usage: $0 SERVER_CLASSPATH CLIENT_CLASSPATH" >&2
    exit 2
fi
API_PORT=${API_PORT:-24040}
SST_PORT=${SST_PORT:-24400}
DERBY_PORT=${DERBY_PORT:-24527}
SERVER_MAIN=${SERVER_MAIN:-com.ixderio.soapstation.server.ServerStart}

WORK=$(mktemp -d /tmp/e2e-tools.XXXXXX)
passed=0
failed=0
SERVER_PID=

pass() { passed=$((passed + 1)); echo "PASS $1"; }
fail() { failed=$((failed + 1)); echo "FAIL $1${2:+: $2}"; }

finish() {
    if [ -n "$SERVER_PID" ] && kill -0 "$SERVER_PID" 2>/dev/null; then
        kill "$SERVER_PID" 2>/dev/null
        wait "$SERVER_PID" 2>/dev/null
    fi
    echo "$passed passed, $failed failed"
    if [ "$KEEP" = 1 ]; then echo "work directory: $WORK"; else rm -rf "$WORK"; fi
    [ "$failed" = 0 ]
    exit $?
}

# Runs a client tool with its arguments; its output goes to $WORK/<name>.out, its status to $rc.
tool() {
    local name=$1; shift
    timeout 120 java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$API_PORT -cp "$CLIENT_CP" "$@" \
        > "$WORK/$name.out" 2>&1
    rc=$?
}

# A tool's failure as its output tells it (the tools print a caught exception and go on).
tool_error() {
    grep -m1 "faultString" "$WORK/$1.out" || grep -m1 "Exception" "$WORK/$1.out"
}

# Calls operation $1 of the server's IConfigTask with the parameter XML $2; prints the reply.
config_call() {
    curl -s --max-time 60 -H 'Content-Type: text/xml; charset=utf-8' -H 'SOAPAction: ""' \
        --data-binary "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body><ns1:$1 soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"http://IConfigTask.config.ixderio.com\">$2</ns1:$1></soapenv:Body></soapenv:Envelope>" \
        "http://127.0.0.1:$API_PORT/lgserver/api/IConfigTask.aapi" | sed 's/></>\n</g'
}

# The stored object of key $1.
config_get() {
    config_call get "<key xsi:type=\"xsd:string\">$1</key>"
}

# The stored objects of type $1 (namespace $2) whose keyName is $3.
config_find() {
    config_call find "<refData xsi:type=\"ns2:$1\" xmlns:ns2=\"$2\"><keyName xsi:type=\"xsd:string\">$3</keyName></refData>"
}

# The text of element $2 in the reply $1 (first one).
element() {
    echo "$1" | sed -n "s|^<$2 [^>]*>\(.*\)</$2>\$|\1|p" | head -1
}

# --- things the tools upload -----------------------------------------------------------------
# A plug-in class shipped in a jar (custom condition, message field evaluator), and one on the
# server's class path (alert notifier: the tool gives it no jar, only its settings).
mkdir -p "$WORK/src" "$WORK/jar" "$WORK/serverplugin"
cat > "$WORK/src/E2ePlugin.java" <<'EOF'
public class E2ePlugin {
}
EOF
cat > "$WORK/src/E2eAlertNotifier.java" <<'EOF'
public class E2eAlertNotifier {
}
EOF
javac -nowarn -d "$WORK/jar" "$WORK/src/E2ePlugin.java" \
    && javac -nowarn -d "$WORK/serverplugin" "$WORK/src/E2eAlertNotifier.java" \
    && (cd "$WORK/jar" && jar cf "$WORK/e2eplugin.jar" E2ePlugin.class) \
    || { fail "prepare plug-in classes"; finish; }

# --- start the server --------------------------------------------------------------------------
mkdir -p "$WORK/server"
(cd "$WORK/server" && exec java -Dcom.ixderio.apiPort=$API_PORT -Dcom.ixderio.sstPort=$SST_PORT -Dderby.drda.portNumber=$DERBY_PORT \
    -Dcom.ixderio.LogToConsole=true -cp "$SERVER_CP:$WORK/serverplugin" $SERVER_MAIN \
    > "$WORK/server.out" 2>&1) &
SERVER_PID=$!
for i in $(seq 1 180); do
    grep -q "^Management API:" "$WORK/server.out" 2>/dev/null && break
    kill -0 $SERVER_PID 2>/dev/null || break
    sleep 1
done
if grep -q "^Management API:" "$WORK/server.out"; then
    pass "server start"
else
    fail "server start" "$(grep -m1 -E 'did not start|Exception' "$WORK/server.out")"
    finish
fi

# --- SetLGAgentPollTime: get, change and set the ServerConfig ----------------------------------
tool pollTime SetLGAgentPollTime 123456 7 12
reply=$(config_get ServerConfigKey)
poll=$(element "$reply" agentPoll)
roll=$(element "$reply" rollupCount)
if [ $rc = 0 ] && [ "$poll" = 123456 ] && [ "$roll" = 7 ]; then
    pass "SetLGAgentPollTime 123456 7 12"
else
    fail "SetLGAgentPollTime 123456 7 12" "status $rc, stored agentPoll=$poll rollupCount=$roll $(tool_error pollTime)"
fi

# --- DBSetupTool default: the three entries use the default database ----------------------------
tool dbDefault DBSetupTool default
ok=yes; why=$(tool_error dbDefault)
for key in Archive.DBConfig Audit.DBConfig RDBMapper.DBConfig; do
    reply=$(config_get $key)
    if ! echo "$reply" | grep -q "^<keyID [^>]*>$key</keyID>"; then
        ok=no; why="$why; $key not stored"
    elif [ "$(element "$reply" useDefault)" != true ] || ! echo "$reply" | grep -q "^<DBType "; then
        ok=no; why="$why; $key does not use the default"
    fi
done
if [ $ok = yes ] && [ -z "$(tool_error dbDefault)" ]; then
    pass "DBSetupTool default"
else
    fail "DBSetupTool default" "$why"
fi

# --- DBSetupTool with nine arguments: the same settings for the three entries -------------------
tool dbCustom DBSetupTool 2 orcl jdbc:oracle:thin:@dbhost.example:1521:orcl /opt/ojdbc.jar \
    oracle.jdbc.OracleDriver scott tiger dbhost.example 1521
ok=yes; why=$(tool_error dbCustom)
for key in Archive.DBConfig Audit.DBConfig RDBMapper.DBConfig; do
    reply=$(config_get $key)
    if [ "$(element "$reply" connectionUrl)" != "jdbc:oracle:thin:@dbhost.example:1521:orcl" ] \
       || [ "$(element "$reply" user)" != scott ] || [ "$(element "$reply" classPath)" != /opt/ojdbc.jar ] \
       || [ "$(element "$reply" useDefault)" != false ]; then
        ok=no; why="$why; $key not set as given"
    fi
done
if [ $ok = yes ] && [ -z "$(tool_error dbCustom)" ]; then
    pass "DBSetupTool 2 orcl <url> <classpath> <driver> scott **** dbhost.example 1521"
else
    fail "DBSetupTool (nine arguments)" "$why"
fi

# --- SetJavaPlugIN: the three plug-in types ------------------------------------------------------
DB_NS=http://db.soapstation.ixderio.com
tool plugCondition SetJavaPlugIN "$WORK/e2eplugin.jar" e2e-condition E2ePlugin customcondition
reply=$(config_find JavaCustomConditionLC $DB_NS e2e-condition)
if [ $rc = 0 ] && [ "$(element "$reply" className)" = E2ePlugin ] && echo "$reply" | grep -q "^<bytes "; then
    pass "SetJavaPlugIN <jar> e2e-condition E2ePlugin customcondition"
else
    fail "SetJavaPlugIN customcondition" "status $rc, stored: $(element "$reply" className) $(tool_error plugCondition)"
fi

tool plugField SetJavaPlugIN "$WORK/e2eplugin.jar" e2e-field E2ePlugin custommsgfield
reply=$(config_find MsgFieldEvaluatorLC $DB_NS e2e-field)
if [ $rc = 0 ] && [ "$(element "$reply" className)" = E2ePlugin ] && echo "$reply" | grep -q "^<bytes "; then
    pass "SetJavaPlugIN <jar> e2e-field E2ePlugin custommsgfield"
else
    fail "SetJavaPlugIN custommsgfield" "status $rc, stored: $(element "$reply" className) $(tool_error plugField)"
fi

tool plugAlert SetJavaPlugIN "$WORK/snmp.cfg" e2e-alert E2eAlertNotifier alertnotifier
reply=$(config_find AlertPluginConfigLC $DB_NS e2e-alert)
if [ $rc = 0 ] && [ "$(element "$reply" className)" = E2eAlertNotifier ] \
   && echo "$reply" | grep -q "ConfigFile=$WORK/snmp.cfg"; then
    pass "SetJavaPlugIN <config file> e2e-alert E2eAlertNotifier alertnotifier"
else
    fail "SetJavaPlugIN alertnotifier" "status $rc, stored: $(element "$reply" className) $(tool_error plugAlert)"
fi

# --- LGServerShutDown: the server stops (after the 20 seconds it asks for) ----------------------
tool shutdown LGServerShutDown
for i in $(seq 1 90); do
    kill -0 $SERVER_PID 2>/dev/null || break
    sleep 1
done
if kill -0 $SERVER_PID 2>/dev/null; then
    fail "LGServerShutDown" "status $rc, the server still runs $(tool_error shutdown)"
else
    wait $SERVER_PID
    status=$?
    SERVER_PID=
    if [ $rc = 0 ] && [ $status = 0 ] && grep -q "^Server stopped" "$WORK/server.out"; then
        pass "LGServerShutDown"
    else
        fail "LGServerShutDown" "tool status $rc, server status $status"
    fi
fi

finish
