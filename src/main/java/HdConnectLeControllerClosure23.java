import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HdConnectLeControllerClosure23 extends MouseAdapter
 {
   HdConnectLeControllerClosure23(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e) {
       	 
     adaptee.jStartupMouseClicked(e);

   }

   private HdConnectLeController adaptee;
 }
