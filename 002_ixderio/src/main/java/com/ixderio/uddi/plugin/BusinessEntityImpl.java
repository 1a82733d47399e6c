package com.ixderio.uddi.plugin;

import java.util.List;

public class BusinessEntityImpl implements IBusinessEntity {

	/**
	 * Constructor
	 */
	public BusinessEntityImpl() {
		// Only the category bag gets an initial value. The list of services stays null until
		// setBusinessServices is called.
		itsCategoryBag = new CategoryBagImpl();
	}

	/**
	 * Get the name of the business entity.
	 */
	public String getEntityName() {
		return itsEntityName;
	}

	/**
	 * Set the name of the business entity.
	 */
	public void setEntityName(String entityName) {
		itsEntityName = entityName;
	}

	/**
	 * Get the key of the business entity.
	 */
	public String getEntityKey() {
		return itsEntityKey;
	}

	/**
	 * Set the key of the business entity.
	 */
	public void setEntityKey(String entityKey) {
		itsEntityKey = entityKey;
	}

	/**
	 * Get the description of the business entity.
	 */
	public String getDescription() {
		return itsDescription;
	}

	/**
	 * Set the description of the business entity.
	 */
	public void setDescription(String description) {
		itsDescription = description;
	}

	/**
	 * Get the business services contained in the business entity. The list of
	 * BusinessService objects.
	 */
	public List<IBusinessService> getBusinessServices() {
		// Returns null if no list has been set. The unchecked conversion from the raw field means
		// the elements are not checked to be IBusinessService.
		return itsBusinessServices;
	}

	/**
	 * Set the business services contained in the business entity. The list of
	 * BusinessService objects.
	 */
	public void setBusinessServices(List businessServices) {
		// Takes a raw List, so elements of any type are accepted and kept without a copy. Putting
		// in a non-IBusinessService only fails later, when a caller reads it through the typed
		// getter.
		itsBusinessServices = businessServices;
	}

	/**
	 * Get the ICategoryBag for the business entity.
	 */
	public ICategoryBag getCategoryBag() {
		return itsCategoryBag;
	}

	/**
	 * Set the ICategoryBag for the business entity.
	 */
	public void setCategoryBag(ICategoryBag categoryBag) {
		itsCategoryBag = categoryBag;
	}

	/**
	 * Member variables
	 */
	private String itsEntityName;
	private String itsEntityKey;
	private String itsDescription;
	private List itsBusinessServices;
	private ICategoryBag itsCategoryBag;
}
