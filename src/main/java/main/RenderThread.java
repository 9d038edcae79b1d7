/*
 * Every 16 ms or so, asks the frame to repaint and then updates each dust cloud with the current
 * mouse position, endlessly.
 */
package main;

class RenderThread extends Thread {
	RenderFrame sourceFrame;

	RenderThread (RenderFrame sourceFrame) {
		this.sourceFrame = sourceFrame;
	}

	public void run() {
		while(true) {
			try {
				sleep(16);
			}
			catch (InterruptedException e) {
			}

			sourceFrame.validate();
			sourceFrame.repaint();

			for (DustCloud cloud : sourceFrame.clouds)
				cloud.moveCloud(sourceFrame.mouseX, sourceFrame.mouseY);
		}
	}
}
