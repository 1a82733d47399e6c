package com.ixderio.classloader;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.OS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A class loader over the class path and the jars of a {@link DynamicClassLoaderEnvironment}
 * (the jars kept in the configuration are written to temporary files), below the server's own
 * loader, which it asks first or last as the environment says. One loader is made for each
 * equivalent environment. The endorsed loader holds the libraries under
 * <code>/WEB-INF/endorsed/</code>, which take precedence over the server's.
 */
public class DynamicClassLoader extends URLClassLoader
{
    /**
     * The leading slash is cut before the lookup, since ClassLoader.getResource takes names
     * without one.
     */
    private static final String kEndorsedPath = "/WEB-INF/endorsed/";
    /**
     * This is the binary name, with "$", as findLoadedClass and defineClass expect for a nested
     * class.
     */
    private static final String kReaderClass = DynamicClassLoader.class.getName() + "$Reader";

    /**
     * There is one loader per equivalence key, shared by all environments with that key. Entries
     * are never removed here. The map's own lock guards it.
     */
    private static final Map<DynamicClassLoaderEnvironment.EquivalenceKey, DynamicClassLoader> itsLoaders =
        new HashMap<DynamicClassLoaderEnvironment.EquivalenceKey, DynamicClassLoader>();
    private static DynamicClassLoader itsEndorsed;
    private static boolean itIsInitialized;

    private final boolean itDelegatesToParentFirst;

    public DynamicClassLoader(URL[] _urls, ClassLoader _parent, boolean _parentFirst)
    {
        super(_urls, _parent);
        itDelegatesToParentFirst = _parentFirst;
    }

    /** The server's own class loader. */
    private static ClassLoader serverLoader()
    {
        return DynamicClassLoader.class.getClassLoader();
    }

    /** Sets up the endorsed loader; later calls do nothing. */
    public static synchronized void init()
    {
        if (itIsInitialized) {
            return;
        }
        // The flag is set before the attempt, so a failed createEndorsed is not retried and
        // getEndorsed stays null.
        itIsInitialized = true;
        try {
            itsEndorsed = createEndorsed(kEndorsedPath);
        }
        catch (APIException e) {
            Log.log(e);
        }
    }

    /** The endorsed loader (null only when it could not be made). */
    public static synchronized DynamicClassLoader getEndorsed()
    {
        return itsEndorsed;
    }

    /**
     * A loader of the libraries (the jars and the classes) in the folder that the resource path
     * names, asked before the server's own loader; without such a folder, a loader of the
     * server's own libraries.
     */
    public static DynamicClassLoader createEndorsed(String _resourcePath) throws APIException
    {
        String path = _resourcePath.startsWith("/") ? _resourcePath.substring(1) : _resourcePath;
        URL dirUrl = serverLoader().getResource(path);
        // Only a folder on the file system can be listed. A missing folder, or one inside a jar,
        // gives a loader without URLs that finds only the server's classes.
        if (dirUrl == null || !"file".equals(dirUrl.getProtocol())) {
            return new DynamicClassLoader(new URL[0], serverLoader(), false);
        }
        try {
            File dir = new File(dirUrl.toURI());
            List<URL> urls = new ArrayList<URL>();
            // The folder itself comes first so its loose class files are found, then each jar in
            // it.
            urls.add(dir.toURI().toURL());
            // listFiles gives null when the folder cannot be read. Its order is not specified, so
            // which of two jars holding the same class wins is not fixed.
            File[] files = dir.listFiles();
            for (int i = 0; i < BaseUtil.length(files); i++) {
                if (files[i].getName().endsWith(".jar")) {
                    urls.add(files[i].toURI().toURL());
                }
            }
            return new DynamicClassLoader(urls.toArray(new URL[urls.size()]), serverLoader(), false);
        }
        catch (URISyntaxException e) {
            throw new APIException(e.toString(), e);
        }
        catch (MalformedURLException e) {
            throw new APIIOException(e);
        }
    }

    /**
     * The loader of the environment (the same one for equivalent environments); the server's own
     * loader for none.
     */
    public static ClassLoader create(DynamicClassLoaderEnvironment _env) throws APIException
    {
        if (_env == null) {
            return serverLoader();
        }
        DynamicClassLoaderEnvironment.EquivalenceKey key = _env.fetchEquivalenceKey();
        // The lookup and the put share one lock, so two threads with equivalent environments never
        // make two loaders.
        synchronized (itsLoaders) {
            DynamicClassLoader loader = itsLoaders.get(key);
            if (loader == null) {
                // Jars are written to temporary files only for a new key. Equivalent environments
                // later reuse this loader and those files.
                loader = new DynamicClassLoader(urls(_env), serverLoader(), _env._isDelegateToParentFirst());
                itsLoaders.put(key, loader);
            }
            return loader;
        }
    }

