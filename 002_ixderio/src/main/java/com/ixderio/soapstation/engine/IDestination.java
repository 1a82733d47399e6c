package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.SvcNode;

/**
 * A routing destination.
 * <p>
 * A destination can be a specific service operation, identified by a key ID,
 * or a special flag destination identified by a string.
 */
public interface IDestination
  {
    /**
     * Shared marker instances. FlagDestination does not override equals, so compare against these
     * constants by identity.
     */
    public static final IDestination DESTINATION_DEFAULT = new FlagDestination("DESTINATION_DEFAULT");
    public static final IDestination DESTINATION_DEADEND = new FlagDestination("DESTINATION_DEADEND");

    public static final IDestination DESTINATION_SEND = new FlagDestination("DESTINATION_SEND");
    public static final IDestination DESTINATION_RETURN = new FlagDestination("DESTINATION_RETURN");
    public static final IDestination DESTINATION_SUSPEND = new FlagDestination("DESTINATION_SUSPEND");

    public static final IDestination DESTINATION_REWIND = new FlagDestination("DESTINATION_REWIND");

    public static final IDestination DESTINATION_ERROR = new FlagDestination("DESTINATION_ERROR");

    /**
     * A destination identified only by its key string. It has no node, key name or operation name,
     * is never active or null, and always reports itself as a flag.
     */
    public static class FlagDestination implements IDestination
      {
        private String itsKeyID;

        public FlagDestination(String keyID)
          {
            itsKeyID = keyID;
          } // FlagDestination()

        public boolean _isActiveDest() throws APIException
          {
            return false;
          }

        public boolean _isFlagDest() throws APIException
          {
            return true;
          }

        public boolean _isNullDest() throws APIException
          {
            return false;
          } // _isNullDest()

        public String getKeyID()
          {
            return itsKeyID;
          } // getKeyID()

        public String getKeyName()
          {
            return null;
          } // getKeyName()

        public SvcNode getNode() throws APIException
          {
            return null;
          } // getNode()

        public String getOpName() throws APIException
          {
            return null;
          } // getOpName()

        /**
         * Prints the key ID, such as "DESTINATION_DEADEND".
         */
        public String toString()
          {
            return getKeyID();
          } // toString()

      } // FlagDestination

    /* Return the key ID (destination ID) */
    String getKeyID();

    /**
     * Gets the key name.
     *
     * @return The key name, or null for a flag destination.
     */
     String getKeyName();

    /**
     * Gets the node, or <b>null</b> if this is a toolkit or flag destination.
     *
     * @return The SvcNode or null if a flag destination.
     * @throws APIException Failed to fetch node.
     */
     SvcNode getNode() throws APIException;

    /**
     * Gets the operation name, or <b>null</b> if this is a toolkit or flag destination
     * or if the node is of the wrong type.
     *
     * @return The operation name or null
     * @throws APIException Failed to look up the data.
     */
     String getOpName() throws APIException;

    /**
     * Determines whether this is a null destination, i.e. a node-less toolkit destination that
     * does nothing and simply goes to the next entry.
     *
     * @return <b>True</b> if nulldest.
     * @throws APIException Failed to determine.
     */
     boolean _isNullDest() throws APIException;

    /**
     * Returns true for an active destination (which is the opposite of a inactive,
     * flag or null destination)
     *
     * @return boolean
     * @throws APIException Failed to determine.
     */
     boolean _isActiveDest() throws APIException;

    /**
     * Returns true for a flag destination
     *
     * @return boolean
     * @throws APIException Failed to determine.
     */
     boolean _isFlagDest() throws APIException;


  } // IDestination
