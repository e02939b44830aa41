import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HdConnectLeControllerClosure21 extends MouseAdapter {
   HdConnectLeControllerClosure21(HdConnectLeController adaptee)
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jReleaseNotesMouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
