import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HdConnectLeControllerClosure25 extends MouseAdapter {
   HdConnectLeControllerClosure25(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jRefreshListMouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
