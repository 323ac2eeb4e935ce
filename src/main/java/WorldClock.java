import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet shows a splash screen and restores settings from five records in store "wc090". It
 * then runs the clock screen and writes the settings back, in record order, on exit.
 */
public class WorldClock extends MIDlet implements CommandListener {
    // Locale-specific settings, including the hour format
    ClockApp localeData;

    // Used to hold the user's preferred locale
    String localeCode;
    
    // The display belonging to this MIDlet
    Display display;
    
    // Runs the main clock screen
    Thread animator;
    
    // Used to show the first canvas on startup
    SplashCanvas startupCanvas;
    
    // Data storage system used for saving user setup
    public RecordStore recordStore;
    
    // The main clock screen
    ClockCanvas clockDisplay;
    
    // Used to determine if this is the first startup
    public boolean firstRun;

    // Display names of the available locales
    public Vector localeNames;

    // Codes of the available locales, read from the application properties
    public Vector localeCodes;

    /**
     * This makes sure the setup part of startApp runs only once. Later calls, such as resumes
     * after pauseApp, just show the clock screen again.
     */
    boolean startedOnce;

    // Used to access system routines, classes, and methods
    Runtime sys;

    // Scroll position applied when the clock screen is shown after
    // a normal startup
    int scrollOffset;

    // Constant labels used to show user interface choices
    Command cancelCommand;

    public WorldClock() {
        // Number of records in the record store
        int index = 0;

        // Initialize application variables
        String savedLocaleCode = "";
        String savedHourFormat = "";
        String savedOffset = "";
        String savedPlaceHolder = "";
        String savedZones = "";

        // This default is used unless record 3 holds a saved offset.
        scrollOffset = -80;

        // Set up the action buttons the user can use
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);

        // Start the startup animation in its own thread
        startupCanvas = new SplashCanvas(this);
        startupCanvas.setCommandListener(this);
        startupCanvas.addCommand(cancelCommand);
        startupCanvas.barProgress = 10;
        new Thread(startupCanvas).start();

        // Get the display for this MIDlet
        display = Display.getDisplay(this);

        // Refer to system resources
        sys = Runtime.getRuntime();

        // Show the startup animation
        display.setCurrent(startupCanvas);

