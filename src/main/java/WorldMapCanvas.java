import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// A scrollable world map that shows the name and time of the
// location nearest to the crosshair
public class WorldMapCanvas extends GameCanvas implements Runnable {
    /**
     * CityEntry objects, each positioned on a 1000 by 1000 scale over the map image.
     */
    Vector items;
    int screenWidth;
    int screenHeight;
    Image mapImage;
    int mapX;
    int mapY;
    int centerX;
    int centerY;
    int viewPercentX;
    int viewPercentY;
    int mapHeight;
    int mapWidth;
    int selectedPercentX;
    int selectedPercentY;

    Font font;
    int fontHeight;
    int lastKeys;
    int keyRepeat;
    int keyStates;
    int bestDistance;
    String selectedName;

    // Operational color scheme
    int colorYellow = 0xFFFF00;
    int colorBlue = 0x022037;    // background color
    int colorWhite = 0xFFFFFF;    // text color
	int colorOrange = 0xFFB44C;
    int colorBlack = 0x000000;    // text shadow color
    int colorGray = 0x969696;
    int colorRed = 0xD80A0A;
    int colorLightYellow = 0xFFFF0F;
    int colorCream = 0xF0F0F0;
    int colorDarkGray = 0x1E1E1E;
    int colorLightGray = 0xDBDBDB;
    CityEntry currentCity;
    public CityEntry nearestCity;
    ClockCanvas owner;
    boolean running;
    boolean needsRedraw;
    boolean tall;
    Graphics graphics;

    public WorldMapCanvas(
        Vector items,
        Image mapImage,
        ClockCanvas owner) {
        // Key events are not suppressed; run polls getKeyStates instead.
        super(false);
        this.items = items;

        // Needed to update the current view offset when finished
        this.owner = owner;

        // Find out how tall and wide the screen is in case it changed
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        // Set up the resolution scaled map image
        this.mapImage = mapImage;
        mapHeight = mapImage.getHeight();
        mapWidth = mapImage.getWidth();

        // Start from the owner's saved scroll position
        mapX = owner.scrollX;
        mapY = 0;

        // The crosshair position (used to find distances and to
        // draw the line to the nearest location)
        centerX = screenWidth / 2;
        // The crosshair starts at the vertical middle of the map image, not of the screen.
        centerY = mapHeight / 2;

        // Convert the center to a percentage so it can be used
        // to find the nearest location, changing it into a value that
        // is not dependent on the display
        viewPercentX = -mapX + (screenWidth / 2);
        viewPercentY = 500;

        // Position of the nearest location, on a 1000x1000 scale
        selectedPercentX = 0;
        selectedPercentY = 0;
        // Any city closer than 1000 units replaces this starting value.
        bestDistance = 1000;

        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        fontHeight = font.getHeight();

        // Important variables	
        lastKeys = 0;
        keyRepeat = 1;
        keyStates = 0;
        running = true;

        // If we're running on a large screen
        if (screenHeight > 200) {
            tall = true;
        } else {
            tall = false;
        }

        graphics = this.getGraphics();
        needsRedraw = false;
    }

    public void setViewPosition(int p_x, int p_y) {
        // With p_x 500, mapWidth 400 and screenWidth 176, mapX is -200 + 88 = -112. That puts the
        // point under the horizontal center of the screen.
        mapX = -(p_x * mapWidth / 1000) + (screenWidth / 2);
        centerY = p_y * mapHeight / 1000;

        // Mark the view as changed
        needsRedraw = true;
    }

