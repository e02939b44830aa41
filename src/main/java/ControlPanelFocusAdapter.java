/*
 * Forwards focus-gained events on the control panel to the controller's w_control_panelFocusGained
 * handler.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

 class ControlPanelFocusAdapter extends FocusAdapter {
   ControlPanelFocusAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void focusGained(FocusEvent e) {

     adaptee.w_control_panelFocusGained(e);

   }

   private HdConnectLeController adaptee;

 }
