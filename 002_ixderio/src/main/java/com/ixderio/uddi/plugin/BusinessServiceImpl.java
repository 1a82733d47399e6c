package com.ixderio.uddi.plugin;

import java.util.ArrayList;
import java.util.List;

public class BusinessServiceImpl implements IBusinessService {

	/**
	 * Constructor
	 */
	public BusinessServiceImpl() {
		// Starts with an empty template list and an empty category bag, so getters return non-null
		// until a setter replaces them with null.
		itsBindingTemplates = new ArrayList<IBindingTemplate>();
		itsCategoryBag = new CategoryBagImpl();
	}

	/**
	 * Get the name of the business service.
	 */
	public String getServiceName() {
		return itsServiceName;
	}

	/**
	 * Set the name of the business service.
	 */
	public void setServiceName(String serviceName) {
		itsServiceName = serviceName;
	}

	/**
	 * Get the key of the business service.
	 */
	public String getServiceKey() {
		return itsServiceKey;
	}

	/**
	 * Set the key of the business service.
	 */
	public void setServiceKey(String serviceKey) {
		itsServiceKey = serviceKey;
	}

	/**
	 * Get the key of the business entity.
	 */
	public String getBusinessEntityKey() {
		return itsBusinessEntityKey;
	}

	/**
	 * Set the key of the business entity.
	 */
	public void setBusinessEntityKey(String businessEntityKey) {
		itsBusinessEntityKey = businessEntityKey;
	}

	/**
	 * Get the description of the business service.
	 */
	public String getDescription() {
		return itsDescription;
	}

	/**
	 * Set the description of the business service.
	 */
	public void setDescription(String description) {
		itsDescription = description;
	}

	/**
	 * Get the binding templates contained in the business service. The list of
	 * BindingTemplate objects.
	 */
	public List<IBindingTemplate> getBindingTemplates() {
		// Returns the live list, not a copy. Adding or removing elements changes this service.
		return itsBindingTemplates;
	}

	/**
	 * Set the binding templates contained in the business service. The list of
	 * BindingTemplate objects.
	 */
	public void setBindingTemplates(List<IBindingTemplate> bindingTemplates) {
		// Stores the caller's list itself, and null is accepted.
		itsBindingTemplates = bindingTemplates;
	}

	/**
	 * Get the ICategoryBag for the business service.
	 */
	public ICategoryBag getCategoryBag() {
		return itsCategoryBag;
	}

	/**
	 * Set the ICategoryBag for the business service.
	 */
	public void setCategoryBag(ICategoryBag categoryBag) {
		// Stores the caller's bag itself, and null is accepted.
		itsCategoryBag = categoryBag;
	}

	/**
	 * Member variables
	 */
	private String itsServiceName;
	private String itsServiceKey;
	private String itsDescription;
	private String itsBusinessEntityKey;
	private List<IBindingTemplate> itsBindingTemplates;
	private ICategoryBag itsCategoryBag;
}
