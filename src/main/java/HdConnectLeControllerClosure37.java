import java.awt.Cursor;

class HdConnectLeControllerClosure37 extends SwingWorker {
    /**
     * Hour glass thread
     */
    HdConnectLeControllerClosure37(HdConnectLeController controller) {
        this.controller = controller;
    }

    public Object construct() {
        Cursor c1 = new Cursor(Cursor.WAIT_CURSOR);
        controller.setCursor(c1);

        while (!controller.stopHourGlass) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
        }
        c1 = new Cursor(Cursor.DEFAULT_CURSOR);
        controller.setCursor(c1);
        return new Object();
    }

    private final HdConnectLeController controller;
}
