package com.ixderio.locale;

import com.ibm.icu.util.ULocale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class to detect the current supported locales.
 */

class SupportedLocales
{
	// Subset of supported locales
	private final static List itsSupportedRootLocales = Arrays.asList(new String[] { "de", "en", "it", "fr", "es", "pl",
			"nl", "el", "sv", "cs", "hu", "pt", "ru", "sk", "ca", "fi", "zh", "ja", "ko" });
	// Available locales whose language is one of the supported root locales
	private final static ULocale[] itsSupportedULocales = loadSupportedLocales();

	/**
	 * Keeps every available locale whose language is in the root list, including country and
	 * script variants.
	 */
	private static ULocale[] loadSupportedLocales()
	{
		ULocale[] locales = ULocale.getAvailableLocales();
		// Initial capacity guesses about four variants per root language; the list grows if more
		// are found.
		List lst = new ArrayList( itsSupportedRootLocales.size() * 4 );
		for( int i = 0; i < locales.length; i++ ) {
			ULocale uloc = locales[i];
			if( itsSupportedRootLocales.contains( uloc.getLanguage()) )
				lst.add( uloc );
		}
		return (ULocale[]) lst.toArray( new ULocale[lst.size()] );
	}

	static ULocale[] getSupportedLocales()
	{
		return itsSupportedULocales;
	}
}
