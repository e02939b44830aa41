/*
 * Forwards each mouse click on the registered component to the controller's jUpdateMouseClicked
 * handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class UpdateMouseAdapter extends MouseAdapter {
   UpdateMouseAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jUpdateMouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
