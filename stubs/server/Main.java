// Stand-in for the app's server (not available): starts ApiServer and prints its base URL.
package server;

/**
 * java -cp target/classes server.Main [port]   (port 0 or none: any free port)
 */
public class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = new ApiServer().start(port);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
