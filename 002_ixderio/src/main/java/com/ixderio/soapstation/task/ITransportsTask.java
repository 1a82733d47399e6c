package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.db.QName;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Transport;

import java.io.Serializable;

/**
 * Transports are used to connect up web service providers and consumers. They can be used to
 * specify the endpoints of web service bindings.
 *
 *
 */
public interface ITransportsTask
    extends ITask
{
    /**
     * Lists the transport classes this task depends on. The array is public, and its elements can
     * be replaced even though the field itself is final.
     */
    public static final Class<?> DEPENDENCIES[] = new Class[]
    { JmsTransport.class, HttpTransport.class, HttpsTransport.class };

    /**
     * This method will check if all the composite IDs identifying each listener in the list passed
     * as an argument exist in the DB.
     * 
     * @throws APIException
     *             which contains an array of InvalidListener. Each InvalidListener is associated
     *             with the corresponding element in the passed HTTPListener.VectorOf
     */
    public void validateHttpListeners(HTTPListener.VectorOf listeners)
        throws APIException;

    /**
     * Adds a transport to the database.
     * 
     * @return the ID
     * @throws APIException
     *             with ObjectExists, IllegalParameter, TransportInUse, ObjectNotFound,
     *             JMSTimeoutTooLong, HTTPTimeoutTooLong. ObjectDoesNotExist is thrown if you
     *             reference a DirectoryEntry, Keystore, Truststore, domain that does not exist. It
     *             would also be thrown if you reference a composite key to a host and listener that
     *             does not exist
     */
    public String createTransport(Transport t)
        throws APIException;

    /**
     * Updates the transport specified by the ID.
     * 
     * @throws APIException
     *             with ObjectExists, IllegalParameter, TransportInUse, ObjectNotFound,
     *             JMSTimeoutTooLong, HTTPTimeoutTooLong. ObjectDoesNotExist is thrown if you
     *             reference a DirectoryEntry, Keystore, Truststore, domain that does not exist. It
     *             would also be thrown if you reference a composite key to a host and listener that
     *             does not exist
     */
    public void updateTransport(Transport t)
        throws APIException;

    /**
     * Removes a transport from the database.
     */
    public void deleteTransport(String id)
        throws APIException;

    /**
     * Retrieves a specific Transport from the database.
     * 
     * @param id
     *            the ID of the transport to retrieve.
     * @return a Transport.
     * @throws APIException
     *             with ObjectNotFound if there is no such transport.
     */
    public Transport retrieveTransport(String id)
        throws APIException;

    /**
     * Gets all the transports.
     */
    public Transport.VectorOf getAllTransports()
        throws APIException;

    /**
     * Returns the HTTP transport timeout in seconds.
     * 
     * @throws APIException
     */
    public int getHttpTimeoutSec()
        throws APIException;

    /**
     * Returns the JMS transport timeout in seconds.
     * 
     * @throws APIException
     */
    public int getJmsTimeoutSec()
        throws APIException;

    /**
     * Returns the number of JMS listeners per destination.
     * 
     * @throws APIException
     */
    public int getJmsListenersPerDest()
        throws APIException;

    /**
     * Given a binding type and endpoint, find suitable senders of that type and address.
     */
    public Transport.VectorOf findSenders(IWsdlTask.BindingType bindingType, String address)
        throws APIException;

    /**
     * Returns Property Standard Types
     */
    public QName.VectorOf getJmsPropertyStandardTypes()
        throws APIException;

    /**
     * Returns the status of the consumer that could be use by a UI to update the display.
     */
    public GetConsumerStatusReturn getConsumerStatus(JmsConsumer consumer)
        throws APIException;

    /**
     * Returns the status of the consumer that could be used by a UI to update the display. This will
     * retrieve the consumer then call the other getConsumerStatus()
     */
    public GetConsumerStatusReturn getConsumerStatusForID(String consumerID)
        throws APIException;

    /**
     * Returns the status of the producer that could be use by a UI to update the display.
     */
    public GetProducerStatusReturn getProducerStatus(JmsProducer producer)
        throws APIException;

    /**
     * Returns the status of the producer that could be used by a UI to update the display. This
     * will retrieve the producer then call the other getProducerStatus()
     */
    public GetProducerStatusReturn getProducerStatusForID(String producerID)
        throws APIException;

    /**
     * Returns the information configured for the underlying JMS provider
     */
    public String getJmsProviderInfo(JmsTransport transport)
        throws APIException;

    /**
     * Returns true if the transport can be edited, false otherwise.
     *
     * @param transport
     *            the transport to check
     * @return whether or not the transport can be edited
     * @throws APIException
     */
    public boolean canEdit(Transport transport)
        throws APIException;

    /**
     * This class is filled in with the status of a consumer.
     * 
     *
     */
    @SuppressWarnings("serial")
    public static class GetConsumerStatusReturn
        implements Serializable
    {

        /**
         * set at run time to true or false
         */
        private Boolean itsIsValid;

        /**
         * a description of the validity of the status. This could contain localized description of
         * an error that occurred during instrumentation.
         */
        private String itsDescription;

        /**
         * Get the itsDescription of this object.
         * 
         * @return the itsDescription of this object.
         */
        public String getDescription()
        {
            // May be null when no status description was set.
            return itsDescription;
        }

        /**
         * Set the itsDescription of this object.
         * 
         * @param s
         *            the new itsDescription of this object.
         */
        public void setDescription(String s)
        {
            // The value may hold localized error text, so it is shown as-is rather than used as a
            // key.
            itsDescription = s;
        }

        /**
         * Get the Boolean value of whether the status is valid or not.
         * @return Boolean value of whether the status is valid or not.
         */
        public Boolean getIsValid()
        {
            // Boolean, not boolean: null means validity has not been set yet, as distinct from
            // true or false.
            return itsIsValid;
        }

        /**
         * Sets the Boolean value in this object of whether the status is valid or not.
         * @param b Boolen value of whether the status is valid or not.
         */
        public void setIsValid(Boolean b)
        {
            // Passing null returns the status to the unset state.
            itsIsValid = b;
        }
    }

    /**
     * This class is filled in with the status of a producer.
     * 
     *
     */
    @SuppressWarnings("serial")
    public static class GetProducerStatusReturn
        implements Serializable
    {

        /**
         * set at run time to true or false
         */
        private Boolean itsIsValid;


        /**
         * a description of the validity of the status. This could contain localized description of
         * an error that occurred during instrumentation.
         */
        private String itsDescription;

        /**
         * Same contract as GetConsumerStatusReturn.getDescription; may be null.
         */
        public String getDescription()
        {
            return itsDescription;
        }

        /**
         * May hold localized error text from instrumentation.
         */
        public void setDescription(String s)
        {
            itsDescription = s;
        }

        /**
         * null means not yet determined, as distinct from false.
         */
        public Boolean getIsValid()
        {
            return itsIsValid;
        }

        public void setIsValid(Boolean b)
        {
            // Accepts null, which clears the validity result back to unknown.
            itsIsValid = b;
        }
    }

}
