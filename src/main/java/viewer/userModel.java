/*
 * Holds one viewer profile as a name plus a flat set of boolean flags: thirteen show flags for
 * buildings, roads and agents, three sound flags and six event flags, with an E-prefixed copy of
 * each of those twenty-two. The fields are package-private, so other classes in the viewer package
 * read and write them directly. A profile starts from the field defaults, is cloned from another
 * profile through set or the copy constructor, or is reset by one of the named preset methods. set
 * and every preset assign all forty-five fields, so no value from the earlier state survives
 * either call.
 */
package viewer;

public class userModel {
	/**
	 * Each preset overwrites this with its own label and set copies it from the source, so
	 * "Unknown" marks a model whose values trace back only to these field defaults.
	 */
	String name = "Unknown";
	
	/**
	 * These show defaults equal the show values setAudience assigns. A default model differs from
	 * an Audience one only in name, the three sound flags, and eventFB and eventAutoScale, which
	 * all start false here.
	 */
	boolean showBuildingBroken = true;
	boolean showBuildingBurning = true;
	boolean showBuildingOutline = true;
	boolean showBuildingDetails = false;
	boolean showRoadBlock = true;
	boolean showRoadOutline = true;
	boolean showRoadPathway = false;
	boolean showRoadDetails = false;
	boolean showAgentFB = true;
	boolean showAgentRT = true;
	boolean showAgentPF = true;
	boolean showAgentCV = true;
	boolean showAgentICON = true;

	boolean soundDeath = false;
	boolean soundSearch = false;
	boolean soundIgnition = false;
	
	boolean eventFB = false;
	boolean eventPF = false;
	boolean eventRT = false;
	boolean eventDeath = false;
	boolean eventIgnition = false;
	boolean eventAutoScale = false;


	/**
	 * Every E-prefixed flag starts false, the same values setAudience gives them, so only the
	 * other presets turn any of them on.
	 */
	boolean EshowBuildingBroken = false;
	boolean EshowBuildingBurning = false;
	boolean EshowBuildingOutline = false;
	boolean EshowBuildingDetails = false;
	boolean EshowRoadBlock = false;
	boolean EshowRoadOutline = false;
	boolean EshowRoadPathway= false;
	boolean EshowRoadDetails = false;
	boolean EshowAgentFB= false;
	boolean EshowAgentRT = false;
	boolean EshowAgentPF = false;
	boolean EshowAgentCV= false;
	boolean EshowAgentICON = false;

	boolean EsoundDeath = false;
	boolean EsoundSearch = false;
	boolean EsoundIgnition = false;
	
	boolean EeventFB = false;
	boolean EeventPF = false;
	boolean EeventRT = false;
	boolean EeventDeath = false;
	boolean EeventIgnition = false;
	boolean EeventAutoScale = false;

