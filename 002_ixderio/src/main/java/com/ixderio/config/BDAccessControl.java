package com.ixderio.config;

/**
 * The role table that decides what each role may do with the configuration objects, made by the
 * factory the server sets at its start.
 */
public class BDAccessControl {

	private static BaseBDRoleTableFactory itsFactory;
	private static BDRoleTable itsTable;

	private BDAccessControl() {
	}

	/** Sets the factory; the table is made again from it. */
	public static synchronized void setRoleTableFactory(BaseBDRoleTableFactory pFactory) {
		itsFactory = pFactory;
		// Cleared so the next getRoleTable builds the table from the new factory instead of
		// keeping the old one.
		itsTable = null;
	}

	/** The role table (empty when no factory is set). */
	public static synchronized BDRoleTable getRoleTable() {
		if (itsTable == null) {
			// Built once per factory and then shared; with no factory the table is empty, so every
			// role has no bits.
			itsTable = itsFactory == null ? new BDRoleTable() : itsFactory.newBDRoleTable();
		}
		return itsTable;
	}

	/** True if pRole has all of pBits on the objects of pClass. */
	public static boolean hasInstanceBits(String pRole, Class<?> pClass, int pBits) {
		return getRoleTable().hasInstanceBits(pRole, pClass, pBits);
	}
}
