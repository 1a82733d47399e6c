/*
 * Holds one acknowledged span of message numbers as a lower and an upper bound. Instances are
 * either built empty and filled through the setters, or read from a DOM element by fromElement.
 */
package com.ixderio.wsrm;

import com.ixderio.util.DomUtilInternal;

import org.w3c.dom.Element;

@SuppressWarnings("deprecation")
public class AckRange
{  
    private long itsUpper;
    private long itsLower;

    public long getLower() {
        return itsLower;
    }
    public void setLower (long inLower) {
        itsLower = inLower;
    }

    
    public long getUpper() {
        return itsUpper;
    }
    public void setUpper (long inUpper) {
        itsUpper = inUpper;
    }


    /**
     * The bounds come from the Upper and Lower attributes, parsed as decimal longs. A non-numeric
     * value makes Long.parseLong throw, so no range is returned.
     */
    public static AckRange fromElement(Element inElement) throws Exception {
        // Bounds are carried as attributes
        AckRange ackRange = new AckRange();
        ackRange.itsUpper = Long.parseLong(DomUtilInternal.getAttribute(inElement, "Upper")); 
        ackRange.itsLower = Long.parseLong(DomUtilInternal.getAttribute(inElement, "Lower"));         
        return ackRange;
    }
    
}
