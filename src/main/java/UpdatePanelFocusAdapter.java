/*
 * Forwards focus-gained events on the update panel to the controller's w_update_panelFocusGained
 * handler.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

 class UpdatePanelFocusAdapter extends FocusAdapter {
   UpdatePanelFocusAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void focusGained(FocusEvent e)
   {

     adaptee.w_update_panelFocusGained(e);

   }

   private HdConnectLeController adaptee;

 }
