/*
 * Declares the operations a WSDL-locating task offers: reading and updating the settings, and
 * computing a WSDL URL for an object identified by a query. Settings cross this boundary as the
 * nested LocateWsdlSettingsTO rather than as LocateWsdlSettings itself. LocateWsdlTask implements
 * the interface by forwarding each call to a LocateWsdlDelegate.
 */
package com.ixderio.wsdl.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.VectorOfInteger;
import com.ixderio.VectorOfString;

import java.io.Serializable;

/*******************************************************************************
 * Public interface for the {@link LocateWsdlTask}.
 ******************************************************************************/
public interface ILocateWsdlTask extends ITask {

    /*******************************************************************************
     * Modifies the current LocateWsdlSettings.
     ******************************************************************************/
    public void updateLocateWsdlSettings(LocateWsdlSettingsTO settings) throws APIException;

    /*******************************************************************************
     * Returns the current LocateWsdlSettings object.
     ******************************************************************************/
    public LocateWsdlSettingsTO getLocateWsdlSettings() throws APIException;

    /*******************************************************************************
     * Computes the URL for WSDL of the specified API.
     ******************************************************************************/
    public WsdlUrlTO computeWsdlUrl(ComputeWsdlUrlQuery query) throws APIException;

    /**
     * Serializable transfer copy of the six LocateWsdlSettings fields, with plain accessors.
     * Unlike LocateWsdlSettings, it applies no defaults, validation or base-class calls, so unset
     * fields read as null.
     */
    public static class LocateWsdlSettingsTO implements Serializable {
        /**
         * Protected, so subclasses and classes in the same package can reach the fields without
         * the accessors.
         */
        protected VectorOfInteger itsCommonPorts;

        protected VectorOfString itsUrlSuffixes;

        protected Integer itsLocateIntervalMin;

        protected Integer itsRetryIntervalMin;

        /**
         * Null when unset. LocateWsdlSettings turns a missing timeout into 30 through
         * fetchConnectTimeoutSec, but this copy does not.
         */
        protected Integer itsConnectTimeoutSec;

        /**
         * Null here is passed through as is; only LocateWsdlSettings.fetchSearchedDisplayTypes
         * substitutes its three default types.
         */
        protected VectorOfInteger itsSearchedDisplayTypes;

        public VectorOfInteger getCommonPorts() {
            return itsCommonPorts;
        }

        public void setCommonPorts(VectorOfInteger itsCommonPorts) {
            this.itsCommonPorts = itsCommonPorts;
        }

        public VectorOfString getUrlSuffixes() {
            return itsUrlSuffixes;
        }

        public void setUrlSuffixes(VectorOfString itsUrlSuffixes) {
            this.itsUrlSuffixes = itsUrlSuffixes;
        }

        public Integer getLocateIntervalMin() {
            return itsLocateIntervalMin;
        }

        public void setLocateIntervalMin(Integer itsLocateIntervalMin) {
            this.itsLocateIntervalMin = itsLocateIntervalMin;
        }

        public Integer getRetryIntervalMin() {
            return itsRetryIntervalMin;
        }

        public void setRetryIntervalMin(Integer itsRetryIntervalMin) {
            this.itsRetryIntervalMin = itsRetryIntervalMin;
        }

        public Integer getConnectTimeoutSec() {
            return itsConnectTimeoutSec;
        }

        public void setConnectTimeoutSec(Integer value) {
            itsConnectTimeoutSec = value;
        }

        public VectorOfInteger getSearchedDisplayTypes() {
            return itsSearchedDisplayTypes;
        }

        public void setSearchedDisplayTypes(VectorOfInteger itsSearchedDisplayTypes) {
            this.itsSearchedDisplayTypes = itsSearchedDisplayTypes;
        }
    }
}
