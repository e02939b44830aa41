/*
 * Tests of the control tab. Each test writes the box file, starts the window through
 * ControllerDriver, clicks a widget and then waits, because click() only posts the event and the
 * reading or writing happens on a background worker. A test first waits on the status line for the
 * worker's result, then on idle() until the window takes clicks again, and only then checks the
 * widgets or the box file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ControlTabTest extends ControllerDriver {

   /**
    * Opens the box in control mode and returns once the read has ended, so the widgets hold the
    * box's settings.
    */
   HdConnectLeController startAndRead() {
      window = start();
      click(window.jOpen);
      waitFor(() -> window.jStatus.getText().equals("Opened in control mode."));
      idle();
      return window;
   }

   @Test
   public void readShowsTheBoxAndItsSettings() throws Exception {
      // device_control=3 should show as "Adobe Premiere", timecode_offset=-2 as "-2", and
      // audio_input=0 as an unticked JVC correction box.
      write(BOX, FACTORY_BOX.replace("device_control=1", "device_control=3")
         .replace("timecode_offset=0", "timecode_offset=-2").replace("audio_input=1", "audio_input=0"));
      startAndRead();

      // Every status line change during start and read happened on the event thread.
      assertFalse(offEventThread);
      assertEquals("Firmware:  1.1.0", window.jVersion.getText());
      // The box reports firmware 1.1.0, while the local firmware file written before each test
      // offers 1.2.0.
      assertEquals("Be sure to update your firmware!", window.jStatusFirmware.getText().trim());
      assertEquals(6, window.w_rs422_combo.getItemCount());
      assertEquals("Digital Rapids", window.w_rs422_combo.getItemAt(5).toString());
      assertEquals("Adobe Premiere", window.w_rs422_combo.getSelectedItem().toString());
      assertEquals("-2", window.jTcOffset.getSelectedItem());
      assertFalse(window.jJvcCorrection.isSelected());
      assertTrue(window.jRestoreDefaults.isEnabled());
   }

   @Test
   public void readReportsEachMistakeOfTheBox() throws Exception {
      window = start();
      // Each row is a box file and a part of the dialog text it should cause; null means the box
      // file is deleted. The same window serves every row.
      String[][] cases = {
         { null, "could not be opened" },
         { FACTORY_BOX.replace("switches=0x02", "switches=0x00"), "Your unit is in recovery mode." },
         { FACTORY_BOX.replace("product=2", "product=3"), "Java value: 2 lib value: 3" },
      };
      for (String[] mistake : cases) {
         if (mistake[0] == null) {
            BOX.delete();
         } else {
            write(BOX, mistake[0]);
         }
         click(window.jOpen);
         assertTrue(dialog().contains(mistake[1]));
         idle();
         // A failed read leaves Restore Defaults disabled.
         assertFalse(window.jRestoreDefaults.isEnabled());
      }
   }

   @Test
   public void unreadableSettingsAreReplacedByTheDefaults() throws Exception {
      // An unreadable value brings an error dialog, after which the defaults are written back to
      // the box and shown in the widgets.
      write(BOX, FACTORY_BOX.replace("timecode_offset=0", "timecode_offset=x"));
      window = start();
      click(window.jOpen);

      assertTrue(dialog().contains("Could not get/ store controller settings"));
      waitFor(() -> window.jStatus.getText().equals("Default control settings restored."));
      assertTrue(read(BOX).contains("timecode_offset=0\n"));
      assertEquals("0", window.jTcOffset.getSelectedItem());
   }

   @Test
   public void applyStoresTheChangedSettingsInTheBox() throws Exception {
      startAndRead();
      assertFalse(window.jApply.isEnabled());

      // A synthetic MOUSE_CLICKED event does not toggle a check box, so its state is set here
      // first; the click on it that follows is what the test waits on to enable Apply.
      onEdt(() -> {
         window.w_rs422_combo.setSelectedIndex(2);
         window.jTcOffset.setSelectedItem("3");
         window.jJvcCorrection.setSelected(false);
      });
      click(window.jJvcCorrection);
      waitFor(() -> window.jApply.isEnabled());
      click(window.jApply);
      waitFor(() -> window.jStatus.getText().equals("New control settings applied."));
      idle();

      String box = read(BOX);
      // Index 2, offset "3" and the unticked box are stored as device_control=2, timecode_offset=3
      // and audio_input=0, next to each other in that order.
      assertTrue(box, box.contains("device_control=2\ntimecode_offset=3\naudio_input=0\n"));
      assertFalse(window.jApply.isEnabled());
   }

   @Test
   public void restoreDefaultsPutsTheDefaultsBackInTheBoxAndTheWidgets() throws Exception {
      write(BOX, FACTORY_BOX.replace("device_control=1", "device_control=4")
         .replace("timecode_offset=0", "timecode_offset=5").replace("audio_input=1", "audio_input=0"));
      startAndRead();

      onEdt(() -> window.jRestoreDefaults.doClick());
      waitFor(() -> window.jStatus.getText().equals("Default control settings restored."));
      idle();

      // Besides the factory values, restoring the defaults appends sd_format=0 and tc_src_hdv=0 to
      // the box file.
      assertEquals(FACTORY_BOX + "sd_format=0\ntc_src_hdv=0\n", read(BOX));
      assertEquals("Avid Generic", window.w_rs422_combo.getSelectedItem().toString());
      assertEquals("0", window.jTcOffset.getSelectedItem());
      assertTrue(window.jJvcCorrection.isSelected());
   }

   @Test
   public void closingWarnsOfUnappliedSettingsAndClosesTheLibrary() throws Exception {
      startAndRead();
      // A changed setting that has not been applied gives closing something to warn of.
      onEdt(() -> window.w_rs422_combo.setSelectedIndex(4));

      // formWindowClosing waits on its warning dialog, so it runs on its own thread while dialog()
      // closes that dialog; join() then waits for closing to end.
      Thread closing = new Thread(() -> window.formWindowClosing(null));
      closing.start();
      assertTrue(dialog().contains("New controller settings may not have been applied."));
      closing.join();

      // the library no longer holds the box: applying now finds none
      click(window.jApply);
      assertTrue(dialog().contains("could not be opened"));
   }
}
