import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HdConnectLeControllerClosure4 extends MouseAdapter {
    HdConnectLeControllerClosure4(HdConnectLeController controller) {
        this.controller = controller;
    }

    public void mouseClicked(MouseEvent mouseEvent) {
        controller.jOpenMouseClicked(mouseEvent);
    }

    private final HdConnectLeController controller;
}
