// Stand-in host (not Bukkit API): a licence server that refuses every key.
package org.bukkit.standin;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {
  private final HttpServer server;

  private LicenceServer(HttpServer server) { this.server = server; }

  public static LicenceServer start() throws IOException {
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", ex -> {
      byte[] body = "INVALID".getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    });
    s.start();
    return new LicenceServer(s);
  }

  public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/verify"; }
  public void stop() { server.stop(0); }
}
