/*
 * Loads every SQL file into the shared SqlStore when the JFinal plugin starts; stopping leaves the
 * loaded statements in place.
 */
package net.seltazo.sqlit;

import com.jfinal.plugin.IPlugin;

public class SqlPlugin implements IPlugin {
	private final String sqlStorePath;
	
	public SqlPlugin(String sqlStorePath) {
		this.sqlStorePath = sqlStorePath;
	}
	
	@Override
	public boolean start() {
		SqlStore.me().init(sqlStorePath);
		return true;
	}

	@Override
	public boolean stop() {
		return true;
	}
}
