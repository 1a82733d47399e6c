/*
 * Decides whether a host name or dotted IP address passes an allow-list built from exact host
 * names, address/netmask pairs and domain suffixes. Both public checks return the configured
 * nullMatch value when no list was given, and false for blank input. They try the cheap string
 * rules first and only then do DNS work: a forward lookup for host names, a reverse lookup for IP
 * addresses. Parsed addresses and forward lookup results go into static caches shared by every
 * instance.
 */
package com.ixderio.net;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.db.IpAddressMaskPair;
import com.ixderio.util.ICache;
import com.ixderio.util.LRUCache;
import com.ixderio.util.LockFactory;
import com.ixderio.util.SynchronizedCache;
import com.ixderio.util.UBCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Utility class to match an InetAddress against a set of masks,CIDR subnet masks and domain suffixes. 
 *
 */
public class InetPatternMatcher {

    // Store the set of "white" domain names
    private Set<String> itsHostNames;
    // Store the set of "white" pairs of IP addresses and netmasks
    private IpAddressMask [] itsAddressMaskPairs;
    // Store the set of "white" domain suffixes
    private String[] itsDomainSuffixes;
    // indicate how to interpret the case that all lists are null
    private boolean itsNullMatch;

    // Keep a cache of host names, because InetAddress.getAllByName() is quite expensive
    private static final ICache itsHostNameCache = new SynchronizedCache(new LRUCache(64, GeneralUtil.CACHE_SIZE,
            GeneralUtil.LAST_ACCESS, GeneralUtil.CREATION));
    
    /**
     * One allowed address and its netmask, taken from an IpAddressMaskPair;
     * matchAgainstAddressMask reads bytes 0 to 3 of both arrays.
     */
    private static class IpAddressMask {
        public byte[] itsAddress;
        private byte[] itsMask;

        public IpAddressMask(IpAddressMaskPair pair) throws APIException {
            itsAddress = pair.getAddress();
            itsMask = pair.getMask();
        }
        public byte[] getAddress() {
            return itsAddress;
        }
        public byte[] getMask() {
            return itsMask;
        }
    }

    /**
     * Supplies the per-host-name lock object that locateHostAddresses synchronizes on and releases
     * in its finally block.
     */
    private static final LockFactory    itsLockFactory           = new LockFactory();

    // an empty array of host addresses
    private static final byte[][] NO_ADDRESS = new byte[0][0];

    /**
     * Caches parsed dotted addresses by their string form across all instances, so repeated
     * ipAddressMatches calls skip tokenizing.
     */
    private static final ICache itsAddressCache = UBCache.create(true, 8, 128);

    /**
     * A null or blank list leaves its field null, and the all-null test in both match methods and
     * the null guard in each matcher rely on that. Host names go into a HashSet, so duplicates
     * collapse and lookup is exact and case-sensitive.
     */
    public InetPatternMatcher(List<String> hostNames, List<IpAddressMaskPair> addressMaskPairs, List<String> domainSuffixes, boolean nullMatch) throws APIException {
        if (!BaseUtil.isBlank(hostNames)) {
            itsHostNames = new HashSet<String>();
            for (int i = 0, size = hostNames.size(); i < size; i++) {
                itsHostNames.add(hostNames.get(i));
            }
        }
        if (!BaseUtil.isBlank(addressMaskPairs)) {
            int IPAddessCount = addressMaskPairs.size();
            itsAddressMaskPairs = new IpAddressMask[IPAddessCount];
            for (int i = 0; i < IPAddessCount; i++) {
                itsAddressMaskPairs[i] = new IpAddressMask(addressMaskPairs.get(i));
            }
        }
        if (!BaseUtil.isBlank(domainSuffixes)) {
            itsDomainSuffixes = domainSuffixes.toArray(new String[domainSuffixes.size()]);
        }
        itsNullMatch = nullMatch;
    }

    /**
     * Determines whether a hostName matches the allowed ones or not.
     */
    public boolean hostNameMatches(String hostName) throws APIException {
        // With no rules at all the answer is nullMatch, even for a blank host name, because this
        // test runs before the blank check.
        if (itsHostNames == null && itsAddressMaskPairs == null && itsDomainSuffixes == null)
            return itsNullMatch;

        if (BaseUtil.isBlank(hostName))
            return false;

        if (matchAgainstHostNames(hostName))
            return true;

        if (matchAgainstDomainSuffixes(hostName))
            return true;

        // The address rule runs last and only when masks exist, because resolving the name costs a
        // DNS query. A name that resolves to nothing yields an empty array and so no match.
        return itsAddressMaskPairs != null && matchAgainstAddressMask(locateHostAddresses(hostName));
    }

