package com.ixderio.config;

import java.io.Serializable;

/**
 * A span of time, from a start to an end in milliseconds.
 */
public class TimeInterval implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long itsStart;
	private final long itsEnd;

	public TimeInterval(long pStart, long pEnd) {
		itsStart = pStart;
		itsEnd = pEnd;
	}

	public long getStart() {
		return itsStart;
	}

	public long getEnd() {
		return itsEnd;
	}

	public long getDuration() {
		// Negative when the end is before the start.
		return itsEnd - itsStart;
	}

	/** True if pTime lies in the interval (the start included, the end excluded). */
	public boolean contains(long pTime) {
		// Half-open: [10, 20) contains 10 but not 20. An interval with start equal to end contains
		// nothing.
		return pTime >= itsStart && pTime < itsEnd;
	}

	/** True if the two intervals share some time. */
	public boolean overlaps(TimeInterval pOther) {
		// Touching intervals such as [0, 10) and [10, 20) do not overlap. A null interval overlaps
		// nothing.
		return pOther != null && itsStart < pOther.itsEnd && pOther.itsStart < itsEnd;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TimeInterval && ((TimeInterval) o).itsStart == itsStart && ((TimeInterval) o).itsEnd == itsEnd;
	}

	@Override
	public int hashCode() {
		// Each bound is folded as Long.hashCode folds a long.
		return (int) (itsStart ^ (itsStart >>> 32)) * 31 + (int) (itsEnd ^ (itsEnd >>> 32));
	}

	@Override
	public String toString() {
		return "[" + itsStart + ", " + itsEnd + ")";
	}
}
