import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HdConnectLeControllerClosure19 extends MouseAdapter 
 {
   HdConnectLeControllerClosure19(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e)
   {

     adaptee.jOpen2MouseClicked(e);

   }

   private HdConnectLeController adaptee;

 }
