/*
 * Loads building, node and road records from binary resources read through CookedDataInputStream
 * into id-keyed tables, and keeps a pan-and-zoom view over them that is drawn with double
 * buffering. loadBuilding sets the bounding box, the saved bounds, mRatio and the origin.
 * adjustRatio, which draw calls, pads those bounds to the canvas shape and sets distance, which
 * the zoom and scroll methods need. Zoom and scroll only change newOrigin and newDisplayScale and
 * set changed. draw copies these into origin and displayScale, paints roads, buildings and the
 * moving objects of the attached logPool, and totals damage and burned area. The bounds fields are
 * static, so all instances share them.
 */
package viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TextField;
import java.awt.image.ImageProducer;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class buildingMap extends Frame {
    URL baseURL;
    /**
     * Read from the building file header by loadBuildingHeader; the node and road headers leave it
     * unchanged.
     */
    static long figureID;
    static coordinates offset=new coordinates();
    /**
     * Starts at the extremes so that the first building center replaces both min and max.
     */
    static coordinates min=new coordinates(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE);
    static coordinates max=new coordinates(java.lang.Integer.MIN_VALUE,java.lang.Integer.MIN_VALUE);
    /**
     * adjustRatio copies these back into min and max before it pads them for the current canvas.
     */
    static coordinates saveMin,saveMax; //original boundary
    static float mRatio;
    long nBuilding,nNode,nRoad;
    // Table Snapshot
    Hashtable positionObject=new Hashtable(45000);
    Hashtable buildings=new Hashtable(15000);
    Hashtable nodes=new Hashtable(15000);
    Hashtable roads=new Hashtable(15000);
    public userModel[] ums;
    /**
     * Index into ums of the active user model, which focus reads.
     */
    public int cumn=0;
    // buffers
    public float displayScale=1;
    public float newDisplayScale=displayScale;
    /**
     * Set by zoom and scroll, cleared at the end of draw.
     */
    boolean changed=true;
    /**
     * distance is the size of the padded bounds, and the view spans distance/newDisplayScale; it
     * stays null until adjustRatio first runs.
     */
    static coordinates distance,origin,newOrigin;
    static boolean displayPositionValid=false;
    logPool lp=null;

    static Map mp;
    public Image iconRM,iconDR,iconFF,iconMan[]=new Image[10];

    public Image iconFR;

    public double damageBuilding;
    public double damageRoad;
    /**
     * Multipliers passed to each building's and road's damage when draw totals damage.
     */
    static double unitBValue=1;
    static double unitRValue=1;
    public double areaBurned=0;
    public double areaAll=0;
    /**
     * Canvas size at the last padding; adjustRatio does nothing while it matches.
     */
    static Dimension cSize=new Dimension();


    /**
     * An exception while loading any icon stops the remaining loads and is only logged, so later
     * icons stay null; each loaded icon goes to the MediaTracker under its own id, 2 to 15.
     */
    public buildingMap(URL baseURL, Map mp,MediaTracker media) {
	this.baseURL=baseURL;
	this.mp=mp;
	try {
	    iconRM = createImage((ImageProducer)getClass().getResource("icon/repairman.gif").getContent());
	    media.addImage(iconRM,2);
	    iconDR = createImage(
           (ImageProducer)(getClass().getResource("icon/doctor.gif").getContent()));
	    media.addImage(iconDR,3);
	    iconFF = createImage((ImageProducer)getClass().getResource("icon/firefighter.gif"
			   ).getContent());
	    media.addImage(iconFF,4);
	    iconFR = createImage((ImageProducer)getClass().getResource("icon/fire.gif"
			   ).getContent());
	    media.addImage(iconFR,5);
	    for(int i=0;i<10;i++) {
		String s="icon/man0"+i+".gif";
		iconMan[i]= createImage((ImageProducer)getClass().getResource(s
	                                              ).getContent());
	       media.addImage(iconMan[i],6+i);
	    }
	    if(iconRM==null) {
		System.err.println("icon load failed");
	    }
	} catch (Exception e) {
	    System.err.println("Can't load icon");
	}
	mp.soundEffect(0);

	// Six user models; cumn 0 selects the one set up by setAudience.
	ums=new userModel[6];
	ums[0]=new userModel();
	ums[0].setAudience();
	ums[1]=new userModel();
	ums[1].setSupervisor();
	ums[2]=new userModel();
	ums[2].setAgentDeveloper();
	ums[3]=new userModel();
	ums[3].setSimulatorDeveloper();
	ums[4]=new userModel();
	ums[4].setGeek();
	ums[5]=new userModel();
	ums[5].setCustom();

	cumn=0; // default
    }

    /**
     * The header gives the record count, and each building constructor reads its own record from
     * the stream, so records must be read in file order. On an exception it returns false, and the
     * buildings read so far stay in the tables.
     */
    public boolean loadBuilding(String url) {
	InputStream is=null;
	try {
	    is=getClass().getResourceAsStream(url);
	    CookedDataInputStream cdis=new CookedDataInputStream(is);
	    // stage Header
	    nBuilding=loadBuildingHeader(cdis);
	    for(int i=0;i<nBuilding;i++) {
		building temp=new building(cdis,this);
		buildings.put(temp.id,temp);
		// stage for bounding box
		if(temp.center.x<min.x) min.x=temp.center.x;
		if(temp.center.y<min.y) min.y=temp.center.y;
		if(temp.center.x>max.x) max.x=temp.center.x;
		if(temp.center.y>max.y) max.y=temp.center.y;
		if(positionObject.get(temp.center.hashValue())!=null) {
		    System.err.println("Duplicated Hash Value "+
			      temp.id+"HashValue = "+temp.center.hashValue());
               	    }
		positionObject.put(temp.center.hashValue(),temp);
	    }
	    cdis.close();
	    is.close();
	    // save boundary
	    saveMax=new coordinates(max);
	    saveMin=new coordinates(min);
	    // Example: min (0,0) and max (1000,500) give mRatio 2.
	    mRatio=(float)(max.x-min.x)/ (float)(max.y-min.y);
	    // initialize parameters for rendering
	    origin=new coordinates(min.x,min.y);
	    newOrigin=new coordinates(origin);
	} catch(Exception e) {
	    System.err.println("File IO Error: "+ url);
	    if(is!=null) try { is.close(); } catch(Exception x) {}
	    return false;
	}
	return true;
    }
    // Should produce
    // offset, number of polygon, number of map object
    long loadBuildingHeader(CookedDataInputStream dis) {
	long size=0;
	try {
	figureID=dis.readCookedUnsigned();
	offset.x=dis.readCookedLong();
	offset.y=dis.readCookedLong();
	size=dis.readCookedUnsigned();
	} catch (Exception e) {
	    System.err.println("polygon: FATAL: Mal Formed Header");
	}
	return size;
    }

    /**
     * Same layout as loadBuildingHeader, but the static figureID and offset keep the values from
     * the building file.
     */
    long skipHeader(CookedDataInputStream dis) {
	try {
	    // figure id, offset x and offset y are passed over; the count is returned
	    dis.readCookedUnsigned();
	    dis.readCookedLong();
	    dis.readCookedLong();
	    return dis.readCookedUnsigned();
	} catch (Exception e) {
	    System.err.println("polygon: FATAL: Mal Formed Header");
	    return 0;
	}
    }

    public void printBuildingHeader() {
	System.out.println("FIGURE ID:"+figureID);
	System.out.print("OFFSET =");
	offset.print();
	System.out.println("#BUILDING:"+nBuilding);
	System.out.print("min(original) = ");
	saveMin.print();
	System.out.print("max(original) = ");
	saveMax.print();
	System.out.print("min = ");
	min.print();
	System.out.print("max = ");
	max.print();
	System.out.print("distance = ");
	distance.print();
	System.out.print("origin = ");
	origin.print();
    }

    // should prevent screen destoration
    public synchronized boolean adjustRatio(mapCanvas canvas) {
	if(cSize.width==canvas.getSize().width &&
	   cSize.height==canvas.getSize().height) return false;
	min=new coordinates(saveMin);
	max=new coordinates(saveMax);
	distance=new coordinates(max.x-min.x,max.y-min.y);
	float cRatio, padding;
	cRatio=(float)canvas.getSize().width/(float)canvas.getSize().height;
	cSize.width=canvas.getSize().width;
	cSize.height=canvas.getSize().height;
	// extend screen
	if(cRatio<mRatio) {
	    // The canvas is relatively taller than the map, so y is widened. Example: map 1000x500
	    // gives mRatio 2, a 300x300 canvas gives cRatio 1, padding=1000/1-500=500, and 250 is added
	    // above and below.
	    padding=(distance.x/cRatio)-distance.y;
	    min.y=(int)(min.y-(padding/2.0f));
	    max.y=(int)(max.y+(padding/2.0f));
	} else {
	    // The canvas is relatively wider, so x is widened. Example: a 1000x500 map on a 400x100
	    // canvas gives cRatio 4, padding=500*4-1000=1000, and 500 is added on each side.
	    padding=(distance.y*cRatio)-distance.x;
	    min.x=(int)(min.x-(padding/2.0f));
	    max.x=(int)(max.x+(padding/2.0f));
	}
	distance=new coordinates(max.x-min.x,max.y-min.y);
	// Pulls the pending origin back inside the new bounds.
	sanityAdjust();
	displayPositionValid=false;
	return true;
    }

    // should produce N of Nodes;
    public boolean loadNode(String url) {
	InputStream is=null;
	try {
	    is=getClass().getResourceAsStream(url);
	    CookedDataInputStream cdis=new CookedDataInputStream(is);
	    // stage Header
	    nNode=skipHeader(cdis);
	    for(int i=0;i<nNode;i++) {
		node temp=new node(cdis,this);
		nodes.put(temp.id,temp);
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


    public boolean loadRoad(String url) {
	InputStream is=null;
	try {
	    is=getClass().getResourceAsStream(url);
	    CookedDataInputStream cdis=new CookedDataInputStream(is);
	    // stage Header
	    nRoad=skipHeader(cdis);
	    for(int i=0;i<nRoad;i++) {
		road temp=new road(cdis,this);
		roads.put(temp.id,temp);
		if(positionObject.get(temp.center().hashValue())!=null) {
		    System.err.println("Duplicated Hash Value "+
				    temp.id+"HashValue = "+temp.center().hashValue());
               	    }
		// Roads share positionObject with buildings, so a road whose center hashes like a
		// building's replaces that building's entry.
		positionObject.put(temp.center().hashValue(),temp);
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

    /**
     * draw and focus call into lp, so this must be called before either.
     */
    public void attachObject(logPool lp) {
	this.lp=lp;
    }

    /**
     * Moves the origin by a quarter of the current view so the center stays put. Example:
     * distance.x 1000 at scale 1 moves origin.x by 250; the 500-wide view at scale 2 then spans
     * 250..750, still centered on 500. It returns changed, which may still be true from an earlier
     * step even when the scale is already 64.
     */
    public boolean zoomIn(TextField text) {
	if(newDisplayScale<64) {
	    newOrigin.set((int)(newOrigin.x+(distance.x/newDisplayScale)/4.0f),
			   (int)(newOrigin.y+(distance.y/newDisplayScale)/4.0f));
	    newDisplayScale=(float)(newDisplayScale*2.0);
	    text.setText("X"+(int)newDisplayScale);
	    changed=true;
	} 
	return changed;
    }

    public boolean zoomOut(TextField text) {
	if(newDisplayScale>1) {
	    // Halves first, so the quarter is taken of the new, larger view. Example: going from scale
	    // 2 to 1 with distance.x 1000 moves origin.x back by 250.
	    newDisplayScale=(float)(newDisplayScale/2.0);
	    newOrigin.set((int)(newOrigin.x-(distance.x/newDisplayScale)/4.0f),
			  (int)(newOrigin.y-(distance.y/newDisplayScale)/4.0f));
	    sanityAdjust();
	    text.setText("X"+(int)newDisplayScale);
	    changed=true;
	} 
	return changed;
    }

    /**
     * Only powers of two from 1 to 64 are accepted. The origin moves by half the difference
     * between the two view widths, which keeps the center. Example: going from 1 to 4 with
     * distance.x 1000 gives origin.x plus (1000-250)/2=375.
     */
    public boolean setDisplayScale(float scale,TextField text) {
      if(!((scale==1)||(scale==2)||(scale==4)||
	      (scale==8)||(scale==16)||(scale==32)||(scale==64))) {
	System.err.println("Invalid scale "+scale);
	return changed;
      }
      if(scale==newDisplayScale) return changed;
      if(newDisplayScale<scale) {
	    newOrigin.set((int)(newOrigin.x+((distance.x/newDisplayScale)-(distance.x/scale))/2),
			  (int)(newOrigin.y+((distance.y/newDisplayScale)-(distance.y/scale))/2));
      } else {
	    newOrigin.set((int)(newOrigin.x-((distance.x/scale)-(distance.x/newDisplayScale))/2),
			  (int)(newOrigin.y-((distance.y/scale)-(distance.y/newDisplayScale))/2));
	    // Only the zoom-out branch clamps, because a larger view can run past the bounds, while a
	    // smaller centered one stays inside them. The clamp measures the view at the new scale.
	    newDisplayScale=scale;
	    sanityAdjust();
      }
	newDisplayScale=scale;
	text.setText("X"+(int)newDisplayScale);
	changed=true;
      return true;
    }

    
    /**
     * True only if a view with its corner at x,y, at the pending scale, lies fully within
     * min..max.
     */
    boolean sanityPosition(long x, long y) {
	if(x<min.x || x+distance.x/newDisplayScale>max.x) return false;
	if(y<min.y || y+distance.y/newDisplayScale>max.y) return false;
	return true;
    }

    // sanity adjust boundnary
    boolean sanityAdjust() {
	boolean adjusted=false;
	if(newOrigin.x<=min.x) {
	    newOrigin.x=min.x;
	    adjusted=true;
	} else if(newOrigin.x+distance.x/newDisplayScale>=max.x) {
	    newOrigin.x=max.x-(int)(distance.x/newDisplayScale);
	    adjusted=true;
	}
	if(newOrigin.y<=min.y) {
	    newOrigin.y=min.y;
	    adjusted=true;
	} else if(newOrigin.y+distance.y/newDisplayScale>=max.y) {
	    newOrigin.y=max.y-(int)(distance.y/newDisplayScale);
	    adjusted=true;
	}
	return adjusted;
    }
    
    /**
     * delta is an absolute map x for the view's left edge; a position out of range is rejected,
     * not clamped.
     */
    public boolean scrollAbsX(int delta) { 
	if(!sanityPosition(delta,newOrigin.y)) return false;
	if(newOrigin.x!=delta) {
	    newOrigin.x=delta;
	    changed=true;
	    return true;
	}
	return false;
    }

    public boolean scrollAbsY(int delta) { 
	// screen y grows downward, map y grows upward
	delta=(int)(max.y+min.y-distance.y/newDisplayScale-delta);
	if(!sanityPosition(newOrigin.x,delta)) return false;
	if(newOrigin.y!=delta) {
	    newOrigin.y=delta;
	    changed=true;
	    return true;
	}
	return false;
    }

    
    /**
     * Relative move in screen terms, so y is subtracted. It is rejected as a whole if the new view
     * would leave the bounds.
     */
    public boolean scrollRelativeXY(int x, int y) { 
	x=x+newOrigin.x;
	y=newOrigin.y-y;
	if(!sanityPosition(x,y)) return false;
	newOrigin.x=x;
	newOrigin.y=y;
	changed=true;
	return true;
    }
    
    /**
     * x and y name the map point to center on; the origin is set to that point minus half the
     * view, then clamped.
     */
    public boolean scrollAbsXY(int x, int y) { 
      long oldx,oldy;
      oldx=newOrigin.x;
      oldy=newOrigin.y;
      // Uses the pending newDisplayScale, so a scale change made in the same step is reflected here.
      x=x-(int)(distance.x/newDisplayScale/2.0f);
      y=y-(int)(distance.y/newDisplayScale/2.0f);
      newOrigin.x=x;
      newOrigin.y=y;
      sanityAdjust();
      // changed is overwritten with whether the origin moved, whatever its earlier value.
      changed=(((newOrigin.x!=oldx)||(newOrigin.y!=oldy)));
      return changed;
    }

  
  /**
   * Applies the active model's auto scale only when lp suggests more than 1, then centers on the
   * agents. A center of (0,0) is taken to mean there is nothing to focus on.
   */
  public boolean focus(TextField text) {

     if(ums[cumn].eventAutoScale) {
       float scale=lp.suitableScale(ums[cumn]);
       if(scale>1) {
	 setDisplayScale(scale,text);
       }
     }

     coordinates temp=lp.centerOfAgents(ums[cumn]);
     if(temp.x!=0 || temp.y!=0) {
       return scrollAbsXY(temp.x,temp.y);
     }
     return false;
   }



    /**
     * Unlike scrollRelativeXY, this clamps to the bounds rather than rejecting the move.
     */
    public boolean horizontalscroll(int delta) { 
	long oldx;
	oldx=newOrigin.x;
	newOrigin.x=newOrigin.x+delta;
	sanityAdjust();
	changed=(newOrigin.x!=oldx);
	return changed;
    }
    
    public boolean verticalscroll(int delta) { 
	long oldy;
	oldy=newOrigin.y;
	newOrigin.y=newOrigin.y+delta;
	sanityAdjust();
	changed=(newOrigin.y!=oldy);
	return changed;
    }
  

    /**
     * Roads are painted before buildings, so buildings appear over them, and moving objects are
     * painted last. Everything goes to an offscreen image that is then copied to g in one call.
     */
    public synchronized void draw(mapCanvas canvas, Graphics g) {
	adjustRatio(canvas);
	damageRoad=0;
	damageBuilding=0;
	areaAll=0;areaBurned=0;
    	
	Image offi = canvas.createImage(canvas.getSize().width, canvas.getSize().height);
	Graphics off = offi.getGraphics();
	off.setColor(Color.gray);
	off.fillRect(0, 0, canvas.getSize().width,
		     canvas.getSize().height); 

	// Commits the pending view, so all objects below are drawn with the same origin and scale.
	origin.set(newOrigin);
	displayScale=newDisplayScale;
	displayPositionValid=false;
	Integer key;
	Enumeration keys;
	keys=roads.keys();
	while(keys.hasMoreElements()) {
	    key=(Integer)keys.nextElement();
	    road temp=(road)roads.get(key);
	    temp.draw(canvas,off);
	    damageRoad=damageRoad+temp.damage(unitRValue);
	}
	keys=buildings.keys();
	boolean ignited=false;
	boolean extinguished=false;
	while(keys.hasMoreElements()) {
	    key=(Integer)keys.nextElement();
	    building temp=(building)buildings.get(key);
	    if(temp.draw(canvas,off)) {
	       if(temp.pb!=null) {
		   if(temp.justBurned()) {
		       ignited=true;
                   }
		   if(temp.justExtinguished()) {
		       extinguished=true;
		   }
                }
            }
	    damageBuilding=damageBuilding+temp.damage(unitBValue);
	    areaBurned=areaBurned+temp.burnedArea();
            if(temp.pb!=null) {
	       // Only buildings with a non-null pb add to areaAll.
	       areaAll=areaAll+temp.areaAll;
            }
	}
	if(extinguished) mp.soundEffect(3);
	if(lp.drawMovingObject(canvas,off)) mp.soundEffect(1);

	g.drawImage(offi, 0, 0, canvas);
	off.dispose();
	changed=false;
    }

    /**
     * Linear scan that returns the first hit in Hashtable enumeration order, or null if none;
     * findRoad works the same way over roads.
     */
    public building findBuilding(int x, int y) {
	Integer key;
	Enumeration keys;
	keys=buildings.keys();
	while(keys.hasMoreElements()) {
	    key=(Integer)keys.nextElement();
	    building temp=(building)buildings.get(key);
	    if(temp.inside(x,y)) {
		return temp;
	    }
	}
	return null;
    }

    public road findRoad(int x, int y) {
	Integer key;
	Enumeration keys;
	keys=roads.keys();
	while(keys.hasMoreElements()) {
	    key=(Integer)keys.nextElement();
	    road temp=(road)roads.get(key);
	    if(temp.inside(x,y)) {
		return temp;
	    }
	}
	return null;
    }

}
// end of file
