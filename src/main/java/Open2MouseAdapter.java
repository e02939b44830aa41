/*
 * Forwards each mouse click on the registered component to the controller's jOpen2MouseClicked
 * handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class Open2MouseAdapter extends MouseAdapter 
 {
   Open2MouseAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jOpen2MouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
