import java.io.IOException;
import java.util.Date;
import java.util.Vector;

// Holds up to ten daylight saving time ranges and tells whether
// a date falls inside one of them
public class DaylightSavingRanges {
	// Start and end dates of each range
	public Vector starts;
	public Vector ends;
	public long offsetMillis;
	
	// How many time periods corresponding to a local DS shift exist in the range
	int rangeCount;
        
    // The array holds alternating start and end times, in units of ten seconds
    public DaylightSavingRanges(final int[] timezoneData) throws IOException {
		// How many milliseconds in a second
		long s = 1000L;
		long m = 60 * s;

		// One hour in milliseconds
		offsetMillis = 60 * m;

		starts = new Vector(10);
		ends = new Vector(10);
		rangeCount = 0;

		long start = 0;
		long end = 0;
		int count = timezoneData.length;
		// The index count - j walks the array from 0 upward, and an even j marks a start. For an
		// even-length array, entries 0, 2, 4… are starts and 1, 3, 5… are ends.
		for (int j = count; j > 0; j--) {
			if (j % 2 == 0) {
				// The multiplication happens in long, so large values do not overflow int. For
				// example, 360 becomes 3,600,000 ms.
				start = (long) (timezoneData[count - j] * s) * 10L;
			} else {
				end = (long) (timezoneData[count - j] * s) * 10L;
				addRange(new Date(start), new Date(end));
			}
		}
    }

	// Figures out if a certain date is in the period corresponding to
	// the daylight saving time delay
	public boolean isInDaylight(final Date date) {
		for (int i = 0; i < 10; i++) {
			if (i >= rangeCount) {
				return false;
			}

			// Both comparisons are strict, so a date exactly on a start or end time counts as
			// outside the range.
			if ((((Date) starts.elementAt(i)).getTime() < date.getTime()) && (date.getTime() < ((Date) ends.elementAt(i)).getTime())) {
				return true;
			}
		}

		return false;
	}
	
	// Add a time range to the object
	public int addRange(final Date dateStart, final Date dateEnd) {
		// Only ten ranges are kept. Later ones are dropped with -1, and the constructor does not
		// check the result.
		if (rangeCount < 10) {
			starts.addElement(dateStart);
			ends.addElement(dateEnd);
			rangeCount++;
		
			return 1;
		} else {
			return -1;
		}
	}
}
