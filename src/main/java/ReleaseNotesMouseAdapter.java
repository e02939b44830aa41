/*
 * Forwards each mouse click on the registered component to the controller's
 * jReleaseNotesMouseClicked handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class ReleaseNotesMouseAdapter extends MouseAdapter {
   ReleaseNotesMouseAdapter(HdConnectLeController adaptee)
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jReleaseNotesMouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
