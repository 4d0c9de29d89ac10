/*
 * Converts between map units and canvas pixels from bm.origin, bm.displayScale, bm.distance and
 * the canvas size, with y flipped so that map y grows upward. A mouse drag scrolls the map and a
 * click names what lies under it. Arrow keys scroll by a tenth of the visible span. Each paint
 * draws through bm and then has Map refresh its scrollbars and status.
 */
package viewer;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// The map's drawing surface: map units to screen pixels and back, mouse and keys.
public class mapCanvas extends Canvas {
	buildingMap bm;
	Map mp;
	Point last; // where the drag last scrolled from

	public mapCanvas(buildingMap bm, Map mp) {
		this.bm=bm;
		this.mp=mp;
		MouseAdapter mouse=new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				last=e.getPoint();
				requestFocus();
			}

			public void mouseDragged(MouseEvent e) {
				// dx is last minus now, so dragging left moves the view right. dy is reversed
				// because screen y grows downward.
				int dx=mapX(last.x)-mapX(e.getX());
				int dy=mapY(e.getY())-mapY(last.y);
				if((dx!=0 || dy!=0) && bm.scrollRelativeXY(dx,dy)) {
					// last moves only when a scroll is accepted, so a drag held against an edge
					// keeps measuring from the same point.
					last=e.getPoint();
					repaint();
				}
			}

			public void mouseClicked(MouseEvent e) {
				identify(mapX(e.getX()),mapY(e.getY()));
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int dx=(int)(bm.distance.x/bm.displayScale/10);
				int dy=(int)(bm.distance.y/bm.displayScale/10);
				switch(e.getKeyCode()) {
				case KeyEvent.VK_LEFT: bm.horizontalscroll(-dx); break;
				case KeyEvent.VK_RIGHT: bm.horizontalscroll(dx); break;
				case KeyEvent.VK_UP: bm.verticalscroll(dy); break;
				case KeyEvent.VK_DOWN: bm.verticalscroll(-dy); break;
				default: return;
				}
				repaint();
			}
		});
	}

	void identify(int x, int y) {
		// Indexed by pb[0], the fire state 0 to 3.
		String[] fire={"intact","burning","put out","burnt out"};
		building b=bm.findBuilding(x,y);
		// A building wins over a road at the same point.
		road r=(b==null)?bm.findRoad(x,y):null;
		if(b!=null) {
			mp.clicked="Building "+b.id+": "+(b.pb==null?"intact":
				fire[b.pb[0]]+", broken "+b.pb[1]+"%");
		} else if(r!=null) {
			mp.clicked="Road "+r.id+": blocked "+r.block+"%";
		} else {
			mp.clicked="Nothing at ("+x+","+y+")";
		}
	}

	int screenX(int x) {
		// For example, origin 0, zoom 2, distance 4000 and width 800 put map x 1000 at
		// (1000*2*800)/4000 = 400.
		return (int)((x-bm.origin.x)*bm.displayScale*getSize().width/bm.distance.x);
	}

	int screenY(int y) {
		// Measured up from the bottom edge, so a larger map y gives a smaller screen y.
		return getSize().height-(int)((y-bm.origin.y)*bm.displayScale*getSize().height/bm.distance.y);
	}

	int mapX(int x) {
		// The inverse of screenX, rounded to the nearest map unit.
		return bm.origin.x+Math.round(x*bm.distance.x/(bm.displayScale*getSize().width));
	}

	int mapY(int y) {
		return bm.origin.y+Math.round((getSize().height-y)*bm.distance.y/(bm.displayScale*getSize().height));
	}

	Polygon toScreen(Polygon p) {
		Polygon s=new Polygon();
		for(int i=0;i<p.npoints;i++) s.addPoint(screenX(p.xpoints[i]),screenY(p.ypoints[i]));
		return s;
	}

	public void paint(Graphics g) {
		// The building header is printed only when adjustRatio reports a change, as after a
		// resize.
		if(bm.adjustRatio(this)) bm.printBuildingHeader();
		bm.draw(this,g);
		mp.refresh();
	}

	// The map is double-buffered: no clearing first.
	public void update(Graphics g) {
		paint(g);
	}
}
