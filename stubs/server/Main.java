// Stand-in for the app's server (not available): starts ApiServer and prints its base URL.
package server;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * java -cp target/classes:gson.jar server.Main [port] [remote-config file] [settings file]
 * Port 0 or none takes any free port. With a file, "server_domain=<base URL>" is written into it:
 * the properties file the Remote Config stand-in reads (system property torvevex.remote_config),
 * with pay_error and web_view_domains present and empty: RemoteConfig reads those two without a
 * fallback, as a real project's console would hold them; auth_phone_show=true offers sign-in by
 * phone number on the first registration screen. A settings file (properties) sets what
 * the server offers besides its state: the update APK and the main screen's banner (see
 * ApiServer.settings and the README).
 */
public class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = new ApiServer();
        if (args.length > 2) {
            try (InputStream in = new FileInputStream(args[2])) {
                server.settings.load(in);
            }
        }
        server.start(port);
        if (args.length > 1) {
            try (OutputStream out = new FileOutputStream(args[1])) {
                out.write(("server_domain=" + server.baseUrl() + "\npay_error=\nweb_view_domains=\nauth_phone_show=true\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
