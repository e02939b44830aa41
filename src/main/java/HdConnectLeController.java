/*
 * Runs a two-tab Swing window that opens a device through native calls over the 1394 bus, lets the
 * user stage control settings and then apply or restore them, and reprograms the device while
 * three bars show progress. Button and widget handlers on the event thread use the clicked flag to
 * block overlapping work, then start an HourGlass and a worker object that each receive this. Most
 * pending edits collect in controlValues until Apply, but SD style and timecode source are sent to
 * the box at once. During an update a one-second Swing timer polls fwSendProgressStatus into
 * progress_percent and moves from bar to bar. When the properties file can be read, it keeps the
 * auto-download choice, the chosen version and a server-error marker from one run to the next.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Handlers set flags such as clicked, stopHourGlass and boxVersions[REQ_MODE] before they start a
 * helper object, so a helper that reads those fields sees the values for the current request. The
 * frame, the Swing timer and the helpers built with this all share the same field set.
 */
public class HdConnectLeController extends javax.swing.JFrame {

   /**
    * Product codes. PRODUCT is fixed to SI. The constructor and the link handlers pick the SI
    * path, server folder and document constants directly, so changing PRODUCT alone does not
    * change which files or links are used.
    */
   public static final byte LE = 0x1;
   public static final byte SI = 0x2;
   public static final byte MI = 0x3;
   public static final byte NANO_C = 0x4;
   public static final byte PRODUCT = SI;

   public static final boolean HARRIS = false;

   /**
    * Filler for controller_mapping. The constructor maps slot 0 to 0 and sets slots 1 to 7 to this
    * value.
    */
   public static final byte NOT_IN_USE = 100;

   // version info
   // I. box info
   // 1. interface versions
   public static final byte MAJOR = 0;
   /**
    * Slot indices into boxVersions, which is passed whole to fwGetDeviceInterfaceAndVersion. MAJOR
    * through CBUILD also index newVersions. newVersions has only six slots, so PRODUCT_ID (6) and
    * every index above it are valid for boxVersions alone.
    */
   public static final byte MINOR = 1;
   public static final byte BUILD = 2;
   public static final byte CMAJOR = 3;
   public static final byte CMINOR = 4;
   public static final byte CBUILD = 5;
   public static final byte PRODUCT_ID = 6;
   /**
    * This class writes REQ_MODE before a device query. The control-tab Read and window closing
    * write CONTROL_MODE, the update-tab Open writes UPDATE_MODE, and switchModes writes its own
    * mode argument.
    */
   public static final byte REQ_MODE = 7;
   public static final byte NAKED_ERR_VAL = 8;
   /**
    * MODE_SWITCHED is set to 0 before each query. If it reads 1 once switchModes has finished
    * polling, switchModes reports ERR_UPDATE_STUCK instead of the poll result.
    */
   public static final byte MODE_SWITCHED = 9;
   public static final byte DIAGNOSTIC = 10;

   // control values
   // 1. control values
   public static final byte NLE = 0;
   /**
    * Slot indices into controlValues, which the widget handlers fill as the user edits. TIMECODE
    * holds a signed offset from -9 to 9. DROP_FRAME, AUDIO_INPUT and RGB hold 0 or 1. NLE and
    * INPUT_FORMAT hold combo indices.
    */
   public static final byte TIMECODE = 1;
   public static final byte AUDIO_INPUT = 2;
   public static final byte DROP_FRAME = 3;
   public static final byte INPUT_FORMAT = 4;
   public static final byte RGB = 5;
   /**
    * COLORBARS holds the colour-bar index, raised by 128 when expand_mi_colorbars is true.
    * COLORBAREXPAND records 1 or 0 for that same decision, and both slots are written together in
    * one handler.
    */
   public static final byte COLORBARS = 6;
   public static final byte COLORBAREXPAND = 7;
   public static final byte PMAJOR = 8;
   public static final byte PMINOR = 9;
   public static final byte PBUILD = 10;
   /**
    * Besides controlValues, this also sizes boxVersions, whose highest index DIAGNOSTIC is 10. Any
    * value below 11 would make the constructor's write to boxVersions[DIAGNOSTIC] throw
    * ArrayIndexOutOfBoundsException.
    */
   public static final byte TOTAL_CONTROL_VALS = 11;   // change to match!  total number of control values!

   // modes
   public static final int CONTROL_MODE = 0;
   /**
    * Mode values. They are written into boxVersions[REQ_MODE] and passed to switchModes, which
    * forwards them to fwSetMode.
    */
   public static final int UPDATE_MODE = 1;

   // status and error codes
   public static final byte SUCCESS = 0;           // success
   /**
    * Local status codes are negative, from -31 up to -2. The device error codes at the end of the
    * class run from 1 to 13 and SUCCESS is 0, so process_error can switch over both sets without
    * duplicate case labels.
    */
   public static final byte NORMAL_STATE = -31;
   public static final byte UPDATE_STATE = -30;
   public static final byte ERR_CANT_FIND = -29;
   public static final byte ERR_VERSION = -28;
   public static final byte ERR_TIMED_OUT = -27;
   public static final byte ERR_UNSUPPORTED = -26;
   public static final byte INQUIRY_RETURNS_NO = -25;
   public static final byte ERR_BUSY = -24;
   public static final byte ERR_CANT_FIND_FILE = -23;
   public static final byte ERR_CANT_READ_FILE = -22;
   public static final byte ERR_NO_MEMORY = -21;
   public static final byte ERR_HEADER = -20;
   public static final byte ERR_DATA = -19;
   public static final byte ERR_FILE_START = -18;
   public static final byte ERR_FILE_END = -17;
   public static final byte RECOVERY_MODE = -16;
   public static final byte DEFAULTS_RESTORED = -15;
   public static final byte ERR_DEFAULTS_CORRUPTED = -14;
   public static final byte ERR_WRONG_DEVICE = -13;
   public static final byte ERR_NAKED_EMB_CRC = -12;
   public static final byte ERR_NAKED_TIMED_OUT = -11;
   public static final byte ERR_NAKED_POLL = -10;
   public static final byte ERR_GETMODE_TIMED_OUT = -9;
   public static final byte ERR_SETMODE_TIMED_OUT = -8;
   public static final byte ERR_SETMODE2_TIMED_OUT = -7;
   public static final byte ERR_HDMI_CABLE = -6;
   public static final byte ERR_EDID = -5;
   /**
    * The only producer here is switchModes, when MODE_SWITCHED is still 1 after polling.
    */
   public static final byte ERR_UPDATE_STUCK = -2;

   /**
    * Re-entry guard for Read, Open, Update, Apply and Restore Defaults. Each of these returns at
    * once while the flag is true, and sets it before starting work. Within this class the flag is
    * cleared only when fwPrepareUpdate fails, so after any other operation it stays set until
    * something outside these methods resets it.
    */
   boolean clicked;

   /**
    * Status colours: blue for idle prompts and results, green while work is running, red for the
    * server-connection warnings shown at startup.
    */
   Color blueColor;
   Color greenColor;
   Color redColor;
   Color purpleColor;
   /**
    * Read when the window closes: if true and update_failed is false, the box is queried with
    * REQ_MODE set to CONTROL_MODE before cleanup. This class only ever sets it to false.
    */
   boolean update_state;
   /**
    * Set to false just before each HourGlass is created; the HourGlass receives this and so can
    * read the flag.
    */
   boolean stopHourGlass;
   /**
    * True while an edited setting has not been confirmed. Every staging handler sets it and
    * fixControlWidgets clears it. If it is true at closing, the user is warned that the settings
    * may not have been applied.
    */
   boolean apply_err;
   /**
    * Chooses the wording process_error uses for ERR_NAKED_POLL, ERR_NAKED_TIMED_OUT and
    * ERR_NAKED_EMB_CRC. When true, the message reports a finished update whose settings reverted
    * to defaults; otherwise it reports a plain failure to read or store the settings.
    */
   boolean updating;

   /**
    * Both flags come from a prefix test on the lower-cased os.name property. MAC_OS_X chooses the
    * property-file path, the server folder, the ReadMe link and the version-list address. WIN_2000
    * is tested only in switchModes, where every branch waits the same 15 seconds.
    */
   boolean MAC_OS_X;
   boolean WIN_2000;
   /**
    * When true, closing shows a recovery warning and skips the query that would switch the box
    * back to control mode.
    */
   boolean update_failed;
   /**
    * True only if the property file opened and loaded in the constructor. Every later property
    * write is skipped while this is false, so without a readable file the auto-download and
    * version choices are never saved.
    */
   boolean prop_access;

   /**
    * Every store call rewrites the whole property file through a fresh FileOutputStream held in
    * propsFileOut. The keys used here are doAutoCheck, downloadUrl, getVersion and serverErr.
    */
   Properties props;
   File propsFile;
   FileInputStream propsFileIn;
   FileOutputStream propsFileOut;

   /**
    * On Mac OS X the constructor uses the absolute SI path. On other systems it uses the relative
    * path, which File resolves against the process working directory, so the program must start
    * from the folder that holds that subfolder.
    */
   public static final String PROPS_FILE_PATH_LE_MAC = "/Applications/HdConnectLeControllerFiles/JExpress/update.control";
   public static final String PROPS_FILE_PATH_SI_MAC = "/Applications/HdConnectSiControllerFiles/JExpress/update.control";
   public static final String PROPS_FILE_PATH_HARRIS_MAC = "/Applications/OemBoxA1ControllerFiles/JExpress/update.control";
   public static final String PROPS_FILE_PATH_MI_MAC = "/Applications/HdConnectMiControllerFiles/JExpress/update.control";
   public static final String PROPS_FILE_PATH_NANO_C_MAC = "/Applications/nanoConnectControllerFiles/JExpress/update.control";
   public static final String PROPS_FILE_PATH_PC = "JExpress/update.control";
    
   /**
    * Base download folder for this OS. Only the field for the running OS is assigned. A version
    * name is appended to it to form downloadUrl, for example base + "current".
    */
   String WEB_PATH_MAC;
   public static final String WEB_PATH_LE_MAC = "http://www.vendor.example/HdConnectLeUpdates/mac/versions/";
   public static final String WEB_PATH_SI_MAC = "http://www.vendor.example/HdConnectSiUpdates/mac/versions/";
   public static final String WEB_PATH_HARRIS_MAC = "http://www.vendor.example/OemBoxA1Updates/mac/versions/";
   public static final String WEB_PATH_MI_MAC = "http://www.vendor.example/HdConnectMiUpdates/mac/versions/";
   public static final String WEB_PATH_NANO_C_MAC = "http://www.vendor.example/nanoConnectUpdates/mac/versions/";  

   /**
    * Assigned only when the OS is not Mac OS X, and used the same way as WEB_PATH_MAC to build
    * downloadUrl.
    */
   String WEB_PATH_PC;
   public static final String WEB_PATH_LE_PC = "http://www.vendor.example/HdConnectLeUpdates/pc/versions/";
   public static final String WEB_PATH_SI_PC = "http://www.vendor.example/HdConnectSiUpdates/pc/versions/";
   public static final String WEB_PATH_HARRIS_PC = "http://www.vendor.example/OemBoxA1Updates/pc/versions/";
   public static final String WEB_PATH_MI_PC = "http://www.vendor.example/HdConnectMiUpdates/pc/versions/";
   public static final String WEB_PATH_NANO_C_PC = "http://www.vendor.example/nanoConnectUpdates/pc/versions/";

   /**
    * Opened by the Switches button, which the constructor hides.
    */
   public static final String SWITCHES_INFO = "http://www.vendor.example/HdConnectLeUpdates/switches.txt";
   
   /**
    * Document links for each product. The handlers in this class open only the SI variants and the
    * shared switches page.
    */
   public static final String RELEASE_NOTES_LE = "http://www.vendor.example/HdConnectLeUpdates/ReleaseNotesLe.pdf";
   public static final String RELEASE_NOTES_SI = "http://www.vendor.example/HdConnectSiUpdates/ReleaseNotesSi.pdf";
   public static final String RELEASE_NOTES_MI = "http://www.vendor.example/HdConnectMiUpdates/ReleaseNotesMi.pdf";
   public static final String RELEASE_NOTES_NANO_C = "http://www.vendor.example/nanoConnectUpdates/ReleaseNotesNanoC.pdf";
   
   public static final String READ_ME_MAC_LE = "http://www.vendor.example/HdConnectLeUpdates/mac/ReadMeMacLe.txt";
   public static final String READ_ME_MAC_SI = "http://www.vendor.example/HdConnectSiUpdates/mac/ReadMeMacSi.txt";
   public static final String READ_ME_MAC_HARRIS = "http://www.vendor.example/OemBoxA1Updates/mac/ReadMeMacOem.txt";
   public static final String READ_ME_MAC_MI = "http://www.vendor.example/HdConnectMiUpdates/mac/ReadMeMacMi.txt";
   public static final String READ_ME_MAC_NANO_C = "http://www.vendor.example/nanoConnectUpdates/mac/ReadMeMacNanoC.txt";
   
