package com.ixderio.soapapi;

import com.ixderio.config.BaseData;
import com.ixderio.config.IDObjectHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

public class Util {
    /**
     * Do not allow instantiation since the methods of this class are all static.
     */
    private Util() {
    }

    /**
     * Returns true if bitSet is not null and the set of bits specified is anded off of the bitSet.
     * @param bitSet the bits set to check
     * @param bitMask the mask to be anded with the bitSet parameter.
     * @return true if the mask specified is ANDed successfully (and non-zero) with the bitMask parameter.
     */
    public static boolean isBitSet(final Integer bitSet, final int bitMask) {
        if (bitSet == null) {
            return false;
        }

        // True when any bit of the mask is set, not all of them. For example, code 6 with mask 12
        // gives true.
        return 0 != (bitSet.intValue() & bitMask);
    }

    /**
     * Returns true if bitSet is not null and the set of bits specified is anded off of the bitSet (via the getCode()
     * method for the BaseData item).
     * @param bitSet the bits set to check
     * @param bitMask the mask to be anded with the bitSet parameter.
     * @return true if the mask specified is ANDed successfully (and non-zero) with the bitMask parameter.
     */
    public static boolean isBitSet(final BaseData bitSet, final int bitMask) {
        // Throws NullPointerException on a null BaseData; only a null code is treated as false.
        return isBitSet(bitSet.getCode(), bitMask);
    }

    /**
     * Or a bitSet that may be null with a bitMask (creating it if it does not already exist) - and return the
     * resulting set.
     * @param bitSet the bit set to modify
     * @param bitMask the bit mask to apply to the bitSet
     * @return the modified bit set (including the bitmask applied).
     */
    public static int bitSet(final Integer bitSet, final int bitMask) {
        if (bitSet == null) {
            // A missing code counts as 0, so the result is just the mask. For example, null with
            // mask 4 gives 4, and 2 with mask 4 gives 6.
            return bitMask;
        }

        return bitSet.intValue() | bitMask;
    }

    /**
     * Apply a bitMask to the BaseData via its Code interface.
     * @param aBaseData the bits set to check
     * @param bitMask the mask to be anded with the bitSet parameter.
     */
    public static void setCode(final BaseData aBaseData, final int bitMask) {
        // ORs the mask into any existing flags, so earlier flags are kept. These helpers never
        // clear a bit.
        aBaseData.setCode(new Integer(bitSet(aBaseData.getCode(), bitMask)));
    }

    /**
     * Mark the BaseData as published by setting the appropraite bit mask via the Code interface.
     * @param aBaseData the bits set to check
     */
    public static void setAsPublished(final BaseData aBaseData) {
        setCode(aBaseData, BD_PUBLISHED);
    }

    /**
     * Mark the BaseData as null by setting the appropraite bit mask via the Code interface.
     * @param aBaseData the bits set to check
     */
    public static void setAsNull(final BaseData aBaseData) {
        setCode(aBaseData, BD_NULL);
    }

    /**
     * Mark the BaseData as explicitly null by setting the appropraite bit mask via the Code interface.
     *
     * @param aBaseData the bits set to check
     */
    public static void setAsExplicitNull(final BaseData aBaseData) {
        setCode(aBaseData, BD_EXPLICIT_NULL);
    }

    /**
     * Mark the BaseData as a LEAF by setting the appropraite bit mask via the Code interface.
     * @param aBaseData the bits set to check
     */
    public static void setAsLeaf(final BaseData aBaseData) {
        setCode(aBaseData, BD_LEAF);
    }

    /**
     * Returns true if the BaseData specified is marked as LEAF.
     * @param aBaseData the bits set to check
     * @return true if marked as leaf
     */
    public static boolean isLeaf(final BaseData aBaseData) {
        return isBitSet(aBaseData.getCode(), BD_LEAF);
    }

    /**
     * Create a leaf representation of a BaseData
     * @param aBaseData the bits set to check
     * @return the BaseData
     * @throws Exception thrown if a new instance of the BaseData cannot be created
     */
    public static BaseData createLeaf(final BaseData aBaseData)
            throws Exception {
        // The concrete class needs an accessible no-arg constructor. Only the key ID and the LEAF
        // flag are carried into the copy.
        final BaseData rv = (BaseData) (aBaseData.getClass().newInstance());
        rv.setKeyID(aBaseData.getKeyID());
        Util.setAsLeaf(rv);
        return rv;
    }