    private static URL[] urls(DynamicClassLoaderEnvironment _env) throws APIException
    {
        List<URL> urls = new ArrayList<URL>();
        try {
            String classPath = _env.getClassPath();
            if (!BaseUtil.isBlank(classPath)) {
                // Entries are split on the platform path separator (":" or ";"). Blank entries are
                // skipped.
                for (StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator); st.hasMoreTokens();) {
                    String entry = st.nextToken().trim();
                    if (entry.length() > 0) {
                        urls.add(entry.indexOf("://") > 0 ? new URL(entry) : new File(entry).toURI().toURL());
                    }
                }
            }
            JarContent.VectorOf jars = _env.getJars();
            for (int i = 0; i < BaseUtil.size(jars); i++) {
                JarContent jar = jars.typedGet(i);
                // A jar without data adds nothing to the class path.
                if (jar.getData() == null) {
                    continue;
                }
                // The jar's name, after a dash, is handed in as the suffix of the temporary file.
                File f = OS.createTempFile("jar", "-" + jar.getName());
                OutputStream out = new FileOutputStream(f);
                try {
                    out.write(jar.getData().getBytes());
                }
                finally {
                    out.close();
                }
                urls.add(f.toURI().toURL());
            }
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
        return urls.toArray(new URL[urls.size()]);
    }

    /** Makes the loader the context loader of the thread; returns the one it replaces. */
    public static ClassLoader setAsCurrent(ClassLoader _loader)
    {
        Thread t = Thread.currentThread();
        ClassLoader previous = t.getContextClassLoader();
        // A null loader leaves the context loader unchanged, but the previous one is still
        // returned for restoreClassLoader.
        if (_loader != null) {
            t.setContextClassLoader(_loader);
        }
        return previous;
    }

    /** Puts back the context loader that setAsCurrent returned. */
    public static void restoreClassLoader(ClassLoader _previous)
    {
        // This sets the given loader even when it is null, so a thread that had no context loader
        // gets none back.
        Thread.currentThread().setContextClassLoader(_previous);
    }

    /**
     * Reads the next object of the stream, its classes resolved by the loader: the read is made
     * from a class that the loader defines, so that the stream resolves classes through it.
     */
    public static Object readObject(ClassLoader _loader, ObjectInputStream _in)
        throws IOException, ClassNotFoundException
    {
        // Other loaders, and null, read straight from the stream with its usual class resolution.
        if (!(_loader instanceof DynamicClassLoader)) {
            return _in.readObject();
        }
        try {
            // ObjectInputStream resolves classes with the loader of the nearest user-defined class
            // on the stack. Calling read on this loader's own Reader makes that loader the dynamic
            // one.
            Class<?> reader = ((DynamicClassLoader) _loader).readerClass();
            return reader.getMethod("read", ObjectInputStream.class).invoke(null, _in);
        }
        catch (java.lang.reflect.InvocationTargetException e) {
            // The reflective wrapper is removed, so callers see the IOException or
            // ClassNotFoundException that read threw. Anything else is wrapped in an IOException.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof ClassNotFoundException) {
                throw (ClassNotFoundException) cause;
            }
            throw new IOException(cause);
        }
        catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    /** This loader's own copy of {@link Reader}. */
    private synchronized Class<?> readerClass() throws IOException
    {
        // A loader can define a class only once, so the copy made earlier is returned.
        Class<?> c = findLoadedClass(kReaderClass);
        if (c != null) {
            return c;
        }
        // The bytes come from the server's class file, so this loader's Reader is a separate class
        // with the same name.
        InputStream in = serverLoader().getResourceAsStream(kReaderClass.replace('.', '/') + ".class");
        if (in == null) {
            throw new IOException("Missing " + kReaderClass);
        }
        try {
            byte[] bytes = com.ixderio.io.IOUtil.readContent(in, -1);
            return defineClass(kReaderClass, bytes, 0, bytes.length);
        }
        catch (APIIOException e) {
            throw new IOException(e.getMessage(), e);
        }
        finally {
            in.close();
        }
    }

    /** Reads an object; a copy of it is defined by each dynamic loader (see readObject). */
    public static final class Reader
    {
        private Reader()
        {
        }

        public static Object read(ObjectInputStream _in) throws IOException, ClassNotFoundException
        {
            return _in.readObject();
        }
    }

    protected synchronized Class<?> loadClass(String _name, boolean _resolve) throws ClassNotFoundException
    {
        // Reader is always defined here and never taken from the parent, or reads would resolve
        // through the server's loader. java.* classes always come from the parent, since
        // defineClass refuses them.
        if (itDelegatesToParentFirst || _name.startsWith("java.") || _name.equals(kReaderClass)) {
            if (_name.equals(kReaderClass)) {
                try {
                    return readerClass();
                }
                catch (IOException e) {
                    throw new ClassNotFoundException(_name, e);
                }
            }
            return super.loadClass(_name, _resolve);
        }
        // Child first: this loader's URLs are searched before the parent. The parent is asked only
        // when findClass fails, and a ClassNotFoundException from the parent goes to the caller.
        Class<?> c = findLoadedClass(_name);
        if (c == null) {
            try {
                c = findClass(_name);
            }
            catch (ClassNotFoundException e) {
                c = getParent().loadClass(_name);
            }
        }
        if (_resolve) {
            resolveClass(c);
        }
        return c;
    }

    public String toString()
    {
        return "DynamicClassLoader" + java.util.Arrays.toString(getURLs());
    }

}
