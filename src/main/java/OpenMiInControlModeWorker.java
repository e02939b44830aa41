/*
 * Opens the Mi unit in control mode and loads its settings into the controller's widgets.
 * construct() first queries interface and version into boxVersions; if MODE_SWITCHED is 1, it
 * waits 15 seconds, requests CONTROL_MODE and polls up to 25 times. It then passes a lambda to
 * onEventThread that checks the product ID, shows the firmware version, compares it with
 * newVersions, and copies controlValues into the widgets or restores defaults. The lambda ends by
 * resetting the hourglass, the buttons and the clicked flag. All state lives in the controller's
 * fields, which this worker reads and writes directly.
 */
import java.awt.Font;

import javax.swing.JOptionPane;

class OpenMiInControlModeWorker extends SwingWorker {

    OpenMiInControlModeWorker(HdConnectLeController controller){
        hdConnectLeController = controller;
    }

    public Object construct() {


	// NORMAL_STATE and SUCCESS both count as a found device; any other code leads to the error
	// branch of the final lambda.
	status = hdConnectLeController.fwGetDeviceInterfaceAndVersion(hdConnectLeController.boxVersions);

	// Only a good status with MODE_SWITCHED at 1 triggers the wait and re-poll; otherwise
	// construct goes straight to the final lambda.
	if (((status == HdConnectLeController.NORMAL_STATE) || (status == HdConnectLeController.SUCCESS)) && (hdConnectLeController.boxVersions[HdConnectLeController.MODE_SWITCHED] == 1)) {

	    // give the unit time before asking for its interface again
	    if (hdConnectLeController.MAC_OS_X)
		try { Thread.sleep(15000);} catch (InterruptedException e) {}


	    else if (hdConnectLeController.WIN_2000) {
		// Each platform branch waits the same 15 seconds, and an interrupt is swallowed, only
		// cutting the wait short.
		try { Thread.sleep(15000);} catch (InterruptedException e) {}
	    }

	    else {

		try { Thread.sleep(15000);} catch (InterruptedException e) {}
	    }

	    // Written into boxVersions, the array the next query receives and refills.
	    hdConnectLeController.boxVersions[HdConnectLeController.REQ_MODE] = HdConnectLeController.CONTROL_MODE;
	    hdConnectLeController.boxVersions[HdConnectLeController.MODE_SWITCHED] = 0;

	    // Up to 25 attempts one second apart: on SUCCESS the counter becomes 0 and continue skips
	    // the sleep, ending the loop; after 25 failures status keeps the last error code.
	    int numberLoops = 25;
	    while (numberLoops > 0) {
		status = hdConnectLeController.fwGetDeviceInterfaceAndVersion(hdConnectLeController.boxVersions);
		if (status == HdConnectLeController.SUCCESS) {
		    numberLoops = 0;
		    continue;
		}
		else {
		    System.out.println("RETRY TO GET INTERFACE: " + numberLoops);
		    numberLoops--;
		}
		try { Thread.sleep(1000); } catch (InterruptedException e) {}
	    }

	    // A flag still at 1 after polling gets the stuck-unit dialog and an early return that
	    // skips the product check and control load; if the retries failed with the flag at 0, flow
	    // reaches the final lambda's error branch instead.
	    if (hdConnectLeController.boxVersions[HdConnectLeController.MODE_SWITCHED] == 1) {
		return onEventThread(() -> {
		JOptionPane.showMessageDialog(null, "Your Mi unit appears to be stuck in control mode.\nUnplug and replug your unit, and try again.", "Update mode", JOptionPane.WARNING_MESSAGE);

		// The same reset as the end of the main lambda, repeated because this path returns early.
		hdConnectLeController.stopHourGlass = true;
		hdConnectLeController.jStatus.setForeground(hdConnectLeController.blueColor);
		hdConnectLeController.jStatus.setText("To open :  connect Firewire and power.");
		hdConnectLeController.jStatus.setText("To open: connect Firewire and power, disconnect HDMI input cable.");
		hdConnectLeController.jApply.setEnabled(true);
		hdConnectLeController.jOpen2.setEnabled(true);
		hdConnectLeController.clicked = false;	

		return new Object();
		});
	    }
	}

	return onEventThread(() -> {
	// status holds either the first query's result or the last retry's.
	if ((status == HdConnectLeController.NORMAL_STATE) || (status == HdConnectLeController.SUCCESS)) {

	    // A non-MI product gets the closing reset and returns early, so no controls load and Apply
	    // keeps its label.
	    if (hdConnectLeController.boxVersions[HdConnectLeController.PRODUCT_ID] != HdConnectLeController.MI) {
		JOptionPane.showMessageDialog(null, "Product mismatch in software! Please alert technical support.\n", "Product mismatch", JOptionPane.WARNING_MESSAGE);

		hdConnectLeController.stopHourGlass = true;
		hdConnectLeController.jStatus.setForeground(hdConnectLeController.blueColor);
		hdConnectLeController.jStatus.setText("To open :  connect Firewire and power.");
		hdConnectLeController.jStatus.setText("To open: connect Firewire and power, disconnect HDMI input cable.");
		hdConnectLeController.jApply.setEnabled(true);
		hdConnectLeController.jOpen2.setEnabled(true);
		hdConnectLeController.clicked = false;	
		return new Object();
	    }

	    // Major and minor both 7 print unknown; otherwise the label reads major.minor.build, for
	    // example 2.1.5 from 2, 1 and 5.
	    if ((hdConnectLeController.boxVersions[HdConnectLeController.MAJOR] == 7) && (hdConnectLeController.boxVersions[HdConnectLeController.MINOR] == 7))
		hdConnectLeController.jVersion.setText("Firmware:  unknown");
	    else
		hdConnectLeController.jVersion.setText("Firmware:  " + Integer.toString(hdConnectLeController.boxVersions[HdConnectLeController.MAJOR]) + "." + Integer.toString(hdConnectLeController.boxVersions[HdConnectLeController.MINOR]) + "." + Integer.toString(hdConnectLeController.boxVersions[HdConnectLeController.BUILD]));

	    // A failed fetch of newVersions is only reported; the control load below still runs.
	    status = hdConnectLeController.fwGetNewVersions(hdConnectLeController.newVersions);
	    if (status != HdConnectLeController.SUCCESS)  {
		hdConnectLeController.process_error(status);
	    }
	    else {
		// Any inequality in major, minor or build triggers the notice, whether the box firmware is
		// older or newer.
		if ((hdConnectLeController.boxVersions[HdConnectLeController.MAJOR] != hdConnectLeController.newVersions[HdConnectLeController.MAJOR]) || (hdConnectLeController.boxVersions[HdConnectLeController.MINOR] != hdConnectLeController.newVersions[HdConnectLeController.MINOR]) || (hdConnectLeController.boxVersions[HdConnectLeController.BUILD] != hdConnectLeController.newVersions[HdConnectLeController.BUILD])) {

		    JOptionPane.showMessageDialog(null, "You have new firmware.\nUpdate firmware on your HD-Connect MI from the \"Firmware Update\" tab.\n", "New Firmware", JOptionPane.WARNING_MESSAGE);
		    hdConnectLeController.jStatusFirmware.setForeground(hdConnectLeController.blueColor);
		    hdConnectLeController.jStatusFirmware.setText("Be sure to update your firmware! ");
		}
	    }

	    //list installs if not installed yet...
	    int numberItems = hdConnectLeController.w_rs422_combo.getItemCount();
	    // Adds controller_names[1] through [5] unless the combo already holds six items, so a
	    // fully built list is not duplicated on later opens.
	    if (numberItems !=  6)
		for (byte i = 1 ; i < 6; i++)
		    hdConnectLeController.w_rs422_combo.addItem(hdConnectLeController.makeObj(HdConnectLeController.controller_names[i]));

	    // Zeroing first keeps values from an earlier open out of slots the query leaves untouched.
	    for (int i = 0; i < HdConnectLeController.TOTAL_CONTROL_VALS; i++)
		hdConnectLeController.controlValues[i] = 0;

	    if (hdConnectLeController.expand_mi_colorbars()) hdConnectLeController.controlValues[HdConnectLeController.COLORBAREXPAND] = 1;  // read Color Bar state
	    // The COLORBAREXPAND request set above travels in the same array that receives the
	    // results.
	    status = hdConnectLeController.fwGetControlValues(hdConnectLeController.controlValues);
	    if (status == HdConnectLeController.SUCCESS) {
		hdConnectLeController.apply_err = false;
		// reset combo box so no action triggered
		hdConnectLeController.w_rs422_combo.setActionCommand("ignore");
		// NLE is used directly as the combo index and mirrored in current_controller_value.
		hdConnectLeController.w_rs422_combo.setSelectedIndex(hdConnectLeController.controlValues[HdConnectLeController.NLE]);
		hdConnectLeController.w_rs422_combo.setActionCommand("ok");
		hdConnectLeController.current_controller_value = hdConnectLeController.controlValues[HdConnectLeController.NLE];

		// reset combo box so no action triggered
		hdConnectLeController.jColorBars.setActionCommand("ignore");

		// The 13-entry expanded list is built only when rebuild_new_colorbars is set, then kept;
		// the 6-entry list is rebuilt every time and sets the flag so a later expanded open
		// rebuilds the long list.
		if (hdConnectLeController.expand_mi_colorbars()) {
		    if (hdConnectLeController.rebuild_new_colorbars) {
			hdConnectLeController.rebuild_new_colorbars = false;

			// Clearing and refilling also happen while the command is "ignore".
			hdConnectLeController.jColorBars.removeAllItems();
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("486i59.94 (SD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("576i50 (SD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("720p59.94 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("720p60 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("720p50 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080i59.94 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080i60 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080i50 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080p23.98 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080p24 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080p25 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080p29.97 (HD)"));
			hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080p30 (HD)"));
		    }
		    // Expanded values carry a 0x80 offset: a device value of 0x82 gives index 2,
		    // 720p59.94.
		    hdConnectLeController.jColorBars.setSelectedIndex(hdConnectLeController.controlValues[HdConnectLeController.COLORBARS] - 0x80);
		    hdConnectLeController.current_colorbar_value = hdConnectLeController.controlValues[HdConnectLeController.COLORBARS] - 0x80;
		} else {
		    hdConnectLeController.jColorBars.removeAllItems();
		    hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("486i59.94 (SD)"));
		    hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("576i50 (SD)"));
		    hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("720p59.94 (HD)"));
		    hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("720p50 (HD)"));
		    hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080i59.94 (HD)"));
		    hdConnectLeController.jColorBars.addItem(hdConnectLeController.makeObj("1080i50 (HD)"));
		    hdConnectLeController.rebuild_new_colorbars = true;
		    // Here the value is the index itself: 2 also selects 720p59.94 in the short list.
		    hdConnectLeController.jColorBars.setSelectedIndex(hdConnectLeController.controlValues[HdConnectLeController.COLORBARS]);
		    hdConnectLeController.current_colorbar_value = hdConnectLeController.controlValues[HdConnectLeController.COLORBARS];
		}

		hdConnectLeController.jColorBars.setActionCommand("ok");

		// reset combo box so no action triggered
		hdConnectLeController.jTcOffset.setActionCommand("ignore");
		// Offsets are shifted by 9 to form the index: -9 selects index 0, and 0 selects index 9.
		hdConnectLeController.jTcOffset.setSelectedIndex(hdConnectLeController.controlValues[HdConnectLeController.TIMECODE] + 9);
		hdConnectLeController.current_offset_value = hdConnectLeController.controlValues[HdConnectLeController.TIMECODE] + 9;
		hdConnectLeController.jTcOffset.setActionCommand("ok");

		// Only an AUDIO_INPUT value of 1 checks jJvcCorrection; any other value clears it.
		if (hdConnectLeController.controlValues[HdConnectLeController.AUDIO_INPUT] == 1) {
		    hdConnectLeController.jJvcCorrection.setActionCommand("ignore");
		    hdConnectLeController.jJvcCorrection.setSelected(true);
		    hdConnectLeController.jJvcCorrection.setActionCommand("ok");
		} else {
		    hdConnectLeController.jJvcCorrection.setActionCommand("ignore");
		    hdConnectLeController.jJvcCorrection.setSelected(false);
		    hdConnectLeController.jJvcCorrection.setActionCommand("ok");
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

		hdConnectLeController.jInputFormat.setActionCommand("ignore");
		// INPUT_FORMAT is the index unchanged, also saved in current_inputformat_value.
		hdConnectLeController.jInputFormat.setSelectedIndex(hdConnectLeController.controlValues[HdConnectLeController.INPUT_FORMAT]);
		hdConnectLeController.jInputFormat.setActionCommand("ok");
		hdConnectLeController.current_inputformat_value = hdConnectLeController.controlValues[HdConnectLeController.INPUT_FORMAT];

		// jDropframe follows slot 5 the same way, checked only for 1.
		if (hdConnectLeController.controlValues[5] == 1) {
		    hdConnectLeController.jDropframe.setActionCommand("ignore");
		    hdConnectLeController.jDropframe.setSelected(true);
		    hdConnectLeController.jDropframe.setActionCommand("ok");
		}
		else {
		    hdConnectLeController.jDropframe.setActionCommand("ignore");
		    hdConnectLeController.jDropframe.setSelected(false);
		    hdConnectLeController.jDropframe.setActionCommand("ok");
		}

		//Turn more controls on
		hdConnectLeController.jLabel4.setEnabled(true);
		hdConnectLeController.w_rs422_combo.setEnabled(true);
		hdConnectLeController.jJvcCorrection.setEnabled(true);
		hdConnectLeController.jRGB.setEnabled(true);
		hdConnectLeController.jColorBars.setEnabled(true);
		hdConnectLeController.jInputFormat.setEnabled(true);
		hdConnectLeController.jLabel5.setEnabled(true);
		hdConnectLeController.jLabel2.setEnabled(true);
		hdConnectLeController.jSdFormat.setEnabled(true);
		hdConnectLeController.jDropframe.setEnabled(true);
		hdConnectLeController.jTcLabel.setEnabled(true);
		hdConnectLeController.jSDOut.setEnabled(true);
		hdConnectLeController.jTcOffset.setEnabled(true);
		hdConnectLeController.w_rs422_label.setEnabled(true);
		hdConnectLeController.jStatus.setForeground(hdConnectLeController.blueColor);
		hdConnectLeController.jStatus.setText("HD-Connect MI opened in control mode.");
	    } else {
		// The fetch error is reported first; fwRestoreDefaults(true, 1) then runs and its own
		// result picks the status text.
		hdConnectLeController.process_error(status);	

		// Even when we fail to get control values, restore defaults
		status = hdConnectLeController.fwRestoreDefaults(true, 1);
		// SUCCESS and DEFAULTS_RESTORED both count as restored; only then is fixControlWidgets
		// called.
		if ((status == HdConnectLeController.SUCCESS) || (status == HdConnectLeController.DEFAULTS_RESTORED)) {	
		    hdConnectLeController.jStatus.setForeground(hdConnectLeController.blueColor);
		    hdConnectLeController.jStatus.setText("Default control settings restored.");
		    hdConnectLeController.fixControlWidgets();
		}	
		else {
		    hdConnectLeController.process_error(status);	
		    hdConnectLeController.jStatus.setForeground(hdConnectLeController.blueColor);
		    hdConnectLeController.jStatus.setText("Default control settings were not restored.");
		}
	    }

	    // Runs whether values loaded or defaults were tried, for any found device with the MI
	    // product ID.
	    hdConnectLeController.jRestoreDefaults.setEnabled(true);

	    hdConnectLeController.jApply.setText("Refresh");
	    hdConnectLeController.update_state = false;
	}

	else {
	    // ERR_CANT_FIND gets its own dialog; every other failure code goes to process_error.
	    if (status == HdConnectLeController.ERR_CANT_FIND) {

		JOptionPane.showMessageDialog(null, "Your HD-Connect Mi could not be opened.\nPlease check Firewire connection and power cable.\nYour system may initially require up to 1 minute to locate the MI.", "Can't find HD-Connect MI", JOptionPane.WARNING_MESSAGE);
	    }

	    else {	
		hdConnectLeController.process_error(status);	
	    }

	    // The control help label turns bold purple and the status repeats the connection steps.
	    hdConnectLeController.jHelpControl.setForeground(hdConnectLeController.purpleColor);
	    hdConnectLeController.jHelpControl.setFont(new Font("Lucida Grande", Font.BOLD, 13));
	    hdConnectLeController.jStatus.setForeground(hdConnectLeController.blueColor);
	    hdConnectLeController.jStatus.setText("To open :  connect Firewire and power.");
	    hdConnectLeController.jStatus.setText("To open: connect Firewire and power, disconnect HDMI input cable.");
	}

	// Reached by every path of this lambda except the product mismatch return, which performs the
	// same reset itself.
	hdConnectLeController.stopHourGlass = true;
	hdConnectLeController.jApply.setEnabled(true);
	hdConnectLeController.jOpen2.setEnabled(true);
	hdConnectLeController.clicked = false;	
	return new Object();
	});

    }


    /**
     * A field, not a local, because the lambdas reassign it, which Java forbids for captured
     * locals.
     */
    private final HdConnectLeController hdConnectLeController;
    private int status;
}
