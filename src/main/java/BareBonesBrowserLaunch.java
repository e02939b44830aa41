/*
 * Picks a launcher command from the lower-cased os.name property and runs it with the URL, showing
 * a warning dialog if starting it throws.
 */
import javax.swing.JOptionPane;

// hands a document's URL to the system's web browser
public class BareBonesBrowserLaunch {

   public static void openURL(String url) {
      String os_name = System.getProperty("os.name").toLowerCase();
      try {
         if (os_name.startsWith("mac os x")) {
            // The array form passes the URL as one argument, so spaces in it are not split.
            Runtime.getRuntime().exec(new String[] { "open", url });
         } else if (os_name.startsWith("windows")) {
            Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url });
         } else {
            Runtime.getRuntime().exec(new String[] { "xdg-open", url });
         }
      } catch (Exception e) {
         // Only failures to start the process land here; the launcher's exit status is never
         // checked.
         JOptionPane.showMessageDialog(null, "Could not launch the web browser:\n" + e.getMessage(), "Browser", JOptionPane.WARNING_MESSAGE);
      }
   }
}