	/**
	 * Leaves every field at its declared default.
	 */
	public userModel(){
		
	}
	/**
	 * Field initializers run first and set then overwrites all of them, so the new model equals m
	 * field for field. A null m throws NullPointerException at the first read inside set.
	 */
	public userModel(userModel m){
		set(m);
	}
	/**
	 * Copies every field of m, group by group in declaration order, and leaves m unchanged. The
	 * name String is shared by reference, which is harmless because String is immutable. A flag
	 * added to this class must also be copied here, or models built through set or the copy
	 * constructor keep that field's default instead.
	 */
	public void set(userModel m){
		name = m.name;
		showBuildingBroken = m.showBuildingBroken;
		showBuildingBurning = m.showBuildingBurning;
		showBuildingOutline = m.showBuildingOutline;
		showBuildingDetails = m.showBuildingDetails;
		showRoadBlock = m.showRoadBlock;
		showRoadOutline = m.showRoadOutline;
		showRoadPathway = m.showRoadPathway;
		showRoadDetails = m.showRoadDetails;
		showAgentFB = m.showAgentFB;
		showAgentRT = m.showAgentRT;
		showAgentPF = m.showAgentPF;
		showAgentCV = m.showAgentCV;
		showAgentICON = m.showAgentICON;

		soundDeath = m.soundDeath;
		soundSearch = m.soundSearch;
		soundIgnition = m.soundIgnition;
		
		eventFB = m.eventFB;
		eventPF = m.eventPF;
		eventRT = m.eventRT;
		eventDeath = m.eventDeath;
		eventIgnition = m.eventIgnition;
		eventAutoScale = m.eventAutoScale ;

		
		EshowBuildingBroken = m.EshowBuildingBroken ;
		EshowBuildingBurning = m.EshowBuildingBurning ;
		EshowBuildingOutline = m.EshowBuildingOutline ;
		EshowBuildingDetails = m.EshowBuildingDetails ;
		EshowRoadBlock = m.EshowRoadBlock ;
		EshowRoadOutline = m.EshowRoadOutline ;
		EshowRoadPathway= m.EshowRoadPathway;
		EshowRoadDetails = m.EshowRoadDetails ;
		EshowAgentFB= m.EshowAgentFB;
		EshowAgentRT = m.EshowAgentRT ;
		EshowAgentPF = m.EshowAgentPF ;
		EshowAgentCV= m.EshowAgentCV;
		EshowAgentICON = m.EshowAgentICON ;

		EsoundDeath = m.EsoundDeath;
		EsoundSearch = m.EsoundSearch;
		EsoundIgnition = m.EsoundIgnition;
		
		EeventFB = m.EeventFB;
		EeventPF = m.EeventPF;
		EeventRT = m.EeventRT;
		EeventDeath = m.EeventDeath;
		EeventIgnition = m.EeventIgnition;
		EeventAutoScale = m.EeventAutoScale ;


				
	}	
	
