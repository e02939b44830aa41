/*
 * Runs the firmware update on a background worker via fwSendUpdate, then reports the outcome. When
 * the firmware was written, it shows the new version and reads the unit's switch settings. Unless
 * switches 2 and 3 are both off, it calls switchModes to return the unit to CONTROL_MODE, picking
 * a dialog for each outcome. A failure goes to process_error and is marked in the update status.
 * Afterwards the tab pane, both open buttons and jDoBoth are re-enabled, clicked is cleared and
 * stopHourGlass is set so the HourGlass loop restores the cursor.
 */
import java.awt.Font;

import javax.swing.JOptionPane;

 class UpdateWorker extends SwingWorker {

   UpdateWorker(HdConnectLeController controller) 
   {
     this.controller = controller;
   }

   public Object construct(){

     int result;                                          
     // fwSendUpdate is given boxVersions, and the version label below is built from that array
     // after the call.
     result = controller.fwSendUpdate(controller.boxVersions);

     // SUCCESS and DEFAULTS_RESTORED both take the written path. They differ only in whether
     // controller settings were restored, which picks the dialog wording below.
     if ((result == HdConnectLeController.SUCCESS) || (result == HdConnectLeController.DEFAULTS_RESTORED))
       {
	 // Example: MAJOR 3, MINOR 0, BUILD 3 in boxVersions shows "3.0.3"; update_failed is cleared
	 // for the written path.
	 controller.jCurrentVersion.setText(Integer.toString(controller.boxVersions[HdConnectLeController.MAJOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.MINOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.BUILD]));
	 controller.jStatusFirmware.setText(" ");
	 controller.update_failed = false;

	 if (result == HdConnectLeController.SUCCESS)
	   {
	     // result is reused, so from here it holds the switch status and then the switchModes
	     // result, not the update result.
	     result = controller.fwSendSwitchStatus(controller.indexer);
	     if (result == HdConnectLeController.SUCCESS)
	       {
		 // Mask 0x06 keeps bits 1 and 2. Example: indexer[0] = 0x04 gives 0x04 and goes to
		 // switchModes, while 0x01 gives 0x00 and shows the recovery message.
		 if ((controller.indexer[0] & 0x06 ) ==  0x00)
		   {
		     // switches 2 and 3 both off: recovery mode
		     controller.w_popup_window.showMessageDialog(null, "Update succeeded. Controller settings were restored.\nBe sure to set switch 2 or 3 on (out of recovery mode) and then unplug and replug your unit.", "Update succeeded", JOptionPane.WARNING_MESSAGE);
		   }
		 else {
		   // A switchModes result other than SUCCESS or ERR_UPDATE_STUCK shows no dialog, but the
		   // status label below is still set.
		   result = controller.switchModes(HdConnectLeController.CONTROL_MODE); // go to runtime mode
		   if (result == HdConnectLeController.SUCCESS)
		     controller.w_popup_window.showMessageDialog(null, "Update succeeded. Controller settings were restored.", "Update succeeded", JOptionPane.WARNING_MESSAGE);
		   else if (result == HdConnectLeController.ERR_UPDATE_STUCK)  // can't change modes
		     controller.w_popup_window.showMessageDialog(null, "Update succeeded. Controller settings were restored.\nYour unit appears to be stuck in update mode!\nUnplug and replug your unit, and make sure the unit opens from Control tab.", "Update succeeded", JOptionPane.WARNING_MESSAGE);

		 }
	       }
	     else
	       {
		 // The switch status could not be read, so the message asks the user to check switches 2
		 // and 3 by hand.
		 controller.w_popup_window.showMessageDialog(null, "Update succeeded. Controller settings were restored.\nBe sure switch 2 and 3 are not in recovery mode and then restart your unit.\n(Could not obtain switch settings)", "Update succeeded", JOptionPane.WARNING_MESSAGE);
	       }

	     controller.jStatusUpdate.setForeground(controller.blueColor);
	     controller.jStatusUpdate.setText("Update succeeded. Control settings were restored.");
	   }


	 if (result == HdConnectLeController.DEFAULTS_RESTORED) // updated, but the controller settings were not restored
	   {
	     // Same switch check as the SUCCESS branch, but every message tells the user to reset
	     // settings in the Control tab, and most paths print NAKED_ERR_VAL to the console.
	     result = controller.fwSendSwitchStatus(controller.indexer);
	     if (result == HdConnectLeController.SUCCESS)
	       {
		 if ((controller.indexer[0] & 0x06 ) ==  0x00)
		   {
		     // switches 2 and 3 both off: recovery mode
		     controller.w_popup_window.showMessageDialog(null, "Update succeeded but could not!! restore controller settings.\nBe sure to reset your controller settings in \"Control\" tab.\nAlso be sure to set switch 2 or 3 out of recovery mode and then restart your unit. ", "Update succeeded with default controls", JOptionPane.WARNING_MESSAGE);		     
		     System.out.println("naked err val: " + controller.boxVersions[HdConnectLeController.NAKED_ERR_VAL]);
		   }
		 else {
		   // The mode-switch result goes into err_value, so result is not changed here. A value
		   // other than the two tested codes shows no dialog.
		   int err_value = controller.switchModes(HdConnectLeController.CONTROL_MODE); // go to runtime mode
		   if (err_value == HdConnectLeController.SUCCESS)
		     {
		       controller.w_popup_window.showMessageDialog(null, "Update succeeded but could not!! restore controller settings.\nBe sure to reset your controller settings in \"Control\" tab. ", "Update succeeded with default controls", JOptionPane.WARNING_MESSAGE);		     
		       System.out.println("naked err val: " + controller.boxVersions[HdConnectLeController.NAKED_ERR_VAL]);
		     }
		   else if (err_value == HdConnectLeController.ERR_UPDATE_STUCK)  // can't change modes
		     controller.w_popup_window.showMessageDialog(null, "Update succeeded but could not!! restore controller settings.\nBe sure to reset your controller settings in \"Control\" tab.\nYou may need to restart your unit.", "Update succeeded with default controls", JOptionPane.WARNING_MESSAGE);		     

		 }
	       }
	     else 
	       {
		 controller.w_popup_window.showMessageDialog(null, "Update succeeded but could not!! restore controller settings.\nBe sure to reset your controller settings in \"Control\" tab.\n Be sure switch 2 and 3 are not in recovery mode and then restart your unit.\n(Could not obtain switch settings ", "Update succeeded with default controls", JOptionPane.WARNING_MESSAGE);		     
		 System.out.println("naked err val: " + controller.boxVersions[HdConnectLeController.NAKED_ERR_VAL]);
	       }

	     controller.jStatusUpdate.setForeground(controller.blueColor);
	     controller.jStatusUpdate.setText("Update succeeded. Check controller settings.");
	   }

	 // The third progress bar is filled to 100 only on the written path.
	 controller.jProgressBar3.setValue(100);
       }
     else
       {
	 // update_failed is set here and cleared on the written path, so it reflects the last attempt.
	 // jDoBoth is also selected.
	 controller.process_error(result);
	 // if it's an update failure I need to clearly put update info here
	 controller.jHelpUpdate.setForeground(controller.purpleColor);
	 controller.jHelpUpdate.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 controller.jStatusUpdate.setForeground(controller.redColor);
	 controller.jStatusUpdate.setText("Update failed. Please try again.");
	 controller.jDoBoth.setSelected(true);
	 controller.update_failed = true;
       }
     System.out.println("codec on box: " + Integer.toString(controller.boxVersions[HdConnectLeController.CMAJOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.CMINOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.CBUILD]));
     System.out.println("new codec : " + Integer.toString(controller.newVersions[HdConnectLeController.CMAJOR]) + "." + Integer.toString(controller.newVersions[HdConnectLeController.CMINOR]) + "." + Integer.toString(controller.newVersions[HdConnectLeController.CBUILD]));
     System.out.println("update returns\n");
     // Runs on every outcome. Each open button's action command is set to ignore while it is
     // re-enabled and ends as ok.
     controller.jTabbedPane1.setEnabled(true);
     controller.jOpen.setActionCommand("ignore");
     controller.jOpen.setEnabled(true);          
     controller.jOpen.setActionCommand("ok");
     controller.jOpen2.setActionCommand("ignore");
     controller.jOpen2.setEnabled(true);
     controller.jOpen2.setActionCommand("ok"); 
     controller.jDoBoth.setEnabled(true);     
     // Clearing clicked releases the click guard, and setting stopHourGlass lets the HourGlass
     // loop end and restore the cursor.
     controller.clicked = false; //only 1 thread allowed in Open "critical section"!
     controller.stopHourGlass = true;
     return new Object(); 

   }

   private HdConnectLeController controller;

 }
