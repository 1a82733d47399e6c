package com.ixderio.lg.ivo;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGCallSiteType;
import com.ixderio.lg.server.NetworkIconEmphasisType;

/**
 * This interface defines the API to an object that captures a set of properties
 * of an LGCallSite.
 **/
public interface ICallSiteIVO {

	/**
	 * Retrieves the value of key id.
	 *
	 * @return The key id <code>String</code>.
	 */
	String getKeyId();

	/**
	 * Retrieves the value of key name, the value entered by the user.
	 *
	 * @return A plain java <code>String</code> .
	 */
	String getKeyName();

	/**
	 * Retrieves the value of the display info.
	 *
	 * @return A plain java <code>Integer</code> .
	 */
	Integer getDisplayType();

   /**
    * Returns the platform type copied from the site; may be null like the display type.
    */
   Integer getPlatformType();

	/**
	 * Retrieves the constant defining the type of this object.
	 *
	 * @return A <code>LGCallSiteType</code>, the typesafe enum for site types.
	 */
	LGCallSiteType getSiteType();

	/**
	 * Retrieves the site level, as defined in LGCallSiteType.
	 *
	 * @return An <code>int</code>, duplicates the the level value of the layer
	 *         of the site type.
	 */
	int getLevel();

	/**
	 * Retrieves whether the site is managed. The meaning of this may change
	 * depending on the site type but generally sugguest that some different
	 * processing needs to apply to this object in contrast to non-managed
	 * things.
	 *
	 * @return A <code>boolean</code>, true if the site is managed.
	 */
	boolean getIsManaged();

	/**
	 * Retrieves the emphasis which is an enumerated litteral.
	 *
	 * @return A <code>NetworkIconEmphasisType</code>, the hot status code for
	 *         an object.
	 */
	NetworkIconEmphasisType getEmphasis();

	/**
	 * Retrieves the parent key id.
	 *
	 * @return A key id, <code>null</code> iff this object is the root.
	 */
	String getParentKeyId();

	/**
	 * Retrieves the count of children this object has. Useful to decide whether
	 * to show <code>OPEN</code> markers or not in UI.
	 *
	 * @return An <code>int</code> &ge; 0 corresponding to how many children
	 *         this object had when this object was constructed. Note that this
	 *         count may have changed under this object's feet since its
	 *         creation.
	 */
	int getChildrenCount();

	/**
	 * Retrieves the chain of names from root down to this object.
	 *
	 * @return A <code>VectorOfString</code> object containing the names of the
	 *         parents from the root down to this object.
	 * @throws APIException
	 *             When operation fails. See API for specific info.
	 */
	VectorOfString getDisplayPath() throws APIException;

	/**
	 * Automatically constructs the parent of this object, which may by itself
	 * be another LGCallSiteIVO object (in a chain). Multiple
	 * invocations of this method return the same object instance.
	 *
	 * @return An instance of the parent of this object, or <code>null</code> iff this object is
	 *         the top parent (whose parent is <code>null</code> itself).
	 * @throws APIException
	 *             When operation fails. See API for specific info.
	 */
	ICallSiteIVO getParent() throws APIException;

	/**
	 * Automatically constructs an LGCallSite object that should match the state
	 * of the one wrapped by this object.
	 *
	 * @return An instance of <code>LGCallSite</code> that should match (but
	 *         not identical) the underlying object provided at construction.
	 * @throws APIException
	 *             When operation fails. See API for specific info.
	 */
	LGCallSite getLGCallSiteLeaf() throws APIException;
}
