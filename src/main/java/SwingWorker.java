import java.util.function.Supplier;

import javax.swing.SwingUtilities;

// base of the controller's background tasks: start() runs construct() on a thread of its own
public abstract class SwingWorker {

   public abstract Object construct();

   /**
    * Returns at once and drops construct's result, so a task reports only through the window.
    */
   public void start() {
      new Thread(new Runnable() {
         public void run() {
            construct();
         }
      }).start();
   }

   // runs a task's changes of the window on the event thread, waits for them and hands back their result
   protected Object onEventThread(Supplier<Object> changes) {
      // A one-slot array lets the lambda hand its result out.
      Object[] result = new Object[1];
      try {
         SwingUtilities.invokeAndWait(() -> result[0] = changes.get());
      } catch (Exception e) {
         // Interruption, or an exception thrown inside the changes, reaches the worker thread
         // unchecked.
         throw new RuntimeException(e);
      }
      return result[0];
   }
}
