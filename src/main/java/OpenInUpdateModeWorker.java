/*
 * Opens the unit for a firmware update on a background worker, then fills the update tab. It reads
 * interface and version data into controller.boxVersions. If the unit still reports control mode,
 * it waits, requests UPDATE_MODE and polls until the read succeeds. The UI work runs in a lambda
 * passed to onEventThread: it checks the product id, shows current and new versions, warns on
 * identical firmware and enables the update controls. Every return sets stopHourGlass, re-enables
 * both open buttons and clears clicked, which ends the HourGlass cursor loop and releases the
 * click guard.
 */
import java.awt.Font;

import javax.swing.JOptionPane;

 class OpenInUpdateModeWorker extends SwingWorker {
   OpenInUpdateModeWorker(HdConnectLeController controller) 
   {
     this.controller = controller;
   }

   public Object construct()
   {


     // The first read may leave MODE_SWITCHED at 1. The block below treats that as the unit still
     // being in control mode.
     result = controller.fwGetDeviceInterfaceAndVersion(controller.boxVersions);

     if ((result == HdConnectLeController.UPDATE_STATE) || (result == HdConnectLeController.SUCCESS))
       if (controller.boxVersions[HdConnectLeController.MODE_SWITCHED] == 1)   // still in control interface
	 {
	
           // switch to the update interface and read the values again
	   System.out.println("MODE SWITCH TO UPDATE!!");

	   // wait before setting update mode!
	   if (controller.MAC_OS_X) {
	     // Each platform branch sleeps 15000 ms before the update mode is requested.
	     try {

	       System.out.println("mac: 12 sec sleep");
	       Thread.sleep(15000);
	     }
	     catch (InterruptedException i){}  
	   }
	   else if (controller.WIN_2000) {
	     try {

	       System.out.println("win 2000: 5 sec sleep");
	       Thread.sleep(15000);
	     }
	     catch (InterruptedException i){}
	   }
	   else {
	     try {
	       System.out.println("win xp: 12 sec sleep");
	       Thread.sleep(15000);
	     }                                 
	     catch (InterruptedException i){} 

	   }
	   
           // The request goes through boxVersions itself: REQ_MODE is set to UPDATE_MODE and
           // MODE_SWITCHED is cleared before the next fwGetDeviceInterfaceAndVersion call reads
           // it.
           controller.boxVersions[HdConnectLeController.REQ_MODE] = HdConnectLeController.UPDATE_MODE;
           controller.boxVersions[HdConnectLeController.MODE_SWITCHED] = 0;
	   // Up to 25 attempts, 1 s apart, so the wait is about 25 s plus call time before giving up.
	   // A SUCCESS ends the loop at once by setting retry to 0.
	   int retry = 25;                                                                                               
	   while (retry > 0) 
	     {
	       result = controller.fwGetDeviceInterfaceAndVersion(controller.boxVersions);
	       if (result == HdConnectLeController.SUCCESS) // success, end                                                          
		 retry = 0;
	       else 
		 {
		   System.out.println("RETRY TO GET INTERFACE: " + retry);
		   retry--;
		   try {
		     Thread.sleep(1000);  // pause 1 sec
		   }
		   catch (InterruptedException out)
		     {}


		 } // end else for failure case

	     } // end while retry 
	   
	   // If MODE_SWITCHED is 1 again after the retries, this returns early and skips the product
	   // check, version display and enabling of update controls.
	   if (controller.boxVersions[HdConnectLeController.MODE_SWITCHED] == 1)
	     {
	   return onEventThread(() -> {
	       controller.w_popup_window.showMessageDialog(null, "Your unit appears to be stuck in control mode.\nUnplug and replug your unit, and try again.", "Control mode", JOptionPane.WARNING_MESSAGE);
	       controller.stopHourGlass = true;
               controller.jOpen.setEnabled(true);
               controller.jOpen2.setEnabled(true);
	       controller.clicked = false; // end critical section
	       return new Object(); // end thread -- will display message, then do nothing
	   });
	     }
	 } // end if control mode at first


     // result is a field rather than a local because the retry loop reassigns it, and a local read
     // inside this lambda would have to be effectively final.
     return onEventThread(() -> {
     if ((result == HdConnectLeController.UPDATE_STATE) || (result == HdConnectLeController.SUCCESS)) // supported configuration
       {
 

       // A product id mismatch stops here with the hour glass, open buttons and click guard
       // released, and the update controls stay disabled.
       if (controller.boxVersions[HdConnectLeController.PRODUCT_ID] != HdConnectLeController.PRODUCT)
	 {
	   controller.w_popup_window.showMessageDialog(null, "Product mismatch in software! Please alert technical support.\n Java value: 2 lib value: " + controller.boxVersions[HdConnectLeController.PRODUCT_ID], "Product mismatch", JOptionPane.WARNING_MESSAGE);
	   controller.stopHourGlass = true;
	   controller.jOpen.setEnabled(true);
	   controller.jOpen2.setEnabled(true);
	   controller.clicked = false; // end critical section
	   return new Object();
	 }

       // if there was no version read, show unknown
       if (controller.boxVersions[HdConnectLeController.MAJOR] == 7 &&  controller.boxVersions[HdConnectLeController.MINOR] == 7)
	 {
	   controller.jCurrentVersion.setText("unknown");
	 }
       else {
	 // Example: MAJOR 2, MINOR 1, BUILD 5 shows "2.1.5".
	 controller.jCurrentVersion.setText(Integer.toString(controller.boxVersions[HdConnectLeController.MAJOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.MINOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.BUILD]));
       }

       // get switch info
       int switchStatus = controller.fwSendSwitchStatus(controller.indexer);
       // On success the first element of indexer is shown as the switch value. On failure only
       // process_error reports it, and opening continues.
       if (switchStatus == HdConnectLeController.SUCCESS)
	 {
           controller.jSwitch2.setText("switches: " + controller.indexer[0]);
	 }
       else controller.process_error(switchStatus);

       // update_state is set only when the open result is UPDATE_STATE or SUCCESS.
       controller.update_state = true;

       }
     else
       {
	 // ERR_CANT_FIND gets its own dialog; every other failure code goes to process_error.
	 if (result == HdConnectLeController.ERR_CANT_FIND)  // can't find device
	   {
	     controller.w_popup_window.showMessageDialog(null, "Your HD-Connect SI could not be opened.\nPlease check Firewire connection and power cable.\nYour system may initially require up to 1 minute to locate the SI.", "Can't find HD-Connect SI", JOptionPane.WARNING_MESSAGE);
	   }
	 else
	   {
	     controller.process_error(result);
	   }  
	 // A failed open highlights the update help text and tells the user how to open.
	 controller.jHelpUpdate.setForeground(controller.purpleColor);
	 controller.jHelpUpdate.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 controller.jStatusUpdate.setForeground(controller.blueColor);
	 controller.jStatusUpdate.setText("To open: connect Firewire and power.");
       }


       // get the new version regardless of the open result
       int versionResult = controller.fwGetNewVersions(controller.newVersions);
       // Success of this call alone is not enough to enable updating. The checks below also
       // require the device open result to be UPDATE_STATE or SUCCESS.
       if (versionResult == HdConnectLeController.SUCCESS)
	 {

	   // The warning needs all three of MAJOR, MINOR and BUILD to match and the device to be open.
	   // Example: box 3.0.2 against new 3.0.2 warns, while 3.0.2 against 3.0.3 does not.
	   if ((controller.boxVersions[HdConnectLeController.MAJOR] == controller.newVersions[HdConnectLeController.MAJOR]) && (controller.boxVersions[HdConnectLeController.MINOR] == controller.newVersions[HdConnectLeController.MINOR]) && (controller.boxVersions[HdConnectLeController.BUILD] == controller.newVersions[HdConnectLeController.BUILD]) && ((result == HdConnectLeController.UPDATE_STATE) || (result == HdConnectLeController.SUCCESS))) // alert identical firmware
	     {
	       controller.w_popup_window.showMessageDialog(null, "The new firmware version appears to match the existing firmware version.", "Firmware match", JOptionPane.WARNING_MESSAGE);
	     }

	   // if there was no version read, show unknown
	   if (controller.newVersions[HdConnectLeController.MAJOR] == 7 &&  controller.newVersions[HdConnectLeController.MINOR] == 7)
	     {
                   controller.jNewVersion.setText("unknown");
	     }
	   else {
	     // The new version is shown with a "to " prefix, for example "to 3.0.3".
	     controller.jNewVersion.setText("to " + Integer.toString(controller.newVersions[HdConnectLeController.MAJOR]) + "." + Integer.toString(controller.newVersions[HdConnectLeController.MINOR]) + "." + Integer.toString(controller.newVersions[HdConnectLeController.BUILD]));
	   }

	   // enable the update controls if the device was opened
	   if ((result == HdConnectLeController.UPDATE_STATE) || (result == HdConnectLeController.SUCCESS))
	     {
	       // The update button, the erase, program and verify options, all three progress bars and
	       // jDoBoth are enabled, and jOpen2 is relabelled Refresh.
	       controller.jStatusUpdate.setForeground(controller.blueColor);
	       controller.jStatusUpdate.setText("Ready for update.");
	       controller.jUpdate.setEnabled(true);
	       controller.jUpdate.setActionCommand("ok");
	       controller.jErase.setEnabled(true);
	       controller.jProgram.setEnabled(true);
	       controller.jVerify.setEnabled(true);
	       controller.jProgressBar1.setEnabled(true);
	       controller.jProgressBar2.setEnabled(true);
	       controller.jProgressBar3.setEnabled(true);
	       controller.jProgressBar1.setStringPainted(true);
	       controller.jProgressBar2.setStringPainted(true);
	       controller.jProgressBar3.setStringPainted(true);

	       controller.jDoBoth.setEnabled(true);
	       controller.jOpen2.setText("Refresh");
	     }
	 }
       else {
	 // A version read error is reported only when the device opened, so a failed open is not
	 // followed by a second error dialog.
	 if ((result == HdConnectLeController.UPDATE_STATE) || (result == HdConnectLeController.SUCCESS))
	   controller.process_error(versionResult);
	 controller.jHelpUpdate.setForeground(controller.purpleColor);
	 controller.jHelpUpdate.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	 controller.jStatusUpdate.setForeground(controller.blueColor);
	 controller.jStatusUpdate.setText("To open: connect Firewire and power.");
       }


       // Codec versions from both arrays are only printed to the console, not shown in the UI.
       System.out.println("codec on box: " + Integer.toString(controller.boxVersions[HdConnectLeController.CMAJOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.CMINOR]) + "." + Integer.toString(controller.boxVersions[HdConnectLeController.CBUILD]));
       System.out.println("new codec : " + Integer.toString(controller.newVersions[HdConnectLeController.CMAJOR]) + "." + Integer.toString(controller.newVersions[HdConnectLeController.CMINOR]) + "." + Integer.toString(controller.newVersions[HdConnectLeController.CBUILD]));

       // Runs on both the opened and failed paths, so the buttons and click guard are always
       // released at the end.
       controller.stopHourGlass = true;
       controller.jOpen.setEnabled(true);
       controller.jOpen2.setEnabled(true);
       controller.clicked = false; // end critical section
       return new Object(); // end thread
   });
   }
 
   /**
    * Shared controller whose fields and widgets this worker reads and writes from both the worker
    * and the onEventThread lambda.
    */
   private HdConnectLeController controller;
   /**
    * Field so that the retry loop can reassign it and the onEventThread lambda can still read it.
    */
   private int result;



 }
