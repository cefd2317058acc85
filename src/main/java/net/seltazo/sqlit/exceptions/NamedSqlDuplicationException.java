/*
 * Unchecked error thrown when two .sql files share a file name.
 */
package net.seltazo.sqlit.exceptions;

public class NamedSqlDuplicationException extends RuntimeException {
	public NamedSqlDuplicationException() {
	}
	
	public NamedSqlDuplicationException(String msg) {
		super(msg);
	}
}
