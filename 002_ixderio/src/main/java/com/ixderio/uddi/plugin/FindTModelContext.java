package com.ixderio.uddi.plugin;

/**
 * Holds the criteria for a tModel lookup. Unlike the Impl classes, the category bag is not
 * initialized here and starts as null.
 */
public class FindTModelContext implements IInquiry.IFindTModelContext {

	/**
	 * Get the name of the TModel to inquire about from the UDDI handlers.
	 */
	public String getTModelName() {
		return itsTModelName;
	}

	/**
	 * Set the name of the TModel to inquire about from the UDDI handlers.
	 */
	public void setTModelName(String name) {
		itsTModelName = name;
	}

	/**
	 * Get the maximum number of results the UDDI handler should return.
	 */
	public int getMaxResults() {
		// The value is 0 when never set, and any int is accepted.
		return itsMaxResults;
	}

	/**
	 * Set the maximum number of results the UDDI handler should return.
	 */
	public void setMaxResults(int max) {
		itsMaxResults = max;
	}

	/**
	 * Get the CategoryBag to inquire about from the UDDI handlers.
	 */
	public ICategoryBag getCategoryBag() {
		// Returns null unless a bag has been set.
		return itsCategoryBag;
	}

	/**
	 * Set the CategoryBag to inquire about from the UDDI handlers.
	 */
	public void setCategoryBag(ICategoryBag categoryBag) {
		itsCategoryBag = categoryBag;
	}

	/**
	 * Get whether the search should be approximate.
	 */
	public boolean getIsApproximateSearch() {
		// Defaults to false.
		return itIsApproximateSearch;
	}

	/**
	 * Set whether the search should be approximate.
	 */
	public void setIsApproximateSearch(boolean isApproximateSearch) {
		itIsApproximateSearch = isApproximateSearch;
	}

	/**
	 * member variables
	 */
	private String itsTModelName;
	private int itsMaxResults;
	private ICategoryBag itsCategoryBag;
	private boolean itIsApproximateSearch;
}
