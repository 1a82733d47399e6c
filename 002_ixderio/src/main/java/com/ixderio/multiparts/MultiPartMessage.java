package com.ixderio.multiparts;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.io.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.xml.soap.MimeHeader;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.attachments.Attachments;
import org.apache.axis.attachments.DimeBodyPart;
import org.apache.axis.attachments.DimeMultiPart;
import org.apache.axis.attachments.DimeTypeNameFormat;
import org.apache.axis.attachments.MimeUtils;
import org.apache.axis.attachments.MultiPartDimeInputStream;
import org.apache.axis.attachments.MultiPartInputStream;
import org.apache.axis.attachments.MultiPartRelatedInputStream;
import org.apache.axis.utils.SessionUtils;

/**
 * A multiparts message, i.e. a message that contains some <b>parts</b> that are not encoded in the body but are
 * attached to the main body (the root part), like attachments in a email message, or MTOM parts in a SOAP message.
 * See {@link IMessagePart} and {@link MessagePart} for more information on a given part.
 * Implements also DIME.
 * AxisFaults converted to APIExceptions.
 */
public class MultiPartMessage {

    // PRIVATE CONSTANTS
    // -----------------
    private static final String MIME_MULTIPART_RELATED = "multipart/related";
    private static final String MIME_APPLICATION_DIME  = "application/dime";
    /**
     * A content type of exactly two spaces means no multipart content; the constructor then leaves
     * the message with no root part and send type unset.
     */
    private static final String MIME_UNKNOWN           = "  ";

    private static final String XOP_CONTENT_TYPE       = "application/xop+xml";

    /**
     * MIME headers in this list are not copied as extra headers of the attachment body parts.
     */
    private static final String NON_MATCHING_HEADERS[] = {"Content-Id", "Content-Location", "Content-Type"};

    // CLASS VARIABLES
    // ---------------

    // INSTANCE VARIABLES
    // ------------------

    /**
     * The map/list of attachments.
     */
    private Map<String,MessagePart>        itsAttachments        = new HashMap<String,MessagePart>();
    /**
     * The ordered list of attachments.
     */
    private MessagePartCollection          itsOrderedAttachments = new MessagePartCollection();

    /**
     * Null when the content type was unknown, not multipart, or failed to parse.
     */
    protected MessagePart                  itsRootPart;
    private MimeMultipart                  itsMimeMultipart;
    private DimeMultiPart                  itsDimeMultipart;
    /**
     * The multi-parts stream.
     */
    protected volatile MultiPartInputStream itsMultiPartStream;

    /**
     * The type of this message, i.e. the type of the stream to generate when serializing and saving this message
     * (1: not set, 2: MIME, 3: DIME).
     */
    protected int                          itsSendType           = Attachments.SEND_TYPE_NOTSET;
    /**
     * Cached total length; every change to parts or root resets it to null so it is recomputed.
     */
    protected transient Long               itsContentLength;

    // CONSTRUCTORS
    // ------------

    /**
     * Constructor.
     * @param aInputStream
     * @param aStringContentType
     * @throws APIException
     */
    public MultiPartMessage(InputStream aInputStream, String aStringContentType) throws APIException{
        // Parsing and construction errors are logged, not thrown, leaving a partly built message
        // whose later calls may fail.
        if (null == aStringContentType)
            throw new NullPointerException("contentType");
        if (aStringContentType.equals(MIME_UNKNOWN))
            return;
        try {
            final ContentType ct = new ContentType(aStringContentType);
            final String mimetype = ct.getBaseType();
            if (mimetype.equalsIgnoreCase(MIME_MULTIPART_RELATED)) {
                itsSendType = Attachments.SEND_TYPE_MIME;
                itsMultiPartStream = new MultiPartRelatedInputStream(aStringContentType, aInputStream);
                // For a related message the root type comes from the type parameter; an xop type
                // also carries start-info, and any action parameter is kept, e.g. type
                // application/xop+xml with start-info text/xml gives application/xop+xml;
                // type="text/xml".
                String type = ct.getParameter("type");
                // for xop hack
                if (type != null && type.startsWith(XOP_CONTENT_TYPE)) {
                    String typeInfo = ct.getParameter("start-info");
                    type += "; type=\"" + typeInfo + "\"";
                }
                // keep the action parameter, if present
                String action = ct.getParameter("action");
                if(type != null && action != null && action.length() != 0){
                  type += "; action=\"" + action + '"';
                }
                itsRootPart = createMainPart(itsMultiPartStream, type);
            } else if (mimetype.equalsIgnoreCase(MIME_APPLICATION_DIME)) {
                itsMultiPartStream = new MultiPartDimeInputStream(aInputStream);
                itsRootPart = createMainPart(itsMultiPartStream, ct.getParameter("type"));
                // The send type is set only after the DIME root part is built, unlike the MIME
                // branch.
                itsSendType = Attachments.SEND_TYPE_DIME;
            }
        } catch (Exception ex) {
            Log.log(ApplicationMessages.EXCEPTION, ex);
        }
    }

