/*
 * Global WS-RM settings record: default assertion, maximum sequence duration, delivery guarantee,
 * in-order flag, MS message delivery duration, sequence reuse period and last-message ack period.
 * Getters call the inherited get() first, and setters wrap each assignment in preSet()/postSet().
 * Both full and light validation add a check that msMessageDeliveryDurationSec is not blank.
 * Converting configuration older than version 7.0001 stamps the record with a fixed name and
 * KEY_ID.
 */
package com.ixderio.wsrm.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.policy.wsrm.RMAssertion;

import java.util.List;
import java.util.Map;

public class WsrmGlobalSettings extends BaseData {
   /**
    * Fixed key ID that finishConversion assigns to records read from configuration older than
    * 7.0001.
    */
   public final static String KEY_ID = "WsrmGlobalSettings.KEYID";

   private RMAssertion itsDefaultAssertion;
   private Long itsMaxSequenceDurationSec;
   private DeliveryInsurance itsDeliveryInsurance;
   private Boolean itsInOrderDeliveryInsurance;
   private Long itsMSMessageDeliveryDurationSec;
   /**
    * The two Integer fields hold periods in seconds; the first keeps its name exactly as spelled,
    * which the accessors and their property name follow.
    */
   private Integer itsSequencePreriodOfReuseSec;
   private Integer itsLastMessageAckPeriodSec;

   static final FieldInfo itsDefaultAssertionInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

   public RMAssertion getDefaultAssertion() throws APIException {
      get();
      return itsDefaultAssertion;
   }

   public void setDefaultAssertion(RMAssertion assertion) throws APIException {
      preSet();
      itsDefaultAssertion = assertion;
      postSet();
   }

   public Long getMaxSequenceDurationSec() throws APIException {
      get();
      return itsMaxSequenceDurationSec;
   }

   public void setMaxSequenceDurationSec(Long durationSec) throws APIException {
      preSet();
      itsMaxSequenceDurationSec = durationSec;
      postSet();
   }

   public DeliveryInsurance getDeliveryInsurance() throws APIException {
      get();
      return itsDeliveryInsurance;
   }

   public void setDeliveryInsurance(DeliveryInsurance ins) throws APIException {
      preSet();
      itsDeliveryInsurance = ins;
      postSet();
   }

   public Boolean getInOrderDeliveryInsurance() throws APIException {
      get();
      return itsInOrderDeliveryInsurance;
   }

   public void setInOrderDeliveryInsurance(Boolean inorder) throws APIException {
      preSet();
      itsInOrderDeliveryInsurance = inorder;
      postSet();
   }

   public Long getMSMessageDeliveryDurationSec() throws APIException {
      get();
      return itsMSMessageDeliveryDurationSec;
   }

   public void setMSMessageDeliveryDurationSec(Long msDurSec) throws APIException {
      preSet();
      itsMSMessageDeliveryDurationSec = msDurSec;
      postSet();
   }

   public Integer getSequencePreriodOfReuseSec() throws APIException {
      get();
      return itsSequencePreriodOfReuseSec;
   }

   public void setSequencePreriodOfReuseSec(Integer value) throws APIException {
      preSet();
      itsSequencePreriodOfReuseSec = value;
      postSet();
   }

   public Integer getLastMessageAckPeriodSec() throws APIException {
      get();
      return itsLastMessageAckPeriodSec;
   }

   public void setLastMessageAckPeriodSec(Integer value) throws APIException {
      preSet();
      itsLastMessageAckPeriodSec = value;
      postSet();
   }

   /**
    * Runs the inherited checks first, then appends an error if msMessageDeliveryDurationSec is
    * blank to the same list.
    */
   protected void subValidate(List errors) throws APIException {
      super.subValidate(errors);
      Util.validateNotIsBlank(errors, this, "msMessageDeliveryDurationSec", itsMSMessageDeliveryDurationSec, false);
   }

   /**
    * Repeats the blank check in light validation, so a missing delivery duration is reported on
    * either path.
    */
   protected void lightValidate(List errors) throws APIException {
      super.lightValidate(errors);
      Util.validateNotIsBlank(errors, this, "msMessageDeliveryDurationSec", itsMSMessageDeliveryDurationSec, false);
   }

   public void finishConversion(ConfigReader reader, Map fkeyRemap) throws APIException {
      super.finishConversion(reader, fkeyRemap);

      // A negative result means the reader's configuration is older than "7.0001". Only those
      // records have their name and key ID replaced; newer ones keep what was read. These
      // assignments run after the inherited conversion, so they take precedence.
      if (reader.compareVersion("7.0001") < 0) {
         itsKeyName = "WS-RM Settings";
         itsKeyID = KEY_ID;
      }
   }
}
