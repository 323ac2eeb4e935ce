/*
 * Represents a city on the world map. It is built from one table row holding a label index, an
 * enabled flag, a linked flag, a transition-table index (-1 for none), x, y and a fixed offset (0
 * for none). A linked city reads its daylight shift and active state from its zone, so setZone
 * must run before getDelay or isActive.
 */
import java.io.IOException;
import java.util.Date;

public class CityEntry extends ClockItem {
	public SceneNode zone;
	public boolean linked;
	public boolean hasFixedOffset;

	public CityEntry(ClockApp app, int[] fields) throws IOException {
		super(app, "", fields[4], fields[5]);
		// fields: label index, enabled, linked, range index, x, y, fixed offset
		labelIndex = fields[0];
		label = app.getCityName(labelIndex);
		dstRanges = null;

		if (fields[3] != -1) dstRanges = new DaylightSavingRanges(app.getTransitionTable(fields[3]));
		if (fields[1] == 1) enabled = true;
		else enabled = false;
		if (fields[2] == 1) setLinked(true);
		else setLinked(false);

		// An offset of -1 marks "no fixed offset"; setZone then replaces it with the zone's
		// offset.
		if (fields[6] != 0) {
			this.hasFixedOffset = true;
			this.setOffset(fields[6]);
		}
		else {
			this.hasFixedOffset = false;
			this.setOffset(-1);
		}
	}

	public void setZone(SceneNode z)  {
		if (this.getOffset() == -1) this.setOffset(z.getOffset());
		zone = z;
	}

	/**
	 * Called after a language change so the label is read again from the new app.
	 */
	public void attachApp(ClockApp savedClass) {
		app = savedClass;
		label = app.getCityName(labelIndex);
	}

	public long getDelay() {
		if (this.isLinked()) return zone.getDstOffset();
		else return this.getDstOffset();
	}

	public boolean isActive(Date d) {
		if (this.isLinked()) return this.zone.isActiveAt(d);
		else return this.isActiveAt(d);	
	}

	public SceneNode getZone() {
		return this.zone;
	}

	public boolean isLinked() {
		return this.linked;
	}

	public void setLinked(boolean state) {
		this.linked = state;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