	/**
	 * Uses the default show flags except that showRoadPathway is on, sets no sounds, and turns on
	 * only eventFB among the plain events. Every E-prefixed show and event flag is on, while the E
	 * sound flags stay off.
	 */
	public void setAgentDeveloper(){
		name = "AgentDeveloper";
		showBuildingBroken = true;
		showBuildingBurning = true;
		showBuildingOutline = true;
		showBuildingDetails = false;
		showRoadBlock = true;
		showRoadOutline = true;
		showRoadPathway = true;
		showRoadDetails = false;
		showAgentFB = true;
		showAgentRT = true;
		showAgentPF = true;
		showAgentCV = true;
		showAgentICON = true;

		soundDeath = false;
		soundSearch = false;
		soundIgnition = false;
		
		eventFB = true;
		eventPF = false;
		eventRT = false;
		eventDeath = false;
		eventIgnition = false;
		eventAutoScale = false;

		
		EshowBuildingBroken = true ;
		EshowBuildingBurning = true ;
		EshowBuildingOutline = true ;
		EshowBuildingDetails = true ;
		EshowRoadBlock = true ;
		EshowRoadOutline = true ;
		EshowRoadPathway=true ;
		EshowRoadDetails = true ;
		EshowAgentFB=true ;
		EshowAgentRT = true ;
		EshowAgentPF = true ;
		EshowAgentCV=true ;
		EshowAgentICON = true ;

		EsoundDeath = false;
		EsoundSearch = false;
		EsoundIgnition = false;
		
		EeventFB = true;
		EeventPF = true;
		EeventRT = true;
		EeventDeath = true;
		EeventIgnition = true;
		EeventAutoScale = true ;

	}
	/**
	 * The only preset that turns on the three plain sound flags, together with eventFB and
	 * eventAutoScale. Every E-prefixed flag is off.
	 */
	public void setAudience(){
		name = "Audience";
		showBuildingBroken = true;
		showBuildingBurning = true;
		showBuildingOutline = true;
		showBuildingDetails = false;
		showRoadBlock = true;
		showRoadOutline = true;
		showRoadPathway = false;
		showRoadDetails = false;
		showAgentFB = true;
		showAgentRT = true;
		showAgentPF = true;
		showAgentCV = true;
		showAgentICON = true;

		soundDeath = true;
		soundSearch = true;
		soundIgnition = true;
		
		eventFB = true;
		eventPF = false;
		eventRT = false;
		eventDeath = false;
		eventIgnition = false;
		eventAutoScale = true;

		EshowBuildingBroken =  false;
		EshowBuildingBurning = false  ;
		EshowBuildingOutline = false  ;
		EshowBuildingDetails = false  ;
		EshowRoadBlock = false  ;
		EshowRoadOutline = false  ;
		EshowRoadPathway= false ;
		EshowRoadDetails = false  ;
		EshowAgentFB= false ;
		EshowAgentRT = false  ;
		EshowAgentPF = false  ;
		EshowAgentCV= false ;
		EshowAgentICON = false  ;

		EsoundDeath = false;
		EsoundSearch = false;
		EsoundIgnition = false;
		
		EeventFB = false;
		EeventPF = false;
		EeventRT = false;
		EeventDeath = false;
		EeventIgnition = false;
		EeventAutoScale = false  ;

	}
	/**
	 * Assigns the same plain show and sound flags as setAgentDeveloper, but every plain event flag
	 * is off. Among the E flags only the building and road show flags are on, so the E agent show
	 * flags and E event flags stay off, unlike in setAgentDeveloper.
	 */
	public void setSimulatorDeveloper(){
		name = "Simulator Developer";
		showBuildingBroken = true;
		showBuildingBurning = true;
		showBuildingOutline = true;
		showBuildingDetails = false;
		showRoadBlock = true;
		showRoadOutline = true;
		showRoadPathway = true;
		showRoadDetails = false;
		showAgentFB = true;
		showAgentRT = true;
		showAgentPF = true;
		showAgentCV = true;
		showAgentICON = true;

		soundDeath = false;
		soundSearch = false;
		soundIgnition = false;
		
		eventFB = false;
		eventPF = false;
		eventRT = false;
		eventDeath = false;
		eventIgnition = false;
		eventAutoScale = false;

		EshowBuildingBroken = true ;
		EshowBuildingBurning = true ;
		EshowBuildingOutline = true ;
		EshowBuildingDetails = true ;
		EshowRoadBlock = true ;
		EshowRoadOutline = true ;
		EshowRoadPathway= true ;
		EshowRoadDetails = true ;
		EshowAgentFB= false ;
		EshowAgentRT = false ;
		EshowAgentPF = false ;
		EshowAgentCV = false ;
		EshowAgentICON = false ;

		EsoundDeath = false;
		EsoundSearch = false;
		EsoundIgnition = false;
		
		EeventFB = false;
		EeventPF = false;
		EeventRT = false;
		EeventDeath = false;
		EeventIgnition = false;
		EeventAutoScale = false ;

	}
	
	/**
	 * The only preset that hides building and road outlines. eventFB, eventPF and eventIgnition
	 * are on. Among the E flags, the agent show flags and all event flags are on, while the
	 * building and road ones are off.
	 */
	public void setSupervisor(){
		name = "Supervisor";
		showBuildingBroken = true;
		showBuildingBurning = true;
		showBuildingOutline = false;
		showBuildingDetails = false;
		showRoadBlock = true;
		showRoadOutline = false;
		showRoadPathway = false;
		showRoadDetails = false;
		showAgentFB = true;
		showAgentRT = true;
		showAgentPF = true;
		showAgentCV = true;
		showAgentICON = true;

		soundDeath = false;
		soundSearch = false;
		soundIgnition = false;
		
		eventFB = true;
		eventPF = true;
		eventRT = false;
		eventDeath = false;
		eventIgnition = true;
		eventAutoScale = false;


		EshowBuildingBroken = false ;
		EshowBuildingBurning = false ;
		EshowBuildingOutline = false ;
		EshowBuildingDetails = false ;
		EshowRoadBlock = false ;
		EshowRoadOutline = false ;
		EshowRoadPathway= false ;
		EshowRoadDetails = false ;
		EshowAgentFB=true ;
		EshowAgentRT = true ;
		EshowAgentPF = true ;
		EshowAgentCV=true ;
		EshowAgentICON = true ;

		EsoundDeath = false;
		EsoundSearch = false;
		EsoundIgnition = false;
		
		EeventFB = true;
		EeventPF = true;
		EeventRT = true;
		EeventDeath = true;
		EeventIgnition = true;
		EeventAutoScale = true ;


	}
	
