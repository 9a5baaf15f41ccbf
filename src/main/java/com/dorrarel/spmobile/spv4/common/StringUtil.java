/*
 * Static helpers for converting between null and empty strings, reading EditText content, finding
 * digit positions and joining regex matches.
 */
package com.dorrarel.spmobile.spv4.common;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static String convertEmptyToNull(String s) {
		// Only the exact empty string becomes null; whitespace such as " " is returned unchanged.
		return (s != null && "".equals(s)) ? null : s;
	}
	
	public static String convertNullToZero(String s) {
		return (s == null) ? "0" : s;
	}
	
	public static String convertNullToEmpty(String s) {
		return (s == null) ? "" : s;
	}
	
	public static String getString(EditText editText)
	{
		// Returns null for a null Editable or empty text, and otherwise the text as typed,
		// untrimmed.
		return ((editText.getText() != null) && (StringUtil.convertEmptyToNull(editText.getText().toString()) != null)) ? editText.getText().toString() : null;
	}
	
	public static int getIndexOfLastDigit(String s)
	{
		int idx = -1;
		if (s != null)
		{			
			// Each character is tried alone with Integer.parseInt, so digits count while letters
			// and signs are skipped. For "ab12c" this gives 3 here and 2 from
			// getIndexOfFirstDigit; -1 means no digit or null input.
			for (int i = s.length() - 1; i >= 0; i--)
			{
		        try {
		            Integer.parseInt(s.substring(i, i + 1));
		            idx = i;
		            break;
		        } catch(NumberFormatException e) {
		        }
		    }
		}
		return idx;
	}
	
	public static int getIndexOfFirstDigit(String s)
	{
		int idx = -1;
		if (s != null)
		{			
			// Same single-character test, scanning forward; break keeps the first hit.
			for (int i = 0; i < s.length(); i++)
			{
		        try {
		            Integer.parseInt(s.substring(i, i + 1));
		            idx = i;
		            break;
		        } catch(NumberFormatException e) {
		        }
		    }
		}
		return idx;
	}
	
	public static String extract(String subject, String regex)
	{
	    Pattern pattern = Pattern.compile(regex);
	    Matcher m = pattern.matcher(subject);
	    String result = "";
	    // All matches are joined in order, e.g. extract("A12-B3", "\\d+") gives "123"; with no
	    // match the result is "".
	    while (m.find())
	    {
	    	result += m.group(0);
	    }
	    return result;
	}
}
