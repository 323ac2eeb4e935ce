/*
 * Shows a scrollable menu of items under a centred title, driven by its own run loop. The
 * constructor sizes the per-item arrays and works out how many rows fit. run then repaints into
 * the off-screen graphics, moves the shared selected index on UP/DOWN key states, and flushes the
 * buffer.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MenuCanvas extends GameCanvas implements Runnable {
	Vector items;
	int selected, count, top, screenWidth, screenHeight, visibleRows;
	int[] counters, offsets, flagsA, keysA, keysB, keysC;
	boolean running;

	String title;

	int lineHeight;
	Font font;
	Graphics graphics;

	public MenuCanvas(Vector items, String title) {
		super(false);
	
		this.title = title;
		count   = 0;
		selected = 0;
		if(items != null) {
			this.items = items;
			count = items.size();
		}

		selected  = 0;
		top  = 0;
		screenWidth = getWidth();
		screenHeight = getHeight();

		// Each per-item array gets count slots, so a null vector gives empty arrays; the key
		// arrays start at -2 and the rest at 0.
		counters = new int[count];
		offsets = new int[count];
		flagsA = new int[count];
		keysA = new int[count];
		keysB = new int[count];
		keysC = new int[count];
		
		running = true;
		
		for(int i = 0; i < count; ++i) {
			counters[i] = 0;
			offsets[i] = 0;
			flagsA[i] = 0;
			keysA[i] = -2;
			keysB[i] = -2;
			keysC[i] = -2;
		}    

		font = Font.getDefaultFont();
		lineHeight = font.getHeight();

		// Rows that fit, less three: a 320-pixel screen with 16-pixel lines gives 20 - 3 = 17.
		visibleRows = (getHeight() / lineHeight) - 3;
		graphics = getGraphics();
	}
	
	public void paint(Graphics g) {
		int sel = 0;

		Font.getDefaultFont();

      
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
     
		
		g.setColor(255, 255, 255);
		g.drawString(title, screenWidth / 2, 2, Graphics.HCENTER | Graphics.TOP);

		// pick a colour for each visible row
		for(int i = 0; (i < count) && (i < visibleRows); ++i) {
			// adjust scrolling
			if((selected > 3) && (count > visibleRows)) {
				sel = i + (selected - 3);
			} else {
				sel = i;
			}

			if(sel == selected) {
				g.setColor(255, 255, 255);
			} else {
				g.setColor(230, 50, 230);
			}
		}
	}
      
	public int getItemCount() {
		return count;
	}
  
	public void run() {
		
		int loops = 0, scrollLoops = 0, autoScrollLoops = 1, last = 0;
		
		while(running) {
			
			long ts = System.currentTimeMillis();
			paint(graphics);
			
			int current = getKeyStates(), sleep;
			// A changed key state waits 150 ms and an unchanged one 20 ms, so a held key moves
			// once, pauses, then repeats quickly.
			if(last == current) {
				sleep = 20;
			} else {
				sleep = 150;
			}
			
			last = current;
			
			if((current & GameCanvas.UP_PRESSED) != 0) {
				--selected;

				if(selected < 0) {
					selected = 0;        
				}
			}
			
			if((current & GameCanvas.DOWN_PRESSED) != 0) {
				++selected;
				if(selected > count - 1) {
					selected = count - 1;
				}
			}
			
			flushGraphics();
			sleep -= (int)(System.currentTimeMillis() - ts);
			if (sleep < 5) sleep = 5;
			try {
				Thread.sleep(sleep);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
