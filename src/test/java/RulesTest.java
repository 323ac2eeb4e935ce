/*
 * Unit-checks the rules beneath the jobs: open ten-second daylight ranges capped at ten, 24- and
 * 12-hour time formatting, how cities follow or ignore their zone's DST, map wrapping in zoneAt,
 * and the zone-state encoding. Most tests share a single CityBoard built once after the emulator
 * has started.
 */
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// The rules that the jobs rest on: DST ranges, time formatting, cities and zones
public class RulesTest {
	/**
	 * Transition tables count in ten-second units, so each entry times this value gives
	 * milliseconds.
	 */
	static final long TEN_SECONDS = 10000L;

	static ClockApp app;
	static CityBoard board;

	@BeforeClass
	public static void loadBoard() throws InterruptedException {
		// CityBoard loads its images through the MIDP host
		JobsTest.start().clockDisplay.stopRunning();
		app = new ClockApp("en-UK");
		board = new CityBoard(app);
		board.setScroll(176);
	}

	static CityEntry city(String name) {
		for (int i = 0; i < board.cities.size(); i++) {
			CityEntry c = (CityEntry) board.cities.elementAt(i);
			// Linear search by displayed label; an unknown name fails the test with that name.
			if (c.getLabel().equals(name)) return c;
		}
		throw new AssertionError(name);
	}

	@Test
	public void daylightRangesAreOpenAndInUnitsOfTenSeconds() throws Exception {
		// Two ranges, 1,000,000 to 2,000,000 ms and 3,000,000 to 4,000,000 ms, with a default
		// shift of one hour. Both ends are excluded, so 1,000,001 counts but 2,000,000 does not.
		DaylightSavingRanges ranges = new DaylightSavingRanges(new int[] {100, 200, 300, 400});
		assertEquals(3600000L, ranges.offsetMillis);
		assertFalse("before", ranges.isInDaylight(new Date(99 * TEN_SECONDS)));
		assertFalse("at the start", ranges.isInDaylight(new Date(100 * TEN_SECONDS)));
		assertTrue("inside", ranges.isInDaylight(new Date(100 * TEN_SECONDS + 1)));
		assertTrue("inside", ranges.isInDaylight(new Date(200 * TEN_SECONDS - 1)));
		assertFalse("at the end", ranges.isInDaylight(new Date(200 * TEN_SECONDS)));
		assertFalse("between", ranges.isInDaylight(new Date(250 * TEN_SECONDS)));
		assertTrue("second range", ranges.isInDaylight(new Date(350 * TEN_SECONDS)));
	}

	@Test
	public void daylightRangesKeepTheFirstTen() throws Exception {
		int[] table = app.getTransitionTable(0);
		// 22 entries make 11 ranges; entries 18 and 19 form the tenth, which is kept, while the
		// eleventh, starting at entry 20, is dropped.
		assertEquals(22, table.length);
		DaylightSavingRanges ranges = new DaylightSavingRanges(table);
		assertTrue("tenth range", ranges.isInDaylight(new Date((table[18] + 1) * TEN_SECONDS)));
		assertFalse("eleventh range", ranges.isInDaylight(new Date((table[20] + 1) * TEN_SECONDS)));
		// A full set rejects further ranges with -1 and leaves them out.
		assertEquals(-1, ranges.addRange(new Date(0), new Date(TEN_SECONDS)));
		assertFalse(ranges.isInDaylight(new Date(1)));
	}

	@Test
	public void formatTimeIn24And12HourClocks() {
		ClockApp english = new ClockApp("en-UK");
		ClockItem item = new ClockItem(english, "", 0);
		// 35 days after 1 January is 5 February, at 13:05:09.
		Date afternoon = new Date((35 * 24L + 13) * 3600000L + 5 * 60000L + 9000L);
		assertEquals("5 February 13:05:09", item.formatTime(afternoon));
		assertEquals("1 January 00:00:00", item.formatTime(new Date(0)));
		english.hourFormat = true;
		// In the 12-hour clock, 13 becomes 01 PM, 0 becomes 12 AM and 12 stays 12 PM.
		assertEquals("5 February 01:05:09 PM", item.formatTime(afternoon));
		assertEquals("midnight", "1 January 12:00:00 AM", item.formatTime(new Date(0)));
		assertEquals("noon", "5 February 12:05:09 PM", item.formatTime(new Date(afternoon.getTime() - 3600000L)));
		english.loadLanguage("zh-TW");
		assertEquals("5 \u4e8c\u6708 01:05:09 PM", item.formatTime(afternoon));
	}

	@Test
	public void linkedCityFollowsItsZoneAndJerusalemItsOwnTable() {
		Date now = new Date();
		CityEntry newYork = city("New York");
		assertTrue(newYork.isLinked());
		assertEquals(newYork.getZone().getOffset(), newYork.getOffset());
		newYork.getZone().setDstOn(true);
		assertTrue(newYork.isActive(now));
		// A linked city takes its zone's DST, so the delay is one hour while it is on.
		assertEquals(3600000L, newYork.getDelay());
		newYork.getZone().setDstOn(false);
		assertFalse(newYork.isActive(now));

		CityEntry jerusalem = city("Jerusalem");
		assertFalse(jerusalem.isLinked());
		assertTrue(jerusalem.isEnabled());
		jerusalem.getZone().setDstOn(true);
		// Jerusalem ignores its zone's DST flag and uses transition table 2; ten seconds after
		// that table's first start falls inside a range.
		assertFalse(jerusalem.isActive(now));
		jerusalem.getZone().setDstOn(false);
		int[] israel = app.getTransitionTable(2);
		assertTrue(jerusalem.isActive(new Date((israel[0] + 1) * TEN_SECONDS)));

		CityEntry kabul = city("Kabul");
		// 16,200,000 ms is four and a half hours, which differs from its zone's offset.
		assertEquals(16200000, kabul.getOffset());
		assertFalse(kabul.getZone().getOffset() == kabul.getOffset());
		assertFalse(city("Algiers").isEnabled());
	}

	@Test
	public void zoneAtWrapsAroundTheMap() {
		int width = board.mapImage.getWidth();
		// Offsets one map width apart hit the same zone; the border between UTC+12 and UTC-11 lies
		// between -263 and -264.
		assertSame(board.zoneAt(-80), board.zoneAt(-80 - width));
		assertEquals("UTC+12", board.zoneAt(-263).label);
		assertEquals("UTC-11", board.zoneAt(-264).label);
	}

	@Test
	public void zoneStatesEncodeOnAndOffAndSkipAutomatic() {
		// A fresh board, so zone states set by other tests do not leak into the encoding.
		CityBoard b = new CityBoard(new ClockApp("en-UK"));
		assertEquals("zones without DST are Off", "0,0;1,0;12,0;24,0;", b.encodeState());
		b.setZoneState(5, 1);
		b.setZoneState(6, 1);
		// A later state overwrites an earlier one for the same zone, and an index past the last
		// zone adds nothing to the encoding.
		b.setZoneState(6, 0);
		b.setZoneState(b.allZones.length, 1);
		assertEquals("0,0;1,0;5,1;6,0;12,0;24,0;", b.encodeState());
		assertTrue(b.allZones[5].isActiveAt(new Date()));
		assertFalse(b.allZones[6].isActiveAt(new Date()));
	}
}
