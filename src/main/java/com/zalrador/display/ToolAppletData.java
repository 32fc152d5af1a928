/*
 * Holds the label vocabulary for the tool menus. Each group of int constants is paired with a
 * String array, and each constant is the index of its label in that array. In every constant group
 * the values run from 0 without gaps, and the array has exactly one entry per constant, so
 * array[constant] gives the label. The constants are static but the arrays are instance fields, so
 * reading a label needs an instance.
 */
package com.zalrador.display;

public class ToolAppletData {
    /* static fields for the various tools */
    
    public static final String INPUT_MGR_TITLE = "Gex Controls";
    /**
     * Construction tools, indexes 0 to 11 into constructStrings; INTERSECTION picks "intersect"
     * and ANGLE_BISECTOR picks "angle bisector".
     */
    public static final int INTERSECTION = 0;
	public static final int MIDPOINT = 1;
	public static final int PERPENDICULAR = 2;
	public static final int PARALLEL = 3;
	public static final int SEGMENT_ON_PRIMS = 4;
	public static final int CIRCLE_ON_PRIMS = 5;
	public static final int FILLED_CIRCLE_ARC = 6;
	public static final int ARC = 7;
	public static final int OPEN_POLYGON = 8;
	public static final int CLOSED_POLYGON = 9;
	public static final int FILLED_POLYGON = 10;
	public static final int ANGLE_BISECTOR = 11;
	
	/**
	 * Twelve labels, one per construction constant. A new constant needs its label at the same
	 * position, or every later lookup shifts by one.
	 */
	public String[] constructStrings = {"intersect","midpoint","perpendicular","parallel",
	                                    "segment on points","circle on points or segment",
	                                    "filled circle/arc","arc",
	                                    "open polygon", "closed polygon", "filled polygon",
	                                    "angle bisector"
                                        };
	
	/**
	 * Eight color names with no index constants; their positions are the only index.
	 */
	public String[] colorStrings = {"white","black","yellow","green","red","blue",
	                                "orange","purple"};
                                                
	/**
	 * Measure kinds, indexes 0 to 16 into measureStrings; XCOORD picks "x-coord" and AREA, at 12,
	 * picks "area".
	 */
	public static final int XCOORD = 0;
	public static final int YCOORD = 1;
	public static final int DIST = 2;
	public static final int ANGLE = 3;
	public static final int SLOPE = 4;
	public static final int LENGTH = 5;
	public static final int RATIO = 6;
	public static final int RADIUS = 7;
	public static final int CIRCUMFERENCE = 8;
	public static final int ARC_ANGLE = 9;
	public static final int ARC_LENGTH = 10;
	public static final int PERIMETER = 11;
	public static final int AREA = 12;
	public static final int DEFECT = 13;
	public static final int EXCESS = 14;
	/**
	 * The labels at these two indexes are "parameter" for INPUT and "duplicate measure" for
	 * CLONE_MEASURE, so the names do not match the labels.
	 */
	public static final int INPUT = 15;
	public static final int CLONE_MEASURE = 16;
	
	/**
	 * Seventeen labels, in the same order as the measure constants above.
	 */
	public String[] measureStrings = {"x-coord","y-coord","distance","angle","slope",
	                                  "length","ratio","radius","circumference",
	                                  "arc-angle","arc-length","perimeter","area","defect","excess",
	                                  "parameter","duplicate measure"
	                                  };
	
	/**
	 * Mark kinds, indexes 0 to 4 into markStrings; MARK_RATIO picks "ratio".
	 */
	public static final int MARK_CENTER = 0;
	public static final int MARK_MIRROR = 1;
	public static final int MARK_VECTOR = 2;
	public static final int MARK_ANGLE = 3;
	public static final int MARK_RATIO = 4;
                                                
	public String[] markStrings = {"center","mirror","vector",
	                               "angle","ratio"};
    
