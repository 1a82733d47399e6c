package com.ixderio.locale;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * Manages LocaleInfos which capture locale-specific strings
 * and patterns for e.g. date and time components.
 */
public interface ILocaleTask extends ITask {

    /**
     * Add a <code>LocaleInfo</code>, possibly
     * explicitly defined customized.
     * @param theLocaleId the Locale ID of the new LocaleInfo
     * @param theIsCustomized TRUE if this LocaleInfo is customized
     * @return the new LocaleInfoTO
     */
    LocaleInfoTO addLocaleInfo( String theLocaleId,
                                boolean theIsCustomized ) throws APIException;


    /**
     * Build a <code>LocaleInfoTO</code> from XML.
     * @param theXML XML of this locale info
     * @return the new LocaleInfoTO
     */
    LocaleInfoTO parseLocaleInfo( String theXML ) throws APIException;


    /**
     * Create a new <code>LocaleInfoTO</code> from a particular locale id.
     * @param theLocaleId the Locale ID of the new <code>LocaleInfoTO</code>
     * @param theIsComplete TRUE if this structure should have all values defined
     * @return the new LocaleInfoTO
     */
    LocaleInfoTO createLocaleInfoTO( String theLocaleId,
                                     boolean theIsComplete ) throws APIException;


    /**
     * Convert a LocaleInfoTO into an XML string.
     * @param theLocaleInfoTO the LocaleInfoTO to convert
     * @return XML string representing the <code>LocaleInfoTO</code>
     */
    String toXmlString( LocaleInfoTO theLocaleInfoTO )
                    throws APIException;


    /**
     * Find an <code>LocaleInfoTO</code> by its ID.
     * @param theId the ID of the LocaleInfo to find
     * @return the matching LocaleInfoTO, or
     * <code>NULL</code> if no such LocaleInfo exists
     */
    LocaleInfoTO findLocaleInfo( String theId ) throws APIException;

    /**
     * Update <code>LocaleInfo</code> objects from a list of
     * <code>LocaleInfoTO</code>s.
     * @param theLocaleInfoTOs the <code>LocaleInfoTO</code>s to use in updating
     */
    void updateLocaleInfos( LocaleInfoTO.VectorOf theLocaleInfoTOs ) throws APIException;

    /**
     * Find all 'customized' <code>LocaleInfo</code> objects,
     * and return as a vector of <code>LocaleInfoTO</code>s.
     * @return the vector of <code>LocaleInfoTO</code>s which are marked as customized.
     */
    LocaleInfoTO.VectorOf findCustomizedLocaleInfos() throws APIException;
}
