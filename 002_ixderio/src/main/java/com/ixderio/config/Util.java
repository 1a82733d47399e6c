/*
 * Validators share one shape: each takes a report list, the object and field being checked, the
 * value and usually pAllowBlank. checkBlank settles blank values first; only then does the
 * validator's own test run. A failed test goes through fail, which appends an
 * APIFieldValidateException carrying a CfgmgrMessages entry and returns false, so a caller can
 * chain many checks and collect every problem in one list. With a null report only the boolean
 * results tell. The remaining sections copy objects and turn keys and strings into other forms,
 * read and write JavaBean properties by reflection through BeanProperty, and pull a named value
 * out of an XML settings text.
 */
package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.CfgmgrMessages;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers of the configuration objects: the checks their validation makes (each adds an
 * APIFieldValidateException naming the object and field to the report and returns whether the
 * value passed) and a few conversions. The general helpers come from BaseUtil.
 */
public class Util extends BaseUtil {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	/**
	 * Digit groups joined by single dots: "1" and "1.2.10" pass, while "1.", ".1", "v1" and "1.2a"
	 * fail.
	 */
	private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");
	/**
	 * Allows only ASCII letters, digits, '_', '.' and '-'; the escaped hyphen inside the class is
	 * literal. "app_v1.2-x" passes, "a b" and "a/b" fail.
	 */
	private static final Pattern UNIQUE_ID = Pattern.compile("[A-Za-z0-9_.\\-]+");
	/**
	 * Used with find, so one such character anywhere rejects the value: backslash, '/', ':', '*',
	 * '?', double quote, '<', '>', '|' or any whitespace.
	 */
	private static final Pattern BAD_NAME_CHARS = Pattern.compile("[\\\\/:*?\"<>|\\s]");

	/**
	 * Protected: no instance is made here, yet a subclass can still be declared.
	 */
	protected Util() {
	}

	/**
	 * Adds to the report only when there is one. Always returning false lets a caller write "test
	 * || fail(...)" so that a single expression both reports and gives the result.
	 */
	private static boolean fail(List<APIException> pReport, Object pData, String pField, APIException e) {
		if (pReport != null) {
			pReport.add(e);
		}
		return false;
	}

	/**
	 * Most callers pass the field name as the first message argument, followed by the value that
	 * failed.
	 */
	private static boolean fail(List<APIException> pReport, Object pData, String pField, com.ixderio.catalog.Message pMsg, Object... pArgs) {
		return fail(pReport, pData, pField, new APIFieldValidateException(pData, pField, pMsg, pArgs));
	}

	/** A blank value is accepted only when pAllowBlank; a missing value is reported. */
	private static Boolean checkBlank(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		// Three outcomes. Null means the value is not blank and the caller goes on with its own
		// test. TRUE means blank and allowed. FALSE means blank and not allowed, after
		// VAL_NEED_A_VALUE naming the field has been reported. Each validator below starts with
		// this step and returns the answer whenever it is non-null.
		if (isBlank(pValue)) {
			return pAllowBlank ? Boolean.TRUE : Boolean.valueOf(fail(pReport, pData, pField, CfgmgrMessages.VAL_NEED_A_VALUE, pField));
		}
		return null;
	}

	public static boolean validateNotIsBlank(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		// A present value (null from checkBlank) passes; otherwise the blank verdict stands.
		return b == null || b.booleanValue();
	}

	public static boolean validateIsBlank(List<APIException> pReport, Object pData, String pField, Object pValue) {
		// The reverse check, with no pAllowBlank: a value that is not blank is reported together
		// with the value itself.
		if (isBlank(pValue)) {
			return true;
		}
		return fail(pReport, pData, pField, CfgmgrMessages.VAL_MUST_BE_BLANK, pField, pValue);
	}

