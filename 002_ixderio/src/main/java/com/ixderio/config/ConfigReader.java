package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.CfgmgrMessages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads the objects of a file that Serializer wrote, and tells the objects' migrations
 * (finishConversion, IConfigConverter) which version wrote the file.
 */
public class ConfigReader implements IVersionInfo {

	/**
	 * Encrypts a secret as the configuration keeps it.
	 */
	public interface ICryptor {
		public String encrypt(String pClear) throws APIException;
	}

	private String itsRootName;
	private String itsVersion;
	private final Map<String, BaseData> itsObjects = new LinkedHashMap<String, BaseData>();
	private final List<BaseData> itsAll = new ArrayList<BaseData>();
	private final BaseData.VectorOf itsRemoveBDs = new BaseData.VectorOf();
	private final BaseData.VectorOf itsExtraBDs = new BaseData.VectorOf();
	private final Map<String, Object> itsObsoleteFields = new HashMap<String, Object>();

	public ConfigReader() {
		itsVersion = ProductInfo.getProductVersion();
	}

	/**
	 * Reads the objects of pIn; each is handed to finishConversion with this reader. pConverters,
	 * if not null, is a list of IConfigConverter run over the objects read.
	 */
	@SuppressWarnings("unchecked")
	public List<BaseData> parse(InputStream pIn, Object pConverters) throws APIException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// A file carrying a DOCTYPE fails to parse and is reported as CANNOT_READ.
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = f.newDocumentBuilder().parse(pIn);
		} catch (ParserConfigurationException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { "", e.toString() });
		} catch (SAXException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { "", e.toString() });
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { "", e.toString() });
		}
		Element root = doc.getDocumentElement();
		itsRootName = root.getTagName();
		// Without the attribute the file counts as written by the running version.
		if (root.hasAttribute("version")) {
			itsVersion = root.getAttribute("version");
		}
		// Only direct children named bd are read; text and other elements are skipped.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "bd".equals(((Element) n).getTagName())) {
				Element e = (Element) n;
				BaseData bd = fromBytes(e.getAttribute("keyID"), Base64.getDecoder().decode(e.getTextContent().trim()));
				itsAll.add(bd);
				if (bd.itsKeyID != null) {
					// With a repeated key the later object wins the lookup, while both stay in
					// itsAll and in the result.
					itsObjects.put(bd.itsKeyID, bd);
				}
			}
		}
		// This runs only after every object is read, so a migration can find any other object
		// through getBaseData wherever it stands in the file.
		for (BaseData bd : itsAll) {
			bd.finishConversion(this, itsObsoleteFields);
		}
		// This is a copy, so converters that reorder or replace entries leave itsAll as read, and
		// getAllAssignableToType still sees every object read.
		List<BaseData> result = new ArrayList<BaseData>(itsAll);
		// Anything but a List, null included, runs no converter.
		if (pConverters instanceof List) {
			for (Object c : (List<Object>) pConverters) {
				result = ((IConfigConverter) c).convert(this, result);
			}
		}
		// This is applied after the converters, so a removal also drops an object a converter
		// returned. Extras are appended last, so they stay even if also listed for removal.
		result.removeAll(itsRemoveBDs);
		result.addAll(itsExtraBDs);
		return result;
	}

	private static BaseData fromBytes(String pKeyID, byte[] pBytes) throws APIException {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(pBytes));
			// Only classes in com.ixderio packages and in the java.base module pass; any other
			// class in the stream is rejected with an InvalidClassException and reported as
			// CANNOT_READ with the key. The filter has to be set before readObject.
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.ixderio.**;java.base/*;!*"));
			try {
				return (BaseData) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { pKeyID, e.toString() });
		} catch (ClassNotFoundException e) {
			throw new APIException(e, CfgmgrMessages.CANNOT_READ, new Object[] { pKeyID, e.toString() });
		}
	}

	/** The name of the root element of the file read ("ConfigMgr", "deploy", "history"). */
	public String getRootName() {
		return itsRootName;
	}

	/** The product version that wrote the file. */
	public String getVersion() {
		return itsVersion;
	}

	/** Below 0 if the file is older than pVersion, 0 if of that version, above 0 if newer. */
	public int compareVersion(String pVersion) {
		return ProductInfo.compareLogicalProductVersions(itsVersion, pVersion);
	}

	public boolean versionOlderThan(String pVersion) {
		return compareVersion(pVersion) < 0;
	}

	/** True when reading a database of version 5.0 (never, for the files Serializer writes). */
	public boolean isLoading50DB() {
		return compareVersion("5.1000") < 0;
	}

	/** The object of key pKeyID read from the file, or null. */
	public BaseData getBaseData(String pKeyID) {
		return itsObjects.get(pKeyID);
	}

	/** The objects read that are instances of pClass. */
	public List<BaseData> getAllAssignableToType(Class<?> pClass) {
		List<BaseData> result = new ArrayList<BaseData>();
		for (BaseData bd : itsAll) {
			if (pClass.isInstance(bd)) {
				result.add(bd);
			}
		}
		return result;
	}

	/** The values of the fields older versions had, by name. */
	public Map<String, Object> getObsoleteFields() {
		return itsObsoleteFields;
	}

	/** The objects a migration drops from the result. */
	public BaseData.VectorOf getRemoveBDs() {
		return itsRemoveBDs;
	}

	/** The objects a migration adds to the result. */
	public BaseData.VectorOf getExtraBDs() {
		return itsExtraBDs;
	}

	/**
	 * Values encrypted with a password (as versions before 6.0 kept them) cannot be read: this
	 * reader refuses them.
	 */
	public String decryptPBE(String pValue, boolean pIsLicense) throws APIException {
		throw new APIException(CfgmgrMessages.CANNOT_DECRYPT_OLD_VALUE, new Object[] { itsVersion });
	}

	/** Encrypts a secret as the configuration keeps it now (an EncryptedString). */
	public ICryptor getCryptor() {
		return new ICryptor() {
			public String encrypt(String pClear) {
				return new EncryptedString(pClear).getValue();
			}
		};
	}
}
