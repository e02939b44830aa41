import java.awt.Cursor;

 class HdConnectLeControllerClosure33 extends SwingWorker {

   HdConnectLeControllerClosure33(HdConnectLeController controller) 
   {
     this.controller = controller;

   }

   public Object construct(){
     Cursor hourglass = new Cursor(Cursor.WAIT_CURSOR);
     controller.setCursor(hourglass);
 
     while (controller.stopHourGlass == false)	
       {
	 try {
	   Thread.sleep(300);
	 }
	 catch (InterruptedException i)
	   { }
       }

     // restore cursor
     Cursor restored = new Cursor(Cursor.DEFAULT_CURSOR);
     controller.setCursor(restored);

     return new Object();
   }
 
   private HdConnectLeController controller;



 }
