/*
 * Draws a start screen with a centred icon and a shaded progress bar. run repaints about every 70
 * ms, widening barProgress by 2 pixels until it spans half the width, then ends the loop.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class SplashCanvas extends GameCanvas implements Runnable {
	public Image startIcon = null;
	boolean tall, running;

	
	/**
	 * Field initializers run after super(false) and before the constructor body, so width and
	 * height are already set when tall is decided.
	 */
	Graphics graphics = this.getGraphics();
	int width = this.getWidth(), height = this.getHeight();
	public SplashCanvas(WorldClock clock) {
		super(false);
		
		
		if(height > 200) {
			tall = true;
		} else {
			tall = false;
		}
		
		try {
			startIcon = Image.createImage("/images/wc_starticon-small.png");
		} catch (IOException e) {
			e.printStackTrace();
			// A missing icon makes the app save and exit.
			clock.saveAndExit();
		}
	
		barProgress = 0;
		running = true;

	}
	
	public void paint(Graphics g) {
		g.setColor(2, 32, 55);
		g.fillRect(0, 0, width, height);
		g.drawImage(startIcon, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
		

		
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		g.setFont(font);	
		g.setColor(2, 32, 155);
		
		int fontHeight = font.getHeight();
		int barLeft =  width / 4;
		int barY = height - (fontHeight + 5);
		int offset = 5;
		
		g.setColor(0, 0, 0);
		// The black track spans the middle half of the screen, starting at barY - 5 and 15 pixels
		// tall. The lines below shade rows barY - 4 to barY - 1 and barY + 5 to barY + 8, brighter
		// toward a full-colour core from barY to barY + 4.
		g.fillRect(barLeft, barY - offset, width / 2, 15);
		
		g.setColor(2, 32, 85);
		g.drawLine(barLeft, barY + 8, barLeft + barProgress, barY + 8);
		g.drawLine(barLeft, barY - 4, barLeft + barProgress, barY - 4);
		
		g.setColor(2, 32, 115);
		g.drawLine(barLeft, barY + 7, barLeft + barProgress, barY + 7);
		g.drawLine(barLeft, barY - 3, barLeft + barProgress, barY - 3);
	
		
		g.setColor(2, 32, 135);
		g.drawLine(barLeft, barY + 6, barLeft + barProgress, barY + 6);
		g.drawLine(barLeft, barY - 2, barLeft + barProgress, barY - 2);
		

		g.setColor(2, 32, 145);
		g.drawLine(barLeft, barY + 5, barLeft + barProgress, barY + 5);
		g.drawLine(barLeft, barY - 1, barLeft + barProgress, barY - 1);

		
		
		g.setColor(2, 32, 155);
		g.fillRect(barLeft, barY, barProgress + 1, 5);

	}
	
	
	public int barProgress;
	public void stop() {
		running = false;
	}
	
	public void run() {
		while(running) {
			long ts = System.currentTimeMillis();
			paint(graphics);
			int sleep = 70 - (int)(System.currentTimeMillis() - ts);
			if (sleep < 5) sleep = 5;
			try {
				Thread.sleep(sleep);
			} catch (Exception e) {
				e.printStackTrace();
			}
			barProgress += 2;
			
			// With width 240 the bar stops at 120 pixels after 60 frames, about 4.2 seconds.
			if (barProgress > (width / 4) * 2) {
				barProgress = (width / 4) * 2;
				running = false;
			}	
	
			
			this.flushGraphics();
		}
	}
	
}
