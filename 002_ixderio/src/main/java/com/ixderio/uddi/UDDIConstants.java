/*
 * Gathers the constants used for UDDI work: tModel keys for three sets of policy keys, search
 * qualifiers, two preset qualifier lists, basic-auth setting names and uddi.org keys. Each policy
 * set also gets an array of its three keys. Two static blocks fill the qualifier lists from the
 * constants declared above them, so they depend on declaration order. Nothing here runs beyond
 * class initialization.
 */
package com.ixderio.uddi;

import com.ixderio.uddiv3.FindQualifier;
import com.ixderio.uddiv3.FindQualifiers;

public class UDDIConstants {

	public static final String SCHEMAS_POLICYTYPES_TMODEL_KEY_V2 = "uuid:fa1d77dc-edf0-3a84-a99a-5972e434e993";
	public static final String SCHEMAS_LOCALPOLICYREF_TMODEL_KEY_V2 = "uuid:a27f7d45-ec90-31f7-a655-efe91433527c";
	public static final String SCHEMAS_REMOTEPOLICYREF_TMODEL_KEY_V2 = "uuid:a27078e4-fd38-320a-806f-6749e84f8005";
	/**
	 * Holds the three keys above in the order policy types, local reference, remote reference, so
	 * a caller can test a key against the whole set in one loop.
	 */
	public static String[] SCHEMAS_POLICY_KEYS_V2 = { SCHEMAS_POLICYTYPES_TMODEL_KEY_V2, SCHEMAS_LOCALPOLICYREF_TMODEL_KEY_V2, SCHEMAS_REMOTEPOLICYREF_TMODEL_KEY_V2 };

	/**
	 * The v3 keys are readable "uddi:" names, unlike the "uuid:" form of the v2 keys above.
	 */
	public static final String SCHEMAS_POLICYTYPES_1_2_TMODEL_KEY_V3 = "uddi:schemas.xmlsoap.org:policytypes:2003_03";
	public static final String SCHEMAS_LOCALPOLICYREF_1_2_TMODEL_KEY_V3 = "uddi:schemas.xmlsoap.org:localpolicyreference:2003_03";
	public static final String SCHEMAS_REMOTEPOLICYREF_1_2_TMODEL_KEY_V3 = "uddi:schemas.xmlsoap.org:remotepolicyreference:2003_03";
	public static String[] SCHEMAS_POLICY_1_2_KEYS_V3 = { SCHEMAS_POLICYTYPES_1_2_TMODEL_KEY_V3, SCHEMAS_LOCALPOLICYREF_1_2_TMODEL_KEY_V3, SCHEMAS_REMOTEPOLICYREF_1_2_TMODEL_KEY_V3 };

	/**
	 * Same three roles as the 1.2 set under the 1.5 names; code that must accept either version
	 * has to check both arrays.
	 */
	public static final String SCHEMAS_POLICYTYPES_1_5_TMODEL_KEY_V3 = "uddi:w3.org:ws-policy:v1.5:attachment:policytypes";
	public static final String SCHEMAS_LOCALPOLICYREF_1_5_TMODEL_KEY_V3 = "uddi:w3.org:ws-policy:v1.5:attachment:localpolicyreference";
	public static final String SCHEMAS_REMOTEPOLICYREF_1_5_TMODEL_KEY_V3 = "uddi:w3.org:ws-policy:v1.5:attachment:remotepolicyreference";
	public static String[] SCHEMAS_POLICY_1_5_KEYS_V3 = { SCHEMAS_POLICYTYPES_1_5_TMODEL_KEY_V3, SCHEMAS_LOCALPOLICYREF_1_5_TMODEL_KEY_V3, SCHEMAS_REMOTEPOLICYREF_1_5_TMODEL_KEY_V3 };

	/**
	 * Each qualifier wraps its name string. The match qualifiers come in opposing pairs
	 * (exact/approximate, case, diacritics), and nothing here stops both members of a pair being
	 * put in one list.
	 */
	public static final FindQualifier FQ_APPROXIMATE_MATCH = new FindQualifier("approximateMatch");
	public static final FindQualifier FQ_EXACT_MATCH = new FindQualifier("exactMatch");
	public static final FindQualifier FQ_CASE_INSENSITIVE_MATCH = new FindQualifier("caseInsensitiveMatch");
	public static final FindQualifier FQ_CASE_SENSITIVE_MATCH = new FindQualifier("caseSensitiveMatch");
	public static final FindQualifier FQ_DIACRITICS_INSENSITIVE_MATCH = new FindQualifier("diacriticsInsensitiveMatch");
	public static final FindQualifier FQ_DIACRITICS_SENSITIVE_MATCH = new FindQualifier("diacriticsSensitiveMatch");

