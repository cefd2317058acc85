package net.seltazo.sqlit.example;

import com.jfinal.config.Constants;
import com.jfinal.config.Handlers;
import com.jfinal.config.Interceptors;
import com.jfinal.config.JFinalConfig;
import com.jfinal.config.Plugins;
import com.jfinal.config.Routes;
import com.jfinal.core.Controller;
import com.jfinal.server.undertow.UndertowServer;
import com.jfinal.template.Engine;

import net.seltazo.sqlit.SqlPlugin;
import net.seltazo.sqlit.SqlStore;

/**
 * Smallest JFinal app that starts SqlPlugin on the folder in "sql.path" and serves GET /sql/NAME.
 */
public class ExampleConfig extends JFinalConfig {

	/**
	 * Renders the one-liner of the sql file named in the URL
	 */
	public static class SqlController extends Controller {
		public void index() {
			renderText(SqlStore.me().getSql(getPara(0)));
		}
	}

	@Override
	public void configConstant(Constants me) {
	}

	@Override
	public void configRoute(Routes me) {
		me.add("/sql", SqlController.class);
	}

	@Override
	public void configEngine(Engine me) {
	}

	@Override
	public void configPlugin(Plugins me) {
		me.add(new SqlPlugin(System.getProperty("sql.path", "src/test/resources/sql")));
	}

	@Override
	public void configInterceptor(Interceptors me) {
	}

	@Override
	public void configHandler(Handlers me) {
	}

	public static void main(String[] args) {
		UndertowServer.start(ExampleConfig.class, 8080, false);
	}
}
