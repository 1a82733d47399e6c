/*
 * Represents a configured credential-collector security plugin and adds one deletion guard. After
 * the inherited checks in doCanDelete pass, it refuses removal while an access point security
 * behavior still references it, and it names that access point in the error.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;

import java.util.Collection;

/** 
  * Defines an instance of a {@link CredentialCollector} plugin.
  */


public class CredentialCollectorLC
    extends SecurityPluginLC
{

    public static class VectorOf
        extends TypedVector<CredentialCollectorLC>
    {

        public VectorOf()
        {

        }

        public VectorOf(
            int initSize)
        {
            super(initSize);

        }

        public VectorOf(
            Collection<? extends CredentialCollectorLC> initValue)
        {
            super((Collection) initValue);
        }


        public CredentialCollectorLC typedGet(
            int index) {
            return get(index);
        }

    }


    /** Verifies this object can be deleted.
      * <p>
      *
      * We check to see if there are one or more
      * {@link AccessPointSecurityBehavior}s which reference this credential
      * collector.
      *
      */

    @Override 
    protected void doCanDelete()
        throws APIException 
    {
        // The inherited checks run first, so their failures are reported before the reference
        // check below.
        super.doCanDelete();

        AccessPointSecurityBehavior apsb =
            (AccessPointSecurityBehavior)
            inUseBy(AccessPointSecurityBehavior.class);

        if (!Util.isBlank(apsb)) {
            
            SvcNode node = null;
            
            String nodeName;
            
            // The behavior's service node supplies the name reported in the error; when the
            // behavior has no node, the placeholder text is used instead.
            if (!Util.isBlank(node = apsb._getSvcNode())) {
                nodeName = node.getKeyName();
            } else {
                nodeName = "Unknown AccessPoint";
            }

            // Deletion is blocked by throwing; the message receives this collector's key name
            // followed by the access point name.
            throw new APIException(
                SecurityMessages.SP_CANNOT_REMOVE_SP_REFERENCES_EXIST
                , new Object[] {
                    getKeyName()
                    , nodeName
                });
        }

    } // doCanDelete()


} // class CredentialCollectorLC
