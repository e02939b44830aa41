/*
 * Restores the unit's default control settings on a background worker via fwRestoreDefaults, then
 * handles the result in a lambda passed to onEventThread, which updates jStatus and hands control
 * back.
 */
import javax.swing.JOptionPane;

 class RestoreDefaultsWorker extends SwingWorker {

   RestoreDefaultsWorker(HdConnectLeController controller) {

     this.controller = controller;

   }

   public Object construct(){
 
     // Only this call runs before onEventThread; every later step, including the EDID
     // reprogramming, is inside the lambda.
     result = controller.fwRestoreDefaults(true, 1);

     return onEventThread(() -> {
     if (result == HdConnectLeController.ERR_HDMI_CABLE) // message to remove/restore cable
       {
	 controller.w_popup_window.showMessageDialog(null, "If HDMI input cable is connected, disconnect to complete \"restore defaults\".", "Disconnect HDMI cable", JOptionPane.WARNING_MESSAGE);
	 // After the cable dialog is dismissed, the fwProgramEdId result replaces result, so the
	 // checks below judge that call instead of the restore.
	 result = controller.fwProgramEdId(false);
       }

     // Both SUCCESS and DEFAULTS_RESTORED count as restored, and fixControlWidgets is called to
     // bring the control widgets in line.
     if ((result == HdConnectLeController.SUCCESS) || (result == HdConnectLeController.DEFAULTS_RESTORED))
       {
	 controller.jStatus.setForeground(controller.blueColor);
	 controller.jStatus.setText("Default control settings restored.");
	 controller.fixControlWidgets();
       }
     else {
       controller.process_error(result);
       controller.jStatus.setForeground(controller.redColor);
       controller.jStatus.setText("Settings not applied. Restart and refresh your Si unit.");
     }

     controller.jOpen.setEnabled(true);
     controller.jOpen2.setEnabled(true);
     controller.jRestoreDefaults.setEnabled(true);
     controller.stopHourGlass = true;
     // Releases the Open, Open2 and Restore buttons, the hour glass and the click guard on both
     // branches.
     controller.clicked = false; //only 1 thread allowed in Open "critical section"!

     return new Object();
     });
   }
 
   private HdConnectLeController controller;
   /**
    * Field, not local, because the lambda assigns it, and a lambda cannot assign a captured local.
    */
   private int result;



 }
