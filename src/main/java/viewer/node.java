/*
 * Reads a crossing's id and position, three little-endian integers, from the node stream.
 */
package viewer;

import java.io.IOException;

// A crossing: id, x, y.
public class node {
	int id;
	coordinates position;

	public node(CookedDataInputStream dis, buildingMap bm) throws IOException {
		id=dis.readCookedLong();
		int x=dis.readCookedLong();
		position=new coordinates(x,dis.readCookedLong());
	}
}
