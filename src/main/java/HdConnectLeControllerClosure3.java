import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

 class HdConnectLeControllerClosure3 extends FocusAdapter {
   HdConnectLeControllerClosure3(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void focusGained(FocusEvent e) {

     adaptee.w_control_panelFocusGained(e);

   }

   private HdConnectLeController adaptee;

 }
