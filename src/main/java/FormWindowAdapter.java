/*
 * Forwards window closing and window closed events to the controller's formWindowClosing and
 * formWindowClosed handlers.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

 class FormWindowAdapter extends WindowAdapter {
   FormWindowAdapter(HdConnectLeController adaptee) 
   {
     this.adaptee = adaptee;
   }

   public void windowClosing(WindowEvent e)
   {

     adaptee.formWindowClosing(e);

   }

   public void windowClosed(WindowEvent e)
   {

     adaptee.formWindowClosed(e);

   }

   private HdConnectLeController adaptee;

 }
