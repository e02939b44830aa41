// STAND-IN for the vendor's update server (www.vendor.example), which cannot be reached here.
//
//    java stubs/UpdateServer.java PORT FOLDER
//
// serves FOLDER as the vendor's site on this machine's loopback: a request to /X/dirlist....asp
// answers one line, the names in FOLDER/X/versions sorted in descending order and joined with "+".
// Other paths answer 404. The program reaches it through Java's standard proxy settings:
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

   static final Pattern DIRLIST = Pattern.compile("/(.+)/dirlist[^/]*\\.asp");

   public static void main(String[] args) throws Exception {
      File folder = new File(args[1]);
      HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
      server.createContext("/", exchange -> {
         exchange.getRequestBody().readAllBytes();
         Matcher dirlist = DIRLIST.matcher(exchange.getRequestURI().getPath());
         String[] names = dirlist.matches() ? new File(folder, dirlist.group(1) + "/versions").list() : null;
         if (names == null) {
            exchange.sendResponseHeaders(404, -1);
         } else {
            Arrays.sort(names, Collections.reverseOrder());
            byte[] body = (String.join("+", names) + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
               out.write(body);
            }
         }
         exchange.close();
      });
      server.start();
      System.out.println("update server: port " + args[0] + ", site " + folder.getAbsolutePath());
   }
}