    // Renders a frame of the map screen
    public void paint(Graphics g) {
        Date d = new Date();
		// Apply daylight saving logic to the local time
        boolean dst = false;
        Date whatTheTimeIs = new Date();
        int currentString = 0;
        int lowestPixel = 0;
        int extraTime = 0;
        g.setFont(font);

		// Draw the map, plus a second copy where it wraps around
        g.drawImage(mapImage, mapX, mapY, Graphics.LEFT | Graphics.TOP);
        // Once the right edge of the image is inside the screen, a second copy fills the gap. With
        // a 400-wide map on a 176-wide screen, this starts below mapX -224.
        if (mapX < screenWidth - mapWidth) {
            g.drawImage(mapImage, mapX + mapWidth, mapY, Graphics.LEFT | Graphics.TOP);
        }

        // If the screen is large enough, display the text below the map
        if (tall) {
            // Translation is reset so the fill below uses absolute screen coordinates.
            g.translate(0 - g.getTranslateX(), 0 - g.getTranslateY());
            g.setColor(colorBlue);

            g.fillRect(0, mapHeight, screenWidth, screenHeight);
        }

        // mapX -112, screenWidth 176 and mapWidth 400 give (112 + 88) * 1000 / 400 = 500.
        viewPercentX = (-mapX + (screenWidth / 2)) * 1000 / mapWidth;
        if (viewPercentX > 1000) {
            viewPercentX = viewPercentX - 1000;
        }

        viewPercentY = centerY * 1000 / mapHeight;
        bestDistance = 1000;

        // Iterate through all the zones and get the ones with the shortest 
		// distance that can be represented
        // on a 1000x1000 coordinate system, and pick the one with the lowest
		// total for x and y to set the label
        g.setColor(colorRed);
        for (int i = 0; i < items.size(); i++) {
            currentCity = (CityEntry) items.elementAt(i);

            int tempStartX = currentCity.getX();
            int tempStartY = currentCity.getY();

            // Convert the zone's x position to screen coordinates,
            // taking the wrapped copy of the map into account
            int remappedX;
            // While the copy is shown, points in the first mapWidth - screenWidth pixels of the
            // image are placed on the copy.
            if (mapX < screenWidth - mapWidth) {
                int scaledX = tempStartX * mapWidth / 1000;
                if (scaledX > mapWidth - screenWidth) {
                    if (scaledX < screenWidth) {
                        if (mapX > -screenWidth) {
                            remappedX = scaledX + mapX;
                        } else {
                            remappedX = scaledX + mapX + mapWidth;
                        }
                    } else {
                        remappedX = scaledX + mapX;
                    }
                } else {
                    remappedX = scaledX + mapX + mapWidth;
                }
            } else {
                remappedX = tempStartX * mapWidth / 1000 + mapX;
            }

            g.fillArc(
                remappedX - 2, 
				tempStartY * mapHeight / 1000 - 2, 
				4, 
				4, 
				0, 
				360);

            tempStartX = currentCity.getX();
            tempStartY = currentCity.getY();

            // Horizontal distance, also measured across the wrap-around
            int xDelta = viewPercentX - tempStartX;
            int xDelta2 = 1000 - viewPercentX + tempStartX;
            int xDelta3 = 1000 - tempStartX + viewPercentX;
            int deltaX = Math.min(Math.min(
				Math.abs(xDelta), 
				Math.abs(xDelta2)), 
				Math.abs(xDelta3));  
            
            // Y is scaled by height over width so both axes use x units. On a 400x200 map, 100
            // becomes 50.
            int deltaY = Math.abs(viewPercentY - tempStartY) * mapHeight / (mapWidth);
            int currentDistance = (int)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            // The comparison is strict, so of equally distant cities the earliest in items wins.
            if (currentDistance < bestDistance) {
                bestDistance = currentDistance;
                selectedPercentX = tempStartX;
                selectedPercentY = tempStartY;
                selectedName = currentCity.getLabel();
                nearestCity = currentCity;
            }
        }

        // This is the same mapping as in the loop, applied to the selected city.
        int remappedX;
        if (mapX < screenWidth - mapWidth) {
            int scaledX = selectedPercentX * mapWidth / 1000;
            if (scaledX > mapWidth - screenWidth) {
                if (scaledX < screenWidth) {
                    if (mapX > -screenWidth) {
                        remappedX = scaledX + mapX;
                    } else {
                        remappedX = scaledX + mapX + mapWidth;
                    }
                } else {
                    remappedX = scaledX + mapX;
                }
            } else {
                remappedX = scaledX + mapX + mapWidth;
            }
        } else {
            remappedX = selectedPercentX * mapWidth / 1000 + mapX;
        }

        int remappedY = selectedPercentY * mapHeight / 1000;
        g.setColor(colorLightYellow);

        g.fillArc(remappedX - 3, remappedY - 3, 6, 6, 0, 360);

        g.setColor(colorCream);
        g.drawLine(centerX, centerY, remappedX, remappedY);

		// Show the name below the map if the screen is large enough,
		// otherwise over the map with a shadow
        if (tall) {
            g.setColor(colorLightYellow);
            g.drawString(
                selectedName, 
				0, 
				mapHeight + fontHeight, 
				Graphics.BOTTOM | Graphics.LEFT);
            // extraTime counts lines drawn below the map, so the time goes on the second line.
            extraTime++;
        } else {
            g.setColor(colorBlack);
            g.drawString(
                selectedName, 
				screenWidth + 1, 
				screenHeight - fontHeight + 1, 
				Graphics.BOTTOM | Graphics.RIGHT);

            g.setColor(colorLightYellow);
            g.drawString(
                selectedName, 
				screenWidth, 
				screenHeight - fontHeight, 
				Graphics.BOTTOM | Graphics.RIGHT);
        }

        // Show the time below the name, and make the text 
		// color yellow if the daylight saving logic shows that
        // this location is observing it
        d.setTime(System.currentTimeMillis() + nearestCity.getOffset());

		// Apply daylight saving logic to the local time
        dst = false;
        whatTheTimeIs = d;
        if (nearestCity.isEnabled()) {
            // If the daylight savings flag is on, increase the time
			// by the corrected offset
            if (nearestCity.isActive(d)) {
                dst = true;

                // The delay is added only when the city has the flag on and its range contains the
                // shifted time.
                whatTheTimeIs = new Date(d.getTime() + nearestCity.getDelay());
            }
        }

        if (!tall) {
			// Draw the time's shadow
            g.setColor(colorBlack);
			g.drawString(
				nearestCity.formatTime(whatTheTimeIs), 
				screenWidth + 1, 
				screenHeight + 1, 
				Graphics.BOTTOM | Graphics.RIGHT);
        }

        if (dst) {
            g.setColor(colorLightYellow);
        } else {
            g.setColor(colorWhite);
        }

        if (tall) {
            g.drawString(
                nearestCity.formatTime(whatTheTimeIs), 
				screenWidth, 
				mapHeight + fontHeight * ++extraTime, 
				Graphics.BOTTOM | Graphics.RIGHT);           
        } else {
            g.drawString(
                nearestCity.formatTime(whatTheTimeIs), 
				screenWidth, 
				screenHeight, 
				Graphics.BOTTOM | Graphics.RIGHT);           
        }

        // Draw an icon at the center to let the user know what
		// the center being used to calculate the distance is
        g.setColor(colorDarkGray);
        g.drawLine(centerX, centerY - 2, centerX, centerY - 5);
        g.setColor(colorLightGray);
        g.drawLine(centerX - 1, centerY - 2, centerX - 1, centerY - 5);
        g.drawLine(centerX + 1, centerY - 2, centerX + 1, centerY - 5);

        // Draw an icon at the center to let the user know what
		// the center being used to calculate the distance is
        g.setColor(colorDarkGray);
        g.drawLine(centerX, centerY + 5, centerX, centerY + 2);
        g.setColor(colorLightGray);
        g.drawLine(centerX - 1, centerY + 5, centerX - 1, centerY + 2);
        g.drawLine(centerX + 1, centerY + 5, centerX + 1, centerY + 2);

        // Draw an icon at the center to let the user know what
		// the center being used to calculate the distance is
        g.setColor(colorDarkGray);
        g.drawLine(centerX + 2, centerY, centerX + 5, centerY);
        g.setColor(colorLightGray);
        g.drawLine(centerX + 2, centerY - 1, centerX + 5, centerY - 1);
        g.drawLine(centerX + 2, centerY + 1, centerX + 5, centerY + 1);

        // Draw an icon at the center to let the user know what
		// the center being used to calculate the distance is
        g.setColor(colorDarkGray);
        g.drawLine(centerX - 5, centerY, centerX - 2, centerY);
        g.setColor(colorLightGray);
        g.drawLine(centerX - 5, centerY - 1, centerX - 2, centerY - 1);
        g.drawLine(centerX - 5, centerY + 1, centerX - 2, centerY + 1);
    }
	 
