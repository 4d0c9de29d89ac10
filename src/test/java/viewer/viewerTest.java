/*
 * Drives the viewer through its own widgets by dispatching synthetic events on the event thread
 * and then repainting the canvas into an image. It checks pixels at map positions, the status
 * text, the view in bm and the replayed log state. Every test begins from fresh static bounds and
 * a stopped replay thread.
 */
package viewer;

import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test opens the window as viewerFrame.main does, under a display (xvfb-run), and holds the
// replay still so that the test moves the log on itself.
public class viewerTest {
	viewerFrame frame;
	Map mp;
	buildingMap bm;
	BufferedImage shot;

	@Before
	public void open() throws Exception {
		// buildingMap keeps the bounds in static fields; every window here starts from none.
		buildingMap.min=new coordinates(Integer.MAX_VALUE,Integer.MAX_VALUE);
		buildingMap.max=new coordinates(Integer.MIN_VALUE,Integer.MIN_VALUE);
		buildingMap.cSize=new Dimension();
		// main opens the window itself, so the frame is found among all open frames.
		viewerFrame.main(new String[0]);
		for(Frame f:Frame.getFrames()) {
			if(f instanceof viewerFrame) frame=(viewerFrame)f;
		}
		mp=(Map)frame.getComponent(0);
		// Stopping and joining the replay thread keeps it from advancing the log while the test
		// calls next itself.
		mp.stop();
		mp.replay.join();
		bm=mp.bm;
		paint();
	}

	@After
	public void close() throws Exception {
		frame.dispose();
		// Waits until events queued by the disposal have run before the next test opens a window.
		EventQueue.invokeAndWait(() -> {});
	}

	// Painted on the event thread, in turn with the window's own paints.
	void paint() {
		// The canvas is painted into an image sized like it, so that pixels can be read back by
		// map position.
		shot=new BufferedImage(mp.canvas.getWidth(),mp.canvas.getHeight(),BufferedImage.TYPE_INT_RGB);
		onEventThread(() -> mp.canvas.paint(shot.getGraphics()));
	}

