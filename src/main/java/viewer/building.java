/*
 * Reads a building from the map stream: its id, its centre, a vertex count and that many vertices.
 * It then computes the footprint area once. The log's fire and damage state in pb drives the fill
 * colour, the fire icon, damage and burned area. Comparing pb with pbBefore, which logPool.next
 * shifts every cycle, tells whether a fire started or ended.
 */
package viewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.IOException;

// A building: id, center, and its outline as a polygon in map units.
public class building {
	int id;
	coordinates center;
	Polygon polygon=new Polygon();
	long areaAll;
	// fieryness (0 intact, 1 burning, 2 put out, 3 burnt out) and brokenness 0..100, from the
	// log; null until the log names the building. pbBefore is pb of the cycle before.
	int[] pb=null;
	int[] pbBefore=null;
	buildingMap bm;

	public building(CookedDataInputStream dis, buildingMap bm) throws IOException {
		this.bm=bm;
		id=dis.readCookedLong();
		int x=dis.readCookedLong();
		center=new coordinates(x,dis.readCookedLong());
		int n=dis.readCookedLong();
		for(int i=0;i<n;i++) {
			x=dis.readCookedLong();
			polygon.addPoint(x,dis.readCookedLong());
		}
		// Shoelace formula in longs, so that large coordinates do not overflow. For the square
		// (0,0) (10,0) (10,10) (0,10), the terms sum to 200 and the area is 100. abs accepts
		// either winding, and with n of 0 the area is 0.
		long twice=0;
		for(int i=0;i<n;i++) {
			int j=(i+1)%n;
			twice+=(long)polygon.xpoints[i]*polygon.ypoints[j]
				-(long)polygon.xpoints[j]*polygon.ypoints[i];
		}
		areaAll=Math.abs(twice)/2;
	}

	static boolean burning(int[] state) {
		return state!=null && state[0]==1;
	}

	public boolean justBurned() {
		return !burning(pbBefore) && burning(pb);
	}

	public boolean justExtinguished() {
		return burning(pbBefore) && !burning(pb);
	}

	public double burnedArea() {
		// Any fire state above 0, whether burning, put out or burnt out, counts the whole area as
		// burned.
		return (pb!=null && pb[0]>0)?areaAll:0;
	}

	public double damage(double unit) {
		// The area scaled by the brokenness percentage. For example, an area of 270000, 70% broken
		// and a unit of 1 give 189000.
		return (pb==null)?0:unit*areaAll*pb[1]/100;
	}

	public boolean inside(int x, int y) {
		return polygon.contains(x,y);
	}

	public boolean draw(mapCanvas canvas, Graphics g) {
		Polygon p=canvas.toScreen(polygon);
		// A building whose screen bounds miss the canvas is neither drawn nor labelled, and the
		// method returns false.
		if(!p.getBounds().intersects(new Rectangle(canvas.getSize()))) return false;
		userModel um=bm.ums[bm.cumn];
		if(um.showBuildingBurning && pb!=null && pb[0]>0) {
			// The fire colour takes priority over the broken shade when both are enabled.
			g.setColor(pb[0]==1?Color.red:(pb[0]==2?Color.darkGray:Color.black));
		} else if(um.showBuildingBroken && pb!=null) {
			// Each brokenness point darkens all three channels by one, so 100% broken gives
			// (130,120,80).
			g.setColor(new Color(230-pb[1],220-pb[1],180-pb[1]));
		} else {
			g.setColor(new Color(230,220,180));
		}
		g.fillPolygon(p);
		if(um.showBuildingOutline) {
			g.setColor(Color.black);
			g.drawPolygon(p);
		}
		int x=canvas.screenX(center.x),y=canvas.screenY(center.y);
		if(um.showBuildingDetails) {
			g.setColor(Color.black);
			g.drawString(""+id,x,y);
		}
		// The fire icon is drawn 8 pixels up and left of the centre.
		if(burning(pb)) g.drawImage(bm.iconFR,x-8,y-8,canvas);
		return true;
	}
}
