/*
 * Mutable holder for one tModel instance entry: a tModel key, a description and its instance
 * details. All three are null until they are set.
 */
package com.ixderio.uddi.plugin;

public class TModelInstanceInfoImpl implements ITModelInstanceInfo {

   private String itsTModelKey;
   private String itsDescription;
   private IInstanceDetails itsInstanceDetails;

   @Override
	public String getTModelKey() {
		return itsTModelKey;
	}
   @Override
	public void setTModelKey(String aTModelKey) {
		itsTModelKey = aTModelKey;
	}

   @Override
	public String getDescription() {
		return itsDescription;
	}
   @Override
	public void setDescription(String aDescription) {
		itsDescription = aDescription;
	}

   @Override
	public IInstanceDetails getInstanceDetails() {
		return itsInstanceDetails;
	}
   @Override
	public void setInstanceDetails(IInstanceDetails aInstanceDetails) {
		// Keeps the passed reference, so later changes to that object show through
		// getInstanceDetails.
		itsInstanceDetails = aInstanceDetails;
	}
}
