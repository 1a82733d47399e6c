/*
 * Settings record holding an RM policy assertion, an in-order delivery flag and a maximum sequence
 * duration. Each getter calls the inherited get() before returning its field. Each setter wraps
 * the assignment between the inherited preSet() and postSet(), so every read and write passes
 * through BaseData hooks in that order.
 */
package com.ixderio.wsrm.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.policy.wsrm.RMAssertion;

public class APWsrmSettings extends BaseData {
   private RMAssertion itsAssertion;
   private Boolean itsInOrderDeliveryInsurance;
   /**
    * Duration is in seconds. All three fields are wrapper types, so any of them may be null when
    * unset.
    */
   private Long itsMaxSequenceDurationSec;

   static final FieldInfo itsAssertionInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

   public RMAssertion getAssertion() throws APIException {
      get();
      return itsAssertion;
   }

   public void setAssertion(RMAssertion assertion) throws APIException {
      preSet();
      itsAssertion = assertion;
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

   public Long getMaxSequenceDurationSec() throws APIException {
      get();
      return itsMaxSequenceDurationSec;
   }

   public void setMaxSequenceDurationSec(Long durationSec) throws APIException {
      preSet();
      itsMaxSequenceDurationSec = durationSec;
      postSet();
   }

}
