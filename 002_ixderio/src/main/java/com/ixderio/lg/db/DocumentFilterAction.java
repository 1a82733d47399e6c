/*
 * Defines the four document filter actions as shared instances of the project's Enum base, each
 * keyed by a string constant, with lookups by value or text and a display text per action.
 * DocumentFilter tests actions by reference, so code should use these constants or the lookups
 * rather than new instances.
 */
package com.ixderio.lg.db;

import com.ixderio.catalog.Message;
import com.ixderio.catalog.TextMessages;

//PRAGMA					START
//########################################################################################
public class	DocumentFilterAction
	extends com.ixderio.Enum
//########################################################################################
	{
//	PUBLIC:

	public static final String	_AS_IS = "AS_IS";
	public static final String	_IGNORE = "IGNORE";
	public static final String	_COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION = "COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION";
	public static final String	_COMBINE_BY_SUBDIR = "COMBINE_BY_SUBDIR";
	
//	PUBLIC:
	public static final DocumentFilterAction	AS_IS = new DocumentFilterAction( _AS_IS );
	public static final DocumentFilterAction	IGNORE = new DocumentFilterAction( _IGNORE );
	public static final DocumentFilterAction	COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION = new DocumentFilterAction( _COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION );
	public static final DocumentFilterAction	COMBINE_BY_SUBDIR = new DocumentFilterAction( _COMBINE_BY_SUBDIR );
	
//	PROTECTED:
	protected DocumentFilterAction( final String value )
		//====================================================
		{
		super( value );
		}


//	PUBLIC:
	public static DocumentFilterAction	fromValue( final String aValue )
		//===================================================================
		{
		// Resolves through the base-class lookup and casts the result to this type.
		return(	(DocumentFilterAction)com.ixderio.Enum.fromValue( DocumentFilterAction.class, aValue ) );
		}

//	PUBLIC:
	public static DocumentFilterAction	fromString( final String text )
		//===========================================================
		{
		return(	(DocumentFilterAction)com.ixderio.Enum.fromString( DocumentFilterAction.class, text ) );
		}
		
//	PUBLIC:
	public String	expr()
		//==========
		{
		// Starts from the unknown-action message, so an instance other than the four constants,
		// which the protected constructor allows, still gets a text.
		Message	msg = TextMessages.UNKNOWN_DOCUMENT_FILTER_ACTION;

		if	(this == AS_IS)
			{ msg = TextMessages.DFA_AS_IS; }
		else if	(this == IGNORE)
			{ msg = TextMessages.DFA_IGNORE; }
		else if	(this == COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION)
			{ msg = TextMessages.DFA_COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION; }
		else if	(this == COMBINE_BY_SUBDIR)
			{ msg = TextMessages.DFA_COMBINE_BY_SUBDIR; }
		
		return( msg.text() );
		}
	}
