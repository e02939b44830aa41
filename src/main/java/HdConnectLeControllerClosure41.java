import java.awt.Font;

import javax.swing.JOptionPane;

class HdConnectLeControllerClosure41 extends SwingWorker {

    HdConnectLeControllerClosure41(HdConnectLeController controller){
        hdConnectLeController = controller;
    }

    public Object construct() {


	status = hdConnectLeController.fwGetDeviceInterfaceAndVersion(hdConnectLeController.boxVersions);

	if (((status == -31) || (status == 0)) && (hdConnectLeController.boxVersions[9] == 1)) {

	    // give the unit time before asking for its interface again
	    if (hdConnectLeController.MAC_OS_X)
		try { Thread.sleep(15000);} catch (InterruptedException e) {}


	    else if (hdConnectLeController.WIN_2000) {
		try { Thread.sleep(15000);} catch (InterruptedException e) {}
	    }

	    else {

		try { Thread.sleep(15000);} catch (InterruptedException e) {}
	    }

	    hdConnectLeController.boxVersions[7] = 0;
	    hdConnectLeController.boxVersions[9] = 0;

	    int numberLoops = 25;
	    while (numberLoops > 0) {
		status = hdConnectLeController.fwGetDeviceInterfaceAndVersion(hdConnectLeController.boxVersions);
		if (status == 0) {
		    numberLoops = 0;
		    continue;
		}
		else {
		    System.out.println("RETRY TO GET INTERFACE: " + numberLoops);
		    numberLoops--;
		}
		try { Thread.sleep(1000); } catch (InterruptedException e) {}
	    }

	    if (hdConnectLeController.boxVersions[9] == 1) {
		return onEventThread(() -> {
		HdConnectLeController.access$3800(hdConnectLeController);
		HdConnectLeController.access$3800(hdConnectLeController);
		JOptionPane.showMessageDialog(null, "Your Mi unit appears to be stuck in control mode.\nUnplug and replug your unit, and try again.", "Update mode", JOptionPane.WARNING_MESSAGE);

		hdConnectLeController.stopHourGlass = true;
		HdConnectLeController.access$3900(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
		HdConnectLeController.access$3900(hdConnectLeController).setText("To open :  connect Firewire and power.");
		HdConnectLeController.access$3900(hdConnectLeController).setText("To open: connect Firewire and power, disconnect HDMI input cable.");
		hdConnectLeController.jApply.setEnabled(true);
		HdConnectLeController.access$4300(hdConnectLeController).setEnabled(true);
		hdConnectLeController.clicked = false;	

		return new Object();
		});
	    }
	}

	return onEventThread(() -> {
	if ((status == -31) || (status == 0)) {

	    if (hdConnectLeController.boxVersions[6] != 0x03) {
		HdConnectLeController.access$3800(hdConnectLeController);
		HdConnectLeController.access$3800(hdConnectLeController);
		JOptionPane.showMessageDialog(null, "Product mismatch in software! Please alert technical support.\n", "Product mismatch", JOptionPane.WARNING_MESSAGE);

		hdConnectLeController.stopHourGlass = true;
		HdConnectLeController.access$3900(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
		HdConnectLeController.access$3900(hdConnectLeController).setText("To open :  connect Firewire and power.");
		HdConnectLeController.access$3900(hdConnectLeController).setText("To open: connect Firewire and power, disconnect HDMI input cable.");
		hdConnectLeController.jApply.setEnabled(true);
		HdConnectLeController.access$4300(hdConnectLeController).setEnabled(true);
		hdConnectLeController.clicked = false;	
		return new Object();
	    }

	    if ((hdConnectLeController.boxVersions[0] == 7) && (hdConnectLeController.boxVersions[1] == 7))
		HdConnectLeController.access$5400(hdConnectLeController).setText("Firmware:  unknown");
	    else
		HdConnectLeController.access$5400(hdConnectLeController).setText("Firmware:  " + Integer.toString(hdConnectLeController.boxVersions[0]) + "." + Integer.toString(hdConnectLeController.boxVersions[1]) + "." + Integer.toString(hdConnectLeController.boxVersions[2]));

	    status = hdConnectLeController.fwGetNewVersions(hdConnectLeController.newVersions);
	    if (status != 0)  {
		HdConnectLeController.access$4100(hdConnectLeController, status);
	    }
	    else {
		if ((hdConnectLeController.boxVersions[0] != hdConnectLeController.newVersions[0]) || (hdConnectLeController.boxVersions[1] != hdConnectLeController.newVersions[1]) || (hdConnectLeController.boxVersions[2] != hdConnectLeController.newVersions[2])) {

		    HdConnectLeController.access$3800(hdConnectLeController);
		    HdConnectLeController.access$3800(hdConnectLeController);
		    JOptionPane.showMessageDialog(null, "You have new firmware.\nUpdate firmware on your HD-Connect MI from the \"Firmware Update\" tab.\n", "New Firmware", JOptionPane.WARNING_MESSAGE);
		    HdConnectLeController.access$4700(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
		    HdConnectLeController.access$4700(hdConnectLeController).setText("Be sure to update your firmware! ");
		}
	    }

	    //list installs if not installed yet...
	    int numberItems = HdConnectLeController.access$5500(hdConnectLeController).getItemCount();
	    if (numberItems !=  6)
		for (byte i = 1 ; i < 6; i++)
		    HdConnectLeController.access$5500(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, HdConnectLeController.controller_names[i]));

	    for (int i = 0; i < 11; i++)
		hdConnectLeController.controlValues[i] = 0;

	    if (HdConnectLeController.access$5700(hdConnectLeController)) hdConnectLeController.controlValues[7] = 1;  // read Color Bar state
	    status = hdConnectLeController.fwGetControlValues(hdConnectLeController.controlValues);
	    if (status == 0) {
		hdConnectLeController.apply_err = false;
		// reset combo box so no action triggered
		HdConnectLeController.access$5500(hdConnectLeController).setActionCommand("ignore");
		HdConnectLeController.access$5500(hdConnectLeController).setSelectedIndex(hdConnectLeController.controlValues[0]);
		HdConnectLeController.access$5500(hdConnectLeController).setActionCommand("ok");
		hdConnectLeController.current_controller_value = hdConnectLeController.controlValues[0];

		// reset combo box so no action triggered
		HdConnectLeController.access$5800(hdConnectLeController).setActionCommand("ignore");

		if (HdConnectLeController.access$5700(hdConnectLeController)) {
		    if (hdConnectLeController.rebuild_new_colorbars) {
			hdConnectLeController.rebuild_new_colorbars = false;

			HdConnectLeController.access$5800(hdConnectLeController).removeAllItems();
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "486i59.94 (SD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "576i50 (SD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "720p59.94 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "720p60 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "720p50 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080i59.94 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080i60 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080i50 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080p23.98 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080p24 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080p25 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080p29.97 (HD)"));
			HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080p30 (HD)"));
		    }
		    HdConnectLeController.access$5800(hdConnectLeController).setSelectedIndex(hdConnectLeController.controlValues[6] - 0x80);
		    hdConnectLeController.current_colorbar_value = hdConnectLeController.controlValues[6] - 0x80;
		} else {
		    HdConnectLeController.access$5800(hdConnectLeController).removeAllItems();
		    HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "486i59.94 (SD)"));
		    HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "576i50 (SD)"));
		    HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "720p59.94 (HD)"));
		    HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "720p50 (HD)"));
		    HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080i59.94 (HD)"));
		    HdConnectLeController.access$5800(hdConnectLeController).addItem(HdConnectLeController.access$5600(hdConnectLeController, "1080i50 (HD)"));
		    hdConnectLeController.rebuild_new_colorbars = true;
		    HdConnectLeController.access$5800(hdConnectLeController).setSelectedIndex(hdConnectLeController.controlValues[6]);
		    hdConnectLeController.current_colorbar_value = hdConnectLeController.controlValues[6];
		}

		HdConnectLeController.access$5800(hdConnectLeController).setActionCommand("ok");

		// reset combo box so no action triggered
		HdConnectLeController.access$5900(hdConnectLeController).setActionCommand("ignore");
		HdConnectLeController.access$5900(hdConnectLeController).setSelectedIndex(hdConnectLeController.controlValues[1] + 9);
		hdConnectLeController.current_offset_value = hdConnectLeController.controlValues[1] + 9;
		HdConnectLeController.access$5900(hdConnectLeController).setActionCommand("ok");

		if (hdConnectLeController.controlValues[2] == 1) {
		    HdConnectLeController.access$6000(hdConnectLeController).setActionCommand("ignore");
		    HdConnectLeController.access$6000(hdConnectLeController).setSelected(true);
		    HdConnectLeController.access$6000(hdConnectLeController).setActionCommand("ok");
		} else {
		    HdConnectLeController.access$6000(hdConnectLeController).setActionCommand("ignore");
		    HdConnectLeController.access$6000(hdConnectLeController).setSelected(false);
		    HdConnectLeController.access$6000(hdConnectLeController).setActionCommand("ok");
		}

		// rgb
		if (hdConnectLeController.controlValues[3] == 1) {
		    hdConnectLeController.jRGB.setActionCommand("ignore");
		    hdConnectLeController.jRGB.setSelected(true);
		    hdConnectLeController.jRGB.setActionCommand("ok");
		} else {
		    hdConnectLeController.jRGB.setActionCommand("ignore");
		    hdConnectLeController.jRGB.setSelected(false);
		    hdConnectLeController.jRGB.setActionCommand("ok");
		}

		HdConnectLeController.access$6200(hdConnectLeController).setActionCommand("ignore");
		HdConnectLeController.access$6200(hdConnectLeController).setSelectedIndex(hdConnectLeController.controlValues[4]);
		HdConnectLeController.access$6200(hdConnectLeController).setActionCommand("ok");
		hdConnectLeController.current_inputformat_value = hdConnectLeController.controlValues[4];

		if (hdConnectLeController.controlValues[5] == 1) {
		    HdConnectLeController.access$6300(hdConnectLeController).setActionCommand("ignore");
		    HdConnectLeController.access$6300(hdConnectLeController).setSelected(true);
		    HdConnectLeController.access$6300(hdConnectLeController).setActionCommand("ok");
		}
		else {
		    HdConnectLeController.access$6300(hdConnectLeController).setActionCommand("ignore");
		    HdConnectLeController.access$6300(hdConnectLeController).setSelected(false);
		    HdConnectLeController.access$6300(hdConnectLeController).setActionCommand("ok");
		}

		//Turn more controls on
		hdConnectLeController.jLabel4.setEnabled(true);
		HdConnectLeController.access$5500(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$6000(hdConnectLeController).setEnabled(true);
		hdConnectLeController.jRGB.setEnabled(true);
		HdConnectLeController.access$5800(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$6200(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$6500(hdConnectLeController).setEnabled(true);
		hdConnectLeController.jLabel2.setEnabled(true);
		HdConnectLeController.access$6700(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$6300(hdConnectLeController).setEnabled(true);
		hdConnectLeController.jTcLabel.setEnabled(true);
		HdConnectLeController.access$6900(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$5900(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$7000(hdConnectLeController).setEnabled(true);
		HdConnectLeController.access$3900(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
		HdConnectLeController.access$3900(hdConnectLeController).setText("HD-Connect MI opened in control mode.");
	    } else {
		HdConnectLeController.access$4100(hdConnectLeController, status);	

		// Even when we fail to get control values, restore defaults
		status = hdConnectLeController.fwRestoreDefaults(true, 1);
		if ((status == 0) || (status == -15)) {	
		    HdConnectLeController.access$3900(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
		    HdConnectLeController.access$3900(hdConnectLeController).setText("Default control settings restored.");
		    HdConnectLeController.access$4000(hdConnectLeController);
		}	
		else {
		    HdConnectLeController.access$4100(hdConnectLeController, status);	
		    HdConnectLeController.access$3900(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
		    HdConnectLeController.access$3900(hdConnectLeController).setText("Default control settings were not restored.");
		}
	    }

	    HdConnectLeController.access$4400(hdConnectLeController).setEnabled(true);

	    hdConnectLeController.jApply.setText("Refresh");
	    hdConnectLeController.update_state = false;
	}

	else {
	    if (status == -29) {
		HdConnectLeController.access$3800(hdConnectLeController);
		HdConnectLeController.access$3800(hdConnectLeController);

		JOptionPane.showMessageDialog(null, "Your HD-Connect Mi could not be opened.\nPlease check Firewire connection and power cable.\nYour system may initially require up to 1 minute to locate the MI.", "Can't find HD-Connect MI", JOptionPane.WARNING_MESSAGE);
	    }

	    else {	
		HdConnectLeController.access$4100(hdConnectLeController, status);	
	    }

	    HdConnectLeController.access$7100(hdConnectLeController).setForeground(hdConnectLeController.purpleColor);
	    HdConnectLeController.access$7100(hdConnectLeController).setFont(new Font("Lucida Grande", 1, 13));
	    HdConnectLeController.access$3900(hdConnectLeController).setForeground(hdConnectLeController.blueColor);
	    HdConnectLeController.access$3900(hdConnectLeController).setText("To open :  connect Firewire and power.");
	    HdConnectLeController.access$3900(hdConnectLeController).setText("To open: connect Firewire and power, disconnect HDMI input cable.");
	}

	hdConnectLeController.stopHourGlass = true;
	hdConnectLeController.jApply.setEnabled(true);
	HdConnectLeController.access$4300(hdConnectLeController).setEnabled(true);
	hdConnectLeController.clicked = false;	
	return new Object();
	});

    }


    private final HdConnectLeController hdConnectLeController;
    private int status;
}
