/*
 * Extends the user entity with a password and a certificate entry. Each is read after get() and
 * written between preSet() and postSet(). Validation checks the inherited key name and the
 * password in two modes that differ only in the final flag passed to Util. toIUserEntity exposes
 * the user to the security plugin through an inner adapter that reads the live object rather than
 * a snapshot.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IUserEntity;

import java.util.Collection;
import java.util.List;

public class SSTUser extends UserEntity
{
	public static class VectorOf extends TypedVector<SSTUser>
	{

		public VectorOf()
		{
		}

		public VectorOf(int initialCapacity)
		{
			super(initialCapacity);
		}

		public VectorOf(Collection<? extends SSTUser> c) {
			super(c);
		}

		/**
		 * Returns the element already typed by the generic parameter, so callers need no cast.
		 */
		public SSTUser typedGet(int idx)
		{
			return get(idx);
		}
	}

	private String itsPassword;
	private UserCertificateEntry itsCertificate;

	/**
	 * Metadata for the certificate field, carrying the kDeleteCascade flag.
	 */
	static final com.ixderio.config.FieldInfo itsCertificateInfo = new com.ixderio.config.FieldInfo(
			8, com.ixderio.config.FieldInfo.kDeleteCascade);

	static final com.ixderio.config.FieldInfo itsKeyNameInfo = new com.ixderio.config.FieldInfo(true, true);

	public SSTUser() {
		super();
		// Every new user starts out marked as published.
		_setIsPublished(true);
	}

	public String getPassword() throws com.ixderio.APIException
	{
		get();
		return itsPassword;
	}

	public void setPassword(String password) throws com.ixderio.APIException
	{
		preSet();
		itsPassword = password;
		postSet();
	}

	public UserCertificateEntry getCertificate() throws com.ixderio.APIException
	{
		get();
		return itsCertificate;
	}

	public void setCertificate(UserCertificateEntry certificate) throws com.ixderio.APIException
	{
		preSet();
		itsCertificate = certificate;
		postSet();
	}

	@Override
	protected void subValidate(List<APIException> exceptions) throws APIException {
		super.subValidate(exceptions);
		// itsKeyName is inherited from UserEntity. Both checks pass false here and true in
		// lightValidate, with the same field names.
		Util.validateUserName(exceptions, this, "keyName", itsKeyName, false);
		Util.validateContainsText(exceptions, this, "password", itsPassword, false);
	}

	@Override
	protected void lightValidate(List<APIException> exceptions) throws APIException {
		super.lightValidate(exceptions);
		Util.validateUserName(exceptions, this, "keyName", itsKeyName, true);
		Util.validateContainsText(exceptions, this, "password", itsPassword, true);
	}

	public IUserEntity toIUserEntity() {
		// UserEntityImpl is a non-static inner class, so each adapter stays tied to this user. Its
		// name follows any later key name change.
		return this.new UserEntityImpl();
	}
	
	public class UserEntityImpl implements IUserEntity, IBaseDataProvider {

		@Override
		public String getName() throws Exception {
			 return getKeyName();
		}

		@Override
		public BaseData getBaseData() {
			// Hands back the outer SSTUser itself, so plugin code can reach the full stored
			// record.
			return SSTUser.this;
		}
		
		public String toString() {
			return getKeyName();
		}
		
	}
}
