/*
 * Builds a graph coordinate frame as a group primitive: an origin, a unit point placed on a hidden
 * horizontal helper line, an x axis through those two points, a y axis perpendicular to it at the
 * origin, and a grid object that draws the grid lines and tick marks. Most setters and getters
 * pass straight through to the grid or to one of the four axis primitives. A transform moves the
 * origin first, then re-anchors the helper point, then transforms the x axis and passes the
 * transform to any enclosing group. Graph coordinates are found by dividing a point's offset from
 * the origin by the distance from the origin to the unit point.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyGraphData;
import com.zalrador.transform.Transform;
import com.zalrador.unicodeUtils.UnicodeFontManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Stack;
import java.util.Vector;

import javax.swing.text.AttributeSet;

//Holds the data for a graph used to plot real functions.

public class PrimGraph extends PrimGroup {
  /**
   * Receives the stroke, grid and tick-label colours, fonts, digit counts and tick visibility;
   * drawSelf draws it after the axes, whether or not the axes are shown.
   */
  private PrimGraphGrid		grid; // grid stuff
  // un-labeled prims which are part of the graph
  //the first two points are the origin and unitPt,
  //the xaxis goes between the first two and
  //the yaxis is PERP to the xaxis, starting at the origin
  public PrimPoint			origin = null; 
  public PrimPoint			unitPt = null; // pt located at 1
  public PrimPoint			helperPt = null; // pt that makes unitPt constrained to one dimension
  public PrimLine			xaxis = null;
  public PrimLine			helperAxis = null; // line which makes unitPt constrained
  public PrimPerpendicular	yaxis = null;
  /**
   * Read only by drawSelf and set only by setAxesVisible, so the per-axis visibility setters leave
   * it unchanged.
   */
  public boolean			axesVis = false;
  
  public static PrimGraph  	classObject = new PrimGraph();
  public static String  	name = "graph"; // name of this construction
  
  /**
   * Static, so every graph shares it; updateUnitLength overwrites it, and the last graph to call
   * that sets the value.
   */
  public static double UNIT_LENGTH = 1.0;
  
  /**
   * Leaves grid and all axis fields null; classObject is built this way and only its class name is
   * read, by getClassName.
   */
  public PrimGraph() {
	  super();
  }
  
  // builds the origin, unit point and axes as children of this group
  public PrimGraph(GeomPanel gp) {
    super(gp);
    grid = new PrimGraphGrid(this);
    origin = new PrimPoint(gp, 0.0, 0.0);
    
    // The helper point sits one unit to the right of the origin, and the line from the origin
    // through it carries the unit point; both are made inactive and are never added to prims.
    helperPt = new PrimPoint(gp, 1.0, 0.0);
    helperAxis = new PrimLine(gp, origin, helperPt);
    helperPt.setInactive();
    helperAxis.setInactive();
    // The unit point is created on the helper line rather than as a free point, so its position
    // follows that line.
    unitPt = new PrimPtOnObject(gp, helperAxis, 1.0, 0.0);
    
    
    // The x axis runs through the origin and the unit point, so moving either one redirects it;
    // the y axis is built from it and meets it at the origin.
    xaxis = new PrimLine(gp, origin, unitPt);   
    yaxis = new PrimPerpendicular(gp, xaxis, origin);
    origin.setLabelString(getLocaleStr("PrimGraphOrigin"));
    unitPt.setLabelString(getLocaleStr("PrimGraphUnit"));
    xaxis.setLabelString(getLocaleStr("PrimGraphXAxis"));
    yaxis.setLabelString(getLocaleStr("PrimGraphYAxis"));

    // Only these four go into prims, in this order; the helper point and helper line stay outside
    // the group.
    this.prims.addElement(origin);
    this.prims.addElement(unitPt);
    this.prims.addElement(xaxis);
    this.prims.addElement(yaxis);
    // Must run after all four fields are assigned, because setParents dereferences each of them.
    setParents();
  }
  
  @Override
