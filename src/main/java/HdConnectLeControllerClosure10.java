import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class HdConnectLeControllerClosure10 extends MouseAdapter {
   HdConnectLeControllerClosure10(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void mouseClicked(MouseEvent e) {
       	 
     adaptee.jApplyMouseClicked(e);

   }

   private HdConnectLeController adaptee;
 }
