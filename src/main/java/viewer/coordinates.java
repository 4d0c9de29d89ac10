package viewer;

// A point of the map, in map units.
public class coordinates {
	int x,y;

	/**
	 * This gives (0,0). centerOfAgents returns it when nothing is selected.
	 */
	public coordinates() {
	}

	public coordinates(int x,int y) {
		set(x,y);
	}

	public coordinates(coordinates c) {
		set(c);
	}

	public void set(int x,int y) {
		this.x=x;
		this.y=y;
	}

	public void set(coordinates c) {
		set(c.x,c.y);
	}

	// x in the high half, y in the low half: only equal points share a value.
	public long hashValue() {
		return ((long)x<<32)|(y&0xffffffffL);
	}

	public void print() {
		System.out.println("("+x+","+y+")");
	}
}