public void setParents() {
    //make the basic children attributesOnly and not recordable
    origin.setOneParent(this);
    // These children are not recorded on their own; toString writes their IDs in setgraphkeys and
    // writes the graph's position and unit instead.
    origin.setAttributesOnly(true);
    origin.setRecordable(false);
    unitPt.setOneParent(this);
    unitPt.setAttributesOnly(true); 
    unitPt.setRecordable(false);
    xaxis.setOneParent(this);
    xaxis.setAttributesOnly(true);
    xaxis.setRecordable(false);
    yaxis.setOneParent(this);
    yaxis.setAttributesOnly(true);
    yaxis.setRecordable(false);
    
    // bindPrims makes this graph the group of the origin and both axes; the unit point is not
    // given this group.
    bindPrims(); // make it so the children point to us as their group
  }
  
  @Override
public void transform(Transform t) {
    // The flag is set before any child is transformed, so if the same transform reaches this graph
    // a second time it returns at once instead of repeating the work.
    if (isTransformed())
      return;
    this.setTransformed(true);
    if (!origin.isTransformed())
      origin.transform(t);
    
    // Keeps the helper line horizontal from the moved origin; for example, if the origin moves to
    // (3, 2), the helper point goes to (4, 2). This step must come before the x axis is
    // transformed, because the unit point lies on the helper line.
    helperPt.setFromParams(origin.getX() + 1, origin.getY());
    
    if (!xaxis.isTransformed())
      xaxis.transform(t);
 
    //if this is part of a group, pass the transform on to it
    if (group != null)
      group.transform(t);
  }

  @Override
public void startAnimation() {
    super.startAnimation();
    // Only the origin is animated along with the group, which matches getAnimParents returning
    // just the origin.
    origin.startAnimation();
  }
  
  @Override
public void endAnimation() {
    super.endAnimation();
    origin.endAnimation();
  }
 
  @Override
public java.util.Vector getAnimParents() {
    java.util.Vector v = new java.util.Vector();
    v.add(origin);
    return v;
  }
  
  // the graph is as close as the nearer of its two axes
  @Override
public int distanceFrom(int x, int y) {
    return (Math.min(xaxis.distanceFrom(x, y),yaxis.distanceFrom(x,y)));
  }

  // the xaxis stands for the whole graph here
  @Override
public boolean isInRect(int x1, int y1, int x2, int y2) {
    return xaxis.isInRect(x1, y1, x2, y2);
  }

  @Override
public void update() {
  }
  
  @Override
public void drawSelf() { 
	// update has an empty body in this class, so this call changes nothing here.
	update();
    Graphics2D g2 = (gp.canvas).getOurGraphics();
    if (getAxesVisible()) {
      origin.drawSelf();
      unitPt.drawSelf();
      xaxis.drawSelf();
      yaxis.drawSelf();
      
      if (isSelected()) {
        g2.setColor(Color.red);
        // Marks selection with a 20 by 20 square whose top-left corner is at the origin's panel
        // position, so in screen space it extends right and down.
        g2.drawRect(origin.getPanelX(), origin.getPanelY(), 20, 20);
      }
    }
    
    grid.drawSelf(g2);
  }
  
  @Override
public String userFriendlyString() {
	    return "";
  }
  
  @Override
public String getDescriptionOfSelf() {
    return getLocaleStr("PrimGraphDescription");
  }
  
  @Override
public String toBaseString() {
    return "";
  }

  @Override
public boolean isVisible() {
    //if any of the displayed stuff on the graph is visible,
    //then we're visible
    return gridIsVisible() ||
           getXAxisVisible() || getYAxisVisible() ||
           getXTickLabelsVisible() || getYTickLabelsVisible() ||
           getXTicksVisible() || getYTicksVisible(); 
  }  
  
  @Override