    // PRIVATE METHODS
    // ---------------

    /**
     * Create an attachment part by the given data.
     * @param aIs the input stream
     * @param aType the content type
     * @return the created part
     */
    private MessagePart createMainPart(InputStream aIs, String aType) {
        // The root part keeps the raw multipart stream as its content; attachments are read from
        // the same stream later, on first demand.
        MessagePart part = new MessagePart();
        part.setMimeHeader("Content-Type", aType);
        part.setContent(aIs, aType);
        return part;
    }// method createMainPart

    /**
     * Read the attachments of the multi-parts stream, once, into {@link #itsAttachments} and
     * {@link #itsOrderedAttachments}.
     * @throws APIException
     */
    private void mergeinAttachments() throws APIException {
        if (null != itsMultiPartStream) {
            // Double-checked so attachments are read from the stream only once even with
            // concurrent callers; nulling the stream marks them as merged.
            synchronized (this) {
                if (null != itsMultiPartStream) {
                    Collection attachments;
                    try {
                        attachments = itsMultiPartStream.getAttachments();
                    } catch (AxisFault ex) {
                        throw new APIIOException(ex);
                    }
                    final List<MessagePart> parts;
                    if (null != attachments && !attachments.isEmpty()) {
                        parts = new ArrayList<MessagePart>();
                        for (final Object a : attachments) {
                            parts.add(new MessagePart(((AttachmentPart) a)));
                        }
                        this.setAttachmentParts(parts);
                    } else {
                        this.setAttachmentParts(null);
                    }
                    // The stream is cleared even when no attachments are found, so an empty result
                    // is not read again.
                    itsMultiPartStream = null;
                }
            }
        }
    }// method mergeinAttachments

    /**
     * Get the part with the given reference, then remove it from the inner lists and reset the content.
     * @param aCid a reference contained in {@link IMessagePart#getContentId()}
     * @return the found part
     * @throws APIException
     */
    public MessagePart removeAttachmentByReference(String aCid) throws APIException {
        // The lookup also merges pending attachments, so removal works before any other access.
        final MessagePart attachment = getAttachmentByReference(aCid);
        if (null != attachment) {
            itsContentLength = null;
            // Dropping the cached MIME and DIME structures makes the next serialization include
            // the change.
            itsMimeMultipart = null;// force getContentType to regen.
          itsDimeMultipart = null;// force getContentType to regen.
            itsAttachments.remove(attachment.getContentId());
            itsOrderedAttachments.remove(attachment);
        }
        return attachment;
    }// method removeAttachmentByReference

    /**
     * Add the given attachment to this message.
     * @param aPart the part to add
     * @throws APIException
     */
    public void addAttachmentPart(MessagePart aPart) throws APIException {
        itsMimeMultipart = null;// force getContentType to regen.
        itsDimeMultipart = null;// force getContentType to regen.
        itsContentLength = null;
        // Parts are keyed by content id; a later part with the same id replaces the earlier one in
        // the map while both stay in the ordered list.
        itsAttachments.put(aPart.getContentId(), aPart);
        itsOrderedAttachments.add(aPart);
    }// method addAttachmentPart

