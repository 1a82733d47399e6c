package com.ixderio.classloader;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.util.AbstractEquivalenceKey;
import com.ixderio.util.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Where the classes of a plug-in or a JNDI provider come from: a class path (entries separated by
 * the path separator) and jars kept in the configuration; and whether the server's own classes
 * come first (delegate to parent first, the default) or the environment's.
 */
public class DynamicClassLoaderEnvironment extends BaseData {

    /** Environments with the same class path, jars and delegation give the same key. */
    public static class EquivalenceKey extends AbstractEquivalenceKey {
        private EquivalenceKey(DynamicClassLoaderEnvironment aEnv) throws APIException {
            super(aEnv.getKeyName());
            try {
                // The MD5 covers the class path, the effective delegation flag, and each jar's
                // name and bytes in order. The same jars in another order give another key and so
                // another loader.
                MessageDigest digest = DigestUtils.newMD5();
                DigestUtils.update(digest, aEnv.getClassPath());
                // This uses the effective flag, so unset and true give the same key.
                DigestUtils.update(digest, String.valueOf(aEnv._isDelegateToParentFirst()));
                JarContent.VectorOf jars = aEnv.getJars();
                int size = BaseUtil.size(jars);
                for (int i = 0; i < size; i++) {
                    JarContent jar = jars.typedGet(i);
                    DigestUtils.update(digest, jar.getName());
                    // A jar without data still adds its name, and its data is handed in as null
                    // rather than skipped.
                    DigestUtils.update(digest, jar.getData() == null ? null : jar.getData().getBytes());
                }
                itsMD5 = digest.digest();
            }
            catch (UnsupportedEncodingException e) {
                throw new APIException(e, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
            }
        }
    }

    private String itsClassPath;
    private Boolean itsDelegateToParentFirst;
    private JarContent.VectorOf itsJars;

    public String getClassPath() throws APIException { get(); return itsClassPath; }
    public void setClassPath(String aClassPath) throws APIException { preSet(); itsClassPath = aClassPath; postSet(); }

    public Boolean getDelegateToParentFirst() throws APIException { get(); return itsDelegateToParentFirst; }
    public void setDelegateToParentFirst(Boolean aValue) throws APIException { preSet(); itsDelegateToParentFirst = aValue; postSet(); }

    public JarContent.VectorOf getJars() throws APIException { get(); return itsJars; }
    public void setJars(JarContent.VectorOf aJars) throws APIException { preSet(); itsJars = aJars; postSet(); }

    /** Parent first unless set otherwise. */
    public boolean _isDelegateToParentFirst() throws APIException {
        Boolean b = getDelegateToParentFirst();
        // Null means not set and counts as parent first.
        return b == null || b.booleanValue();
    }

    public EquivalenceKey fetchEquivalenceKey() throws APIException {
        return new EquivalenceKey(this);
    }

    /** A copy of this environment. */
    public DynamicClassLoaderEnvironment copy() throws APIException {
        return (DynamicClassLoaderEnvironment) super.copy();
    }
}
