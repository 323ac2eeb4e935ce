import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A wrapping list of CityEntry items with the selected entry in the middle. The selected entry's
 * time is shown below the rows.
 */
public class ZoneListCanvas extends MenuCanvas {
    // Operational color scheme
    int backgroundColor;
    int textColor;
	
	// Orange accent color
	int accentColor;
	int clearColor;
	
	// Text color for the unselected entries
	int dimColor;

	// Text color for times with DST applied
	int highlightColor;
    
    ClockCanvas parent;

    public ZoneListCanvas(Vector items, String title, ClockCanvas parent) {
        // The title argument is not used; an empty one is passed on.
        super(items, "");
        this.parent = parent;

        // Color scheme
        highlightColor = 0xFFFF00;

        backgroundColor = 0x022037;
        textColor = 0xFFFFFF;

        accentColor = 0xFFB44C;
        clearColor = 0x000000;

        dimColor = 0x969696;
    }
	
	public void paint(Graphics g) {
		// Get the local time right now
        Date d = new Date();
        Font listFont;
        Font timeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.translate(0 - g.getTranslateX(), 0 - g.getTranslateY());
        g.setColor(clearColor);

        g.setFont(timeFont);

        g.setColor(backgroundColor);
		g.fillRect(0, 0, screenWidth, screenHeight);
        int cursorSize = 1;
		// The cursor size is added here and subtracted in the loop, so exactly visibleRows rows
		// are drawn.
		int itemsDisplayed = visibleRows + cursorSize;
		
        listFont =
            Font.getFont(
                 Font.FACE_PROPORTIONAL,
                 Font.STYLE_BOLD,
                 Font.SIZE_MEDIUM);
        g.setFont(listFont);

		// Draw however many items will fit on the screen
		for (int i = 0; i < itemsDisplayed - cursorSize; i++) {
			g.setColor(textColor);

			// Figure out if DST is active and add it to
			// the time if it is
            int dst = 0;
            int x = screenWidth / 2;
            // Figure out where we are in the listing and pick an item to 
			// write from a certain point in it
            int curItem = i + (selected - (itemsDisplayed / 2) + 1);
            // Wrap around at either end of the list
            if (curItem < 0) {
                curItem = count + curItem;
            } else if (curItem >= count) {
                curItem = curItem - count;
            }

            CityEntry curOne;
            curOne = (CityEntry) items.elementAt(curItem);

            // Stop processing zones if there's a failure
            if (curOne == null) {
                // A null entry ends the frame, so the rows below keep the background colour.
                return;
            }
            d.setTime(System.currentTimeMillis() + curOne.getOffset());

			// Apply daylight saving logic to the local time
            Date whatTheTimeIs = d;
            if (curOne.isEnabled()) {
                // If the daylight savings flag is on, increase the time
                // by the corrected offset
                if (curOne.isActive(d)) {
                    dst = 1;

                    whatTheTimeIs = new Date(d.getTime() + curOne.getDelay());
                }
            }

			// See if this is the selected entry, then display it
			// in a different color
            if (curItem == selected) {
                g.setColor(textColor);
                g.setFont(timeFont);
                g.drawString(
                    "< " + curOne.getLabel() + " >",
					x - 1,
                    (i + 1) * lineHeight - 1,
					Graphics.TOP | Graphics.HCENTER);
                g.setFont(listFont);
            } else {
                g.setColor(dimColor);
                g.drawString(
                    curOne.getLabel(), 
					x, 
					(i + 1) * lineHeight, 
					Graphics.TOP|Graphics.HCENTER);
            }

			// Print the time if the Location at this entry is 
			// currently selected from the list
            if (curItem == selected) {
                if (dst == 1) {
                    g.setColor(highlightColor);
                } else {
                    g.setColor(textColor);
                }

                g.setFont(timeFont);
                g.drawString(
                    curOne.formatTime(whatTheTimeIs),
                    x,
					(visibleRows + 2) * lineHeight,
					Graphics.TOP | Graphics.HCENTER);
                g.setFont(listFont);
            }
		}
	}
    
	public void run() {
		int sleepTime = 0;
		int timeTaken = 0;
		long begin = 1;
		int timeDelta = 0;
		int stillPressed = 0;
		int keyStates = 0;
		while (running) {
			// Get the time at the beginning of the cycle, and get the
			// time at the end so we can see how many milliseconds we 
			// have to sleep for the remainder of the cycle
			begin = System.currentTimeMillis();

            // Draw the list into the offscreen buffer
            paint(graphics);

            // Get most recent state of the keypad
            stillPressed = keyStates;
            keyStates = getKeyStates();
            // Repeat faster while the same keys stay pressed; else
            // use a delay that's good for checking for new presses
            if (stillPressed == keyStates && stillPressed != 0) {
                timeDelta = 40;
            } else {
				timeDelta = 280;
            }

            // Check for joystick or keypad button pushes
            if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                selected = selected - 1;
                if (selected < 0) {
                    // Up wraps using count and down uses items.size(), so both must agree.
                    selected = count - 1;
                }
			}

            if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                selected = selected + 1;
                if (selected > items.size() - 1) {
                    selected = 0;
                }
            }

            if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
                // The loop keeps running; the parent stops it through stopRunning.
                parent.handleCityListScreenCommand(parent.okCommand, parent.cityListScreen);
            }

			// Display the rendered offscreen buffer
			flushGraphics();

			// Used to calibrate the animation so time synchronization 
			// is kept at the desired speed
			timeTaken = (int) (System.currentTimeMillis() - begin);
            sleepTime = timeDelta - timeTaken;

			// Sleep for the remainder of the cycle to keep the cycle 
			// down to the animation speed we want
			sleepTime = (sleepTime < 5) ? 5 : sleepTime;

			try {
			 	Thread.sleep(sleepTime);
			} catch (Exception e) {
			 e.printStackTrace();
			}
		}
	}

	public void stopRunning() {
		running = false;
	}

	public Object getSelectedItem() {
		return items.elementAt(selected);
	}
}
