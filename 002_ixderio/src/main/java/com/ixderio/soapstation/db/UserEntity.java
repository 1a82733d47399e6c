/*
 * A user record with an enabled flag, a description and the user directory (AuthenticatorLC) it
 * belongs to. Role membership is found by looking up the SSTRole objects that refer to this user;
 * the result is fetched once and kept in a transient list. Validation requires a key name with
 * text and a user directory.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IRole;

import java.util.Collection;
import java.util.List;

public class UserEntity extends BaseData {
	public static class VectorOf extends TypedVector< UserEntity > {
		public VectorOf() {
			super();
		}

		public VectorOf( int cap ) {
			super( cap );
		}

		public VectorOf( Collection< ? extends UserEntity > col ) {
			super( col );
		}

		@SuppressWarnings( "unchecked" )
		public UserEntity typedGet( int idx ) {
			return get( idx );
		}
	}

	public UserEntity() {
		super();
	}

	public Boolean getIsEnabled() throws APIException {
		get();
		return itIsEnabled;
	}

	public void setIsEnabled( Boolean isEnabled ) throws APIException {
		preSet();
		itIsEnabled = isEnabled;
		postSet();
	}

	/**
	 * Boxes the primitive value and sets it through the checked setter.
	 */
	public void _setIsEnabled( boolean isEnabled ) throws APIException {
		setIsEnabled( new Boolean( isEnabled ) );
	}

	public String getDescription() throws APIException {
		get();
		return itsDescription;
	}

	public void setDescription( String description ) throws APIException {
		preSet();
		itsDescription = description;
		postSet();
	}

	public AuthenticatorLC getUserDirectory() throws APIException {
		get();
		return itsUserDirectory;
	}

	public void setUserDirectory( AuthenticatorLC authenticatorLC ) throws APIException {
		preSet();
		itsUserDirectory = authenticatorLC;
		postSet();
	}

	/**
	 * Looks up the roles on first use, checking again inside the lock so that two threads do not
	 * both run the lookup. Nothing in this class resets the list, so roles added later are not
	 * seen by this instance. A null result is looked up again on the next call.
	 */
	private List< SSTRole > fetchRoles() throws APIException {
		if( itsRoles == null ) {
			synchronized( this ) {
				if( itsRoles == null ) {
					itsRoles = _findUnirefUsers( SSTRole.class );
				}
			}
		}
		return itsRoles;
	}

	/**
	 * Checks whether the user has the role by comparing the role's name with each role's key name,
	 * case-sensitively. Example: role "admin" matches a role with key name "admin" but not one
	 * with "Admin".
	 */
	public boolean isInRole( IRole role ) throws Exception {
		List< SSTRole > roleList;
		SSTRole currentRole;
		roleList = fetchRoles();
		int size = BaseUtil.size( roleList );
		for( int i = 0; i < size; i++ ) {
			currentRole = roleList.get( i );
			if( role.getName().equals( currentRole.getKeyName() ) ) return true;
		}
		return false;
	}

	protected void subValidate( List< APIException > exceptions ) throws APIException {
		super.subValidate( exceptions );

		// A user needs a key name with text and a user directory.
		Util.validateContainsText( exceptions, this, "keyName", itsKeyName, false );
		Util.validateNotIsBlank( exceptions, this, "userDirectory", itsUserDirectory, false );
	}

	// --------------------------------------------------------------
	// Data
	// --------------------------------------------------------------

	public static final Class< ? >[] DEPENDENCIES = new Class[] { LDAPEntity.class, SSTUser.class };
	private Boolean itIsEnabled;
	private String itsDescription;
	private AuthenticatorLC itsUserDirectory;
	private transient List< SSTRole > itsRoles;
}