public void setStroke(Stroke s) {
    // Only the grid takes the stroke; the axis lines keep their own.
    grid.setGridStroke(s);
  }
  
  // <typeStr> can be args to graph setcolor (ie "ticx")
  public void setColor(String typeStr, Color c) {
    typeStr = typeStr.trim(); // just in case
    
    // Any other key is ignored without error; a null typeStr throws at the trim call above.
    switch (typeStr) {
		case "grid":
			setGridColor(c);
			break;
		case "ticx":
			setXTicLabelColor(c);
			break;
		case "ticy":
			setYTicLabelColor(c);
			break;
	}
    
  }
  
  @Override
public String toString() {
    String str = "";
    //order is origin, unit, xaxis, yaxis
    str += " setgraphkeys( [" +
           origin.getPrimID()+", "+
           unitPt.getPrimID()+", "+
           xaxis.getPrimID()+", "+
           yaxis.getPrimID()+"]);\n";
    str += " setgraphat(" +
      PrimHelper.stringForNum(origin.getX())+","+
      PrimHelper.stringForNum(origin.getY())+");\n";
    // Records only the x offset of the unit point from the origin; for example, origin (2, 0) and
    // unit point (5, 0) give setgraphunitat(3). Any y offset between the two points is not
    // written.
    double delta = unitPt.getX() - origin.getX();
    str +=  " setgraphunitat(" + PrimHelper.stringForNum(delta) +");\n";

    str += grid.toString();
    
    return str;
  }
  
  @Override
public String name() {
    return name;
  }  
  
  // tell prims that they are no longer part of us, they can make their own groups now
  @Override
public void unBindPrims() {
	  // Releases the same three primitives that bindPrims binds, leaving the unit point untouched.
	  origin.releaseGroup();
	  xaxis.releaseGroup();
	  yaxis.releaseGroup();
  }
  
  // make prims think we're their groups
  @Override
