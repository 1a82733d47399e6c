package com.ixderio.locale;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

import java.io.IOException;
import java.util.Iterator;

/**
 * Stores locale infos in the configuration store and keeps converted objects in a shared static
 * cache.
 */
public class LocaleTask extends BaseTask implements ILocaleTask
{

	/**
	 * Created in registerCallBack; using the task before that call fails because this is still
	 * null.
	 */
	private static ICache itsLocaleInfoTOCache;

	public static void registerCallBack() throws APIException
	{
		// Sets up the cache and registers a callback that clears it on any LocaleInfo change.
		itsLocaleInfoTOCache = UBCache.create(true, 5, 15);
		CallbackDispatcher.getDefault().register(LocaleInfo.class, new CacheCleaner());
	}

	public LocaleTask() throws APIException
	{
		super(false);
	}

	/**
	 * Adds locale info to the configuration store.
	 * 
	 * @param localeId
	 * @param isCustomized
	 * @return the created locale info
	 */
	public LocaleInfoTO addLocaleInfo(String localeId, boolean isCustomized) throws APIException
	{
		String keyId = LocaleInfo.computeKeyId(localeId);
		// The key must be unused; this holds only when assertions are enabled.
		assert findByKey(keyId, "localeInfo") == null;
		LocaleInfoTO localeInfo = LocaleInfoUtil.createLocaleInfoTO(localeId, isCustomized);
		LocaleInfo lInfo = LocaleInfoUtil.toBaseData(localeInfo);
		lInfo.setKeyID(keyId);
		getConfigMgr().put(lInfo);
		// Caches the same object that is returned, so later changes by the caller show in cached
		// lookups.
		itsLocaleInfoTOCache.put(keyId, localeInfo);
		return localeInfo;
	}

	/**
	 * Parses an xml string into a LocaleInfoTO object. This method directly
	 * delegates to method LocaleInfoUtil.fromXmlContent.
	 * 
	 * @param xmlString
	 * @return LocaleInfoTO
	 * @throws APIException
	 */
	public LocaleInfoTO parseLocaleInfo(String xmlString) throws APIException
	{
		return LocaleInfoUtil.fromXmlContent(xmlString);
	}

	/**
	 * Returns the localization information for the specified locale id. This
	 * method directly delegates to method LocaleInfoUtil.createLocaleInfoTO.
	 * 
	 * @param localeId
	 * @param isCustomized
	 * @return LocaleInfoTO
	 */
	public LocaleInfoTO createLocaleInfoTO(String localeId, boolean isCustomized) throws APIException
	{
		return LocaleInfoUtil.createLocaleInfoTO(localeId, isCustomized);
	}

	/**
	 * Creates a string xml representation of LocaleInfoTO object.This method
	 * directly delegates to method LocaleInfoUtil.toXmlString.
	 * 
	 * @param localeInfo
	 * @return xml string
	 * @throws APIException
	 */
	public String toXmlString(LocaleInfoTO localeInfo) throws APIException
	{
		try {
			return LocaleInfoUtil.toXmlString(localeInfo);
		} catch (IOException e) {
			throw new APIIOException(e);
		}
	}

	/**
	 * Returns list of customized locale infos.
	 * 
	 * @return customized locale infos
	 */
	public LocaleInfoTO.VectorOf findCustomizedLocaleInfos() throws APIException
	{
		LocaleInfo localeInfo = new LocaleInfo();
		localeInfo.setIsCustomized(Boolean.TRUE);
		BaseData.VectorOf lInfoes = getConfigMgr().find(localeInfo);
		LocaleInfoTO.VectorOf localeInfoList = new LocaleInfoTO.VectorOf(lInfoes.size());
		for (Iterator it = lInfoes.iterator(); it.hasNext();) {
			LocaleInfo lInfo = (LocaleInfo) it.next();
			LocaleInfoTO localeTO = LocaleInfoUtil.toLocaleInfoTO(lInfo);
			localeInfoList.add(localeTO);
		}
		return localeInfoList;
	}

