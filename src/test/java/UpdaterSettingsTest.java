/*
 * Tests of the updater's settings, which are kept in the properties file SETTINGS and read back
 * through settings(). They cover the auto-download check box across a restart and the version list
 * fetched over HTTP. Requests are routed by the standard http.proxyHost/http.proxyPort properties
 * to a loopback port, where a separate UpdateServer process answers. They also cover the serverErr
 * values reported at start-up and the document links handed to the browser. Private widgets are
 * reached by reflection through widget().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

public class UpdaterSettingsTest extends ControllerDriver {

   /**
    * The download URLs stored in the settings begin with this folder, followed by the chosen
    * version name.
    */
   static final String SITE_VERSIONS = "http://www.vendor.example/HdConnectSiUpdates/pc/versions/";

   /**
    * Started only by the version-list test; it is destroyed after each test, and the proxy
    * properties are cleared with it.
    */
   Process server;

   @After
   public void stopServer() {
      if (server != null) {
         server.destroy();
      }
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
   }

   // the program's web requests go through the proxy settings, to this machine's port
   static int proxyToAFreePort() throws Exception {
      // Port 0 lets the system pick a free port. The socket is closed when the try ends, so the
      // server process can bind that port.
      int port;
      try (ServerSocket socket = new ServerSocket(0)) {
         port = socket.getLocalPort();
      }
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", Integer.toString(port));
      return port;
   }

   @Test
   public void autoDownloadIsStoredAndKeptAcrossARestart() throws Exception {
      window = start();
      JCheckBox autoDownload = widget(window, "jStartup");
      JButton refreshList = widget(window, "jRefreshList");
      JComboBox versions = widget(window, "jVersionSelect");

      // Unticked before the click, because a synthetic click does not toggle the box; the handler
      // then stores doAutoCheck=false and disables the refresh button and the version list.
      onEdt(() -> autoDownload.setSelected(false));
      click(autoDownload);
      waitFor(() -> window.jStatusUpdate.getText().equals("new setting stored"));
      assertFalse(refreshList.isEnabled());
      assertFalse(versions.isEnabled());
      assertEquals("false", settings().getProperty("doAutoCheck"));

      // Disposing every window and calling start() again runs main() anew, so the restored state
      // can only come from the settings file.
      closeAll();
      window = start();
      JCheckBox restarted = widget(window, "jStartup");
      JButton restartedRefreshList = widget(window, "jRefreshList");
      assertFalse(restarted.isSelected());
      assertFalse(restartedRefreshList.isEnabled());

      onEdt(() -> restarted.setSelected(true));
      click(restarted);
      waitFor(() -> window.jStatusUpdate.getText().equals("new setting stored"));
      assertTrue(restartedRefreshList.isEnabled());
      assertTrue(((JComboBox) widget(window, "jVersionSelect")).isEnabled());
      assertEquals("true", settings().getProperty("doAutoCheck"));
   }

   @Test
   public void refreshListFillsTheVersionsAndChoosingOneAsksForARestart() throws Exception {
      // The server lists the names in site/HdConnectSiUpdates/pc/versions in descending order
      // joined with "+", here "updates.xml+current_1.2.0+current+1.1.0". Of these, the window is
      // expected to show two.
      File site = new File("site");
      for (String name : List.of("1.1.0", "current", "current_1.2.0", "updates.xml")) {
         new File(site, "HdConnectSiUpdates/pc/versions/" + name).mkdirs();
      }
      int port = proxyToAFreePort();
      // The java launcher of the running JDK runs UpdateServer.java straight from source, with the
      // port and the site folder as arguments.
      String java = System.getProperty("java.home") + "/bin/java";
      String stub = System.getProperty("basedir") + "/stubs/UpdateServer.java";
      server = new ProcessBuilder(java, stub, Integer.toString(port), site.getPath()).inheritIO().start();
      // The window starts only after the server accepts connections, so the refresh cannot find
      // the port closed.
      waitFor(() -> {
         try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
         } catch (Exception e) {
            return false;
         }
      });
      window = start();
      JComboBox versions = widget(window, "jVersionSelect");

      click(widget(window, "jRefreshList"));
      waitFor(() -> window.jStatusUpdate.getText().equals("Version list refreshed."));
      // invokeAndWait of an empty task returns after the events queued before it have run,
      // including the rest of the click's handler.
      onEdt(() -> { }); // the click's handler has ended
      assertEquals(2, versions.getItemCount());
      assertEquals("current_1.2.0", versions.getItemAt(0).toString());
      assertEquals("1.1.0", versions.getItemAt(1).toString());
      Properties props = settings();
      assertEquals("current", props.getProperty("getVersion"));
      assertEquals(SITE_VERSIONS + "current", props.getProperty("downloadUrl"));

      // invokeLater rather than onEdt, because selecting a version opens a modal dialog that would
      // block invokeAndWait until dialog() closes it.
      javax.swing.SwingUtilities.invokeLater(() -> versions.setSelectedIndex(1));
      assertEquals("Please restart: Please restart software to download 1.1.0 software/firmware.", dialog());
      props = settings();
      assertEquals("1.1.0", props.getProperty("getVersion"));
      assertEquals(SITE_VERSIONS + "1.1.0", props.getProperty("downloadUrl"));
      // Choosing a version stores serverErr=3 along with the new version and URL.
      assertEquals("3", props.getProperty("serverErr"));
   }

   @Test
   public void refreshListWithNoServerSaysItCouldNotRefresh() throws Exception {
      // The proxy points at a port with no server, so the refresh request fails.
      proxyToAFreePort();
      window = start();
      click(widget(window, "jRefreshList"));

      assertTrue(dialog().startsWith("Could not refresh: Problem refreshing version list"));
      waitFor(() -> window.jStatusUpdate.getText().equals("Could not refresh version list."));
   }

   @Test
   public void startUpReportsTheUpdatersLostConnection() throws Exception {
      // With serverErr=2, main() shows a dialog at start-up; the dialog is closed first and only
      // then is the window looked up, and serverErr is reset to 0.
      write(SETTINGS, "doAutoCheck=true\nserverErr=2\n");
      HdConnectLeController.main(new String[0]);
      assertTrue(dialog().startsWith("Lost connection: Lost connection to server downloading new software."));
      window = window();
      assertTrue(window.jStatusFirmware.getText().startsWith("Lost connection to server downloading"));
      assertEquals("0", settings().getProperty("serverErr"));

      closeAll();
      // serverErr=3 changes the status text, and the stored getVersion is preselected in the
      // version list.
      write(SETTINGS, "doAutoCheck=true\nserverErr=3\ngetVersion=1.1.0\n");
      window = start();
      assertTrue(window.jStatusFirmware.getText().startsWith("Lost connection to server looking"));
      assertEquals("1.1.0", ((JComboBox) widget(window, "jVersionSelect")).getSelectedItem().toString());
      assertEquals("0", settings().getProperty("serverErr"));
   }

   @Test
   public void documentLinksHandTheirUrlsToTheBrowser() throws Exception {
      // Each link the program opens is expected to add one line to the BROWSER_LOG file; the file
      // is deleted so counting starts at zero.
      File log = new File(System.getenv("BROWSER_LOG"));
      log.delete();
      window = start();
      JButton releaseNotes = widget(window, "jReleaseNotes");
      JButton userManual = widget(window, "jUserManual");
      // Release notes answers only a mouse click, so it goes through click(); the other three are
      // fired with doClick().
      Runnable[] links = {
         () -> window.jHelpControl.doClick(),
         () -> click(releaseNotes),
         () -> userManual.doClick(),
         () -> window.jHelpUpdate.doClick(),
      };
      for (int i = 0; i < links.length; i++) {
         // A copy of i that the waiting lambda can capture; after the first link, one line is
         // expected.
         int opened = i + 1;
         onEdt(links[i]);
         waitFor(() -> lines(log).size() == opened);
      }
      assertEquals(List.of(HdConnectLeController.HELP_CONTROL_SI, HdConnectLeController.RELEASE_NOTES_SI,
         HdConnectLeController.USER_MANUAL_SI, HdConnectLeController.HELP_UPDATE_SI), lines(log));
   }

   /**
    * A log file that does not exist yet counts as no lines.
    */
   static List<String> lines(File file) {
      try {
         return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
      } catch (java.io.IOException e) {
         throw new AssertionError(e);
      }
   }
}