public void bindPrims() {
	  if( origin != null )
		  origin.setGroup(this);
	  if( xaxis != null )
		  xaxis.setGroup(this);
	  if( yaxis != null )
		  yaxis.setGroup(this);
  }
  
  public void setGraphComponentVisible(String type, boolean val) {
    type = type.trim();	// just in case
    // Unrecognised type strings fall through to the empty default and do nothing.
    switch (type) {
		case "axisx":
			setXAxisVisible(val);
			break;
		case "axisy":
			setYAxisVisible(val);
			break;
		case "ticx":
			setXTicksVisible(val);
			break;
		case "ticy":
			setYTicksVisible(val);
			break;
		case "labelx":
			setXTickLabelsVisible(val);
			break;
		case "labely":
			setYTickLabelsVisible(val);
			break;
		default:
			break;
	}
  }
  
  
  public void setUnitAt(double x) {
    // Puts the unit point x units to the right of the origin at the origin's height, then
    // recomputes it; for example, origin (2, 1) with x = 3 gives (5, 1).
    unitPt.setFromParams(origin.getX() + x, origin.getY());
    unitPt.update();
  }
  
  public void updateUnitLength() {
    // Uses the straight-line distance, so a unit point at (3, 4) with the origin at (0, 0) gives
    // 5.
    UNIT_LENGTH = GeomMath.distance(unitPt, origin);
  }
  
    @Override
    public
  void setColor(Color color) {
    // Colours the group itself and the grid; the axes keep their own colours, which are set
    // through setXAxisColor and setYAxisColor.
    super.setColor(color);
    grid.setGridColor(color);
  }
    
    public
  void setGridColor(Color color) {
    grid.setGridColor(color);
  }
    
    public
  Color getGridColor() {
    return grid.getGridColor();
  }
    
    public
  void setXAxisColor(Color color) {
    xaxis.setColor(color);
  }
    
    public
  Color getXAxisColor() {
    return xaxis.getColor();
  }
    
    public
  void setYAxisColor(Color color) {
    yaxis.setColor(color);
  }
    
    public
  Color getYAxisColor() {
    return yaxis.getColor();
  }
    
    public 
  void setXAxisLabel(String label) {
    xaxis.setLabelString(label);
  }
    
    public 
  String getXAxisLabel() {
    return xaxis.getLabelString();
  }
    
    public 
  void setYAxisLabel(String label) {
    yaxis.setLabelString(label);
  }
    
    public 
  String getYAxisLabel() {
    return yaxis.getLabelString();
  }
    
    public 
  void setXTicLabelColor(Color color) {
    grid.setXTicLabelColor(color);
  }
    
    public 
  Color getXTicLabelColor() {
    return grid.getXTicLabelColor();
  }
    
    public 
  void setYTicLabelColor(Color color) {
    grid.setYTicLabelColor(color);
  }
    
    public 
  Color getYTicLabelColor() {
    return grid.getYTicLabelColor();
  }
  
  public void setXTicLabelStyle(AttributeSet style) {
    grid.setXTicLabelStyle(style);
  }
  
  public AttributeSet getXTicLabelStyle() {
    return grid.getXTicLabelStyle();
  }
  
  public void setYTicLabelStyle(AttributeSet style) {
    grid.setYTicLabelStyle(style);
  }
  
  public AttributeSet getYTicLabelStyle() {
    return grid.getYTicLabelStyle();
  }  

	// <type> can be:
	// gridx - grid labels x axis
	// gridy - grid labels y axis
	public void setTicFont(String type, String name, int style, int size) {
		// The font is looked up before the type is checked, and updateStyles runs even when the
		// type matches neither case.
		Font f = UnicodeFontManager.getFont(name, style, size);
		
		type = type.trim(); // just in case
		switch (type) {
			case "gridx":
				grid.setXFont(f);
				break;
			case "gridy":
				grid.setYFont(f);
				break;
		}
		
		grid.updateStyles();
	}
  
    public 
  void setXTicksVisible(boolean val) {
    grid.setXTicksVisible(val);
  }
    
    public 
  boolean getXTicksVisible() {
    return grid.getXTicksVisible();
  }
  
    public 
  void setYTicksVisible(boolean val) {
    grid.setYTicksVisible(val);
  }
    
    public 
  boolean getYTicksVisible() {
    return grid.getYTicksVisible();
  }
  
    public 
  void setXTickLabelsVisible(boolean val) {
    grid.setXTickLabelsVisible(val);
  }
    
    public
  boolean getXTickLabelsVisible() {
    return grid.getXTickLabelsVisible();
  }

    public 
  void setYTickLabelsVisible(boolean val) {
    grid.setYTickLabelsVisible(val);
  }
    
    public
  boolean getYTickLabelsVisible() {
    return grid.getYTickLabelsVisible();
  }

	// <type> can be {x, y}
	public void setTicUnitString(String type, String unit) {
		type = type.trim();
		switch (type) {
			case "x":
				setXTicUnitString(unit);
				break;
			case "y":
				setYTicUnitString(unit);
				break;
		}
	}

    public
  void setXTicUnitString(String str) {
    grid.setXTicUnitString(str);
  }

    public
  String getXTicUnitString() {
    return grid.getXTicUnitString();
  }
  
    public
   void setYTicUnitString(String str) {
    grid.setYTicUnitString(str);
  }

    public
  String getYTicUnitString() {
    return grid.getYTicUnitString();
  }

	// <type> can be {x, y}
	public void setLabelDigits(String type, int numDigits) {
		type = type.trim();
		switch (type) {
			case "x":
				setXLabelDigits(numDigits);
				break;
			case "y":
				setYLabelDigits(numDigits);
				break;
		}
	}
	
	public
	void setXLabelDigits(int numDigits) {
		grid.setXLabelDigits(numDigits);
	}
	
	public
	int getXLabelDigits() {
		return grid.getXLabelDigits();
	}
	
	public
	void setYLabelDigits(int numDigits) {
		grid.setYLabelDigits(numDigits);
	}
	
	public
	int getYLabelDigits() {
		return grid.getYLabelDigits();
	}
	
	public PrimGraphGrid getGrid() 
	{
		return grid;
	}
	
	public 
		void setGridOn(boolean val) {
		grid.setGridVisible(val);
	}
	
	public
		boolean gridIsVisible() {
		return grid.getGridVisible();
	}
   
	public
    void setGridCrossCheckStyle(boolean val) {
    grid.setGridCrossCheckStyle(val);
  }
  
	public
		void setGridStyle(int style, boolean useStrokeDialog) {
		grid.setGridStyle(style, useStrokeDialog);
	}
	
	public int getGridStyle() {
		return grid.getGridStyle();
	}
	
	public void setGridType(int type) {
		grid.setGridType(type);
	}
	
	public int getGridType() {
		return grid.getGridType();
	}
	
	public boolean getGridCrossCheckStyle() {
		return grid.getGridCrossCheckStyle();
	}
	
 	public void setAxisVisible(String type, boolean val) {
 		type = type.trim();	// just in case
 		switch (type) {
			case "x":
				setXAxisVisible(val);
				break;
			case "y":
				setYAxisVisible(val);
				break;
		}
 	}

    public 
  void setXAxisVisible(boolean val) {
    // Shows or hides the origin and unit point together with the x axis; getXAxisVisible reports
    // only the x axis line.
    origin.setVisible(val);
    unitPt.setVisible(val);
    xaxis.setVisible(val);
  }
    
    public
  boolean getXAxisVisible() {
    return xaxis.isVisible(); //assume origin, unitPt and xaxis share visibility
  }    
  
    public
  void reportvis() {
    System.out.println("--report xaxisvis = " + getXAxisVisible());
  }

    public 
  void setYAxisVisible(boolean val) {
    yaxis.setVisible(val);
  }
    
    public 
  boolean getYAxisVisible() {
    return yaxis.isVisible();
  }  
  
    public
  void setAxesVisible(boolean val) {
    // Unlike the per-axis setters, this sets the drawSelf flag and also the tick visibility on the
    // grid's axes.
    axesVis = val;
    origin.setVisible(val);
    unitPt.setVisible(val);
    xaxis.setVisible(val);
    yaxis.setVisible(val);
    grid.setAxesTicsVisible(val);
  }
    
    public
  boolean getAxesVisible() {
    return axesVis;
  }
  
    public
  double getGraphYforPt(PrimPoint pt) {
    // Takes the raw vertical offset from the origin, divided by the unit length; for example,
    // origin (1, 1), unit point (3, 1) and a point at y = 5 give (5 - 1) / 2 = 2. If the unit
    // point sits on the origin, the double division gives an infinite or NaN result.
    return ((pt.getY() - origin.getY()) / GeomMath.distance(unitPt,origin));
  }
    
    public
  double getGraphXforPt(PrimPoint pt) {
    // Takes the raw horizontal offset in unit lengths; for example, origin (1, 1), unit point (3,
    // 1) and a point at x = 7 give 3.
    return ((pt.getX() - origin.getX()) / GeomMath.distance(unitPt,origin));
  }

    public 
  double getGraphYforVirty(double y) {
    // Uses the same formula as getGraphYforPt, applied to a bare y value instead of a point.
    return ((y - origin.getY()) /  GeomMath.distance(unitPt,origin));
  }
  
    public 
  double getGraphXforVirtx(double x) {
    // Uses the same formula as getGraphXforPt, applied to a bare x value instead of a point.
    return ((x - origin.getX()) / GeomMath.distance(unitPt,origin));
  }
 
    public
  boolean isBasicChild(LabeledPrimitive p) { 
    // Compares by identity, so only these exact four instances count; the helper point and helper
    // line return false.
    return p == origin || p == unitPt || p == xaxis || p == yaxis;
  }
  
  @Override
public PropertyData getPropertyData() {
    // Builds a new property object on every call.
    return new PropertyGraphData(this);
  }
  
  public static String getClassName () {
	  return classObject.getClass().getName();
  }
  
  @Override
public Stack getClassExprNames() {
	    // Adds this class's expression name on top of the names the superclass pushes.
	    Stack names = super.getClassExprNames();
	    names.push(PrimGraph.name);
	    return names;
  }  
}
