/*
 * Tests of the update tab. open() clicks the tab's open button and waits for "Ready for update."
 * and then for idle(). After that the box file shows the mode the box was put in, and the labels
 * show the current and new versions. An update starts from an opened box, writes the new firmware
 * and returns the box to mode 0. Failures come as dialogs that dialog() reads and closes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpdateTabTest extends ControllerDriver {

   /**
    * A box that is already in update mode, for tests that do not look at the mode switch.
    */
   static final String BOX_IN_UPDATE_MODE = FACTORY_BOX.replace("mode=0", "mode=1");

   void open() {
      click(window.jOpen2);
      waitFor(() -> window.jStatusUpdate.getText().equals("Ready for update."));
      idle();
   }

   @Test
   public void openSwitchesABoxInControlModeToUpdateMode() throws Exception {
      window = start();
      open();

      assertFalse(offEventThread);
      assertTrue(read(BOX).contains("mode=1\n"));
      assertEquals("1.1.0", window.jCurrentVersion.getText());
      assertEquals("to 1.2.0", window.jNewVersion.getText());
      assertTrue(window.jUpdate.isEnabled());
   }

   @Test
   public void openReportsEachMistake() throws Exception {
      window = start();
      // Each row gives the box file, the firmware file and a part of the dialog text; null means
      // no file. Both files are deleted before each row, so a null really leaves nothing behind.
      String[][] cases = {
         { null, NEW_FIRMWARE, "could not be opened" },
         { BOX_IN_UPDATE_MODE, null, "Can't find local firmware files for updating!" },
         { BOX_IN_UPDATE_MODE.replace("firmware=1.1.0", "firmware=1.2.0"), NEW_FIRMWARE, "Firmware match" },
      };
      for (String[] mistake : cases) {
         BOX.delete();
         FIRMWARE.delete();
         if (mistake[0] != null) {
            write(BOX, mistake[0]);
         }
         if (mistake[1] != null) {
            write(FIRMWARE, mistake[1]);
         }
         click(window.jOpen2);
         assertTrue(dialog().contains(mistake[2]));
         idle();
      }
      // The failed opens leave the status line at "Ready for update.".
      assertEquals("Ready for update.", window.jStatusUpdate.getText());

      // a switch query that fails is reported, and the box opened all the same
      write(BOX, BOX_IN_UPDATE_MODE.replace("switches=0x02\n", ""));
      click(window.jOpen2);
      assertTrue(dialog().contains("Lost communication"));
      idle();
      assertTrue(window.jUpdate.isEnabled());
   }

   @Test
   public void updateWritesTheFirmwareAndReturnsTheBoxToControlMode() throws Exception {
      write(BOX, BOX_IN_UPDATE_MODE.replace("color_bars=0", "color_bars=2"));
      window = start();
      open();
      click(window.jUpdate);

      // dialog() returns the title, a colon and the message, so this one equality checks both.
      assertEquals("Update succeeded: Update succeeded. Controller settings were restored.", dialog());
      idle();
      assertEquals(100, window.jProgressBar3.getValue());
      assertEquals(100, window.jProgressBar1.getValue());
      assertEquals(100, window.jProgressBar2.getValue());
      assertEquals("1.2.0", window.jCurrentVersion.getText());
      String box = read(BOX);
      // The box now holds the file's versions and is back in mode 0.
      assertTrue(box, box.contains("firmware=1.2.0\ncodec=1.0.0\nmode=0\n"));

      // the new firmware sends the colour bars with 128 added
      click(window.jOpen);
      waitFor(() -> window.jStatus.getText().equals("Opened in control mode."));
      assertEquals("Firmware:  1.2.0", window.jVersion.getText());
      assertEquals("", window.jStatusFirmware.getText().trim());
      assertEquals(2, window.jColorBars.getSelectedIndex());
   }

   @Test
   public void updateWithoutTheFirmwareFileSaysSo() throws Exception {
      write(BOX, BOX_IN_UPDATE_MODE);
      window = start();
      open();
      // The open has already found the firmware file; it disappears only before the update, which
      // then leaves the box at 1.1.0.
      FIRMWARE.delete();
      click(window.jUpdate);

      assertTrue(dialog().contains("Can't find local firmware files for updating!"));
      assertTrue(read(BOX).contains("firmware=1.1.0\n"));
   }

   @Test
   public void closingAfterAnOpenReturnsTheBoxToControlMode() throws Exception {
      write(BOX, BOX_IN_UPDATE_MODE);
      window = start();
      open();
      // Closing straight after an open, called on the test thread, should put the box back in mode
      // 0.
      window.formWindowClosing(null);

      assertTrue(read(BOX).contains("mode=0\n"));
   }

   @Test
   public void aFailedUpdateIsReportedAndWarnedOfAtClosing() throws Exception {
      write(BOX, BOX_IN_UPDATE_MODE);
      window = start();
      open();
      click(window.jUpdate);
      // Once reprogramming has begun and half a second has passed, the firmware file's data is
      // changed; the test expects verification to fail.
      waitFor(() -> window.jStatusUpdate.getText().startsWith("****Reprogramming"));
      Thread.sleep(500);
      write(FIRMWARE, NEW_FIRMWARE.replace("A1B2", "FFFF"));

      assertTrue(dialog().contains("Verification did not succeed"));
      idle();
      assertEquals("Update failed. Please try again.", window.jStatusUpdate.getText());
      // Closing shows a warning dialog, so it runs on its own thread. The box stays at 1.1.0 and
      // in mode 1 after the failed update.
      new Thread(() -> window.formWindowClosing(null)).start();
      assertTrue(dialog().contains("unsuccessful firmware update attempt"));
      assertTrue(read(BOX).contains("firmware=1.1.0\ncodec=1.0.0\nmode=1\n"));
   }
}
