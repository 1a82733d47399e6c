/*
 * Persisted state of a single portlet: whether it is collapsed, which column it occupies, and a
 * parameter string. Each value is read through get() and written between preSet() and postSet().
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * Persistence class for a "My View" portlet.
 */
public class MyViewPortlet
  extends BaseData
{
  /**
   * Typed list of portlets; typedGet returns the element at the index as MyViewPortlet, and the
   * constructors hand capacity or a source collection to TypedVector.
   */
  public static class VectorOf
    extends TypedVector<MyViewPortlet>
  {
    public VectorOf()
    {
    }

    public VectorOf( int aInitialCapacity )
    {
      super(aInitialCapacity);
    }

    public VectorOf( Collection<? extends MyViewPortlet> aCollection )
    {
      super(aCollection);
    }

    public MyViewPortlet typedGet( int aIndex )
    {
      return get(aIndex);
    }
  }

  private Boolean itIsCollapsed;
  public Boolean getIsCollapsed()
    throws APIException
  {
    get();
    return itIsCollapsed;
  }
  public void setIsCollapsed( Boolean aIsCollapsed )
    throws APIException
  {
    preSet();
    itIsCollapsed = aIsCollapsed;
    postSet();
  }

  private Integer itsColumn;
  public Integer getColumn()
    throws APIException
  {
    get();
    return itsColumn;
  }
  public void setColumn( Integer aColumn )
    throws APIException
  {
    preSet();
    itsColumn = aColumn;
    postSet();
  }

  /**
   * Parameters are stored as one string; this class only stores and returns it and never parses
   * it.
   */
  private String itsPortletParams;
  public String getPortletParams()
    throws APIException
  {
    get();
    return itsPortletParams;
  }
  public void setPortletParams( String aPortletParams )
    throws APIException
  {
    preSet();
    itsPortletParams = aPortletParams;
    postSet();
  }
}
