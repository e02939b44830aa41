import java.awt.Cursor;

// Hour glass thread: shows the wait cursor until the controller's task sets stopHourGlass
 class HourGlass extends SwingWorker {

   HourGlass(HdConnectLeController controller) {

     this.controller = controller;

   }

   public Object construct(){
     Cursor hourglass = new Cursor(Cursor.WAIT_CURSOR);
     controller.setCursor(hourglass);
 
     // Polls every 300 ms. Whichever worker finishes must set stopHourGlass, or this loop and the
     // wait cursor never end.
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
