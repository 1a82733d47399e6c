/*
 * Defines the three named phases of a transition (start, continue and finish) as instances of the
 * project's Enum base, with static lookups that map a string back to the matching constant.
 */
package com.ixderio.soapstation.db;

public class TransitionPhase extends com.ixderio.Enum
{
	public static final long serialVersionUID = 1L;

	protected TransitionPhase(String a_name)
	{
		super(a_name);
	}

	/**
	 * The lookup delegates to the base Enum with this class as the key and declares
	 * IllegalStateException for input that matches no constant.
	 */
	public static  TransitionPhase fromValue(String a_value) throws IllegalStateException
	{
		return (TransitionPhase) fromValue(TransitionPhase.class, a_value);
	}

	public static TransitionPhase fromString(String a_value) throws IllegalStateException
	{
		return (TransitionPhase) fromString(TransitionPhase.class, a_value);
	}

	public static final String _START = "start";
	public static final String _CONTINUE = "continue";
	public static final String _FINISH = "finish";

	public static final TransitionPhase START = new TransitionPhase(_START);
	public static final TransitionPhase CONTINUE = new TransitionPhase(_CONTINUE);
	public static final TransitionPhase FINISH = new TransitionPhase(_FINISH);
}
