/*
 * Checks that _isValid keeps rejecting an outbound correlation association that has a service
 * operation but no correlation config. It calls the check twice, so a first failed call cannot
 * leave the association valid.
 */
package com.ixderio.soapstation.db;

import static org.junit.Assert.fail;

import com.ixderio.APIException;

import org.junit.Test;

/**
 * The validation of a correlation association.
 */
public class CCAssociationTest {

	@Test
	public void anAssociationWithoutCorrelationConfigStaysInvalid() throws Exception {
		CCAssociationOutbound association = new CCAssociationOutbound();
		association.itsSvcOperation = new SvcOperation();
		for (int i = 0; i < 2; i++) {
			try {
				association._isValid(false);
				fail("an association without a correlation config was valid on call " + (i + 1));
			} catch (APIException expected) {
			}
		}
	}
}
