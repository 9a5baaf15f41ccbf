package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * Util class with helper functions in the context of numbers
 * 
 *
 */
public class NumberUtil {
	
	private static final String TAG = "NumberUtil";
	
	/**
	 * returns the integer value of the edittext
	 * 
	 * @param editText The EditText to parse
	 * @return The int value of EditText
	 */
	public static Integer getInteger(EditText editText) throws BusinessException {
		// Null text returns null. Empty or blank text also gives null through the String overload.
		if (editText.getText() != null) {
			return getInteger(editText.getContext(), editText.getText().toString());
		} else {
			return null;
		}
	}

	/**
	 * returns the integer value of the string
	 * 
	 * @param value The string to parse 
	 * @return The int value of the string
	 */
	public static Integer getInteger(Context context, String value) throws BusinessException {
		try {
            // Blank input gives null, but the untrimmed value is parsed, so " 12" throws
            // BusinessException.
            return (value != null && !"".equals(value.trim())) ? Integer.valueOf(value) : null;
		} catch (NumberFormatException e) {
			throw new BusinessException(context.getString(R.string.error_number_format, value));
		}
	}
	
	/**
	 * returns the long value of the edittext
	 * 
	 * @param editText The EditText to parse 
	 * @return The long value of EditText
	 */
	public static Long getLong(EditText editText) throws BusinessException {
		return getLong(editText.getContext(), editText.getText().toString());
	}

	/**
	 * returns the long value of the string
	 * 
	 * @param value The string to parse 
	 * @return The long value of the string
	 */
	public static Long getLong(Context context, String value) throws BusinessException {
		try {
            // Same rule as getInteger: blank gives null, and surrounding spaces cause a
            // BusinessException.
            return (value != null && !"".equals(value.trim())) ? Long.valueOf(value) : null;
		} catch (NumberFormatException e) {
			throw new BusinessException(context.getString(R.string.error_number_format, value));
		}
	}
	
	/**
	 * returns the BigDecimal value of the TextView
	 * 
	 * @param textView The TextView to parse 
	 * @return The BigDecimal value of TextView
	 */
	public static BigDecimal getBigDecimal(TextView textView, String pattern) throws BusinessException {
		try {
			String s = textView.getText().toString();

			if (s == null || "".equals(s.trim())) {
				return null;
			}

			// Every dot becomes a comma, including a dot used as a thousands separator.
			s = s.replace(".", ",");

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			df.setDecimalFormatSymbols(symbols);
			df.applyPattern(pattern);
			// Parsing to BigDecimal instead of double adds no binary rounding.
			df.setParseBigDecimal(true);
			// Parsing stops at the first character that does not fit, so "12abc" yields 12. Text
			// that fails at its first character throws ParseException.
			BigDecimal big = (BigDecimal) df.parseObject(s);
			return big;
		} catch (ParseException e) {
			Log.e(TAG, "error converting string to BigDecimal", e);
			throw new BusinessException(textView.getContext().getString(R.string.error_number_format, textView.getText().toString()));
		} catch (NumberFormatException e) {
			throw new BusinessException(textView.getContext().getString(R.string.error_number_format, textView.getText().toString()));
		}
	}
	
	public static Integer convertNullToZero(Integer i) {
		return i == null ? 0 : i;
	}
	
	public static Long convertNullToZero(Long i) {
		return i == null ? 0l : i;
	}

	public static BigDecimal convertNullToZero(BigDecimal i) {
		return i == null ? BigDecimal.ZERO : i;
	}
	
	public static Integer convertZeroToNull(Integer i) {
		// The literal 0 is boxed to Integer here. The Long overload must compare with 0l, because
		// Long.equals(Integer) is always false.
		return i != null && i.equals(0) ? null : i;
	}
	
	public static Long convertZeroToNull(Long i) {
		return i != null && i.equals(0l) ? null : i;
	}

	public static BigDecimal convertZeroToNull(BigDecimal i) {
		// BigDecimal.equals also compares scale, so 0.00 does not count as zero and is returned
		// unchanged.
		return i != null && i.equals(BigDecimal.ZERO) ? null : i;
	}
}