	// Polls the keys, scrolls the map and redraws it
	public void run() {
		long begin = 1;
        int sleepTime = 0;
        int timeTaken = 0;
		while (running) {
			// Remember the previous key state
			lastKeys = keyStates;

			// While the key state stays the same, speed grows by 2 per frame up to 16 pixels. Any
			// change resets it to 2.
			keyStates = getKeyStates();
			if (keyStates == lastKeys) {
				keyRepeat+=2;
			} else {
				keyRepeat = 2;
			}

			// Set the upper value to a maximum speed of movement for
			// increased control
			if (keyRepeat > 16) {
				keyRepeat = 16;
			}

			if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
				// The loop keeps running after this until saveAndStop clears running.
				owner.handleMapScreenCommand(
                    owner.okCommand, 
                    owner.mapScreen);
			}

            if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
                // Raising mapX moves the image right, which pans the view left.
                mapX += keyRepeat;
			}

            if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
                mapX -= keyRepeat;
			}

            if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                centerY -= keyRepeat;
                // These clamps keep the crosshair between 5 pixels from the top and 7 from the
                // bottom of the map.
                if (centerY < 5) {
                    centerY = 5;
                }
			}

            if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                centerY += keyRepeat;
                if (centerY > (mapHeight - 7)) {
                    centerY = mapHeight - 7;
                }
			}

            // Wrap the map horizontally
            if (mapX > 0) {
                mapX -= mapWidth;
            }

            if (mapX < 0 - mapWidth) {
                mapX += mapWidth;
            }

            // Used to dynamically adjust the wait time between displaying 
			// each frame
            begin = System.currentTimeMillis();

			// Redraw the map
            repaint();
            serviceRepaints();
            timeTaken = (int)(System.currentTimeMillis() - begin);
            // Frames aim for 15 ms, but the thread always sleeps at least 5 ms.
            sleepTime = 15 - timeTaken;
            sleepTime = (sleepTime < 5) ? 5 : sleepTime;

			// Sleep so we don't exceed the desired frame rate
			try {
				Thread.sleep(sleepTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Stores the current scroll position in the owner and stops the loop
	public void saveAndStop() {
        // The position goes to the owner so saveOffset can store it as record 3.
        owner.scrollX = mapX;
		running = false;
	}
}
