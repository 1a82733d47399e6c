/*
 * Decides whether a request comes from a particular consumer by matching its address against host
 * names, a domain pattern and an IPv4 address with a mask. doEval takes the address from an
 * analyzer call-policy context if one is present, otherwise from the HTTP or JMS bus context, and
 * tests it with an InetPatternMatcher built from the stored patterns. The matcher is cached, and
 * each pattern setter clears it so the next evaluation rebuilds it. expr renders the same patterns
 * as readable text, subValidate checks the byte arrays, and finishConversion clears IP data when
 * upgrading older configurations.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpBusCtx;
import com.ixderio.intermediary.runtime.JmsBusCtx;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.net.InetPatternMatcher;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Represents a condition on a consumer.
 */
public class ConsumerCondition extends Condition {
    public static class VectorOf extends TypedVector<ConsumerCondition> {
        public VectorOf() {}
        public VectorOf(int aCapacity) { super(aCapacity); }
        public VectorOf(Collection<? extends ConsumerCondition> aC) { super(aC); }
        public ConsumerCondition typedGet(int aI) { return get(aI); }
    }

    /**
     * In this class the flag is read only by finishConversion; doEval never consults it, so IP
     * matching depends only on whether itsIPs is set.
     */
    public Boolean getUsesIP() throws APIException {
        get();
        return itUsesIP;
    }

    public void setUsesIP(Boolean aUsesIP) throws APIException {
        preSet();
        itUsesIP = aUsesIP;
        postSet();
    }

    /**
     * @return the specific host names that match this condition,
     *         null if any host matches.
     */
    public VectorOfString getHostNames() throws APIException {
        get();
        return itsHostNames;
    }

    public void setHostNames(VectorOfString aHostNames) throws APIException {
        preSet();
        itsHostNames = aHostNames;
        // Clearing the cached matcher makes fetchRuntimeEngine rebuild it from the new values;
        // otherwise evaluations would keep using the old patterns.
        itsRuntimeEngine = null;
        postSet();
    }

    public String getNamePattern() throws APIException {
        get();
        return itsNamePattern;
    }

    public void setNamePattern(String aNamePattern) throws APIException {
        preSet();
        itsNamePattern = aNamePattern;
        itsRuntimeEngine = null;
        postSet();
    }

    /**
     * @return the IP address match pattern (in quads),
     *         or null if the condition does not match IP addresses.
     */
    public byte[] getIPs() throws APIException {
        get();
        return itsIPs;
    }

    public void setIPs(byte[] aIPs) throws APIException {
        preSet();
        itsIPs = aIPs;
        itsRuntimeEngine = null;
        postSet();
    }

    /**
     * @return the mask to be applied to the IP address
     *         before comparing to getIPs(),
     *         or null if the condition does not match IP addresses.
     */
    public byte[] getSubs() throws APIException {
        get();
        return itsSubs;
    }

    public void setSubs(byte[] aSubs) throws APIException {
        preSet();
        itsSubs = aSubs;
        itsRuntimeEngine = null;
        postSet();
    }

    protected String _getIPPattern(byte[] aPattern) {
        if (aPattern == null) return "";
        StringBuffer sb = new StringBuffer();
        boolean first = false;
        for (int i=0; i<aPattern.length; i++) {
            int b = aPattern[i];
            // Java bytes are signed, so -128..-1 become 128..255 here, e.g. -64 + 256 = 192.
            if (b < 0) b += 256;
            if (!first) {
                first = true;
            } else {
                sb.append('.');
            }
            sb.append(b);
        }
        return sb.toString();
    }

    protected boolean doEval(IExecutionCtx aCtx) throws APIException {
        InetPatternMatcher pm = fetchRuntimeEngine();
        boolean matches;
        String addr;
        // A call-policy context takes precedence, and its consumer address is matched as a host
        // name, not as an IP.
        IAnalyzerCallPolicyCtx cpCx = aCtx.findInstanceOf(IAnalyzerCallPolicyCtx.class);
        if (cpCx != null) {
            addr = cpCx.getConsumerAddr();
            matches = pm.hostNameMatches(addr);
        } else {
            BusCtx sc= aCtx.getInstanceOf(BusCtx.class);
            // HTTP origins are matched as IP addresses, while JMS origins are matched as host
            // names.
            if (sc instanceof HttpBusCtx) {
                addr = sc.getRequest().getOriginAddress();
                matches = pm.ipAddressMatches(addr);
            } else {
                // The assertion runs only when assertions are enabled; otherwise any non-HTTP bus
                // context falls through to host-name matching.
                assert sc instanceof JmsBusCtx : "Unknown SoapCall type: " + sc.getClass().getName();
                addr = sc.getRequest().getOriginAddress();
                matches = pm.hostNameMatches(addr);
            }
        }
        Trace trace= Trace.get();
        if (trace != null) {
            trace.println(new Object[]{"Consumer condition evaluating against hostname: ", addr});
        }
        // Negation is applied after tracing, so the trace shows the address but not the final
        // result.
        if (booleanValue(getIsNegated())) matches = !matches;
        return matches;
    }