        // If opening fails, index stays 0, so the app behaves as on a first run.
        try {
            // If a record already exists then get it; else create it
            recordStore = RecordStore.openRecordStore("wc090", true);

            // Store number of records (0 means nothing has been saved yet)
            index = recordStore.getNumRecords();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Set the variables to their last saved states
        if (index == 5) {
            try {
                // Record 1 holds a position in localeCodes as text, not the locale code itself.
                savedLocaleCode = new String(recordStore.getRecord(1));
                savedHourFormat = new String(recordStore.getRecord(2));
                savedOffset = new String(recordStore.getRecord(3));
                savedPlaceHolder = new String(recordStore.getRecord(4));
                savedZones = new String(recordStore.getRecord(5));
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            firstRun = false;
        } else if (index <= 0) {
            // Nothing saved yet, so let the user pick a locale on startup
            firstRun = true;
        }
        // Set up an array that systematically lists
        // each available locale
        startupCanvas.barProgress += 10;

        // Used to keep track of the one the user has saved as
		// their preference
        loadLocales();
        // This must follow loadLocales, because restoreLocale looks the saved index up in
        // localeCodes.
        restoreLocale(savedLocaleCode);

        startupCanvas.barProgress += 10;

        // Restore the saved hour format flag
        if (!savedHourFormat.equals("")) {
            // Any stored number other than 1 selects false.
            if (Integer.parseInt(savedHourFormat) == 1) {
                localeData.hourFormat = true;
            } else {
                localeData.hourFormat = false;
            }
        }

        // Start the main clock display screen
        clockDisplay = new ClockCanvas(localeData, display, this);

        startupCanvas.barProgress += 10;

        // If the user had previously saved a scroll offset, use it
        if (!savedOffset.equals("")) {
            // Get the old offset
            scrollOffset = Integer.parseInt(savedOffset);
        }

        startupCanvas.barProgress += 10;

        // Restore the saved zone states, stored as "zone,state;" pairs
        if (!savedZones.equals("")) {
            // "3,1;7,0;" gives setZoneState(3, 1) and then setZoneState(7, 0). Any text after the
            // last semicolon is ignored.
            int semicolonIndex = savedZones.indexOf(';');
            int filterIndex = 0;

            while (semicolonIndex != -1) {
                // See which zone index this one is for
                int commaIndex = savedZones.indexOf(',', filterIndex);

                // Stop processing if there's not a comma before the
                // next semicolon
                if (commaIndex > semicolonIndex) {
                    break;
                }

                int whichZone = Integer.parseInt(savedZones.substring(filterIndex, commaIndex));

                // Set all the other ones up to their respective states
                // in the field
                int whichState = Integer.parseInt(savedZones.substring(commaIndex + 1, semicolonIndex));
				clockDisplay.board.setZoneState(whichZone, whichState);

                // Update the index to search from and find the
				// next semicolon, if it exists
                filterIndex = semicolonIndex + 1;
                semicolonIndex = savedZones.indexOf(';', filterIndex);
            }
        }

        // The bar is set to its final value directly rather than advanced by another 10.
        startupCanvas.barProgress = (startupCanvas.width / 2) - 2;
    }

    public int getCurrentIndex() {
        // This returns -1 when localeCode is not among the codes read from the properties.
        return localeCodes.indexOf(localeCode);
    }

    public void startApp() {
        if (!startedOnce) {
			// Start the main clock screen thread (the one from
			// before a language change may still run)
            if (animator == null || !animator.isAlive()) {
                animator = new Thread(clockDisplay);
                animator.start();
            }

            // If this is the first run, then choose a locale
			// instead of just viewing the saved list
            if (firstRun) {
				// Convert the default array of locales to the filtered array
                buildLocaleNames();
                clockDisplay.languageList = clockDisplay.board.buildList(localeNames);
                clockDisplay.languageList.addCommand(cancelCommand);
                clockDisplay.languageList.setCommandListener(clockDisplay);
                // The current locale is preselected, so confirming without moving keeps it.
                clockDisplay.languageList.setSelectedIndex(getCurrentIndex(), true);
                clockDisplay.returnTarget = 0;
                display.setCurrent(clockDisplay.languageList);

                // This is cleared so a later startApp does not show the locale list again.
                firstRun = false;
            } else {
				// Set the starting scroll position
                clockDisplay.scrollX = scrollOffset;

                // Display the clock list
                display.setCurrent(clockDisplay);
            }

			// Make sure this doesn't happen again later
            startedOnce = true;

			// Stop the startup animation - this code will only execute 
			// on the first startup
            if (startupCanvas != null) {
                // Dropping the splash canvas and its icon lets the gc call below reclaim them.
                startupCanvas.stop();
                startupCanvas.startIcon = null;
                startupCanvas = null;
            }

            sys.gc();
        } else {
            display.setCurrent(clockDisplay);
        }
    }

    public void pauseApp() {
       // Do nothing
    }

    public void destroyApp(boolean unconditional) {
		// Do nothing
    }

    // Saves the locale as a numerical value to the first record
    public void saveLocaleIndex() {
		// Convert the object to a string, then into a byte array so 
		// it can be stored as a record
        String localeIndex = new String(Integer.toString(localeCodes.indexOf(localeCode)));

        try {
        	// Add the record if none exist yet; otherwise overwrite
        	// the record that's currently there
            if (recordStore.getNumRecords() == 0) {
                // The string length is used as the byte count, which matches because the text is
                // only digits.
                recordStore.addRecord(localeIndex.getBytes(), 0, localeIndex.length());
            } else {
                recordStore.setRecord(1, localeIndex.getBytes(), 0, localeIndex.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Saves the hour display format flag as a numerical value to 
	// the second record
    public void saveHourFormat() {
        int temp;
		// Convert the object to a string, then into a byte array so 
		// it can be stored as a record

        if (localeData.hourFormat) {
            temp = 1;
        } else {
            temp = 0;
        }

        String hoursForm = new String(Integer.toString(temp));

        try {
			// Add the record if it doesn't exist yet; otherwise
			// overwrite the record that's currently there
            if (recordStore.getNumRecords() == 1) {
                recordStore.addRecord(hoursForm.getBytes(), 0, hoursForm.length());
            } else {
                recordStore.setRecord(2, hoursForm.getBytes(), 0, hoursForm.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Saves the scroll offset to the third record
    public void saveOffset() {
		// Convert the object to a string
        String offset = new String(Integer.toString(clockDisplay.scrollX));

        try {
			// If the record doesn't exist yet, add one
            if (recordStore.getNumRecords() == 2) {
                recordStore.addRecord(offset.getBytes(), 0, offset.length());
            }

            // Overwrite the record that stores the dynamic 
			// value of the scrolled offset
            recordStore.setRecord(3, offset.getBytes(), 0, offset.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Saves a placeholder value to the fourth record
    public void savePlaceholder() {
        // Record 4 is read back but never used. It keeps the zones in record 5 and brings the
        // count to the five records the constructor requires.
        String placeHolder = new String("empty");

        try {
			// If the record doesn't exist yet, add one
            if (recordStore.getNumRecords() == 3) {
                recordStore.addRecord(placeHolder.getBytes(), 0, placeHolder.length());
            }

            // Overwrite the record that stores the placeholder
            recordStore.setRecord(4, placeHolder.getBytes(), 0, placeHolder.length());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // Saves the zone state data to the fifth record
    public void saveZones() {
		// Convert the object to a string
        String zones = new String(clockDisplay.board.encodeState());

        try {
			// If the record doesn't exist yet, add one
            if (recordStore.getNumRecords() == 4) {
                recordStore.addRecord(zones.getBytes(), 0, zones.length());
            }

            // Overwrite the record that stores the zone states
            recordStore.setRecord(5, zones.getBytes(), 0, zones.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Release system resources when the user quits the program
    // and exit the MIDlet
    public void quit() {
		// Dereference all system resources
        clockDisplay = null;
        sys.gc();

        // Exit the MIDlet
        destroyApp(true);
        notifyDestroyed();
    }

    // Save the user's settings to a file
    public void saveAndExit() {
        // Stop the screens that may still be running
        if (clockDisplay.cityListScreen != null) {
            clockDisplay.cityListScreen.stopRunning();
        }

        if (clockDisplay.mapScreen!= null) {
            clockDisplay.mapScreen.saveAndStop();
        }
        
        clockDisplay.stopRunning();

        // Store the settings
        saveLocaleIndex();
        saveHourFormat();
        saveOffset();
        savePlaceholder();
        saveZones();

        try {
            // We can't do this until multiple threads are shutdown, as
			// they may try to write to the file during the exit process. 
			// If that happens it will throw an exception instead.
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("WorldClock.saveAndExit() - " + "couldn't close recordStore!");
        }

        // Release system resources and de-initialize the MIDlet
        quit();
    }

    // Set up an array that systematically lists
	// each available locale
    public void loadLocales() {
        String propertyName = "";

        // The locale codes are read from the application properties
        int numLocales = Integer.parseInt(getAppProperty("numLocales"));
        localeCodes =
            new Vector(numLocales);

        for (int i = 0; i < numLocales; i++) {
            // The properties are numbered locale1 to localeN, while the vector is zero-based.
            propertyName = new String("locale" + (i + 1));
            localeCodes.addElement(getAppProperty(propertyName));
        }
    }

    // Used to keep track of the one the user has saved as
	// their preference
    public void restoreLocale(String savedLocaleCode) {
        if (!savedLocaleCode.equals("")) {
            localeCode = getLocaleCode(Integer.parseInt(savedLocaleCode));
        } else {
			// Set the default locale to a value known to work
            localeCode = "en-UK";
        }

        // Make sure the locale code isn't corrupt
        if (localeCode == null || localeCode.equals("en")) {
            // Don't allow the program to crash due to data corruption
            localeCode = "en-UK";
        }

        // Initialize the display variables for the selected locale
        localeData = new ClockApp(localeCode);
    }

    // What the program will do if users pick buttons which
	// triggers certain events
    public void commandAction(Command c, Displayable d) {
        // Only the splash screen's cancel is handled here. It quits without saving.
        if (d == startupCanvas) {
            if (c == cancelCommand) {
                quit();
            }
        } 
    }

    /**
     * Names are fetched by position, so their order matches localeCodes.
     */
    public void buildLocaleNames() {
        // Convert the default array of locales to the filtered array
        int numLocales = Integer.parseInt(getAppProperty("numLocales"));
        localeNames = new Vector(numLocales);
        for (int i = 0; i < numLocales; i++) {
            localeNames.addElement(localeData.getLanguageName(i));
        }
    }

    public String getLocaleCode(int whichOne) {
        return ((String) localeCodes.elementAt(whichOne));
    }
}
