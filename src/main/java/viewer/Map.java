/*
 * Loads the city and its log, lays out the map with its scrollbars, zoom buttons, scale field and
 * profile menu, and replays the log. Widget events go to this class itself, which changes the view
 * state held in bm and then repaints the canvas. Each paint of the canvas calls refresh, which
 * brings the scrollbars and status line in line with the view it drew. start runs a replay thread
 * that advances the log once a second and refocuses and repaints after each cycle; stop interrupts
 * that thread.
 */
package viewer;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// The viewer's window: the map, its scrollbars and controls, the replay of the log and sounds.
public class Map extends Applet implements Runnable, ActionListener, AdjustmentListener, ItemListener {
	buildingMap bm;
	logPool lp;
	mapCanvas canvas;
	Scrollbar hbar=new Scrollbar(Scrollbar.HORIZONTAL);
	Scrollbar vbar=new Scrollbar(Scrollbar.VERTICAL);
	Button zoomIn=new Button("Zoom In");
	Button zoomOut=new Button("Zoom Out");
	TextField scaleField=new TextField("X1",4);
	Choice profile=new Choice();
	Label status=new Label();
	String clicked="";
	// clip n is played for event n: 0 viewer started, 1 a civilian died, 3 a fire went out
	AudioClip[] clips=new AudioClip[4];
	Thread replay;

	public void init() {
		setLayout(new BorderLayout());
		MediaTracker media=new MediaTracker(this);
		for(int i=0;i<clips.length;i++) {
			// Slot 2 has no sound file and stays null.
			if(i!=2) clips[i]=newAudioClip(getClass().getResource("sound/"+i+".au"));
		}
		// Buildings and nodes are loaded before roads, because the road constructor looks up its
		// head and tail in bm.nodes. The log is loaded after the map, because applying a cycle
		// looks up buildings and roads by id.
		bm=new buildingMap(getClass().getResource("data/"),this,media);
		bm.loadBuilding("data/building.bin");
		bm.loadNode("data/node.bin");
		bm.loadRoad("data/road.bin");
		lp=new logPool(bm);
		lp.loadLog("data/log.bin");
		bm.attachObject(lp);

		canvas=new mapCanvas(bm,this);
		add("Center",canvas);
		add("East",vbar);
		Panel row=new Panel(new FlowLayout(FlowLayout.LEFT));
		row.add(zoomIn);
		row.add(zoomOut);
		row.add(scaleField);
		for(int i=0;i<bm.ums.length;i++) profile.add(bm.ums[i].name);
		row.add(profile);
		Panel south=new Panel(new BorderLayout());
		south.add("North",hbar);
		south.add("Center",row);
		south.add("South",status);
		add("South",south);
		zoomIn.addActionListener(this);
		zoomOut.addActionListener(this);
		scaleField.addActionListener(this);
		hbar.addAdjustmentListener(this);
		vbar.addAdjustmentListener(this);
		profile.addItemListener(this);
		try {
			// Waits until every image registered with media, which is handed to buildingMap, has
			// loaded. An interruption only ends the wait.
			media.waitForAll();
		} catch(InterruptedException e) {
		}
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==zoomIn) {
			bm.zoomIn(scaleField);
		} else if(e.getSource()==zoomOut) {
			bm.zoomOut(scaleField);
		} else {
			try {
				// One leading X or x is stripped, so "X16" and "16" both parse. Text that is not a
				// number throws, and the scale is left as it was.
				bm.setDisplayScale(Float.parseFloat(scaleField.getText().replaceFirst("^[Xx]","")),scaleField);
			} catch(NumberFormatException ex) {
			}
			// The field is always rewritten from the scale now in force. After rejected input it
			// shows the current value again, as "big" gives back "X16".
			scaleField.setText("X"+(int)bm.newDisplayScale);
		}
		canvas.repaint();
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if(e.getSource()==hbar) {
			bm.scrollAbsX(e.getValue());
		} else {
			bm.scrollAbsY(e.getValue());
		}
		canvas.repaint();
	}

	public void itemStateChanged(ItemEvent e) {
		bm.cumn=profile.getSelectedIndex();
		canvas.repaint();
	}

	// After each draw: the scrollbars from the committed view, and the status line.
	void refresh() {
		// The visible width in map units is the full distance divided by the zoom. For example, a
		// distance of 4000 at X2 gives 2000, which is the bar's thumb and block step; a unit step
		// is a tenth of that.
		int span=(int)(bm.distance.x/bm.displayScale);
		hbar.setValues(bm.origin.x,span,bm.min.x,bm.max.x);
		hbar.setBlockIncrement(span);
		hbar.setUnitIncrement(span/10);
		span=(int)(bm.distance.y/bm.displayScale);
		// The vertical bar grows downward while map y grows upward, so the value is mirrored. With
		// min 0, max 4000, span 2000 and origin.y 2000, the value is 0 and the thumb sits at the
		// top.
		vbar.setValues(bm.max.y+bm.min.y-span-bm.origin.y,span,bm.min.y,bm.max.y);
		vbar.setBlockIncrement(span);
		vbar.setUnitIncrement(span/10);
		// The burned share is 0 while the total area is 0, which avoids a division by zero.
		status.setText("Cycle "+lp.cycle+"  Building damage "+Math.round(bm.damageBuilding)
			       +"  Road damage "+Math.round(bm.damageRoad)+"  Burned "
			       +(bm.areaAll>0?Math.round(100*bm.areaBurned/bm.areaAll):0)+"%  "+clicked);
	}

	public void start() {
		replay=new Thread(this);
		replay.start();
	}

	public void stop() {
		// The interrupt wakes the thread from sleep, and the InterruptedException ends run.
		replay.interrupt();
	}

	public void run() {
		try {
			while(true) {
				Thread.sleep(1000);
				// next returns false once every cycle has been shown, so the thread keeps waking
				// up without repainting.
				if(lp.next()) {
					bm.focus(scaleField);
					canvas.repaint();
				}
			}
		} catch(InterruptedException e) {
		}
	}

	public void soundEffect(int n) {
		// The death clip and clip 3 play only when the current profile's soundDeath and
		// soundIgnition flags allow them.
		if(n==1 && !bm.ums[bm.cumn].soundDeath) return;
		if(n==3 && !bm.ums[bm.cumn].soundIgnition) return;
		clips[n].play();
	}
}
