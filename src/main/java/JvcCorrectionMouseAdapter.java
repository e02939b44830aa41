/*
 * Forwards mouse clicks on the component it is attached to to the controller's
 * jJvcCorrectionMouseClicked.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JvcCorrectionMouseAdapter extends MouseAdapter {

    JvcCorrectionMouseAdapter(HdConnectLeController controller) {
	hdConnectLeController = controller;
    }

    /**
     * Passes the event through unchanged.
     */
    public void mouseClicked(MouseEvent evt) {
	hdConnectLeController.jJvcCorrectionMouseClicked(evt);
    }

    private final HdConnectLeController hdConnectLeController;

}
