/*
 * Checks that UglySqlKit drops blank and comment-only lines, trims lines, cuts spaced trailing
 * comments outside quotes, keeps x--y, and joins with single spaces.
 */
package net.seltazo.sqlit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UglySqlKitTest {
	@Test
	public void compactsLines() {
		String sql = new UglySqlKit()
			.append("  -- comment only")
			.append(" \t")
			.append("  SELECT a -- note")
			.append("FROM t --all")
			.append("WHERE x = 'a -- b' -- don't")
			.append("AND x--y")
			.last("ORDER BY a")
			.build();
		assertEquals("SELECT a FROM t WHERE x = 'a -- b' AND x--y ORDER BY a", sql);
	}
}