    /**
     * Set all the <b>parts</b> contained in this message.
     * @param aSoapParts the list of parts
     * @throws APIException
     * @see #addAttachmentPart(MessagePart)
     */
    private void setAttachmentParts(Collection<MessagePart> aSoapParts) throws APIException {
        itsContentLength = null;
        // A blank or null collection adds nothing but still resets the cached length.
        if (!BaseUtil.isBlank(aSoapParts)) {
            for (MessagePart part : aSoapParts) {
                if (null != part)
                    addAttachmentPart(part);
            }
        }
    }// method setAttachmentParts

    /**
     * Search for the attachment with the given reference.
     * @param aRef the reference to search; this value (trimmed) is compared with the return value of
     *            {@link IMessagePart#getContentId()}, and if no part matches and it starts with
     *            <code>cid:</code>, the value without that prefix is compared
     * @return the part with the given reference (or <b>null</b> if not found)
     * @throws APIException
     */
    public MessagePart getAttachmentByReference(String aRef) throws APIException {
        if (null == aRef)
            return null;

        final String cid = aRef.trim();
        if (0 == cid.length())
            return null;

        mergeinAttachments();// ensure we are merged in.
        MessagePart part = itsAttachments.get(cid);
        if (null != part)
            return part;

        // A reference such as cid:abc is tried as given first, then as abc.
        if (null == part && cid.startsWith("cid:")) {
            part = itsAttachments.get(cid.substring(4));
        }
        return part;
    }// method getAttachmentByReference

    /**
     * Get the parts of this message other than the root one.
     * @return the parts of this message other than the root one
     * @throws APIException
     */
    public IMessagePartCollection getNonRootParts() throws APIException {
        mergeinAttachments();// ensure we are merged in.
        // The live internal collection is returned, so callers see later additions and removals.
        return itsOrderedAttachments;
    }// method getNonRootParts

    /**
     * Get the root part of this message.
     * @return the root part of this message
     */
    public MessagePart getRootPart() {
        return itsRootPart;
    }// method getRootPart

    /**
     * Set the root part of this message.
     * @param aRootPart
     */
    public void setRootPart(MessagePart aRootPart) {
        itsRootPart = aRootPart;
        itsMimeMultipart = null;
      itsDimeMultipart = null;
        itsContentLength = null;
    }// method setRootPart

    /**
     * Get the length of this message (root part and all the other parts).
     * @return the length in bytes
     * @throws APIException
     */
    public long getContentLength() throws APIException {
      // A cached length is returned without merging attachments.
      if (null != itsContentLength)
          return itsContentLength.longValue();
        mergeinAttachments();// ensure we are merged in.

        // An unset send type is treated as MIME; any other value raises IllegalStateException.
        switch (getSendType()) {
            case Attachments.SEND_TYPE_MIME:
                try {
                    itsContentLength = new Long(MimeUtils.getContentLength(getMimeMessage()));
                } catch (Exception e) {
                    throw new APIException(ApplicationMessages.EXCEPTION, new Object[] {e});
                }
                break;

            case Attachments.SEND_TYPE_DIME:
                itsContentLength = new Long(getDimeMessage().getTransmissionSize());
                break;

            default:
                throw new IllegalStateException("sendtype=" + getSendType());
        }// switch

        return itsContentLength.longValue();
    }// method getContentLength

