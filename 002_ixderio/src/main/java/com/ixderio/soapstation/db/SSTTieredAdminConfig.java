/*
 * Adds nothing to TieredAdminGroupConfig; it only gives that configuration a type in this package.
 */
package com.ixderio.soapstation.db;

import com.ixderio.tieredadmin.db.TieredAdminGroupConfig;

public class SSTTieredAdminConfig extends TieredAdminGroupConfig
{

}
