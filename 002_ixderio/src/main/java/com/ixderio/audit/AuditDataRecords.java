package com.ixderio.audit;

import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.io.HexadecimalOutput;
import com.ixderio.soapstation.monitoring.AuditReplyRecord;
import com.ixderio.soapstation.monitoring.AuditRequestRecord;
import com.ixderio.util.MessageContentTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the audit rows gathered for one call or log event, one Object[] per row; single-row slots
 * stay null and list slots stay null until the first row is added.
 */
public class AuditDataRecords {
    private Object[] itsProvider;
    private Object[] itsRequest;
    private Object[] itsReply;
    private List<Object[]> itsMsgFields;
    private List<Object[]> itsAttachments;
    private Object[] itsLogProvider;
    private List<Object[]> itsLogMessages;
    private List<Object[]> itsLogCategories;

    public void setProvider(Object[] data) {
        itsProvider = data;
    }

    public Object[] getProvider() {
        return itsProvider;
    }

    public void setRequest(Object[] data) {
        itsRequest = data;
    }

    public Object[] getRequest() {
        return itsRequest;
    }

    public void setReply(Object[] data) {
        itsReply = data;
    }

    public Object[] getReply() {
        return itsReply;
    }

    /**
     * Creates the list lazily, so getMsgFields returns null rather than an empty list when nothing
     * was added.
     */
    public void addMsgField(Object[] data) {
        if (itsMsgFields == null) {
            itsMsgFields = new ArrayList<Object[]>();
        }

        itsMsgFields.add(data);
    }

    public void addMsgFields(List<Object[]> data) {
        if (BaseUtil.isBlank(data)) {
            // To simplify the calling code, it is ok to pass in an empty set for adding.
            return;
        }

        if (itsMsgFields == null) {
            itsMsgFields = new ArrayList<>();
        }

        itsMsgFields.addAll(data);
    }

    public List<Object[]> getMsgFields() {
        return itsMsgFields;
    }

    public void addAttachment(Object[] data) {
        if (itsAttachments == null) {
            itsAttachments = new ArrayList<Object[]>();
        }

        itsAttachments.add(data);
    }

    public void addAttachments(List<Object[]> data) {
        if (BaseUtil.isBlank(data)) {
            // To simplify the calling code, it is ok to pass in an empty set for adding.
            return;
        }

        if (itsAttachments == null) {
            itsAttachments = new ArrayList<>();
        }

        itsAttachments.addAll(data);
    }

    public List<Object[]> getAttachments() {
        return itsAttachments;
    }

    /**
     * True if any slot holds a row; a list that was created but holds no rows counts as having
     * none.
     */
    public boolean hasRecords() {
        return itsProvider != null
                || itsRequest != null
                || itsReply != null
                || !BaseUtil.isBlank(itsMsgFields)
                || !BaseUtil.isBlank(itsAttachments)
                || itsLogProvider != null
                || !BaseUtil.isBlank(itsLogMessages)
                || !BaseUtil.isBlank(itsLogCategories);
    }

    /**
     * Merges another set into this one: single rows already set here win and are never
     * overwritten, while list rows from the other set are appended after the existing ones. The
     * row arrays are shared, not copied.
     */
    public void addAuditRecords(AuditDataRecords other) {
        if (other.getProvider() != null && getProvider() == null) {
            setProvider(other.getProvider());
        }
        if (other.getLogProvider() != null && getLogProvider() == null) {
            setLogProvider(other.getLogProvider());
        }
        if (other.getRequest() != null && getRequest() == null) {
            setRequest(other.getRequest());
        }
        if (other.getReply() != null && getReply() == null) {
            setReply(other.getReply());
        }
        addMsgFields(other.getMsgFields());
        addAttachments(other.getAttachments());
        addLogMessages(other.getLogMessages());
        addLogCategories(other.getLogCategories());
    }

    public void setLogProvider(Object[] data) {
        itsLogProvider = data;
    }

    public Object[] getLogProvider() {
        return itsLogProvider;
    }

    public List<Object[]> getLogMessages() {
        return itsLogMessages;
    }

    public void addLogMessage(Object[] data) {
        if (itsLogMessages == null) {
            itsLogMessages = new ArrayList<Object[]>();
        }

        itsLogMessages.add(data);
    }

    public void addLogMessages(List<Object[]> data) {
        if (BaseUtil.isBlank(data)) {
            // To simplify the calling code, it is ok to pass in an empty set for adding.
            return;
        }

        if (itsLogMessages == null) {
            itsLogMessages = new ArrayList<>();
        }

        itsLogMessages.addAll(data);
    }

    public List<Object[]> getLogCategories() {
        return itsLogCategories;
    }

    public void addLogCategory(Object[] data) {
        if (itsLogCategories == null) {
            itsLogCategories = new ArrayList<Object[]>();
        }

        itsLogCategories.add(data);
    }

    public void addLogCategories(List<Object[]> data) {
        if (BaseUtil.isBlank(data)) {
            // To simplify the calling code, it is ok to pass in an empty set for adding.
            return;
        }

        if (itsLogCategories == null) {
            itsLogCategories = new ArrayList<>();
        }

        itsLogCategories.addAll(data);
    }