	static void onEventThread(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	Color at(int x, int y) {
		return new Color(shot.getRGB(mp.canvas.screenX(x),mp.canvas.screenY(y)));
	}

	void replayTo(int cycle) {
		while(mp.lp.cycle<cycle) assertTrue(mp.lp.next());
	}

	void fire(Component c, java.awt.AWTEvent e) {
		onEventThread(() -> c.dispatchEvent(e));
		// Repainting after each event also runs refresh, so the status line and scrollbars reflect
		// the event.
		paint();
	}

	void click(int x, int y) {
		fire(mp.canvas,new MouseEvent(mp.canvas,MouseEvent.MOUSE_CLICKED,0,0,
					      mp.canvas.screenX(x),mp.canvas.screenY(y),1,false));
	}

	void enter(String text) {
		mp.scaleField.setText(text);
		fire(mp.scaleField,new ActionEvent(mp.scaleField,ActionEvent.ACTION_PERFORMED,text));
	}

	void press(Component button) {
		fire(button,new ActionEvent(button,ActionEvent.ACTION_PERFORMED,""));
	}

	void key(int code) {
		fire(mp.canvas,new KeyEvent(mp.canvas,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
	}

	void choose(int profile) {
		onEventThread(() -> mp.profile.select(profile));
		fire(mp.profile,new ItemEvent(mp.profile,ItemEvent.ITEM_STATE_CHANGED,"",ItemEvent.SELECTED));
	}

	// What r prints to standard error, or else to standard output.
	static String captured(boolean err, Runnable r) {
		PrintStream old=err?System.err:System.out;
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		PrintStream to=new PrintStream(out,true);
		// The finally restores the original stream even if r throws.
		try {
			if(err) System.setErr(to); else System.setOut(to);
			r.run();
		} finally {
			if(err) System.setErr(old); else System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void startOpensTheWindowAndClosingStopsTheReplayAndExits() throws Exception {
		assertTrue(frame.isShowing());
		assertEquals("viewer",frame.getTitle());
		mp.start();
		Thread replay=mp.replay;
		assertTrue(replay.isAlive());
		// Everything is permitted except exit, which throws instead. The test then survives the
		// exit that closing the window triggers and can check its status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit "+status);
			}
		});
		try {
			frame.getWindowListeners()[0].windowClosing(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
			fail("closing did not exit");
		} catch(SecurityException e) {
			assertEquals("exit 0",e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Closing must also stop the replay thread within two seconds.
		replay.join(2000);
		assertFalse(replay.isAlive());
	}

	@Test
	public void loadsTheCityAndReportsAMissingFile() {
		assertEquals(25,bm.buildings.size());
		assertEquals(16,bm.nodes.size());
		assertEquals(24,bm.roads.size());
		assertEquals(49,bm.positionObject.size()); // no two centres share a hash value
		assertEquals(-500,buildingMap.saveMin.x);
		assertEquals(3500,buildingMap.saveMax.y);
		assertEquals(270000,((building)bm.buildings.get(207)).areaAll); // an L-shaped outline
		assertSame(bm.buildings.get(207),bm.findBuilding(300,2300));
		assertNull(bm.findBuilding(650,2650)); // the L's notch
		assertNull(bm.findRoad(650,2650));
		assertSame(bm.roads.get(118),bm.findRoad(1055,2500)); // 120 wide
		assertNull(bm.findRoad(1065,2500));
		assertTrue(captured(true,() -> assertFalse(bm.loadNode("data/none.bin"))).contains("File IO Error: data/none.bin"));
		assertTrue(captured(true,() -> assertFalse(mp.lp.loadLog("data/none.bin"))).contains("File IO Error: data/none.bin"));
	}

	@Test
	public void drawsByStateFitsTheWindowAndTotalsTheDamage() {
		assertEquals(new Color(230,220,180),at(500,1500)); // building 204, intact
		assertEquals(Color.lightGray,at(1500,30)); // road 102
		replayTo(4);
		paint();
		assertEquals(Color.red,at(1700,1500)); // building 205 burning
		assertEquals(Color.orange,at(1000,2600)); // road 118 blocked
		assertTrue(mp.status.getText(),mp.status.getText().contains(
			"Building damage 702000  Road damage 600  Burned 18%"));
		String header=captured(false,() -> {
			onEventThread(() -> {
				frame.setSize(1000,700);
				frame.validate();
			});
			paint();
		});
		// Resizing changes the ratio, so the header is printed to standard output.
		assertTrue(header.contains("FIGURE ID:1\n"));
		// After the resize, the map's proportions match the canvas to within 0.01.
		assertEquals((float)mp.canvas.getWidth()/mp.canvas.getHeight(),
			     (float)bm.distance.x/bm.distance.y,0.01);
	}

	@Test
	public void zoomsByButtonsAndTheScaleField() {
		float center=bm.origin.x+bm.distance.x/2f;
		press(mp.zoomIn);
		press(mp.zoomIn);
		assertEquals("X4",mp.scaleField.getText());
		// At X4 the visible span is distance/4, so origin plus distance/8 is the centre, which the
		// two zooms kept in place.
		assertEquals(center,bm.origin.x+bm.distance.x/8f,1);
		assertTrue(captured(true,() -> enter("3")).contains("Invalid scale 3.0"));
		assertEquals("X4",mp.scaleField.getText());
		assertEquals(4,bm.displayScale,0);
		enter("8");
		assertEquals(8,bm.displayScale,0);
		enter("X16");
		assertEquals(16,bm.displayScale,0);
		enter("big");
		assertEquals("X16",mp.scaleField.getText());
		press(mp.zoomOut);
		assertEquals(8,bm.displayScale,0);
		enter("2");
		for(int i=0;i<20;i++) key(KeyEvent.VK_RIGHT);
		// At X2, twenty right steps reach the right edge. Going back to X1 must still place the
		// origin at min.x.
		enter("1"); // from the right edge, the whole map fits again
		assertEquals(bm.min.x,bm.origin.x);
	}

	@Test
	public void scrollsByScrollbarsDragAndKeysWithinTheBounds() {
		press(mp.zoomIn);
		// At X2 one key step is a tenth of half the distance. Further steps stop at max.x minus
		// that half.
		int span=(int)(bm.distance.x/2);
		int x=bm.origin.x;
		key(KeyEvent.VK_RIGHT);
		assertEquals(x+span/10,bm.origin.x);
		for(int i=0;i<20;i++) key(KeyEvent.VK_RIGHT);
		assertEquals(bm.max.x-span,bm.origin.x);
		fire(mp.hbar,new AdjustmentEvent(mp.hbar,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
						 AdjustmentEvent.TRACK,bm.min.x));
		assertEquals(bm.min.x,bm.origin.x);
		assertEquals(bm.min.x,mp.hbar.getValue());
		fire(mp.vbar,new AdjustmentEvent(mp.vbar,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
						 AdjustmentEvent.TRACK,bm.min.y));
		// A vertical bar value of min.y is the top, which the mirroring turns into the highest
		// origin.
		assertEquals(bm.max.y-(int)(bm.distance.y/2),bm.origin.y); // the top of the map
		// Dragging 50 pixels left moves the origin right by what 50 pixels span in map units.
		int dx=mp.canvas.mapX(200)-mp.canvas.mapX(150);
		fire(mp.canvas,new MouseEvent(mp.canvas,MouseEvent.MOUSE_PRESSED,0,0,200,100,1,false));
		fire(mp.canvas,new MouseEvent(mp.canvas,MouseEvent.MOUSE_DRAGGED,0,0,150,100,1,false));
		assertEquals(bm.min.x+dx,bm.origin.x);
		fire(mp.canvas,new MouseEvent(mp.canvas,MouseEvent.MOUSE_DRAGGED,0,0,150,150,1,false));
		// At the top, a downward drag would scroll further up and is refused.
		assertEquals(bm.max.y-(int)(bm.distance.y/2),bm.origin.y); // no further up
	}

	@Test
	public void aClickNamesTheBuildingOrRoadUnderIt() {
		replayTo(4);
		click(300,2300);
		assertTrue(mp.status.getText().endsWith("Building 207: intact, broken 70%"));
		click(1700,1500);
		assertTrue(mp.status.getText().endsWith("Building 205: burning, broken 10%"));
		click(1000,2600);
		assertTrue(mp.status.getText().endsWith("Road 118: blocked 60%"));
		click(650,2650);
		assertTrue(mp.status.getText().contains("Nothing at"));
	}

	@Test
	public void theProfileChangesWhatIsDrawn() {
		assertEquals(Color.black,at(200,1500)); // building 204's outline
		choose(1);
		assertEquals("Supervisor",mp.profile.getSelectedItem());
		assertEquals(1,bm.cumn);
		assertEquals(new Color(230,220,180),at(200,1500)); // no outline
		choose(4);
		assertEquals("Geek",mp.profile.getSelectedItem());
		boolean id=false; // building 204's id written at its centre
		int cx=mp.canvas.screenX(500),cy=mp.canvas.screenY(1500);
		for(int x=cx;x<cx+20;x++) {
			for(int y=cy-10;y<cy;y++) id|=shot.getRGB(x,y)==Color.black.getRGB();
		}
		assertTrue(id);
	}

	@Test
	public void theReplayMovesAgentsBurnsAndBlocks() throws Exception {
		mp.start();
		// Gives the replay thread up to three seconds to show its first cycle.
		for(int i=0;i<30 && mp.lp.cycle==0;i++) Thread.sleep(100);
		mp.stop();
		mp.replay.join();
		assertEquals(9,mp.lp.agents.size());
		building b205=(building)bm.buildings.get(205),b209=(building)bm.buildings.get(209);
		road r118=(road)bm.roads.get(118);
		replayTo(4);
		assertTrue(b205.justBurned());
		assertEquals(60,r118.block);
		replayTo(13);
		assertTrue(b205.justExtinguished());
		assertEquals(2,b205.pb[0]);
		assertEquals(0,r118.block);
		replayTo(15);
		assertEquals(1,mp.lp.deaths.size());
		assertTrue(mp.lp.drawMovingObject(mp.canvas,shot.getGraphics()));
		replayTo(20);
		assertEquals(3,b209.pb[0]);
		// Agent 301's record holds kind, x, y and health.
		assertArrayEquals(new int[] {1,2250,2000,100},(int[])mp.lp.agents.get(301));
		assertFalse(mp.lp.next());
		assertEquals(20,mp.lp.cycle);
	}

	@Test
	public void theViewFollowsWhatTheProfileSelects() {
		replayTo(12); // fire brigades at (1500,1000) and (2000,1500)
		assertTrue(bm.focus(mp.scaleField));
		paint();
		assertEquals("X4",mp.scaleField.getText());
		assertEquals(1750,bm.origin.x+bm.distance.x/8,1);
		assertEquals(1250,bm.origin.y+bm.distance.y/8,1);
		bm.cumn=4; // Geek follows nothing
		assertFalse(bm.focus(mp.scaleField));
		userModel um=new userModel();
		assertEquals(1,mp.lp.suitableScale(um));
		um.eventIgnition=true;
		replayTo(13);
		// No fire started in cycle 13, so nothing is selected and the centre is (0,0).
		assertEquals(0,mp.lp.centerOfAgents(um).x); // no fire started this cycle
		um.eventDeath=true;
		replayTo(15);
		coordinates death=mp.lp.centerOfAgents(um);
		assertEquals(2500,death.x);
		assertEquals(2000,death.y);
		// One death point has a zero-size box, so the largest scale, 64, fits.
		assertEquals(64,mp.lp.suitableScale(um));
	}

	/**
	 * Counts plays in place of real sound.
	 */
	static class clip implements AudioClip {
		int played=0;

		public void play() {
			played++;
		}

		public void loop() {
		}

		public void stop() {
		}
	}

	@Test
	public void soundsPlayForTheirEventsAsTheProfileAllows() {
		clip[] c={new clip(),new clip(),null,new clip()};
		mp.clips=c;
		// A new buildingMap plays clip 0 once, as the next assert checks.
		new buildingMap(null,mp,new MediaTracker(mp));
		assertEquals(1,c[0].played);
		replayTo(13);
		paint();
		assertTrue(c[3].played>0); // a fire went out
		replayTo(15);
		paint();
		assertTrue(c[1].played>0); // a civilian died
		bm.cumn=4; // Geek hears neither
		c[1].played=0;
		paint();
		assertEquals(0,c[1].played);
		replayTo(17);
		c[3].played=0;
		paint();
		assertEquals(0,c[3].played); // a fire burnt out, unheard
	}
}
