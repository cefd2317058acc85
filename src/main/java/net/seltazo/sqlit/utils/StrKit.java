package net.seltazo.sqlit.utils;

import java.util.regex.Pattern;

public class StrKit {

	/**
	 * Matches "" and whitespace-only strings such as " \t".
	 */
	private static final Pattern BLANK = Pattern.compile("^\\s*$");
	
	public static boolean isBlank(final String input) {
		return input == null || BLANK.matcher(input).matches();
	}
	
	public static boolean isNotBlank(final String input) {
		return !isBlank(input);
	}
	
	/**
	 * Removes leading and trailing blank characters, returns empty string if null is found 
	 */
	public static String trimNull(final String input) {
		// trim strips all characters up to U+0020, control characters included.
		return input == null ? "" : input.trim();
	}
}