    /**
     * Transform kinds, indexes 0 to 10 into transformStrings; AFFINE, at 7, picks "affine" and
     * ITERATED_TRANSFORM, at 10, picks "iterated".
     */
    public static final int TRANSLATE = 0;
	public static final int ROTATE = 1;
	public static final int DILATE = 2;
	public static final int REFLECT = 3;
	public static final int CUSTOM_TRANSLATE = 4;
	public static final int CUSTOM_ROTATE = 5;
	public static final int CUSTOM_DILATE = 6;
	public static final int AFFINE = 7;
	public static final int MOEBIUS = 8;
	public static final int COMPOUND = 9;
	public static final int ITERATED_TRANSFORM = 10;
	
	public String[] transformStrings = {"translate","rotate","dilate","reflect",
	                                    "custom translate","custom rotate","custom dilate",
	                                    "affine","moebius","compound","iterated"};
    
    /**
     * Miscellaneous actions, indexes 0 to 9 into miscStrings; HYPER_TRIANGLE_BASE, at 9, picks the
     * last label, "base point of triangle with angles".
     */
    public static final int TRACE_ON = 0;
	public static final int TRACE_OFF = 1;
	public static final int ANIMATE_SET = 2;
	public static final int ANIMATE_ON = 3;
	public static final int ANIMATE_OFF = 4;
	public static final int LOCUS = 5;
	public static final int TANGENT = 6;
	public static final int ATTACH_PT = 7;
	public static final int PT_AT_ORIGIN = 8;
	public static final int HYPER_TRIANGLE_BASE = 9;
	
	public String[] miscStrings = {"trace on","trace off","animate set",
	                               "animate on","animate off", "locus","tangent",
                                   "attach point", "point at origin",
                                   "base point of triangle with angles"};
	
	
	/**
	 * Graph actions, indexes 0 to 9 into graphStrings, in the same order as the labels.
	 */
	public static final int GRAPH_SHOW_AXES = 0;
	public static final int GRAPH_HIDE_AXES = 1;
	public static final int GRAPH_ADD_XY = 2;
	public static final int GRAPH_ADD_FCN_PT = 3;
	public static final int GRAPH_ITER_FCN = 4;
	/**
	 * GRAPH_INPUT, at 5, picks "add function to graph", not a label about input.
	 */
	public static final int GRAPH_INPUT = 5;
	public static final int GRAPH_DERIV_FCN = 6;
	public static final int GRAPH_RESOLUTION = 7;
	public static final int GRAPH_SHOW_GRID = 8;
	public static final int GRAPH_HIDE_GRID = 9;
	
	public String[] graphStrings = {"show axes",
	                                "hide axes","add graph (x,y) point from measures",
	                                "add point on function from x-point",
	                                "iterate function on point",
	                                "add function to graph",
	                                "graph the derivative of the function",
	                                "change the function resolution",
	                                "show grid","hide grid"};
	
	/**
	 * Turtle actions, indexes 0 to 4 into turtleStrings; TURTLE_CONTROL_PANEL picks
	 * "turtle-control".
	 */
	public static final int TURTLE_CREATE = 0;
    public static final int TURTLE_CREATE_FROM_PRIMS = 1;
    public static final int TURTLE_CONTROL_PANEL = 2;
    public static final int TURTLE_SET_HEADING = 3;
    public static final int TURTLE_SET_ANGLE = 4;
    
    public String[] turtleStrings = {"turtle-create-simple",
        "turtle-create-from-data", "turtle-control",
        "turtle-heading", "turtle-angle"};
    
    /**
     * Control-button kinds, indexes 0 to 4 into controlBtnStrings; CONTROL_BTN_SEQUENCE picks
     * "make sequence button".
     */
    public static final int CONTROL_BTN_SHOW_HIDE = 0;
    public static final int CONTROL_BTN_MOVE = 1;
    public static final int CONTROL_BTN_ANIMATE = 2;
    public static final int CONTROL_BTN_ITERATE = 3;
    public static final int CONTROL_BTN_SEQUENCE = 4;
    
    public String[] controlBtnStrings = {"make show-hide button",
        "make move button", "make animate button", "make iterate button",
        "make sequence button"};
}
