import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HdConnectLeControllerClosure7 extends MouseAdapter {

    HdConnectLeControllerClosure7(HdConnectLeController controller) {
	hdConnectLeController = controller;
    }

    public void mouseClicked(MouseEvent evt) {
	hdConnectLeController.jJvcCorrectionMouseClicked(evt);
    }

    private final HdConnectLeController hdConnectLeController;

}
