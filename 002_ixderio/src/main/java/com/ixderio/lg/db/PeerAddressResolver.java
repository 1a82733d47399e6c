package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.util.HashKey2;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

/**
 * Fills in and normalizes the peer address of call data; returns true only for a non-special,
 * non-managed server-side peer that has an address.
 */
class PeerAddressResolver
{
	/**
	 * Cache keyed by URL plus the special flag, since special peers skip canonical resolution and
	 * must not share entries with resolved names.
	 */
	private final static ICache itsPeerURLCache = UBCache.create( true, 512,  GeneralUtil.CACHE_SIZE );
	
	
	static boolean resolvePeerAddress(ISiteCallData i_mcd) throws APIException
	{
		if (i_mcd.fetchIsClient( ) == true)
		{
			boolean isSpecial = GeneralUtil.specialPeer(i_mcd.fetchPeerType( ));

			if (i_mcd.fetchPeerAddress( ) != null)
			{
				if (isSpecial) return false;
				
				// Save the original and set the updated
				i_mcd.updateOriginalPeerAddress(i_mcd.fetchPeerAddress( ));
				i_mcd.updatePeerAddress(NameEncoder.canonicalHost(i_mcd.fetchPeerAddress( )));
				// When canonical lookup gives null the original address is restored and the saved
				// original is cleared, so a null original means no change was made.
				if (i_mcd.fetchPeerAddress( ) == null)
				{
					// if canonicalHost returns null, we should just duplicate original
					i_mcd.updatePeerAddress(i_mcd.fetchOriginalPeerAddress( ));
					i_mcd.updateOriginalPeerAddress(null);
				}				
			}
			else if (i_mcd.fetchUrl( ) != null)
			{
				HashKey2 searchKey = new HashKey2(i_mcd.fetchUrl( ), (isSpecial) ? Boolean.TRUE : Boolean.FALSE);
				// Try to find it in the cache.
				i_mcd.updatePeerAddress((String)itsPeerURLCache.get(searchKey));
				// Need to fetch it.
				if (i_mcd.fetchPeerAddress( ) == null)
				{
					i_mcd.updatePeerAddress(GeneralUtil.getHostFromURL(i_mcd.fetchUrl( )));

					// A URL with no host part cannot yield a peer, so the call is rejected here.
					if (BaseUtil.isBlank(i_mcd.fetchPeerAddress( )))
					{
						assert false : "A peer address is required.\n" + i_mcd.toString( );
						return false;
					}
					// No need to resolve it for the special case
					if (isSpecial == false)
					{
						// store the canonical host name
						i_mcd.updatePeerAddress(BaseUtil.canonicalHostNameLoggedFirstTime(i_mcd.fetchPeerAddress( )));
					}
					// And now store it in the cache for future reference.
					itsPeerURLCache.put(searchKey, i_mcd.fetchPeerAddress( ));
				}
			}
			else
			{
				assert ! BaseUtil.isBlank(i_mcd.fetchPeerAddress( ))  : "A peer address is required.\n" + i_mcd.toString( );
			}
		}
		else
		{
			if (i_mcd.fetchPeerType( ) == DisplayTypeConstants.NO_PEER.intValue( ))
			{
				i_mcd.updatePeerAddress(null);
			}
			else if (i_mcd.fetchPeerAddress( ) == null)
			{
				// If peer address was not supplied, use * peer address
				i_mcd.updatePeerAddress("*.*.*.*");
				i_mcd.updatePeerType(DisplayTypeConstants.AGGREGATE);
			}
			else if (GeneralUtil.specialPeer(i_mcd.fetchPeerType( )) == false)
			{
				boolean isManagedConsumer = isManagedConsumer(i_mcd);
				// Resolve the name if it is a managed consumer, or if resolving
				// unmanaged consumers is not disabled.
				boolean resolveName = isManagedConsumer;
				if (resolveName == false)
				{
					// Resolve the name unless explicitly set otherwise.
					resolveName = ! AnalyzerCommonSettings.DO_NOT_RESOLVE_UNMANAGED_CONSUMERS.isTrue( );
				}
				// The original address is the value supplied before resolution.
				i_mcd.updateOriginalPeerAddress(i_mcd.fetchPeerAddress( ));
				if (resolveName)
				{
					String resolvedName = NameEncoder.canonicalHost(i_mcd.fetchPeerAddress( ));
					if (resolvedName != null)
						i_mcd.updatePeerAddress(resolvedName);
				}
				if (isManagedConsumer == false)
					return true;
			}
		}
		return false;
	}
	
	public static boolean isManagedConsumer( ISiteCallData i_mcd )
	{
		return ( i_mcd.fetchLocus( ) != null || i_mcd.fetchUpstreamInteractionID( ) != null );
	}
}
