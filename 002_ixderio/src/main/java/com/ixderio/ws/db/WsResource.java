/*
 * Holds one fetched metadata document: its location, target namespace, dialect URI and raw content
 * as a Blob. Getters call get() and setters are wrapped in preSet() and postSet(). The scanner
 * parses the content bytes and uses the dialect to label the resource.
 */
package com.ixderio.ws.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WsResource extends BaseData
{
  public String getLocation() throws APIException { get(); return itsLocation; }
  public void setLocation(String aNewValue) throws APIException { 
    preSet();
    itsLocation = aNewValue;
    postSet(); }

  public String getNamespace() throws APIException { get(); return itsNamespace; }
  public void setNamespace(String aNewValue) throws APIException { 
    preSet();
    itsNamespace = aNewValue;
    postSet(); }

  public String getDialect() throws APIException { get(); return itsDialect; }
  public void setDialect(String aNewValue) throws APIException { 
    preSet();
    itsDialect = aNewValue;
    postSet(); }

  public Blob getContent() throws APIException { get(); return itsContent; }  public void setContent(Blob aNewValue) throws APIException { 
    preSet();
    itsContent = aNewValue;
    postSet(); }


  @Override
  protected void subValidate(List<APIException> l) throws APIException {
    super.subValidate(l); 
    // Content and dialect must be present; location and namespace are not checked here.
    Util.validateNotIsBlank(l,this,"content", itsContent, false);
    Util.validateNotIsBlank(l,this,"dialect", itsDialect, false);

  }

  public static class VectorOf extends TypedVector<WsResource> {
        public VectorOf() {}
        public VectorOf(int aCapacity) { super(aCapacity); }
        public VectorOf(Collection<? extends WsResource> aWsResource) { super((Collection) aWsResource); }
        /**
         * Delegates to get, so callers receive a WsResource without a cast.
         */
        public WsResource typedGet(int indx) { return get(indx); }
        
    }
    
  public boolean _isEquivalent(WsResource t) throws APIException
    {
      if (t == null) 
        return false;
      // Metadata fields are compared first; content is compared only when they all match.
      if (!(BaseUtil.equals(getLocation(), t.getLocation()) 
        &&  BaseUtil.equals(getNamespace(), t.getNamespace()) 
        &&  BaseUtil.equals(getDialect(), t.getDialect()) 
        ))
        return false;
      // If either content is null, the two are equivalent only when both are null; e.g. null
      // against an empty Blob is not equivalent.
      if ((getContent() == null) || (t.getContent() == null)) {
        return (getContent() == null) && (t.getContent() == null);
      }
      // Compares content byte for byte, so identical bytes in two distinct Blob objects count as
      // equivalent.
      return Arrays.equals( getContent().getBytes(),
                            t.getContent().getBytes());
    }
    
  private String itsLocation; 
    private String itsNamespace; 
    private String itsDialect; 
    private Blob itsContent; 
    

  static final FieldInfo itsContentInfo = new FieldInfo(null, 8);
  
}