    /**
     * Get an internal mime representation of the message.
     * @return the objectual mime representation of the message
     * @throws APIException
     */
    private MimeMultipart getMimeMessage() throws APIException {
        if (null != itsMimeMultipart) {
            return itsMimeMultipart;
        }

        try {
            // A fresh session id names the root part; the start parameter and the root Content-Id
            // must carry the same value.
            final String sessionId = SessionUtils.generateSessionId();
            final ContentType ct = new ContentType(itsRootPart.getContentType());
            final String type = ct.getBaseType();
            final StringBuilder contentType = new StringBuilder(64);
            contentType.append("related; type=\"");
            contentType.append(type);
            contentType.append("\"; start=\"<");
            contentType.append(sessionId);
            contentType.append(">\"");
            // for xop hack
            if (type.startsWith(XOP_CONTENT_TYPE)) {
                contentType.append("; start-info=\"");
                final String typeInfo = ct.getParameter("type");
                contentType.append(typeInfo);
                contentType.append("\"");
            }
            final MimeMultipart mimemultipart = new MimeMultipart(contentType.toString());

            final MimeBodyPart root = new MimeBodyPart();
            final DataHandler rootSoapDataHandler = itsRootPart.getActivationDataHandler();

            root.setDataHandler(rootSoapDataHandler);
            root.setHeader("Content-Type", itsRootPart.getContentType());
            root.setHeader("Content-Id", "<" + sessionId + ">");
            root.setHeader("Content-Transfer-Encoding", "binary");

            mimemultipart.addBodyPart(root);

            for (final IMessagePart aPart : itsOrderedAttachments) {
                MessagePart as = (MessagePart) aPart;
                final DataHandler dataHandler = as.getActivationDataHandler();
                final String contentId = as.getContentId();

                final MimeBodyPart mbp = new MimeBodyPart();
                mbp.setDataHandler(dataHandler);

                String contenttype = dataHandler.getContentType();
                // A missing or blank attachment content type falls back to
                // application/octet-stream.
                if (contenttype == null || contenttype.trim().length() == 0) {
                    contenttype = "application/octet-stream";
                }
                mbp.setHeader( "Content-Type",contenttype);
                mbp.setHeader( "Content-Id", "<" + contentId + ">");
                mbp.setHeader( "Content-Transfer-Encoding", "binary");

                // add in any extra we found.
                final Iterator<?> nonmatchingmime = as.getNonMatchingMimeHeaders(NON_MATCHING_HEADERS);
                // Headers other than Content-Id, Content-Location and Content-Type are copied
                // as-is onto the body part.
                while (nonmatchingmime.hasNext()) {
                    final MimeHeader hdr = (MimeHeader) nonmatchingmime.next();
                    mbp.setHeader(hdr.getName(), hdr.getValue());
                }// while

                mimemultipart.addBodyPart(mbp);
            }// for
            // The built structure is cached until a change to parts or root clears it.
            itsMimeMultipart = mimemultipart;
            return itsMimeMultipart;
        } catch (MessagingException ex) {
            throw new APIException(ApplicationMessages.MESSAGING_EX, new Object[] {ex});
        }
    }// method getMimeMessage

    /**
     * Get an internal dime representation of the message.
     * @return the objectual dime representation of the message
     * @throws APIException
     */
    private DimeMultiPart getDimeMessage() throws APIException {
      if (null != this.itsDimeMultipart) {
            return this.itsDimeMultipart;
        }

        try {
            final DimeMultiPart dimemultipart = new DimeMultiPart();

            // read in entire soap body from root part.
            final byte[] rootPartBytes = IOUtil.readContent(itsRootPart.getDataHandler().getInputStream(), -1);

            // The root record is typed by URI with the SOAP envelope namespace and a fixed id.
            dimemultipart.addBodyPart(new DimeBodyPart(rootPartBytes, DimeTypeNameFormat.URI,
                                                       "http://schemas.xmlsoap.org/soap/envelope/",
                                                       "uuid:714C6C40-4531-442E-A498-3AC614200295"));

            for (final IMessagePart aPart : itsOrderedAttachments) {
                final MessagePart as = (MessagePart) aPart;
                final DataHandler dataHandler = as.getActivationDataHandler();
                final DimeBodyPart dbp = new DimeBodyPart(dataHandler, as.getContentId());

                dimemultipart.addBodyPart(dbp);
            }// for

            this.itsDimeMultipart = dimemultipart;
            return this.itsDimeMultipart;
        } catch (final IOException ex) {
            throw new APIIOException(ex);
        } catch (final Exception ex) {
            throw new APIException(ApplicationMessages.EXCEPTION, new Object[]{ex});
        }
    }// method getDimeMessage

