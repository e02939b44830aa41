import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// drives the controller's window in the tests: starts it as a user does, clicks, reads and closes dialogs
abstract class ControllerDriver {

   /**
    * Both paths come from the environment. A missing variable makes new File(null) throw, so no
    * test can run.
    */
   static final File BOX = new File(System.getenv("FWLIB_BOX"));
   static final File FIRMWARE = new File(System.getenv("FWLIB_FIRMWARE"));
   /**
    * Resolved against the working directory.
    */
   static final File SETTINGS = new File("JExpress/update.control");

   /**
    * Tests build variants with replace, so each key=value must appear here exactly as written.
    */
   static final String FACTORY_BOX = "product=2\nfirmware=1.1.0\ncodec=1.0.0\nmode=0\nswitches=0x02\n"
      + "device_control=1\ntimecode_offset=0\naudio_input=1\ndrop_frame=1\ninput_format=0\nrgb=0\ncolor_bars=0\n";
   /**
    * Version 1.2.0 is newer than the box's 1.1.0, so an update is offered.
    */
   static final String NEW_FIRMWARE = "firmware 1.2.0 codec 1.0.0\n:0000A1B2C3D4E5F60718293A4B5C6D7E8F\n";

   HdConnectLeController window;

   // each test begins with a connected factory box, a newer local firmware file and the updater's settings
   @Before
   public void freshRun() throws Exception {
      write(BOX, FACTORY_BOX);
      write(FIRMWARE, NEW_FIRMWARE);
      write(SETTINGS, "doAutoCheck=true\nserverErr=0\n");
   }

   @After
   public void closeAll() throws Exception {
      // Disposing every window on the event thread keeps windows and dialogs from carrying into
      // the next test.
      onEdt(() -> {
         for (Window window : Window.getWindows()) {
            window.dispose();
         }
      });
   }

   static void write(File file, String text) throws Exception {
      // The absolute form gives even a bare file name a parent directory to create.
      file.getAbsoluteFile().getParentFile().mkdirs();
      Files.writeString(file.toPath(), text);
   }

   static String read(File file) throws Exception {
      return Files.readString(file.toPath());
   }

   static Properties settings() throws Exception {
      Properties props = new Properties();
      try (FileInputStream in = new FileInputStream(SETTINGS)) {
         props.load(in);
      }
      return props;
   }

   // set when the window's status line changes off the event thread
   static volatile boolean offEventThread;

   // starts the program as its main() does and hands back its window
   static HdConnectLeController start() {
      HdConnectLeController.main(new String[0]);
      HdConnectLeController window = window();
      // The flag is static and shared across tests, so each start clears it.
      offEventThread = false;
      // |= keeps the flag set once any change has come from another thread.
      java.beans.PropertyChangeListener watch = change -> offEventThread |= !SwingUtilities.isEventDispatchThread();
      window.jStatus.addPropertyChangeListener("text", watch);
      window.jStatusUpdate.addPropertyChangeListener("text", watch);
      return window;
   }

   static HdConnectLeController window() {
      HdConnectLeController[] found = new HdConnectLeController[1];
      waitFor(() -> {
         for (Frame frame : Frame.getFrames()) {
            // isShowing skips frames disposed by an earlier test, which getFrames still lists.
            if (frame instanceof HdConnectLeController && frame.isShowing()) {
               found[0] = (HdConnectLeController) frame;
            }
         }
         return found[0] != null;
      });
      return found[0];
   }

   // waits until the window's worker has ended and it takes clicks again
   void idle() {
      waitFor(() -> !window.clicked);
   }

   // the widgets wired as mouse listeners only answer a MOUSE_CLICKED event
   static void click(Component component) {
      // invokeLater, not invokeAndWait: the handler may open a modal dialog and block until
      // dialog() closes it.
      SwingUtilities.invokeLater(() -> component.dispatchEvent(
         new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
   }

   // a widget that the window keeps private
   static <T> T widget(HdConnectLeController window, String name) throws Exception {
      java.lang.reflect.Field field = HdConnectLeController.class.getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(window);
   }

   static void onEdt(Runnable action) throws Exception {
      SwingUtilities.invokeAndWait(action);
   }

   // waits for a message dialog, closes it and hands back its title and text
   static String dialog() throws Exception {
      JOptionPane[] pane = new JOptionPane[1];
      // Assigning inside the condition keeps the pane found on the last poll.
      waitFor(() -> (pane[0] = openPane()) != null);
      JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(pane[0]);
      String text = dialog.getTitle() + ": " + pane[0].getMessage();
      onEdt(dialog::dispose);
      return text;
   }

   static JOptionPane openPane() {
      for (Window window : Window.getWindows()) {
         if (window instanceof JDialog && window.isShowing()) {
            // Only the first child is checked, which is where a JOptionPane's dialog holds it.
            Component content = ((JDialog) window).getContentPane().getComponent(0);
            if (content instanceof JOptionPane) {
               return (JOptionPane) content;
            }
         }
      }
      return null;
   }

   static void waitFor(BooleanSupplier condition) {
      // A 40 s limit polled every 100 ms; a timeout fails the test instead of hanging it.
      long end = System.currentTimeMillis() + 40000;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out waiting");
         }
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
   }
}
