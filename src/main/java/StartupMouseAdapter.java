/*
 * Forwards each mouse click on the registered component to the controller's jStartupMouseClicked
 * handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class StartupMouseAdapter extends MouseAdapter
 {
   StartupMouseAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e) {
       	 
     adaptee.jStartupMouseClicked(e);

   }

   private HdConnectLeController adaptee;
 }
