/*
 * Tests that SqlPlugin, started on a folder, loads every .sql file beneath it into the shared
 * SqlStore under its base name, compacted to one line. Each start builds a new plugin, so later
 * starts in one test reload the same store; the tests cover missing-folder, duplicate-name and
 * unknown-name failures and check that a reload forgets deleted files.
 */
package net.seltazo.sqlit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.seltazo.sqlit.exceptions.NamedSqlDuplicationException;
import net.seltazo.sqlit.exceptions.NamedSqlNotFoundException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SqlPluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates any missing parent folders so nested paths like orders/2026 work, and returns the
	 * file so a test can delete it later.
	 */
	private File write(String path, String text) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private void start(String path) {
		new SqlPlugin(path).start();
	}

	@Test
	public void loadsEverySqlFileUnderTheFolder() throws IOException {
		// Comment-only and blank lines should be dropped and trailing comments cut, so SELECT *,
		// FROM users and WHERE name = ? each gain one space.
		write("users/users.sql", "SELECT *\n  -- all users\nFROM users -- the table\n\nWHERE name = ?\n");
		write("orders/2026/orders.sql", "SELECT id FROM orders\n");
		write("users/readme.txt", "not sql\n");
		start(folder.getRoot().getPath());
		assertEquals("SELECT * FROM users WHERE name = ? ", SqlStore.me().getSql("users"));
		assertEquals("SELECT id FROM orders ", SqlStore.me().getSql("orders"));
	}

	@Test
	public void errorPaths() throws IOException {
		try {
			start(new File(folder.getRoot(), "missing").getPath());
			fail("missing folder");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().endsWith("not found"));
		}
		write("a/x.sql", "SELECT 1\n");
		// The same base name x in two folders must fail the whole start.
		write("b/x.sql", "SELECT 2\n");
		try {
			start(folder.getRoot().getPath());
			fail("duplicate name");
		} catch (NamedSqlDuplicationException e) {
		}
		new File(folder.getRoot(), "b/x.sql").delete();
		start(folder.getRoot().getPath());
		try {
			SqlStore.me().getSql("y");
			fail("unknown name");
		} catch (NamedSqlNotFoundException e) {
		}
	}

	@Test
	public void reloadDropsDeletedFiles() throws IOException {
		File gone = write("gone.sql", "SELECT 1\n");
		write("kept.sql", "SELECT 2\n");
		start(folder.getRoot().getPath());
		// The second start must replace the earlier load, not add to it.
		gone.delete();
		start(folder.getRoot().getPath());
		assertEquals("SELECT 2 ", SqlStore.me().getSql("kept"));
		try {
			SqlStore.me().getSql("gone");
			fail("deleted file still served");
		} catch (NamedSqlNotFoundException e) {
		}
	}
}