	/**
	 * Turns on every show flag, plain and E, turns the plain sounds and events off, and turns
	 * every E sound and E event flag on.
	 */
	public void setGeek(){
		name = "Geek";
		showBuildingBroken = true;
		showBuildingBurning = true;
		showBuildingOutline = true;
		showBuildingDetails = true;
		showRoadBlock = true;
		showRoadOutline = true;
		showRoadPathway = true;
		showRoadDetails = true;
		showAgentFB = true;
		showAgentRT = true;
		showAgentPF = true;
		showAgentCV = true;
		showAgentICON = true;

		soundDeath = false;
		soundSearch = false;
		soundIgnition = false;
		
		eventFB = false;
		eventPF = false;
		eventRT = false;
		eventDeath = false;
		eventIgnition = false;
		eventAutoScale = false;
		
		EshowBuildingBroken =  true;
		EshowBuildingBurning =  true;
		EshowBuildingOutline =  true;
		EshowBuildingDetails =  true;
		EshowRoadBlock =  true;
		EshowRoadOutline = true  ;
		EshowRoadPathway= true ;
		EshowRoadDetails =  true;
		EshowAgentFB= true ;
		EshowAgentRT =  true;
		EshowAgentPF =  true;
		EshowAgentCV= true ;
		EshowAgentICON =  true;

		EsoundDeath = true;
		EsoundSearch = true;
		EsoundIgnition = true;
		
		EeventFB = true;
		EeventPF = true;
		EeventRT = true;
		EeventDeath = true;
		EeventIgnition = true;
		EeventAutoScale = true ;
		
	}
	
	/**
	 * Assigns exactly the same flag values as setGeek, so two models reset by these methods differ
	 * only in name. Changing the values in one of the two presets does not change the other.
	 */
	public void setCustom(){
		name = "Custom";
		showBuildingBroken = true;
		showBuildingBurning = true;
		showBuildingOutline = true;
		showBuildingDetails = true;
		showRoadBlock = true;
		showRoadOutline = true;
		showRoadPathway = true;
		showRoadDetails = true;
		showAgentFB = true;
		showAgentRT = true;
		showAgentPF = true;
		showAgentCV = true;
		showAgentICON = true;

		soundDeath = false;
		soundSearch = false;
		soundIgnition = false;
		
		eventFB = false;
		eventPF = false;
		eventRT = false;
		eventDeath = false;
		eventIgnition = false;
		eventAutoScale = false ;

		EshowBuildingBroken =  true;
		EshowBuildingBurning =  true;
		EshowBuildingOutline =  true;
		EshowBuildingDetails =  true;
		EshowRoadBlock =  true;
		EshowRoadOutline = true  ;
		EshowRoadPathway= true ;
		EshowRoadDetails =  true;
		EshowAgentFB= true ;
		EshowAgentRT =  true;
		EshowAgentPF =  true;
		EshowAgentCV= true ;
		EshowAgentICON =  true;

		EsoundDeath = true;
		EsoundSearch = true;
		EsoundIgnition = true;
		
		EeventFB = true;
		EeventPF = true;
		EeventRT = true;
		EeventDeath = true;
		EeventIgnition = true;
		EeventAutoScale = true ;

				
	}	
}