    /**
     * Accessor to return the ID of the BaseData specified
     * @param aBaseData the BaseData instance
     * @return the ID of the BaseData instance
     * @throws Exception
     */
    public static String getKeyID(final BaseData aBaseData)
            throws Exception {
        if (aBaseData == null) {
            return null;
        }

        return aBaseData.getKeyID();
    }

    /**
     * Accessor to return the Name of the BaseData specified
     * @param aBaseData the BaseData instance
     * @return the Name of the BaseData instance
     * @throws Exception
     */
    public static String getKeyName(final BaseData aBaseData)
            throws Exception {
        if (aBaseData == null) {
            return null;
        }

        return aBaseData.getKeyName();
    }

    public static boolean isBlank(final String s) {
        return (s == null || s.length() == 0);
    }

    public static boolean isBlank(final BaseData aBaseData) {
        // A BaseData counts as blank when it is null or its code has the BD_NULL bit set.
        return (aBaseData == null || isBitSet(aBaseData, BD_NULL));
    }

    /**
     * A helper method used to determine if an array is null or has no length.
     * @param o array that will be inspected
     * @return true is input array is null or has no length
     */
    public static boolean isBlank(final Object[] o) {
        return (o == null || o.length == 0);
    }

    public static boolean isBlank(final byte[] o) {
        return (o == null || o.length == 0);
    }

    public static boolean isBlank(final Collection c) {
        return (c == null || c.isEmpty());
    }

