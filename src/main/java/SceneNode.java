/*
 * Builds one zone node from an int rule row. It resolves a name, offset, flags, daylight-saving
 * table and images by index, and builds a child node from another rule. It also registers itself
 * with each listed city entry. attach rebinds the app and refreshes labels along the child chain.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class SceneNode extends ClockItem {

	public Image mainImage, dstImage, overlayImage;
	public boolean visible;
	public Vector items;
	public SceneNode child;
	public int dstImageX, dstImageY;
	public int flags;
	
	/**
	 * Rows need at least 14 entries; each entry from index 14 on names a city entry, and -1 in the
	 * table or image slots leaves that part unset.
	 */
	public SceneNode(ClockApp app, CityBoard board, int[] data) {
		// offset is data[1]
		super(app, "", 0);
	
		
		visible = true;
		items = new Vector(10);
    
		labelIndex = data[0];
		label = app.getZoneName(labelIndex);
		offset = data[1];
		flags = data[2];
		
		
		if(data[3] == 1) {      
			super.enabled = true;
			super.dstOn = false;
		 	super.dstOff = false;
		} else {
			super.enabled = false;
			super.dstOn = false;
		 	super.dstOff = true;
		}
		
		
		//dst ranges, x, anchor
		
		try {
			if(data[4] != -1) {
				// A failed table load is only printed, so the node can go on without a DST table.
				dstRanges = new DaylightSavingRanges(app.transitionTables[data[4]]);
			}
		}
		catch (IOException e) {
			System.out.println("SceneNode(): Couldn't create dsttable!");
			e.printStackTrace();
		}
		
		x = data[5];
		
		imageX = data[6];
	
		imageY = data[7];
    
		if(data[8] != -1) {
			mainImage = board.images[data[8]];
		}
    

		dstImageX = data[9];
		dstImageY = data[10];
		if(data[11] != -1) {
			dstImage = board.images[data[11]];
		}
		
		if(data[12] != -1) {
			overlayImage = board.images[data[12]];
		}
		
		// visibility
		if((flags & 1) != 0) {
			visible = false;
		} else {
			visible = true;
		}
    
		if(data[13] != -1) {
			child = new SceneNode(app, board, app.zoneRules[data[13]]);
		}
    
		for(int i = 14, l = data.length; i < l; ++i) {
			board.cityEntries[data[i]].setZone(this);
			items.addElement(board.cityEntries[data[i]]);
		}
	}

	public void attach(ClockApp app) {
		this.app = app;
		label = app.getZoneName(labelIndex);
      
		if(this.child != null) {
			this.child.attach(app);
		}
	}
}