    public String expr() throws APIException {
        load();

        StringBuffer sb = new StringBuffer(128);
        if (!BaseUtil.isBlank(getNamePattern())) {
            sb.append("Domain '").append(getNamePattern()).append("'");
        }
        VectorOfString hn = getHostNames();
        if (!BaseUtil.isBlank(getHostNames())) {
            if (sb.length() > 0) sb.append(" or ");
            sb.append("Host names '");
            for (int i=0, ii = BaseUtil.size(hn); i<ii; i++) {
                if (i != 0) sb.append(", ");
                sb.append(hn.typedGet(i));
            }
            sb.append("'");
        }
        if (!BaseUtil.isBlank(getIPs())) {
            if (sb.length() > 0) sb.append(" or ");
            sb.append("IP pattern '").
                    append(_getIPPattern(getIPs())).
                    append("' and Subnet mask '");
            // The mask is printed even when it is null, which shows up as an empty pattern.
            sb.append(_getIPPattern(getSubs())).append("'");
        }
        return TextMessages.CC_EXPR.formatText(new Object[]{sb.toString()});
    }

    /**
     * Checks run only if either array is set, and then both must be exactly four bytes. A mask set
     * without an address still reports the address error, with an empty pattern.
     */
    public void subValidate(List<APIException> aEx) throws APIException {
        // Validate IPs, if specified
        if (itsIPs != null || itsSubs != null) {
            if (itsIPs == null || itsIPs.length != NUM_BYTES)
                aEx.add(new APIException(IntegrityMessages.INVALID_IPV4_ADDR, new Object[]{_getIPPattern(itsIPs)}));
            if (itsSubs == null || itsSubs.length != NUM_BYTES)
                aEx.add(new APIException(IntegrityMessages.INVALID_IPV4_MASK, new Object[]{_getIPPattern(itsSubs)}));
        }
    }

    /**
     * The matcher is built once and cached in a transient field, so after deserialization it is
     * rebuilt on first use; the pattern setters clear the cache.
     */
    private InetPatternMatcher fetchRuntimeEngine() throws APIException {
        InetPatternMatcher rv= itsRuntimeEngine;
        if (rv == null) {
            IpAddressMaskPair.VectorOf patterns= new IpAddressMaskPair.VectorOf();
            if (!BaseUtil.isBlank(getIPs())) {
                IpAddressMaskPair pat = new IpAddressMaskPair();
                pat.setAddress(getIPs());
                pat.setMask(getSubs());
                patterns.add(pat);
            }
            VectorOfString names= new VectorOfString();
            if (!BaseUtil.isBlank(getNamePattern())) {
                String pat= getNamePattern().trim();
                // The pattern is normalised to a leading-dot suffix: "*.acme.test" and "acme.test"
                // both become ".acme.test", and ".acme.test" stays as it is. Surrounding
                // whitespace was trimmed first.
                if (pat.startsWith("*.")) {
                    names.add(pat.substring(1));
                } else if (!pat.startsWith(".")) {
                    names.add('.' +pat);
                } else {
                    names.add(pat);
                }
            }
            // Host names are passed as stored and may be null. The IP list holds at most one
            // address/mask pair.
            rv= new InetPatternMatcher(getHostNames(), patterns, names, false);
            itsRuntimeEngine= rv;
        }
        return rv;
    }

    public void finishConversion(ConfigReader aRd, Map<String, Object> aFixUpMap) throws APIException {
        super.finishConversion(aRd, aFixUpMap);

        // For configurations written before 8.1000, the IP address and mask are dropped unless
        // usesIP reads as true. After that, the presence of itsIPs alone enables IP matching.
        if (aRd.versionOlderThan("8.1000")) {
            if (!BaseData.booleanValue(getUsesIP())) {
                setIPs(null);
                setSubs(null);
            }
        }
    }

    /**
     * The length of an IPv4 address or mask in bytes.
     */
    private static final int NUM_BYTES = 4;

    private Boolean itUsesIP;
    private VectorOfString itsHostNames;
    private String itsNamePattern;
    // IP addresses are specified as an array of 4 bytes
    private byte[] itsIPs;
    private byte[] itsSubs;
    /**
     * Because the field is transient, the matcher is never serialized and is rebuilt lazily after
     * loading.
     */
    private transient InetPatternMatcher itsRuntimeEngine;
}
