package com.ixderio.soapstation.security;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.DeterminatorDetermineCredentialContext;

import java.util.List;

public class AutomaticCredentialDeterminator
	extends 	BaseCredentialDetermitator

{
	/**
	 * One key per class, computed once and reported by getPluginInfo.
	 */
	public static final String KEY_ID =  SSTSecurityUtil.computeKeyID(AutomaticCredentialDeterminator.class);
	private String[] itsExclusionList;

    public String[] getExclusionList()
    {
        return itsExclusionList;
    }

    /**
     * init
     *
     * Extract the exclusion list from the plugin properties
     *
     */

    public void
    init(IInit.IInitContext context)
        throws  Exception
    {
        super.init(context);
        // Setup the list of determinators to exclude here
        itsExclusionList = ((String)context.getSettings().getSetting("SETTINGS")).split(",");
    }

    public
    AutomaticCredentialDeterminator()
    {
		// The wildcard declares that this determinator accepts any credential type.
		itsCredentialTypes = new String[] { "*" };
	}

	public void
	getPluginInfo(IPluginInfo.IPluginInfoContext context)
		throws Exception
	{
		context.setKey(KEY_ID);
	}
    /**
     * For each determinator of the security policy, call its determineCredentials
     * so that we don't have to provide every new one that comes along
     * @see com.ixderio.security.plugin.ICredentialDeterminator#determineCredentials(com.ixderio.security.plugin.ICredentialDeterminator.IDetermineCredentialContext)
     */
	public void determineCredentials(ICredentialDeterminator.IDetermineCredentialContext context)
		throws Exception
	{
        // Fails with ClassCastException unless the caller passes a
        // DeterminatorDetermineCredentialContext.
        DeterminatorDetermineCredentialContext ddcc = ((DeterminatorDetermineCredentialContext)context); // kind of ugly ..., but...
        SecurityPolicy policy = ddcc.getSecurityPolicy();
        // Every determinator of the policy runs in list order against the same context. A null
        // list yields zero iterations because BaseUtil.size is used. The exclusion list is not
        // consulted here.
        List determinatorList = policy.getDeterminators();
        int len = BaseUtil.size(determinatorList);
        for (int i = 0; i < len; i++)
        {
            ICredentialDeterminator determinator = (ICredentialDeterminator)determinatorList.get(i);
            determinator.determineCredentials(ddcc);
        }
	}
}