   public static final String READ_ME_PC_LE = "http://www.vendor.example/HdConnectLeUpdates/pc/ReadMePcLe.txt";
   public static final String READ_ME_PC_SI = "http://www.vendor.example/HdConnectSiUpdates/pc/ReadMePcSi.txt";
   public static final String READ_ME_PC_HARRIS = "http://www.vendor.example/OemBoxA1Updates/pc/ReadMePcOem.txt";
   public static final String READ_ME_PC_MI = "http://www.vendor.example/HdConnectMiUpdates/pc/ReadMePcMi.txt";
   public static final String READ_ME_PC_NANO_C = "http://www.vendor.example/nanoConnectUpdates/pc/ReadMePcNanoC.txt";
   
   public static final String USER_MANUAL_LE = "http://www.vendor.example/HdConnectLeUpdates/UserManualLe.pdf";
   public static final String USER_MANUAL_SI = "http://www.vendor.example/HdConnectSiUpdates/UserManualSi.pdf";
   public static final String USER_MANUAL_MI = "http://www.vendor.example/HdConnectMiUpdates/UserManualMi.pdf";
   public static final String USER_MANUAL_NANO_C = "http://www.vendor.example/nanoConnectUpdates/UserManualNanoC.pdf";
   
   public static final String HELP_CONTROL_LE = "http://www.vendor.example/HdConnectLeUpdates/helpControlLe.pdf";
   public static final String HELP_UPDATE_LE = "http://www.vendor.example/HdConnectLeUpdates/helpUpdateLe.pdf";
   public static final String HELP_CONTROL_SI = "http://www.vendor.example/HdConnectSiUpdates/helpControlSi.pdf";
   public static final String HELP_UPDATE_SI = "http://www.vendor.example/HdConnectSiUpdates/helpUpdateSi.pdf";
   public static final String HELP_CONTROL_MI = "http://www.vendor.example/HdConnectMiUpdates/helpControlMi.pdf";
   public static final String HELP_UPDATE_MI = "http://www.vendor.example/HdConnectMiUpdates/helpUpdateMi.pdf";
   public static final String HELP_DIAGNOSTIC_MI = "http://www.vendor.example/HdConnectMiUpdates/helpDiagnosticMi.pdf";
   public static final String HELP_CONTROL_NANO_C = "http://www.vendor.example/nanoConnectUpdates/helpControlNanoC.pdf";
   public static final String HELP_UPDATE_NANO_C = "http://www.vendor.example/nanoConnectUpdates/helpUpdateNanoC.pdf";
   public static final String HELP_DIAGNOSTIC_NANO_C = "http://www.vendor.example/nanoConnectUpdates/helpDiagnosticNanoC.pdf";
    
   // version info
   public int[] boxVersions;
   /**
    * Versions of the file to be programmed, in six slots, MAJOR through CBUILD.
    * jUpdateMouseClicked shows MAJOR.MINOR.BUILD from it and compares the last three slots with
    * the box's C versions.
    */
   public int[] newVersions;
   /**
    * Settings staged by the widget handlers until Apply. fixControlWidgets resets the widgets but
    * leaves this array as it is.
    */
   public int[] controlValues;

   /**
    * One-byte buffer reused by the immediate SD-style and timecode-source sends. Before each call,
    * the selected combo index is cast to byte and stored in slot 0.
    */
   public byte[] indexer;

   /**
    * Six progress slots: 0 to 2 are erase, program and verify for the first file, and 3 to 5 the
    * same for a second. current_bar names the slot the timer is polling, and it moves forward only
    * after that slot passes 99.
    */
   public int[] progress_percent;
   public int current_bar;
   /**
    * Decides whether the timer walks all six progress slots or only the first three.
    */
   boolean doBothFiles;

   static {
      // Loads the native fwlib library when the class initialises, before main or the constructor
      // runs. If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and
      // no native method here can be called.
      System.loadLibrary("fwlib");
   }

   public static final String[] controller_names = {  "Generic",
                                                      "Avid Generic",
                                                      "Final Cut Pro",
                                                      "Adobe Premiere",
                                                      "Media 100",
                                                      "Digital Rapids" };

   /**
    * Video-format names indexed by code. Slot 0 is a placeholder and slots 1 to 59 match the
    * trailing numbers, so code n reads videoCodes[n]; for example, code 16 gives "1920x1080p
    * 59.94/60". Where two neighbouring codes share a name, they are distinct codes with the same
    * text.
    */
   public static final String[] videoCodes = {  "encrypted",
                                                "640x480p 60",                      // 1
                                                "720x480p 59.94/60",                // 2
                                                "720x480p 59.94/60",                // 3
                                                "1280x720p 59.94/60",               // 4
                                                "1920x1080i 59.94/60",              // 5
                                                "720(1440)x480i 59.94/60",          // 6
                                                "720(1440)x480i 59.94/60",          // 7
                                                "720(1440)x240p 59.94/60",          // 8
                                                "720(1440)x240p 59.94/60",          // 9
                                                "2880x480i 59.94/60",               // 10
                                                "2880x480i 59.94/60",               // 11
                                                "2880x240p 59.94/60",               // 12
                                                "2880x240p 59.94/60",               // 13
                                                "1440x480p 59.94/60",               // 14
                                                "1440x480p 59.94/60",               // 15
                                                "1920x1080p 59.94/60",              // 16
                                                "720x576p 50",                      // 17
                                                "720x576p 50",                      // 18
                                                "1280x720p 50",                     // 19
                                                "1920x1080i 50",                    // 20
                                                "720(1440)x576i 50",                // 21
                                                "720(1440)x576i 50",                // 22
                                                "720(1440)x288p 50",                // 23
                                                "720(1440)x288p 50",                // 24
                                                "2880x576i 50",                     // 25
                                                "2880x576i 50",                     // 26
                                                "2880x288 50",                      // 27
                                                "2880x288 50",                      // 28
                                                "1440x576p 50",                     // 29
                                                "1440x576p 50",                     // 30
                                                "1920x1080p 50",                    // 31
                                                "1920x1080p 23.97/24",              // 32
                                                "1920x1080p 25",                    // 33
                                                "1920x1080p 29.97/30",              // 34
                                                "2880x480p 59.94/60",               // 35
                                                "2880x480p 59.94/60",               // 36
                                                "2880x576p 50",                     // 37
                                                "2880x576p 50",                     // 38
                                                "1920x1080i(1250 total) 50",        // 39
                                                "1920x1080i 100",                   // 40
                                                "1280x720p 100",                    // 41
                                                "720x576p 100",                     // 42
                                                "720x576p 100",                     // 43
                                                "720(1440)x576i 100",               // 44
                                                "720(1440)x576i 100",               // 45
                                                "1920x1080i 119.88/120",            // 46
                                                "1280x720p 119.88/120",             // 47
                                                "720x480p 119.88/120",              // 48
                                                "720x480p 119.88/120",              // 49
                                                "720(1440)x480i 119.88/120",        // 50
                                                "720(1440)x480i 119.88/120",        // 51
                                                "720x576p 200",	                   // 52
                                                "720x576p 200",	                   // 53
                                                "720(1440)x576i 200",               // 54
                                                "720(1440)x576i 200",               // 55
                                                "720x480p 239.76/240",              // 56
                                                "720x480p 239.76/240",              // 57
                                                "720(1440)x480i 239.76/240",        // 58
                                                "720(1440)x480i 239.76/240" };      // 59

   public static final String mac_updater = "/Applications/HdConnectLeControllerFiles/HD_Connect_LE.app/Contents/MacOS/HD_Connect_LE";
   public static final String pc_updater = "HDLE.exe";

   // map controllers to actual controller values
   public int[] controller_mapping;
    
   // current control values
   public int current_controller_value;
   /**
    * Last accepted selections, used to put a combo back after a failed send or save. The starting
    * value 9 of current_offset_value is the index of "0" in the offset list.
    */
   public int current_offset_value;
   public int current_format_value;
   public int current_version_value;
   public int current_colorbar_value;
   public int current_inputformat_value;

   public boolean rebuild_new_colorbars;

   public int[] arr;

