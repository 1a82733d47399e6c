/*
 * Sorts the keys of a licence file into managed and server licences, and keeps managed licences in
 * the runtime configuration through Shared.runtimeConfigMgr(). parseLicenseFile only sorts keys
 * and stores nothing. addManagedLicenses fills each licence's fields before storing the batch.
 * findManagedLicenses tells allocated from free licences by the provisioning statuses that refer
 * to them, and deleteManagedLicense removes nothing but a managed licence.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.ProvisionStatus;
import com.ixderio.license.AbstractLicenseTextParser;
import com.ixderio.license.License;
import com.ixderio.license.LicenseUtil;
import com.ixderio.license.management.LicenseFileDetailsTO;
import com.ixderio.license.management.ManagedLicense;
import com.ixderio.license.management.ManagedLicenseQuery;
import com.ixderio.license.management.ManagedLicenseTO;
import com.ixderio.util.Shared;

/**
 * Managed licences, kept in the runtime configuration. A licence is allocated while a
 * provisioning status of an agent holds it.
 */
public class LicenseServerManagementTask extends RMIUnicastRemoteObject implements ILicenseServerManagementTask
{
  private static final long serialVersionUID = 1L;

  public LicenseFileDetailsTO parseLicenseFile(String licenseFile) throws APIException
  {
    // A blank file is rejected before any splitting, so no empty result is returned for it.
    if (BaseUtil.isBlank(licenseFile))
    {
      throw new APIInvalidParamException("licenseFile", "<<blank>>");
    }
    LicenseFileDetailsTO result = new LicenseFileDetailsTO();
    // The pattern splits on \r\n, \n or a lone \r, so a file with any of these line endings gives
    // one key per line.
    for (String line : licenseFile.split("\\r?\\n|\\r"))
    {
      // Empty or whitespace-only lines between keys are skipped rather than read as keys.
      if (BaseUtil.isBlank(line))
      {
        continue;
      }
      License license = new License(line.trim());
      // The key ID is filled in before the licence is sorted, so the licence is keyed whichever
      // list takes it.
      license.populateKeyID();
      // A line counts as managed only if its key parses and the number read from its bits is of a
      // managed type; anything else goes to the server licences.
      if (isManagedType(line))
      {
        result.getManagedLicenses().add(ManagedLicense.convertFromLicense(license));
      }
      else
      {
        result.getServerLicenses().add(license);
      }
    }
    return result;
  }

  /** Whether the key reads as a licence of a managed type. */
  private static boolean isManagedType(String key) throws APIException
  {
    boolean[] bits;
    try
    {
      bits = LicenseUtil.parseLicenseKey(key);
    }
    catch (LicenseUtil.InvalidLicenseException e)
    {
      // A key that LicenseUtil cannot parse counts as not managed, so it does not fail the whole
      // file here.
      return false;
    }
    return AbstractLicenseTextParser.isManagedTypeLicense((int) LicenseUtil.readNumber(bits, 51, 4));
  }

  public void addManagedLicenses(ManagedLicense.VectorOf licenses) throws APIException
  {
    for (int i = 0; i < BaseUtil.size(licenses); i++)
    {
      // Every licence's fields are filled from its key before any is stored, and putMany then
      // writes the whole batch in one call.
      licenses.typedGet(i).populateLicenseFields();
    }
    Shared.runtimeConfigMgr().putMany(licenses);
  }

  public ManagedLicenseTO.VectorOf findManagedLicenses(ManagedLicenseQuery query) throws APIException
  {
    ManagedLicenseTO.VectorOf result = new ManagedLicenseTO.VectorOf();
    BaseData.VectorOf found = Shared.runtimeConfigMgr().findInstancesOf(ManagedLicense.class);
    for (int i = 0; i < BaseUtil.size(found); i++)
    {
      ManagedLicense license = (ManagedLicense) found.get(i);
      // A licence counts as allocated when at least one ProvisionStatus refers to it; with none it
      // is free.
      boolean allocated = !BaseUtil.isBlank(license.fetchUniRefEntries(ProvisionStatus.class));
      // The query's two flags pick the side returned: with includeAllocated true and
      // includeDeallocated false, only licences held by a provisioning status come back, and with
      // both true every managed licence does.
      if (allocated ? query.getIncludeAllocated() : query.getIncludeDeallocated())
      {
        result.add(new ManagedLicenseTO(license));
      }
    }
    return result;
  }

  public void deleteManagedLicense(String keyID) throws APIException
  {
    // An unknown key, or the key of some other runtime object, is rejected, so this call deletes
    // only managed licences.
    if (!(Shared.runtimeConfigMgr().findByKey(keyID) instanceof ManagedLicense))
    {
      throw new APIInvalidParamException("keyID", keyID);
    }
    Shared.runtimeConfigMgr().delete(keyID);
  }
}
