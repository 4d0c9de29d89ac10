/*
 * Opens an AWT window titled "viewer" that hosts a Map component in its center. The Map is started
 * during construction, and is stopped and destroyed when the window closes.
 */
package viewer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class viewerFrame extends Frame {
	
	private Map mp;
	static class viewerWindowAdapter extends WindowAdapter {
		
		private final viewerFrame frame;
		
		@Override
		public void windowClosing(WindowEvent event) {
			// stop and destroy run before System.exit because exit ends the JVM.
			frame.mp.stop();
			frame.mp.destroy();
			System.exit(0);
			
		}
		
		viewerWindowAdapter(viewerFrame frame) {
			
			this.frame = frame;
		}
	}
	public viewerFrame(String title) {
		super(title);
		addWindowListener(new viewerWindowAdapter(this));
		mp = new Map();
		mp.setSize(800, 750);
		mp.init();
		mp.start();
		add("Center", mp);
	}	

	public static void main(String[] args) {
		viewerFrame frame = new viewerFrame("viewer");
		// pack sizes the frame from preferred sizes, and the earlier setSize does not provide one.
		frame.mp.setPreferredSize(new Dimension(800, 750));
		frame.pack();
		frame.setVisible(true);
	}
}
