/*
 * Serves as the main clock screen and routes every command. run polls the keys about every 50 ms
 * and repaints the scrolling world map. It moves the map while a key is held and treats a fire
 * release as the ok command. commandAction sends each command to one of five handlers, chosen by
 * which screen raised it. The handlers start map and city-list screens on their own threads and
 * build the settings and language screens. They use returnTarget to go back to the screen that
 * opened a form. scrollX is the shared horizontal position, kept within -sceneWidth..0, and the
 * board reads it to pick the zone shown.
 */
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.GameCanvas;

public class ClockCanvas extends GameCanvas
implements CommandListener, Runnable {
	public CityBoard     board;
	public ClockApp      app;
	public ZoneListCanvas cityListScreen;
	public Form          settingsForm;
	public List          languageList;
	public WorldClock    clock;
	public WorldMapCanvas mapScreen;
	
	public int highlightColor = 0xffff00;
	public int backgroundColor = 0x022037;
	public int textColor = 0xffffff;
	public int accentColor = 0xffb44c;
	public int offset = 0;

	private Command      exitCommand;
	public Command      okCommand;
	private Command      doneCommand;
	private Command      languageCommand;
	private Command      settingsCommand;
	private Command      viewCommand;

	private Image background = null;
	Runtime runtime;
	Graphics graphics;
      boolean running;
      /**
       * Horizontal shift of the map in pixels; run wraps it into -sceneWidth..0, and it is handed
       * to and taken back from the map screen.
       */
      int scrollX;

	int width, height, fontHeight;
	public int sceneWidth, sceneHeight;
	Date now;
      Thread thread;
      boolean tall;
	Display   display;
	Font font;

	/**
	 * 0 means clock screen, 1 map screen, 2 city list; the settings and language handlers return
	 * there and reset it to 0.
	 */
	int returnTarget;

	public ClockCanvas(ClockApp savedClass, Display disp, WorldClock mid) {
		// Passing false keeps key events flowing to keyPressed, which is empty; input is read by
		// polling getKeyStates in run.
		super(false);

		board = new CityBoard(savedClass);

		clock = mid;
		display = disp;

		graphics = getGraphics();
		width = getWidth();
		height = getHeight();

		// Screens taller than 200 pixels draw the label and times in a strip below the map;
		// shorter ones overlay them on the map's bottom right.
		if (height > 200) tall = true;
		else tall = false;

		// With scroll equal to the width, zoneAt picks the zone under the screen centre.
		board.setScroll(width);

		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		fontHeight = font.getHeight() - 2;
		
		app = savedClass;	

		scrollX = -80;   
            running = true;

		background = board.mapImage;
 		now = new Date();

		sceneWidth = background.getWidth();
		sceneHeight = background.getHeight();

		viewCommand      = new Command(savedClass.viewLabel, Command.SCREEN, 1);
		okCommand      = new Command(savedClass.okLabel, Command.OK, 1);
		languageCommand      = new Command(savedClass.languageItem, Command.SCREEN, 1);
		settingsCommand  = new Command(savedClass.dstLabel, Command.SCREEN, 1);
		doneCommand     = new Command(savedClass.backLabel, Command.BACK, 2);
		exitCommand     = new Command(savedClass.exitLabel, Command.BACK, 2);

            addCommand(viewCommand);
            addCommand(languageCommand);
            addCommand(settingsCommand);
            addCommand(exitCommand);
            setCommandListener(this);

		runtime = Runtime.getRuntime();
	}

	/**
	 * Stops any child screen and swaps every command for one labelled in the new language; the old
	 * commands are removed first so they do not remain on the canvas.
	 */
	public void switchLanguage(ClockApp savedClass) {
        	if (cityListScreen != null) cityListScreen.stopRunning();
		if (mapScreen != null) mapScreen.saveAndStop();
		app = savedClass;
		
		this.removeCommand(viewCommand);
		this.removeCommand(languageCommand);
		this.removeCommand(settingsCommand);
		this.removeCommand(exitCommand);
		this.removeCommand(doneCommand);
		this.removeCommand(okCommand);
     		
		running = true;

		viewCommand      = new Command(savedClass.viewLabel, Command.SCREEN, 1);
		languageCommand      = new Command(savedClass.languageItem, Command.SCREEN, 1);
		settingsCommand  = new Command(savedClass.dstLabel, Command.SCREEN, 1);
		exitCommand     = new Command(savedClass.exitLabel, Command.BACK, 1);
		doneCommand     = new Command(savedClass.backLabel, Command.BACK, 2);
		okCommand      = new Command(savedClass.okLabel, Command.OK, 1);

            addCommand(viewCommand);
            addCommand(languageCommand);
            addCommand(settingsCommand);
            addCommand(exitCommand);
            setCommandListener(this);
	}


	/**
	 * Draws the map at scrollX, the zone's images and up to three times. The first is the first
	 * active daylight node's time in the highlight colour. The second is the root's standard time.
	 * The third, when the zone has nonzero flags, is a time with flags added as milliseconds, in
	 * the accent colour.
	 */
	public void paint(Graphics g) {
		int xoff = 0, yoff = 0, flags = 1;	
		long millis = System.currentTimeMillis ();
		SceneNode nearest, root;

		Image image = null;
		this.now.setTime(millis);

	
		nearest = board.zoneAt(scrollX);
		if (nearest == null) clock.saveAndExit();
		xoff = nearest.imageX;
		yoff = nearest.imageY;
		flags = nearest.flags;
		
		root = nearest;
		
		if (this.tall)  {
			// On tall screens, resets the translation to the origin and clears the strip below the
			// map.
			g.translate(0 - g.getTranslateX(), 0 - g.getTranslateY());   
			g.setColor(this.backgroundColor);
			g.fillRect(0, sceneHeight, width, height);
		}
		
		// Moves the origin to scrollX; text positions later subtract x_translate and y_translate
		// to land in screen coordinates.
		g.translate(scrollX - g.getTranslateX(), 0 - g.getTranslateY());  

		int x_translate = g.getTranslateX();
		int y_translate = g.getTranslateY(); 

		g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
		// When the map's right edge is left of the screen edge, a second copy at sceneWidth fills
		// the gap. Example: width 240 and sceneWidth 400 need it once scrollX < -160.
		if (scrollX < width - sceneWidth) g.drawImage(background, sceneWidth, 0, Graphics.LEFT | Graphics.TOP);

		g.setColor(0, 0, 0);

		if (nearest.mainImage != null) {
			g.drawImage(nearest.mainImage, xoff, yoff, Graphics.LEFT | Graphics.TOP);
                	if (scrollX < width - sceneWidth) g.drawImage(nearest.mainImage, xoff + sceneWidth, yoff, Graphics.LEFT | Graphics.TOP);
		}

		if (nearest.overlayImage != null) {
			g.drawImage(nearest.overlayImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                	if (scrollX < width - sceneWidth) g.drawImage(nearest.overlayImage, sceneWidth, 0, Graphics.LEFT | Graphics.TOP);
		}

		g.setColor(this.textColor);
		// Row counter for stacked text lines; on tall screens row 1 holds the zone label, so times
		// start at row 2.
		int offset = 1;

		if (this.tall) {
			g.drawString(nearest.label, 0 - x_translate + 1, sceneHeight + fontHeight - y_translate, g.BOTTOM | g.LEFT);   	// draw zone label
			offset = 2;
		}

		nearest = root;
		boolean selected = false;
		boolean found = true;
		// One hour in milliseconds, used when an active zone has no ranges of its own.
		long dstOffset = 3600000;
		// Walks the root and its children. Each node whose daylight time is active draws its
		// dstImage, and only the first drawn (tracked by found) also prints a highlighted time.
		// selected is cleared on each step so a later inactive child draws nothing.
		while (nearest != null) {
			if (nearest.isActiveAt(this.now)) {
				selected = true;
				if (nearest.dstRanges != null) dstOffset = nearest.dstRanges.offsetMillis;
				else dstOffset = 3600000;
				if (nearest.dstImage != null) image = nearest.dstImage;
				else image = null;
			}
			if (selected && image != null) {
				g.translate(scrollX - g.getTranslateX(), 0 - g.getTranslateY());  
				// dstImageX/Y are relative to the map origin set on the line above.
				g.translate(nearest.dstImageX, nearest.dstImageY);  
                		g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP); 
				if (scrollX < width - sceneWidth) g.drawImage(image, sceneWidth, 0, Graphics.LEFT | Graphics.TOP);
				if (found) {
					g.translate(scrollX - g.getTranslateX(), 0 - g.getTranslateY());   
					g.setColor(this.highlightColor);
					// Local time in that zone: now plus its fixed offset plus its daylight shift.
					this.now.setTime(millis + nearest.offset + dstOffset);
					if (this.tall) g.drawString(nearest.formatTime(this.now), width - x_translate, sceneHeight + (fontHeight  * offset) - y_translate, Graphics.RIGHT | Graphics.BOTTOM);
					else g.drawString(nearest.formatTime(this.now), width - x_translate, height - (fontHeight  * offset) - y_translate, Graphics.RIGHT | Graphics.BOTTOM);
					found = false;
					offset++;
				}
			}
			if (nearest.child != null) {
				nearest = nearest.child;
				selected = false;
			} else {
				nearest = null;
			}
		}

		// Recomputes the daylight shift for the root alone: its own shift when active, otherwise
		// 0.
		nearest = root;
		if (nearest.isActiveAt(this.now)) {
        		if (nearest.dstRanges != null) dstOffset = nearest.dstRanges.offsetMillis;
        		else dstOffset = 3600000;
		} else dstOffset = 0;

		g.translate(scrollX - g.getTranslateX(), 0 - g.getTranslateY());   
		g.setFont(font);

		g.setColor(this.textColor);
		if (nearest != null) {
				// Standard time without any daylight shift.
				this.now.setTime(millis + nearest.offset);
				if (this.tall) {
					g.drawString(nearest.formatTime(this.now), width - x_translate, sceneHeight + (fontHeight  * offset) - y_translate, Graphics.RIGHT | Graphics.BOTTOM);
					offset++;
				}
				else g.drawString(nearest.formatTime(this.now), width - x_translate, height - y_translate, Graphics.RIGHT | Graphics.BOTTOM);
		}  

                	// A zone that is not visible gets no daylight shift in the flags line.
                	if (!nearest.visible) dstOffset = 0;

                	if (flags != 0) {
               			g.setColor(this.accentColor);
               			this.now.setTime(millis + nearest.offset + flags + dstOffset);
				if (this.tall) g.drawString(nearest.formatTime(this.now), width - x_translate, sceneHeight + (fontHeight  * offset) - y_translate, Graphics.RIGHT | Graphics.BOTTOM);
				else g.drawString(nearest.formatTime(this.now), width - x_translate, height - (fontHeight  * offset) - y_translate, Graphics.RIGHT | Graphics.BOTTOM);
				offset++;
				g.setColor(this.textColor);
                	}
               
                   	// On short screens, the zone label sits above the time rows.
                   	if (!tall) g.drawString(nearest.label, width - x_translate, height - (fontHeight  * offset) - y_translate, Graphics.RIGHT | Graphics.BOTTOM);    // draw cityname
	}

	public void stopRunning() {
           running = false;   
	} 

	/**
	 * Each frame paints, reads keys, moves and wraps scrollX, sleeps the rest of a 50 ms frame,
	 * and then flushes. Every 21st frame it also asks for garbage collection.
	 */
	public void run() {
		long millis;
		int delta, moveCount = 1;
		int cleanup = 0;
		int keys = 0;
                
		while (running) {
			millis = System.currentTimeMillis ();  
	
                	paint(graphics);
                	
			// handle key input
                    	int prevKeys = keys;
                    	keys = getKeyStates();
                    	// Speed grows while the key state stays unchanged. Holding left for 5
                    	// frames moves 1+2+3+4+5 = 15 pixels, and speed is capped at 10 pixels per
                    	// frame.
                    	if (keys != prevKeys) moveCount = 1;
                    	else moveCount += 1;

                    	if (moveCount > 10) moveCount = 10;
			// Fire acts on release: MicroEmulator keeps a key held across a screen change pressed on the hidden canvas
			if ((prevKeys & FIRE_PRESSED) != 0 && (keys & FIRE_PRESSED) == 0) this.commandAction(okCommand, this);
              if ((keys & LEFT_PRESSED) != 0) scrollX += moveCount;
                    	if ((keys & RIGHT_PRESSED) != 0) scrollX -= moveCount;
                      if ((keys & UP_PRESSED) != 0) scrollX += moveCount;
                    	if ((keys & DOWN_PRESSED) != 0) scrollX -= moveCount;

                    	// Wraps by one map width, so a position past either end continues from the
                    	// other.
                    	if (scrollX > 0) scrollX -= sceneWidth;
                    	if (scrollX < 0 - sceneWidth) scrollX += sceneWidth;

			delta = 50 - (int) (System.currentTimeMillis () - millis);   
			// A frame that took 48 ms or more still sleeps 5 ms.
			if (delta < 5) delta = 5; 

			try {
				Thread.sleep(delta);
			} catch (Exception e) { e.printStackTrace(); clock.saveAndExit(); }
			flushGraphics();
			if (cleanup == 0) { 
				runtime.gc();
				cleanup  = 20;		
			} else cleanup--;
		}
               
	}

        /**
         * Preselects the current locale; doneCommand returns without changing language.
         */
        private List buildLanguageList() {
        	clock.buildLocaleNames();
		List l = board.buildList(clock.localeNames);
        	l.addCommand(doneCommand);
        	l.setCommandListener(this);
		l.setSelectedIndex(clock.getCurrentIndex(), true);
        	return l;
	}


        /**
         * Callers set returnTarget first: only the clock screen (0) shows the zone's children,
         * while the map and list show the city's zone alone. The loop then walks the same chain as
         * the form's groups, selecting 1 for forced on, 2 for forced off and 0 for automatic.
         */
        private Form buildSettingsForm(SceneNode root) {
		int index = 0;
		boolean buildChildren = true;
		SceneNode nearest = root;
		int flag = 0;
		boolean building = true;
		ChoiceGroup cg;

        	if (returnTarget == 0) buildChildren = true;
		else buildChildren = false;

        	Form f = board.buildSettingsForm(root, buildChildren);
        	f.addCommand(doneCommand);
        	f.setCommandListener(this);
               
		while (building) {
			if (nearest.isDstOn()) flag = 1;
			else if (nearest.isDstOff()) flag = 2;
			else flag = 0;

			cg = (ChoiceGroup) f.get(index);
			cg.setSelectedIndex(flag, true);
		
			if (nearest.child != null && buildChildren) {
				index++;
				nearest = nearest.child;
			} else building = false;
		}
		
        	return f;
	}

	/**
	 * Acts only on doneCommand. It walks the form's groups together with the zone chain from
	 * board.selectedZone, matching each choice by its label text. Zones that are not enabled keep
	 * their state, and the message is printed. It then returns to the screen named by returnTarget
	 * and clears the form.
	 */
	public void handleSettingsCommand(Command c, Displayable parent) {
		ChoiceGroup cg;
		SceneNode nearest = board.selectedZone;	

		int count = settingsForm.size();
		int item = 0;

               	if (c == doneCommand)  {
			while (item < count) {
				cg = (ChoiceGroup) settingsForm.get(item);
				String choice = cg.getString(cg.getSelectedIndex());

              		if (choice.equals(app.automaticLabel) && nearest.enabled) {
                   		nearest.setDstOn(false);
                   		nearest.setDstOff(false);
                   		cg.setSelectedIndex(0, true);
              		} else if (choice.equals(app.onLabel) && nearest.enabled) {
                   		nearest.setDstOn(true);
                   		nearest.setDstOff(false);
                   		cg.setSelectedIndex(1, true);
              		} else if (choice.equals(app.offLabel) && nearest.enabled) {
                   		nearest.setDstOff(true);
                   		nearest.setDstOn(false);
				cg.setSelectedIndex(2, true);
				} else System.out.println("Impossible settings choice!");
				if (nearest.child != null) nearest = nearest.child;

				item++;
			}
			
			if (returnTarget == 1) display.setCurrent(mapScreen);
			else if (returnTarget == 2) display.setCurrent(cityListScreen);
			else display.setCurrent(this);

			returnTarget = 0;
                   	settingsForm = null;
               }
        }

	public void handleCityListScreenCommand(Command c, Displayable parent) {
               if (c == viewCommand) {
			// After stopping the list's loop and pausing 300 ms, one frame is painted and flushed
			// straight into the buffer, so the clock screen shows a current map when shown.
			cityListScreen.stopRunning(); 
			try { Thread.sleep(300); } catch(Exception e) { e.printStackTrace(); }

			paint(graphics);
			flushGraphics();
            
              		display.setCurrent(this);
			cityListScreen = null;
			runtime.gc();
			return;
         	} else if (c == okCommand && cityListScreen.getItemCount() > 0) {
			cityListScreen.stopRunning(); 
			try { Thread.sleep(300); } catch(Exception e) { e.printStackTrace(); }
			
			CityEntry city = (CityEntry) cityListScreen.getSelectedItem();
        		startMapScreen();
			mapScreen.setViewPosition(city.getX(), city.getY());
			display.setCurrent(mapScreen);
			returnTarget = 2;
			cityListScreen = null;
			runtime.gc();
			return;
		} else if (c == doneCommand || c == exitCommand) clock.saveAndExit();
		if (c == settingsCommand) {
			returnTarget = 2;
              	// Settings from the list refer to the selected city's zone.
              	settingsForm = buildSettingsForm(((CityEntry) cityListScreen.getSelectedItem()).getZone());
              	display.setCurrent(settingsForm);
		} else if (c == languageCommand) {
                 	languageList = buildLanguageList();
			returnTarget = 2;
                 	display.setCurrent(languageList);
		}
	}             

	/**
	 * Done returns to the opener. Select or ok stops the loop, loads the chosen locale and
	 * relabels board and commands. It then saves scrollX in clock.scrollOffset and restarts the
	 * app; a failure while loading is only logged, and the restart still happens.
	 */
	public void handleLanguageListCommand(Command c, Displayable parent) {
		if (c == doneCommand) {
			if (returnTarget == 1) display.setCurrent(mapScreen);
			else if (returnTarget == 2) display.setCurrent(cityListScreen);
			else display.setCurrent(this);
			returnTarget = 0;
			languageList = null;
		} 
		if (c == clock.cancelCommand) clock.quit();
		if (c == List.SELECT_COMMAND || c == okCommand) {
			stopRunning();

			try {
				clock.localeCode = clock.getLocaleCode(languageList.getSelectedIndex());
				app.loadLanguage(clock.localeCode);
				board.reload(app);
				switchLanguage(app);
			} catch (Exception e) {
   				e.printStackTrace();
			}
			
			clock.scrollOffset = scrollX;
			clock.startedOnce = false;
			languageList = null;
			clock.startApp();
		}
	}

	/**
	 * Settings here use the zone under the screen centre together with its children. View opens
	 * the map at the current scroll, and ok opens the city list.
	 */
	public void handleClockCommand(Command c, Displayable parent) {
		if (c == doneCommand || c == exitCommand)   {
			clock.saveAndExit();
		}
		if (c == settingsCommand) { 
			returnTarget = 0;
              		settingsForm = buildSettingsForm(board.zoneAt(scrollX));
              		display.setCurrent(settingsForm);
		}
        	if (c == languageCommand) {
                	languageList = buildLanguageList();
                	display.setCurrent(languageList);
		}
		if (c == viewCommand) {
			startMapScreen();
			mapScreen.mapX = scrollX;
			mapScreen.needsRedraw = true;
              		display.setCurrent(mapScreen);
		} 
        	if (c == okCommand) {
            		startCityListScreen();
            		display.setCurrent(cityListScreen);
        	}
	}

    
	/**
	 * Builds a new map screen each time with the same commands, and runs it on its own thread,
	 * which replaces the thread field.
	 */
	public void startMapScreen() {
        	mapScreen = board.newMapScreen(this);
        	mapScreen.addCommand(viewCommand);
        	mapScreen.addCommand(languageCommand);
        	mapScreen.addCommand(settingsCommand);
        	mapScreen.addCommand(exitCommand);

        	mapScreen.setCommandListener(this);
        	thread = new Thread (mapScreen);
        	mapScreen.running = true;
        	thread.start();
    	}

	public void startCityListScreen() {
        	cityListScreen = board.newCityListScreen(this);
        	cityListScreen.addCommand(viewCommand);
        	cityListScreen.addCommand(languageCommand);
        	cityListScreen.addCommand(settingsCommand);
        	cityListScreen.addCommand(exitCommand);

        	cityListScreen.setCommandListener(this);
        	cityListScreen.running = true;

        	thread = new Thread (cityListScreen);
        	thread.start();
	}

	/**
	 * View switches to the city list and keeps the map's position in scrollX. Ok returns to the
	 * clock, reading mapX again after saveAndStop so the clock resumes where the map stopped.
	 */
	public void handleMapScreenCommand(Command c, Displayable parent) {
		if (c == viewCommand) {
			mapScreen.saveAndStop();
			try { Thread.sleep(300); } catch(Exception e) { e.printStackTrace(); }

			startCityListScreen();
		      display.setCurrent(cityListScreen);
			scrollX = mapScreen.mapX;
			mapScreen = null;
			this.runtime.gc();
		}

		if (c == doneCommand || c == exitCommand) {
			clock.saveAndExit();
		}

		if (c == settingsCommand) { 
			returnTarget = 1;
              		// Settings from the map refer to the zone of the map's nearest city.
              		settingsForm = buildSettingsForm(mapScreen.nearestCity.getZone());
              		display.setCurrent(settingsForm);
		} 

		if (c == languageCommand) {
			languageList = buildLanguageList();
			returnTarget = 1;
                 	display.setCurrent(languageList);
		}   

		if (c == okCommand) {
			scrollX = mapScreen.mapX;
			mapScreen.saveAndStop();
			try { Thread.sleep(300); } catch(Exception e) { e.printStackTrace(); }

			scrollX = mapScreen.mapX;
			paint(graphics);
			flushGraphics();
              		display.setCurrent(this);
			mapScreen = null;
			runtime.gc();
		}
	}

	/**
	 * Routes by the identity of the sending screen; commands from any other displayable are
	 * ignored. run also calls this with the canvas itself when fire is released.
	 */
	public void commandAction(Command c, Displayable parent) {
		if (parent == this) handleClockCommand(c, parent);
		else if (parent == cityListScreen) handleCityListScreenCommand(c, parent);
		else if (parent == settingsForm) handleSettingsCommand(c, parent);
		else if (parent == languageList) handleLanguageListCommand(c, parent);
		else if (parent == mapScreen) handleMapScreenCommand(c, parent);
	}

	protected void keyPressed(int code) {
		// not used, use polling instead
	}
}