    /**
     * Write the message to the given {@link OutputStream}.
     * @param aOut
     * @throws APIException
     */
    public void writeContentToStream(OutputStream aOut) throws APIException {
        // Attachments are merged first so serialization includes every part from the source
        // stream.
        mergeinAttachments();// ensure we are merged in.
        switch (getSendType()) {
            case Attachments.SEND_TYPE_MIME:
                MimeUtils.writeToMultiPartStream(aOut, getMimeMessage());
                break;
            case Attachments.SEND_TYPE_DIME:
                try {
                  getDimeMessage().write(aOut);
                } catch (IOException ex) {
                    throw new APIIOException(ex);
                }
                break;
            default:
                throw new IllegalStateException("sendtype=" + getSendType());
        }// switch
    }// method writeContentToStream

    /**
     * Get the content type of this message, based on its <b>parts</b>.
     * @return the content type
     * @throws APIException
     */
    public String getContentType() throws APIException {
        mergeinAttachments();// ensure we are merged in.
        switch (getSendType()) {
            case Attachments.SEND_TYPE_MIME:
                return MimeUtils.getContentType(getMimeMessage());
            case Attachments.SEND_TYPE_DIME:
                // DIME always reports the plain application/dime type, with no parameters.
                return MIME_APPLICATION_DIME;
            default:
                throw new IllegalStateException("sendtype=" + getSendType());
        }
    }// method getContentType

    /**
     * Cleanup this message: remove all the attachments and root part.
     */
    public void wipe() {
      // Errors during cleanup are only logged; the root part is cleared regardless.
      try{
          removeAllAttachments();
          setRootPart(null);
        }catch(APIException ex){
            Log.log(ex);
        }
        itsRootPart = null;
    }// method wipe

    /**
     * Cleanup all parts of this message.
     * @throws APIException
     */
    private void removeAllAttachments() throws APIException {
        try {
            itsMimeMultipart = null;// force getContentType to regen.
          itsDimeMultipart = null;// force getContentType to regen.
            // Merging before clearing ensures attachments still unread from the stream are also
            // released rather than read later.
            mergeinAttachments();// ensure we are merged in.
        } finally {
            this.clearPartsRefs();
        }
    }// method removeAllAttachments

    /**
     * Clear all the part structures referred in this message.
     */
    private void clearPartsRefs() {
        itsContentLength = null;
        itsAttachments.clear();
        // The old collection is released, which releases its parts once its count reaches zero,
        // and a new empty one replaces it.
        itsOrderedAttachments.release();
        itsOrderedAttachments = new MessagePartCollection();
    }

    /**
     * Get the type of this message, i.e. the type of the stream to generate when serializing and saving this message..
     * A send type that is not set is treated as MIME.
     * @return the type of this message
     */
    private int getSendType() {
        return itsSendType == Attachments.SEND_TYPE_NOTSET ? Attachments.SEND_TYPE_MIME : itsSendType;
    }// method getSendType

    // PUBLIC METHODS
    // --------------

    /**
     * Understand if the content type that you pass in indicates that the message has attachments.
     * @param aMimeType the mime type to search.
     * @return the type of attachments or <b>null</b> if no attachments have been found
     */
    public static AttachmentType hasAttachments(final String aMimeType) {
        if (null == aMimeType || MIME_UNKNOWN.equals(aMimeType)) {
            return null;
        }

        // Only the first token before a space, tab or semicolon is compared, e.g.
        // "multipart/related; type=x" gives MIME.
        final String[] args = aMimeType.split(" |\t|;");
        // An input of only separators splits to an empty array, which returns null here.
        if (null == args || args.length <= 0) {
            return null;
        }
        final String arg = args[0];
        if (MIME_MULTIPART_RELATED.equalsIgnoreCase(arg)) {
            return AttachmentType.MIME;
        }

        if (MIME_APPLICATION_DIME.equalsIgnoreCase(arg)) {
            return AttachmentType.DIME;
        }

        return null;
    }// method hasAttachments

}// class MultiPartMessage
