/*
 * A serializable transfer object that carries a business entity's name and key, with a typed
 * vector for passing lists of them.
 */
package com.ixderio.soapstation.task;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

public class BusinessEntityTO
    implements Serializable
{
	/**
	 * Plain holders with no validation; either field may be null until set.
	 */
	protected String itsEntityName;
    protected String itsEntityKey;
    
    public static class VectorOf extends TypedVector<BusinessEntityTO>
    {
        public VectorOf()
        {
        }
        public VectorOf(int initialCapacity)
        {
            super(initialCapacity);
        }
        public VectorOf(Collection<? extends BusinessEntityTO> src)
        {
            super(src);
        }
        
        /**
         * Returns get(i) typed as BusinessEntityTO.
         */
        public BusinessEntityTO typedGet(int i)
        {
            return (get(i));
        }
    }
    
    
	public String getEntityName() {
		return itsEntityName;
	}
	public void setEntityName(String entityName) {
		itsEntityName = entityName;
	}
	public String getEntityKey() {
		return itsEntityKey;
	}
	public void setEntityKey(String entityKey) {
		itsEntityKey = entityKey;
	}
    
}
