package com.obnelix.i18n.common;

import java.util.Locale;

import javax.servlet.http.HttpSession;

public class I18
{
	private String country = null;
	private String defaultCountry = "_zh_CN";

	public I18()
	{
		country = this.defaultCountry;
	}

	/**
	 * Takes the suffix from the session attribute "session_i18n". Any exception while reading, or a
	 * session without it, falls back to the default suffix.
	 */
	public I18(HttpSession session)
	{
		try
		{
			if (session == null)
				country = this.defaultCountry;
			country = (String) session.getAttribute("session_i18n");
			if (country == null)
				country = this.defaultCountry;
		}
		catch (Exception ex)
		{
			country = this.defaultCountry;
		}
	}

	/**
	 * Builds a suffix such as "_zh_CN", the form I18n uses as map keys.
	 */
	public I18(Locale locale)
	{
		if (locale == null)
			country = this.defaultCountry;
		else
			country = "_" + locale.getLanguage() + "_" + locale.getCountry();
	}

	public I18(String country)
	{
		if (country == null)
			this.country = defaultCountry;
		else
			this.country = country;
	}

	/**
	 * A null key yields the text "null" instead of a lookup.
	 */
	public String g(String key, String[] param)
	{
		if (key == null)
			return "null";
		return I18n.getText(key, this.country, param);
	}

	public String g(String key)
	{
		return g(key, null);
	}

}
