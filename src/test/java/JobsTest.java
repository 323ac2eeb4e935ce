/*
 * Exercises each user-facing job of WorldClock by launching the MIDlet headless in MicroEmulator,
 * then driving it through its screens, commands, keypad and record store. start boots a fresh
 * instance, restart exits through saveAndExit and reboots on the same store, and current polls the
 * display because screen changes arrive asynchronously. Helpers reach into package fields such as
 * scrollX and selected, or read private Command fields by reflection, so the tests can steer the
 * app without a pointer. Every test must assign clock, because stop dereferences it after each
 * test.
 */
import java.lang.reflect.Field;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

// One test for each job in JOBS.md, run on the real WorldClock hosted in-process by MicroEmulator
public class JobsTest {
	/**
	 * Epoch millisecond zero: adding a zone's offset to it gives that zone's local clock reading
	 * on 1 January.
	 */
	static final long JANUARY_FIRST_1970 = 0L;
	static final long NOVEMBER_2004 = 1100000000000L; // inside the first range of Brazil's DST table

	/**
	 * Set by start, startInEnglish or restart and read by every helper, so it must always point at
	 * the MIDlet that is currently running.
	 */
	WorldClock clock;

	// Starts WorldClock with a new, empty record store
	static WorldClock start() {
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad",
				"src/main/resources/META-INF/MANIFEST.MF", "WorldClock"});
		// The cast only succeeds if the emulator loaded WorldClock through the same class loader
		// as this test.
		return (WorldClock) MIDletBridge.getCurrentMIDlet();
	}

	// Exits through saveAndExit and starts the MIDlet again on the same record store
	WorldClock restart() {
		clock.saveAndExit();
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// initMIDlet makes a new instance, so the old reference would point at the MIDlet that has
		// already exited.
		clock = (WorldClock) MIDletBridge.getCurrentMIDlet();
		return clock;
	}

	@After
	public void stop() throws InterruptedException {
		// Ends the clock screen's loop so threads do not pile up across tests, which would break
		// the single-thread count in the language test; the sleep gives the loop time to return.
		if (clock.clockDisplay != null) clock.clockDisplay.stopRunning();
		Thread.sleep(100);
	}

	// Counts the live threads that run the clock screen's loop
	static int clockThreads() {
		int count = 0;
		// Counts matching frames across all stacks, so a thread is counted once for each
		// ClockCanvas.run frame it holds.
		java.util.Iterator stacks = Thread.getAllStackTraces().values().iterator();
		while (stacks.hasNext()) {
			StackTraceElement[] frames = (StackTraceElement[]) stacks.next();
			for (int i = 0; i < frames.length; i++) {
				if (frames[i].getClassName().equals("ClockCanvas") && frames[i].getMethodName().equals("run")) count++;
			}
		}
		return count;
	}

	// Waits until the display shows a screen of the given type
	Displayable current(Class type) throws InterruptedException {
		Display display = Display.getDisplay(clock);
		// Polls up to 100 times at 20 ms each, about two seconds, then fails with the screen
		// actually shown.
		for (int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++) Thread.sleep(20);
		assertTrue("showing " + display.getCurrent(), type.isInstance(display.getCurrent()));
		return display.getCurrent();
	}

	// Chooses a language in the language list on the screen
	void chooseLanguage(int index) throws InterruptedException {
		List languages = (List) current(List.class);
		languages.setSelectedIndex(index, true);
		// Setting the selection does not fire a command, so the test sends the implicit list's
		// SELECT_COMMAND itself, then waits until the clock screen is back.
		clock.clockDisplay.commandAction(List.SELECT_COMMAND, languages);
		current(ClockCanvas.class);
	}

	// Starts on an empty record store and chooses English on the first run
	ClockCanvas startInEnglish() throws InterruptedException {
		clock = start();
		chooseLanguage(0);
		return clock.clockDisplay;
	}

	// Scrolls the clock screen and returns the zone under the cursor
	SceneNode scrollTo(int scrollX) {
		// Sets the scroll directly instead of pressing keys; zoneAt reads the zone at that same
		// offset.
		clock.clockDisplay.scrollX = scrollX;
		return clock.clockDisplay.board.zoneAt(scrollX);
	}

	Command command(String name) throws Exception {
		// getDeclaredField finds only fields declared in ClockCanvas itself, and throws if the
		// name is absent.
		Field f = ClockCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return (Command) f.get(clock.clockDisplay);
	}

	// Presses a game key on the phone's keypad, holds it and releases it
	void key(int gameAction, int holdMillis) throws InterruptedException {
		// Keys go through the emulator's display access, so the canvas receives them as it would
		// from the keypad; the 400 ms wait after release lets the screen react.
		DisplayAccess keypad = MIDletBridge.getMIDletAccess(clock).getDisplayAccess();
		int code = clock.clockDisplay.getKeyCode(gameAction);
		keypad.keyPressed(code);
		Thread.sleep(holdMillis);
		keypad.keyReleased(code);
		Thread.sleep(400);
	}

	// Paints a screen off the display and tells whether any pixel has the colour
	static boolean paintsColour(ZoneListCanvas screen, int rgb) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		screen.paint(image.getGraphics());
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		// getRGB returns ARGB, so alpha is masked off before comparing with a plain RGB colour.
		for (int i = 0; i < pixels.length; i++) if ((pixels[i] & 0xffffff) == rgb) return true;
		return false;
	}

	@Test
	public void startShowsLanguagesOnFirstRunAndClockScreenLater() throws Exception {
		clock = start();
		List languages = (List) current(List.class);
		assertEquals(2, languages.size());
		assertEquals("English", languages.getString(0));
		assertEquals("\u4e2d\u6587", languages.getString(1));
		clock.clockDisplay.commandAction(clock.cancelCommand, languages);
		// A null MIDlet context shows the MIDlet has been destroyed.
		assertNull("Cancel quits", MIDletBridge.getMIDletContext(clock));

		startInEnglish();
		restart();
		current(ClockCanvas.class);
		// The language saved by the first run's exit makes the next start skip the language list.
		assertFalse(clock.firstRun);
	}

	@Test
	public void clockScreenNamesTheZoneUnderTheCursorWithItsTime() throws Exception {
		startInEnglish();
		SceneNode zone = scrollTo(-240);
		assertEquals("UTC+11", zone.label);
		// For UTC+11 the offset is 39,600,000 ms, so formatTime shows 11:00:00 on 1 January; the
		// test expects no further offset to be applied.
		assertEquals("1 January 11:00:00", zone.formatTime(new Date(JANUARY_FIRST_1970 + zone.offset)));

		// Scrolled right past the map's end, the view wraps by one map width
		clock.clockDisplay.scrollX = -clock.clockDisplay.sceneWidth - 10;
		Thread.sleep(200);
		assertEquals(-10, clock.clockDisplay.scrollX);
	}

	@Test
	public void fireOpensOneSortedWrappingCityListWithDstTimes() throws Exception {
		startInEnglish();
		key(Canvas.FIRE, 150);
		ZoneListCanvas list = (ZoneListCanvas) current(ZoneListCanvas.class);
		Thread.sleep(300);
		// The key is held for 150 ms, so this checks that repeated fire events still reuse a
		// single list instance.
		assertSame("fire opens one list", list, clock.clockDisplay.cityListScreen);
		assertEquals(84, list.getItemCount());
		for (int i = 1; i < 84; i++) {
			String a = ((CityEntry) list.items.elementAt(i - 1)).getLabel();
			String b = ((CityEntry) list.items.elementAt(i)).getLabel();
			assertTrue(a + " before " + b, a.compareTo(b) <= 0);
		}

		// UP from index 0 wraps to the last item, 83, and DOWN from 83 wraps back to 0.
		key(Canvas.UP, 0);
		assertEquals(83, list.selected);
		key(Canvas.DOWN, 0);
		assertEquals(0, list.selected);

		// New York observes DST: its time turns yellow when its zone says DST is on
		while (!"New York".equals(((CityEntry) list.getSelectedItem()).getLabel())) list.selected++;
		SceneNode zone = ((CityEntry) list.getSelectedItem()).getZone();
		zone.setDstOn(true);
		// paintsColour paints the list off screen, so only the DST flags differ between these two
		// checks.
		assertTrue(paintsColour(list, list.highlightColor));
		zone.setDstOn(false);
		zone.setDstOff(true);
		assertFalse(paintsColour(list, list.highlightColor));
	}

	@Test
	public void mapCentresOnTheCityChosenInTheListAndViewCycles() throws Exception {
		ClockCanvas screen = startInEnglish();
		screen.commandAction(command("okCommand"), screen);
		ZoneListCanvas list = (ZoneListCanvas) current(ZoneListCanvas.class);
		list.selected = 20;
		CityEntry city = (CityEntry) list.getSelectedItem();
		// okCommand on the list screen opens the map centred on the selected city.
		screen.handleCityListScreenCommand(screen.okCommand, list);
		WorldMapCanvas map = (WorldMapCanvas) current(WorldMapCanvas.class);
		map.running = false; // its own loop's paints would set nearestCity too
		Thread.sleep(100);
		map.paint(Image.createImage(map.getWidth(), map.getHeight()).getGraphics());
		assertSame(city, map.nearestCity);

		// viewCommand cycles map, list, clock, map; each step waits for the next screen.
		screen.commandAction(command("viewCommand"), map);
		current(ZoneListCanvas.class);
		screen.commandAction(command("viewCommand"), screen.cityListScreen);
		current(ClockCanvas.class);
		screen.commandAction(command("viewCommand"), screen);
		current(WorldMapCanvas.class);
		screen.mapScreen.mapX = -screen.mapScreen.mapWidth - 10;
		Thread.sleep(200);
		assertEquals("the map wraps by its width", -10, screen.mapScreen.mapX);
		screen.commandAction(screen.okCommand, screen.mapScreen);
		current(ClockCanvas.class);
	}

	@Test
	public void dstFormSetsZoneAndSubZonesAndLeavesZonesWithoutDst() throws Exception {
		ClockCanvas screen = startInEnglish();
		// The zone under -10 has sub-zones, so the form shows three groups: the zone itself at 0,
		// Chile at 1 and Brazil at 2.
		SceneNode zone = scrollTo(-10);
		assertEquals("UTC-4", zone.label);
		screen.commandAction(command("settingsCommand"), screen);
		Form form = (Form) current(Form.class);
		assertEquals(3, form.size());
		assertEquals("Chile", ((ChoiceGroup) form.get(1)).getLabel());
		assertEquals("Brazil", ((ChoiceGroup) form.get(2)).getLabel());
		// The assertions below show each group's order: index 0 is Automatic, 1 is On and 2 is
		// Off. The zone is therefore set On, Chile Off and Brazil Automatic.
		assertEquals("Automatic", ((ChoiceGroup) form.get(0)).getString(0));
		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
		((ChoiceGroup) form.get(1)).setSelectedIndex(2, true);
		((ChoiceGroup) form.get(2)).setSelectedIndex(0, true);
		screen.commandAction(command("doneCommand"), form);
		current(ClockCanvas.class);

		Date now = new Date();
		Date brazilSummer = new Date(NOVEMBER_2004);
		assertTrue("On", zone.isActiveAt(now));
		assertFalse("Off", zone.child.isActiveAt(brazilSummer));
		assertTrue("Automatic in a DST range", zone.child.child.isActiveAt(brazilSummer));
		// Brazil's table covers November 2004 but not the present, so Automatic is off now.
		assertFalse("Automatic outside the ranges", zone.child.child.isActiveAt(now));

		SceneNode noDst = scrollTo(-35);
		assertEquals("UTC-2", noDst.label);
		screen.commandAction(command("settingsCommand"), screen);
		form = (Form) current(Form.class);
		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
		screen.commandAction(command("doneCommand"), form);
		current(ClockCanvas.class);
		assertFalse(noDst.isDstOn());
		assertTrue(noDst.isDstOff());
	}

	@Test
	public void languageRelabelsEverythingAndResortsTheCities() throws Exception {
		ClockCanvas screen = startInEnglish();
		SceneNode zone = scrollTo(-240);
		screen.commandAction(command("languageCommand"), screen);
		chooseLanguage(1);
		Thread.sleep(200);
		// Switching language must reuse the clock screen instead of starting a second loop.
		assertEquals("one clock screen loop", 1, clockThreads());

		assertEquals(-240, screen.scrollX);
		assertEquals("\u683c\u6797\u5a01\u6cbb\u6a19\u6e96\u6642\u9593 + 11", zone.label);
		assertEquals("\u65e5\u5149\u7bc0\u7d04\u6642\u9593", command("settingsCommand").getLabel());
		assertEquals("\u6aa2\u8996\u65b9\u5f0f", command("viewCommand").getLabel());
		assertEquals("1 \u4e00\u6708 11:00:00", zone.formatTime(new Date(JANUARY_FIRST_1970 + zone.offset)));
		// Starting from the empty string lets the first label pass; later ones must be
		// non-decreasing in the new language.
		String previous = "";
		for (int i = 0; i < 84; i++) {
			String label = ((CityEntry) screen.board.cities.elementAt(i)).getLabel();
			assertTrue(label.compareTo(previous) >= 0);
			previous = label;
		}
		assertEquals("\u5317\u4eac", clock.localeData.getCityName(66));
	}

	@Test
	public void exitStoresFiveRecordsThatTheNextStartRestores() throws Exception {
		clock = start();
		chooseLanguage(1);
		// true selects the 12-hour clock, as the AM suffix checked after the restart shows.
		clock.localeData.hourFormat = true;
		clock.clockDisplay.scrollX = -240;
		clock.clockDisplay.board.setZoneState(27, 1);
		clock.clockDisplay.board.setZoneState(3, 0);
		restart();

		// Opened without create, so this fails if exit did not write the store.
		RecordStore store = RecordStore.openRecordStore("wc090", false);
		assertEquals(5, store.getNumRecords());
		assertEquals("1", new String(store.getRecord(1)));
		assertEquals("1", new String(store.getRecord(2)));
		// The scroll is stored as decimal text.
		assertEquals("-240", new String(store.getRecord(3)));
		assertEquals("empty", new String(store.getRecord(4)));
		// Zone states are stored as "index,state;" pairs in index order: the two set here, plus
		// zones 0, 1, 12 and 24, which are Off by default as zones without DST.
		assertEquals("0,0;1,0;3,0;12,0;24,0;27,1;", new String(store.getRecord(5)));

		current(ClockCanvas.class);
		assertEquals("zh-TW", clock.localeCode);
		assertTrue(clock.localeData.hourFormat);
		assertTrue(clock.clockDisplay.board.allZones[0].formatTime(new Date(JANUARY_FIRST_1970)).endsWith(" AM"));
		assertEquals(-240, clock.clockDisplay.scrollX);
		assertTrue(clock.clockDisplay.board.allZones[27].isDstOn());
		assertTrue(clock.clockDisplay.board.allZones[3].isDstOff());
		// Zone 4 was never set, so it stays Automatic, which is neither On nor Off.
		assertFalse(clock.clockDisplay.board.allZones[4].isDstOff());
	}
}
