import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

 class HdConnectLeControllerClosure18 extends FocusAdapter {
   HdConnectLeControllerClosure18(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void focusGained(FocusEvent e)
   {

     adaptee.w_update_panelFocusGained(e);

   }

   private HdConnectLeController adaptee;

 }
