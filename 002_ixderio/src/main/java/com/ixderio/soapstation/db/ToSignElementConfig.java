/*
 * Holds signing settings: whether the body is signed, which message fields are signed, the alias
 * of the key, and the key retrieval service. Each accessor is wrapped in the base class get,
 * preSet and postSet hooks, and VectorOf carries typed lists of these settings.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;

public class ToSignElementConfig extends BaseData {

    public static class VectorOf extends TypedVector<ToSignElementConfig> {
        public VectorOf() { super(); }
        public VectorOf(int n) { super(n); }
        public VectorOf(Collection<? extends ToSignElementConfig> c) { super(c); }
        public ToSignElementConfig typedGet(int i){ return get(i); }
    }

    /**
     * The flag is a Boolean object, so it can stay unset as null rather than defaulting to false.
     */
    private Boolean itSignBody;
    
    private MsgField.VectorOf itsToSignElements;
    
    private String itsKeyAlias;

    private KeyServiceLC itsKeyRetrievalService;
    
    public Boolean getSignBody() throws APIException { get(); return itSignBody; }
    public void setSignBody(Boolean itSignBody) throws APIException { preSet(); this.itSignBody = itSignBody; postSet(); }
    public MsgField.VectorOf getToSignElements() throws APIException { get(); return itsToSignElements; }
    public void setToSignElements(MsgField.VectorOf itsToSignElements) throws APIException { preSet(); this.itsToSignElements = itsToSignElements; postSet(); }
    public String getKeyAlias() throws APIException { get(); return itsKeyAlias; }
    public void setKeyAlias(String itsKeyAlias) throws APIException { preSet(); this.itsKeyAlias = itsKeyAlias; postSet(); }
    public KeyServiceLC getKeyRetrievalService() throws APIException { get(); return itsKeyRetrievalService; }
    /**
     * The parameter name here differs from the field name, but it is assigned to
     * itsKeyRetrievalService like the other setters assign theirs.
     */
    public void setKeyRetrievalService(KeyServiceLC serviceLC) throws APIException { preSet(); this.itsKeyRetrievalService = serviceLC; postSet(); }

}
