/*
 * Forwards each mouse click on the component it is registered with to the controller's
 * jApplyMouseClicked handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class ApplyMouseAdapter extends MouseAdapter {
   ApplyMouseAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e) {
       	 
     adaptee.jApplyMouseClicked(e);

   }

   private HdConnectLeController adaptee;
 }
