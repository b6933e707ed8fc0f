/*
 * Stand-in for the Battle.net API (a game's server, not rebuilt here): a small HTTP server on
 * loopback answering the four calls the Characters screen makes, from its own small data.
 * The apikey and locale parameters are ignored. Point the app at it with the system property
 * wowhelper.api = url().
 */
package battlenet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class BattleNetServer {

	private static final String REALMS = "{\"realms\":[{\"name\":\"Archimonde\"},{\"name\":\"Hyjal\"},"
			+ "{\"name\":\"Kirin Tor\"},{\"name\":\"Ysondre\"}]}";

	private static final String RACES = "{\"races\":[{\"id\":1,\"name\":\"Human\"},{\"id\":2,\"name\":\"Orc\"},"
			+ "{\"id\":3,\"name\":\"Dwarf\"},{\"id\":4,\"name\":\"Night Elf\"},{\"id\":5,\"name\":\"Undead\"},"
			+ "{\"id\":6,\"name\":\"Tauren\"},{\"id\":7,\"name\":\"Gnome\"},{\"id\":8,\"name\":\"Troll\"},"
			+ "{\"id\":9,\"name\":\"Goblin\"},{\"id\":10,\"name\":\"Blood Elf\"},{\"id\":11,\"name\":\"Draenei\"},"
			+ "{\"id\":22,\"name\":\"Worgen\"},{\"id\":24,\"name\":\"Pandaren\"}]}";

	private static final String CLASSES = "{\"classes\":[{\"id\":1,\"name\":\"Warrior\"},{\"id\":2,\"name\":\"Paladin\"},"
			+ "{\"id\":3,\"name\":\"Hunter\"},{\"id\":4,\"name\":\"Rogue\"},{\"id\":5,\"name\":\"Priest\"},"
			+ "{\"id\":6,\"name\":\"Death Knight\"},{\"id\":7,\"name\":\"Shaman\"},{\"id\":8,\"name\":\"Mage\"},"
			+ "{\"id\":9,\"name\":\"Warlock\"},{\"id\":10,\"name\":\"Monk\"},{\"id\":11,\"name\":\"Druid\"}]}";

	/** name, realm, race id, class id, level */
	private static final String[][] CHARACTERS = {
			{"Thrall", "Hyjal", "2", "7", "100"},
			{"Jaina", "Kirin Tor", "1", "8", "100"},
			{"Chen", "Archimonde", "24", "10", "90"},
			{"Malfurion", "Ysondre", "4", "11", "100"}};

	private final HttpServer server;

	private BattleNetServer(HttpServer server) {
		this.server = server;
	}

	/** Starts a server on a free loopback port. */
	public static BattleNetServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/wow/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, exchange.getRequestURI().getPath());
			}
		});
		server.start();
		return new BattleNetServer(server);
	}

	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, String path) throws IOException {
		String body = null;
		if (path.equals("/wow/realm/status"))
			body = REALMS;
		else if (path.equals("/wow/data/character/races"))
			body = RACES;
		else if (path.equals("/wow/data/character/classes"))
			body = CLASSES;
		else if (path.startsWith("/wow/character/")) {
			String[] parts = path.substring("/wow/character/".length()).split("/");
			if (parts.length == 2)
				body = character(parts[0], parts[1]);
		}
		int status = body == null ? 404 : 200;
		if (body == null)
			body = "{\"status\":\"nok\",\"reason\":\"Character not found.\"}";
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String character(String realm, String name) {
		for (String[] c : CHARACTERS) {
			// Every character found is answered with gender 0 and only name, realm, race, class
			// and level, whereas the real Battle.net character profile gives each character's own
			// gender and many more fields.
			if (c[0].equalsIgnoreCase(name) && c[1].equalsIgnoreCase(realm))
				return "{\"name\":\"" + c[0] + "\",\"realm\":\"" + c[1] + "\",\"race\":" + c[2] + ",\"class\":" + c[3]
						+ ",\"level\":" + c[4] + ",\"gender\":0}";
		}
		return null;
	}
}
