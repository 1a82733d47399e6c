package com.ixderio.config;

/**
 * Makes the role table of BDAccessControl.
 */
public abstract class BaseBDRoleTableFactory {

	public abstract BDRoleTable newBDRoleTable();

	/** Gives pRole the bits pBits on the class pClass and on its objects. */
	protected void setBits(BDRoleTable pTable, Class<?> pClass, int pBits, String pRole) {
		// The same bits go to the class and to its objects; the role comes last here, first in
		// BDRoleTable.setBits.
		pTable.setBits(pRole, pClass, pBits, pBits);
	}

	protected void setBits(BDRoleTable pTable, Class<?> pClass, int pClassBits, int pInstanceBits, String pRole) {
		pTable.setBits(pRole, pClass, pClassBits, pInstanceBits);
	}
}
