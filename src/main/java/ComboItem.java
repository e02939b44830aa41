/**
 * Holds a label string and a controller; toString returns the label unchanged.
 */
class ComboItem {

    ComboItem(HdConnectLeController controller, String str) {
	hdConnectLeController = controller;
	item = str;
    }

    public String toString() {
	return item;
    }

    private final String item;
    private final HdConnectLeController hdConnectLeController;
}
