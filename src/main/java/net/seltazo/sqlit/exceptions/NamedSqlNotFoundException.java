/*
 * Unchecked error thrown when getSql finds no statement for a name.
 */
package net.seltazo.sqlit.exceptions;

public class NamedSqlNotFoundException extends RuntimeException {
	public NamedSqlNotFoundException() {
	}
	
	public NamedSqlNotFoundException(String msg) {
		super(msg);
	}
}
