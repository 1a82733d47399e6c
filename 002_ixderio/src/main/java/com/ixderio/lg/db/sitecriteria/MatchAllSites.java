package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.lg.db.LGNode;

import java.util.List;

public final class MatchAllSites extends AbstractSiteCriteria {
	/**
	 * Built once per class load and shared, so every call to doComputeSiteMatchingLogic returns
	 * the same object.
	 */
	private static final ILFunctionDef singleton = new ILFunctionDef( "matches_all_sites", 0, 0, ILCorePrimitive.True);

	@Override
	public boolean matches( ISite node) throws APIException {
		return true;
	}

	@Override
	public List<ISite> resolve() throws APIException {
		throw new InternalErrorException("Method not supported on this class.");
	}

	@Override
	SiteMatcherUtil getSiteMatcherUtil() throws APIException {
		return null;
	}

	@Override
	protected boolean nodeMatch( LGNode node) throws APIException {
		return true;
	}

	@Override
	public String computeDisplayString() throws APIException {
		return "/*";
	}

	@Override
	public boolean matchesAllSites() {
		return true;
	}
	
	@Override
	protected ILFunctionDef doComputeSiteMatchingLogic() throws APIException {
		return singleton;
	}
}
