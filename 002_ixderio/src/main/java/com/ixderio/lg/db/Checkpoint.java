package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * A place within one watched interaction instance that still has to be collected.
 */
public class Checkpoint extends BaseData
{
	/**
	 * A host or locus that we have identified so far as part of an interaction instance
	 * and which needs to be collected for this watched interaction.
	 */
	protected IDObject itsLocation;

	/**
	 * Typed list of checkpoints, so callers can get entries without casting.
	 */
	public static class VectorOf extends TypedVector<Checkpoint>
	{
	    public VectorOf()
	    {
	    }

	    public VectorOf(int initialCapacity)
	    {
	        super(initialCapacity);
	    }

	    public VectorOf(Collection<? extends Checkpoint> collection)
	    {
	    	super(collection);
	    }

	    public Checkpoint typedGet(int index)
	    {
	        return get(index);
	    }
	}


	//	Field info
	public static final FieldInfo    itsLocationInfo             = new FieldInfo(0,         FieldInfo.kDeleteSelfNullify);

    //	Field access methods

    ////////////////////////////////////////////////////////////////////////
	//	Gets a host or locus that we have identified so far as part of an interaction instance
	//	and which needs to be collected for this watched interaction.
    ////////////////////////////////////////////////////////////////////////
	public IDObject getLocation() throws APIException
	{
		get();
		return itsLocation;
	}

    ////////////////////////////////////////////////////////////////////////
	//	A host or locus that we have identified so far as part of an interaction instance
	//	and which needs to be collected for this watched interaction.
    ////////////////////////////////////////////////////////////////////////

	public void setLocation(IDObject value) throws APIException
	{
		// preSet and postSet wrap every field write, so always set the field between them rather
		// than assigning it directly.
		preSet();
		itsLocation = value;
		postSet();
	}

    ////////////////////////////////////////////////////////////////////////
	//  Validate data
    ////////////////////////////////////////////////////////////////////////

	@Override
	protected void subValidate(List<APIException> errors) throws APIException
	{
		super.subValidate(errors);

		// The location is required, so a checkpoint without one fails validation.
		Util.validateNotIsBlank(errors, this, "location", itsLocation, false);
	}

    /******************************
     * Builds the collection point name from the interaction key ID and the leaf key name.
     * The prefix is E_ for external and U_ otherwise, so we do not collide with the #eid or #Uid
     * that could be part of the name; this should be enough to make the key unique!
     *******************************/
    public static String _getCPName( BaseData interaction, BaseData leaf, boolean external) throws APIException
    {
    	// A blank key ID would give a name with nothing to tell interactions apart, so it is
    	// rejected before any name is built.
    	if( Util.isBlank( interaction.getKeyID())) {
            throw new IllegalArgumentException( "keyID=null");
        }
        // Example: interaction key 42, leaf key "orders", external gives "E_42-orders"; the same
        // leaf that is not external gives "U_42-orders".
        String	extn	= (external) ? "E_" : "U_";
        String	cpKeyName	= leaf.getKeyName();
        if( Util.isBlank(cpKeyName)){
        	// A leaf with no key name still gets a name, using a fixed placeholder, so the result
        	// never ends in a bare "-".
        	cpKeyName="<<NONE>>";
        }
        
        StringBuffer	buff = new StringBuffer();
        // The buffer is local to this call, so the lock never contends with anything and only adds
        // cost.
        synchronized (buff){
        		buff.append( extn)
        			.append( interaction.getKeyID())
        			.append( "-")
        			.append(cpKeyName);
        		return( buff.toString());
        }
    }
}
