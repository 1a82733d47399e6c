/*
 * Ties a checkpoint name to either a site holder or a dimension, with an optional required
 * checkpoint name. Each getter reads through get() and each setter wraps its write in preSet and
 * postSet. Full validation requires the checkpoint name and at least one of site or dimension,
 * while light validation adds no checks of its own.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * RelativeTimeAssignment
 * Holds the site, dimension and checkpoint information
 */
public class RelativeTimeAssignment extends BaseData 
{
    protected IDObjectHolder   itsSite;
    protected Dimension    itsDimension;
    protected String       itsCheckpointName;
    protected String       itsRequiredCPName; // can be null

    /**
     * Vector of TypedVector<RelativeTimeAssignment>
     */
    public static class VectorOf extends TypedVector<RelativeTimeAssignment>
    {
        public VectorOf() {}
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends  RelativeTimeAssignment> coll) { super(coll); }
        public RelativeTimeAssignment typedGet(int i) { return get(i); }
    }

    public RelativeTimeAssignment() {}
    /**
     * A null site leaves the site unset; otherwise its truncated form is stored. The other
     * arguments go through their setters, so the same preSet/postSet steps apply.
     */
    public RelativeTimeAssignment(IDObject site,Dimension dimension,String checkpointName) throws APIException
    {
        if (site != null) setSite(site.truncate());
        setDimension(dimension);
        setCheckpointName(checkpointName);
    }

    static final FieldInfo itsDimensionInfo = new FieldInfo(false,true);

    
    public IDObjectHolder getSite() throws APIException    
    {
        get();
        return itsSite;
    }
    public void setSite(IDObjectHolder site) throws APIException    
    {
        preSet();    	
        itsSite= site;
        postSet();
    }


    public Dimension getDimension() throws APIException   
    {
        get();
        return itsDimension;
    }
    public void setDimension(Dimension dimension) throws APIException   
    {
        preSet();    	
        itsDimension= dimension;
        postSet();
    }


    public String getCheckpointName() throws APIException   
    {
        get();
        return itsCheckpointName;
    }
    public void setCheckpointName(String checkpointName) throws APIException    
    {
        preSet();
        itsCheckpointName= checkpointName;
        postSet();
    }

    
    public String getRequiredCPName() throws APIException 
    {
    	get();
        return itsRequiredCPName;
	}
	/**
	 * No validation checks requiredCPName, so null is accepted.
	 */
	public void setRequiredCPName(String requiredCPName) throws APIException 
	{
        preSet();
        itsRequiredCPName= requiredCPName;
        postSet();
	}


	protected void subValidate( List<APIException> errors ) throws APIException 
    {
        super.subValidate(errors);
        Util.validateNotIsBlank(errors, this, "checkpointName", itsCheckpointName, false); //$NON-NLS-1$
        // Site and dimension are checked against each other: with both blank, two errors are
        // added, one per field; with either one set, neither is reported.
        if (Util.isBlank(itsSite)) {
            Util.validateNotIsBlank(errors, this, "dimension", itsDimension, false); //$NON-NLS-1$
        }
        if (Util.isBlank(itsDimension)) {
            Util.validateNotIsBlank(errors, this, "site", itsSite, false); //$NON-NLS-1$
        }
    }
    
    /**
     * Only the superclass checks run here, so a missing checkpoint name is caught only by full
     * validation.
     */
    protected void lightValidate(List<APIException> errors) throws APIException {
        super.lightValidate(errors);
    }

}
