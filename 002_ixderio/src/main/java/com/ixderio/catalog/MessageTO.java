package com.ixderio.catalog;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * A catalog message with its parameters, carried to a remote caller: the identifier and the
 * formatted text travel, so the receiver needs no catalog.
 */
public class MessageTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A TypedVector whose elements are MessageTO.
	 */
	public static class VectorOf extends TypedVector<MessageTO> {
		public VectorOf() {
			super();
		}

		public VectorOf(Collection<? extends MessageTO> c) {
			super(c);
		}

		public MessageTO typedGet(int index) {
			return get(index);
		}
	}

	protected String itsId;
	protected String itsText;

	/**
	 * Leaves id and text null until they are set. Until then, toString prints "[null] null".
	 */
	public MessageTO() {
	}

	/**
	 * The text is formatted once, here. A null or empty pParams keeps the raw pattern, and later
	 * changes to the arguments do not reach the stored text.
	 */
	public MessageTO(Message pMessage, Object[] pParams) {
		itsId = pMessage.getIdString();
		itsText = pMessage.formatText(pParams);
	}

	public String getId() {
		return itsId;
	}

	public void setId(String pId) {
		itsId = pId;
	}

	public String getText() {
		return itsText;
	}

	public void setText(String pText) {
		itsText = pText;
	}

	@Override
	public String toString() {
		return "[" + itsId + "] " + itsText;
	}
}
