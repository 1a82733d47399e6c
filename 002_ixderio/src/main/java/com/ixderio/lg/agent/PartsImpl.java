/*
 * Reference-counted list of message parts, each handled as a PartImpl through casts. Parts are
 * appended in order. getTotalSize sums their content lengths, and newMessagePartCollection exposes
 * every part except the first, acquiring each one. terminate releases each held part before the
 * base cleanup runs.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.multiparts.MessagePartCollection;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.util.RefCountedParts;

import java.util.ArrayList;
import java.util.Iterator;

public class PartsImpl extends RefCountedParts {
	private final ArrayList<IMsgFieldEvaluator.IPart> itsParts;

	public PartsImpl(int capacity) {
		itsParts = new ArrayList<IMsgFieldEvaluator.IPart>(capacity);
	}

	@Override
	public int getTotalSize() throws APIException {
		int res = 0;
		for (IMsgFieldEvaluator.IPart p : itsParts)
			res += ((PartImpl) p).getContentLength();
		return res;
	}

	public Iterator<IMsgFieldEvaluator.IPart> iterator() {
		return itsParts.iterator();
	}

	public void add(PartImpl p) {
		itsParts.add(p);
	}

	public int size() {
		return itsParts.size();
	}

	public IMsgFieldEvaluator.IPart get(int idx) {
		return itsParts.get(idx);
	}

	public PartImpl getLastPart() {
		// On an empty list, size() - 1 is -1 and get throws IndexOutOfBoundsException.
		return (PartImpl) itsParts.get(itsParts.size() - 1);
	}

	public MessagePartCollection newMessagePartCollection() {
		MessagePartCollection result = new MessagePartCollection();
		// With three parts the loop copies indices 1 and 2; with zero or one part the collection
		// is empty.
		int size = itsParts.size();
		// the first part is skipped
		for (int i = 1; i < size; i++) {
			IMessagePart part = (IMessagePart) itsParts.get(i);
			// Acquiring gives the collection its own reference, separate from the one this list
			// drops in terminate.
			part.acquire();
			result.add(part);
		}
		return result;
	}

	@Override
	protected void terminate() {
		for (IMsgFieldEvaluator.IPart p : itsParts)
			((PartImpl) p).release();
		super.terminate();
	}

	@Override
	public String toString() {
		return "Agent$PartsImpl(ref=" + getRefCount() + ", parts=" + itsParts
				+ ")";
	}
}
