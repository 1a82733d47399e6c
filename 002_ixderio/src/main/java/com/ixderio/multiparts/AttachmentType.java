package com.ixderio.multiparts;

/**
 * List of the possible type of attachments. Used in {@link MultiPartMessage#hasAttachments(String)}.
 * @see MultiPartMessage#hasAttachments(String)
 */
public enum AttachmentType {
    /**
     * DIME is checked second in hasAttachments; the constant order here has no effect on matching.
     */
    DIME, MIME
}
