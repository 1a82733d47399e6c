/*
 * License information that adds six feature flags to the analyzer license.
 * decodeAndValidateLicenseProperties runs the base decoding, requires a specific license type and
 * sub-type, then reads each flag from a fixed index in the property array. licenseFeature appends
 * one enabled/disabled line per flag to the base text, and licenseMatch requires every flag to
 * agree before deferring to the base comparison. instance() fetches the registered license through
 * a license task created from the shared design session and casts it to this class.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.lg.db.AnalyserLicenseInfo;
import com.ixderio.license.ILicenseTask;
import com.ixderio.license.LicenseInfo;
import com.ixderio.license.LicenseUtil;
import com.ixderio.util.Shared;

public class IxderioIntermediaryLicenseInfo extends AnalyserLicenseInfo
{
    /**
     * The flags default to false and change only through a setter or a decode that passes both
     * type checks.
     */
    private boolean itsTieredAdmin;
    private boolean itsClustering;
    private boolean itsJMSSupport;
    private boolean itsXSLTTransformation;
    private boolean itsContentRouting;
    private boolean itsProtocolMediation;

    public IxderioIntermediaryLicenseInfo()
    {
    }

    /**
     * @return Returns the tieredAdmin.
     */
    public boolean getTieredAdmin()
    {
        return itsTieredAdmin;
    }

    /**
     * @param tieredAdmin The tieredAdmin to set.
     */
    public void setTieredAdmin(boolean tieredAdmin)
    {
        itsTieredAdmin = tieredAdmin;
    }

    /**
     * @return Returns the clustering.
     */
    public boolean getClustering()
    {
        return itsClustering;
    }

    /**
     * @param clustering The clustering to set.
     */
    public void setClustering(boolean clustering)
    {
        itsClustering = clustering;
    }

    /**
     * @return Returns the jMSSupport.
     */
    public boolean getJMSSupport()
    {
        return itsJMSSupport;
    }

    /**
     * @param support The jMSSupport to set.
     */
    public void setJMSSupport(boolean support)
    {
        itsJMSSupport = support;
    }

    /**
     * @return Returns the xSLTTransformation.
     */
    public boolean getXSLTTranformation()
    {
        return itsXSLTTransformation;
    }

    /**
     * @param transformation The xSLTTransformation to set.
     */
    public void setXSLTTransformation(boolean transformation)
    {
        itsXSLTTransformation = transformation;
    }

    /**
     * @return Returns the contentRouting.
     */
    public boolean getContentRouting()
    {
        return itsContentRouting;
    }

    /**
     * @param contentRouting The contentRouting to set.
     */
    public void setContentRouting(boolean contentRouting)
    {
        itsContentRouting = contentRouting;
    }

    /**
     * @return Returns the protocolMediation.
     */
    public boolean getProtocolMediation()
    {
        return itsProtocolMediation;
    }

    /**
     * @param protocolMediation The protocolMediation to set.
     */
    public void setProtocolMediation(boolean protocolMediation)
    {
        itsProtocolMediation = protocolMediation;
    }

    public static IxderioIntermediaryLicenseInfo instance() throws APIException
    {
        // The cast throws ClassCastException if the registered license is a different LicenseInfo
        // subtype.
        ILicenseTask licenseTask = Shared.designSession().create(ILicenseTask.class);
        return (IxderioIntermediaryLicenseInfo)licenseTask.getRegisteredLicenseInfo();
    }

    /**
     * The Supported methods return the same fields as the matching getters.
     */
    public boolean tieredAdminSupported()
    {
        return itsTieredAdmin;
    }

    public boolean clusteringSupported()
    {
        return itsClustering;
    }

    public boolean jmsSupported()
    {
        return itsJMSSupport;
    }

    public boolean xsltTransformationsSupported()
    {
        return itsXSLTTransformation;
    }

    public boolean protocolMediationSupported()
    {
        return itsProtocolMediation;
    }

    public boolean contentBasedRoutingSupported()
    {
        return itsContentRouting;
    }

    /**
     * With only clustering and JMS enabled, the appended lines read "Clustering: enabled" and
     * "JMS: enabled", while the other four say disabled. Each line ends in a newline.
     */
    public String licenseFeature()
    {
        StringBuffer sb = new StringBuffer(256);
        sb.append(super.licenseFeature());

        sb.append("Tiered administration: ");
        sb.append(itsTieredAdmin ? "enabled" : "disabled").append("\n");

        sb.append("Clustering: ");
        sb.append(itsClustering ? "enabled" : "disabled").append("\n");

        sb.append("JMS: ");
        sb.append(itsJMSSupport ? "enabled" : "disabled").append("\n");

        sb.append("XSLT Transformation: ");
        sb.append(itsXSLTTransformation ? "enabled" : "disabled").append("\n");

        sb.append("Content Based Routing: ");
        sb.append(itsContentRouting ? "enabled" : "disabled").append("\n");

        sb.append("Protocol Mediation: ");
        sb.append(itsProtocolMediation ? "enabled" : "disabled").append("\n");

        return sb.toString();
    }

    /**
     * Returns false without touching the flags if base decoding fails, the license type is not 2
     * or the sub-type is not 1. A rejected license therefore leaves earlier flag values in place.
     */
    public boolean decodeAndValidateLicenseProperties(boolean[] props)
    {
        if (!super.decodeAndValidateLicenseProperties(props))
            return false;

        if (itsLicenseType != 2)
            return false;

        int subType = (int)LicenseUtil.readNumber(props, 90, 8);

        if (subType != 1)
            return false;

        // Indexes 98 to 103 each feed one flag, but not in the order the fields are declared; for
        // example, JMS comes from 98 and tiered admin from 102.
        itsTieredAdmin = LicenseUtil.readBoolean(props, 102);
        itsClustering = LicenseUtil.readBoolean(props, 103);
        itsJMSSupport = LicenseUtil.readBoolean(props, 98);
        itsXSLTTransformation = LicenseUtil.readBoolean(props, 99);
        itsContentRouting = LicenseUtil.readBoolean(props, 100);
        itsProtocolMediation = LicenseUtil.readBoolean(props, 101);

        return true;
    }

    /**
     * Any other LicenseInfo type never matches. The flag checks stop at the first difference, and
     * only when all six agree does the base licenseMatch decide.
     */
    public boolean licenseMatch(LicenseInfo licenseInfo)
    {
        if (!(licenseInfo instanceof IxderioIntermediaryLicenseInfo))
            return false;

        IxderioIntermediaryLicenseInfo otherLicense = (IxderioIntermediaryLicenseInfo)licenseInfo;

        if (getClustering() != otherLicense.getClustering())
            return false;

        if (getContentRouting() != otherLicense.getContentRouting())
            return false;

        if (getJMSSupport() != otherLicense.getJMSSupport())
            return false;

        if (getProtocolMediation() != otherLicense.getProtocolMediation())
            return false;

        if (getTieredAdmin() != otherLicense.getTieredAdmin())
            return false;

        if (getXSLTTranformation() != otherLicense.getXSLTTranformation())
            return false;

        return super.licenseMatch(licenseInfo);
    }
}
