/*
 * Collects the metadata a token provisioner reports: its transport types, its token description
 * and named properties, each of which can hold several values.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.ITokenProvisioner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TokenProvisionerProvideMetadataContext
    implements ITokenProvisioner.IProvideMetadataContext
{
  private String[] itsTransports;
  private ITokenDescription itsTokenDescription;

  /**
   * Maps each property name to its values in insertion order; addProperty drops duplicates,
   * compared with equals.
   */
  private Map<String, List<Object>> itsProperties = new HashMap<String, List<Object>>();

  public void setTransportTypes(String[] transports)
  {
    itsTransports = transports;
  }

  public String[] getTransportTypes()
  {
    // Null until setTransportTypes is called; the array is stored and returned as given.
    return itsTransports;
  }

  public void setTokenDescription(ITokenDescription tokenDescription)
  {
    itsTokenDescription = tokenDescription;
  }

  public ITokenDescription getTokenDescription()
  {
    return itsTokenDescription;
  }

  public List<Object> getPropertyValues(String name)
  {
    // Returns null for a name that was never added, and the live list otherwise.
    return itsProperties.get(name);
  }

  public void addProperty(String name, Object value)
  {
    List<Object> propertyValues = itsProperties.get(name);
    if (propertyValues == null)
    {
      propertyValues = new ArrayList<Object>();
      itsProperties.put(name, propertyValues);
    }
    if (!propertyValues.contains(value))
    {
      propertyValues.add(value);
    }
  }
}
