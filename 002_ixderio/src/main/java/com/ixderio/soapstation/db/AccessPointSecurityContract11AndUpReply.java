package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.MsgField;

/**
 * Reply-side security settings of an access point contract; the contract throws
 * IllegalStateException when a reply value is needed and this object is absent.
 */
public class AccessPointSecurityContract11AndUpReply extends BaseData
    {
    /**
     * The message elements required in replies.
     */
    public MsgField.VectorOf getRequiredElements() throws APIException
        {
        get();
        return itsRequiredElements;
        }
    public void setRequiredElements(MsgField.VectorOf p) throws APIException
        {
        preSet();
        itsRequiredElements = p;
        postSet();
        }
    private MsgField.VectorOf itsRequiredElements;

    /**
     * The identifier of the node to which the reply security header is addressed.
     */
    public String getActor() throws APIException
        {
        get();
        return itsActor;
        }
    public void setActor(String p) throws APIException
        {
        preSet();
        itsActor = p;
        postSet();
        }
    private String itsActor;

    /**
     * The duration of the reply timestamp in seconds; 0 or unset uses the global default.
     */
    public Integer getTimestampDurationSec() throws APIException
        {
        get();
        // Returned as stored; the contract treats null and 0 the same, both meaning the global
        // default.
        return itsTimestampDurationSec;
        }
    public void setTimestampDurationSec(Integer p) throws APIException
        {
        preSet();
        itsTimestampDurationSec = p;
        postSet();
        }
    private Integer itsTimestampDurationSec;

    /**
     * Which reply elements are signed and encrypted.
     */
    public Protection11AndUp getProtection() throws APIException
        {
        get();
        return itsProtection;
        }
    public void setProtection(Protection11AndUp cp) throws APIException
        {
        preSet();
        itsProtection = cp;
        postSet();
        }
    private Protection11AndUp itsProtection;
    /**
     * Protection and required elements are owned by the reply and deleted with it.
     */
    static final FieldInfo itsProtectionInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    static final FieldInfo itsRequiredElementsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    }
