/*
 * Bean of plugin fields as read from the database. Its accept method copies every field onto a
 * JavaPluginLC, so values set here reach that object only through accept.
 */
package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.JavaPluginLC;

/**
 * Plugin information as stored in the Database.
 */
public class PluginContext {

    private String itsKeyId;
    private String itsKeyName;
    private String itsClassname;
    private String itsDescription;
    /**
     * These flags are boxed Booleans, so each may be null when never set; accept hands the value,
     * null included, to the matching JavaPluginLC setter.
     */
    private Boolean isHidden;
    private Boolean isReadOnly;
    private Boolean isCacheable;

    /**
     * The getter and setter drop the "is" prefix, and accept maps this flag to setIsMgrCachable
     * rather than a setter of the same name.
     */
    public Boolean getCacheable() {
        return isCacheable;
    }

    public void setCacheable(Boolean isCacheable) {
        this.isCacheable = isCacheable;
    }

    public String getClassname() {
        return itsClassname;
    }

    public void setClassname(String classname) {
        itsClassname = classname;
    }

    public String getDescription() {
        return itsDescription;
    }

    public void setDescription(String description) {
        itsDescription = description;
    }

    public Boolean getHidden() {
        return isHidden;
    }

    public void setHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getKeyId() {
        return itsKeyId;
    }

    public void setKeyId(String keyId) {
        itsKeyId = keyId;
    }

    public String getKeyName() {
        return itsKeyName;
    }

    public void setKeyName(String keyName) {
        itsKeyName = keyName;
    }

    public Boolean getReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    /**
     * Populates a JavaPluginLC instance with data from this class.
     * @param dt An object data structure to populate with data
     * @throws APIException on error
     */
    public void accept(JavaPluginLC dt) throws APIException {
        // Copies all seven fields one to one. The only rename is cacheable, which goes to
        // setIsMgrCachable. A new field needs its own line here or it will never reach the
        // JavaPluginLC.
        dt.setKeyID(getKeyId());
        dt.setKeyName(getKeyName());
        dt.setClassName(getClassname());
        dt.setDescription(getDescription());
        dt.setIsHidden(getHidden());
        dt.setIsReadOnly(getReadOnly());
        dt.setIsMgrCachable(getCacheable());
    }
}
