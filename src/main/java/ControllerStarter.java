/**
 * Runnable that creates the controller window, centers it, and shows it.
 */
class ControllerStarter implements Runnable {
    public void run() {
	HdConnectLeController controller = new HdConnectLeController();
	controller.setLocationRelativeTo(null);
	controller.setVisible(true);
    }
}
