/*
 * Holds secure conversation settings as a BaseData record: a require-derived-keys flag and a
 * bootstrap security contract. Each getter calls get() before returning its field. Each setter
 * wraps the assignment in preSet() and postSet(), so all access goes through the base class hooks.
 */
package com.ixderio.soapstation.db;

public class SecureConversation11AndUp
    extends com.ixderio.config.BaseData
{
    // public constructor

    public SecureConversation11AndUp () {
    	super ();
    }


	// Fields

    private Boolean itRequireDerivedKeys;
	
	private AccessPointSecurityContract11AndUp itsBootstrapPolicy;   
    
    // instance metadata

    static final com.ixderio.config.FieldInfo itsBootstrapPolicyInfo =
        new com.ixderio.config.FieldInfo (
            1,
            com.ixderio.config.FieldInfo.kDeleteSelfAbort);    


	
    // field accessors

    public Boolean getRequireDerivedKeys ()
		throws com.ixderio.APIException
    {
        get ();
        // Returns the Boolean wrapper, so callers may get null as well as true or false.
        return itRequireDerivedKeys;
    }

    public void setRequireDerivedKeys (
        Boolean req
    )
        throws com.ixderio.APIException
    {
        preSet ();
        itRequireDerivedKeys = req;
        postSet ();
    }

	public AccessPointSecurityContract11AndUp getBootstrapPolicy ()
		throws com.ixderio.APIException
	{
		get ();
		return itsBootstrapPolicy;
	}

	public void setBootstrapPolicy (
		AccessPointSecurityContract11AndUp policy
	) 
		throws com.ixderio.APIException
	{
		preSet ();
		itsBootstrapPolicy = policy;
		postSet ();
	}
	
}
