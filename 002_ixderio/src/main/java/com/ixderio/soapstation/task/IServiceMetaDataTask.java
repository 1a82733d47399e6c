package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.db.QName;

import java.io.Serializable;

/**
 * APIs to support various ways to collect service metadata
 */
public interface IServiceMetaDataTask extends ITask {
	/**
	 * Get service metadata, accepts endpoint URL, wsdl location or a
	 * message as input value
	 * @param inputValue --> endpoint URL, wsdl location or the SOAP message
	 * @return --> data object containing the metdataHolder
	 * @throws APIException
	 */
	public ServiceMetaDataDetails getServiceMetaData(String inputValue) throws APIException;

	//--------------------------------------------------------------------------
    // Various static POJOs
    //-------------------------------------------------------------------------- 
	
    /**
     * Object to hold metadata details
     */
	public static class ServiceMetaDataDetails implements Serializable {
		/**
		 * WSDL Url
		 */
		private String itsWsdlUrl;
		
		/**
		 * EndPoint URL
		 */
		private String itsEndpoint;
		
		/**
		 * WSDL Binding QName
		 */
		private QName itsBindingQName;
		
		/**
		 * Policy Url
		 */
		private String itsPolicyUrl;

		/**
		 * @return the wsdlUrl
		 */
		public String getWsdlUrl() {
			// Each of the four fields may be null, because getServiceMetaData can fill only the
			// ones it could work out from the input value.
			return itsWsdlUrl;
		}

		/**
		 * @param wsdlUrl the wsdlUrl to set
		 */
		public void setWsdlUrl(String wsdlUrl) {
			// Accepts any string, including null. No URL format check is made here.
			this.itsWsdlUrl = wsdlUrl;
		}

		/**
		 * @return the endPoint
		 */
		public String getEndpoint() {
			// Null when no endpoint was set.
			return itsEndpoint;
		}

		/**
		 * @param endPoint the endPoint to set
		 */
		public void setEndpoint(String endPoint) {
			// Stored as given, with no normalisation.
			this.itsEndpoint = endPoint;
		}

		/**
		 * @return the bindingQname
		 */
		public QName getBindingQName() {
			// Null when no binding was identified.
			return itsBindingQName;
		}

		/**
		 * @param bindingQname the bindingQname to set
		 */
		public void setBindingQName(QName bindingQname) {
			// Stores the QName reference, which must be Serializable for this holder to serialize.
			this.itsBindingQName = bindingQname;
		}

		/**
		 * @return the policyUrl
		 */
		public String getPolicyUrl() {
			// Null when no policy location was set.
			return itsPolicyUrl;
		}

		/**
		 * @param policyUrl the policyUrl to set
		 */
		public void setPolicyUrl(String policyUrl) {
			// Stored as given.
			this.itsPolicyUrl = policyUrl;
		}
    
    }
}