   /**
    * initComponents must run first, because every later step touches widgets it creates. The
    * constructor then hides or disables widgets this model does not use, loads and repairs the
    * property file, and sets up the arrays. Next it builds the progress timer, and last it reports
    * any server error stored by the previous run.
    */
   public HdConnectLeController() {

      initComponents();
      // Hidden at start, and no code in this class shows it again.
      jReadMe.setVisible(false);

      rebuild_new_colorbars = false;

      clicked = false;
      blueColor = new Color(51, 51, 255);
      greenColor = new Color(0, 102, 0);
      redColor = new Color(204, 0, 0);
      purpleColor = new Color(51, 0, 153);
      jSwitch2.setVisible(false);
      apply_err = false;
      updating = false;
      update_state = false;

      // The test lower-cases the name before comparing, so any capitalisation of "Mac OS X"
      // matches.
      MAC_OS_X = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
      WIN_2000 = System.getProperty("os.name").toLowerCase().startsWith("windows 2000");
      update_failed = false;

      jDoBoth.setVisible(false);
      jLabel2.setVisible(false);
      jSdFormat.setVisible(false);

      jSwitchesInfo.setVisible(false);

      jApply.setEnabled(false);
      // The "ignore" action command works as a flag. Every handler that stages or sends a value
      // returns at once while its widget carries it. Code that changes a widget itself sets
      // "ignore" first and restores "ok" afterwards. Apply keeps "ignore" until an edit sets it to
      // "ok".
      jApply.setActionCommand("ignore");
      jRestoreDefaults.setEnabled(false);

      // Replaces the title set in initComponents.
      setTitle("HD-Connect SI Controller");
    
      jDropframe.setVisible(false);
      jLabel4.setVisible(false);
      jColorBars.setVisible(false);
      jInputFormat.setVisible(false);
      jLabel5.setVisible(false);
      jSDOut.setVisible(false);
      jRGB.setVisible(false);
    
      // Only one of the two download bases is set, following the OS test above.
      if (MAC_OS_X) {
         WEB_PATH_MAC = WEB_PATH_SI_MAC;
      } else {
         WEB_PATH_PC = WEB_PATH_SI_PC;
      }
    
      // Any exception while opening or loading, such as a missing file, is caught and leaves
      // prop_access false. The window still opens, and every step below that depends on properties
      // is skipped.
      props = new Properties();
      try {
         if (MAC_OS_X) {
            propsFile = new File(PROPS_FILE_PATH_SI_MAC);
         } else {
            propsFile = new File(PROPS_FILE_PATH_PC);
         }
         propsFileIn = new FileInputStream(propsFile);
         props.load(propsFileIn);
         // The input stream is closed right after loading, before the file is opened again for
         // writing further down.
         propsFileIn.close();
         prop_access = true;

         System.out.println("properties file in and out opened");
      } catch (Exception e) {
         System.out.println("Exception: " + e.getMessage());
         prop_access = false;
      }

      if (prop_access) {
         System.out.println("startup check: " + props.getProperty("doAutoCheck", "true"));
         // A missing doAutoCheck key counts as "true". The checkbox and both version controls
         // follow this value, so turning auto-download off also locks version selection.
         if (props.getProperty("doAutoCheck", "true").equals("true")) {
            jStartup.setSelected(true);
            jRefreshList.setEnabled(true);
            jVersionSelect.setEnabled(true);
            System.out.println("turning on startup check");
         } else {
            jStartup.setSelected(false);
            jRefreshList.setEnabled(false);
            jVersionSelect.setEnabled(false);
            System.out.println("turning off startup check");
         }
      }

      int serverErr = 0;
      boolean normal = true;

      if (prop_access) {
         try {
            String current_path;
            if (MAC_OS_X) {
                 // If the stored downloadUrl does not contain this OS's base folder, it is reset
                 // to base + "current" and getVersion is reset to "current". The property is read
                 // with that same value as its default, so a missing key always passes the test.
                 current_path = props.getProperty("downloadUrl", WEB_PATH_MAC + "current");
		 if (current_path.indexOf(WEB_PATH_MAC) < 0) {
                    props.setProperty("downloadUrl", WEB_PATH_MAC + "current");
                    props.setProperty("getVersion", "current");
                    normal = false;
                 }
            } else {
                 current_path = props.getProperty("downloadUrl", WEB_PATH_PC + "current");
		 if (current_path.indexOf(WEB_PATH_PC) < 0) {
                    props.setProperty("downloadUrl", WEB_PATH_PC + "current");
                    props.setProperty("getVersion", "current");
                    normal = false;
                 }
            }
            // serverErr is read only when auto-check is on, but it is always written back as "0",
            // so a stored error is reported on one start only. A missing key reads as 0, which
            // matches neither warning at the end of the constructor.
            if (props.getProperty("doAutoCheck", "true").equals("true")) {
               serverErr = Integer.parseInt(props.getProperty("serverErr", "0"));
            }
            props.setProperty("serverErr", "0");
            // This store also saves any downloadUrl correction made above.
            propsFileOut = new FileOutputStream(propsFile);
            props.store(propsFileOut, "JExpress Update Properties");
            propsFileOut.close();

            String current_ver = props.getProperty("getVersion", "current");
            // Repopulating the combo fires item events. The "ignore" command keeps
            // jVersionSelectItemStateChanged from treating them as a user choice, which would
            // rewrite the file and ask for a restart.
            jVersionSelect.setActionCommand("ignore");
            jVersionSelect.removeAllItems();
            jVersionSelect.addItem(makeObj(current_ver));
            jVersionSelect.setActionCommand("ok");
            // The combo now holds a single entry, so the remembered index is 0.
            current_version_value = 0;
         } catch (IOException e) {
            System.out.println("IOException: " + e.getMessage());
         }

     }

     // update gui field labels
     jStatusUpdate.setForeground(blueColor);
     jStatusUpdate.setText("To open HD-Connect SI:  connect Firewire and power.");

     jOpen2.setText("Open");
     jCurrentVersion.setText("      ");
     jNewVersion.setText("      ");
     jErase.setText("erase:");
     jProgram.setText("program:");
     jVerify.setText("verify:");

     // disable elements until event is done
     jUpdate.setEnabled(false);
     jUpdate.setActionCommand("ignore");

     // disable progress bars for now
     jErase.setEnabled(false);
     jProgram.setEnabled(false);
     jVerify.setEnabled(false);
     jProgressBar1.setEnabled(false);
     jProgressBar2.setEnabled(false);
     jProgressBar3.setEnabled(false);

     jDoBoth.setEnabled(false);

     // set progress bar values
     jProgressBar1.setMinimum(0);
     // Each bar runs from 0 to 100, so the timer can pass progress_percent values to setValue
     // unchanged.
     jProgressBar1.setMaximum(100);
     jProgressBar1.setValue(0);

     jProgressBar2.setMinimum(0);
     jProgressBar2.setMaximum(100);
     jProgressBar2.setValue(0);

     jProgressBar3.setMinimum(0);
     jProgressBar3.setMaximum(100);
     jProgressBar3.setValue(0);
    
     jProgressBar1.setStringPainted(false);
     jProgressBar2.setStringPainted(false);
     jProgressBar3.setStringPainted(false);

     // control panel
     // set focus to read button
     jOpen.requestFocusInWindow();

     // update controller fields
     jOpen.setText("Read");
     // All control widgets start disabled; fixControlWidgets is the method in this class that
     // enables them again.
     w_rs422_label.setEnabled(false);
     w_rs422_combo.setEnabled(false);
     jJvcCorrection.setEnabled(false);

     jTcOffset.setEnabled(false);
     jTcLabel.setEnabled(false);
     jTcSrcHdv.setEnabled(false);
     jSdFormat.setEnabled(false);
     jLabel2.setEnabled(false);
     jDropframe.setEnabled(false);
     jColorBars.setEnabled(false);
     jInputFormat.setEnabled(false);
     jLabel5.setEnabled(false);
     jLabel4.setEnabled(false);
     jSDOut.setEnabled(false);
     jRGB.setEnabled(false);

     jStatus.setForeground(blueColor);
     jStatus.setText("To open HD-Connect SI:  connect Firewire and power.");

     // disable this in any case
     jLabel1.setVisible(false);
     // The timecode source combo and its label stay hidden on every path in this class; both Open
     // handlers hide them again.
     jTcSrcHdv.setVisible(false);

     // initialize arrays
     boxVersions = new int[TOTAL_CONTROL_VALS];
     // These explicit zeros equal Java's default for a new int array.
     boxVersions[MAJOR] = 0;
     boxVersions[MINOR] = 0;
     boxVersions[BUILD] = 0;
     boxVersions[CMAJOR] = 0;
     boxVersions[CMINOR] = 0;
     boxVersions[CBUILD] = 0;
     boxVersions[PRODUCT_ID] = 0;
     boxVersions[REQ_MODE] = 0;
     boxVersions[NAKED_ERR_VAL] = 0;
     boxVersions[MODE_SWITCHED] = 0;
     boxVersions[DIAGNOSTIC] = 0;

     // Only six slots, MAJOR through CBUILD.
     newVersions = new int[6];
     newVersions[MAJOR] = 0;
     newVersions[MINOR] = 0;
     newVersions[BUILD] = 0;
     newVersions[CMAJOR] = 0;
     newVersions[CMINOR] = 0;
     newVersions[CBUILD] = 0;

     // RGB is not set here and keeps the default 0.
     controlValues = new int[TOTAL_CONTROL_VALS];
     controlValues[NLE] = 0;
     controlValues[TIMECODE] = 0;
     controlValues[AUDIO_INPUT] = 0;
     controlValues[DROP_FRAME] = 0;
     controlValues[INPUT_FORMAT] = 0;
     controlValues[COLORBARS] = 0;
     controlValues[COLORBAREXPAND] = 0;
     controlValues[PMAJOR] = 0;
     controlValues[PMINOR] = 0;
     controlValues[PBUILD] = 0;

     indexer = new byte[1];

     progress_percent = new int[6];
     // A byte counter is wide enough for six iterations.
     for (byte i = 0; i < 6; i++) {
       progress_percent[i] = 0;
     }
     current_bar = 0;

     indexer[0] = 0;
    
     // Eight slots: slot 0 maps to 0, and slots 1 to 7 hold NOT_IN_USE.
     controller_mapping = new int[8];
    
     controller_mapping[0] = 0;
     for (byte i = 1; i < 8; i++) {
       controller_mapping[i] = NOT_IN_USE;
     }
    
     current_controller_value = 0;

     // 9 is the index of "0" in the offset list built in initComponents.
     current_offset_value = 9;
     current_format_value = 0;
     current_version_value = 0;
     current_colorbar_value = 0;
     current_inputformat_value = 0;

     doBothFiles = false;

     // Once started, javax.swing.Timer fires on the event thread every 1000 ms, so the bars can be
     // set directly in this listener. jUpdateMouseClicked starts the timer, and the listener stops
     // it when the last slot finishes or a poll fails.
     timer = new javax.swing.Timer(1000, new ActionListener() {

        public void actionPerformed(ActionEvent evt) {

           // The native call receives the whole progress array and the index of the slot being
           // polled. The display changes only when it returns SUCCESS.
           if (fwSendProgressStatus(progress_percent, current_bar) == SUCCESS) {

              // Slots map to bars by their position within a file: 0 and 3 go to the erase bar, 1
              // and 4 to program, 2 and 5 to verify.
              switch (current_bar) {
                 case 0:
                    jProgressBar1.setValue(progress_percent[current_bar]);
                    break;
                 case 1:
                    jProgressBar2.setValue(progress_percent[current_bar]);
                    break;
                 case 2:
                    // When first-file verify passes 99, the bar is held at 99 and a green
                    // finishing message is shown instead of a full bar.
                    if (progress_percent[current_bar] > 99) {
                       jProgressBar3.setValue(99);
                       jStatusUpdate.setForeground(greenColor);
                       jStatusUpdate.setText("Finishing up, about 30 more seconds....");

                    } else {
                       jProgressBar3.setValue(progress_percent[current_bar]);
                    }
                    break;

                 case 3:
                    jProgressBar1.setValue(progress_percent[current_bar]);
                    break;
                 case 4:
                    jProgressBar2.setValue(progress_percent[current_bar]);
                    break;
                 case 5:
                    jProgressBar3.setValue(progress_percent[current_bar]);
                    break;
                 default:
                    break;
              }
              // current_bar advances only once the polled slot exceeds 99. For one file: slot 0
              // reaches 100 and current_bar becomes 1, then 2, and when slot 2 passes 99 the timer
              // stops. For two files: after slot 2 the bars are cleared and relabelled, slots 3 to
              // 5 run, and the timer stops after slot 5.
              if (progress_percent[current_bar] > 99) {
                 if (doBothFiles) {
                    if (current_bar == 2) {
                       jProgressBar1.setValue(0);
                       jProgressBar2.setValue(0);
                       jProgressBar3.setValue(0);
                       jErase.setText("erase 2 of 2:");
                       jProgram.setText("program 2 of 2:");
                       jVerify.setText("verify 2 of 2:");
                    }
                    if (current_bar < 5) {
                       current_bar++;
                    } else {
                       timer.stop();
                    }
                 } else {
                    if (current_bar < 2) {
                       current_bar++;
                    } else {
                       timer.stop();
                    }
                 }
              }
           } else {
              // A failed poll stops the timer and leaves the bars at their last values.
              timer.stop();
           }
        }
     });

     arr = new int[3];
     arr[0] = 0;
     arr[1] = 1;
     arr[2] = 2;

     // serverErr 2 brings up a dialog and a red label; 3 brings up only the label. The
     // version-select and refresh handlers store 3 before asking for a restart. Unless something
     // else rewrites the key, the next start with auto-check on therefore shows the second
     // message.
     if (serverErr == 2) {
        jStatusFirmware.setForeground(redColor);
        jStatusFirmware.setText("Lost connection to server downloading new software/firmware.");
        w_popup_window.showMessageDialog(null, "Lost connection to server downloading new software.\nPlease restart software to try again.", "Lost connection", JOptionPane.WARNING_MESSAGE);
      }

     if (serverErr == 3) {
        jStatusFirmware.setForeground(redColor);
        jStatusFirmware.setText("Lost connection to server looking for new software/firmware.  Please restart software to try again.");
      }
   }