	/** pValue must lie between pMin and pMax (either may be null: no bound). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static boolean validateInRange(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank, Object pMin, Object pMax) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		boolean ok = true;
		// Numbers are compared as doubles, so mixed types work: Integer 5 against a Long minimum 1
		// and a Double maximum 10.0 tests 5.0 >= 1.0 and 5.0 <= 10.0, and passes. A non-null bound
		// must then be a Number, or the cast throws ClassCastException.
		if (pValue instanceof Number) {
			double v = ((Number) pValue).doubleValue();
			ok = (pMin == null || v >= ((Number) pMin).doubleValue()) && (pMax == null || v <= ((Number) pMax).doubleValue());
		} else if (pValue instanceof Comparable) {
			Comparable c = (Comparable) pValue;
			ok = (pMin == null || c.compareTo(pMin) >= 0) && (pMax == null || c.compareTo(pMax) <= 0);
		}
		// The report carries both bounds, including null ones.
		return ok || fail(pReport, pData, pField, CfgmgrMessages.VAL_OUT_OF_RANGE, pField, pValue, pMin, pMax);
	}

	public static boolean validateContainsText(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// If a whitespace-only value such as "   " gets past checkBlank, the trim makes it fail
		// here with VAL_NO_TEXT.
		return pValue.toString().trim().length() > 0 || fail(pReport, pData, pField, CfgmgrMessages.VAL_NO_TEXT, pField);
	}

	public static boolean validateOneOf(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank, Object[] pAllowed) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// The match uses pValue.equals, so the type counts: Integer 1 does not match Long 1L. A
		// null pAllowed matches nothing and shows up in the report as "null".
		if (pAllowed != null) {
			for (Object a : pAllowed) {
				if (pValue.equals(a)) {
					return true;
				}
			}
		}
		return fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_ONE_OF, pField, pValue, Arrays.toString(pAllowed));
	}

	public static boolean validateInstanceOf(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank, Class<?>... pClasses) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// Passes when pValue is an instance of any listed class, subclasses included. With no
		// classes given, every non-blank value fails.
		for (Class<?> c : pClasses) {
			if (c.isInstance(pValue)) {
				return true;
			}
		}
		return fail(pReport, pData, pField, CfgmgrMessages.VAL_WRONG_CLASS, pField, pValue.getClass().getName(), Arrays.toString(pClasses));
	}

	public static boolean validateNotInstanceOf(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank, Class<?>... pClasses) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// The inverse check: being an instance of any listed class rejects the value. With no
		// classes given, every value passes.
		for (Class<?> c : pClasses) {
			if (c.isInstance(pValue)) {
				return fail(pReport, pData, pField, CfgmgrMessages.VAL_FORBIDDEN_CLASS, pField, pValue.getClass().getName(), Arrays.toString(pClasses));
			}
		}
		return true;
	}

	public static boolean validateUrl(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		try {
			// Only parsing counts and no connection is made. Any text with a protocol that
			// java.net.URL knows passes, such as "file:x", while "host/path" has no protocol,
			// throws MalformedURLException and is reported.
			new URL(pValue.toString());
			return true;
		} catch (MalformedURLException e) {
			return fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_A_URL, pField, pValue);
		}
	}

	/** An absolute http or https URL. */
	public static boolean validateHttpUrl(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		try {
			String p = new URL(pValue.toString()).getProtocol();
			if ("http".equalsIgnoreCase(p) || "https".equalsIgnoreCase(p)) {
				return true;
			}
		} catch (MalformedURLException e) {
			// reported below
		}
		return fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_AN_HTTP_URL, pField, pValue);
	}

	/** The URL of an API endpoint: an http or https URL. */
	public static boolean validateApiUrl(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		// Same test and same message as validateHttpUrl.
		return validateHttpUrl(pReport, pData, pField, pValue, pAllowBlank);
	}

	/** A value used as a part of a URL: no blanks and none of the characters a path forbids. */
	public static boolean validateUrlArg(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		String s = pValue.toString();
		// '?', '#' and '%' are refused on top of BAD_NAME_CHARS: "a-b.c" passes, while "a b",
		// "a/b" and "50%" fail with VAL_BAD_NAME.
		if (s.indexOf('?') < 0 && s.indexOf('#') < 0 && s.indexOf('%') < 0 && !BAD_NAME_CHARS.matcher(s).find()) {
			return true;
		}
		return fail(pReport, pData, pField, CfgmgrMessages.VAL_BAD_NAME, pField, pValue);
	}

	public static boolean validateUserName(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		String s = pValue.toString();
		// Only the emptiness test trims. "  bob " passes, a whitespace-only name fails, and a ':'
		// or '/' anywhere fails. The failure message is the same VAL_BAD_NAME that validateUrlArg
		// uses.
		if (s.trim().length() > 0 && s.indexOf(':') < 0 && s.indexOf('/') < 0) {
			return true;
		}
		return fail(pReport, pData, pField, CfgmgrMessages.VAL_BAD_NAME, pField, pValue);
	}

	public static boolean validateEMail(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		return EMAIL.matcher(pValue.toString().trim()).matches() || fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_AN_EMAIL, pField, pValue);
	}

	public static boolean validateVersionNumber(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// No trim here, unlike the e-mail check, so " 1.2" fails.
		return VERSION.matcher(pValue.toString()).matches() || fail(pReport, pData, pField, CfgmgrMessages.VAL_BAD_VERSION, pField, pValue);
	}

	public static boolean validateUniqueID(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// Also untrimmed; a leading space fails the pattern.
		return UNIQUE_ID.matcher(pValue.toString()).matches() || fail(pReport, pData, pField, CfgmgrMessages.VAL_BAD_ID, pField, pValue);
	}

	public static boolean validateIsInteger(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// Integer, Long and Short pass outright. Anything else must parse as a long after
		// trimming: " 42 " passes, a Double 1.0 (text "1.0") fails, and so does a BigInteger
		// outside the long range.
		if (pValue instanceof Integer || pValue instanceof Long || pValue instanceof Short) {
			return true;
		}
		try {
			Long.parseLong(pValue.toString().trim());
			return true;
		} catch (NumberFormatException e) {
			return fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_AN_INTEGER, pField, pValue);
		}
	}

	/**
	 * Here pSuffix comes before pAllowBlank, unlike the parameter order of the other validators.
	 */
	public static boolean validateEndsWith(List<APIException> pReport, Object pData, String pField, Object pValue, String pSuffix, boolean pAllowBlank) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// Case-sensitive String.endsWith on the value's text: "config.xml" ends with ".xml",
		// "CONFIG.XML" does not.
		return pValue.toString().endsWith(pSuffix) || fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_ENDING_WITH, pField, pValue, pSuffix);
	}

	public static boolean validateEquals(List<APIException> pReport, Object pData, String pField, Object pValue, boolean pAllowBlank, Object pExpected) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// pValue's equals decides, so the types must agree: Integer 1 does not equal Long 1L.
		return pValue.equals(pExpected) || fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_EQUAL, pField, pValue, pExpected);
	}

	/** The collection pValue (a field pField of pData) must contain pElement. */
	public static boolean validateContains(List<APIException> pReport, Object pData, String pField, Collection<?> pValue, boolean pAllowBlank, Object pElement) {
		Boolean b = checkBlank(pReport, pData, pField, pValue, pAllowBlank);
		if (b != null) {
			return b.booleanValue();
		}
		// The collection's own contains decides: a List compares with equals, a HashSet with
		// hashCode and equals.
		return pValue.contains(pElement) || fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_CONTAINED, pField, pData, pElement);
	}

	public static boolean validateIsTrue(List<APIException> pReport, Object pData, String pField, Boolean pValue) {
		// There is no blank step here. The Boolean, null included, is read through
		// BaseData.booleanValue, and only a false reading is reported.
		return BaseData.booleanValue(pValue) || fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_TRUE, pField);
	}

	public static boolean validateIsFalse(List<APIException> pReport, Object pData, String pField, Boolean pValue) {
		// Mirror of validateIsTrue: a true reading is reported, with VAL_NOT_FALSE.
		return !BaseData.booleanValue(pValue) || fail(pReport, pData, pField, CfgmgrMessages.VAL_NOT_FALSE, pField);
	}

	////////////////////////////////////////////////////////////////////////
	// Conversions
	////////////////////////////////////////////////////////////////////////

	/** A clone of pValue (a Cloneable), or pValue itself if it cannot be cloned. */
	public static Object cloneNoThrow(Object pValue) {
		if (pValue == null) {
			return null;
		}
		if (pValue instanceof BaseData) {
			return ((BaseData) pValue).clone();
		}
		try {
			// getMethod finds only a public clone. A class that keeps Object's protected clone
			// therefore ends in NoSuchMethodException and comes back as the same object. So does
			// an array, whose clone getMethod does not return, and any value whose clone throws.
			Method m = pValue.getClass().getMethod("clone");
			return m.invoke(pValue);
		} catch (Exception e) {
			return pValue;
		}
	}

	/** A copy of pData made field by field (a deep copy, as BaseData.clone makes). */
	public static BaseData manualClone(BaseData pData) throws APIException {
		// Delegates to copy; null stays null.
		return pData == null ? null : pData.copy();
	}

	/** The key name of pData, or null. */
	public static String getKeyName(BaseData pData) throws APIException {
		return pData == null ? null : pData.getKeyName();
	}

	/** Adds the key IDs of the objects of pData to pResult. */
	public static void extractKeyIds(Collection<? extends BaseData> pData, Collection<String> pResult) throws APIException {
		// A null source adds nothing, and null elements are skipped, so pResult can gain fewer
		// entries than pData holds. Duplicate key IDs follow pResult's own rules; a Set keeps one.
		if (pData == null) {
			return;
		}
		for (BaseData bd : pData) {
			if (bd != null) {
				pResult.add(bd.getKeyID());
			}
		}
	}

	/** A key made of pKeyName: the characters a key cannot hold become '_'. */
	public static String filterKeyID(String pKeyName) {
		// Dots are replaced too: "my key.v1" becomes "my_key_v1".
		return filterKeyID(pKeyName, false);
	}

	/** As filterKeyID(pKeyName); with pAllowDots the dots are kept. */
	public static String filterKeyID(String pKeyName, boolean pAllowDots) {
		if (pKeyName == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(pKeyName.length());
		for (int i = 0; i < pKeyName.length(); i++) {
			char c = pKeyName.charAt(i);
			// One output char per input char, so the length is kept. isLetterOrDigit accepts
			// non-ASCII letters, so "é" stays. Each half of a surrogate pair fails the test, so a
			// character outside the Basic Multilingual Plane becomes "__". With pAllowDots, "my
			// key.v1" becomes "my_key.v1".
			sb.append(Character.isLetterOrDigit(c) || c == '_' || c == '-' || (pAllowDots && c == '.') ? c : '_');
		}
		return sb.toString();
	}

	/**
	 * Marks pData explicitly null when one of its persistent fields is null, so that a put clears
	 * its null fields instead of keeping their stored values. The objects it holds stay unmarked.
	 */
	public static void setExplicitNullFields(BaseData pData) throws APIException {
		if (pData == null) {
			return;
		}
		// Stops at the first null persistent field, since one null is enough to mark the whole
		// object; later fields are not read.
		for (Field f : BaseData.persistentFields(pData.getClass())) {
			Object v = BaseData.fieldValue(f, pData);
			if (v == null) {
				setExplicitNull(pData);
				return;
			}
		}
	}

	public static void setExplicitNull(BaseData pData) {
		if (pData != null) {
			pData._setExplicitNull(true);
		}
	}

	/** The strings of pValue as an array (null stays null). */
	public static String[] vosToArray(VectorOfString pValue) {
		// The array is sized to the vector, so toArray fills it instead of allocating another.
		return pValue == null ? null : pValue.toArray(new String[pValue.size()]);
	}

	/** Splits pValue at each pDelimiter, trimming the parts. */
	public static String[] split(String pValue, char pDelimiter, boolean pDropEmpty) {
		if (pValue == null) {
			// A null input gives an empty array, not null.
			return new String[0];
		}
		List<String> parts = new ArrayList<String>();
		// The delimiter is quoted, so '.' or '|' split literally, and the limit -1 keeps trailing
		// empty parts. Splitting "a, ,b," on ',' gives "a","b" when pDropEmpty is set and
		// "a","","b","" when it is not.
		for (String s : pValue.split(Pattern.quote(String.valueOf(pDelimiter)), -1)) {
			s = s.trim();
			if (!pDropEmpty || s.length() > 0) {
				parts.add(s);
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	public static String[] split(String pValue, char pDelimiter) {
		// Drops empty parts by default.
		return split(pValue, pDelimiter, true);
	}

	/** Loads a class by name; returns null if it is not there and pNullIfMissing. */
	@SuppressWarnings("rawtypes")
	public static Class classForName(String pName, boolean pNullIfMissing) throws APIException {
		try {
			// Class.forName also initializes the class and resolves the name through the class
			// loader that loaded Util.
			return Class.forName(pName);
		} catch (ClassNotFoundException e) {
			if (pNullIfMissing) {
				return null;
			}
			// Only ClassNotFoundException is caught. An Error from a failing static initializer
			// still propagates, even with pNullIfMissing.
			throw new APIException(e, CfgmgrMessages.NO_SUCH_CLASS, new Object[] { pName });
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////////////

	private static final class BeanProperty implements IPropertyDescriptor {
		private final PropertyDescriptor itsDescriptor;

		BeanProperty(PropertyDescriptor pDescriptor) {
			itsDescriptor = pDescriptor;
		}

		public String getName() {
			return itsDescriptor.getName();
		}

		/**
		 * get calls the getter with no arguments; set calls the setter with the single value.
		 */
		public Object get(Object pTarget) throws APIException {
			return invoke(itsDescriptor.getReadMethod(), pTarget);
		}

		public void set(Object pTarget, Object pValue) throws APIException {
			invoke(itsDescriptor.getWriteMethod(), pTarget, pValue);
		}

		private Object invoke(Method m, Object pTarget, Object... pArgs) throws APIException {
			if (m == null) {
				// A property with no getter (for get) or no setter (for set) fails with
				// NO_SUCH_FIELD before any call is made.
				throw new APIException(CfgmgrMessages.NO_SUCH_FIELD, new Object[] { pTarget.getClass().getName(), getName() });
			}
			try {
				return m.invoke(pTarget, pArgs);
			} catch (InvocationTargetException e) {
				// An APIException thrown by the getter or setter is rethrown unchanged; any other
				// cause is wrapped in NO_SUCH_FIELD with the cause kept.
				if (e.getCause() instanceof APIException) {
					throw (APIException) e.getCause();
				}
				throw new APIException(e.getCause(), CfgmgrMessages.NO_SUCH_FIELD, new Object[] { pTarget.getClass().getName(), getName() });
			} catch (IllegalAccessException e) {
				throw new APIException(e, CfgmgrMessages.NO_SUCH_FIELD, new Object[] { pTarget.getClass().getName(), getName() });
			}
		}
	}

	private static PropertyDescriptor[] descriptors(Class<?> pClass) throws APIException {
		try {
			// Stopping at Object leaves out the "class" property that getClass would otherwise
			// add.
			BeanInfo bi = Introspector.getBeanInfo(pClass, Object.class);
			return bi.getPropertyDescriptors();
		} catch (IntrospectionException e) {
			// An introspection failure is reported as NO_SUCH_CLASS with the class name.
			throw new APIException(e, CfgmgrMessages.NO_SUCH_CLASS, new Object[] { pClass.getName() });
		}
	}

	/** The property pName of pClass (read through its getter, written through its setter). */
	public static IPropertyDescriptor getProperty(Class<?> pClass, String pName) throws APIException {
		for (PropertyDescriptor pd : descriptors(pClass)) {
			// Names follow JavaBeans decapitalizing and match case-sensitively: getFooBar gives
			// "fooBar", while getURL keeps "URL".
			if (pd.getName().equals(pName)) {
				return new BeanProperty(pd);
			}
		}
		throw new APIException(CfgmgrMessages.NO_SUCH_FIELD, new Object[] { pClass.getName(), pName });
	}

	/** The properties of pClass that have both a getter and a setter. */
	public static IPropertyDescriptor[] getWritableProperties(Class<?> pClass) throws APIException {
		List<IPropertyDescriptor> result = new ArrayList<IPropertyDescriptor>();
		for (PropertyDescriptor pd : descriptors(pClass)) {
			// Read-only and write-only properties are left out.
			if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
				result.add(new BeanProperty(pd));
			}
		}
		return result.toArray(new IPropertyDescriptor[result.size()]);
	}


	/**
	 * The value named pName in the plug-in settings pSettings (an XML text): the text of the first
	 * element of that name, else the first attribute of that name; null if there is neither.
	 */
	public static String getPropertyValue(String pSettings, String pName) throws APIException {
		// Blank settings give null without any parsing.
		if (BaseUtil.isBlank(pSettings)) {
			return null;
		}
		org.w3c.dom.Document doc = com.ixderio.util.DomUtilInternal.createDocument(
				pSettings.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		// Elements are searched first, over the whole document, root included, in document order.
		// "<s><timeout> 30 </timeout></s>" gives "30" after the trim, and an empty element gives
		// "".
		org.w3c.dom.NodeList elements = doc.getElementsByTagName(pName);
		if (elements.getLength() > 0) {
			return elements.item(0).getTextContent().trim();
		}
		org.w3c.dom.NodeList all = doc.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			org.w3c.dom.Element e = (org.w3c.dom.Element) all.item(i);
			// Reached only when no element has the name. The first element in document order that
			// carries such an attribute wins, and its value is returned untrimmed: "<s
			// timeout='30'/>" gives "30".
			if (e.hasAttribute(pName)) {
				return e.getAttribute(pName);
			}
		}
		return null;
	}
}
