/*
 * Carries a flag saying whether the access-point operation uses WS-RM, plus the request's
 * Sequence, AckRequested and SequenceFault headers, through plain getters and setters.
 */
package com.ixderio.wsrm;

import java.io.Serializable;

public class WsrmValues implements Serializable {

   /**
    * A Boolean rather than a boolean, so null is a third state separate from true and false.
    */
   private Boolean itsAccessPointOperationUsesWsrm;

   /**
    * The header fields are transient, so Java serialization skips them. A deserialized copy has
    * all three headers null and keeps only the flag.
    */
   public transient SequenceHeader     itsRequestSequenceHeader;
   public transient AckRequestedHeader itsRequestAckRequestedHeader;
   public transient SequenceFaultHeader itsRequestSequenceFaultHeader;
   
   public WsrmValues() {
   }

   public Boolean getAccessPointOperationUsesWsrm() {
      return itsAccessPointOperationUsesWsrm;
   }
   public void setAccessPointOperationUsesWsrm(Boolean accessPointOperationUsesWsrm) {
      itsAccessPointOperationUsesWsrm = accessPointOperationUsesWsrm;
   }
   public SequenceHeader getRequestSequenceHeader() {
      return itsRequestSequenceHeader;
   }
   public void setRequestSequenceHeader(SequenceHeader requestSequenceHeader) {
      itsRequestSequenceHeader = requestSequenceHeader;
   }
   public AckRequestedHeader getRequestAckRequestedHeader() {
      return itsRequestAckRequestedHeader;
   }
   public void setRequestAckRequestedHeader(AckRequestedHeader requestAckRequestedHeader) {
      itsRequestAckRequestedHeader = requestAckRequestedHeader;
   }
   public SequenceFaultHeader getRequestSequenceFaultHeader() {
      return itsRequestSequenceFaultHeader;
   }
   public void setRequestSequenceFaultHeader(SequenceFaultHeader requestSequenceFaultHeader) {
      itsRequestSequenceFaultHeader = requestSequenceFaultHeader;
   }
}
