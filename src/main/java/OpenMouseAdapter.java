/*
 * Passes each mouse click on its component, unchanged, to the controller's jOpenMouseClicked
 * handler.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OpenMouseAdapter extends MouseAdapter {
    OpenMouseAdapter(HdConnectLeController controller) {
        this.controller = controller;
    }

    public void mouseClicked(MouseEvent mouseEvent) {
        controller.jOpenMouseClicked(mouseEvent);
    }

    private final HdConnectLeController controller;
}