	/**
	 * Returns localization information for a given locale. If no locale
	 * information is stored for it, then it returns null.
	 * 
	 * @param localeId
	 *            Locale Id for which localization information is required.
	 * @return LocaleInfoTO
	 */
	public LocaleInfoTO findLocaleInfo(String localeId) throws APIException
	{
		// Checks the cache first; a miss falls back to the store and then caches the result.
		String keyId = LocaleInfo.computeKeyId(localeId);
		LocaleInfoTO to = (LocaleInfoTO) itsLocaleInfoTOCache.get(keyId);
		if (to != null)
			return to;
		LocaleInfo lInfo = (LocaleInfo) findByKey(keyId, "localeInfo");
		// A missing record is not cached, so each later lookup for it goes to the store again.
		if (lInfo == null)
			return null;
		LocaleInfoTO localeTO = LocaleInfoUtil.toLocaleInfoTO(lInfo);
		itsLocaleInfoTOCache.put(keyId, localeTO);
		return localeTO;
	}

	/**
	 * Updates the localization information on the server. Locale Info needs to be
	 * customized before it is uploaded here.
	 * 
	 * @param localeInfoList
	 *            List containing localization information for locales.
	 */
	public void updateLocaleInfos(LocaleInfoTO.VectorOf localeInfoList) throws APIException
	{
		// Fetch all the existing customized locales.
		// Compare them with the list and delete those no longer present.
		LocaleInfo template = new LocaleInfo();
		template.setIsCustomized(Boolean.TRUE);
		BaseData.VectorOf oldLocaleInfoList = getConfigMgr().find(template);
		// Collect the new one into collection operatedObjects
		BaseData.VectorOf operatedObjects = new BaseData.VectorOf();
		// Collect keys to be deleted to be vector hashOfDeletedKeys
		VectorOfString hashOfDeletedKeys = new VectorOfString();
		for (int i = 0; i < BaseUtil.size(localeInfoList); i++) {
			LocaleInfo lInfo = createLocaleInfoForUpdate(localeInfoList.typedGet(i));
			operatedObjects.add(lInfo);
		}
		// Loop through old local list and check if the locale info is still
		// available in the new list. If not, collect its keys into deletedKeys
		for (int i = 0; i < BaseUtil.size(oldLocaleInfoList); i++) {
			boolean isFound = false;
			LocaleInfo lInfo1 = (LocaleInfo) oldLocaleInfoList.typedGet(i);
			for (int j = 0; j < BaseUtil.size(operatedObjects); j++) {
				LocaleInfo lInfo2 = (LocaleInfo) operatedObjects.typedGet(j);
				if (BaseUtil.equals(lInfo1.getLocaleId(), lInfo2.getLocaleId())) {
					isFound = true;
					break;
				}
			}
			if (!isFound)
				hashOfDeletedKeys.add(lInfo1.getKeyID());
		}

		// Clears the whole cache before writing so lookups reload the new data.
		CacheCleaner.cleanCache();
		// Deletes before putting, so a kept locale is written after any deletion runs.
		getConfigMgr().deleteMany(hashOfDeletedKeys);
		getConfigMgr().putMany(operatedObjects);
	}

	private LocaleInfo createLocaleInfoForUpdate(LocaleInfoTO localeInfoTO) throws APIException
	{
		String keyId = LocaleInfo.computeKeyId(localeInfoTO.getLocaleId());
		LocaleInfo lInfo = LocaleInfoUtil.toBaseData(localeInfoTO);
		// Every uploaded entry is forced to customized, so the next update run finds it.
		lInfo.setIsCustomized(Boolean.TRUE);
		lInfo.setKeyID(keyId);

		return lInfo;
	}

	/**
	 * Clears the whole cache on any new, changed or deleted LocaleInfo rather than one entry.
	 */
	private static class CacheCleaner implements ICallback
	{
		public void isChanged(Object data) throws APIException
		{
			cleanCache();
		}

		public void isDeleted(String kid, Class<? extends BaseData> dataClass) throws APIException
		{
			cleanCache();
		}

		public void isNew(Object data) throws APIException
		{
			cleanCache();
		}

		public static void cleanCache()
		{
			itsLocaleInfoTOCache.clear();
		}
	}
}
