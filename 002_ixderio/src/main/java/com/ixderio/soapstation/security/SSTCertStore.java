/*
 * Certificate store that serves only CRLs, kept in a list for ordered scans plus a key index for
 * updates and removals. The store's static methods act on the most recently constructed instance,
 * and they do nothing before any instance exists. When CRLs are requested, each stored CRL may
 * first be downloaded again from its URL if it is past its own next-update time. At most one
 * download is tried per entry every five minutes. A freshly downloaded CRL is also saved to the
 * design configuration.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.soapstation.db.CRLEntry;
import com.ixderio.soapstation.security.crl.CRLImpl;
import com.ixderio.util.Shared;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CRL;
import java.security.cert.CRLSelector;
import java.security.cert.CertSelector;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSTCertStore extends CertStoreSpi
{

	/**
	 * Each constructor call overwrites this, so only the latest instance receives add, update and
	 * delete.
	 */
	private static SSTCertStore	itsInstance = null;

	private List<CRLInfo>					itsCRLInfos = new ArrayList<CRLInfo>();
	private Map<String, CRLInfo>				itsIndex = new HashMap<String, CRLInfo>();

	public SSTCertStore(CertStoreParameters params) throws InvalidAlgorithmParameterException
	{
		super(params);
		itsInstance = this;
	}

	public Collection<? extends Certificate> engineGetCertificates(CertSelector selector) throws CertStoreException
	{
		// Certificate queries are not supported; only CRLs are served.
		throw new UnsupportedOperationException("engineGetCertificates");
	}


	public Collection<? extends CRL> engineGetCRLs(CRLSelector selector) throws CertStoreException
	{
		synchronized(this)
		{
			Date now = new Date();
			List<X509CRL> result = new ArrayList<X509CRL>();
			X509CRL crl;
			for (int i=0; i<itsCRLInfos.size(); i++)
			{
				CRLInfo info = itsCRLInfos.get(i);
				// Runs while holding this store's monitor, so a slow download blocks concurrent
				// add, update and delete calls.
				crl = updateCRL(info, now);
				// A null selector returns every CRL.
				if (selector == null || selector.match(crl))
				{
					result.add(crl);
				}
			}
			return result;
		}
	}

	// must be called on create
	static void add(String key, X509CRL crl, String crlURL)
	{
		add(key, crl, crlURL, null);
	}

	// called on update
	static void add(String key, X509CRL crl, String crlURL, Date nextUpdate)
	{
		if (itsInstance == null)
		{
			return;
		}

		synchronized(itsInstance)
		{
			CRLInfo info = new CRLInfo();
			info.setX509CRL(crl);
			info.setCrlURL(crlURL);
			info.setNextUpdate(nextUpdate);
			// The index maps each key to one entry. Callers change an existing key through update,
			// which removes the old entry first.
			itsInstance.itsCRLInfos.add(info);
			itsInstance.itsIndex.put(key, info);
		}
	}

	static void update(String key, X509CRL crl, String crlURL)
	{
		if (itsInstance == null)
		{
			return;
		}

		synchronized(itsInstance)
		{
			Date nextUpdate = null;
			// The retry time of the removed entry is carried over, so replacing a CRL does not
			// reset the five-minute wait.
			CRLInfo info = delete(key);

			if (info != null)
			{
				nextUpdate = info.getNextUpdate();
			}
			add(key, crl, crlURL, nextUpdate);
		}
	}

	static X509CRL updateCRL(CRLInfo info, Date now)
	{
		if (info.isExpired(now))
		{
			String url = info.getCrlURL();
			if (url != null)
			{
				try
				{
					// On a successful download, the entry's CRL is replaced in memory and also
					// stored under its URL in the design configuration.
					X509CRL crl = new CRLImpl().downloadCRL(url);
					info.setX509CRL(crl);
					CRLEntry entry = new CRLEntry();
					entry.setCrlURL(url);
					SSTCertificateService.storeCRL(crl, entry);
					Shared.designConfigMgr().put(entry);
					return crl;
				}
				catch(APIException e)
				{
					// log the exception and return the cached CRL
					Log.log(e);
				}
			}
		}
		return info.getX509CRL();
	}

	static CRLInfo delete(String key)
	{
		if (itsInstance == null)
		{
			return null;
		}
		CRLInfo info = null;
		synchronized(itsInstance)
		{
			// The entry found by key is removed from the list by identity, not by equals.
			info = itsInstance.itsIndex.remove(key);
			if (info != null)
			{
				for (int i=0; i<itsInstance.itsCRLInfos.size(); i++)
				{
					if (itsInstance.itsCRLInfos.get(i) == info)
					{
						itsInstance.itsCRLInfos.remove(i);
						break;
					}
				}
			}
		}

		return info;
	}


	private static class CRLInfo
	{
		// X509CRL may be updatable and may be updated automatically depends on itsNextUpdate
		private X509CRL itsX509CRL;

		private String itsCrlURL;

		private Date itsNextUpdate;


		public void setX509CRL(X509CRL crl)
		{
			itsX509CRL = crl;
		}

		public X509CRL getX509CRL()
		{
			return itsX509CRL;
		}

		public void setCrlURL(String url)
		{
			itsCrlURL = url;
		}

		public String getCrlURL()
		{
			return itsCrlURL;
		}

		public void setNextUpdate(Date nextUpdate)
		{
			itsNextUpdate = nextUpdate;
		}

		public Date getNextUpdate()
		{
			return itsNextUpdate;
		}

		// update if expired
		public boolean isExpired(Date now)
		{
			// Staleness comes from the CRL's own next-update date. The retry time only throttles
			// downloads: for a CRL due at 10:00, a check at 10:02 sets the retry time to 10:07 and
			// returns true, a check at 10:04 returns false, and one at 10:08 returns true again.
			if (itsX509CRL.getNextUpdate().before(now))
			{
				if (itsNextUpdate == null || itsNextUpdate.before(now))
				{
					// next evaluation after 5 minutes
					Calendar tmp = Calendar.getInstance();
					// 1000*60*5 ms is 300000 ms, five minutes from the current clock time.
					tmp.setTimeInMillis(tmp.getTimeInMillis() + 1000*60*5);

					itsNextUpdate = tmp.getTime();
					return true;
				}
			}
			return false;
		}
	}
}