    public static boolean equals(final String a, final String b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.equals(b);
        }

    }

    /**
     * A helper method used return 0 if the array is null or return the length of the array.
     * @param x array that will be inspected
     * @return 0 or array length
     */
    public static int length(final Object[] x) {
        return x == null ? 0 : x.length;
    }

    /**
     * A helper method used return 0 if the collection is null or return the size of the collection.
     * @param c collection that will be inspected
     * @return 0 or collection size
     */
    public static int size(final Collection c) {
        return c == null ? 0 : c.size();
    }

    /**
     * A helper method used to combine the contents of two arrays and return no duplicates.
     *
     * The caller should cast the return to the proper type.
     * The order of the target objects is not preserved.
     *
     * @param x array that will contain objects of same type as y
     * @param y array that will contain objects of same type as x
     * @return an array containing objects of same type as both input arrays
     */
    public static Object[] merge(final Object[] x, final Object[] y) {
        if (x == null || x.length == 0) {
            // Clones the other array, so when x is empty a null y throws NullPointerException.
            // When both are non-empty, duplicates are removed by equals/hashCode.
            return y.clone();
        }

        if (y == null || y.length == 0) {
            return x.clone();
        }

        final List l1 = Arrays.asList(x);
        final List l2 = Arrays.asList(y);
        final Set ans = new HashSet();
        ans.addAll(l1);
        ans.addAll(l2);

        // The result's component type comes from the runtime class of x[0]. When y holds elements
        // of another type, toArray throws ArrayStoreException.
        return ans.toArray((Object[]) Array.newInstance(x[0].getClass(), ans.size()));
    }

    /**
     * Extract an array of BaseData keyID fields.
     * @param baseData an array of BaseData
     * @return an array of keyID fields
     */
    public static String[] extractKeyIDs(final BaseData[] baseData) {
        if (isBlank(baseData)) {
            // Returns null, not an empty array, for both null input and empty input.
            return null;
        }

        final String[] keyIDs = new String[baseData.length];
        for (int i = 0; i < baseData.length; i++) {
            keyIDs[i] = baseData[i].getKeyID();
        }
        return keyIDs;
    }

    public static final int BD_PUBLISHED = 2;
    public static final int BD_LEAF = 4;
    public static final int BD_NULL = 8;
    public static final int BD_EXPLICIT_NULL = 0x4000;

    final static IDObjectHolder IDOBJECT_ANY = new IDObjectHolder();


    static {
        // Path "*" is set once, when the class loads.
        Util.IDOBJECT_ANY.setPath(new String[] {"*"});
    }


    /**
     * Helper method to read a file as bytes
     * @param fileName the file to read
     * @return the byte contents of the file
     * @throws IOException
     */
    public static byte[] readFileAsBytes(final String fileName)
            throws IOException {
        return readFileAsBytes(new File(fileName));
    }

    /**
     * Helper method to read a file as bytes
     * @param filePath the file to read
     * @return the byte contents of the file
     * @throws IOException
     */
    public static byte[] readFileAsBytes(final File filePath)
            throws IOException {
        final FileInputStream strm = new FileInputStream(filePath);

        try {
            // File length is cast to int, so the method assumes files under 2 GB. The loop repeats
            // because read may return fewer bytes than asked for.
            final int contentLength = (int) filePath.length();
            final byte[] buff = new byte[contentLength];

            int offset = 0;
            int remaining = contentLength;

            while (remaining > 0) {
                final int count = strm.read(buff, offset, remaining);

                if (count < 0) {
                    throw new IOException("Prematured end of request. Expected " + contentLength + " bytes, received " + offset + " bytes.");
                }

                offset += count;
                remaining -= count;
            }

            return buff;
        } finally {
            strm.close();
        }
    }

    public static boolean booleanValue(final Boolean aBoolean) {
        if (aBoolean == null) {
            return false;
        }

        return aBoolean.booleanValue();
    }

    public static Boolean BooleanValue(final boolean aBoolean) {
        return aBoolean ? Boolean.TRUE : Boolean.FALSE;
    }

    public static String toString(final Object aText) {
        if (aText == null) {
            return "";
        }

        return aText.toString();
    }

    public static class CompareBaseDataKeyName implements Comparator {

        public static String getName(final Object aBDObject) {
            if (aBDObject == null) {
                return "";
            }

            if (((BaseData) aBDObject).getKeyName() == null) {
                return "";
            }

            return ((BaseData) aBDObject).getKeyName();
        }

        public int compare(final Object o1, final Object o2) {
            try {
                // Null objects and null names both sort as "", so they come first and compare as
                // equal to each other.
                return getName(o1).compareTo(getName(o2));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public final static Comparator COMPARATOR_BASEDATA_KEYNAME = new CompareBaseDataKeyName();

    /**
     * Load the manifest for a class specified
     * @param loadFrom the class whose manifest should be loaded
     * @return the manifest
     * @throws Exception thrown if the Manifest cannot be loaded for some reason
     */
    public static Manifest loadManifest(final Class loadFrom)
            throws Exception {
        // Manifest path is always the same
        final String classResourcePath = loadFrom.getName().replace('.', '/');
        final String resourcePath = "/" + classResourcePath + ".class";
        final URL jarsURL = loadFrom.getResource(resourcePath);

        if (jarsURL == null) {
            throw new Exception("Failed to find resource: " + resourcePath);
        }

        final String classUrl = jarsURL.toString();

        if (!classUrl.endsWith(resourcePath)) {
            throw new Exception("Resource URL for '" + classUrl + "' does not end with: " + resourcePath);
        }

        // Takes the base URL of the class's code source (for example "jar:file:/x.jar!") and
        // appends the manifest path to it.
        final String manifestLocation = classUrl.substring(0, classUrl.length() - resourcePath.length()) + "/META-INF/MANIFEST.MF";
        final InputStream is = new URL(manifestLocation).openStream();

        if (is == null) {
            throw new Exception("Failed to load resource: " + manifestLocation);
        }

        return new Manifest(is);
    }

    /**
     * @returns the version this API was built under.
     */
    public static String getTaskAPISpecificationVersion()
            throws Exception {
        return Util.getSpecificationVersion(BaseData.class);
    }

    /**
     * Attempt to get the specification versions defined for the first class found in the baseDataClass specified
     * starting with com/ixderio.
     * @param baseDataClass the class to attempt to find versions for.
     * @return the "specification version" entry - or null if the value cannot be found
     * @throws Exception thrwon on a failure to load the manifest
     */
    public static String getSpecificationVersion(final Class baseDataClass)
            throws Exception {
        final Manifest m = loadManifest(baseDataClass);
        final Map entries = m.getEntries();

        Iterator itr = null;
        if (entries != null) {
            final Set s = entries.keySet();
            if (s != null) {
                itr = s.iterator();
            }
        }

        // Search the entries for a "com/ixderio/" entry.
        if (itr != null) {
            while (itr.hasNext()) {
                final String curEntry = (String) itr.next();
                // Returns the Specification-Version of the first "com/ixderio/" section that the
                // map iteration reaches. Iteration order is not defined when several such sections
                // exist.
                if ((curEntry != null) && curEntry.startsWith("com/ixderio/")) {
                    return m.getAttributes(curEntry).getValue("Specification-Version");
                }
            }
        }

        return null;
    }
}
