package net.seltazo.sqlit.utils;

import java.util.regex.Pattern;

/**
 * Compact SQL statements to one-liner
 */
public class UglySqlKit extends SqlKit {
	// '^\s*--.*' 
	private final Pattern COMMENT_LINE_PATTERN = 
		Pattern.compile("^\\s*--.*");
	// '^((?:[^'"]|'[^']*'|"[^"]*")*?)\s+--.*$'
	private final Pattern TRAILING_COMMENT_PATTERN =
		Pattern.compile("^((?:[^'\"]|'[^']*'|\"[^\"]*\")*?)\\s+--.*$");

	@Override
	public SqlKit append(final String line) {
		String compactedLine = uglify(line);
		// Comment-only and blank lines never reach the base builder.
		if( !isBlankLine(compactedLine) ) {
			super.append(compactedLine);
		}
		return this;
	}
	
	@Override
	public SqlKit last(final String line) {
		String compactedLine = uglify(line);
		if( !isBlankLine(compactedLine) ) {
			super.last(compactedLine);
		}
		return this;
	}
	
	/**
	 * Check if a line is a raw comment line
	 */
	private boolean isComment(final String line) {
		return COMMENT_LINE_PATTERN.matcher(line).matches();
	}
	
	/**
	 * Remove a trailing comment from a line
	 */
	private String removeTrailingComment(final String line) {
		// Strips from the first "--" that has whitespace before it and lies outside quotes.
		// "x = 'a -- b'" and "x--y" are kept unchanged.
		return TRAILING_COMMENT_PATTERN.matcher(line).replaceFirst("$1");
	}
	
	private boolean isBlankLine(final String line) {
		return StrKit.isBlank(line);
	}
	
	/**
	 * Simplify a line, convert it to '' (empty string) if it's a comment line,
	 * remove trailing comment content otherwise.
	 */
	private String uglify(final String line) {
		// The comment test sees the raw line. Otherwise the line is trimmed, then its trailing
		// comment removed.
		return isComment(line) ? "" : removeTrailingComment(StrKit.trimNull(line));
	}
}
