/*
 * Holds named SQL statements read from .sql files under one directory tree, keyed by file name, in
 * one shared instance. init clears the map, checks that the path exists and walks the tree
 * breadth-first, reading each .sql file through UglySqlKit into a single line. getSql then looks a
 * statement up by its name without the suffix, so init must run before any lookup succeeds.
 */
package net.seltazo.sqlit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.seltazo.sqlit.exceptions.NamedSqlDuplicationException;
import net.seltazo.sqlit.exceptions.NamedSqlNotFoundException;
import net.seltazo.sqlit.utils.SqlKit;
import net.seltazo.sqlit.utils.UglySqlKit;

import org.apache.log4j.Logger;

public class SqlStore {
	/**
	 * A concurrent map lets getSql read without locking while the synchronized init, the only
	 * writer, fills it.
	 */
	private final ConcurrentMap<String, SqlInfo> sqlMap = new ConcurrentHashMap<String, SqlStore.SqlInfo>();
	
	private static SqlStore me = new SqlStore();
	
	private static final String SQL_SUFFIX = ".sql";
	
	private static final Logger logger = Logger.getLogger(SqlStore.class);
	
	private static class SqlInfo {
		/** sql statements */
		String sql;
		/** disk path */
		String path;
		
		SqlInfo(String sql, String path) {
			this.sql = sql;
			this.path = path;
		}
	}
	
	public static SqlStore me() {
		return me;
	}
	
	private SqlStore() {		
	}
	
	private void clear() {
		sqlMap.clear();
	}
	
	/**
	 * Scan all sql files, refuses to start if duplicate names found. 
	 * Clear all previous in-memory sql
	 * @param sqlStorePath where sql files are stored
	 */
	public synchronized void init(String sqlStorePath) {
		// Clearing first means a repeated init drops statements whose files were removed since the
		// last scan.
		clear();
		
		File file = new File(sqlStorePath);
		if( !file.exists() ) {
			throw new RuntimeException(String.format("sql path(%s) not found", sqlStorePath));
		}
		
		scanSql(sqlStorePath);
	}
	
	private void scanSql(String sqlPath) {
		Queue<File> queue = new LinkedList<File>();
		queue.add(new File(sqlPath));		// start point
		while(!queue.isEmpty()) {
			File file = queue.poll();
			if( file.isDirectory() ) {
				File[] listFiles = file.listFiles();
				// listFiles returns null when a directory cannot be read, and such a directory is
				// skipped.
				if( listFiles != null )
					queue.addAll(Arrays.asList(listFiles));
			} else {
				if( file.getName().endsWith(SQL_SUFFIX) ) {
					try {
						String sql = readSql(file);
						// Keys are bare file names, so a.sql in two different folders collides and
						// aborts the scan; entries stored before the failure stay in the map.
						if( sqlMap.containsKey(file.getName()) ) {
							String prev = sqlMap.get(file.getName()).path;
							throw new NamedSqlDuplicationException(
								String.format("Sql name collision: prev(%s), current(%s)", prev, file.getPath()));
						}
						
						sqlMap.put(file.getName(), new SqlInfo(sql, file.getPath()));
						
						logger.debug(String.format("[%s]=%s", file.getName(), sql));
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
	
	public String getSql(final String name) {
		// The suffix is added here, so getSql("findUser") returns the entry stored for
		// findUser.sql.
		SqlInfo sqlInfo = sqlMap.get(name + SQL_SUFFIX);
		if( sqlInfo == null )
			throw new NamedSqlNotFoundException(String.format("No sql named '%s' found", name));
		return sqlInfo.sql;
	}
	
	/**
	 * Read the whole sql body to one-liner from disk
	 */
	private String readSql(File file) throws IOException {
		Reader sqlReader = null;
		try {
			 sqlReader = new FileReader(file);
			 SqlKit builder = new UglySqlKit();
			 for( final String line : readLines(sqlReader) ) {
				 builder.append(line);
			 }
			 
			 return builder.build();
		} finally {
			// Closing in finally releases the file handle even when reading or building fails.
			closeQuietly(sqlReader);
		}
	}
	
	/**
	 * Return all lines from a reader
	 */
	private static List<String> readLines(Reader input) throws IOException {  
        BufferedReader reader = new BufferedReader(input);  
        List<String> list = new ArrayList<String>();  
        String line = reader.readLine();  
        while (line != null) {  
            list.add(line);  
            line = reader.readLine();  
        }  
        return list;  
    }  
	
	private static void closeQuietly(Reader reader) {
		if( reader != null ) {
			try {
				reader.close();
			} catch (IOException e) {
				// ignore exceptions
			}
		}
	}
}
