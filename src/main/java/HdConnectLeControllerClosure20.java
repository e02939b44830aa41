import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HdConnectLeControllerClosure20 extends MouseAdapter {
   HdConnectLeControllerClosure20(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jUpdateMouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