   /**
    * Builds and wires every widget and both tab layouts, without any device or file calls. The
    * constructor later overrides much of the visibility, title and text set here.
    */
   private void initComponents() {
      jTabbedPane1 = new javax.swing.JTabbedPane();
      w_control_panel = new javax.swing.JPanel();
      jOpen = new javax.swing.JButton();
      w_rs422_combo = new javax.swing.JComboBox();
      w_email_label = new javax.swing.JLabel();
      w_rs422_label = new javax.swing.JLabel();
      jVersion = new javax.swing.JLabel();
      jStatus = new javax.swing.JLabel();
      jTcOffset = new javax.swing.JComboBox();
      jTcLabel = new javax.swing.JLabel();
      jJvcCorrection = new javax.swing.JCheckBox();
      jTcSrcHdv = new javax.swing.JComboBox();
      jLabel1 = new javax.swing.JLabel();
      jStatusFirmware = new javax.swing.JLabel();
      jSdFormat = new javax.swing.JComboBox();
      jLabel2 = new javax.swing.JLabel();
      jApply = new javax.swing.JButton();
      jSwitch1 = new javax.swing.JLabel();
      jRestoreDefaults = new javax.swing.JButton();
      jDropframe = new javax.swing.JCheckBox();
      jSDOut = new javax.swing.JCheckBox();
      jLabel4 = new javax.swing.JLabel();
      jColorBars = new javax.swing.JComboBox();
      jRGB = new javax.swing.JCheckBox();
      jLabel5 = new javax.swing.JLabel();
      jInputFormat = new javax.swing.JComboBox();
      jPhone = new javax.swing.JLabel();
      jHelpControl = new javax.swing.JButton();
      jLabel6 = new javax.swing.JLabel();
      w_update_panel = new javax.swing.JPanel();
      jOpen2 = new javax.swing.JButton();
      jStatusUpdate = new javax.swing.JLabel();
      jUpdate = new javax.swing.JButton();
      jCurrentVersion = new javax.swing.JLabel();
      jNewVersion = new javax.swing.JLabel();
      jErase = new javax.swing.JLabel();
      jProgram = new javax.swing.JLabel();
      jVerify = new javax.swing.JLabel();
      jProgressBar1 = new javax.swing.JProgressBar();
      jProgressBar2 = new javax.swing.JProgressBar();
      jProgressBar3 = new javax.swing.JProgressBar();
      jDoBoth = new javax.swing.JCheckBox();
      jSwitch2 = new javax.swing.JLabel();
      jReleaseNotes = new javax.swing.JButton();
      jReadMe = new javax.swing.JButton();
      jStartup = new javax.swing.JCheckBox();
      jLabel3 = new javax.swing.JLabel();
      jVersionSelect = new javax.swing.JComboBox();
      jRefreshList = new javax.swing.JButton();
      jUserManual = new javax.swing.JButton();
      jSwitchesInfo = new javax.swing.JButton();
      jLabel8 = new javax.swing.JLabel();
      jHelpUpdate = new javax.swing.JButton();
      w_popup_window = new javax.swing.JOptionPane();

      // EXIT_ON_CLOSE ends the process after the windowClosing listeners have run.
      // FormWindowAdapter receives this so it can handle those window events.
      setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
      setTitle("HD-Connect LE Controller");
      addWindowListener(new FormWindowAdapter(this));

      jTabbedPane1.setName("");

      w_control_panel.addFocusListener(new ControlPanelFocusAdapter(this));

      jOpen.setText("Read");
      jOpen.setToolTipText("Read in current control settings over Firewire");
      jOpen.addMouseListener(new OpenMouseAdapter(this));

      w_rs422_combo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Default"}));
      w_rs422_combo.setToolTipText("Choose an nle for rs422->1394 deck control");
      w_rs422_combo.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            w_rs422_comboItemStateChanged(evt);
         }
      });

      w_email_label.setText("email:  support@vendor.example");

      w_rs422_label.setText("Device Control:");
      w_rs422_label.setToolTipText("Choose an nle for rs422->1394 deck control");

      jVersion.setText("               ");

      jStatus.setFont(new java.awt.Font("Lucida Grande", 1, 13));
      jStatus.setForeground(new java.awt.Color(51, 51, 255));
      jStatus.setText("         ");
      jStatus.setVerticalAlignment(javax.swing.SwingConstants.TOP);
      jStatus.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(51, 51, 255)));

      // Nineteen offsets from -9 to 9, where an item's index minus 9 is its value. So "-3" at
      // index 6 stores -3, and "0" at index 9 stores 0.
      jTcOffset.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}));
      jTcOffset.setSelectedIndex(9);
      jTcOffset.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            jTcOffsetItemStateChanged(evt);
         }
      });

      jTcLabel.setText("Timecode Offset:");

      jJvcCorrection.setText("Audio Input Present");
      jJvcCorrection.setToolTipText("select this option if audio input is continuously present with video");
      jJvcCorrection.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jJvcCorrection.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jJvcCorrection.addMouseListener(new JvcCorrectionMouseAdapter(this));

      // Only two entries. The handler's failure path relies on this and reverts by choosing the
      // other index.
      jTcSrcHdv.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "queried", "embedded"}));
      jTcSrcHdv.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            jTcSrcHdvItemStateChanged(evt);
         }
      });

      jLabel1.setText("1394 timecode:");

      jStatusFirmware.setForeground(new java.awt.Color(51, 51, 255));
      jStatusFirmware.setText("                    ");

      // The selected index, 0 to 2, is sent to the box unchanged.
      jSdFormat.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "letter box", "edge crop", "anamorphic"}));
      jSdFormat.setToolTipText("for SD output:  output style");
      jSdFormat.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            jSdFormatItemStateChanged(evt);
         }
      });

      jLabel2.setText("SD Style:");

      jApply.setFont(new java.awt.Font("Lucida Grande", 1, 13));
      jApply.setForeground(new java.awt.Color(0, 102, 0));
      jApply.setText("Apply");
      jApply.setToolTipText("Store selected settings to non-volatile flash memory over Firewire");
      jApply.addMouseListener(new ApplyMouseAdapter(this));

      jSwitch1.setText("          ");

      jRestoreDefaults.setText("Restore Defaults");
      jRestoreDefaults.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jRestoreDefaultsActionPerformed(evt);
         }
      });

      jDropframe.setSelected(true);
      jDropframe.setText("df");
      jDropframe.setToolTipText("ntsc drop frame/ non drop frame");
      jDropframe.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jDropframe.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jDropframe.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jDropframeActionPerformed(evt);
         }
      });

      jSDOut.setText("force SD input");
      jSDOut.setToolTipText("force downscale to SD input from your hdmi source");
      jSDOut.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jSDOut.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jSDOut.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jSDOutActionPerformed(evt);
         }
      });

      jLabel4.setText("cb");
      jLabel4.setToolTipText("Default color bar output when no hdmi input detected");

      // Thirteen entries, indices 0 to 12. The handler stores the index, or the index + 128 when
      // the box version allows expansion.
      jColorBars.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "486i59.94 (SD)", "576i50 (SD)", "720p59.94 (HD)", "720p60 (HD)", "720p50 (HD)", "1080i59.94 (HD)", "1080i60 (HD)", "1080i50 (HD)", "1080p23.98 (HD)", "1080p24 (HD)", "1080p25 (HD)", "1080p29.97 (HD)", "1080p30 (HD)"}));
      jColorBars.setToolTipText("Default color bar output when no hdmi input detected");
      jColorBars.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            jColorBarsItemStateChanged(evt);
         }
      });

      jRGB.setText("allow full range video");
      jRGB.setToolTipText("select this option if you do not want to clip (legalize) ycbcr color space values");
      jRGB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jRGB.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jRGB.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jRGBActionPerformed(evt);
         }
      });

      jLabel5.setText("Output Format:");
      jLabel5.setToolTipText("output format from Hd-Connect MI through SDI");

      // Four entries. The handler stores the index, 0 to 3, in controlValues[INPUT_FORMAT].
      jInputFormat.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Native", "Force SD", "Force 720p", "Force 1080i" }));
      jInputFormat.setToolTipText("output format from Hd-Connect MI through SDI");
      jInputFormat.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            jInputFormatItemStateChanged(evt);
         }
      });

      jPhone.setText("++555-555-0100");

      jHelpControl.setText("Help");
      jHelpControl.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jHelpControlActionPerformed(evt);
         }
      });

      jLabel6.setText("       ");

      // The org.jdesktop.layout GroupLayout only positions the widgets; none of its gaps or sizes
      // affect the device logic.
      org.jdesktop.layout.GroupLayout w_control_panelLayout = new org.jdesktop.layout.GroupLayout(w_control_panel);
      w_control_panel.setLayout(w_control_panelLayout);
      w_control_panelLayout.setHorizontalGroup(
         w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(w_control_panelLayout.createSequentialGroup()
            .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(w_control_panelLayout.createSequentialGroup()
                  .addContainerGap()
                  .add(jStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE))
               .add(w_control_panelLayout.createSequentialGroup()
                  .add(30, 30, 30)
                  .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                     .add(w_control_panelLayout.createSequentialGroup()
                        .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                           .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                              .add(jTcLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .add(w_rs422_label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                           .add(jLabel5))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                           .add(w_rs422_combo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 167, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                           .add(org.jdesktop.layout.GroupLayout.TRAILING, w_control_panelLayout.createSequentialGroup()
                              .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                 .add(w_control_panelLayout.createSequentialGroup()
                                    .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                       .add(jInputFormat, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 146, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                       .add(jTcOffset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 112, Short.MAX_VALUE))
                                 .add(org.jdesktop.layout.GroupLayout.TRAILING, w_control_panelLayout.createSequentialGroup()
                                    .add(28, 28, 28)
                                    .add(jLabel6)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 96, Short.MAX_VALUE)
                                    .add(jHelpControl)
                                    .add(31, 31, 31)))
                              .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                 .add(jPhone)
                                 .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, w_email_label)
                                    .add(w_control_panelLayout.createSequentialGroup()
                                       .add(3, 3, 3)
                                       .add(jLabel2)
                                       .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                       .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                          .add(w_control_panelLayout.createSequentialGroup()
                                             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 104, Short.MAX_VALUE)
                                             .add(jLabel1))
                                          .add(w_control_panelLayout.createSequentialGroup()
                                             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                             .add(jSdFormat, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, w_control_panelLayout.createSequentialGroup()
                                       .add(jApply)
                                       .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                                 .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(w_control_panelLayout.createSequentialGroup()
                                       .add(jJvcCorrection)
                                       .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                       .add(jDropframe))
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, w_control_panelLayout.createSequentialGroup()
                                       .add(42, 42, 42)
                                       .add(jLabel4)
                                       .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                       .add(jColorBars, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 161, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))))
                     .add(w_control_panelLayout.createSequentialGroup()
                        .add(jOpen)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jVersion, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 179, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                     .add(jRestoreDefaults)
                     .add(w_control_panelLayout.createSequentialGroup()
                        .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                           .add(w_control_panelLayout.createSequentialGroup()
                              .add(jSDOut)
                              .add(58, 58, 58)
                              .add(jSwitch1))
                           .add(jRGB))
                        .add(166, 166, 166)
                        .add(jTcSrcHdv, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
               .add(w_control_panelLayout.createSequentialGroup()
                  .addContainerGap()
                  .add(jStatusFirmware, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)))
            .addContainerGap())
      );
      w_control_panelLayout.setVerticalGroup(
         w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(w_control_panelLayout.createSequentialGroup()
            .addContainerGap()
            .add(jStatus)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jStatusFirmware)
            .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
               .add(w_control_panelLayout.createSequentialGroup()
                  .add(11, 11, 11)
                  .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(jOpen)
                     .add(jVersion)
                     .add(jApply))
                  .add(31, 31, 31)
                  .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(w_rs422_label)
                     .add(w_rs422_combo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(jSdFormat, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(jLabel2))
                  .add(15, 15, 15)
                  .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(jTcLabel)
                     .add(jTcOffset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(jJvcCorrection))
                  .add(20, 20, 20))
               .add(org.jdesktop.layout.GroupLayout.TRAILING, w_control_panelLayout.createSequentialGroup()
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jDropframe)
                  .add(35, 35, 35)))
            .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(jLabel5)
               .add(jInputFormat, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(jColorBars, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(jLabel4))
            .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(w_control_panelLayout.createSequentialGroup()
                  .add(20, 20, 20)
                  .add(jRGB)
                  .add(5, 5, 5)
                  .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(jSwitch1)
                     .add(jSDOut))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
               .add(org.jdesktop.layout.GroupLayout.TRAILING, w_control_panelLayout.createSequentialGroup()
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 27, Short.MAX_VALUE)
                  .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(jTcSrcHdv, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .add(jLabel1))
                  .add(20, 20, 20)))
            .add(w_email_label)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(w_control_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(jRestoreDefaults)
               .add(jPhone)
               .add(jHelpControl)
               .add(jLabel6))
            .addContainerGap(21, Short.MAX_VALUE))
      );
      jTabbedPane1.addTab("Control", w_control_panel);

      w_update_panel.addFocusListener(new UpdatePanelFocusAdapter(this));

      jOpen2.setText("Open");
      jOpen2.setToolTipText("Open a connection via Firewire to prepare for firmware update");
      jOpen2.addMouseListener(new Open2MouseAdapter(this));

      jStatusUpdate.setFont(new java.awt.Font("Lucida Grande", 1, 13));
      jStatusUpdate.setForeground(new java.awt.Color(51, 51, 255));
      jStatusUpdate.setText("      ");

      jUpdate.setText("Update");
      jUpdate.setToolTipText("Firmware update via Firewire with firmware file presently on your computer");
      jUpdate.addMouseListener(new UpdateMouseAdapter(this));

      jCurrentVersion.setText("           ");

      jNewVersion.setText("           ");

      jErase.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jErase.setText("erase:");

      jProgram.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jProgram.setText("program 1 of 1:");

      jVerify.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jVerify.setText("verify:");

      jDoBoth.setText("restore all firmware files (for recovery)");
      jDoBoth.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jDoBoth.setMargin(new java.awt.Insets(0, 0, 0, 0));

      jSwitch2.setText("         ");

      jReleaseNotes.setText("Release Notes");
      jReleaseNotes.addMouseListener(new ReleaseNotesMouseAdapter(this));

      jReadMe.setText("ReadMe");
      jReadMe.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jReadMeActionPerformed(evt);
         }
      });

      // Selected by default. When the property file loads, the constructor resets it from
      // doAutoCheck.
      jStartup.setSelected(true);
      jStartup.setText("Auto Download");
      jStartup.setToolTipText("Look for new software/firmware from server to download at software startup");
      jStartup.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jStartup.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
      jStartup.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jStartup.addMouseListener(new StartupMouseAdapter(this));

      jLabel3.setText("Download Version:");
      jLabel3.setToolTipText("Select version from server to download at software startup");

      // Starts with a single "current" entry as a plain String. When properties load, the
      // constructor replaces it with a makeObj wrapper.
      jVersionSelect.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "current" }));
      jVersionSelect.setToolTipText("Select version from server to download at software startup");
      jVersionSelect.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            jVersionSelectItemStateChanged(evt);
         }
      });

      jRefreshList.setText("Refresh List");
      jRefreshList.setToolTipText("Update list of available software/firmware versions from server");
      jRefreshList.addMouseListener(new RefreshListMouseAdapter(this));

      jUserManual.setText("User Manual");
      jUserManual.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jUserManualActionPerformed(evt);
         }
      });

      jSwitchesInfo.setText("Switches");
      jSwitchesInfo.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jSwitchesInfoActionPerformed(evt);
         }
      });

      jLabel8.setText("    ");
      jLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(51, 51, 255)));

      jHelpUpdate.setText("Help");
      jHelpUpdate.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jHelpUpdateActionPerformed(evt);
         }
      });

      org.jdesktop.layout.GroupLayout w_update_panelLayout = new org.jdesktop.layout.GroupLayout(w_update_panel);
      w_update_panel.setLayout(w_update_panelLayout);
      w_update_panelLayout.setHorizontalGroup(
         w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(org.jdesktop.layout.GroupLayout.TRAILING, w_update_panelLayout.createSequentialGroup()
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
               .add(org.jdesktop.layout.GroupLayout.LEADING, w_update_panelLayout.createSequentialGroup()
                  .add(93, 93, 93)
                  .add(jDoBoth))
               .add(org.jdesktop.layout.GroupLayout.LEADING, w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                  .add(org.jdesktop.layout.GroupLayout.LEADING, w_update_panelLayout.createSequentialGroup()
                     .add(37, 37, 37)
                     .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(w_update_panelLayout.createSequentialGroup()
                           .add(118, 118, 118)
                           .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                              .add(jStartup)
                              .add(w_update_panelLayout.createSequentialGroup()
                                 .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(w_update_panelLayout.createSequentialGroup()
                                       .add(jLabel3)
                                       .add(14, 14, 14)
                                       .add(jVersionSelect, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(w_update_panelLayout.createSequentialGroup()
                                       .add(jHelpUpdate)
                                       .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                       .add(jReleaseNotes)))
                                 .add(15, 15, 15)
                                 .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(w_update_panelLayout.createSequentialGroup()
                                    .add(jUserManual)
                                    .add(35, 35, 35)
                                    .add(jSwitchesInfo))
                                    .add(w_update_panelLayout.createSequentialGroup()
                                    .add(jRefreshList)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(jReadMe)))))
                           .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 38, Short.MAX_VALUE))
                        .add(w_update_panelLayout.createSequentialGroup()
                           .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                           .add(org.jdesktop.layout.GroupLayout.LEADING, jErase, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                           .add(org.jdesktop.layout.GroupLayout.LEADING, jProgram, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                           .add(org.jdesktop.layout.GroupLayout.LEADING, jVerify, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                           .add(jSwitch2))
                           .add(20, 20, 20)
                           .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                           .add(w_update_panelLayout.createSequentialGroup()
                              .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                 .add(jProgressBar3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                                 .add(jProgressBar2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                                 .add(jProgressBar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE))
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                           .add(w_update_panelLayout.createSequentialGroup()
                              .add(28, 28, 28)
                              .add(jOpen2)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(jCurrentVersion)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 145, Short.MAX_VALUE)
                              .add(jUpdate)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(jNewVersion)
                              .add(19, 19, 19)))
                           .add(44, 44, 44))
                        .add(jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 611, Short.MAX_VALUE)))
                  .add(org.jdesktop.layout.GroupLayout.LEADING, w_update_panelLayout.createSequentialGroup()
                     .addContainerGap()
                     .add(jStatusUpdate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 628, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
            .add(294, 294, 294))
      );
      w_update_panelLayout.setVerticalGroup(
         w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(w_update_panelLayout.createSequentialGroup()
            .addContainerGap()
            .add(jStatusUpdate)
            .add(18, 18, 18)
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(jCurrentVersion)
               .add(jUpdate)
               .add(jOpen2)
               .add(jNewVersion))
            .add(30, 30, 30)
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(jErase)
               .add(jProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(17, 17, 17)
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(jProgram)
               .add(jProgressBar2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(17, 17, 17)
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(jVerify)
               .add(jProgressBar3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(21, 21, 21)
            .add(jDoBoth)
            .add(13, 13, 13)
            .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 7, Short.MAX_VALUE)
            .add(jStartup)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(org.jdesktop.layout.GroupLayout.TRAILING, w_update_panelLayout.createSequentialGroup()
                  .add(jSwitch2)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
               .add(org.jdesktop.layout.GroupLayout.TRAILING, w_update_panelLayout.createSequentialGroup()
               .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                  .add(jLabel3)
                  .add(jVersionSelect, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .add(jRefreshList)
                  .add(jReadMe))
               .add(21, 21, 21)))
            .add(w_update_panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(jReleaseNotes)
               .add(jHelpUpdate)
               .add(jUserManual)
               .add(jSwitchesInfo))
            .addContainerGap())
      );
      jTabbedPane1.addTab("Firmware Update", w_update_panel);

      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // w_popup_window is a JOptionPane laid out as a tiny component. showMessageDialog is static,
      // so calls through it show free-standing dialogs with a null parent.
      layout.setHorizontalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(w_popup_window, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 782, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(w_popup_window, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
         .add(layout.createSequentialGroup()
            .add(9, 9, 9)
            .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
            .addContainerGap())
      );

      // pack sizes the frame to the preferred sizes set above.
      pack();
   }// </editor-fold>//GEN-END:initComponents

   /**
    * The Help button on the update tab passes the SI update help constant to
    * BareBonesBrowserLaunch.openURL.
    */
   private void jHelpUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jHelpUpdateActionPerformed
      BareBonesBrowserLaunch.openURL(HELP_UPDATE_SI);
   }//GEN-LAST:event_jHelpUpdateActionPerformed

   private void jHelpControlActionPerformed(java.awt.event.ActionEvent evt) {
      BareBonesBrowserLaunch.openURL(HELP_CONTROL_SI);
   }

   /**
    * JComboBox fires DESELECTED for the old item and SELECTED for the new one, so only the
    * SELECTED half is handled. The index is staged in controlValues and Apply is enabled; nothing
    * reaches the box until Apply.
    */
   private void jInputFormatItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jInputFormatItemStateChanged
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (jInputFormat.getActionCommand().equals("ignore")) {
         return;
      }

      int input_format_value = jInputFormat.getSelectedIndex();
    
      jApply.setActionCommand("ok");
      jApply.setEnabled(true);

      controlValues[INPUT_FORMAT] = input_format_value;
      apply_err = true;

}//GEN-LAST:event_jInputFormatItemStateChanged

   private void jRGBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRGBActionPerformed
      // Returns if the checkbox is disabled or carries "ignore". Otherwise its new checked state
      // is stored as 1 or 0 in controlValues[RGB], and Apply is enabled.
      if (jRGB.isEnabled() == false) {
         return;
      }
      
      if (jRGB.getActionCommand().equals("ignore")) {
         return;
      }

      jApply.setActionCommand("ok");
      jApply.setEnabled(true);
      apply_err = true;

      boolean selected = jRGB.isSelected();
      if (selected) {
         controlValues[RGB] = 1;
      } else {
         controlValues[RGB] = 0;
      }
}//GEN-LAST:event_jRGBActionPerformed

   /**
    * Worked example: "1080i50 (HD)" is index 7. If expand_mi_colorbars is true, COLORBARS becomes
    * 135 and COLORBAREXPAND 1; otherwise they become 7 and 0. The decision uses boxVersions, so it
    * reflects the last version read from the box.
    */
   private void jColorBarsItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jColorBarsItemStateChanged
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (jColorBars.getActionCommand().equals("ignore")) {
         return;
      }

      int colorbar_value = jColorBars.getSelectedIndex();
    
      jApply.setActionCommand("ok");
      jApply.setEnabled(true);

      boolean expand = expand_mi_colorbars();

      if (expand) {
         controlValues[COLORBARS] = colorbar_value + 128;
         controlValues[COLORBAREXPAND] = 1;
      } else {
         controlValues[COLORBARS] = colorbar_value;
         controlValues[COLORBAREXPAND] = 0;
      }

      apply_err = true;
}//GEN-LAST:event_jColorBarsItemStateChanged

   /**
    * Empty, so toggling force-SD stages nothing for Apply.
    */
   private void jSDOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSDOutActionPerformed
}//GEN-LAST:event_jSDOutActionPerformed

   private void jSwitchesInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSwitchesInfoActionPerformed
      BareBonesBrowserLaunch.openURL(SWITCHES_INFO);
}//GEN-LAST:event_jSwitchesInfoActionPerformed

   private void jUserManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jUserManualActionPerformed
      BareBonesBrowserLaunch.openURL(USER_MANUAL_SI);
}//GEN-LAST:event_jUserManualActionPerformed

   private void jReadMeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jReadMeActionPerformed
      // The ReadMe link follows the OS flag set in the constructor.
      if (MAC_OS_X) {
         BareBonesBrowserLaunch.openURL(READ_ME_MAC_SI);
      } else {
         BareBonesBrowserLaunch.openURL(READ_ME_PC_SI);
      }
}//GEN-LAST:event_jReadMeActionPerformed

   private void jDropframeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jDropframeActionPerformed
      // Same pattern as the RGB box: disabled or "ignore" returns, and otherwise the checked state
      // becomes 1 or 0 in controlValues[DROP_FRAME].
      if (jDropframe.isEnabled() == false) {
         return;
      }

      if (jDropframe.getActionCommand().equals("ignore")) {
         return;
      }

      jApply.setActionCommand("ok");
      jApply.setEnabled(true);
      apply_err = true;

      boolean selected = jDropframe.isSelected();
      if (selected) {
         controlValues[DROP_FRAME] = 1;
      } else {
         controlValues[DROP_FRAME] = 0;
      }
}//GEN-LAST:event_jDropframeActionPerformed

   /**
    * Follows the same order as Apply. clicked blocks a second run, both Open buttons and this
    * button are disabled, the HourGlass starts, and only then is the RestoreDefaultsWorker created
    * and started. clicked is still set when this method returns.
    */
   private void jRestoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRestoreDefaultsActionPerformed
      if (clicked) {
         return;
      }

      clicked = true;

      stopHourGlass = false;
      jOpen.setEnabled(false);
      jOpen2.setEnabled(false);

      jRestoreDefaults.setEnabled(false);

      new HourGlass(this).start();

      SwingWorker worker = new RestoreDefaultsWorker(this);

      jStatus.setForeground(greenColor);
      jStatus.setText("Restoring defaults, please wait...");

      worker.start();
}//GEN-LAST:event_jRestoreDefaultsActionPerformed

   final void jApplyMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jApplyMouseClicked
      // Apply does nothing until an edit has set its command to "ok". stopHourGlass is cleared
      // before the HourGlass starts. Read, Open, Apply and Restore Defaults are disabled before
      // the ApplyWorker starts, so no second operation can begin from these buttons meanwhile.
      if (jApply.getActionCommand().equals("ignore")) {
         return;
      }

      if (clicked) {
         return;
      }

      clicked = true;

      stopHourGlass = false;

      new HourGlass(this).start();
      jOpen.setEnabled(false);
      jOpen2.setEnabled(false);

      jApply.setEnabled(false);
      jRestoreDefaults.setEnabled(false);

      SwingWorker worker = new ApplyWorker(this);

      jStatus.setForeground(greenColor);
      jStatus.setText("Applying new settings, please wait...");

      worker.start();
}//GEN-LAST:event_jApplyMouseClicked

   /**
    * Only logs. Switching tabs changes no state.
    */
   final void w_update_panelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_w_update_panelFocusGained
      System.out.println("update panel opened");
}//GEN-LAST:event_w_update_panelFocusGained

   final void w_control_panelFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_w_control_panelFocusGained
      System.out.println("control panel opened");
}//GEN-LAST:event_w_control_panelFocusGained
  
   final void jReleaseNotesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jReleaseNotesMouseClicked
      // Returns without opening anything while the button is disabled.
      if (jReleaseNotes.isEnabled() == false) {
         return;
      }
      
      BareBonesBrowserLaunch.openURL(RELEASE_NOTES_SI);
   }//GEN-LAST:event_jReleaseNotesMouseClicked

   private void jVersionSelectItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jVersionSelectItemStateChanged
      // Only the SELECTED half of a change is handled, and programmatic refills carry "ignore".
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (jVersionSelect.getActionCommand().equals("ignore")) {
         return;
      }

      String s = jVersionSelect.getSelectedItem().toString();
      // Any entry containing "current", such as "current_2.0", is saved as plain "current", so
      // downloadUrl becomes base + "current".
      if (s.indexOf("current") >= 0) {
         s = "current";
      }
      System.out.println("Chose " + s);
      if (prop_access) {
         try {
            if (MAC_OS_X) {
               props.setProperty("downloadUrl", WEB_PATH_MAC + s);
            } else {
               props.setProperty("downloadUrl", WEB_PATH_PC + s);
            }
            props.setProperty("getVersion", s);
            // downloadUrl, getVersion and serverErr 3 are stored in one write. If nothing clears
            // serverErr, the next start reports a lost server lookup.
            props.setProperty("serverErr", "3");
            propsFileOut = new FileOutputStream(propsFile);
            props.store(propsFileOut, "JExpress Update Properties");
            propsFileOut.close();

            // The index is remembered only after the write succeeds, so it always names the last
            // saved choice.
            current_version_value = jVersionSelect.getSelectedIndex();

            jStatusUpdate.setText("new setting stored");
            w_popup_window.showMessageDialog(null, "Please restart software to download " + s + " software/firmware.", "Please restart", JOptionPane.WARNING_MESSAGE);
         } catch (IOException e) {
            System.out.println("IOException: " + e.getMessage());

            w_popup_window.showMessageDialog(null, "Setting failed to load: \n" + e.getMessage(), "Failed to load", JOptionPane.WARNING_MESSAGE);
            jStatusUpdate.setText("Setting failed to load.  There was a problem accessing properties file.");
            // On a failed write the combo is moved back to the last saved index under "ignore", so
            // the revert does not re-enter this handler.
            jVersionSelect.setActionCommand("ignore");
            jVersionSelect.setSelectedIndex(current_version_value);
            jVersionSelect.setActionCommand("ok");
         }
     }
}//GEN-LAST:event_jVersionSelectItemStateChanged

   final void jRefreshListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jRefreshListMouseClicked
      // Returns at once while the button is disabled, which happens whenever auto-download is off.
      if (jRefreshList.isEnabled() == false) {
         return;
      }
      
      // get old selection and refresh selectables
      String old = jVersionSelect.getSelectedItem().toString();
      System.out.println("old selection:" + old);
      // The request is synchronous: this handler waits until the server answers or the connection
      // fails.
      String response = get_available_versions();
      System.out.println("from server:" + response);

      // get_available_versions reports failures as text starting "Exception: ", and returns null
      // when the reply has no line. Both count as failure and leave the list unchanged.
      if (response == null || response.startsWith("Exc")) {
         w_popup_window.showMessageDialog(null, "Problem refreshing version list: \n" + response, "Could not refresh", JOptionPane.WARNING_MESSAGE);
         jStatusUpdate.setText("Could not refresh version list.");
      } else {
         int exists = 0;
         int chose_latest = 1;
         // Entries are separated by "+". A token is kept unless it starts with "updates", or it
         // ends with "current" after a token starting "current_" has been seen. Example:
         // "current_1.2+1.1+current+updates_x" keeps current_1.2 and 1.1; if "current" came first,
         // it would be kept too.
         StringTokenizer tokens = new StringTokenizer(response, "+");
         if (tokens.countTokens() > 0) {
            // "ignore" stays on while the list is rebuilt and reselected, so neither step reaches
            // jVersionSelectItemStateChanged.
            jVersionSelect.setActionCommand("ignore");
            jVersionSelect.removeAllItems();
            boolean current_added = false;
            while(tokens.hasMoreTokens()) {
               String token = tokens.nextToken();
              if (token.startsWith("current_")) {
                 current_added = true;
              }
              if ((!token.endsWith("current") || (current_added == false)) && !token.startsWith("updates")) {
                 jVersionSelect.addItem(makeObj(token));
                  // If the old text appears among the kept entries, its position becomes the
                  // selection and nothing is saved. If it appears more than once, the last match
                  // wins.
                  if (token.equals(old)) {
                     exists = jVersionSelect.getItemCount() - 1;
                     chose_latest = 0;
                  }
               }
            }
            // When nothing matched, exists is still 0, so the first entry is selected and
            // chose_latest stays 1.
            current_version_value = exists;
            jVersionSelect.setSelectedIndex(current_version_value);
            jVersionSelect.setActionCommand("ok");
            jStatusUpdate.setText("Version list refreshed.");
            // Saving the new first entry works like jVersionSelectItemStateChanged. The
            // differences are that serverErr is written separately below and no restart dialog
            // appears.
            if (chose_latest != 0) {
               if (prop_access) {
                  String s = jVersionSelect.getSelectedItem().toString();
                  if (s.indexOf("current") >= 0) {
                      s = "current";
                  }
                  try {
                     if (MAC_OS_X) {
                           props.setProperty("downloadUrl", WEB_PATH_MAC + s);
                     } else {
                             props.setProperty("downloadUrl", WEB_PATH_PC + s);
                     }
                     props.setProperty("getVersion", s);
                     propsFileOut = new FileOutputStream(propsFile);
                     props.store(propsFileOut, "JExpress Update Properties");
                     propsFileOut.close();
                     jStatusUpdate.setText("Version list refreshed.");
                  } catch (IOException e) {
                     System.out.println("IOException: " + e.getMessage());
                     w_popup_window.showMessageDialog(null, "Error in accessing properties file: \n" + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
                     jStatusUpdate.setText("Could not refresh version list.");
                  }
               }
            }

            if (prop_access) {
               try {
                  // serverErr 3 is stored after every refresh that returned entries, even when the
                  // selection did not change.
                  props.setProperty("serverErr", "3");
                  propsFileOut = new FileOutputStream(propsFile);
                  props.store(propsFileOut, "JExpress Update Properties");
                  propsFileOut.close();
               } catch (IOException e) {
                  System.out.println("IOException: " + e.getMessage());
               }
            }
         } else {
            // Reached when the reply has no tokens, such as an empty line or only "+" characters.
            jStatusUpdate.setText("No other versions available at this time.");
         }
      }
}//GEN-LAST:event_jRefreshListMouseClicked

   /**
    * Stores the checkbox's current state as doAutoCheck and enables or disables both version
    * controls to match. Nothing is written if the property file did not load. On any write failure
    * the checkbox is flipped back, but the version controls keep the state already set.
    */
   final void jStartupMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jStartupMouseClicked
      System.out.println("startup button");
      if (jStartup.isEnabled() == false) {
         return;
      }
      
      boolean ok = false;
    
      if (prop_access) {
         try {
            if (jStartup.isSelected() == true) {
               props.setProperty("doAutoCheck", "true");
               jRefreshList.setEnabled(true);
               jRefreshList.setActionCommand("ok");
               jVersionSelect.setEnabled(true);
            } else {
               props.setProperty("doAutoCheck", "false");
               jRefreshList.setEnabled(false);
               jRefreshList.setActionCommand("ignore");
               jVersionSelect.setEnabled(false);
            }

            propsFileOut = new FileOutputStream(propsFile);
            props.store(propsFileOut, "JExpress Update Properties");
            propsFileOut.close();
            jStatusUpdate.setText("new setting stored");
            System.out.println("new setting");
         } catch (IOException e) {
            System.out.println("IOException: " + e.getMessage());
            jStartup.setSelected(!jStartup.isSelected());
         } catch (Exception e) {
            System.out.println("Exception: " + e.getMessage());
            jStartup.setSelected(!jStartup.isSelected());
         }
      }
}//GEN-LAST:event_jStartupMouseClicked

   final void jUpdateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jUpdateMouseClicked
      // Starts an update only if Update carries "ok" and no other operation holds clicked.
      // fwPrepareUpdate runs on the event thread before anything is disabled. On failure the error
      // is shown and clicked is cleared, the only place here that releases it, so the user can try
      // again.
      if (jUpdate.getActionCommand().equals("ignore")) {
         return;
      }

      if (clicked) {
         return;
      }

      clicked = true;

      doBothFiles = false;

      int do_update = fwPrepareUpdate(doBothFiles);

      if (do_update != SUCCESS) {
         process_error(do_update);
         clicked = false;
         return;
      }
    
      stopHourGlass = false;

      new HourGlass(this).start();

      // Disabling the tabs and every open and update button keeps the user on this tab with no way
      // to start other device work from the window.
      jTabbedPane1.setEnabled(false);

      System.out.println("update\n");
      jOpen.setActionCommand("ignore");
      jOpen.setEnabled(false);
      jOpen2.setActionCommand("ignore");
      jOpen2.setEnabled(false);
      jUpdate.setActionCommand("ignore");
      jUpdate.setEnabled(false);
      jDoBoth.setEnabled(false);

      jProgressBar1.setValue(0);
      jProgressBar2.setValue(0);
      jProgressBar3.setValue(0);
    
      jStatusUpdate.setForeground(greenColor);
      // The target version shown is newVersions MAJOR.MINOR.BUILD, for example "1.2.15".
      jStatusUpdate.setText("****Reprogramming in progress to " + newVersions[MAJOR] + "." + newVersions[MINOR] + "." + newVersions[BUILD] + " **** Please wait.");
  
      // set if more than one file to program
      if (jDoBoth.isSelected()) {
         doBothFiles = true;
      } else if ((boxVersions[CMAJOR] != newVersions[CMAJOR]) || (boxVersions[CMINOR] != newVersions[CMINOR]) || (boxVersions[CBUILD] != newVersions[CBUILD])) {
         doBothFiles = true;
      }

      // programming of both files is always switched off here
      doBothFiles = false;

      if (doBothFiles) {
        jErase.setText("erase 1 of 2:");
        jProgram.setText("program 1 of 2:");
        jVerify.setText("verify 1 of 2:");
      } else {
        jErase.setText("Erase:");
        jProgram.setText("Program:");
        jVerify.setText("Verify:");
      }
    
      // reset progress of every stage
      for (byte i = 0; i < 6; i++) {
         progress_percent[i] = 0;
      }
      current_bar = 0;

      // The timer starts before the worker, and its first poll comes one second later.
      SwingWorker worker = new UpdateWorker(this);
      timer.start();
      worker.start();

}//GEN-LAST:event_jUpdateMouseClicked

   final void jOpen2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jOpen2MouseClicked
      // Update-tab Open checks its own "ignore" command before the clicked guard. It puts both
      // tabs back into their closed state and disables Read. Then it sets REQ_MODE to UPDATE_MODE
      // with MODE_SWITCHED cleared, and starts the HourGlass followed by the
      // OpenInUpdateModeWorker.
      if (jOpen2.getActionCommand().equals("ignore")) {
         return;
      }
      System.out.println("open update\n");

      // open box to update interface
      // prepare program update

      if (clicked) {
         return;
      }

      clicked = true;

      jOpen.setText("Read");
      jOpen.setEnabled(false);

      jVersion.setText("");
      w_rs422_label.setEnabled(false);
      w_rs422_combo.setEnabled(false);
      jJvcCorrection.setEnabled(false);
      jTcOffset.setEnabled(false);
      jTcLabel.setEnabled(false);
      jTcSrcHdv.setEnabled(false);
      jSdFormat.setEnabled(false);
      jLabel2.setEnabled(false);
      jDropframe.setEnabled(false);
      jColorBars.setEnabled(false);
      jInputFormat.setEnabled(false);
      jLabel5.setEnabled(false);
      jLabel4.setEnabled(false);
      jSDOut.setEnabled(false);
      jRGB.setEnabled(false);

      jStatus.setForeground(blueColor);
      jStatus.setText("To open HD-Connect SI:  connect Firewire and power.");
      jLabel1.setVisible(false);
      jTcSrcHdv.setVisible(false);

      jApply.setEnabled(false);
      jApply.setActionCommand("ignore");
      jRestoreDefaults.setEnabled(false);

      jStatusUpdate.setForeground(blueColor);
      jStatusUpdate.setText("To open HD-Connect SI:  connect Firewire and power.");
      jOpen2.setEnabled(false);
      jCurrentVersion.setText("      ");
      jNewVersion.setText("      ");
      jErase.setText("erase:");
      jProgram.setText("program:");
      jVerify.setText("verify:");
      jUpdate.setEnabled(false);
      jUpdate.setActionCommand("ignore");
      jErase.setEnabled(false);
      jProgram.setEnabled(false);
      jVerify.setEnabled(false);
      jProgressBar1.setEnabled(false);
      jProgressBar2.setEnabled(false);
      jProgressBar3.setEnabled(false);
      jDoBoth.setEnabled(false);
      jProgressBar1.setValue(0);
      jProgressBar2.setValue(0);
      jProgressBar3.setValue(0);
      jProgressBar1.setStringPainted(false);
      jProgressBar2.setStringPainted(false);
      jProgressBar3.setStringPainted(false);

      // These two slots carry the requested mode; they are written before the worker is built.
      boxVersions[REQ_MODE] = UPDATE_MODE;
      boxVersions[MODE_SWITCHED] = 0;
    
      stopHourGlass = false;

      new HourGlass(this).start();
    
      System.out.println("system: " + System.getProperty("os.name"));
    
      SwingWorker worker = new OpenInUpdateModeWorker(this);

      jStatusUpdate.setForeground(greenColor);
      jStatusUpdate.setText("Opening in update mode, please wait (up to 20 seconds)...");

      worker.start();

}//GEN-LAST:event_jOpen2MouseClicked

   private void jSdFormatItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jSdFormatItemStateChanged
      // Unlike the staged settings, the SD style goes to the box at once through indexer. On
      // success the index becomes current_format_value. On failure the error is shown and the
      // combo is set back to current_format_value under "ignore", so the revert sends nothing.
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (jSdFormat.getActionCommand().equals("ignore")) {
         return;
      }
    
      int selection = jSdFormat.getSelectedIndex();
      int err_val = SUCCESS;

      // The index is at most 2, so the byte cast keeps it unchanged.
      indexer[0] = (byte) selection;
   
      err_val = fwSendSdFormatSelect(indexer);

      if (err_val == SUCCESS) {
         jStatus.setForeground(blueColor);
         jStatus.setText("SD style selection successfully loaded to HD-Connect LE");
         current_format_value = selection;
      } else {
         process_error(err_val);
         jStatus.setForeground(blueColor);
         jStatus.setText("SD style selection failed to load.  Please try again.");
         jSdFormat.setActionCommand("ignore");
         jSdFormat.setSelectedIndex(current_format_value);
         jSdFormat.setActionCommand("ok");
      }

}//GEN-LAST:event_jSdFormatItemStateChanged

   private void jTcSrcHdvItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jTcSrcHdvItemStateChanged
      // Also sent at once. Because the combo has two entries, a failed send reverts by selecting
      // the other index instead of a stored value; for example, a failed choice of index 1
      // reselects 0.
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (jTcSrcHdv.getActionCommand().equals("ignore")) {
         return;
      }
    
      int selection = jTcSrcHdv.getSelectedIndex();
      int err_val = SUCCESS;

      indexer[0] = (byte) selection;
    
      err_val = fwSendTcSrcHdvSelect(indexer);

      if (err_val == SUCCESS) {
           jStatus.setForeground(blueColor);
           jStatus.setText("1394 timecode selection successfully loaded to HD-Connect LE");
      } else {
         process_error(err_val);
         jStatus.setForeground(blueColor);
         jStatus.setText("1394 timecode selection failed to load.  Please try again.");
         jTcSrcHdv.setActionCommand("ignore");
         if (selection == 0) {
            jTcSrcHdv.setSelectedIndex(1);
         } else {
            jTcSrcHdv.setSelectedIndex(0);
         }
         jTcSrcHdv.setActionCommand("ok");
      }

}//GEN-LAST:event_jTcSrcHdvItemStateChanged

   /**
    * Empty: the closing work is in formWindowClosing.
    */
   final void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
}//GEN-LAST:event_formWindowClosed

   private void jTcOffsetItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jTcOffsetItemStateChanged
      // Turns the index into a signed offset: "4" sits at index 13 and is stored as 4. The second
      // assignment replaces the first.
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (jTcOffset.getActionCommand().equals("ignore")) {
         return;
      }

      int offset_value = jTcOffset.getSelectedIndex();
    
      jApply.setActionCommand("ok");
      jApply.setEnabled(true);

      controlValues[TIMECODE] = offset_value;
      controlValues[TIMECODE] = offset_value - 9;
      apply_err = true;

}//GEN-LAST:event_jTcOffsetItemStateChanged

   /**
    * Closing shows the warnings first, for a failed update and then for unapplied settings. If the
    * box was put into update state and the update did not fail, it is queried with REQ_MODE set to
    * CONTROL_MODE. fwCleanup is the last call on every path.
    */
   final void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
      // close the box

      if (update_failed) {
         w_popup_window.showMessageDialog(null, "Apparently you had an unsuccessful firmware update attempt.\nYour unit may not be in a working state.\n It is highly recommended that you take the firmware recovery steps outlined in the read me file.\n(A link to the read me is located in the Links/Downloads tab.)", "firmware notice!", JOptionPane.WARNING_MESSAGE);
      }

      if (apply_err) {
         w_popup_window.showMessageDialog(null, "New controller settings may not have been applied.\nPlease re-open and check your settings", "Check control settings", JOptionPane.WARNING_MESSAGE);
      }

      if (update_state && (update_failed == false)) {
         boxVersions[REQ_MODE] = CONTROL_MODE;
         fwGetDeviceInterfaceAndVersion(boxVersions);
      }

    fwCleanup();
}//GEN-LAST:event_formWindowClosing

   private void w_rs422_comboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_w_rs422_comboItemStateChanged
      // Stages the chosen device-control index in controlValues[NLE] and enables Apply; nothing is
      // sent until Apply.
      if (evt.getStateChange() == evt.DESELECTED) {
         return;
      }

      if (w_rs422_combo.getActionCommand().equals("ignore")) {
         return;
      }

      int controller_value = w_rs422_combo.getSelectedIndex();
    
      jApply.setActionCommand("ok");
      jApply.setEnabled(true);

      controlValues[NLE] = controller_value;
      apply_err = true;

}//GEN-LAST:event_w_rs422_comboItemStateChanged

   final void jJvcCorrectionMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jJvcCorrectionMouseClicked
      // Stores the audio-input box as 1 or 0 in controlValues[AUDIO_INPUT] and enables Apply,
      // after the same disabled and "ignore" checks as the other checkboxes.
      if (jJvcCorrection.isEnabled() == false) {
         return;
      }
      
      if (jJvcCorrection.getActionCommand().equals("ignore")) {
         return;
      }

      jApply.setActionCommand("ok");
      jApply.setEnabled(true);
      apply_err = true;

      boolean selected = jJvcCorrection.isSelected();
      if (selected) {
         controlValues[AUDIO_INPUT] = 1;
      } else {
         controlValues[AUDIO_INPUT] = 0;
      }
}//GEN-LAST:event_jJvcCorrectionMouseClicked

   final void jOpenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jOpenMouseClicked
      // Control-tab Read checks only the clicked guard, not an "ignore" command. It resets the
      // update tab and disables every control widget. Then it sets REQ_MODE to CONTROL_MODE with
      // MODE_SWITCHED cleared, and starts the HourGlass followed by the OpenInControlModeWorker.
      if (clicked) {
         return;
      }
    
      clicked = true;

      jStatusUpdate.setForeground(blueColor);
      jStatusUpdate.setText("To open: connect Firewire and power.");
      jOpen2.setText("Open");
      jCurrentVersion.setText("      ");
      jNewVersion.setText("      ");
      jErase.setText("erase:");
      jProgram.setText("program:");
      jVerify.setText("verify:");
      jUpdate.setEnabled(false);
      jUpdate.setActionCommand("ignore");
      jErase.setEnabled(false);
      jProgram.setEnabled(false);
      jVerify.setEnabled(false);
      jProgressBar1.setEnabled(false);
      jProgressBar2.setEnabled(false);
      jProgressBar3.setEnabled(false);
      jDoBoth.setEnabled(false);
      jProgressBar1.setValue(0);
      jProgressBar2.setValue(0);
      jProgressBar3.setValue(0);
      jProgressBar1.setStringPainted(false);
      jProgressBar2.setStringPainted(false);
      jProgressBar3.setStringPainted(false);

      jOpen2.setEnabled(false);
      jOpen.setText("Read");

      jVersion.setText("");
      w_rs422_label.setEnabled(false);
      w_rs422_combo.setEnabled(false);
      jJvcCorrection.setEnabled(false);
      jDropframe.setEnabled(false);
      jColorBars.setEnabled(false);
      jInputFormat.setEnabled(false);
      jLabel5.setEnabled(false);
      jLabel4.setEnabled(false);
      jSDOut.setEnabled(false);
      jRGB.setEnabled(false);
      jTcOffset.setEnabled(false);
      jTcLabel.setEnabled(false);
      jTcSrcHdv.setEnabled(false);
      jSdFormat.setEnabled(false);
      jLabel2.setEnabled(false);

      jStatus.setForeground(blueColor);
      jStatus.setText("To open Hd-Connect SI:  connect Firewire and power.");
      jLabel1.setVisible(false);
      jTcSrcHdv.setVisible(false);

      jApply.setEnabled(false);
      jApply.setActionCommand("ignore");
      jRestoreDefaults.setEnabled(false);

      jOpen.setEnabled(false);
      // Blanking this label removes any server warning from startup as soon as the user reads the
      // box.
      jStatusFirmware.setText(" ");

      boxVersions[REQ_MODE] = CONTROL_MODE;
      boxVersions[MODE_SWITCHED] = 0;
    
      stopHourGlass = false;

      new HourGlass(this).start();

      SwingWorker worker = new OpenInControlModeWorker(this);

      jStatus.setForeground(greenColor);
      jStatus.setText("Opening in control mode, please wait (up to 20 seconds)...");
      worker.start();
}//GEN-LAST:event_jOpenMouseClicked

   /**
    * Wraps a string so a combo shows it through toString. Each call makes a new object that
    * compares by identity, so two wrappers of the same text are not equal. The handlers select
    * entries by index and compare toString text.
    */
   final Object makeObj(final String item) {
      return new Object() {
         public String toString() {
            return item;
         }
      };
   }

   /**
    * True when MAJOR > 1 or MINOR > 1, or for exactly 1.1 when BUILD > 15. Traced: 2.0.0 is true,
    * 1.2.0 true, 0.5.0 true because MINOR 5 > 1, 1.1.16 true, 1.1.15 false and 1.0.40 false.
    */
   final boolean expand_mi_colorbars() {
      boolean expand = false;
      if ((boxVersions[MAJOR] > 1) || (boxVersions[MINOR] > 1)) {
         expand = true;
      } else if ((boxVersions[MAJOR] == 1) && (boxVersions[MINOR] == 1) && (boxVersions[BUILD] > 15)) {
         expand = true;
      }
      return (expand);
}

   /**
    * Maps a status code to a modal warning dialog. Device codes 1 to 13 and the negative local
    * codes share one switch; the byte constants widen to int for the case labels. Codes with no
    * case, such as INQUIRY_RETURNS_NO or DEFAULTS_RESTORED, fall to the generic undefined-error
    * dialog. The caller resumes only after the user closes the dialog.
    */
   final void process_error(final int err_val) {
      // define errors and corresponding dialog messages
      System.out.println("err val: " + err_val);
      switch (err_val) {
         case errFileByteCount:
            w_popup_window.showMessageDialog(null, "Error in file: byte count PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errFileCrc:
            w_popup_window.showMessageDialog(null, "Error in file: crc PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errTbin2ByteCount:
            w_popup_window.showMessageDialog(null, "Error in file: tbin2 record byte count PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errTbin2Crc:
            w_popup_window.showMessageDialog(null, "Error in file: tbin2 record crc PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errFlashErase:
            w_popup_window.showMessageDialog(null, "Error erasing flash PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errFlashPgm:
            w_popup_window.showMessageDialog(null, "Error programming flash PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errTargetId:
            w_popup_window.showMessageDialog(null, "Error : bad target id PLEASE TRY AGAIN. ", "error",  JOptionPane.WARNING_MESSAGE);
            break;
         case errUnexpected:
            w_popup_window.showMessageDialog(null, "Error : command out of order (unexpected) PLEASE TRY AGAIN. ", "error", JOptionPane.WARNING_MESSAGE);
            break;
         case errUpdatesDisabled:
            w_popup_window.showMessageDialog(null, "Error : box is not in update state.  Place switch 8 (underside of box) in \"Update Enabled\" mode.", "error", JOptionPane.WARNING_MESSAGE);
            break;
         case errTooManyBytes:
            w_popup_window.showMessageDialog(null, "Error : box received too many bytes PLEASE TRY AGAIN. ", "error", JOptionPane.WARNING_MESSAGE);
            break;
         case errBusy:
            w_popup_window.showMessageDialog(null, "Error : box is busy (unexpected) PLEASE TRY AGAIN. ", "error", JOptionPane.WARNING_MESSAGE);
            break;
         case errFlashBusy:
            w_popup_window.showMessageDialog(null, "Error : box is busy (writing to flash memory) PLEASE TRY AGAIN. ", "error", JOptionPane.WARNING_MESSAGE);
            break;
         case errUnsupported:
            w_popup_window.showMessageDialog(null, "Error : You have chosen a currently unsupported command.  \nYou may need to update your box.", "unsupported command", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_CANT_FIND:
            w_popup_window.showMessageDialog(null, "Your HD-Connect Si could not be opened.\nPlease check Firewire connection and power cable.\nYour system may initially require up to 1 minute to locate the device.", "Can't find HD-Connect SI", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_VERSION:
            w_popup_window.showMessageDialog(null, "There was a problem with final verification of update.\n(Unsuccessful version request)  Please try again.", "Update failed", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_UNSUPPORTED:
            w_popup_window.showMessageDialog(null, "The selection is not currently supported.\nYou may need to update your box.", "unsupported ", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_WRONG_DEVICE:
            w_popup_window.showMessageDialog(null, "You have another HD-Connect device connected via Firewire which is not the HD-Connect Si.\nYou will need to run the software specific to your HD-Connect device.", "Device/software mismatch", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_UPDATE_STUCK:
            w_popup_window.showMessageDialog(null, "Your unit appears to be stuck in update mode.  Please unplug, replug and try again.", "Update mode", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_EDID:
            w_popup_window.showMessageDialog(null, "Could not program edid. Please unplug, replug and try again.", "edid error", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_HDMI_CABLE:
            w_popup_window.showMessageDialog(null, "Operation could not be completed.  Is your hdmi cable input connected?\n Please disconnect and try again.", "hdmi cable error", JOptionPane.WARNING_MESSAGE);
            break;

         case ERR_SETMODE2_TIMED_OUT:
            w_popup_window.showMessageDialog(null, "Lost communication (setting mode 2).\nPlease try again.", "Lost contact", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_SETMODE_TIMED_OUT:
            w_popup_window.showMessageDialog(null, "Lost communication (setting mode).\nPlease try again.", "Lost contact", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_GETMODE_TIMED_OUT:
            w_popup_window.showMessageDialog(null, "Lost communication (getting mode).\nPlease try again.", "Lost contact", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_NAKED_POLL:
            // The updating flag picks between the after-update wording and the plain failure
            // wording, here and for the next two codes.
            if (updating) {
               w_popup_window.showMessageDialog(null, "Update succeeded but controller settings were not restored (polling ).\nPlease check your controller settings, they have reverted to default.", "Defaults restored", JOptionPane.WARNING_MESSAGE);

            } else {
               w_popup_window.showMessageDialog(null, "Could not get/ store controller settings (polling error).\nPlease try again.", "Error", JOptionPane.WARNING_MESSAGE);
            }
            break;
         case ERR_NAKED_TIMED_OUT:
            if (updating) {
               w_popup_window.showMessageDialog(null, "Update succeeded but controller settings were not restored (timed out).\nPlease check your controller settings, they have reverted to default.", "Defaults restored", JOptionPane.WARNING_MESSAGE);
            } else {
               w_popup_window.showMessageDialog(null, "Could not get/ store controller settings (timed out).\nPlease try again.", "Error", JOptionPane.WARNING_MESSAGE);
            }
            break;
         case ERR_NAKED_EMB_CRC:
            if (updating) {
               w_popup_window.showMessageDialog(null, "Update succeeded but controller settings were not restored (embedded crc mismatch).\nPlease check your controller settings, they have reverted to default.", "Defaults restored", JOptionPane.WARNING_MESSAGE);
            } else {
               w_popup_window.showMessageDialog(null, "Could not get/ store controller settings (embedded crc mismatch).\nPlease try again.", "Error", JOptionPane.WARNING_MESSAGE);
            }
            break;
         case ERR_DEFAULTS_CORRUPTED:
            w_popup_window.showMessageDialog(null, "Verification did not succeed or communication error (attempting to restore defaults).  Please try again or try updating the firmware again.", "Communication error", JOptionPane.WARNING_MESSAGE);
            break;
         case RECOVERY_MODE:
            w_popup_window.showMessageDialog(null, "Your HD-Connect Si is in update/recovery mode.\nCheck switches 2 and 3 underneath your Si or restart your Si.", "Recovery mode", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_FILE_END:
            w_popup_window.showMessageDialog(null, "Verification did not succeed or communication error (sending file end).  Please try again.", "Communication error", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_FILE_START:
            w_popup_window.showMessageDialog(null, "Communication error (sending file start).  Please try again.", "Communication error", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_DATA:
            w_popup_window.showMessageDialog(null, "Communication error (sending data).  Please try again.", "Communication error", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_HEADER:
            w_popup_window.showMessageDialog(null, "Communication error (sending header).  Please try again.", "Communication error", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_NO_MEMORY:
            w_popup_window.showMessageDialog(null, "Insufficient memory!", "Error: memory ", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_CANT_READ_FILE:
            w_popup_window.showMessageDialog(null, "Can't read local firmware files for updating!", "Error reading files", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_CANT_FIND_FILE:
            w_popup_window.showMessageDialog(null, "Can't find local firmware files for updating!", "Missing files", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_BUSY:
            w_popup_window.showMessageDialog(null, "Busy,  Please try again.", "busy", JOptionPane.WARNING_MESSAGE);
            break;
         case ERR_TIMED_OUT:
            w_popup_window.showMessageDialog(null, "Lost communication.\nPlease try again.", "Lost contact", JOptionPane.WARNING_MESSAGE);
            break;
         // By their message texts, these two codes mean that the box's switch setting does not
         // match the mode that was asked for.
         case NORMAL_STATE:
            w_popup_window.showMessageDialog(null, "Your HD-Connect LE is not in \"Update Enable\" mode.\nPlease change switch 8 (underside of box) to \"Update Enable\".", "HD-Connect LE: wrong mode", JOptionPane.WARNING_MESSAGE);
            break;
         case UPDATE_STATE:
            w_popup_window.showMessageDialog(null, "Your HD-Connect LE is not in \"Normal Operation\" mode.\nPlease change switch 8 (underside of box) to \"Normal\".", "HD-Connect LE: wrong mode", JOptionPane.WARNING_MESSAGE);
            break;

         default:
            w_popup_window.showMessageDialog(null, "Error : undefined error code PLEASE TRY AGAIN. ", "undefined error",  JOptionPane.WARNING_MESSAGE);
            break;
       }
   }

   /**
    * Puts the control widgets into default positions without staging anything. Each change is
    * wrapped in "ignore" and "ok" so no handler fires, apply_err is cleared, and the current_*
    * values follow the widgets. controlValues is left unchanged. The control widgets are then
    * enabled; jRGB and jSdFormat keep their selections, and jTcSrcHdv stays disabled.
    */
   final void fixControlWidgets() {

      apply_err = false;

      w_rs422_combo.setActionCommand("ignore");
      w_rs422_combo.setSelectedIndex(1);
      w_rs422_combo.setActionCommand("ok");
      current_controller_value = 1;

      jTcOffset.setActionCommand("ignore");
      jTcOffset.setSelectedIndex(9);
      jTcOffset.setActionCommand("ok");
      current_offset_value = 9;

      jColorBars.setActionCommand("ignore");
      jColorBars.setSelectedIndex(0);
      jColorBars.setActionCommand("ok");
      current_colorbar_value = 0;

      jInputFormat.setActionCommand("ignore");
      jInputFormat.setSelectedIndex(0);
      jInputFormat.setActionCommand("ok");
      current_inputformat_value = 0;

      jJvcCorrection.setActionCommand("ignore");
      jJvcCorrection.setSelected(true);
      jJvcCorrection.setActionCommand("ok");

      jDropframe.setActionCommand("ignore");
      jDropframe.setSelected(true);
      jDropframe.setActionCommand("ok");

      jSDOut.setActionCommand("ignore");
      jSDOut.setSelected(false);
      jSDOut.setActionCommand("ok");

      w_rs422_label.setEnabled(true);
      w_rs422_combo.setEnabled(true);
      jJvcCorrection.setEnabled(true);
      jDropframe.setEnabled(true);
      jColorBars.setEnabled(true);
      jInputFormat.setEnabled(true);
      jLabel5.setEnabled(true);
      jLabel4.setEnabled(true);
      jLabel4.setEnabled(true);
      jSDOut.setEnabled(true);
      jRGB.setEnabled(true);
      jLabel2.setEnabled(true);
      jSdFormat.setEnabled(true);
      jTcOffset.setEnabled(true);
      jTcLabel.setEnabled(true);

  }

   /**
    * Blocking helper. It asks the box to change mode and waits 15 s in every OS branch. Then it
    * polls fwGetDeviceInterfaceAndVersion up to 25 times, one second apart, until a poll returns
    * SUCCESS. Worst case is about 40 s plus call time, which would freeze the window if run on the
    * event thread. An interrupt only cuts the current sleep short.
    */
   final int switchModes(final int mode) {
       int err_val = SUCCESS;

       err_val = fwSetMode(mode);
       if (err_val == SUCCESS) {
            // wait for the box to come back after the mode change
            if (MAC_OS_X) {
               try {
                  Thread.sleep(15000);
               } catch (InterruptedException iex) {
               }
            } else if (WIN_2000) {
               try {
                  Thread.sleep(15000);
               } catch (InterruptedException iex) {
               }
            } else {
               try {
                  Thread.sleep(15000);
                 } catch (InterruptedException iex) {
               }
            }

            // The requested mode and a cleared MODE_SWITCHED go into boxVersions before the first
            // query is made.
            boxVersions[REQ_MODE] = mode;
            boxVersions[MODE_SWITCHED] = 0;
            int count = 25;
            // Example: if the first three polls fail, count goes 25, 24, 23 with a one-second
            // pause after each failure. The fourth poll succeeds and sets count to 0, ending the
            // loop. If all 25 fail, the last failure code is kept.
            while (count > 0) {
               err_val = fwGetDeviceInterfaceAndVersion(boxVersions);
               if (err_val == SUCCESS) {
                  count = 0;
               } else {
                  System.out.println("RETRY TO GET INTERFACE: " + count);
                  count--;
                  try {
                     Thread.sleep(1000);
                  } catch (InterruptedException iex) {
                  }
              }
           }

           // This check runs even when every poll failed, in which case the stuck code replaces
           // the last poll error.
           if (boxVersions[MODE_SWITCHED] == 1) {
              err_val = ERR_UPDATE_STUCK;
              return(err_val);
           }
       }

       return(err_val);
   }

   /**
    * Posts a fixed body to the OS-specific listing page and returns the first line of the reply,
    * which jRefreshListMouseClicked reads as the "+"-separated version list. MalformedURLException
    * and IOException come back as text starting "Exception: " instead of being thrown, and an
    * empty reply gives null.
    */
   public String get_available_versions() {
      try {
         URL url;
          
         if (MAC_OS_X) {
            // The listing address depends only on the OS flag.
            url = new URL("http://www.vendor.example/HdConnectSiUpdates/mac/dirlistMACSI2.asp");
         } else {
            url = new URL("http://www.vendor.example/HdConnectSiUpdates/pc/dirlistPCSI2.asp");
         }
         URLConnection conn = url.openConnection();
         conn.setDoInput(true);
         // For an HTTP connection, setDoOutput(true) turns the request into a POST, sent with the
         // form content type and the body written below.
         conn.setDoOutput(true);
         conn.setUseCaches(false);

         conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

         // Send POST output.
         DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
         String content = "boo";
         try {
            printout.writeBytes(content);
            printout.flush();
         } finally {
            printout.close();
         }

         // Only one line is read, so a reply spread over several lines is cut after the first.
         BufferedReader input = new BufferedReader(new InputStreamReader(conn.getInputStream()));
         try {
            String str = input.readLine();
            return str;
         } finally {
            input.close();
         }
      } catch (MalformedURLException me) {
         return("Exception: " + me.getMessage());
      } catch (IOException ioe) {
         return("Exception: " + ioe.getMessage());
      }
   }

   public static void main(String args[]) {
      // invokeLater builds and shows the frame on the event thread, where Swing expects components
      // to be created.
      java.awt.EventQueue.invokeLater(new Runnable() {
         public void run() {
            HdConnectLeController controller = new HdConnectLeController();
            controller.setLocationRelativeTo(null);
            controller.setVisible(true);
         }
      });
   }

   /**
    * Native entry points resolved from fwlib. The int results are status codes that callers here
    * compare with SUCCESS. Array arguments are shared fields such as boxVersions, controlValues,
    * progress_percent and indexer.
    */
   native int native_method(String s);
   native int native_method2(int[] arg);
   native int native_method3(int[] arg);
   
   native int fwGetDeviceInterfaceAndVersion(int[] arg);
   native int fwGetNewVersions(int[] arg);
   native int fwSendControllerSelect(byte[] arg);
   native int fwSendControllerStatus(byte[] arg);
   native int fwSendControllerInquiry(byte arg);
   native int fwSendCorrectionSelect(byte[] arg);
   native int fwSendCorrectionStatus(byte[] arg);
   native int fwSendTcOffsetSelect(byte[] arg);
   native int fwSendTcOffsetStatus(byte[] arg);
   native int fwSendTcSrcHdvSelect(byte[] arg);
   native int fwSendTcSrcHdvStatus(byte[] arg);
   native int fwSendSdFormatSelect(byte[] arg);
   native int fwSendSdFormatStatus(byte[] arg);
   native int fwSendSwitchStatus(byte[] arg);
   native int fwPrepareUpdate(boolean do_both);
   native int fwSendUpdate(int[] progress);
   /**
    * Called once per timer tick with the whole six-slot array and the slot being polled.
    */
   native int fwSendProgressStatus(int[] progress, int bar);
   native void fwCleanup();

   /**
    * In this class fwSetMode is called only from switchModes, which passes it that method's mode
    * argument.
    */
   native int fwSetMode(int mode);
   native int fwGetControlValues(int[] controlValues);
   native int fwSetControlValues(int[] controlValues);
   native int fwRestoreDefaults(boolean usecalibration, int mode);

   // error codes
   public static final byte errFileByteCount    =  0x01;
   /**
    * Device-side error codes run from 1 to 13 (0x01 to 0xd). They stay positive so they never
    * equal SUCCESS or the negative local codes in process_error.
    */
   public static final byte errFileCrc          =  0x02;
   public static final byte errTbin2ByteCount   =  0x03;
   public static final byte errTbin2Crc         =  0x04;
   public static final byte errFlashErase       =  0x05;
   public static final byte errFlashPgm         =  0x06;
   public static final byte errTargetId         =  0x07;
   public static final byte errUnexpected       =  0x08;
   public static final byte errUpdatesDisabled  =  0x09;
   public static final byte errTooManyBytes     =  0x0a;
   public static final byte errBusy             =  0x0b;
   public static final byte errFlashBusy        =  0x0c;
   public static final byte errUnsupported      =  0xd;

    /**
     *  edid commands
     */
    native int fwProgramEdId(boolean userdata);

    /**
     * naked_e controller
     */
    native int fwNakedErase(boolean keep_calibration);


    // Variables declaration - do not modify//GEN-BEGIN:variables
   javax.swing.JButton jApply;
   /**
    * Package-private widget fields are reachable from other classes in the same package, including
    * the adapters and workers constructed with this. The private ones are used only inside this
    * class.
    */
   javax.swing.JComboBox jColorBars;
   javax.swing.JLabel jCurrentVersion;
   javax.swing.JCheckBox jDoBoth;
   javax.swing.JCheckBox jDropframe;
   javax.swing.JLabel jErase;
   javax.swing.JButton jHelpControl;
   javax.swing.JButton jHelpUpdate;
   javax.swing.JComboBox jInputFormat;
   javax.swing.JCheckBox jJvcCorrection;
   private javax.swing.JLabel jLabel1;
   javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   javax.swing.JLabel jLabel4;
   javax.swing.JLabel jLabel5;
   private javax.swing.JLabel jLabel6;
   private javax.swing.JLabel jLabel8;
   javax.swing.JLabel jNewVersion;
   javax.swing.JButton jOpen;
   javax.swing.JButton jOpen2;
   private javax.swing.JLabel jPhone;
   javax.swing.JLabel jProgram;
   javax.swing.JProgressBar jProgressBar1;
   javax.swing.JProgressBar jProgressBar2;
   javax.swing.JProgressBar jProgressBar3;
   javax.swing.JCheckBox jRGB;
   private javax.swing.JButton jReadMe;
   private javax.swing.JButton jRefreshList;
   private javax.swing.JButton jReleaseNotes;
   javax.swing.JButton jRestoreDefaults;
   javax.swing.JCheckBox jSDOut;
   javax.swing.JComboBox jSdFormat;
   private javax.swing.JCheckBox jStartup;
   javax.swing.JLabel jStatus;
   javax.swing.JLabel jStatusFirmware;
   javax.swing.JLabel jStatusUpdate;
   private javax.swing.JLabel jSwitch1;
   javax.swing.JLabel jSwitch2;
   private javax.swing.JButton jSwitchesInfo;
   javax.swing.JTabbedPane jTabbedPane1;
   javax.swing.JLabel jTcLabel;
   javax.swing.JComboBox jTcOffset;
   private javax.swing.JComboBox jTcSrcHdv;
   javax.swing.JButton jUpdate;
   private javax.swing.JButton jUserManual;
   javax.swing.JLabel jVerify;
   javax.swing.JLabel jVersion;
   private javax.swing.JComboBox jVersionSelect;
   private javax.swing.JPanel w_control_panel;
   private javax.swing.JLabel w_email_label;
   /**
    * Used only to call the static showMessageDialog, so this instance's own state never shows in
    * any dialog.
    */
   javax.swing.JOptionPane w_popup_window;
   javax.swing.JComboBox w_rs422_combo;
   javax.swing.JLabel w_rs422_label;
   private javax.swing.JPanel w_update_panel;
   // End of variables declaration//GEN-END:variables
    javax.swing.Timer timer;
}
