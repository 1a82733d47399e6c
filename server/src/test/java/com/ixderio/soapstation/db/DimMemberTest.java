/*
 * Builds a dimension and one member in a fresh configuration store under superuser impersonation.
 * It then clears the member's description, runs prepareForExport and stores the member again, the
 * way an import would. The stored member must come back with a null description, and the dimension
 * object the member holds must not be marked as explicitly null.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.task.DimensionTask;
import com.ixderio.soapstation.task.IDimensionTask;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.Test;

/**
 * A member prepared for export and stored again (as an import stores it) clears the fields it
 * leaves null, and leaves the objects it holds as they were.
 */
public class DimMemberTest {

	@Test
	public void anExportedMemberClearsItsNullFieldsAndNotItsDimension() throws Exception {
		// Points the configuration at a new temporary directory before the application context is
		// initialised.
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("dm").toString());
		AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
		AccessControlState.startImpersonateSuperuser();
		try {
			Dimension dim = new Dimension();
			dim.setKeyName("Region");
			IDimensionTask.CreateDimensionDef def = new IDimensionTask.CreateDimensionDef();
			def.setDimension(dim);
			DimensionTask task = new DimensionTask();
			DimMember member = new DimMember();
			member.setKeyName("east");
			member.configRange("east");
			member.setDescription("old");
			// The member is read back from the store by the key that addDimMember returns, so the
			// later steps change the stored copy and not the local one.
			member = (DimMember) Shared.designConfigMgr().get(task.addDimMember(task.addDimension(def), member));

			dim = member.getDimension();
			member.setDescription(null);
			member.prepareForExport();
			Shared.designConfigMgr().put(member);
			assertNull(((DimMember) Shared.designConfigMgr().get(member.getKeyID())).getDescription());
			assertFalse(dim._isExplicitNull());
		} finally {
			// Ends the impersonation in finally, so a failed assertion does not leave the thread
			// running as superuser.
			AccessControlState.endImpersonate();
		}
	}
}