    /**
     * Determines whether an ipAddress matches the allowed ones or not.
     */
    public boolean ipAddressMatches(String ipAddress) throws APIException {
        if (itsHostNames == null && itsAddressMaskPairs == null && itsDomainSuffixes == null)
            return itsNullMatch;

        if (BaseUtil.isBlank(ipAddress))
            return false;

        byte [][] address = convertIPToBytes(ipAddress);

        if (matchAgainstAddressMask(address))
            return true;
        
        // The reverse lookup runs only when a host name or suffix rule could use its result.
        if (itsHostNames != null || itsDomainSuffixes != null) 
        {
            String hostName = BaseUtil.getCanonicalHostNameAPIEx(address[0]);
            if (matchAgainstHostNames(hostName))
                return true;
            if (matchAgainstDomainSuffixes(hostName))
                return true;            
        }

        return false;
    }

    private byte[][] convertIPToBytes(String ipAddress) throws APIException {
        // The result is a one-row array so it fits the same matcher used for the several addresses
        // a DNS name can resolve to.
        byte[][] address = (byte[][])itsAddressCache.get(ipAddress);
        if (address == null) {
            // Missing octets stay zero, so "10.1" parses to {10,1,0,0}. A non-numeric octet raises
            // APIException before anything is cached.
            StringTokenizer strTok = new StringTokenizer(ipAddress, ".");
            int idx = 0;
            address = new byte[1][4];
            while (strTok.hasMoreTokens()) {
                try {
                    address[0][idx++] = (byte)Integer.parseInt(strTok.nextToken());
                } catch (NumberFormatException e) {
                    throw new APIException(e, ApplicationMessages.NUMBER_FORMAT_EX);
                }
            }
            itsAddressCache.put(ipAddress, address);
        }

        return address;
    }

    private byte[][] locateHostAddresses(String hostName) throws APIException {
        byte[][] rawAddress = (byte[][])itsHostNameCache.get(hostName);
        if (rawAddress == null) {
            String lockName = hostName;
            if (lockName == null)
                lockName = "localhost";
            LockFactory.ILockable lockable = itsLockFactory.get(lockName);
            try {
                synchronized (lockable) {
                    // See if the cache has the host name
                    rawAddress = (byte[][])itsHostNameCache.get(hostName);
                    if (rawAddress == null) {
                        try {
                            InetAddress[] allAddresses = InetAddress.getAllByName(hostName);
                            rawAddress = new byte[allAddresses.length][];
                            for (int i = 0; i < allAddresses.length; i++)
                                rawAddress[i] = allAddresses[i].getAddress();
                            itsHostNameCache.put(hostName, rawAddress);
                        } catch (UnknownHostException e) {
                            // if an exception is thrown then just cache that this name is unknown 
                            rawAddress = NO_ADDRESS;
                            // Caching the empty result means a name that failed once is not looked
                            // up again while its entry remains in the cache.
                            itsHostNameCache.put(hostName, NO_ADDRESS);
                        }
                    }
                }
            } finally {
                lockable.release();
            }
        }

        return rawAddress;
    }

    private boolean matchAgainstHostNames(String hostName) throws APIException {
        // Try matching against the host name - first get list of host names
        if (itsHostNames == null)
            return false;

        // Try matching against the host name
        return itsHostNames.contains(hostName);
    }

    private boolean matchAgainstAddressMask(byte[][] rawAddressToMatch) throws APIException {
        if (itsAddressMaskPairs == null)
            return false;

        int pairSize = itsAddressMaskPairs.length;
        for (int i = 0; i < pairSize; i++) {
            byte[] rawAddrValue = itsAddressMaskPairs[i].getAddress();
            byte[] mask = itsAddressMaskPairs[i].getMask();
            for (int j = 0; j < rawAddressToMatch.length; j++) {
                byte[] rawAddressValue = rawAddressToMatch[j];
                if (rawAddressValue.length == rawAddrValue.length
                        && (rawAddrValue[0] & mask[0]) == (rawAddressValue[0] & mask[0])
                        && (rawAddrValue[1] & mask[1]) == (rawAddressValue[1] & mask[1])
                        && (rawAddrValue[2] & mask[2]) == (rawAddressValue[2] & mask[2])
                        && (rawAddrValue[3] & mask[3]) == (rawAddressValue[3] & mask[3]))
                    return true;
            }
        }

        return false;
    }

    private boolean matchAgainstDomainSuffixes(String hostName) throws APIException {
        if (itsDomainSuffixes == null)
            return false;

        // Suffixes are tried in list order, and the first one that fits returns true.
        int domainSize = itsDomainSuffixes.length;
        for (int j = 0; j < domainSize; j++) {
            String domain = itsDomainSuffixes[j];
            // "*" accepts any host; otherwise a case-sensitive suffix that starts at a dot of the
            // name, so "example.com" matches "example.com" and "www.example.com", not "badexample.com".
            if (domain.equals("*") || (domain.startsWith(".") ? hostName.endsWith(domain) : ("." + hostName).endsWith("." + domain)))
                return true;
        }

        return false;
    }
}
