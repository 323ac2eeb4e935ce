/*
 * Loads the app's images, builds one city entry per row of the app's position table and a fixed
 * sequence of root zones, and serves them to the clock screen. The constructor has to run in this
 * order. Images come first because mapImage is taken from them. Cities and zones come next, and
 * then sorting and flattening. zoneAt splits the map width into zoneCount equal bands of step
 * thousandths. allZones lays out every root zone and its chain of children under one running
 * index, which setZoneState and encodeState use. reload points zones and cities at a new app
 * object and re-sorts by the new names.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class CityBoard {
	ClockApp app;

	public Image mapImage;
	public Vector zones;
	public Vector cities;
	int scroll;
	int firstIndex;
	int currentIndex;
	int zoneCount, step;
	SceneNode selectedZone;

	/**
	 * The constructor fills one slot per name in app.imageNames, so that list must not be longer
	 * than 53.
	 */
	public Image[] images = new Image[53];
	/**
	 * sortCities reads the label of every slot, so the position table is expected to fill all 84.
	 */
	public CityEntry[] cityEntries = new CityEntry[84];
	/**
	 * Filled by flattenZones; setZoneState and encodeState dereference each slot, so the root
	 * zones plus their children are expected to total 36.
	 */
	public SceneNode[] allZones = new SceneNode[36]; 

	public CityBoard(ClockApp savedClass) {
		app = savedClass;
		scroll = 0;
		firstIndex = 0;
		String[] fileNames = savedClass.imageNames;
		int imageCount = fileNames.length;
		int i;

		// load images
		try { 
			// If any image fails to load, the constructor returns at once, leaving mapImage, zones
			// and cities null.
			for (i = 0; i < imageCount; i++) images[i] = Image.createImage("/images/" + fileNames[i]); 
		} catch (IOException e) { return; } 

		mapImage = images[21];
		zones = new Vector(27);
		cities = new Vector(81);
	
		// load arrays with Cities data from class data
		int max = savedClass.cityPosTable.length;
		try {
			// A row whose transition table fails to load is only logged, and its slot stays null.
			for (i = 0; i < max; i++) cityEntries[i] = new CityEntry(savedClass, savedClass.cityPosTable[i]);
		} catch (IOException e) { e.printStackTrace(); }

		// The order of these additions fixes which map band each zone covers in zoneAt, from left
		// to right; the zoneRules indices are deliberately not sequential.
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[25]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[24]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[33]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[32]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[31]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[30]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[29]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[28]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[27]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[26]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[23]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[10]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[11]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[15]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[16]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[4]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[17]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[18]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[3]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[19]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[20]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[21]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[22]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[6]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[12]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[13]));
		zones.addElement(new SceneNode(savedClass, this, savedClass.zoneRules[14]));

		currentIndex = 0;
		zoneCount = zones.size();
		// With the 27 roots added above, step is 1000 / 27 = 37 in integer division, so band 26
		// covers scaled positions 962..998.
		step = 1000 / zoneCount;

		// Sorted in place; the cities vector then receives the entries in label order.
		cityEntries = sortCities(cityEntries);
		for (i = 0; i < max; i++) cities.addElement(cityEntries[i]);

		this.flattenZones();
	} 

	/**
	 * For each root in zones order, writes the root and then each node reached through child
	 * links. The index c keeps counting across roots, so a node's slot depends on every chain
	 * before it, and the indices produced by encodeState rely on this order.
	 */
	private void flattenZones() {
		int max = zones.size();
		int c = 0;
		SceneNode z;		
		for (int i = 0; i < max; i++) {
			z = (SceneNode) zones.elementAt(i);
			while (z != null) {
				allZones[c] = z;
				c++;
				if (z.child != null) z = z.child;
				else z = null;
			}
		} 
	}


	/**
	 * Returns the zone under a screen point. With scroll set to the screen width, scroll/2 -
	 * offset is the map x at the screen centre; it is wrapped by the map width and scaled to
	 * 0..999. Example: width 400, scroll 240, offset -80 gives (120 + 80) % 400 = 200, then 200 *
	 * 1000 / 400 = 500, then 500 / 37 = 13, so zones element 13. An interval outside zones makes
	 * elementAt throw; that is caught and logged, and the method returns null.
	 */
	public SceneNode zoneAt(int offset) {
		int width = mapImage.getWidth();
		offset = ((scroll / 2) + (offset * -1)) % width;
		int abs = offset * 1000 / width;
		int interval = abs / this.step;
		SceneNode zone;

		try { zone = (SceneNode) zones.elementAt(interval); }
		catch (Exception e) { e.printStackTrace(); zone = null; }

		return zone;
	}

	/**
	 * state 1 forces daylight time on and 0 forces it off; any other state, or an index of
	 * allZones.length or more, leaves everything unchanged.
	 */
	public void setZoneState(int i, int state) {
		if (i < this.allZones.length) {
			if (state == 1) {
				this.allZones[i].setDstOn(true);
               		this.allZones[i].setDstOff(false);
			}
			if (state == 0) {
				this.allZones[i].setDstOn(false);
				this.allZones[i].setDstOff(true);
			}
		}
	}

	/**
	 * Emits "index,1;" for zones forced on and "index,0;" for zones forced off, and skips zones
	 * left on automatic. For example, zone 3 on and zone 7 off give "3,1;7,0;", pairs that match
	 * setZoneState's arguments.
	 */
	public String encodeState() {  
		int count = this.allZones.length;
		StringBuffer b = new StringBuffer(count + count);
		SceneNode nearest;

		for (int i = 0; i < count; i++) {
			nearest = allZones[i];
               	if (nearest.dstOn) { b.append(i); b.append(",1;");  } 
               	else if (nearest.dstOff) { b.append(i); b.append(",0;"); } 
		}

		return b.toString();
	};

	public ZoneListCanvas newCityListScreen(ClockCanvas previous) {
            return new ZoneListCanvas(cities, app.cityListLabel, previous);
	}

	/**
	 * Every element of names must be a String, or the cast throws.
	 */
	public List buildList(Vector names) {
        	int max = names.size();
		String[] labels  = new String[max];

		for (int i = 0; i < max; i++) {
			String c = (String) names.elementAt(i);
			labels[i] = c;
		}

		return new List(this.app.languageLabel,  List.IMPLICIT, labels, null);
	}

	/**
	 * Re-attaches zones and cities to the new app so their labels come from its language. It then
	 * re-sorts the cityEntries array by the new labels and writes it back, so the vector and the
	 * array keep the same order.
	 */
	public void reload(ClockApp savedClass) {
		int zoneCount = zones.size();
		int cityCount = cities.size();

		SceneNode zone;
		CityEntry c;

		for (int i = zoneCount-1; i >= 0; i--) {
			zone = (SceneNode) zones.elementAt(i);
			zone.attach(savedClass);
		}
		
		for (int i = cityCount-1; i >= 0; i--) {
			c = (CityEntry) cities.elementAt(i);
			c.attachApp(savedClass);
		}

		cityEntries = sortCities(cityEntries);
		for (int i = 0; i < cityCount; i++) cities.setElementAt(cityEntries[i], i);
	}

	public WorldMapCanvas newMapScreen(ClockCanvas parent) {
            return new WorldMapCanvas(cities, mapImage, parent);
	}

	public void setScroll(int range) {
		scroll = range;
	}


	/**
	 * Adds one exclusive group (automatic, on, off) for the given zone and, when isRoot is true,
	 * one more for each node down its child chain. selectedZone records the first node so that
	 * handleSettingsCommand can walk the same chain in the same group order.
	 */
	public Form buildSettingsForm(SceneNode nearest, boolean isRoot) {
		int j = 0;
		Form f = new Form(this.app.dstLabel);
		String[] choices = { this.app.automaticLabel, this.app.onLabel, this.app.offLabel };
		selectedZone = nearest;
		f.append(new ChoiceGroup(nearest.label, Choice.EXCLUSIVE, choices, null));

		while (nearest.child != null && isRoot) {
			j++;
			nearest = nearest.child;
			ChoiceGroup cg = new ChoiceGroup(nearest.label, Choice.EXCLUSIVE, choices, null);
			f.append(cg);
		}              

		return f;
	}

	/**
	 * An in-place exchange sort using String.compareTo, so order follows character codes rather
	 * than locale rules. After each swap, a holds the smaller label, so slot i ends up with the
	 * minimum of the remaining entries.
	 */
	public CityEntry[] sortCities(CityEntry[] cities) {
		CityEntry a, b;
		int max = cities.length;
		int j;

		for (int i = 0; i < max; i++) {	
                 	a = cities[i];

              		for (j = i + 1; j < max; j++) {
                   		b = cities[j];
                   		if (a.getLabel().compareTo(b.getLabel()) > 0) { cities[i] = b; cities[j] = a; a = b; }
              		}
		}
		
		return cities;
	}
}
