package net.seltazo.sqlit.utils;

/**
 * Joins lines of SQL into one line, each appended line followed by one space.
 */
public class SqlKit {
	private final StringBuilder sql = new StringBuilder();

	/**
	 * Adds a line followed by one space
	 */
	public SqlKit append(final String line) {
		sql.append(line).append(' ');
		return this;
	}
	
	/**
	 * Adds a line with nothing after it
	 */
	public SqlKit last(final String line) {
		sql.append(line);
		return this;
	}
	
	/**
	 * Returns all lines added, in order
	 */
	public String build() {
		return sql.toString();
	}
}
