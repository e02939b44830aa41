// base of the controller's background tasks: start() runs construct() on a thread of its own
public abstract class SwingWorker {

   public abstract Object construct();

   public void start() {
      new Thread(new Runnable() {
         public void run() {
            construct();
         }
      }).start();
   }
}
