/*
 * Provides administrative operations over reliable-messaging sequences and stored outgoing
 * messages, all through the shared store from WsrmStore.getInstance(). Both sequence operations
 * first require WsrmManager.isConfigured() and otherwise throw APIException with NOT_CONFIGURED;
 * the message operations skip that check. A sequence is loaded by creating a Sequence with only
 * its identifier and letting fillInSequence populate it, then copying it into a transfer object
 * whose enum-valued fields become strings. Message operations resolve each stored operation to its
 * operation, service and group names for logging or display.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.Log;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.IOutgoingMessage;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WsrmTask implements IWsrmTask {
   public void deleteSequence(String sequenceID) throws APIException {
      if (!WsrmManager.isConfigured()) {
         throw new APIException(WsrmMessages.NOT_CONFIGURED);
      }
      // The sequence must be populated by the store before unregistering, because WsrmManager
      // receives the whole object and not just the identifier.
      Sequence seq = new Sequence();
      seq.setIdentifier(sequenceID);

      WsrmStore.getInstance().fillInSequence(seq);

      WsrmManager.unregisterSequence(seq, true);
   }

   public SequenceTO[] getSequences() throws APIException {
      if (!WsrmManager.isConfigured()) {
         throw new APIException(WsrmMessages.NOT_CONFIGURED);
      }

      List sequenceList = new ArrayList();

      // Makes one call for the ID list plus one fillInSequence per ID, so N sequences cost N+1
      // store calls.
      Iterator iter = WsrmStore.getInstance().retrievedSequenceIds().iterator();
      while (iter.hasNext()) {
         String sequenceId = (String) iter.next();

         Sequence seq = new Sequence();
         seq.setIdentifier(sequenceId);
         WsrmStore.getInstance().fillInSequence(seq);
         SequenceTO to = new SequenceTO();
         to.setSoapVersion(seq.getSoapVersion());
         to.setIdentifier(seq.getIdentifier());

         // AcksTo and peer are optional; when null, the transfer object's field is simply left
         // unset. AcksTo is rendered by passing the element name "AcksTo" to its toString.
         if (seq.getAcksTo() != null) {
            to.setAcksTo(seq.getAcksTo().toString(WsrmConstants.ACKS_TO));
         }

         to.setAckIntervalMs(seq.getAckIntervalMs());
         to.setCreationTimeMs(seq.getCreationTimeMs());
         to.setDurationSec(seq.getDurationSec());
         to.setExpirationTimeMs(seq.getExpirationTimeMs());

         if (seq.getPeer() != null) {
            to.setPeerIdentifier(seq.getPeer().getIdentifier());
         }

         to.setLastMessageNumber(seq.getLastMessageNumber());

         List ranges = new ArrayList();

         // Copies the ack ranges in list order; an empty list yields a zero-length array, not
         // null.
         Iterator iter2 = seq.getAckRanges().iterator();
         while (iter2.hasNext()) {
            AckRange ar = (AckRange) iter2.next();
            AckRangeTO art = new AckRangeTO();
            art.setLower(ar.getLower());
            art.setUpper(ar.getUpper());
            ranges.add(art);
         }

         to.setAckRanges((AckRangeTO[]) ranges.toArray(new AckRangeTO[ranges.size()]));

         to.setHighestMessageNumber(seq.getHighestMessageNumber());

         // Any direction other than INBOUND, null included, is reported as "OUTBOUND". Likewise,
         // any node type other than ACCESS_POINT is reported as "MANAGED_SERVICE".
         if (seq.getDirection() == Sequence.Direction.INBOUND) {
            to.setDirection("INBOUND");
         } else {
            to.setDirection("OUTBOUND");
         }

         if (seq.getNodeType() == Sequence.NodeType.ACCESS_POINT) {
            to.setNodeType("ACCESS_POINT");
         } else {
            to.setNodeType("MANAGED_SERVICE");
         }

         to.setTerminated(seq.getTerminated());

         to.setWsaNamespaceURI(seq.getWsaNamespaceURI());

         to.setCreatedOn(seq.getCreatedOn());

         sequenceList.add(to);
      }

      SequenceTO[] rval = new SequenceTO[sequenceList.size()];
      sequenceList.toArray(rval);

      return rval;
   }

   public void deleteMessage(String messageID) throws APIException {
      // Retrieving the message and walking its operation, node and group for the log entry happen
      // while impersonating the superuser. The finally block ends impersonation even if retrieval
      // or logging throws.
      AccessControlState.startImpersonateSuperuser();
      try {
         IWsrmStore store = WsrmStore.getInstance();

         IOutgoingMessage om = store.retrieveMessage(messageID);

         Log.log(WsrmMessages.DELETING_MESSAGE, new Object[] {
                        om.getSvcOperation()._getSvcNode().getSvcGroup().getKeyName(),
                        om.getSvcOperation()._getSvcNode().getKeyName(), om.getSvcOperation().getKeyName(),
                        messageID});
      }
      finally {
         AccessControlState.endImpersonate();
      }
      // Deletion runs after impersonation has ended, under the caller's own access state. If
      // retrieval or logging threw, this line is never reached and nothing is deleted.
      WsrmStore.getInstance().deleteMessage(messageID);
   }

   public MessageTO[] getPendingMessages() throws APIException {
      List messageList = new ArrayList();

      // Each MessageInfo supplies times and IDs directly; only the names need a lookup of
      // svcOperationKeyID.
      List msgs = WsrmStore.getInstance().retrieveMessagesToSend();

      Iterator iter = msgs.iterator();
      while (iter.hasNext()) {
         IWsrmStore.MessageInfo mi = (IWsrmStore.MessageInfo) iter.next();

         // The cast expects the key to resolve to an SvcOperation; any other object type raises
         // ClassCastException.
         SvcOperation svcOp = (SvcOperation) Shared.designConfigMgr().get(mi.svcOperationKeyID);

         MessageTO mto = new MessageTO();
         mto.setExpirationTimeMs(mi.expirationTimeMs);
         mto.setMessageID(mi.messageID);
         mto.setOperationName(svcOp.getKeyName());
         mto.setRetransTimeMs(mi.retransTimeMs);
         mto.setServiceGroupName(svcOp._getSvcNode().getSvcGroup().getKeyName());
         mto.setServiceName(svcOp._getSvcNode().getKeyName());

         messageList.add(mto);
      }

      MessageTO[] rval = new MessageTO[messageList.size()];
      messageList.toArray(rval);

      return rval;
   }
}
