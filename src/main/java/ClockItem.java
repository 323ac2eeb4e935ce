/*
 * Holds a map item's label, position, fixed offset, daylight flags and ranges. Formats a date as
 * "day month hh:mm:ss", optionally in 12-hour form with an am/pm label. isActiveAt lets a forced
 * on win over a forced off, and consults the ranges only when enabled. formatTime reuses one
 * Calendar and StringBuffer per item, so concurrent calls on one item share that state.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

// time formatting gunk
public class ClockItem {
	public String label;
 	public boolean enabled, dstOn, dstOff;
 	public int offset, x, y, imageX, imageY, labelIndex;
 	public DaylightSavingRanges dstRanges;
 	public java.util.TimeZone timeZone;
	
	Calendar calendar;
	StringBuffer b;
	ClockApp app;

	public ClockItem(ClockApp app, String label, int x, int y) {
		this.app = app;
		this.x = x;
		this.y = y;
		this.label = label;
		enabled = false;
		dstOn = false;
		dstOff = false;
		labelIndex = 0;
		// Callers add the zone's offset to the instant themselves, as paint does, so formatting in
		// GMT shows local wall time.
		timeZone = TimeZone.getTimeZone("GMT");
		calendar = Calendar.getInstance(timeZone);
		b = new StringBuffer(20);
	} 

	/**
	 * Leaves y at 0.
	 */
	public ClockItem(ClockApp app, String label, int x) {
		this.app = app;
		this.x = x;
		this.label = label;
		enabled = false;
		dstOn = false;
		dstOff = false;
		labelIndex = 0;
		timeZone = TimeZone.getTimeZone("GMT");
		calendar = Calendar.getInstance(timeZone);
		b = new StringBuffer(20);
	}

    public String formatTime(Date date) {
        int hour, minute, second, dayofmonth, month, ampm;
        StringBuffer buf = b;

		buf.delete(0, b.length());
		calendar.setTime(date);
        second = calendar.get(Calendar.SECOND);
		minute = calendar.get(Calendar.MINUTE);

		// In 12-hour mode Calendar.HOUR gives 0..11, and 0 is shown as 12; otherwise the hour is
		// 0..23.
		if (app.hourFormat) hour = calendar.get(Calendar.HOUR);
        else hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (app.hourFormat && hour == 0) hour = 12;

		dayofmonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);

		buf.append(dayofmonth);
		buf.append(" ");
		// MONTH is 0-based, so monthNames needs 12 entries; 5 March at 14:07:09 in 12-hour mode
		// gives "5 " + monthNames[2] + " 02:07:09 " + pmLabel.
		buf.append(app.monthNames.elementAt(month));
		buf.append(" ");

        if (hour < 10) {
            buf.append("0");
            buf.append(hour);
        }
        else buf.append(hour);

        buf.append(":");

        if (minute < 10) {
            buf.append("0");
            buf.append(minute);
        }
        else buf.append(minute);

        buf.append(":");

        if (second < 10) {
            buf.append("0");
            buf.append(second);
        }
        else buf.append(second);

		if (app.hourFormat) {
        	ampm = calendar.get(Calendar.AM_PM);
   
        	buf.append(" ");

        	if (ampm == Calendar.AM) buf.append(app.amLabel);
        	else buf.append(app.pmLabel);
		}
   
        return buf.toString();    
    }

    /**
     * Requires dstRanges; entries built with a range index of -1 have none.
     */
    public long getDstOffset() {
		return dstRanges.offsetMillis;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int newOffset) {
		offset = newOffset;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Forced on returns true and forced off returns false. Otherwise only an enabled item consults
	 * its ranges, and a disabled one is never in daylight time.
	 */
	public boolean isActiveAt(Date d) {
		if (dstOn) return true;
		else if (dstOff) return false;
		if (enabled) return dstRanges.isInDaylight(d);
		return false;
	}

	public void setDstOn(boolean state) {
		dstOn = state;
	}

	public void setDstOff(boolean state) {
         	dstOff = state;
	}

	public boolean isDstOn() {
		return dstOn;
	}

	public boolean isDstOff() {
		return dstOff;
	}

	public String getLabel() {
               return label;
	}
}
