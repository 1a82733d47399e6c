/*
 * Defines the WS-RM vocabulary for the 2005/02 namespace as shared constants. It holds element
 * local names, action URIs built by appending a local name to the namespace, fault subcode strings
 * built with the "wsrm" prefix, and QNames pairing local names with the namespace. Code that reads
 * or writes reliable-messaging headers and faults can compare against these instead of literals.
 */
package com.ixderio.wsrm;

import com.ixderio.db.QName;

public interface WsrmConstants {
   /**
    * Namespace URI that every action URI and every QName below is built from.
    */
   public final static String NS_200502                       = "http://schemas.xmlsoap.org/ws/2005/02/rm";
   /**
    * Prefix used only to build the subcode strings; the QNames carry the full namespace instead.
    */
   public final static String NS_ALIAS                        = "wsrm";
   
   public final static String ACK_RANGE                       = "AcknowledgementRange";
   public final static String UPPER                           = "Upper";
   public final static String LOWER                           = "Lower";
   public final static String ACK_REQUESTED                   = "AckRequested";
   public final static String MESSAGE_NUMBER                  = "MessageNumber";
   public final static String CREATE_SEQUENCE                 = "CreateSequence";
   public final static String CREATE_SEQUENCE_RESPONSE        = "CreateSequenceResponse";
   public final static String FAULT_CODE                      = "FaultCode";
   public final static String LAST_MESSAGE                    = "LastMessage";
   public final static String NACK                            = "Nack";
   public final static String SEQUENCE                        = "Sequence";
   public final static String SEQUENCE_ACK                    = "SequenceAcknowledgement";
   public final static String TERMINATE_SEQUENCE              = "TerminateSequence";
   public final static String SEQUENCE_FAULT                  = "SequenceFault";
   public final static String ACKS_TO                         = "AcksTo";
   /**
    * SEQUENCE_OFFER and OFFER both hold "Offer", so either one matches the same element name.
    */
   public final static String SEQUENCE_OFFER                  = "Offer";
   public final static String ACCEPT                          = "Accept";
   public final static String IDENTIFIER                      = "Identifier";
   public final static String EXPIRES                         = "Expires";
   public final static String OFFER                           = "Offer";

   /**
    * Each action is the namespace, a slash, and the local name; for example,
    * CREATE_SEQUENCE_ACTION is NS_200502 + "/" + "CreateSequence".
    */
   public final static String CREATE_SEQUENCE_ACTION          = NS_200502 + "/" + CREATE_SEQUENCE;
   public final static String TERMINATE_SEQUENCE_ACTION       = NS_200502 + "/" + TERMINATE_SEQUENCE;
   public final static String LAST_MESSAGE_ACTION             = NS_200502 + "/" + LAST_MESSAGE;
   public final static String ACK_REQUESTED_ACTION            = NS_200502 + "/" + ACK_REQUESTED;
   public final static String SEQUENCE_ACK_ACTION             = NS_200502 + "/" + SEQUENCE_ACK;

   /**
    * Prefixed string forms such as "wsrm:SequenceTerminated". They compare as plain text, so they
    * only match where the same prefix is written.
    */
   public final static String SEQUENCE_TERMINATED_SUBCODE           = NS_ALIAS + ":SequenceTerminated";
   public final static String UNKNOWN_SEQUENCE_SUBCODE              = NS_ALIAS + ":UnknownSequence";
   public final static String INVALID_ACKNOWLEDGEMENT_SUBCODE       = NS_ALIAS + ":InvalidAcknowledgement";
   public final static String MESSAGE_NUMBER_ROLLOVER               = NS_ALIAS + ":MessageNumberRollover";
   public final static String LAST_SEQUENCE_NUMBER_EXCEEDED_SUBCODE = NS_ALIAS + ":LastSequenceNumberExceeded";
   public final static String CREATE_SEQUENCE_REFUSED_SUBCODE       = NS_ALIAS + ":CreateSequenceRefused";

   /**
    * Namespace-qualified forms of the fault subcodes, each built from a local name and NS_200502
    * rather than the prefix.
    */
   public final static QName  Q_SEQUENCE_TERMINATED           = new QName("SequenceTerminated", NS_200502);
   public final static QName  Q_UNKNOWN_SEQUENCE              = new QName("UnknownSequence", NS_200502);
   public final static QName  Q_INVALID_ACKNOWLEDGEMENT       = new QName("InvalidAcknowledgement", NS_200502);
   public final static QName  Q_MESSAGE_NUMBER_ROLLOVER       = new QName("MessageNumberRollover", NS_200502);
   public final static QName  Q_LAST_MESSAGE_NUMBER_EXCEEDED  = new QName("LAstMessageNumberExceeded", NS_200502);
   public final static QName  Q_CREATE_SEQUENCE_REFUSED       = new QName("CreateSequenceRefused", NS_200502);
   
   /**
    * QNames for the CreateSequence and TerminateSequence elements, reusing the local-name
    * constants above.
    */
   public final static QName  Q_CREATE_SEQUENCE               = new QName(CREATE_SEQUENCE, NS_200502);
   public final static QName  Q_TERMINATE_SEQUENCE            = new QName(TERMINATE_SEQUENCE, NS_200502);
}
