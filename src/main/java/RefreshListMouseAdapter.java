/*
 * Forwards each mouse click on the registered component to the controller's
 * jRefreshListMouseClicked handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class RefreshListMouseAdapter extends MouseAdapter {
   RefreshListMouseAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jRefreshListMouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
