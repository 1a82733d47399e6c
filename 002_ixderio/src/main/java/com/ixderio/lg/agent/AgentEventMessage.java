package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.util.RefCounted;
import com.ixderio.util.RefCountedParts;

import java.util.Iterator;

/**
 * Message whose parts are held by reference count. The constructor does not acquire the
 * collections it is given; terminate() releases one reference on each.
 */
public class AgentEventMessage extends RefCounted {
	public AgentEventMessage(RefCountedParts theParts, IMessagePartCollection theNonRootParts) {
		itsParts = theParts;
		itsNonRootParts = theNonRootParts;
		// The root part is fixed at construction as the first part the iterator yields. Later
		// changes to the collection do not change it.
		itsFirstPart = computeFirstPart(theParts);
	}

	public int computeMemorySize() throws APIException {
		return itsParts.computeMemorySize();
	}
	
	public int getTotalSize() throws APIException {
		// A message built without parts reports a total size of 0.
		if (itsParts == null) {
			return 0;
		}
		return itsParts.getTotalSize();
	}
	
	public RefCountedParts getParts() {
		return itsParts;
	}
	
	public String getRootPartContentType() {
		// Failures are logged and turned into null, so callers cannot tell a failed read from an
		// absent content type.
		try {
			// Return the content type from the first part, only if present.
			// If there is no first part, assume that there is no content.
			// If there is no content type, return null.
			return (itsFirstPart == null) ? null : itsFirstPart.getContentType();
		} catch (Exception ex) {
			Log.log(ApplicationMessages.EXCEPTION, ex);
			return null;
		}
	}
	
	public byte[] getRootPartAsBytes() {
		try {
			// Return the contents of the first part, if present.
			// If there is no first part, or the first part cannot be
			// retrieved as bytes, then substitute null instead.
			// Note that this method will therefore not return the entire message.
			return (itsFirstPart == null) ? null : itsFirstPart.getContentAsBytes();
		} catch (Exception ex) {
			Log.log(ApplicationMessages.EXCEPTION, ex);
			return null;
		}
	}
	
	public IMessagePartCollection getNonRootParts() {
		return itsNonRootParts;
	}
	
	@Override
	public void terminate() {
		if (itsNonRootParts != null) {
			itsNonRootParts.release();
		}
		if (itsParts != null) {
			itsParts.release();
		}
		super.terminate();
	}
	
	/**
	 * Returns null for a null collection, a null iterator, or no parts.
	 */
	private IMsgFieldEvaluator.IPart computeFirstPart(IMsgFieldEvaluator.IParts theParts) {
		if (theParts == null) {
			return null;
		}
		Iterator anIterator = theParts.iterator();
		if (anIterator == null) {
			return null;
		}
		if (!anIterator.hasNext()) {
			return null;
		}
		return (IMsgFieldEvaluator.IPart) anIterator.next();
	}
	
	private final RefCountedParts itsParts;
	private final IMsgFieldEvaluator.IPart itsFirstPart;
	private final IMessagePartCollection itsNonRootParts;
}
