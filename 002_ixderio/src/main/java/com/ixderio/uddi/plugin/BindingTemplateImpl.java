package com.ixderio.uddi.plugin;

import java.util.ArrayList;
import java.util.List;

public class BindingTemplateImpl implements IBindingTemplate {

	/**
	 * Constructor
	 */
	public BindingTemplateImpl() {
		// Both collections start empty rather than null, so a new template can be filled in
		// without any null checks.
		itsTModelInstanceDetails = new ArrayList<ITModelInstanceInfo>();
		itsCategoryBag = new CategoryBagImpl();
	}

	/**
	 * Set the binding key
	 */
	public void setBindingKey(String bindingKey) {
		itsBindingKey = bindingKey;
	}

	/**
	 * Get the binding key
	 */
	public String getBindingKey() {
		return itsBindingKey;
	}

	/**
	 * Set the key of the business service
	 */
	public void setServiceKey(String serviceKey) {
		itsServiceKey = serviceKey;
	}

	/**
	 * Get the key of the business service
	 */
	public String getServiceKey() {
		return itsServiceKey;
	}

	/**
	 * Get the description of the binding template.
	 */
	public String getDescription() {
		return itsDescription;
	}

	/**
	 * Set the description of the binding template.
	 */
	public void setDescription(String description) {
		itsDescription = description;
	}

	/**
	 * Get the AccessPoint of the binding template
	 */
	public String getAccessPoint() {
		return itsAccessPoint;
	}

	/**
	 * Set the AccessPoint of the binding template
	 */
	public void setAccessPoint(String accessPoint) {
		itsAccessPoint = accessPoint;
	}

	/**
	 * Get the URLType of the binding template.
	 */
	public String getAccessPointURLType() {
		return itsAccessPointURLType;
	}

	/**
	 * Set the URLType of the binding template.
	 */
	public void setAccessPointURLType(String urlType) {
		itsAccessPointURLType = urlType;
	}

	/**
	 * Get the key of the hosting redirector binding template.
	 */
	public String getHostingRedirectorBindingKey() {
		return itsHostingRedirectorBindingKey;
	}

	/**
	 * Set the key of the hosting redirector binding template.
	 */
	public void setHostingRedirectorBindingKey(String key) {
		itsHostingRedirectorBindingKey = key;
	}

	/**
	 * Get the list of TModel instance details. The list is a List of
	 * ITModelInstanceInfo.
	 */
	public List<ITModelInstanceInfo> getTModelInstanceDetails() {
		// Returns the live list, so changes to it change this template.
		return itsTModelInstanceDetails;
	}

	/**
	 * Set the list of TModel instance details. The list is a List of
	 * ITModelInstanceInfo.
	 */
	public void setTModelInstanceDetails(List<ITModelInstanceInfo> tmodelInstanceDetails) {
		// Keeps the caller's list itself, not a copy, and accepts null. Later changes the caller
		// makes to the list show up here.
		itsTModelInstanceDetails = tmodelInstanceDetails;
	}

	/**
	 * Get the ICategoryBag for the binding template.
	 */
	public ICategoryBag getCategoryBag() {
		return itsCategoryBag;
	}

	/**
	 * Set the ICategoryBag for the binding template.
	 */
	public void setCategoryBag(ICategoryBag categoryBag) {
		// Accepts null, which undoes the empty bag set up in the constructor.
		itsCategoryBag = categoryBag;
	}

	/**
	 * Member variables
	 */
	private String itsBindingKey;
	private String itsServiceKey;
	private String itsDescription;
	private String itsAccessPoint;
	private String itsAccessPointURLType;
	/**
	 * Null means the template has no hosting redirector.
	 */
	private String itsHostingRedirectorBindingKey; // can be null
	private List<ITModelInstanceInfo> itsTModelInstanceDetails;
	private ICategoryBag itsCategoryBag;
}
