/*
 * Mutable tModel record holding a key, a name, a description, an overview URL and a category bag
 * behind the ITModel accessors.
 */
package com.ixderio.uddi.plugin;

public class TModelImpl implements ITModel {
   private String itsTModelKey;
	private String itsTModelName;
   private String itsDescription;
   private String itsOverviewURL;
	private ICategoryBag itsCategoryBag;

   /**
    * Both constructors create a new CategoryBagImpl, so getCategoryBag returns a bag until a
    * setter replaces it.
    */
   public TModelImpl() {
   	itsCategoryBag = new CategoryBagImpl();
   }

   /**
    * The description and overview URL stay null until they are set.
    */
   public TModelImpl(String aTModelKey, String aTModelName) {
		itsTModelKey = aTModelKey;
		itsTModelName = aTModelName;
   	itsCategoryBag = new CategoryBagImpl();
   }

   @Override
	public String getTModelKey() {
		return itsTModelKey;
	}
	@Override
	public void setTModelKey(String aTModelKey) {
		itsTModelKey = aTModelKey;
	}

	@Override
	public String getTModelName() {
		return itsTModelName;
	}
	@Override
	public void setTModelName(String aTModelName) {
		itsTModelName = aTModelName;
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
	public String getOverviewURL() {
		return itsOverviewURL;
	}
   @Override
	public void setOverviewURL(String aOverviewURL) {
   	itsOverviewURL = aOverviewURL;
   }

   @Override
	public ICategoryBag getCategoryBag() {
		return itsCategoryBag;
	}
   @Override
	public void setCategoryBag(ICategoryBag aCategoryBag) {
   	// Replaces the bag reference outright. A null argument is stored as given, after which
   	// getCategoryBag returns null.
   	itsCategoryBag = aCategoryBag;
   }
}
