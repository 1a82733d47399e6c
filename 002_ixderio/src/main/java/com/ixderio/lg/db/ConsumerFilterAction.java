/*
 * Lists the four consumer-address rewrites a consumer filter can apply and maps each one to
 * display text. ConsumerFilter.buildAction turns each constant into IL code, and lookups by name
 * or by string go through the shared Enum base class.
 */
package com.ixderio.lg.db;

import com.ixderio.catalog.Message;
import com.ixderio.catalog.TextMessages;

public class ConsumerFilterAction extends com.ixderio.Enum {
    public static final String _AS_IS           = "AS_IS";
    public static final String _DNS_STRIP_OFF_FIRST           = "DNS_STRIP_OFF_FIRST";
    public static final String _DNS_STRIP_OFF_ALL_BUT_LAST_TWO           = "DNS_STRIP_OFF_ALL_BUT_LAST_TWO";
    public static final String _DNS_COMBINE_ALL           = "DNS_COMBINE_ALL";

	public static final ConsumerFilterAction AS_IS           = new ConsumerFilterAction (_AS_IS);
	public static final ConsumerFilterAction DNS_STRIP_OFF_FIRST           = new ConsumerFilterAction (_DNS_STRIP_OFF_FIRST);
	public static final ConsumerFilterAction DNS_STRIP_OFF_ALL_BUT_LAST_TWO           = new ConsumerFilterAction (_DNS_STRIP_OFF_ALL_BUT_LAST_TWO);
	public static final ConsumerFilterAction DNS_COMBINE_ALL           = new ConsumerFilterAction (_DNS_COMBINE_ALL);

	/**
	 * Protected, so the only instances are the four constants above or those of subclasses.
	 */
	protected ConsumerFilterAction (String name)
	{
		super(name);
	}

	public static ConsumerFilterAction fromValue (String name)
	{
		return  (ConsumerFilterAction)com.ixderio.Enum.fromValue (ConsumerFilterAction.class, name);
	}

	public static ConsumerFilterAction fromString (String name)
	{
		return  (ConsumerFilterAction)com.ixderio.Enum.fromString (ConsumerFilterAction.class, name);
	}

	/**
	 * Compares by identity against the four constants. Any other instance, such as one from a
	 * subclass, keeps the default and returns the UNKNOWN_CONSUMER_FILTER_ACTION text.
	 */
	public String expr() {
		Message 	msg = TextMessages.UNKNOWN_CONSUMER_FILTER_ACTION;
		if ( this == AS_IS) {
			msg =  TextMessages.CFA_AS_IS;
		}else if ( this == DNS_STRIP_OFF_FIRST ) {
			msg = TextMessages.CFA_DNS_STRIP_OFF_FIRST;
		}else if ( this == DNS_STRIP_OFF_ALL_BUT_LAST_TWO ) {
			msg = TextMessages.CFA_DNS_STRIP_OFF_ALL_BUT_LAST_TWO;
		}else if ( this == DNS_COMBINE_ALL ) {
			msg = TextMessages.CFA_DNS_COMBINE_ALL;
		}
		return msg.text();
	}
}
