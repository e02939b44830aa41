/*
 * Writes controller.controlValues to the unit on a background worker through fwSetControlValues,
 * then reports the outcome in jStatus and hands control back to the user.
 */
import javax.swing.JOptionPane;

 class ApplyWorker extends SwingWorker {

   ApplyWorker(HdConnectLeController controller) 
   {
     this.controller = controller;
   }

   public Object construct(){

     int result = controller.fwSetControlValues(controller.controlValues); 
 
     if (result == HdConnectLeController.SUCCESS)
       {
	 controller.jStatus.setForeground(controller.blueColor);
	 controller.jStatus.setText("New control settings applied.");
	 controller.jApply.setEnabled(false);
	 controller.jApply.setActionCommand("ignore");
	 // apply_err is cleared on success and set only in the generic error branch; the
	 // DEFAULTS_RESTORED branch leaves it as it was.
	 controller.apply_err = false;

       }
     else {
       if (result == HdConnectLeController.DEFAULTS_RESTORED)
	 {
	   // DEFAULTS_RESTORED means the new values were not stored but the defaults were put back, so
	   // the user gets a dialog instead of process_error.
	   controller.w_popup_window.showMessageDialog(null, "Could not store controller settings.\nPlease try again. (Defaults were restored.) ", "", JOptionPane.WARNING_MESSAGE);
	   controller.jStatus.setForeground(controller.redColor);
	   controller.jStatus.setText("Could not store new settings. Default settings restored.");
	 }
       else {
	 controller.process_error(result);
	 controller.jStatus.setForeground(controller.redColor);
	 controller.jStatus.setText("Settings not applied. Restart and refresh your Si unit.");
	 controller.apply_err = true;
       }
       // Both failure branches leave Apply enabled so the user can try again.
       controller.jApply.setEnabled(true);
     }

     controller.jOpen.setEnabled(true);
     controller.jOpen2.setEnabled(true);
     controller.jRestoreDefaults.setEnabled(true);
     // Setting stopHourGlass ends the HourGlass polling loop, which restores the default cursor;
     // clearing clicked lets the next button action start.
     controller.stopHourGlass = true;
     controller.clicked = false; //only 1 thread allowed in Open "critical section"!

     return new Object();
   }
 
   private HdConnectLeController controller;



 }
