/*
 * Holds the whole replay log in memory, one array of 5-int records per cycle, and applies one
 * cycle per call to next. Applying a cycle updates building fire state, road blockage and each
 * agent's kind, position and health, and notes where civilians died. The drawing and view-fitting
 * methods read that state. These methods are synchronized because the replay thread advances the
 * log while the event thread draws.
 */
package viewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// The replayed log: every cycle's records in memory, and the agents as the shown cycle left them.
public class logPool {
	/**
	 * Agent kinds 1 to 4 index the five-slot shown, icon, dotColor and follow arrays, with 4 for
	 * civilians. Kinds 5 and 6 are building and road records.
	 */
	static final int CV=4,BUILDING=5,ROAD=6;
	static final Color[] dotColor={null,Color.red,Color.blue,Color.white,Color.green};
	buildingMap bm;
	Vector cycles=new Vector(); // int[][] of records: kind, id, a, b, c
	int cycle=0;                // cycles shown so far
	Hashtable agents=new Hashtable(); // id -> kind, x, y, health
	Vector deaths=new Vector(); // where civilians died this cycle

	public logPool(buildingMap bm) {
		this.bm=bm;
	}

	public boolean loadLog(String url) {
		InputStream is=null;
		try {
			is=getClass().getResourceAsStream(url);
			CookedDataInputStream cdis=new CookedDataInputStream(is);
			long n=bm.skipHeader(cdis);
			for(int i=0;i<n;i++) {
				// The record count is read unsigned and then cast to int.
				int[][] records=new int[(int)cdis.readCookedUnsigned()][5];
				for(int j=0;j<records.length;j++) {
					for(int k=0;k<5;k++) records[j][k]=cdis.readCookedLong();
				}
				cycles.addElement(records);
			}
			cdis.close();
			is.close();
		} catch(Exception e) {
			System.err.println("File IO Error: "+url);
			if(is!=null) try { is.close(); } catch(Exception x) {}
			return false;
		}
		return true;
	}

	public synchronized boolean next() {
		// Past the last cycle nothing changes and the method returns false.
		if(cycle>=cycles.size()) return false;
		Enumeration e=bm.buildings.elements();
		while(e.hasMoreElements()) {
			building b=(building)e.nextElement();
			// pb is moved into pbBefore before the new records apply. A building not named in this
			// cycle then has pb equal to pbBefore and does not count as having just burned.
			b.pbBefore=b.pb;
		}
		deaths.removeAllElements();
		int[][] records=(int[][])cycles.elementAt(cycle++);
		for(int i=0;i<records.length;i++) {
			int[] r=records[i];
			if(r[0]==BUILDING) {
				((building)bm.buildings.get(r[1])).pb=new int[] {r[2],r[3]};
			} else if(r[0]==ROAD) {
				((road)bm.roads.get(r[1])).block=r[2];
			} else {
				// put returns the previous record. A death is a civilian now at health 0 whose
				// last record had health above 0, so a civilian first seen at 0 is not counted.
				int[] old=(int[])agents.put(r[1],new int[] {r[0],r[2],r[3],r[4]});
				if(r[0]==CV && r[4]==0 && old!=null && old[3]>0) {
					deaths.addElement(new coordinates(r[2],r[3]));
				}
			}
		}
		return true;
	}

	public synchronized boolean drawMovingObject(mapCanvas canvas, Graphics g) {
		userModel um=bm.ums[bm.cumn];
		boolean[] shown={false,um.showAgentFB,um.showAgentPF,um.showAgentRT,um.showAgentCV};
		Image[] icon={null,bm.iconFF,bm.iconRM,bm.iconDR,null};
		Enumeration e=agents.elements();
		while(e.hasMoreElements()) {
			int[] a=(int[])e.nextElement();
			if(!shown[a[0]]) continue;
			int x=canvas.screenX(a[1]),y=canvas.screenY(a[2]);
			if(um.showAgentICON) {
				// The civilian icon worsens with lost health: 100 gives 0, 50 gives 4, 1 gives 8,
				// and 0 uses icon 9.
				Image i=(a[0]==CV)?bm.iconMan[a[3]==0?9:(100-a[3])*9/100]:icon[a[0]];
				g.drawImage(i,x-8,y-8,canvas);
			} else {
				g.setColor(dotColor[a[0]]);
				g.fillOval(x-3,y-3,7,7);
			}
		}
		return deaths.size()>0;
	}

	// What the profile's event flags select: agents, deaths and ignitions of this cycle.
	Vector selected(userModel um) {
		// Civilians, kind 4, are never followed as agents, only through their deaths.
		boolean[] follow={false,um.eventFB,um.eventPF,um.eventRT,false};
		Vector v=new Vector();
		Enumeration e=agents.elements();
		while(e.hasMoreElements()) {
			int[] a=(int[])e.nextElement();
			if(follow[a[0]]) v.addElement(new coordinates(a[1],a[2]));
		}
		if(um.eventDeath) v.addAll(deaths);
		if(um.eventIgnition) {
			e=bm.buildings.elements();
			while(e.hasMoreElements()) {
				building b=(building)e.nextElement();
				if(b.justBurned()) v.addElement(b.center);
			}
		}
		return v;
	}

	public synchronized coordinates centerOfAgents(userModel um) {
		Vector v=selected(um);
		// With nothing selected, the centre is (0,0).
		if(v.size()==0) return new coordinates();
		long x=0,y=0;
		for(int i=0;i<v.size();i++) {
			x+=((coordinates)v.elementAt(i)).x;
			y+=((coordinates)v.elementAt(i)).y;
		}
		return new coordinates((int)(x/v.size()),(int)(y/v.size()));
	}

	public synchronized int suitableScale(userModel um) {
		Vector v=selected(um);
		if(v.size()==0) return 1;
		coordinates low=new coordinates((coordinates)v.elementAt(0));
		coordinates high=new coordinates(low);
		for(int i=1;i<v.size();i++) {
			coordinates c=(coordinates)v.elementAt(i);
			low.set(Math.min(low.x,c.x),Math.min(low.y,c.y));
			high.set(Math.max(high.x,c.x),Math.max(high.y,c.y));
		}
		int scale=64;
		// Halves from 64 until the box of selected points fits in half the visible span. For
		// example, with a distance of 4000 and a 500-wide box, 500 exceeds 31, 62, 125 and 250 but
		// not 500, so the scale is 4. A single point keeps 64.
		while(scale>1 && (high.x-low.x>bm.distance.x/scale/2 || high.y-low.y>bm.distance.y/scale/2)) {
			scale/=2;
		}
		return scale;
	}
}
