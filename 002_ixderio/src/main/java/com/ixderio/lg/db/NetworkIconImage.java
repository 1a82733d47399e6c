/*
 * Holds one size of an icon: image data either as a Blob or as a resource path, plus a MIME type.
 * Accessors use the usual get()/preSet()/postSet() pattern. computeStringIdentifier builds a
 * symbol of the form "<size>.<blob key or resource path>". It then replaces every character
 * outside a small allowed set with '.'.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.Blob;
import com.ixderio.config.FieldInfo;

import java.util.Collection;

/**
 * The NetworkIconImage contains the blobs and meta-data for a particular Network Icon
 */
public class NetworkIconImage extends com.ixderio.config.BaseData
{
    protected NetworkIconSizeType itsSize;
    protected String itsResourcePath;
    protected Blob itsImageData;
    protected String itsMimeType;

    public static class VectorOf extends TypedVector<NetworkIconImage>
    {
        public VectorOf() {}

        public VectorOf(int theSize) {
            super(theSize);
        }

        public VectorOf(Collection<? extends NetworkIconImage> theList) {
            super(theList);
        }

        public NetworkIconImage typedGet(int theIndex) {
            return get(theIndex);
        }
    }

    static final FieldInfo itsImageDataInfo = new FieldInfo(8);

    public NetworkIconSizeType getSize() throws APIException
    {
        get();
        return itsSize;
    }

    public void setSize(NetworkIconSizeType theSize) throws APIException
    {
        preSet();
        itsSize = theSize;
        postSet();
    }

    public String getResourcePath() throws APIException
    {
        get();
        return itsResourcePath;
    }

    public void setResourcePath(String theResourcePath) throws APIException
    {
        preSet();
        itsResourcePath = theResourcePath;
        postSet();
    }

    public Blob getImageData() throws APIException
    {
        get();
        return itsImageData;
    }

    public void setImageData(Blob theImageData) throws APIException
    {
        preSet();
        itsImageData = theImageData;
        postSet();
    }

    public String getMimeType() throws APIException
    {
        get();
        return itsMimeType;
    }

    public void setMimeType(String theMimeType) throws APIException
    {
        preSet();
        itsMimeType = theMimeType;
        postSet();
    }

    public String computeStringIdentifier() throws APIException
    {
        StringBuffer theBuffer = new StringBuffer(50);

        synchronized (theBuffer)
        {
            theBuffer.append(getSize());

            theBuffer.append('.');

                // Blob data takes priority over the resource path. When neither is present the
                // method returns null instead of an identifier.
                if (!BaseUtil.isBlank(getImageData())) {
                    theBuffer.append(getImageData().getKeyID());
                }
                else if (BaseUtil.isBlank(getResourcePath())) {
                    return null;
                }
                else {
                    theBuffer.append(getResourcePath());
                }        
                
            // Example: a size string S with no blob and resource path "icons/a b.png" becomes
            // "S.icons/a b.png", then "S.icons.a.b.png" after replacement.
            return safeFlashSymbol(theBuffer).toString(); // makes string xml safe!
        }
    }
    
    /**
     * Rewrites the given buffer in place and returns that same instance. Only ASCII letters,
     * digits, '-', '.' and '_' survive; anything else becomes '.'. The string's length never
     * changes.
     */
    private StringBuffer safeFlashSymbol(StringBuffer theBuffer)
    {
        StringBuffer theFlashSymbolBuffer = theBuffer;

        int theBufferLength = theBuffer.length();
        for (int theCount=0;theCount<theBufferLength; theCount++) {
            char theChar = theBuffer.charAt(theCount);                
            if (!((theChar>='a' && theChar<='z') 
                || (theChar>='A' && theChar<='Z') 
                || (theChar>='0' && theChar<='9') 
                || theChar=='-' || theChar=='.' || theChar=='_')) {
                theFlashSymbolBuffer.setCharAt(theCount, '.');
            }
        }
        
        return theFlashSymbolBuffer;
    }
}
