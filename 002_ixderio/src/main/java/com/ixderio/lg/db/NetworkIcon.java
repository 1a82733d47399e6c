/*
 * Describes a kind of node icon keyed by an integer type ID, with platform and node hints and a
 * list of NetworkIconImage entries of different sizes. The key ID must equal "NetworkIcon."
 * followed by the type ID. computeKeyID and computeTypeId convert in both directions, and
 * subValidate reports a mismatch. When converting a configuration older than 7.1, an icon whose
 * type ID is changed by DisplayType's migration is queued for removal rather than re-keyed.
 * findNetworkIconImage picks an image by size, optionally falling back to the first one.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayType;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The NetworkIcon class provides a placeholder for storing associated images
 * for a node within the Ixderio logical network
 */
public class NetworkIcon extends com.ixderio.config.BaseData
{
    public static final String NETWORK_ICON_TYPE_ID_PREFIX = "NetworkIcon.";

    protected Integer itsTypeId;
    protected String itsPlatformHint;
    protected Boolean itsNodeHint;

    protected NetworkIconImage.VectorOf itsImages;
    private Boolean itIsPredefined;
   
    public static class VectorOf extends TypedVector<NetworkIcon>
    {
        public VectorOf() {}

        public VectorOf(int theSize) {
            super(theSize);
        }

        public VectorOf(Collection<? extends NetworkIcon> theList) {
            super(theList);
        }

        public NetworkIcon typedGet(int theIndex) {
            return get(theIndex);
        }
    }

    static final FieldInfo itsImagesInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

   public NetworkIcon() {
      // Every icon built through this constructor starts out marked as published.
      _setIsPublished(true);
   }
   
    public void finishConversion(ConfigReader existingEnv, Map<String, Object> conversionProps) throws APIException
    {
        if (existingEnv.compareVersion("7.1000") < 0)
        {
            // Map the TypeId through the 7.1 obsolete display type migration
            Integer theNewTypeId = DisplayType.migrateObsoleteDisplayTypesTo71(itsTypeId);
        
            // If the migration returns the same ID, the icon is kept unchanged. Any different ID
            // removes the icon from the environment instead of updating itsTypeId.
            if (!itsTypeId.equals(theNewTypeId))
            {
                // Obsolete type detected, remove this icon
                existingEnv.getRemoveBDs().add(this);
            }
        }
    }
    
    public void subValidate(List<APIException> theList) throws APIException
    {
        super.subValidate(theList);

        Util.validateNotIsBlank(theList, this, "typeId", itsTypeId, false);

        // Check keyID-keyName consistency.
        if (itsTypeId != null && !computeKeyID(itsTypeId).equals(itsKeyID)) {
            theList.add(new APIException(IntegrityMessages.MSG_VAR_INVALID_KEYID, new Object[] { NETWORK_ICON_TYPE_ID_PREFIX, itsTypeId, itsKeyID }));
        }
    }

    static public String computeKeyID(Integer theTypeId) {
        return computeKeyID(theTypeId.intValue());
    }

    static public String computeKeyID(int theTypeId) {
        // Plain concatenation, so a negative ID gives "NetworkIcon.-3", which computeTypeId parses
        // back to -3.
        return NETWORK_ICON_TYPE_ID_PREFIX + theTypeId;
    }

    /**
     * Inverse of computeKeyID. "NetworkIcon.12" yields 12. "Icon.12" fails the prefix test.
     * "NetworkIcon." or "NetworkIcon.abc" fail Integer.parseInt, and that exception is rethrown as
     * the same APIException.
     */
    static public int computeTypeId(String theKeyID) throws APIException
    {
        // Validate string.
        if (!theKeyID.startsWith(NETWORK_ICON_TYPE_ID_PREFIX)) {
            throw new APIException(IntegrityMessages.ICON_INVALID_KEYID, new Object[] { NETWORK_ICON_TYPE_ID_PREFIX, "<integer>", theKeyID });
        }

        try {
            return Integer.parseInt(theKeyID.substring(NETWORK_ICON_TYPE_ID_PREFIX.length()));
        }
        catch (final Exception ex) {
            throw new APIException(IntegrityMessages.ICON_INVALID_KEYID, new Object[] { NETWORK_ICON_TYPE_ID_PREFIX, "<integer>", theKeyID });
        }
    }

    // theDefaultSwitch: if no image matches the requested size, fall back to the first image available
    public NetworkIconImage findNetworkIconImage(NetworkIconSizeType theImageSize, boolean theDefaultSwitch) throws APIException
    {
        // Example with images [LARGE, SMALL]: asking for SMALL returns the second entry. When
        // nothing matches, the first entry (LARGE) is returned if theDefaultSwitch is true, and
        // null otherwise.
        NetworkIconImage theDefaultImage = null;

        NetworkIconImage.VectorOf theImages = getImages();
        
        int size = BaseUtil.size(theImages);
        for (int i = 0; i < size; i++) {
            if(theDefaultSwitch==true) {
                if (theDefaultImage==null)
                    theDefaultImage = theImages.typedGet(i);
            }
            // Sizes are compared with ==, so only the very same NetworkIconSizeType instance
            // counts as a match. The first match in list order wins.
            if (theImages.typedGet(i).getSize() == theImageSize) {
                return theImages.typedGet(i);
            }
        }

        return theDefaultImage;
    }

    public Integer getTypeId() throws APIException
    {
        get();
        return itsTypeId;
    }

    public void setTypeId(Integer theTypeId) throws APIException
    {
        preSet();
        itsTypeId = theTypeId;
        postSet();
    }

    public String getPlatformHint() throws APIException
    {
        get();
        return itsPlatformHint;
    }

    public void setPlatformHint(String thePlatformHint) throws APIException
    {
        preSet();
        itsPlatformHint = thePlatformHint;
        postSet();
    }

   public Boolean getNodeHint() throws APIException
   {
      get();
      return itsNodeHint;
   }

   public void setNodeHint(Boolean theNodeHint) throws APIException
   {
      preSet();
      itsNodeHint = theNodeHint;
      postSet();
   }

    public NetworkIconImage.VectorOf getImages() throws APIException
    {
        get();
        return itsImages;
    }

    public void setImages(NetworkIconImage.VectorOf theImages) throws APIException
    {
        preSet();
        itsImages = theImages;
        postSet();
    }
    
    public Boolean getIsPredefined() throws APIException
    {
        get();
        return itIsPredefined;
    }

    public void setIsPredefined(Boolean theValue) throws APIException
    {
        preSet();
        itIsPredefined = theValue;
        postSet();
    }    
}