    /**
     * Rough in-memory size in bytes, built from fixed per-row estimates plus body lengths. For
     * example, a request whose size column holds 1000 and whose text body is set adds 742 + 2000 =
     * 2742.
     */
    public int recordSize() {
        int total = 0;

        if (itsProvider != null) {
            // One row of AuditProviderRecord occupies about 1162 bytes.
            total += 1162;
        }
        if (itsRequest != null) {
            // One row of AuditRequestRecord occupies about 742 bytes, except that columns
            // 12, 13 contain CLOB.
            total += 742;
            // Take one assumption: a 256K message occupies around 512K in memory.
            if (itsRequest[12] != null) {
                // The size column is used only when the text body is present, and a null size
                // counts as zero; a binary body in column 13 adds nothing here.
                total += BaseData.longValue((Long) itsRequest[11]) * 2;
            }
        }
        if (itsReply != null) {
            // One row of AuditReplyRecord occupies about 298 bytes, except that columns
            // 7, 8 contain CLOB.
            total += 298;
            if (itsReply[7] != null) {
                // Same rule as the request: the reply's size column 6 is doubled only when its
                // text body in column 7 is set.
                total += BaseData.longValue((Long) itsReply[6]) * 2;
            }
        }
        if (itsMsgFields != null) {
            int size = itsMsgFields.size();
            for (int i = 0; i < size; i++) {
                // One row of AuditMsgFieldVarRecord occupies about 250 bytes.
                total += 250;
                // Take one assumption: a String occupies 2 bytes each char.
                total += BaseUtil.length((String) itsMsgFields.get(i)[4]) * 2;
            }
        }
        if (itsAttachments != null) {
            int size = itsAttachments.size();
            for (int i = 0; i < size; i++) {
                // One row of AuditAttachmentRecord occupies about 520 bytes,
                // except that column 7 contains BLOB or CLOB.
                total += 520;
                Object[] rec = itsAttachments.get(i);
                if (rec[7] != null) {
                    // Binary and text attachment bodies are both counted at one byte per unit of
                    // the size in column 4, not doubled as text bodies are elsewhere.
                    total = (int) (total + BaseData.longValue((Long) rec[4]));
                }
            }
        }
        if (itsLogProvider != null) {
            // One row of AuditLogProviderRecord occupies about 344 bytes.
            total += 344;
        }
        if (itsLogMessages != null) {
            int size = itsLogMessages.size();
            for (int i = 0; i < size; i++) {
                // One row of AuditLogMsgRecord occupies about 612 bytes.
                total += 612;
                // Take one assumption: a String occupies 2 bytes each char.
                total += BaseUtil.length((String) itsLogMessages.get(i)[10]) * 2;
            }
        }
        if (itsLogCategories != null) {
            int size = itsLogCategories.size();
            for (int i = 0; i < size; i++) {
                // One row of AuditLogCategoryRecord occupies about 260 bytes.
                total += 260;
            }
        }

        return total;
    }

    /**
     * Prints only the request and reply rows, skipping null columns. Column names come from the
     * record FIELDS tables, so those tables must line up with the row indexes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(1024);

        sb.append("AuditDataRecords[");

        // Request
        sb.append("request=[");
        if (!BaseUtil.isBlank(itsRequest)) {
            boolean first1 = true;
            for (int ii = 0; ii < itsRequest.length; ++ii) {
                Object data = itsRequest[ii];
                if (data == null) {
                    continue;
                }
                if (first1) {
                    first1 = false;
                } else {
                    sb.append(',');
                }
                sb.append(AuditRequestRecord.FIELDS[ii].getName()).append('=');
                // column 12 is the text body, 10 its content type, 13 the binary body
                if (12 == ii) {
                    // A text body whose content type is not printable goes through the helper,
                    // which for a String prints only a class placeholder.
                    if (MessageContentTypes.isPrintable((String) itsRequest[10])) {
                        sb.append(data);
                    } else {
                        toString(sb, data);
                    }
                } else if (13 == ii) {
                    toString(sb, data);
                } else {
                    sb.append(data);
                }
            }
        }
        sb.append("]"); // request

        // Reply
        sb.append(",reply=[");
        if (!BaseUtil.isBlank(itsReply)) {
            boolean first2 = true;
            for (int ii = 0; ii < itsReply.length; ++ii) {
                Object data = itsReply[ii];
                if (data == null) {
                    continue;
                }
                if (first2) {
                    first2 = false;
                } else {
                    sb.append(',');
                }
                sb.append(AuditReplyRecord.FIELDS[ii].getName()).append('=');
                // column 7 is the text body, 5 its content type, 8 the binary body
                if (7 == ii) {
                    // Column 5 holds the reply content type, which decides how the text body in
                    // column 7 is shown.
                    if (MessageContentTypes.isPrintable((String) itsReply[5])) {
                        sb.append(data);
                    } else {
                        toString(sb, data);
                    }
                } else if (8 == ii) {
                    toString(sb, data);
                } else {
                    sb.append(data);
                }
            }
        }
        sb.append("]"); // reply

        sb.append("]"); // audit records

        return sb.toString();
    }

    /**
     * Byte arrays are written as hexadecimal; anything else, such as a stream body, is written as
     * a placeholder naming its class. data must not be null.
     */
    private void toString(StringBuilder sb, Object data) {
        if (data instanceof byte[]) {
            HexadecimalOutput.toString(sb, (byte[]) data);
        } else {
            sb.append("<not printable (").append(data.getClass().getName()).append(")>");
        }
    }
}
