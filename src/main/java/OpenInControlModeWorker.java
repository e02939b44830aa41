/*
 * Probes the box for its interface and versions, and treats a probe code of 115 as 0. On success
 * with MODE_SWITCHED set, it waits, requests CONTROL_MODE and re-probes before building the UI.
 * The work after the probe runs inside a lambda handed to onEventThread. That lambda checks the
 * product ID and switch status, shows the firmware version, reads the control values into the
 * widgets, and restores defaults if that read fails. The rcFw field carries the latest return code
 * from the background part into the lambda. Each exit path sets stopHourGlass, re-enables jOpen
 * and jOpen2 and clears clicked so another open can start.
 */
import java.awt.Font;

import javax.swing.JOptionPane;

// opens the device from a background thread, then queries it and fills in the control widgets on the event thread
class OpenInControlModeWorker extends SwingWorker {
    OpenInControlModeWorker(HdConnectLeController controller) {
        this.controller = controller;
    }

    /**
     * The value returned is whatever the onEventThread call returns; each lambda here ends by
     * returning a fresh Object.
     */
    public Object construct() {
        rcFw = 115;

        // see if a device is present (if connected give version(s) )
        rcFw = controller.fwGetDeviceInterfaceAndVersion(controller.boxVersions);

        // A probe return of 115 is folded into 0 before the success test below, so it is not
        // passed on as an error code.
        if (rcFw == 115) {
            rcFw = 0;
        }

        // Only a successful probe looks at MODE_SWITCHED; any other code goes straight to the
        // error branches inside the lambda.
        if (rcFw == HdConnectLeController.NORMAL_STATE ||
            rcFw == HdConnectLeController.SUCCESS) {
            if (controller.boxVersions[HdConnectLeController.MODE_SWITCHED] == 1) {
                // update mode
                if (controller.MAC_OS_X) {
                    // All three platform branches wait the same 15 seconds. An interrupt is
                    // swallowed, so it only cuts the wait short.
                    try {
                        Thread.sleep((15 * 1000));
                    } catch (InterruptedException e) {
                    }
                } else if (controller.WIN_2000) {
                    try {
                        Thread.sleep((15 * 1000));
                    } catch (InterruptedException e) {
                    }
                } else {
                    try {
                        Thread.sleep((15 * 1000));
                    } catch (InterruptedException e) {
                    }
                }
                // REQ_MODE is set and the flag cleared before re-probing, so a MODE_SWITCHED of 1
                // after the loop can only come from the new probes.
                controller.boxVersions[HdConnectLeController.REQ_MODE] = HdConnectLeController.CONTROL_MODE;
                controller.boxVersions[HdConnectLeController.MODE_SWITCHED] = 0;
                // Up to 25 probes one second apart, about 25 s at worst; only SUCCESS ends the
                // loop early, and NORMAL_STATE keeps retrying. The printed count runs down from 25
                // to 1.
                for (int retry = 25; retry > 0; retry--) {
                    rcFw = controller.fwGetDeviceInterfaceAndVersion(controller.boxVersions);
                    if (rcFw == HdConnectLeController.SUCCESS)
                        break;
                    System.out.println("RETRY TO GET INTERFACE: " + retry);
                    try {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException intex) {}
                }

                // The flag is still set after the retries, so opening is abandoned with the same
                // status and button reset used by the other failure paths.
                if (controller.boxVersions[HdConnectLeController.MODE_SWITCHED] == 1) {
                    return onEventThread(() -> {
                    javax.swing.JOptionPane.showMessageDialog(null,
                       "Your unit appears to be stuck in update mode.\n"
                       + "Unplug and replug your unit, and try again.",
                       "Update mode", JOptionPane.WARNING_MESSAGE);
                    controller.stopHourGlass = true;
                    controller.jStatus.setForeground(controller.blueColor);
                    controller.jStatus.setText("To open :  connect Firewire and power.");
                    controller.jOpen.setEnabled(true);
                    controller.jOpen2.setEnabled(true);
                    controller.clicked = false;
                    return new Object();
                    });
                }
            }
        }

        // rcFw is a field rather than a local because the lambda reassigns it below, and a lambda
        // may not assign a captured local variable.
        return onEventThread(() -> {
        if (rcFw == HdConnectLeController.NORMAL_STATE ||
            rcFw == HdConnectLeController.SUCCESS) {
            // A product ID that differs from PRODUCT stops the open before any widget is touched.
            if (controller.boxVersions[HdConnectLeController.PRODUCT_ID] != HdConnectLeController.PRODUCT) {

                String s = "Product mismatch in software! "
                           + "Please alert technical support.\n"
                           + " Java value: 2 lib value: " + controller.boxVersions[HdConnectLeController.PRODUCT_ID];

                javax.swing.JOptionPane.showMessageDialog(null,
                    s, "Product mismatch", JOptionPane.WARNING_MESSAGE);
                controller.stopHourGlass = true;
                controller.jStatus.setForeground(controller.blueColor);
                controller.jStatus.setText("To open :  connect Firewire and power.");
                controller.jOpen.setEnabled(true);
                controller.jOpen2.setEnabled(true);
                controller.clicked = false;
                return new Object();
            }

            // The switch status is checked only when fwSendSwitchStatus returns 0. Mask 6 tests
            // bits 1 and 2 of indexer[0]: 0b001 gives 0 and shows the recovery dialog, while 0b010
            // gives 2 and continues.
            if (controller.fwSendSwitchStatus(controller.indexer) == 0) {
                if ((controller.indexer[0] & 6) == 0) {
                    javax.swing.JOptionPane.showMessageDialog(null,
                       "Your unit is in recovery mode.\n"
                       + "Turn on switch 2 or 3, and restart unit.",
                       "Recovery mode", JOptionPane.WARNING_MESSAGE);
                    controller.stopHourGlass = true;
                    controller.jStatus.setForeground(controller.blueColor);
                    controller.jStatus.setText("To open :  connect Firewire and power.");
                    controller.jOpen.setEnabled(true);
                    controller.jOpen2.setEnabled(true);
                    controller.clicked = false;
                    return new Object();
                }
            }

            // A reported MAJOR 7 with MINOR 7 is shown as unknown; otherwise the label reads
            // MAJOR.MINOR.BUILD, e.g. 2, 1, 5 gives "Firmware:  2.1.5".
            if (controller.boxVersions[HdConnectLeController.MAJOR] == 7 && controller.boxVersions[HdConnectLeController.MINOR] == 7) {
                controller.jVersion.setText("Firmware:  unknown");
            } else {
                controller.jVersion.setText("Firmware:  " + Integer.toString(controller.boxVersions[HdConnectLeController.MAJOR])
                + "." + Integer.toString(controller.boxVersions[HdConnectLeController.MINOR])
                + "." + Integer.toString(controller.boxVersions[HdConnectLeController.BUILD]));
            }

            // Any differing component between boxVersions and newVersions asks for an update. A
            // failed read is reported through process_error, but opening carries on.
            rcFw = controller.fwGetNewVersions(controller.newVersions);
            if (rcFw == HdConnectLeController.SUCCESS) {
                if ((controller.boxVersions[HdConnectLeController.MAJOR] != controller.newVersions[HdConnectLeController.MAJOR])
                    || (controller.boxVersions[HdConnectLeController.MINOR] != controller.newVersions[HdConnectLeController.MINOR])
                    || (controller.boxVersions[HdConnectLeController.BUILD] != controller.newVersions[HdConnectLeController.BUILD])) {
                    controller.jStatusFirmware.setForeground(controller.blueColor);
                    controller.jStatusFirmware.setText("Be sure to update your firmware! ");
                }
            } else {
                controller.process_error(rcFw);
            }
            // Appends controller_names[1] to [5]. The count test keeps a later Refresh from
            // appending them again once the combo holds six entries.
            if (controller.w_rs422_combo.getItemCount() != 6) {
                for (byte x = 1; x < 6; x++)
                    controller.w_rs422_combo.addItem(controller.makeObj(HdConnectLeController.controller_names[x]));
            }
            // Every slot is cleared before the read. COLORBAREXPAND is then raised to 1 when
            // expand_mi_colorbars() is true, so the array handed to fwGetControlValues has it set.
            controller.controlValues[HdConnectLeController.NLE] = 0;
            controller.controlValues[HdConnectLeController.TIMECODE] = 0;
            controller.controlValues[HdConnectLeController.AUDIO_INPUT] = 0;
            controller.controlValues[HdConnectLeController.DROP_FRAME] = 0;
            controller.controlValues[HdConnectLeController.INPUT_FORMAT] = 0;
            controller.controlValues[HdConnectLeController.RGB] = 0;
            controller.controlValues[HdConnectLeController.COLORBARS] = 0;
            controller.controlValues[HdConnectLeController.COLORBAREXPAND] = 0;
            controller.controlValues[HdConnectLeController.PMAJOR] = 0;
            controller.controlValues[HdConnectLeController.PMINOR] = 0;
            controller.controlValues[HdConnectLeController.PBUILD] = 0;
            if (controller.expand_mi_colorbars()) {
                controller.controlValues[HdConnectLeController.COLORBAREXPAND] = 1;
            }

            rcFw = controller.fwGetControlValues(controller.controlValues);
            if (rcFw == HdConnectLeController.SUCCESS) {
                controller.apply_err = false;
                // Each programmatic change is wrapped in the "ignore" action command and set back
                // to "ok" afterwards. Listeners that check the command can then tell these updates
                // from user edits.
                controller.w_rs422_combo.setActionCommand("ignore");
                controller.w_rs422_combo.setSelectedIndex(controller.controlValues[HdConnectLeController.NLE]);
                controller.w_rs422_combo.setActionCommand("ok");
                controller.current_controller_value = controller.controlValues[HdConnectLeController.NLE];

                controller.jColorBars.setActionCommand("ignore");
                // The expanded list has 13 entries and is rebuilt only when rebuild_new_colorbars
                // is set. Its index is the value minus 128, e.g. COLORBARS 130 selects index 2,
                // "720p59.94 (HD)".
                if (controller.expand_mi_colorbars()) {
                    if (controller.rebuild_new_colorbars == true) {
                        controller.rebuild_new_colorbars = false;
                        controller.jColorBars.removeAllItems();
                        controller.jColorBars.addItem(controller.makeObj("486i59.94 (SD)"));
                        controller.jColorBars.addItem(controller.makeObj("576i50 (SD)"));
                        controller.jColorBars.addItem(controller.makeObj("720p59.94 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("720p60 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("720p50 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080i59.94 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080i60 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080i50 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080p23.98 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080p24 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080p25 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080p29.97 (HD)"));
                        controller.jColorBars.addItem(controller.makeObj("1080p30 (HD)"));
                    }

                    controller.jColorBars.setSelectedIndex(controller.controlValues[HdConnectLeController.COLORBARS]-128);
                    controller.current_colorbar_value = controller.controlValues[HdConnectLeController.COLORBARS]-128;
                } else {
                    // The short list has six entries and uses the value as the index directly. It
                    // sets rebuild_new_colorbars so the next expanded pass replaces these items.
                    controller.jColorBars.removeAllItems();
                    controller.jColorBars.addItem(controller.makeObj("486i59.94 (SD)"));
                    controller.jColorBars.addItem(controller.makeObj("576i50 (SD)"));
                    controller.jColorBars.addItem(controller.makeObj("720p59.94 (HD)"));
                    controller.jColorBars.addItem(controller.makeObj("720p50 (HD)"));
                    controller.jColorBars.addItem(controller.makeObj("1080i59.94 (HD)"));
                    controller.jColorBars.addItem(controller.makeObj("1080i50 (HD)"));
                    controller.rebuild_new_colorbars = true;

                    controller.jColorBars.setSelectedIndex(controller.controlValues[HdConnectLeController.COLORBARS]);
                    controller.current_colorbar_value = controller.controlValues[HdConnectLeController.COLORBARS];
                }
                controller.jColorBars.setActionCommand("ok");

                controller.jTcOffset.setActionCommand("ignore");
                // The offset is shifted by 9 to become a list index, so -9 selects index 0 and 0
                // selects index 9; current_offset_value keeps the shifted index.
                controller.jTcOffset.setSelectedIndex(controller.controlValues[HdConnectLeController.TIMECODE] + 9);
                controller.current_offset_value = controller.controlValues[HdConnectLeController.TIMECODE] + 9;
                controller.jTcOffset.setActionCommand("ok");

                // Only a value of exactly 1 ticks the box; any other value clears it. The same
                // rule applies to the drop-frame and RGB boxes below.
                if (controller.controlValues[HdConnectLeController.AUDIO_INPUT] == 1) { // if jvc correction mode
                    controller.jJvcCorrection.setActionCommand("ignore");
                    controller.jJvcCorrection.setSelected(true);
                    controller.jJvcCorrection.setActionCommand("ok");
                } else {
                    controller.jJvcCorrection.setActionCommand("ignore");
                    controller.jJvcCorrection.setSelected(false);
                    controller.jJvcCorrection.setActionCommand("ok");
                }

                if (controller.controlValues[HdConnectLeController.DROP_FRAME] == 1) { // if drop frame mode
                    controller.jDropframe.setActionCommand("ignore");
                    controller.jDropframe.setSelected(true);
                    controller.jDropframe.setActionCommand("ok");
                } else {
                    controller.jDropframe.setActionCommand("ignore");
                    controller.jDropframe.setSelected(false);
                    controller.jDropframe.setActionCommand("ok");
                }

                controller.jInputFormat.setActionCommand("ignore");
                controller.jInputFormat.setSelectedIndex(controller.controlValues[HdConnectLeController.INPUT_FORMAT]);
                controller.jInputFormat.setActionCommand("ok");
                controller.current_inputformat_value = controller.controlValues[HdConnectLeController.INPUT_FORMAT];

                if (controller.controlValues[HdConnectLeController.RGB] == 1) {
                    controller.jRGB.setActionCommand("ignore");
                    controller.jRGB.setSelected(true);
                    controller.jRGB.setActionCommand("ok");
                } else {
                    controller.jRGB.setActionCommand("ignore");
                    controller.jRGB.setSelected(false);
                    controller.jRGB.setActionCommand("ok");
                }

                // The controls are enabled only after a successful read, so they never show values
                // that were not loaded from the device.
                controller.w_rs422_label.setEnabled(true);
                controller.w_rs422_combo.setEnabled(true);
                controller.jJvcCorrection.setEnabled(true);
                controller.jDropframe.setEnabled(true);
                controller.jColorBars.setEnabled(true);
                controller.jInputFormat.setEnabled(true);
                controller.jLabel5.setEnabled(true);
                controller.jLabel4.setEnabled(true);
                controller.jSDOut.setEnabled(true);
                controller.jRGB.setEnabled(true);
                controller.jLabel2.setEnabled(true);
                controller.jSdFormat.setEnabled(true);
                controller.jTcOffset.setEnabled(true);
                controller.jTcLabel.setEnabled(true);
                controller.jStatus.setForeground(controller.blueColor);
                controller.jStatus.setText("Opened in control mode.");
            }
            else{
                // A failed read is reported first, then defaults are restored. Both SUCCESS and
                // DEFAULTS_RESTORED count as restored and lead to fixControlWidgets; any other
                // code is reported again.
                controller.process_error(rcFw);
                rcFw = controller.fwRestoreDefaults(true, 1);
                if ((rcFw == HdConnectLeController.SUCCESS) || 
                    (rcFw == HdConnectLeController.DEFAULTS_RESTORED)) {
                    controller.jStatus.setForeground(controller.blueColor);
                    controller.jStatus.setText("Default control settings restored.");
                    controller.fixControlWidgets();
                }
                else {
                    controller.process_error(rcFw);
                    controller.jStatus.setForeground(controller.blueColor);
                    controller.jStatus.setText("Default control settings were not restored.");                
                }
            }
            // This runs after any successful probe, whether the values were read or defaults were
            // attempted, and turns the Open button into Refresh.
            controller.jRestoreDefaults.setEnabled(true);
            controller.jOpen.setText("Refresh");
            controller.update_state = false;
        } else if (rcFw == HdConnectLeController.ERR_CANT_FIND) {
        	// the device could not be found
            javax.swing.JOptionPane.showMessageDialog(null,
                "Your HD-Connect Si could not be opened.\n"
                    + "Please check Firewire connection and power cable.\n"
                    + "Your system may initially require up to 1 minute "
                    + "to locate the device.",
                    "Can't find HD-Connect SI", JOptionPane.WARNING_MESSAGE);
            // The help label is recoloured purple and set in bold, the same as in the catch-all
            // error branch below.
            controller.jHelpControl.setForeground(controller.purpleColor);
            // Sets the help font
            controller.jHelpControl.setFont(new Font("Lucida Grande", Font.BOLD, 13));

            controller.jStatus.setForeground(controller.blueColor);
            controller.jStatus.setText("To open :  connect Firewire and power.");
        } else {
            // Display any other error encountered
            controller.process_error(rcFw);
            controller.jHelpControl.setForeground(controller.purpleColor);
            // Sets the help font
            controller.jHelpControl.setFont(new Font("Lucida Grande", Font.BOLD, 13));
            controller.jStatus.setForeground(controller.blueColor);
            controller.jStatus.setText("To open :  connect Firewire and power.");
        }
        // This common reset ends every path that got past the early returns inside the lambda.
        controller.stopHourGlass = true;
        controller.jOpen.setEnabled(true);
        controller.jOpen2.setEnabled(true);
        controller.clicked = false;
        return new Object();
        });
    }

    /**
     * The controller owns all the widgets, arrays and device calls this worker reads and changes.
     */
    private final HdConnectLeController controller;
    /**
     * Holds the most recent device return code. It is written in the background part and both read
     * and reassigned inside the event-thread lambda.
     */
    private int rcFw;
}
