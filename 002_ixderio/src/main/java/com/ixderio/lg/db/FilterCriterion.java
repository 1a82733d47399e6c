package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILPrimitive;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive;

import java.util.List;

/**
 * Filter criterion selecting interactions by URL path prefix and/or document extension.
 */

public class FilterCriterion extends BaseData{

    /**
     * Special flag to capture all doc types
     */
    public static final Integer kAllDocTypeFlag = new Integer(7);

    /** filter URL (must end with "/") */
    protected String itsFilterURL;

    /** filter document type file extension */
    protected String itsFilterExtension;

    /**field to hold selected document type flags */
    protected Integer itsFilterDocTypeMask;



/* --------------------------------------------------------------------
   This functon builds a condition to apply to an interaction object.
   The condition requires the URL path to start with the filter URL
   (as a whole path segment) and/or to end with the filter extension.
   Returns True when neither is set.
   --------------------------------------------------------------------- */
    public ILPrimitive buildPFCondition()  throws APIException
    {
        get();
        // The extension is only used once stripped of a leading "*." or "."; a value of "*" alone
        // adds no suffix test.
        String aExt = null;
        boolean aFlagURL = Util.isBlank(itsFilterURL);
        boolean aFlagExt = Util.isBlank(itsFilterExtension);

      // With neither URL nor extension set every interaction passes, so no condition is built.
      if (aFlagURL && aFlagExt)
         return ILCorePrimitive.True;
         else
      aExt = _stripPrefix();
                ILCorePrimitive.StrEndsWith aFExt = null;
        // A bare "*" or a value that strips to nothing leaves aFExt null, so only the URL test
        // applies.
        if (!BaseUtil.isBlank(aExt) && !"*".equals(aExt)) {
            // The dot is added back so "htm" matches "/a/page.htm" but not "/a/pagehtm".
            aExt = "." + aExt;
            aFExt = new ILCorePrimitive.StrEndsWith(ILInteractionPrimitive.GetUrlPath, new ILCorePrimitive.StringConstant(aExt));

        }

         ILCorePrimitive.And aCond = null;
        if (!Util.isBlank(itsFilterURL))
        {
            // Drops the trailing "/" that validation requires, e.g. "/app/" becomes "/app" with
            // aLen 4.
            String aURL = itsFilterURL.substring(0, itsFilterURL.length()-1);
            int aLen = aURL.length();
            ILCorePrimitive.StrStartsWith aFURL = new ILCorePrimitive.StrStartsWith(ILInteractionPrimitive.GetUrlPath, new ILCorePrimitive.StringConstant(aURL));
            // The path must equal the prefix exactly or continue with "/" at position aLen, so
            // "/app" and "/app/x" match but "/application" does not.
            ILCorePrimitive.Equals aFURL1 = new ILCorePrimitive.Equals(new ILCorePrimitive.StrLen(ILInteractionPrimitive.GetUrlPath), new ILCorePrimitive.IntConstant(aLen));
            ILCorePrimitive.Equals aFURL2 = new ILCorePrimitive.Equals(new ILCorePrimitive.StrSubString(ILInteractionPrimitive.GetUrlPath, new ILCorePrimitive.IntConstant(aLen), new ILCorePrimitive.IntConstant(aLen+1)), new ILCorePrimitive.StringConstant("/"));
            ILCorePrimitive.Or aAnd1 = new ILCorePrimitive.Or(new ILPrimitive[]{ aFURL1, aFURL2});
            aCond = new ILCorePrimitive.And(new ILPrimitive[]{ aFURL, aAnd1});
        }

        // When the URL is blank and the extension is only "*" or strips to blank, every
        // interaction passes.
        if (aFExt == null && aCond == null)
            return ILCorePrimitive.True;


        // When both tests exist an interaction must satisfy both.
        if (aFExt != null && aCond != null)
        {
            return new ILCorePrimitive.And(new ILPrimitive[]{ aFExt, aCond});
        }
        else if (aCond != null)
        {
            return aCond;
        }
        return aFExt;
    }



    /**
     * method that returns the docTypeMask
     * @return the docTypeMask or null if not set
     */
    public Integer getFilterDocTypeMask() throws APIException  {
        get();
        return itsFilterDocTypeMask;
    }

    /**
     * method that sets the mask value
     * @param pFilterDocTypeMask the docTypeMask flags
     */
    public void setFilterDocTypeMask(Integer pFilterDocTypeMask)  throws APIException {
        preSet();
        itsFilterDocTypeMask = pFilterDocTypeMask;
        postSet();
    }




 /* --------------------------------------------------------------------
     getFilterURL
    @return the URL path prefix used in selecting interactions
 * --------------------------------------------------------------------- */
    public String getFilterURL () throws APIException{
       get();
        return itsFilterURL;
    }

 /* --------------------------------------------------------------------
    setFilterURL
    @param pFilterURL the URL to use in selecting packets for capture.
 * --------------------------------------------------------------------- */
    public void setFilterURL (String pFilterURL) throws APIException{
          preSet();
          itsFilterURL = pFilterURL;
          postSet();
    }


   /**
    * get the FilterExtension (URL suffix)
    * @return filterExt if it is set or null if it is not
    */
    public String getFilterExtension () throws APIException{
       get();
        return itsFilterExtension;
    }

 /* --------------------------------------------------------------------
    setFilterExtension
    @param pFileExt document extension to use in selecting packets for capture.
 * --------------------------------------------------------------------- */
    public void setFilterExtension (String pFileExt) throws APIException {
          preSet();
          itsFilterExtension = pFileExt;
          itsStrippedExtension = null;
          postSet();
    }

    /**
     * Cache of the stripped extension; transient so it is rebuilt after deserialization. It is
     * cleared by setFilterExtension, so a later change is seen by an instance that already
     * cached.
     */
    protected transient String itsStrippedExtension;

    /**
     * Removes one leading "*." or "." from the filter extension, e.g. "*.xml" and ".xml" both give
     * "xml"; blank gives "".
     */
    private String _stripPrefix() {
        if (itsStrippedExtension != null) return itsStrippedExtension;

        if (Util.isBlank(itsFilterExtension)) {
            itsStrippedExtension = "";
            return itsStrippedExtension;
        }

        if (itsFilterExtension.startsWith("*.")) {
            itsStrippedExtension = itsFilterExtension.substring(2);
        } else if (itsFilterExtension.startsWith(".")) {
            itsStrippedExtension = itsFilterExtension.substring(1);
        } else {
            itsStrippedExtension = itsFilterExtension;
        }
        return itsStrippedExtension;
    }

       /* ---------------------------------------------------------------------------------------
      Construct and return a unique ID for this criterion
     * --------------------------------------------------------------------------------------- */
    public String buildCriterionID() {
        // The ID is the key ID with an "FC-" prefix.
        return "FC-" + getKeyID();
    }

    @Override
    protected void subValidate(List<APIException> pErrors) throws APIException
    {
        super.subValidate(pErrors);
        // A filter URL, when given, must end with "/", which buildPFCondition relies on when it
        // cuts the last character.
        Util.validateEndsWith(pErrors, this, "filterURL", itsFilterURL, "/", true);
    }

    @Override
    protected void lightValidate(List<APIException> pErrors) throws APIException
    {
        super.lightValidate(pErrors);
        Util.validateEndsWith(pErrors, this, "filterURL", itsFilterURL, "/", true);
    }


}