	/**
	 * Sort, key-combination and subset qualifiers, built the same way from their names.
	 */
	public static final FindQualifier FQ_BINARY_SORT = new FindQualifier("binarySort");
	public static final FindQualifier FQ_UTS_10 = new FindQualifier("UTS-10");
	public static final FindQualifier FQ_CASE_INSENSITIVE_SORT = new FindQualifier("caseInsensitiveSort");
	public static final FindQualifier FQ_CASE_SENSITIVE_SORT = new FindQualifier("caseSensitiveSort");
	public static final FindQualifier FQ_SORT_BY_NAME_ASC = new FindQualifier("sortByNameAsc");
	public static final FindQualifier FQ_SORT_BY_NAME_DESC = new FindQualifier("sortByNameDesc");
	public static final FindQualifier FQ_SORT_BY_DATE_ASC = new FindQualifier("sortByDateAsc");
	public static final FindQualifier FQ_SORT_BY_DATE_DESC = new FindQualifier("sortByDateDesc");
	public static final FindQualifier FQ_AND_ALL_KEYS = new FindQualifier("andAllKeys");
	public static final FindQualifier FQ_OR_ALL_KEYS = new FindQualifier("orAllKeys");
	public static final FindQualifier FQ_OR_LIKE_KEYS = new FindQualifier("orLikeKeys");
	public static final FindQualifier FQ_COMBINE_CATEGORY_BAGS = new FindQualifier("combineCategoryBags");
	public static final FindQualifier FQ_SERVICE_SUBSET = new FindQualifier("serviceSubset");
	public static final FindQualifier FQ_BINDING_SUBSET = new FindQualifier("bindingSubset");
	public static final FindQualifier FQ_SUPPRESS_PROJECTED_SERVICE = new FindQualifier("suppressProjectedServices");
	public static final FindQualifier FQ_SIGNATURE_PRESENT = new FindQualifier("signaturePresent");

	/**
	 * Static initializers run in source order, so this block sees FQ_APPROXIMATE_MATCH and
	 * FQ_CASE_INSENSITIVE_MATCH already set; placed above them, it would store nulls. The one
	 * instance is shared by every user of the class.
	 */
	public static FindQualifiers FQ_MATCH_ARRAY = new FindQualifiers();
	static {
		FQ_MATCH_ARRAY.setFindQualifier(new FindQualifier[] { FQ_APPROXIMATE_MATCH, FQ_CASE_INSENSITIVE_MATCH });
	}

	/**
	 * Same pattern with a single qualifier; unlike FQ_MATCH_ARRAY, approximateMatch is left out.
	 */
	public static FindQualifiers FQ_CASE_INSENSITIVE_MATCH_ARRAY = new FindQualifiers();
	static {
		FQ_CASE_INSENSITIVE_MATCH_ARRAY.setFindQualifier(new FindQualifier[] { FQ_CASE_INSENSITIVE_MATCH });
	}

	/**
	 * Setting names, not values, for the basic-auth user and password, kept apart for the inquiry
	 * and publish sides.
	 */
	public static final String BASIC_AUTH_USERNAME_INQUIRY = "inquiry.basicAuthUserName";
	public static final String BASIC_AUTH_PASSWORD_INQUIRY = "inquiry.basicAuthPassword";
	public static final String BASIC_AUTH_USERNAME_PUBLISH = "publish.basicAuthUserName";
	public static final String BASIC_AUTH_PASSWORD_PUBLISH = "publish.basicAuthPassword";

	/**
	 * Each pair gives a key with the "uddi:" prefix and the same name without it, for places that
	 * need one form or the other.
	 */
	public static final String UDDI_ORG_NS_KEY = "uddi:uddi.org:xml:namespace";
	public static final String UDDI_ORG_NS = "uddi.org:xml:namespace";

	public static final String UDDI_ORG_LOCALNAME_KEY = "uddi:uddi.org:xml:localName";
	public static final String UDDI_ORG_LOCALNAME = "uddi.org:xml:localName";

	public static final String UDDI_ORG_TYPES_KEY = "uddi:uddi.org:wsdl:types";
	public static final String UDDI_ORG_TYPES = "uddi.org:wsdl:types";

	public static final String UDDI_ORG_PORTTYPEREF_KEY = "uddi:uddi.org:wsdl:portTypeReference";
	public static final String UDDI_ORG_PORTTYPEREF = "uddi.org:wsdl:portTypeReference";

	/**
	 * These three come only in the prefixed form.
	 */
	public static final String UDDI_ORG_CATEGORIZATION_TYPES_KEY = "uddi:uddi.org:categorization:types";
	public static final String UDDI_ORG_CATEGORIZATION_PROTOCOL_KEY = "uddi:uddi.org:wsdl:categorization:protocol";
	public static final String UDDI_ORG_CATEGORIZATION_TRANSPORT_KEY = "uddi:uddi.org:wsdl:categorization:transport";
}
