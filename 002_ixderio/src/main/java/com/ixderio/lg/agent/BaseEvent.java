package com.ixderio.lg.agent;

import com.ixderio.AnalyzerSettings;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.io.HexadecimalOutput;
import com.ixderio.lg.db.LGNodeStub;
import com.ixderio.lg.interceptor.internal.IAgentEventConstants;
import com.ixderio.lg.interceptor.internal.IBaseEventSource;
import com.ixderio.util.RefCounted;

import java.io.PrintStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Decoders read big-endian fields from a byte array through the shared cursor itsPos, so each
 * event must decode fields in the same order the encoder wrote them.
 */
public abstract class BaseEvent extends RefCounted implements IBaseEventSource, IAgentEventConstants,
        AnalyzerSettings {

    // used during encoding as the last byte value for each type of agent event
    public static final byte kTerminatorByte = -1;

    // default size of the buffer used during message decoding
    public static final int DECODE_BUF_SIZE = 1024;

    // marker value for each new cached entry in the Map<String,Integer>, it will be determined
    // later by the cache object
    protected static final Integer NEW_CHECKPOINT_VALUE = new Integer(0);

    // estimate the minimum size of itsExtra used in its related event data structure
    // average body of a webservice call.
    protected static final int EXTRA_MIN_SIZE_ESTIMATE = 128;
    protected static final int EXTRA_MSG_FIELD_MIN_SIZE_ESTIMATE = 128;

    // Internal member: reusable char buffer for decodeUTF.
    protected char[] itsDecodeBuf;

    protected String itsTID; // random identifier that relates other events with the same flow info.
    protected String itsChain; // used to correlate events between two adjacent nodes
    protected String itsSelfAddr; // agent address that handled an event
    protected String itsNativeID; // platform specific identifier to correlate with other events during a single transaction
    protected String itsInteraction; // interaction identifier for each individual ws operation that propagates to x nodes
    protected String itsGroupID; // client's machine
    protected String itsServiceID; // web service interface
    protected String itsOpID; // web service operation
    protected String itsGroupName; // client's machine
    protected String itsServiceName; // web service interface
    protected String itsOpName; // web service operation
    protected String itsSecurityID; // security id
    protected String itsUrl; // SOAP Action / Operation Name / HTTP GET / POST
    protected String itsSubnode;
    protected String itsPeerAddr; // if peer was provided, this is the agent address
    protected String itsProviderFilterID; // provider based filter id, to allow active filtering
    protected long itsMask; // bit-mask to know what optional fields were included

    protected long itsTimeStamp;
    protected short itsPlatformType; // platform type
    protected short itsGroupType; // group type
    protected short itsSvcType; // web service interface type
    protected short itsOpType; // web service op type
    protected short itsPeerType; // for intraflow event peers, it's the type for itsPeerAddr

    /**
     * New events start out filtered until setIsFiltered changes it.
     */
    private boolean isFiltered = true;

    /**
     * Every decodeNN, decodeUTF and optionalNN call advances this cursor by the bytes it consumed.
     */
    protected int itsPos; // decoder position

    public abstract int computeMsgSize( byte[] buf );

    public boolean getIsFiltered() {
        return this.isFiltered;
    }

    public void setIsFiltered( boolean isFiltered ) {
        this.isFiltered = isFiltered;
    }

    // Calculates the unsigned byte value
    static int byteOf( byte byt ) {
        // Maps a signed byte to 0..255, e.g. -1 becomes 255 and -128 becomes 128, so later shifts
        // do not sign-extend into higher bits.
        return byt >= 0 ? byt : 256 + byt;
    }

    // Decodes a byte value.
    protected byte decode8( byte[] buf ) {
        return buf[itsPos++];
    }

    // Decodes a word value.
    protected short decode16( byte[] buf ) {
        // Java evaluates operands left to right, so the first byte read is the high byte: 0x12
        // 0x34 gives 0x1234, and 0xFF 0xFF casts back to -1.
        return (short) ((short) (byteOf( buf[itsPos++] ) << 8) | (short) byteOf( buf[itsPos++] ));
    }

    // Decodes an double word value.
    protected int decode32( byte[] buf ) {
        // Reads at itsPos first and advances by 4 only after the read succeeds.
        int returnVal = decode32( buf, itsPos );
        itsPos += 4;
        return returnVal;
    }

    // Decodes a double word value at specified position in the buffer.
    static int decode32( byte[] buf, int pos ) {
        // Only the top byte is left signed, because its sign lands in bit 31 anyway; e.g. FF 00 00
        // 01 gives -16777215. The lower bytes go through byteOf so their sign bits cannot
        // overwrite the higher ones.
        return ((buf[pos] << 24) | (byteOf( buf[pos + 1] ) << 16) | (byteOf( buf[pos + 2] ) << 8) | (byteOf( buf[pos + 3] )));
    }

    // Decodes a quad word value.
    protected long decode64( byte[] buf ) {
        // Reads at itsPos first and advances by 8 only after the read succeeds.
        long returnVal = decode64( buf, itsPos );
        itsPos += 8;
        return returnVal;
    }

    // Decodes a quad word value at specified position in the buffer.
    static long decode64( byte[] buf, int pos ) {
        // Shifting the sign-extended top byte left by 56 pushes its extension bits out of the
        // long, so only the lower seven bytes need byteOf.
        long retVal = (((long) buf[pos] << 56) | ((long) byteOf( buf[pos + 1] ) << 48) | ((long) byteOf( buf[pos + 2] ) << 40) | ((long) byteOf( buf[pos + 3] ) << 32)
                | ((long) byteOf( buf[pos + 4] ) << 24) | ((long) byteOf( buf[pos + 5] ) << 16) | ((long) byteOf( buf[pos + 6] ) << 8) | (byteOf( buf[pos + 7] )));

        return retVal;
    }

    // Decodes a string of len characters (UTF8 format).
    protected String decodeUTF( byte[] buf, int len, char[] tempBuf ) {
        // len counts characters, not bytes: each character takes one to three bytes, so itsPos
        // moves between len and 3*len. C3 A9 decodes to 0xE9, and E2 82 AC decodes to 0x20AC.
        for (int i = 0; i < len; i++) {
            int num = byteOf( buf[itsPos++] );
            if (num >= 128) { // from here it's multibyte
                // Any other lead byte of 128 or more is read as a three-byte header.
                if ((num & 0xE0) == 0xC0) { // header is 110xxxxx
                    num = ((num & 0x1F) << 6) | ((byteOf( buf[itsPos++] )) & 0x3F); // subseq. bytes are 10yyyyyy
                } else {
                    // three byte sequence yielding a 16-bit value
                    num = ((num & 0x0F) << 12) | (((byteOf( buf[itsPos++] )) & 0x3F) << 6) | ((byteOf( buf[itsPos++] )) & 0x3F);
                }
            }
            // tempBuf must hold at least len chars.
            tempBuf[i] = (char) num;
        }
        // The String constructor copies the chars, so the shared itsDecodeBuf can be reused on the
        // next call.
        return new String( tempBuf, 0, len );
    }

    // Decodes a string from the buffer. This has been optimized to use one buffer.
    protected String decodeString( byte[] buf ) {
        String retVal = null;
        // The 32-bit prefix is the character count. A count of zero yields "" and never null; null
        // comes only from optionalString when the bit is absent.
        int len = decode32( buf );
        if (len == 0) {
            retVal = "";
        } else {
            // decoding mechanism
            if (len > itsDecodeBuf.length) {
                retVal = decodeUTF( buf, len, new char[len] );
            } else {
                retVal = decodeUTF( buf, len, itsDecodeBuf );
            }
        }

        return retVal;
    }

    //
    // Checks whether the specified bit is set.
    //
    public static boolean isBitSet( long mask, long bit ) {
        // True only when every bit of `bit` is set in mask, so a multi-bit value needs all of its
        // bits. A bit of 0 is always true, so optionalNN with 0 always decodes.
        return (mask & bit) == bit;
    }

    // Decodes an optional 8 bit value.
    protected byte optional8( byte[] buf, long mask ) {
        // The optional readers consume bytes only when the bit is set in itsMask, so itsMask must
        // be decoded before any optional field. An absent field returns 0 or null and leaves
        // itsPos where it was.
        byte retVal = 0;
        if (isBitSet( itsMask, mask )) {
            retVal = decode8( buf );
        }
        return retVal;
    }

    // Decodes an optional word value.
    protected short optional16( byte[] buf, long mask ) {
        short retVal = 0;
        if (isBitSet( itsMask, mask )) {
            retVal = decode16( buf );
        }
        return retVal;
    }

    // Decodes an optional double word value.
    protected int optional32( byte[] buf, long mask ) {
        int retVal = 0;
        if (isBitSet( itsMask, mask )) {
            retVal = decode32( buf );
        }
        return retVal;
    }

    // Decodes an optional quad word value.
    protected long optional64( byte[] buf, long mask ) {
        long retVal = 0;
        if (isBitSet( itsMask, mask )) {
            retVal = decode64( buf );
        }
        return retVal;
    }

    // Decodes an optional string value.
    protected String optionalString( byte[] buf, long mask ) {
        String retVal = null;
        if (isBitSet( itsMask, mask )) {
            retVal = decodeString( buf );
        }
        return retVal;
    }

    /**
     * Logs an INTERNAL_ERROR with a hex dump of msgLen bytes starting at msgOffset, followed by
     * recent's own text; recent must not be null. The exception is attached only when one is
     * given.
     */
    protected static void dumpInvalidEvent( String message, BaseEvent recent, byte[] itsBuffer, int msgOffset, int msgLen, Throwable ex ) {
        StringBuilder buf = new StringBuilder();
        HexadecimalOutput work = new HexadecimalOutput();
        work.write( itsBuffer, msgOffset, msgLen );
        buf.append( message );
        buf.append( "\nDump of the agent event:\n" );
        buf.append( work.toString() );
        buf.append( "\n\n" );

        recent.toString( buf );

        // create a new string because we are sending it to Log.log for logging
        String val = buf.toString();

        if (ex == null) {
            Log.log( ApplicationMessages.INTERNAL_ERROR, new Object[] { val } );
        } else {
            // logs the exception together with the message
            Log.log( ApplicationMessages.INTERNAL_ERROR, new Object[] { val }, ex );
        }
    }

    public static IDObjectTarget computeIDObject( Map<Object,Object> sharedMap, boolean itsLocalIsEndpoint, boolean itsUsesRealName,
            String itsLocalEndpoint, String itsSvcID, String itsOpID, String itsSecID, String selfAddr, Integer projectID ) {
        // find the nodeRealName used for this (ID object)
        String nodeRealName = getNodeRealName( sharedMap, itsLocalIsEndpoint, itsUsesRealName, itsLocalEndpoint, selfAddr );

        IDObjectTarget createFilter = new IDObjectTarget( nodeRealName, itsSvcID, itsOpID, itsSecID, projectID );

        return createFilter;
    }

    private static String getNodeRealName( Map<Object,Object> sharedMap, boolean itsLocalIsEndpoint, boolean itsUsesRealName, String itsLocalEndpoint,
            String selfAddr ) {
        // A local node is looked up by its own endpoint, honouring itsUsesRealName. A remote node
        // is always looked up by selfAddr with the real-name flag off. A local node with no
        // endpoint yields a null name, and that null goes into the IDObjectTarget.
        if (itsLocalIsEndpoint) {// means this is a local node, check the realname
            // here.
            if (itsLocalEndpoint != null) {
                return LGNodeStub.fetchRealNameByEndpoint( sharedMap, itsLocalEndpoint, itsUsesRealName );
            } else {
                // no local endpoint to look up
                return null;
            }
        } else {// means remote node.. this -> selfAddr
            return LGNodeStub.fetchRealNameByEndpoint( sharedMap, selfAddr, false );
        }
    }

    /**
     * A single shared block of 80 spaces; it is filled once and only read afterwards.
     */
    private static final char[] SPACE_PADDING = new char[80];

    static {
        int length = SPACE_PADDING.length;
        for (int i = 0; i < length; ++i)
            SPACE_PADDING[i] = ' ';
    }

    /**
     * Spaces go after the value until it is minlen long, e.g. "abc" with 5 gives "abc  ". A value
     * already at or over minlen is never cut. Gaps wider than 80 are filled in chunks: a gap of
     * 190 is added as 80+80+30.
     */
    protected static void _lpad( StringBuilder out, String val, int minlen ) {
        // append the value
        if (val == null) {
            val = "null";
        }
        out.append( val );

        // append spaces up to minlen
        int gap = minlen - val.length();
        if (gap <= 0) {
            return;
        }

        while (gap > 0) {
            int cnt = Math.min( gap, SPACE_PADDING.length );
            out.append( SPACE_PADDING, 0, cnt );
            gap -= cnt;
        }

        return;
    }

    protected static String _getTimeString( long timestamp ) {
        // MessageFormat renders a bare Date with the default locale's short date and time style,
        // so the text differs between locales.
        return MessageFormat.format( "{0}", new Date( timestamp ) );
    }

    public abstract void print(java.io.PrintStream to);

    public abstract void toString(StringBuilder out);

    protected void dump( StringBuilder out, String val, String name ) {
        dump( out, val, name, false );
    }

    /**
     * Unless SHOW_DEFAULT_VALUES is on, a null value is always skipped, and an empty value is
     * skipped unless includeEmpty is set. When shown, null prints as "null".
     */
    protected void dump( StringBuilder out, String val, String name, boolean includeEmpty ) {

        // dump all except empty fields unless dumping all
        if (!SHOW_DEFAULT_VALUES.isTrue() && ((val == null) || (!includeEmpty && (val.length() == 0))))
            return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            out.append( val );
        }
    }

    protected void dump( StringBuilder out, long val, String name ) {

        // Zero counts as a default value and is omitted unless SHOW_DEFAULT_VALUES is on; the same
        // rule applies to the other numeric and boolean overloads.
        if (!SHOW_DEFAULT_VALUES.isTrue() && (val == 0))
            return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            out.append( Long.toString( val ) );
        }
    }

    protected void dumpHex( StringBuilder out, long val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (val == 0))
            return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = 0x" );
            out.append( Long.toHexString( val ) );
        }
    }

    protected void dump( StringBuilder out, int val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (val == 0))
            return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            out.append( Integer.toString( val ) );
        }
    }

    protected void dump( StringBuilder out, short val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (val == 0))
            return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            out.append( Short.toString( val ) );
        }
    }

    protected void dump( StringBuilder out, boolean val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && !val)
            return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            out.append( val );
        }
    }

    protected void dump( StringBuilder out, String[] val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (BaseUtil.length( val ) == 0))
                return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            // Reached with null only when SHOW_DEFAULT_VALUES is on. Each element is printed on
            // its own tab-indented line with its index.
            if (val == null) {
                out.append( "null" );
            } else {
                for (int i = 0; i < val.length; i++) {
                    out.append( "\n\t[" );
                    out.append( Integer.toString( i ) );
                    out.append( "] = " );
                    out.append( val[i] );
                }
            }
        }
    }

    protected void dump( StringBuilder out, Map<?,?> val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (BaseUtil.size( val ) == 0))
                return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            if (val == null) {
                out.append( "null" );
            } else {
                boolean showSemi = false;
                // A ';' is placed before every entry except the first. Entries appear in the map's
                // own iteration order.
                for (Map.Entry<?,?> entry : val.entrySet()) {
                    if (showSemi)
                        out.append( ';' );
                    showSemi = true;

                    out.append( "\n\t(" );
                    out.append( entry.getKey() );
                    out.append( ',' );
                    out.append( entry.getValue() );
                    out.append( ')' );
                }
            }
        }
    }

    protected <T> void dump( StringBuilder out, List<T> val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (BaseUtil.size( val ) == 0))
                return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            if (val == null) {
                out.append( "null" );
            } else {
                boolean showSemi = false;
                for (Object elem : val) {
                    if (showSemi)
                        out.append( ';' );
                    showSemi = true;

                    out.append( "\n\t" );
                    out.append( elem );
                }
            }
        }
    }

    protected void dump( StringBuilder out, byte[] val, String name ) {

        if (!SHOW_DEFAULT_VALUES.isTrue() && (BaseUtil.length( val ) == 0))
                return;

        // separate the names and values with a newline
        out.append( '\n' );
        {
            out.append( name );
            out.append( " = " );
            if (val == null) {
                out.append( "null" );
            } else {
                out.append( val.length ).append( " bytes" );

                // A limit of 0 prints only the byte count, a negative limit dumps everything, and
                // a positive limit truncates. For example, 5000 bytes with a limit of 1024 prints
                // "5000 bytes (maximum of 1024 will be displayed)" followed by 1024 bytes of hex.
                final int maxDumpSize = MAX_PAYLOAD_DUMP_SIZE._getValue();
                if (maxDumpSize == 0) {
                    // do nothing
                } else {
                    int len = val.length;
                    if ((maxDumpSize > 0) && (len > maxDumpSize)) {
                        out.append( " (maximum of " ).append( maxDumpSize );
                        out.append( " will be displayed)" );
                        len = maxDumpSize;
                    }
                    out.append( '\n' ); // newline only if we will dump

                    HexadecimalOutput work = new HexadecimalOutput();
                    work.write( val, 0, len );
                    out.append( work.toString() );
                }
            }
        }
    }

    //
    // ----------------------------------------------------------------------
    // * IBaseEventSource implementation.
    // ----------------------------------------------------------------------
    //

    //
    // The event may contain external resources that need binding to the process just prior to forwarding the event
    // for analysis.
    //
    public void ensureLoaded() {
        // nothing to do at the base level
    }

    //
    // Fetches the flow ID associated with the event
    //
    public String getFlowID() {
        return itsTID;
    }

    //
    // Sets the flow ID associated with the event
    //
    public void setFlowID( String value ) {
        itsTID = value;
    }

    //
    // Fetches the interaction ID associated with the event
    //
    public String getInteractionID() {
        return itsInteraction;
    }

    //
    // Sets the interaction ID associated with the event
    //
    public void setInteractionID( String value ) {
        itsInteraction = value;
    }

    //
    // Fetches the timestamp associated with the event
    //
    public long getTime() {
        return itsTimeStamp;
    }

    //
    // Sets the timestamp associated with the event
    //
    public void setTime( long value ) {
        itsTimeStamp = value;
    }

    //
    // Fetches the reporter associated with the event
    //
    public String getSelfAddr() {
        return itsSelfAddr;
    }

    //
    // Sets the reporter associated with the event
    //
    public void setSelfAddr( String value ) {
        itsSelfAddr = value;
    }

    //
    // Fetches the chain ID associated with the event
    //
    public String getChainID() {
        return itsChain;
    }

    //
    // Sets the chain ID associated with the event
    //
    public void setChainID( String value ) {
        itsChain = value;
    }

    //
    // Platform identifier
    //
    public String getNativeID() {
        return itsNativeID;
    }

    public void setNativeID( String value ) {
        itsNativeID = value;
    }

    //    
    // service interface ID
    //
    public String getServiceID() {
        return itsServiceID;
    }

    public void setServiceID( String value ) {
        itsServiceID = value;
    }

    //    
    // group ID
    //
    public String getGroupID() {
        return itsGroupID;
    }

    public void setGroupID( String value ) {
        itsGroupID = value;
    }

    //    
    // operation function ID
    //
    public String getOpID() {
        return itsOpID;
    }

    public void setOpID( String value ) {
        itsOpID = value;
    }

    //    
    // security action ID
    //
    public String getSecurityID() {
        return itsSecurityID;
    }

    public void setSecurityID( String value ) {
        itsSecurityID = value;
    }

    //    
    // URL name
    //
    public String getUrl() {
        return itsUrl;
    }

    public void setUrl( final String value ) {
        this.itsUrl = value;
    }

    //    
    // Group name
    //
    public String getGroupName() {
        return itsGroupName;
    }

    public void setGroupName( String value ) {
        itsGroupName = value;
    }

    //    
    // operation name
    //
    public String getOpName() {
        return itsOpName;
    }

    public void setOpName( String value ) {
        itsOpName = value;
    }

    //    
    // service name
    //
    public String getServiceName() {
        return itsServiceName;
    }

    public void setServiceName( String value ) {
        itsServiceName = value;
    }

    //    
    // filter ID
    //
    public String getProviderFilterID() {
        return itsProviderFilterID;
    }

    public void setProviderFilterID( String value ) {
        itsProviderFilterID = value;
    }

    //    
    // platform
    //
    public short getPlatformType() {
        return itsPlatformType;
    }

    public void setPlatformType( short value ) {
        itsPlatformType = value;
    }

    //    
    // Group type
    //
    public short getGroupType() {
        return itsGroupType;
    }

    public void setGroupType( short value ) {
        itsGroupType = value;
    }

    //    
    // operation type
    //
    public short getOpType() {
        return itsOpType;
    }

    public void setOpType( short value ) {
        itsOpType = value;
    }

    //    
    // service type
    //
    public short getServiceType() {
        return itsSvcType;
    }

    public void setServiceType( short value ) {
        itsSvcType = value;
    }

    //    
    // subnode information
    //
    public String getSubnode() {
        return itsSubnode;
    }

    public void setSubnode( String value ) {
        itsSubnode = value;
    }

    //    
    // peer info
    //
    public String getPeerAddr() {
        return itsPeerAddr;
    }

    public void setPeerAddr( String value ) {
        itsPeerAddr = value;
    }

    //    
    // peer info
    //
    public short getPeerType() {
        return itsPeerType;
    }

    public void setPeerType( short value ) {
        itsPeerType = value;
    }

    //
    // Add debug information to the event
    //
    public void addDebugInfo( String msg, boolean log, boolean fieldChoice ) {
        // currently do nothing.
        return;
    }

    //
    // @return age of event in milliseconds
    //
    public long getAge() {
        // The base event reports an age of 0; subclasses may report the real age.
        return 0L;
    }

    //
    // Fetches the uplink data associated with the event.
    //
    public Serializable getUplinkData() {
        // The base event carries no uplink data, and setUplinkData ignores what it is given.
        return null;
    }

    //
    // Modifies the uplink data associated with the event.
    //
    public void setUplinkData( Serializable data ) {
        return;
    }

    public boolean isFinishedWithEventQueue() {
        return false;
    }

    public void dumpInteraction( StringBuffer sb ) {
    }
}
