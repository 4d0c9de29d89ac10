/*
 * Reads a road's id, its head and tail node ids, looked up in bm.nodes, and its width. It then
 * builds the road's outline as a four-point rectangle around the line from head to tail. The log
 * sets block, which colours the road and gives its damage.
 */
package viewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.IOException;

// A road: the rectangle, width wide, from its head node to its tail node.
public class road {
	int id;
	node head,tail;
	int width;
	int block=0; // percent of the road blocked, set by the log
	Polygon polygon;
	buildingMap bm;

	public road(CookedDataInputStream dis, buildingMap bm) throws IOException {
		this.bm=bm;
		id=dis.readCookedLong();
		head=(node)bm.nodes.get(dis.readCookedLong());
		tail=(node)bm.nodes.get(dis.readCookedLong());
		width=dis.readCookedLong();
		coordinates h=head.position,t=tail.position;
		double len=length();
		// Offsets both ends by half the width along the normal. For head (0,0), tail (100,0) and
		// width 120, nx is 0 and ny is 60, giving a band from y -60 to 60. A zero-length road
		// gives NaN, which rounds to 0, so its rectangle collapses to a point.
		int nx=(int)Math.round((h.y-t.y)*width/2.0/len);
		int ny=(int)Math.round((t.x-h.x)*width/2.0/len);
		polygon=new Polygon(new int[] {h.x+nx,t.x+nx,t.x-nx,h.x-nx},
				    new int[] {h.y+ny,t.y+ny,t.y-ny,h.y-ny},4);
	}

	double length() {
		return Math.hypot(tail.position.x-head.position.x,tail.position.y-head.position.y);
	}

	public coordinates center() {
		return new coordinates((head.position.x+tail.position.x)/2,
				       (head.position.y+tail.position.y)/2);
	}

	public boolean inside(int x, int y) {
		return polygon.contains(x,y);
	}

	public double damage(double unit) {
		// Length times unit, scaled by the blocked percentage.
		return unit*length()*block/100;
	}

	public void draw(mapCanvas canvas, Graphics g) {
		userModel um=bm.ums[bm.cumn];
		Polygon p=canvas.toScreen(polygon);
		g.setColor((um.showRoadBlock && block>0)?Color.orange:Color.lightGray);
		g.fillPolygon(p);
		if(um.showRoadOutline) {
			g.setColor(Color.darkGray);
			g.drawPolygon(p);
		}
		if(um.showRoadPathway) {
			g.setColor(Color.white);
			g.drawLine(canvas.screenX(head.position.x),canvas.screenY(head.position.y),
				   canvas.screenX(tail.position.x),canvas.screenY(tail.position.y));
		}
		if(um.showRoadDetails) {
			g.setColor(Color.black);
			g.drawString(""+id,canvas.screenX(center().x),canvas.screenY(center().y));
		}
	}
}
