/*
 * Holds one geometry document's drawing surface and routes canvas mouse and key events into
 * construction, selection, text and transform actions. The virtual bounds xmin..xmax and
 * ymin..ymax map a square canvas of panel_size pixels onto model coordinates. A gesture runs in
 * order: mouseDownFromGeomCanvas stores the press points and per-geometry reference values,
 * mouseDragFromGeomCanvas applies one small transform per event from the previous point, and
 * mouseUpFromGeomCanvas records the whole gesture on the shared Undo. Style, visibility and
 * property edits store old values in a PrimModifierRecord before changing prims, and bounds
 * changes go through updateSize, which also copies the bounds into the inner HyperData or EuclData
 * store for the active model. The constructor builds the helpers and canvas; initSelf then creates
 * the graph, the model data stores and the selection box that the handlers use.
 */
package com.zalrador.display;

import com.zalrador.appletDisplay.GEX;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyLabelData;
import com.zalrador.jclass.XmFormLayout;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.BasicGraphics;
import com.zalrador.primitives.ControlButton;
import com.zalrador.primitives.EllipGraphics;
import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.HyperGraphics;
import com.zalrador.primitives.HyperMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimDilate;
import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimImage;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimLabel;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimRotate;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.PrimTraceObject;
import com.zalrador.primitives.PrimTranslate;
import com.zalrador.primitives.PrimVectorTranslate;
import com.zalrador.primitives.SelectionBox;
import com.zalrador.primitives.TableBox;
import com.zalrador.primitives.TextBox;
import com.zalrador.primitives.VirtPoint;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.HyperTranslate;
import com.zalrador.transform.HyperTranslateToOrigin;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GeomPanel extends JPanel implements ComponentListener, Printable
{

// === constants
public static final int EUCLID = 0;
/**
 * Values of type. isEucl, isHyper and isEllip compare against these. Only EUCLID and POINCARE
 * panels get a model data store in initSelf.
 */
public static final int POINCARE = 1;
public static final int ELLIPTIC = 2;
public static final int GENERIC = 3;

// mouse/keyboard tool modes
public static final int SELECT = 0;
/**
 * Values of xformApplyLink_mode. With TRANSFORM_DRAG, the transform tool moves the selection with
 * the mouse. With any other value, a press in the transform tool acts as the tool saved in
 * basic_mode.
 */
public static final int TRANSFORM_APPLY = 40;
public static final int TRANSFORM_LINK = 41;
public static final int TRANSFORM_DRAG = 42;

// specific selection modes
public static final int SELECT_PRIM = 60;
/**
 * A select-tool press sets one of these select_mode values, and it decides what the following drag
 * does: move prims, grow the selection box or move a slider knob.
 */
public static final int SELECT_BOX = 61;
public static final int SELECT_LABEL = 62;
public static final int SELECT_SLIDER = 63;
/**
 * setToolMode and setTransformApplyLinkType store one of these cursor values in cursor_mode.
 */
public static final int PRIM_CURSOR = 70;
public static final int SELECT_CURSOR = 71;
public static final int TEXT_CURSOR = 72;
public static final int TRANSFORM_CURSOR = 73;
public static final int INFO_CURSOR = 74;

// specific helping cursor modes
public static final int MARK_LABEL = 80;
public static final int CUSTOM_LABEL = 81;
public static final int CREATE_LABEL = 82;
public static final int CONSTRUCT_LABEL = 83;
public static final int TRANSFORM_LABEL = 84;
public static final int LOCUS_LABEL = 85;
public static final int COPY_LABEL = 86;
public static final int CUSTOM_TOOL_LABEL = 87;
public static final int RECORD_MENU = 90;
public static final int HELP_MENU = 91;

// angle types
public static final int RADIAN_MEASURE = 120;
public static final int DEGREES_MEASURE = 121;

// paste displacement
public static final int PASTE_DELTA = 10;

// color stuff
public static final Color DEFAULT_COLOR = Color.black;

// these strings are keys for ways of defining transformations
public static final String X_CENTER = "a";
/**
 * Keys of the Hashtable that getTransformState builds and restoreTransformState reads. Each key
 * stands for one field of the current transform definition.
 */
public static final String X_MIRROR = "b";
public static final String X_DIST = "c";
public static final String X_ANGLE = "d";
public static final String X_RATIO = "e";
public static final String X_MEAS_DIST = "f";
public static final String X_MEAS_VECTOR = "g";
public static final String X_MEAS_ANGLE = "h";
public static final String X_MEAS_RATIO = "i";
public static final String X_SCALE = "j";
public static final String X_ROT_ANGLE = "k";
public static final String X_MAG = "l";
public static final String X_DIR = "m";
public static final String X_TRANSFORM_DEF = "n";

// type of translation in the plane
public static final int TRANSLATE_RECTANGULAR = 0;
public static final int TRANSLATE_POLAR = 1;

// possible interpretations of the transformDef
public static final int TRANSFORM_MEASURES = 2;
/**
 * Values of transformDef. clearTransformPrims puts it back to TRANSFORM_PRIMS.
 */
public static final int TRANSFORM_PRIMS = 3;
public static final int TRANSFORM_CUSTOM = 4;

// mouse drag distances are divided by this amount when dragging
// with rotations and dilations
public static final double TRANSFORM_SCALE_FACTOR = 200.0;

// unit scale of the panel in model units
public static final double UNIT_SCALE = 1.0;

// in poincare model, how far from boundary circle to stop interior pts
public static final double POINCARE_DISK_OFFSET_BDY = 1.0;

/**
 * okDragPoincareBdy accepts a panel point only when its virtual norm is below UNIT_SCALE times
 * this value. With UNIT_SCALE of 1.0, a point at norm 0.995 is refused here but still accepted by
 * okInPoincareDisk, which uses 1.0.
 */
public static final double POINCARE_MOVE_BDY = 0.99;

// initial panel size in euclidean model units
public static final double DEFAULT_EUCLIDEAN_SIZE = 5.0;

// initial panel size in half plane model units
public static final double DEFAULT_HALF_PLANE_SIZE = 4.0;

// initial disk size in hyperbolic model units
public static final double DEFAULT_HYPER_DISK_SIZE = 1.1;

/**
 * Half-width that initSelf gives to both central Euclidean models through setInitialDiskSize, so
 * their bounds start at -1.1 to 1.1.
 */
public static final double DEFAULT_EUCL_DISK_SIZE = 1.1;

// mapping for infinity in virt coords to valid pixel coords
public static final Point PANEL_PT_AT_INFTY = new Point(1000,1000);


// boolean holders for panel state
public boolean hasBeenSaved = false;
/**
 * hasBeenAltered is written only through setAltered. inLinearConstruction is true from the first
 * point of a circle, segment, line or ray until the second point, a near-duplicate second click,
 * or the pointer leaving the canvas.
 */
public boolean hasBeenAltered = false;
public boolean inLinearConstruction = false;
public boolean inCustomToolMode = false;
/**
 * Taken from the static counter ID in the constructor, so panels created in one run get 0, 1, 2
 * and so on.
 */
public int gpID;
/**
 * Last ID handed out by getNextPrimID. resetPrimID sets it back to 0.
 */
public int panelPrimID = 0;
/**
 * clear sets both origins back to 0.
 */
public int controlBtnYorigin = 0;  
public int measureYorigin = 0;

// different typing for panels
public int type = EUCLID;

public int translateType = TRANSLATE_RECTANGULAR;

// holder for the info on a transformation for translations, rotations, etc.
public int transformType = 30;
/**
 * transformType (starting at 30) selects the transform-tool drag and mouse-up behaviour: 30
 * translates, 31 rotates and 32 dilates. transformDef says how the transform was defined.
 */
public int transformDef = TRANSFORM_PRIMS;

// ID counter for this class
public static int ID = 0;


// filename for panels loaded from a file, used if re-saved
// as default
public String fileStr = "";

/**
 * Wraps the canvas. The constructor adds it under the name Scroller, which the form-layout
 * constraints pin to all four edges of the panel.
 */
public JScrollPane scroller;

public GEX applet = null;

public GeomCanvas canvas = null;

public GeomNoteBook notebook = null;

// selector will determine what was selected at a given mouse position and
// handle general selection passes.
public Selector selector;

// master for managing functions and graphs
public FunctionMaster functionMaster = null;

// master for transforms of selections
public TransformMaster transformMaster = null;

// master for animations on panel
public AnimationMaster animMaster = null;

// master for keeping track of sets of labels
public LabelMaster labelMaster;

public CustomToolManager toolManager = null;
/**
 * Clipboard passed in to the constructor. Cut and copy replace its contents, and undo is given a
 * clone of it taken before each change.
 */
public GeomClipboard clipbd;

/** box member used for selections etc. */
public SelectionBox selectBox = null;

/** current comment text box */
public TextBox currentTextBox = null;

/** current customTool*/
public CustomTool curCustomTool = null;

// element used for user interaction with slider objects
public PrimSlider slider = null;
 
// undo object for the panel
public Undo undo = null;

/**
 * Properties dialog fetched once in the constructor. Each select-tool press hands it the prim
 * under the pointer through setRunData.
 */
public PropertiesDialog pd;
public Color currentColor;
public Color bgColor = Color.WHITE;

// paint and stroke last copied
public Paint savedPaint = null;
/**
 * setCopyPaint and setCopyStroke fill these, and the pasteSaved methods apply them to the
 * selection. Null means there is nothing to paste.
 */
public Stroke savedStroke = null;

// title of this panel
public String title;

// current tool: 0 select, 1 point, 2-5 circle/segment/line/ray,
// 6 text, 10 info, 11 transform
public int tool_mode; 

public int select_mode;

public int cursor_mode;

/**
 * Tool that last handled a press: select, point, one of the two-point tools or text. The transform
 * tool in non-drag mode and unknown modes fall back to it.
 */
public int basic_mode = SELECT;

/**
 * The constructor starts this at TRANSFORM_LINK. setTransformApplyLinkType changes it after
 * clearing the transform definition.
 */
public int xformApplyLink_mode;

/**
 * Side length in pixels of the square canvas. virtx, virty and getCanvasVirtPixelWidth divide by
 * it.
 */
public int panel_size;
public int orig_panel_size;

// current x, y coordinates in the virtual world
public double origXmin, origXmax, origYmin, origYmax;
/**
 * Live virtual bounds used by coordinate conversion and the resize methods. The orig fields keep
 * the values last passed to setVirtSize, which initSelf and resetSelfInApplet restore.
 */
public double xmin, xmax, ymin, ymax;

/**
 * The resize, shift and undo-resize methods set this to true.
 */
public boolean panelHasResized = false;

// vector of primitives which are selected at any given time
public Vector selection_vector;

// vectors of measures used elsewhere
public Vector measurement_vector;

/**
 * Snapshots taken by the first fullCopyOfSelectedItems after a cut or copy. Later pastes clone
 * from these same originals, so each paste gets new objects.
 */
public Vector pasteSelectionVector; 
public Vector canvasPastePrims;

// primitives which are moved together in a drag
public Vector primGroup = new Vector();

// list of listeners for prim creating - when that event occurs we'll tell them
public ArrayList create_listeners = new ArrayList();

public PrimPoint customToolPt = null;
public LabeledPrimitive customToolCurviLinear = null;

/**
 * Current transform definition used by the transform tool. getTransformState saves the non-null
 * fields, and clearTransformPrims sets them all to null.
 */
public PrimPoint transformCenter = null;
public PrimGenericLinear transformMirror = null;
public PrimPoint[] transformVector = null;
public PrimPoint[] transformAngle = null;
public PrimSegment[] transformRatio = null;
public PrimMeasure[] transformMeasureVector = null;
public PrimMeasure transformMeasureAngle = null;
public PrimMeasure transformMeasureRatio = null;

public LabeledPrimitive[] turtleHeading = null;
public LabeledPrimitive[] turtleAngle = null;
/**
 * Control button under a select-tool press. While it is non-null, a drag moves no prims. Mouse-up
 * reads the button again at the release point.
 */
public ControlButton pushedControl = null;
 
/**
 * Numeric transform parameters. Null means not set, and a null value is left out of the saved
 * transform state.
 */
public Double translateMag = null;
public Double translateDir = null;
public Double dilateScale = null;
public Double rotateAngle = null;
 
// z-coords when constructing circle/segment
public Complex zpt1, zpt2;
 
public TextBox textBox = null;

/**
 * Created only for Euclidean panels in initSelf, so code that uses it first checks for null.
 */
public PrimGraph graph = null;

/**
 * Hyperbolic select-drag state. originalHP is the pressed point and currentHP follows the drag.
 * The two orientation values carry a reference direction (1,0), so that mouse-up can turn the net
 * motion into a translate followed by a rotate.
 */
public HyperComplex origOrientHP = null;
public HyperComplex curOrientHP = null;
public HyperComplex originalHP = null;
public HyperComplex currentHP = null;

/**
 * Elliptic version of the hyperbolic drag state above, with the same roles for each of the four
 * values.
 */
public Complex origOrientEP = null;
public Complex curOrientEP = null;
public Complex originalEP = null;
public Complex currentEP = null;

/**
 * Plane point under a Euclidean select press. It is null when the press fell outside the world,
 * and then the drag builds no model transform.
 */
public Complex currentEuclPt = null;

/**
 * At the next press this prim is removed from the selection unless shift is held, and the field is
 * then cleared.
 */
public LabeledPrimitive newCreatedPrim;

public LabeledPrimitive mouseOverPrim = null;
public LabeledPrimitive selectedLabelPrim = null;
public LabeledPrimitive prevLabelPrim = null;
public LabeledPrimitive selectedLabelFromPrim = null;
public LabeledPrimitive prevLabelFromPrim = null;

// holds what prim is to be moved by a drag
public LabeledPrimitive singleSelectedPrimToMove = null;

// temporary holder for storing text info before a text change,
// and applying the change as an undo
public PrimModifierRecord curTextModifier = null;

// vectors to help track what prims are where  
public Vector foundPrims = new Vector();
/**
 * Measures registered through addToMeasureListNoUpdate. The list never holds null or the same
 * measure twice.
 */
public Vector measures = new Vector();
/**
 * Prims under the pointer, found by setMouseOverSelectionStateAt. Drag and move events set it to
 * null first. Point and two-point presses read whatever the last move event left here.
 */
public Vector mouseOverVector = null;
/**
 * Prims under the first point of a two-point construction, passed to ConstructManager together
 * with the prims under the second point.
 */
public Vector primsForLinearPt1 = null;

// stack to keep track of which prim and tool the mouse was working on
public Stack primWorkStack = new Stack();
 
public Transform currentTransform = null;
/**
 * Translation accumulated over a transform-tool drag. It starts at the press and is handed to undo
 * at the release.
 */
public Transform selectTranslate = null;
public Translate euclTranslate = null;
 
/**
 * Created only for POINCARE panels, in initSelf.
 */
public HyperData hyperData;
public HyperData storedHyperData;

/**
 * Created only for EUCLID panels, in initSelf.
 */
public EuclData euclData;
public EuclData storedEuclData;

/** Mouse positions and drag amounts used to control interactions. */
public int mouse_down_x, mouse_down_y;
public int textbox_x, textbox_y;
/**
 * Press position kept for the whole gesture, while mouse_down_x and mouse_down_y move on to each
 * drag point. Mouse-up uses it as the start of the move undo and then sets it to zero.
 */
public int orig_mouse_x, orig_mouse_y;
public int base_x, base_y;
/**
 * Previous drag point for each geometry. Each drag step builds a transform from it to the new
 * point and then moves it forward, so every applied transform covers only one step.
 */
public int hyper_mouse_down_x, hyper_mouse_down_y;
public int ellip_mouse_down_x, ellip_mouse_down_y;
public int eucl_mouse_down_x, eucl_mouse_down_y;
/**
 * Panel position of the first point of a two-point construction.
 */
public int rectilinear_down_x, rectilinear_down_y;
/**
 * Running totals for a transform-tool dilate or rotate drag. Mouse-up records them as one undo
 * action and resets them to 1.0 and 0.0.
 */
public double drag_scale = 1.0, drag_theta;


/**
 * Number of pastes since the last cut or copy. The nth paste is offset by PASTE_DELTA times n
 * pixels, so the first paste moves 10 and the second 20.
 */
public int pasteNumber;
   
public char currentChar;
 
// used for keeping track of what to do when the mouse is up
public boolean mouse_moved = false;
/**
 * Set after the first drag event of a gesture. Two-point tools wait for it before drawing a
 * preview, so a press and release with no drag counts as a click.
 */
public boolean mouse_dragged = false;

// copy and delete of original selection is ambiguous
// until you know if multiple pastes will follow
public boolean multiple_paste = false;

/**
 * True only while print is drawing the canvas.
 */
public boolean isPrinting = false;

/**
 * When false, checkConstructState returns at once. The two construction-checking methods set it.
 */
public boolean shouldCheckConstructState = true;

public boolean isTracingMethods = false;


// ======================= constructor

public GeomPanel(double xmin, double ymin, double xmax, double ymax,
		 int panel_size, GeomClipboard clipbd, int type)
{
   // ID is static and shared by all panels, so it is read into gpID before being advanced.
   gpID = ID;
   ID++;
   
   this.type = type;
   
   // we'll use this listener to handle panel size changes
   addComponentListener(this);
   
   String[] constraints = 
	   {"Scroller.top=form.top", "Scroller.left=form.left",
	    "Scroller.right=form.right", "Scroller.bottom=form.bottom"};
   // The constraints name the component added later as Scroller and stretch it to the form's four
   // edges.
   setLayout(new XmFormLayout(constraints));

   // set the size of this class
   setVirtSize(xmin, ymin, xmax, ymax);
   // setVirtSize runs first and sets both the live and the original bounds; the square canvas size
   // follows.
   this.panel_size = panel_size;  
   orig_panel_size = panel_size;  
		
   xformApplyLink_mode = TRANSFORM_LINK;

   // set the clipboard for this class
   this.clipbd = clipbd;

   // instantiate the undo for this class
   undo = new Undo(this);

   // instantiate the notebook for this class
   notebook = new GeomNoteBook(this);

   // initialize the current color
   currentColor = DEFAULT_COLOR;
  
   // instantiate the selectionVector
   selection_vector = new Vector();

   // instantiate the labelMaster
   labelMaster = new LabelMaster();

   // instantiate the toolManager
   toolManager = new CustomToolManager(this);
   
   // Only Euclidean panels get a function master; the resize methods check for null before
   // updating function domains.
   if(type == EUCLID) functionMaster = new FunctionMaster(this);

   transformMaster = new TransformMaster(this);
   animMaster = new AnimationMaster(this);

   // instantiate property dialog
   pd = (PropertiesDialog)DialogManager.getDialog(143);

   // instantiate the canvas
   canvas = new GeomCanvas(this.panel_size, this.panel_size, this);

   // instantiate the variables interface to the mousings
   selector = new Selector(this);

   // The canvas must already exist here, because the scroller wraps it.
   scroller = new JScrollPane(canvas);
   add("Scroller", scroller);

   setSize(panel_size, panel_size);

   // a new panel is not altered/unsaved.
   setAltered(false);
   
   // The new panel is marked unaltered before the coordinator applies its selection paint style.
   AppletApplicationCoordinator.setSelectionPaintStyle(this);

}

/**
 * Leaves every helper null. The mouse, key and resize methods need the fields that the other
 * constructor sets.
 */
public GeomPanel() {}

/**
 * Euclidean panels get a hidden, unrecorded graph and a EuclData whose central models start at
 * ±1.1. Poincaré panels get a HyperData, and elliptic panels get neither. The method also restores
 * the original bounds, creates the selection box once (ID -1, not recordable) and clears the
 * labels and the undo history.
 */
public void initSelf()
{
   // add the Graph primitive
   if(type == EUCLID)
   {
      graph = new PrimGraph(this);
      graph.setVisible(false);
      graph.setAxesVisible(false);
      graph.setGridOn(false);
      graph.setRecordable(false);
      euclData = new EuclData(this);
      euclData.setInitialDiskSize(DEFAULT_EUCL_DISK_SIZE);  
   }
   else if(type == POINCARE)
   {
      hyperData = new HyperData(this);
   }
   else if(type == ELLIPTIC)
   {
   }

   // reset virtual size to default
   setVirtSize(origXmin, origYmin, origXmax, origYmax);

   // add the SelectionBox primitive
   if(selectBox == null)
   {
      selectBox = new SelectionBox(this, 0,0);
      selectBox.setRecordable(false);
      selectBox.setPrimID(-1);
   }

   // reset labelmaster
   labelMaster.clear();

   animMaster.setAd();
   undo.clear();
}

/**
 * A lighter reset than initSelf: bounds, labels, animation and undo are reset, while the graph,
 * model stores and selection box stay as they are.
 */
public void resetSelfInApplet()
{
   // reset virtual size 
   setVirtSize(origXmin, origYmin, origXmax, origYmax);

   // clear label master
   labelMaster.clear();
 
   animMaster.setAd();
   undo.clear();
}

public GeomToolManager getGeomToolManager()
{
   // A tool manager held by the undo object is used before the coordinator's.
   if(undo.toolMgr != null) return undo.toolMgr;
   return AppletApplicationCoordinator.getToolManager(this);
}

/**
 * Sets both the live and the original bounds. The arguments are in the order xmin, ymin, xmax,
 * ymax, unlike updateSize and setBounds, which take xmin, xmax, ymin, ymax.
 */
public void setVirtSize(double xmin, double ymin, double xmax, 
			double ymax)
{
   this.xmin = xmin;
   this.ymin = ymin;
   this.xmax = xmax;
   this.ymax = ymax;

   // set this up as a global size as well.
   origXmin = xmin;
   origXmax = xmax;
   origYmin = ymin;
   origYmax = ymax;
}

public void setFileStr(String fStr)
{
   fileStr = fStr;  
}
public String getFileStr()
{
   return fileStr;
}

public void keyDown(KeyEvent e, int key)
{

   TextBoxStyleToolBar tb;
   e.getKeyCode();
   currentChar = (char) key;


   // In the text tool a key goes first to the active text box, then to the style toolbar when its
   // primType is nonzero, and only otherwise to the arrow, zoom and reset handling. Other tools go
   // straight to that handling.
   if(tool_mode == 6)
   {
      tb = AppletApplicationCoordinator.getTextToolBar();
      if(currentTextBox != null) currentTextBox.keyDown(e, key);
      else if(tb.primType != 0) tb.keyDown(e, key); 
      else handleSpecialKey(e, key);
   }
   else if(tool_mode != 6)
   {   
      handleSpecialKey(e,key);
   }

   // The canvas and recordings are refreshed after every key, whichever branch handled it.
   updateCanvasAndRecorder();
}

public void keyUp(KeyEvent e, int key)
{
}

public void handleSpecialKey(KeyEvent e, int key)
{
   int keycode = e.getKeyCode();
   char keyChar = e.getKeyChar();

   // Arrow keys pan by 5% of the width through shiftCanvas. Every pan and zoom goes through
   // updateSize, so each one leaves an undo record.
   switch( keycode )
   {
      case KeyEvent.VK_LEFT:
	 shiftCanvas(KeyEvent.VK_LEFT);
	 break;
      case KeyEvent.VK_UP:
	 shiftCanvas(KeyEvent.VK_UP);
	 break;
      case KeyEvent.VK_RIGHT:
	 shiftCanvas(KeyEvent.VK_RIGHT);
	 break;
      case KeyEvent.VK_DOWN:
	 shiftCanvas(KeyEvent.VK_DOWN);
	 break;
   }

   // ',' shrinks the visible window to 0.8 of its size and '.' grows it by 1.25. One press of each
   // brings back the original size, since 0.8 × 1.25 = 1.
   if(keyChar == ',') resizeByScale(.8);
   if(keyChar == '.') resizeByScale(1.25);
   if(keyChar == '\u03ec' || keyChar == 'r' || keyChar == 'R')
   {
      // The reset message is raised and painted before resetApplet runs and lowered afterwards, so
      // it is visible during the reset.
      canvas.showResetMessage = true;
      updateCanvasAndRecorder();
      AppletApplicationCoordinator.resetApplet(this,applet);
      canvas.showResetMessage = false;
      updateCanvasAndRecorder();
      updateCanvasAndRecorder();
   }
}

/** Below are methods used to handle normal event processing. */

public void testMouseMods(MouseEvent event)
{
   // Prints the first modifier found, checked in the order meta, alt, control, shift, altGraph.
   if(event.isMetaDown()) System.out.println("metaDown");
   else if(event.isAltDown()) System.out.println("altDown");
   else if(event.isControlDown()) System.out.println("ctrlDown");
   else if(event.isShiftDown()) System.out.println("shiftDown");
   else if(event.isAltGraphDown()) System.out.println("altGraphDown");
}
public boolean isMouseModForImageSelection(MouseEvent event)
{
   // Alt or Control on a select press starts an image selection box instead of picking prims. It
   // also stops the selector from picking at press and release, and keeps the info tool's blurb
   // hidden.
   return(event.isAltDown() || event.isControlDown());
}

/**
 * Starts a gesture for the current tool_mode. Popup-trigger or meta presses return false and
 * change nothing. Any other press stores its point in every press-position field, resets the
 * selection box and the drag group, hides the info blurb and clears the text box and slider. The
 * switch then sets up the per-tool state that the drag and up handlers read. The method ends with
 * a repaint and clears both motion flags, unless the transform tool has already returned because
 * the press was outside the world.
 */
public boolean mouseDownFromGeomCanvas(MouseEvent event)
{
   int x, y;

   LabeledPrimitive selected = null;
   LabeledPrimitive lp_found = null;

   if(event.isPopupTrigger() || event.isMetaDown())
   {
      return false;  
   }
   else if(newCreatedPrim != null && !event.isShiftDown())
   {
      // A prim made by the previous gesture stays selected only if this press holds shift.
      removeFromSelectedPrimitives(newCreatedPrim);
   }
   newCreatedPrim = null;
   
   // initialize the mouse up/down position.
   x = (int) event.getX();
   y = (int) event.getY();
   mouse_down_x = x;
   mouse_down_y = y;
   orig_mouse_x = x;
   orig_mouse_y = y;
   base_x = x;
   base_y = y;
   textbox_x = x;
   textbox_y = y;
   selectBox.reset();
   // Emptied here so that mouse-up fills it only with the prims moved in this gesture.
   primGroup.removeAllElements();

   selectedLabelPrim = null;
   selectedLabelFromPrim = null;

   canvas.infoBlurb.hideSelf();
   currentTextBox = null;

   slider=  null;
   currentEuclPt = null;
 
   // divide function up by mode, always initiate work on mouse down event
   switch(tool_mode)
   {
      case SELECT:
	 basic_mode = tool_mode;

	 // Storing a null prim state ends any pending text or label edit. If the previous state
	 // differs and needs undo, storeMousePrimState registers it at this point.
	 storeMousePrimState(null,tool_mode);

	 // set up for a hyperbolic move of the selection
	 if(isHyper() && 
	     !HyperGraphics.panelPtOutsideWorld(this, x, y))
	 {
	    // initiate some data fields used in translation calculations
	    origOrientHP = new HyperComplex(1,0,true);
	    
	    // The reference direction (1,0) is passed through the inverse of the translate that takes
	    // the pressed point to the origin. curOrientHP then follows every drag step, and mouse-up
	    // measures from it how far the selection has turned.
	    originalHP = HyperGraphics.getPoincareCoordForPanel(this, x, y);
	    currentHP = new HyperComplex(originalHP);
	    
	    HyperTranslateToOrigin originalPosToOrigin = 
	       new HyperTranslateToOrigin(originalHP);
	    HyperTranslateToOrigin originToOriginalPos = 
	       (HyperTranslateToOrigin) originalPosToOrigin.invertSelf();
	    originToOriginalPos.apply(origOrientHP);
	    curOrientHP = new HyperComplex(origOrientHP);
	      
	    hyper_mouse_down_x = x;
	    hyper_mouse_down_y = y;
	 }


	 // set up for an elliptic move of the selection
	 if(isEllip() && 
	     !EllipGraphics.panelPtOutsideWorld(this, x, y))
	 {
	    // initiate some data fields used in translation calculations
	    origOrientEP = new Complex(1,0);
	    
	    // Same setup as the hyperbolic case, using elliptic translations about the pressed point.
	    originalEP = EllipGraphics.getCoordForPanel(this, x, y);
	    currentEP = new Complex(originalEP);
	    
	    EllipTranslate originalEllipPosToOrigin = 
	       new EllipTranslate(originalEP,new Complex(0,0));
	    EllipTranslate originToOriginalEllipPos = 
	       (EllipTranslate) originalEllipPosToOrigin.invertSelf();
	    originToOriginalEllipPos.apply(origOrientEP);
	    curOrientEP = new Complex(origOrientEP);
	      
	    ellip_mouse_down_x = x;
	    ellip_mouse_down_y = y;
	 }

	 // set up for eucl model - simply record location to translate
	 // prims around.
	 if(isEucl() && 
	       !EuclGraphics.panelPtOutsideWorld(this, x, y))
	 {
	    // The Euclidean model needs only the pressed plane point; drag steps are built from panel
	    // positions.
	    currentEuclPt = EuclGraphics.getPlaneCoordForPanel(this, x, y);
	    eucl_mouse_down_x = x;
	    eucl_mouse_down_y = y;
	 }
	 

	 // set select_mode
	 Vector oldSelections = 
	    (Vector)selection_vector.clone();

	 // oldSelections was copied before the selector runs, so a pushed control sees the selection
	 // as it stood before this press.
	 pushedControl = 
	       canvas.controlButtonPushedAtPosition(x, y);

	 canvas.primitiveNonPointAtPosition(x,y);

	 // The selector picks at the press only when there is no image-selection modifier and no
	 // control button was hit.
	 if( (!isMouseModForImageSelection(event)) && (pushedControl == null) )
	 {
	    selector.setMouseDownSelection(x,y);
	 }

	 // reset singleSelectedPrimToMove
	 int selSize = selection_vector.size();
	 if(selSize > 0) singleSelectedPrimToMove = 
	    (LabeledPrimitive) selection_vector.elementAt(selSize-1);
	 else singleSelectedPrimToMove = null;

	 LabeledPrimitive primAtMouse = 
	       canvas.primitiveAtPosition(x,y);

	 if(primAtMouse != null && primAtMouse != singleSelectedPrimToMove)
	 {
	    singleSelectedPrimToMove= primAtMouse;
	 }
	 // The prim a plain drag will move is whatever the selector reports at the press point. A drag
	 // without shift cuts the selection down to just this prim.
	 singleSelectedPrimToMove = 
	    selector.getCurrentSelectedPrimAt( x, y);

	 selectedLabelFromPrim = 
	    selector.getLabelSelection(x,y);
	 if(selectedLabelFromPrim != null && selectedLabelFromPrim.label != null)
	    selectedLabelFromPrim.label.setSelectedAt(x,y);

	 // The properties dialog is given the prim under the pointer on every select press, even when
	 // it is null.
	 pd.setRunData(primAtMouse);
	 
	 // In custom tool mode, a press on any prim sends that prim to the create listeners, and the
	 // selection branches below are skipped.
	 if(inCustomToolMode)
	 {
	    // look to see if pt selectable
	    LabeledPrimitive tooLP = 
	       canvas.primitiveAtPosition(x,y);
	    if(tooLP != null)
	    {
	       firePrimCreateEvent(tooLP);
	    }
	 }
	 else if(pushedControl != null)
	 {
	    // get/set the prior state of this control 
	    // BEFORE we load this guy up
	    if(pushedControl.priorPrimsMatch(oldSelections))
	       pushedControl.setPriorPrims(oldSelections);
	    // now push the control
	    pushedControl.setPushed(true);
	    pushedControl.doAction();
	    // Refreshes the construction state from the selection once the control's action has run.
	    checkConstructState();
         }
         else if(isMouseModForImageSelection(event))
	 {
	    // An image selection grows a box over the canvas picture without selecting prims, and
	    // mouse-up leaves that box in place.
	    select_mode = SELECT_BOX;
	    selectBox.setImageSelecting();
	    selectBox.setXY(x, y);
	    addToSelectedPrimitives(selectBox);
	    selectBox.setVisible(true);
         }
         else if(!selector.hasSelected && 
	         selectedLabelFromPrim == null)
	 {
	    // When nothing is picked, a slider knob under the press comes before starting a selection
	    // box.
	    if(canvas.sliderWithKnobAtPosition(x,y) != null)
	    {
	       select_mode = SELECT_SLIDER;
	       slider = canvas.sliderWithKnobAtPosition(x,y);
	    }
	    else
	    {	
	    AppletApplicationCoordinator.setToolFrameMessageText(
	       this,"");
	    // An empty-space press clears the tool frame message and starts a selection box at the
	    // press point.
	    select_mode = SELECT_BOX;
	    addToSelectedPrimitives(selectBox);
	    selectBox.setVisible(true);
	    selectBox.setXY( x, y );
	    }
	 }
	 else
	 {
	    // don't reset select_mode, because this
	    // item will be moved if mouse moves in mouse_drag	
	    select_mode = SELECT_PRIM;

	    // A double click on a picked prim opens the properties dialog, on the tab at index 1 when
	    // the press was on a label.
	    if(event.getClickCount() == 2) // if this was double click
	    {
	       LabeledPrimitive selPrim = 
		  choosePropertiesPrimAt(x,y);
	       if(selPrim != null)
	       {
		  PropertiesDialog pdDialog = 
		     (PropertiesDialog)DialogManager.getDialog(143);
		  
		  pdDialog.run(this, selPrim);        
		  if(selectedLabelFromPrim != null)
		     pdDialog.setTab(1);
		  setAltered(true);
	       }
	    }
	    else
	    {
	       checkConstructState();
	    }
	 }
	 // Animation is paused for the whole gesture. The select tool's mouse-up resumes it.
	 animMaster.pauseAnimation();
	 animMaster.setAnimatingPrimsFromGP();
	 break;

      case 1: // point tool
	 basic_mode = tool_mode;
	 storeMousePrimState(null,1);

	 // don't process until over a valid point
	 if((isHyper() && 
	     HyperGraphics.panelPtOutsideWorld(this, x, y)) ||
	    (isEllip() && 
	     EllipGraphics.panelPtOutsideWorld(this, x, y))) break;

	 if( !event.isShiftDown() ) clearSelectedPrimitives();
	 selector.clear();

	 // An existing point under the pointer is reused. Otherwise ConstructManager builds a point
	 // from the prims the last move event found at the press.
	 PrimPoint primPt = PrimPoint.getPointFromVector(mouseOverVector);
	 Vector prims = GeomCanvas.getPointConstructPrimsFromVector(
	    mouseOverVector, x, y);
	 if(primPt == null)
	    primPt = ConstructManager.doPointConstruction(this, prims, x, y);
	 if(inCustomToolMode && primPt != null) firePrimCreateEvent(primPt);
	 break;

      case 2: // circle
      case 3: // segment
      case 4: // line
      case 5: // ray
	 storeMousePrimState(null,12);

	 // don't process until over a valid point
	 if((isHyper() && 
	     HyperGraphics.panelPtOutsideWorld(this, x, y)) ||
	    (isEllip() && 
	     EllipGraphics.panelPtOutsideWorld(this, x, y))) break;

	 basic_mode = tool_mode;

	 // In custom tool mode, a curve of the kind this tool draws under the press is sent to the
	 // listeners instead of starting a construction.
	 if(inCustomToolMode)
	 {
	    // look to see if basis object possible
	    LabeledPrimitive tool_lp = 
	       getCurviLinearFromVector(mouseOverVector,tool_mode);
	    
	    if(tool_lp != null)
	    {
	       firePrimCreateEvent(tool_lp);
	       break;
	    }
	 }

	 if(inLinearConstruction)
	 {
	    // The flag is cleared before the distance test. A second press less than 2 pixels away in
	    // both x and y (say 1 right and 1 down) therefore ends the construction without building
	    // anything.
	    inLinearConstruction = false;
	  
	    // ignore a second click at almost the same spot
	    if( (Math.abs(x-rectilinear_down_x) < 2) && 
	        (Math.abs(y-rectilinear_down_y) < 2)) break;
	    else
	    {
	    Vector p2Prims = GeomCanvas.getPointConstructPrimsFromVector(
	       mouseOverVector, x, y);
	    // The shape is built from the prims kept at the first point, the prims under this press,
	    // and both panel positions.
	    LabeledPrimitive new_lp = 
	       ConstructManager.constructPrimOn2Pts(
		  this, tool_mode,primsForLinearPt1, p2Prims,
		  rectilinear_down_x, rectilinear_down_y,x,y); 
	    addToSelectedPrimitives(new_lp);
	    if(inCustomToolMode)
	    {
	       firePrimCreateEvent(new_lp);
	    } 
	    primsForLinearPt1 = null;
	    break;
	    }
         }
	 // else start a new construction
	 inLinearConstruction = true;

	 // A new construction starts. The first point and the prims under it are kept until a second
	 // press, or a release after a drag, supplies the second point.
	 rectilinear_down_x = mouse_down_x;
	 rectilinear_down_y = mouse_down_y;

	 // getPrims which are present currently at mouse
	 primsForLinearPt1 = 
	    GeomCanvas.getPointConstructPrimsFromVector(
	       mouseOverVector, x, y);

	 if( !event.isShiftDown() ) clearSelectedPrimitives();
	 selector.clear();

	 PrimPoint primPtAtMouse;
	 // The first point snaps to an existing point, drawn as super-selected. Otherwise it is the
	 // free model position, drawn as an ordinary selected point.
	 if( (primPtAtMouse = 
	     canvas.primitivePointAtPosition(x,y)) != null)
	 {
	    zpt1 = primPtAtMouse.complex();
	    canvas.addImmediateSuperSelectedPoint(zpt1);
	 }
	 else 
	 {
	    zpt1 = getGeomModelPositionForPanel(x,y);
	    canvas.addImmediateSelectedPoint(zpt1);
	 }
	 canvas.updateSelf();
	 break;

      case 6: // text tool
         TextBoxStyleToolBar tb = 
	    AppletApplicationCoordinator.getTextToolBar();

	 basic_mode = tool_mode;

	 // The text tool always starts from an empty selection and no edited text box.
	 clearSelectedPrimitives();
	 currentTextBox = null;

	 // find prim if it exists
	 selector.setNextSelection(x,y);
	 selectedLabelFromPrim = selector.getLabelSelection(x,y);
	 if(selector.hasSelected) lp_found = selector.singleFound;
	 
	 // PrimMeasure and GraphInput are tested inside the TextBox branch, so they take their own
	 // style path and never become currentTextBox. Other text boxes become the edited box.
	 if( lp_found instanceof TextBox )
	 {
	    // make sure we do this so that our measure info is not altered
	    tb.freeze();
	    if( lp_found instanceof PrimMeasure )
	    {
	       tb.setStyleFromMeasure((PrimMeasure)lp_found);
	       tb.unfreeze();
	       tb.selectText();
	       storeMousePrimState(lp_found,13);
	    }
	    else if( lp_found instanceof GraphInput )
	    {
	       tb.setStyleFromGraphInput((GraphInput)lp_found);
	       tb.unfreeze();
	       tb.selectText();
	       storeMousePrimState(lp_found,13);
	    }
	    else
	    {
	       currentTextBox = (TextBox)lp_found;
	       setTextBoxSelection((TextBox)lp_found);
	       tb.setStyleFromTextBox((TextBox)lp_found); 
	       tb.unfreeze();
	       storeMousePrimState(lp_found,6);
	    }
	 }
	 else if(lp_found instanceof TableBox)
	 {
	    // A double click on a table opens dialog 132 for it; any press on a table records its work
	    // state.
	    if(event.getClickCount() == 2) // if this was double click
	    {
	       DialogManager.runDialog(132,
	          this,(TableBox)lp_found);
	    }
	    storeMousePrimState((TableBox)lp_found,9);
	 }
	 else if(lp_found != null)
	 {
	    // For any other prim, the press edits its label. The toolbar takes the prim's style, the
	    // label position is refreshed, and a hidden label is shown through setLabelVisForPrim so
	    // that the change can be undone. A double click opens the properties dialog.
	    tb.freeze();
	    tb.setStyleFromNonTextPrim(lp_found);
	    tb.unfreeze();
	    tb.selectText();
	    selectedLabelPrim = lp_found;   
	    
	    PrimLabel plbl = lp_found.getLabel();            
	    plbl.setLabelPos();
	    
	    storeMousePrimState(lp_found,8);
	    if(!lp_found.isLabelVisible())
	       setLabelVisForPrim(lp_found,true);
	    if(event.getClickCount() == 2) // if this was double click
	    {
	       lp_found.setLabelVisible(true);
	       DialogManager.runDialog(143,this,lp_found);
	       setAltered(true);
	    }
	 }
	 else if(selectedLabelFromPrim != null)
	 {
	    // A press that hit only a label, not its prim, edits that label in the same way.
	    tb.freeze();
	    tb.setStyleFromNonTextPrim(selectedLabelFromPrim);
	    tb.unfreeze();
	    tb.selectText();

	    storeMousePrimState(selectedLabelFromPrim,8);
	    if(selectedLabelFromPrim.label != null)
	       selectedLabelFromPrim.label.setSelectedAt(x,y);
	    if(event.getClickCount() == 2) // if this was double click
	    {
	       DialogManager.runDialog(143,this,selectedLabelFromPrim);
	       setAltered(true);
	    }
	 }
	 else // new text box so allocate it
	 {

	    // A press on empty space creates a text box at that point, selects it and registers it
	    // with undo before any text is typed.
	    currentTextBox = new TextBox(this, x, y,true); 
	    
	    storeMousePrimState(currentTextBox,7);

	    tb.setStyleFromTextBox(currentTextBox);
	    addToSelectedPrimitives(currentTextBox); 

	    undo.addPrimitive(currentTextBox);
	 }
	 break;
      
      case 10: // info tool
	 selector.setNextSelection(x,y);

	 storeMousePrimState(selector.singleFound,10);

	 // The info blurb appears only when something was picked and no image-selection modifier is
	 // held.
	 if( !isMouseModForImageSelection(event) && 
	     selector.hasSelected)
	    canvas.infoBlurb.showInfoOn(
	       selector.singleFound, x, y);
	 break;
      
      case 11: // transform tool
	 storeMousePrimState(null,11);
	 // These early returns skip the repaint and the motion-flag reset at the end of the method.
	 if((isHyper() && 
	     HyperGraphics.panelPtOutsideWorld(this, x, y)))
	 {
	    return true;
	 }
	 
	 if((isEllip() && 
	     EllipGraphics.panelPtOutsideWorld(this, x, y)))
	 {
	    return true;
	 }
	 selector.clear();
	 // Outside drag mode, the press is handled again as the tool in basic_mode.
	 if(xformApplyLink_mode != TRANSFORM_DRAG)
	 {
	    tool_mode = basic_mode;
	    mouseDownFromGeomCanvas(event);
	 }
	 else 
	 {
	    // The translation starts as a zero-length vector at the press point, and drag events
	    // extend it.
	    selectTranslate =
	       PrimTranslate.updateSelectTranslate(
		  this, null, new Point(x,y),new Point(x,y));
	 }
	 break;
      default:
	 // An unknown tool_mode falls back to the last basic tool.
	 tool_mode = basic_mode;
	 break;
   }
   updateCanvasAndRecorder();

   mouse_moved = false;
   mouse_dragged = false;
   return true;
}

/**
 * Carries out one drag step for the current tool. Each event works from mouse_down_x and
 * mouse_down_y, which hold the previous drag point, and the method moves them to this point at the
 * end. Transforms therefore apply per step. Popup-trigger, meta and outside-world early returns
 * leave the previous point unchanged.
 */
public boolean mouseDragFromGeomCanvas(MouseEvent event)
{
   int x, y;
   x = (int) event.getX();
   y = (int) event.getY();
   Evaluator evaluator;


   if(event.isPopupTrigger() || event.isMetaDown())
   {
      return false;
   }
   else // it's a valid drag, maybe
   {
      mouse_moved = true;
      evaluator = getEvaluator();
      // The notebook evaluator's error handler is set to 1 for the drag; mouse-up sets it back to
      // 0.
      evaluator.setErrorHandler(1);
	 
      resetMouseOverState();
      // switch on proper tool_mode for desired behavior

      switch(tool_mode)
      {
         case 6: // text tool
	    if(currentTextBox != null) 
	    {
	       // Dragging in the text tool resizes or moves the edited text box, or else drags the
	       // label picked at the press.
	       currentTextBox.mouseDrag(x, y);
	       canvas.updateSelf();
	    }
	    else if(selectedLabelFromPrim != null )
	    {
	       if(selectedLabelFromPrim.label!=null)
	       {
		  selectedLabelFromPrim.label.dragLabel(x, y);
	       }
	       canvas.updateSelf();
	    }
	    break;
         case SELECT:
    
	    if(select_mode == SELECT_BOX) 
	    {
	       // draw a selection box, 
	       selectBox.resize(x, y);
	       // The box grows from its press corner to the current pointer.
	       selectBox.setVisible(true);
	       canvas.updateSelf();
	       break;
	    }
	    if(select_mode == SELECT_SLIDER)
	    {
	       // do some sliding
	       slider.dragKnobTo(x,y);
	       // slider was set at the press only when a knob was under it.
	       canvas.updateSelf();
	       break;
	    }

	    if(pushedControl != null)
	    {
	       // don't allow dragging of selections when dragging through
	       // control buttons.
	       break;
	    }

	    // trfm stays null when the pointer is outside the world or the press did not set up this
	    // geometry's data. In that case dragPrim moves only prims that move in a Euclidean way.
	    Transform trfm = null;
	    if(isHyper()  &&
	       currentHP != null &&
	       !HyperGraphics.panelPtOutsideWorld(this, x, y))
	    {
	       HyperComplex hz1 = 
		  HyperGraphics.getPoincareCoordForPanel(
		     this, hyper_mouse_down_x, hyper_mouse_down_y);
	       HyperComplex hz2 = 
		  HyperGraphics.getPoincareCoordForPanel(
		     this, x, y);

	       // This step's transform is also applied to currentHP and curOrientHP, so they end at
	       // the total position and orientation that mouse-up compares with the press values.
	       trfm = PrimVectorTranslate.makeTranslateFromVector(
		  this, hz1, hz2);

	       trfm.apply(currentHP);
	       trfm.apply(curOrientHP);

	       hyper_mouse_down_x = x;
	       hyper_mouse_down_y = y;
	    }
	    else if(isEllip()  &&
	       currentEP != null &&
	       !EllipGraphics.panelPtOutsideWorld(this, x, y))
	    {
	       Complex ez1 = 
		  EllipGraphics.getCoordForPanel(
		     this, ellip_mouse_down_x, ellip_mouse_down_y);
	       Complex ez2 = 
		  EllipGraphics.getCoordForPanel(
		     this, x, y);

	       trfm = PrimVectorTranslate.makeTranslateFromVector(
		  this, ez1, ez2);

	       trfm.apply(currentEP);
	       trfm.apply(curOrientEP);

	       ellip_mouse_down_x = x;
	       ellip_mouse_down_y = y;
	    }
	    else if(isEucl()  &&
	       currentEuclPt != null &&
	       !EuclGraphics.panelPtOutsideWorld(this, x, y))
	    {
	       Complex euclz1 = 
		  EuclGraphics.getPlaneCoordForPanel(
		     this, eucl_mouse_down_x, eucl_mouse_down_y);
	       Complex euclz2 = 
		  EuclGraphics.getPlaneCoordForPanel(
		     this, x, y);

	       // Nothing is accumulated for the Euclidean model. Mouse-up builds its undo from the
	       // press and release points directly.
	       trfm = PrimVectorTranslate.makeTranslateFromVector(
		  this, euclz1, euclz2);

	       eucl_mouse_down_x = x;
	       eucl_mouse_down_y = y;
	    }

	    // translation used for prims which move in a Euclidean way
	    Transform euclTrans =
	       PrimVectorTranslate.makeEuclTranslateFromVector(
		  this, 
		  new Point(mouse_down_x,mouse_down_y),new Point(x,y)); 

	    // Without shift, the selection is cut down to the single prim picked at the press before
	    // anything moves.
	    if( !event.isShiftDown() )
	    {
	       clearSelectedPrimitives();
	       selector.clear();
	       // add potential single selected prim back
	       if(singleSelectedPrimToMove != null)
	          addToSelectedPrimitives(singleSelectedPrimToMove);
	    }

	    // Every selected prim gets this step, through either the model transform or the panel
	    // translation.
	    Enumeration e = selection_vector.elements();
	    while( e.hasMoreElements() ) 
	    {
	       LabeledPrimitive p = (LabeledPrimitive) e.nextElement();
                dragPrim(p,x,y,trfm,euclTrans);
	    }

	    // see if prim label has been selected 
	    if(selectedLabelFromPrim != null && 
 	          selectedLabelFromPrim.label!=null)
	    {
	       selectedLabelFromPrim.label.dragLabel(x, y);
	    }

	    canvas.updateSelf();
	    
	    // Called after every step, once all selected prims have moved.
	    ConstructManager.resetPrimsTransformState(this);

	    setAltered(true);
	    break;

	 case 1: // point tool
	    canvas.updateSelf();
	    break;

	 case 2: // circle
	 case 3: // segment
	 case 4: // line
	 case 5: // ray
	    // b/c we are capturing the mouse, ignore out of panel events
	    if((isHyper() && 
		HyperGraphics.panelPtOutsideWorld(this, x, y)) ||
	       (isEllip() && 
		EllipGraphics.panelPtOutsideWorld(this, x, y))) break;

	    // A preview needs a first point already placed and a previous drag event in this gesture.
	    if(inLinearConstruction == false) break;

            if(!mouse_dragged) break;
    
	    LabeledPrimitive p;
	
	    // The second point snaps to an existing point just as the first one does.
	    if((p= canvas.primitivePointAtPosition(x,y)) != null)
	    {
	       zpt2 = ((PrimPoint) p).complex();
	       
	       canvas.addImmediateSuperSelectedPoint(zpt2);
	    }
	    else
	    {
	       zpt2 = getGeomModelPositionForPanel(x,y);
	    
	       canvas.addImmediateSelectedPoint(zpt2);
	    
	       setMouseOverSelectionStateAt(x, y);

	    }
	
	    // Elliptic endpoints are forced into the interior before drawing.
	    if(isEllip())
	    {
	       zpt1 = EllipGraphics.makeInterior(zpt1);
	       zpt2 = EllipGraphics.makeInterior(zpt2);
	    }
	    canvas.addImmediatePoint(zpt1);
	
	    canvas.addImmediateSelected2PointFigure(tool_mode,zpt1,zpt2);

	    canvas.updateSelf();
	    break;
        
         case 11: // transform tool
	    if((isHyper() && 
		HyperGraphics.panelPtOutsideWorld(this, x, y)))
	    {
	       return true;
	    }
	    
	    if((isEllip() && 
		EllipGraphics.panelPtOutsideWorld(this, x, y)))
	    {
	       return true;
	    }

	    // Only drag mode moves prims while the transform tool is dragged.
	    if(xformApplyLink_mode != TRANSFORM_DRAG) break;
	    if(transformType == 30) // translate
	    {
	       // selectTranslate holds the whole drag for undo; only this step is applied now
	       boolean firstStep = (selectTranslate == null);
	       selectTranslate =
		  PrimTranslate.updateSelectTranslate(
		     this, selectTranslate, 
		     new Point(mouse_down_x,mouse_down_y),
		     new Point(x,y));
	       if(selectTranslate != null && !firstStep)
	          ConstructManager.transformSelectedPrimitives(this,
	             PrimVectorTranslate.makeTranslateFromVector(this,
	                new Point(mouse_down_x,mouse_down_y), new Point(x,y)), false);
	    }
	    else if(transformType == 31) // rotate
	    {
	       // drag_theta keeps the running total for the mouse-up undo, while only this step's
	       // angle is applied now. A 20-pixel move right gives 20/200 = 0.1; a move left gives a
	       // negative step.
	       drag_theta += (x - mouse_down_x)/TRANSFORM_SCALE_FACTOR;
	       double delT = (x - mouse_down_x)/TRANSFORM_SCALE_FACTOR;
	       ConstructManager.transformSelectedPrimitives(this,
		  PrimRotate.makeRotateFromRadianScalar(
		     this, transformCenter, delT),false);
	    }
	    else if(transformType == 32) // dilate
	    {
	       // mouse right moves in dilate up
	       // mouse left moves in dilate down.
	       double addend = Math.abs((x - mouse_down_x)/
		     TRANSFORM_SCALE_FACTOR);
	       double newScale;

	       // A right move of 40 pixels gives addend 0.2 and scale 1.2. A left move of 40 gives
	       // 1/1.2 ≈ 0.833. drag_scale multiplies these together into the total for undo.
	       if( x - mouse_down_x > 0 ) 
	       {
	          newScale = 1 + addend;
	          drag_scale *= 1 + addend;
	       }
	       else 
	       {
	          newScale = 1/(1+addend);
	          drag_scale /= 1+addend;
	       }
	       ConstructManager.transformSelectedPrimitives(this,
		  PrimDilate.makeDilateFromScalar(
		     this, transformCenter, newScale), false);
	    }
	    setAltered(true);
	    break;
      }
   }
   // Moving the previous point forward here is what makes the next event's transforms cover only
   // the next step.
   mouse_down_x = x; mouse_down_y = y;
   mouse_dragged = true;
   return true;
}

public void dragPrim(LabeledPrimitive lp, int x, int y,
     Transform trfm, Transform euclTrans)
{
   // Text boxes, images, control buttons and tables always use the panel translation. Other prims
   // use the model transform, or stay in place when it is null.
   if(shouldMovePrimAsEuclidean(lp))
   {
      lp.transform(euclTrans);
   }
   else if(trfm != null)
   {
      lp.transform(trfm);
   }
}

public boolean mouseMovedFromGeomCanvas(MouseEvent event)
{
   int x, y;

   x = (int) event.getX();
   y = (int) event.getY();
   // Move events rebuild the hover state from scratch.
   resetMouseOverState();

   switch(tool_mode)
   {
      case 1: // point tool
	 // Hovering with the point tool highlights the point, curve or intersection a press would use.
	 setMouseOverSelectionStateAt(x, y);
	 break;
      case 2: // circle
      case 3: // segment
      case 4: // line
      case 5: // ray
	 // b/c we are capturing the mouse, ignore out of panel events
	 if((isHyper() && 
	     HyperGraphics.panelPtOutsideWorld(this, x, y)) ||
	    (isEllip() && 
	     EllipGraphics.panelPtOutsideWorld(this, x, y))) break;

	 // revert to default behavior if not in construction
	 if(!inLinearConstruction) 
	 {
	    // Before the first point is placed, hovering only highlights what a press would use.
	    setMouseOverSelectionStateAt(x, y);
	    break;
	 }
	
	 // update construction line with whatever x,y is over
	 PrimPoint p;
	
	 // Once the first point is placed, the shape preview follows the pointer, snapping to points
	 // as in the drag handler.
	 if((p= canvas.primitivePointAtPosition(x,y)) != null)
	 {
	    zpt2 = p.complex();
	    
	    canvas.addImmediateSuperSelectedPoint(zpt2);
	 }
	 else
	 {
	    zpt2 = getGeomModelPositionForPanel(x,y);
	    
	    canvas.addImmediateSelectedPoint(zpt2);
	    
	    setMouseOverSelectionStateAt(x, y);
	 }
	
	 if(isEllip())
	 {
	   zpt1 = EllipGraphics.makeInterior(zpt1);
	   zpt2 = EllipGraphics.makeInterior(zpt2);
	 }
	 canvas.addImmediatePoint(zpt1);

	 canvas.addImmediateSelected2PointFigure(tool_mode,zpt1,zpt2);
	
	 canvas.updateSelf();
	 break;
      case 10: // info tool
	 canvas.infoBlurb.hideSelf();
	 break;
      default:
	 break;
   }


   updateCanvasAndRecorder();

   mouse_moved = true;
   return true;
}

/**
 * Ends a gesture. A popup-trigger or meta release opens a context menu and returns false.
 * Otherwise the tool's release work runs, the construction state is checked again, the canvas and
 * recordings are refreshed, and the motion flags, text box and original press position are reset.
 */
public boolean mouseUpFromGeomCanvas(MouseEvent event)
{
   int x,y;
   LabeledPrimitive new_lp;
   x = (int) event.getX();
   y = (int) event.getY();
   Evaluator evaluator;

   if(event.isPopupTrigger() || event.isMetaDown())
   {
      doPopUpMenu(x, y);
      return false;
   } 
   else  // valid real left click
   {
      evaluator = getEvaluator();
      // Sets back the evaluator error handler that the drag set to 1.
      evaluator.setErrorHandler(0);

      switch(tool_mode)
      {
         case 6: // text tool
         TextBoxStyleToolBar tb = 
	    AppletApplicationCoordinator.getTextToolBar();

	 // used for toolbars which select after creation
	   if(tb.styleType != 0) tb.selectText();
           break;
         case SELECT:
	 slider = null;

	 // The selection box leaves the selection on every select-tool release, even when the box was
	 // not in use.
	 removeFromSelectedPrimitives(selectBox);
	 if(select_mode == SELECT_BOX && selectBox.imageSelecting) {}
	 else if(select_mode == SELECT_BOX)
	 {
	    // Prims inside the box are handed to the selector one at a time, and the animation list is
	    // then taken again from the new selection.
	    selectFromSelectionBox();
	    animMaster.setAnimatingPrimsFromGP();
	 }
	 else if(mouse_moved)
	 {
	    // The selection is split into prims moved in panel points and prims moved in the model
	    // (primGroup), because their undo actions differ.
	    Vector euclPrims = new Vector();
	    LabeledPrimitive p;
	    
	    for(int i=0; i<selection_vector.size(); i++)
	    {
	       p = (LabeledPrimitive)selection_vector.elementAt(i);
	       if(shouldMovePrimAsEuclidean(p)) euclPrims.addElement(p);
	       else primGroup.addElement(p);
	    }
	    
	    Point oldPos = new Point(orig_mouse_x, orig_mouse_y);
	    Point movedPos = new Point(x,y);
	    
	    // The net hyperbolic move is stored as the translate from originalHP to currentHP, then a
	    // rotate about currentHP. The rotate angle lies between the translated start orientation
	    // and the orientation tracked through the drag. It is scaled by PI/180 before use, so 90
	    // becomes about 1.571.
	    if(isHyper()  && currentHP != null)
	    {
	       if(euclPrims.size()>0)
	          undo.addMoveAction(oldPos,movedPos,euclPrims);
	       
	       HyperTranslate htrans = new HyperTranslate(originalHP, currentHP);
	       HyperComplex newOrientHP = new HyperComplex(origOrientHP);
	       htrans.apply(newOrientHP);
	       double angle = 
		  HyperMath.getHyperAngle(newOrientHP, currentHP, curOrientHP);
	       
	       HyperRotate hrot = new HyperRotate(currentHP, angle*Math.PI/180);
	       
	       undo.addHyperMoveAction(htrans, hrot, primGroup);		
	    }
	    else if(isEllip()  && currentEP != null)
	    {
	       if(euclPrims.size()>0)
	          undo.addMoveAction(oldPos,movedPos,euclPrims);
	       
	       EllipTranslate etrans = new EllipTranslate(originalEP, currentEP);
	       Complex newOrientEP = new Complex(origOrientEP);
	       etrans.apply(newOrientEP);
	       double angle = 
		  GeomMath.getEllipAngle(newOrientEP, currentEP, curOrientEP);
	       
	       EllipRotate erot = new EllipRotate(currentEP, angle*Math.PI/180);
	       
	       undo.addEllipMoveAction(etrans, erot, primGroup);		
	    }
	    else
	    {
	       // This branch also handles hyperbolic or elliptic panels whose press was outside the
	       // world. It converts both panel points to plane points for the model-moved prims.
	       if(euclPrims.size()>0)
	          undo.addMoveAction(oldPos,movedPos,euclPrims);
	       
	       Point oldPlanePos = 
		  EuclGraphics.convertModelPanelPtToPlane(this,oldPos);
	       Point movedPlanePos = 
		  EuclGraphics.convertModelPanelPtToPlane(this,movedPos);
	       undo.addMoveAction(oldPlanePos,movedPlanePos,primGroup);
	    }
	 }
	 else if(!isMouseModForImageSelection(event))
	 {
	    // A click with no motion lets the selector settle the pick at the release point.
	    selector.setMouseUpSelection(x,y);
	 }

	 // reset the control buttons
	 pushedControl = canvas.controlButtonPushedAtPosition(x, y);
	 // The button is read again at the release point, so a release off the pressed button finds
	 // nothing to update.
	 if(pushedControl != null)  
                 pushedControl.updatePushedStateFromMouseUp();

	 animMaster.resumeAnimation();

	 if(selectedLabelFromPrim != null && selectedLabelFromPrim.label!=null)
         {
            selectedLabelFromPrim.label.unselect();
         }
   
         break;
      case 1: // point tool
	 canvas.infoBlurb.hideSelf();
	 break;
      case 2: // circle
      case 3: // segment
      case 4: // line
      case 5: // ray
	 // A construction is finished on release only after press-drag-release. A plain click leaves
	 // the first point placed and waits for a second press.
	 if(inLinearConstruction &&
	    mouse_dragged)
	 {
	 // b/c we are capturing the mouse, ignore out of panel events
	 if((isHyper() && 
	     HyperGraphics.panelPtOutsideWorld(this, x, y)) ||
	    (isEllip() && 
	     EllipGraphics.panelPtOutsideWorld(this, x, y))) break;

	 // A release less than 2 pixels from the first point in both x and y cancels the construction
	 // instead of building a zero-length shape.
	 inLinearConstruction = false;

	 // ignore a release at almost the same spot
	 if( (Math.abs(x-rectilinear_down_x) < 2) && 
	    (Math.abs(y-rectilinear_down_y) < 2)) break;

	 Vector p2Prims = GeomCanvas.getPointConstructPrimsFromVector(
	    mouseOverVector, x, y);
	 new_lp = ConstructManager.constructPrimOn2Pts(
	    this, tool_mode, primsForLinearPt1, p2Prims,
		  rectilinear_down_x, rectilinear_down_y,x,y); 
        
	 if(inCustomToolMode)
	 {
	    firePrimCreateEvent(new_lp);
	 }

	 addToSelectedPrimitives(new_lp);
         
         primsForLinearPt1 = null;
	 }
	 else
	 {
	    // grab first point
	    canvas.addImmediatePoint(zpt1);
	 }
	 break;
      case 10: // info tool
	 canvas.infoBlurb.hideSelf();
	 break;
      
      case 11: // transform tool
	 // Outside drag mode, the release returns the tool to select.
	 if(xformApplyLink_mode != TRANSFORM_DRAG)
            tool_mode = SELECT; 
	 else
	 {
	    // The whole drag becomes one undo action: the accumulated translation, or the rotate or
	    // dilate by the running total about transformCenter.
	    for(int i=0; i<selection_vector.size(); i++)
	    {
	       primGroup.addElement(selection_vector.elementAt(i));
	    }
	    if(transformType == 30) // translate
	    {
	       undo.addSelMoveAction(selectTranslate,primGroup);
	    }
	    else if(transformType == 31) // rotate
	    {
	       undo.addApplyTransform(
	          PrimRotate.makeRotateFromRadianScalar(
		     this, transformCenter, drag_theta),
		  primGroup);
	    }
	    else if(transformType == 32) // dilate
	    {
	       undo.addApplyTransform(
	          PrimDilate.makeDilateFromScalar(
		     this, transformCenter, drag_scale),
		  primGroup);

	    }
	    drag_scale = 1.0;
	    drag_theta = 0.0;
	       
	 }
	 break;
      default:
      }
   }
   // These steps run after every tool except on a popup release.
   checkConstructState();
   updateCanvasAndRecorder();
   animMaster.setAnimatingPrimsFromGP();
   mouse_moved = false;
   mouse_dragged = false;
   textBox = null;
   // Zeroed so that no stale press position carries over into the next gesture.
   orig_mouse_x = 0;
   orig_mouse_y = 0;
   return true;
}

public boolean mouseLeftGeomCanvas(MouseEvent event)
{
   int x,y;
   x = (int) event.getX();
   y = (int) event.getY();
   // Leaving the canvas drops the hover state and abandons a two-point construction in progress.
   resetMouseOverState();
   inLinearConstruction = false;
   checkConstructState();
   updateCanvasAndRecorder();
   mouse_moved = false;
   mouse_dragged = false;
   textBox = null;
   return true;
}

public Complex getGeomModelPositionForPanel(int x, int y)
{
   // Hyperbolic panels return Poincaré-disk coordinates and Euclidean panels return plane
   // coordinates. Elliptic and other panels return raw virtual coordinates.
   if(isHyper())
   {
      return HyperGraphics.getPoincareCoordForPanel(this, x,y);
   }
   else if(isEucl())
   {
      return EuclGraphics.getPlaneCoordForPanel(this, x, y);
   }
   else
   {
      VirtPoint vp = VirtPoint.makeFromPanel( this, x, y);
      return new Complex(vp.x, vp.y);
   }
}

public void displayMouseOverVector()
{
   // Debug output of the hover list, one line per prim by name.
   if(mouseOverVector != null)
   {
      for(int i=0; i < mouseOverVector.size(); i++)
      {
         LabeledPrimitive lp = 
            (LabeledPrimitive) mouseOverVector.elementAt(i);
	 System.out.println("mouseOverVector[" + i + "]= " + 
	    lp.name());
      }
   }
}

public void resetMouseOverState()
{
   mouseOverVector = null;
}

public void setMouseOverSelectionStateAt(int px, int py)
{
   PrimPoint pt;
   Vector prims;

   // Priority goes to an existing point, then a single curve that a point can be placed on, then a
   // valid intersection of the prims found. Each case adds its own highlight to the canvas.
   mouseOverVector = canvas.primitivesAtPosition(px, py);
   // A null result leaves mouseOverVector null, so later point presses find no hovered prims.
   if(mouseOverVector == null) return;

   else if(!mouseOverVector.isEmpty()) 
   {
         pt = PrimPoint.getPointFromVector(mouseOverVector);
         prims = GeomCanvas.getPointConstructPrimsFromVector(
            mouseOverVector, px, py);

	 if(pt != null)
         {
	       Complex zpt = pt.complex();

	       canvas.addImmediateSelectedPoint(zpt);
	 }
	 // we are over a curviLinear primitive 
	 // OR an intersection between curviLinear prims
	 else if(prims.size() == 1)
	 {
               LabeledPrimitive lp = 
                     (LabeledPrimitive) prims.elementAt(0);
               if(PrimPtOnObject.validBasis(lp))
               {
                     canvas.addImmediateMouseOverPrimPtOn(lp);
	        }
    	 }
	 else if(PrimIntersection.validBasis(this,prims))
         {
	     for(int i = 0; i < prims.size(); i++)
             {
	         LabeledPrimitive lp = 
		        (LabeledPrimitive) prims.elementAt(i);
	         canvas.addImmediateMouseOverPrimIntersect(lp);
	    } 
         }
   }
}

public void componentResized(ComponentEvent event) 
{
   // Resize events are ignored while no geometry frame is open for this panel.
   if(AppletApplicationCoordinator.geomframeIsNotOpenFor(this)) return;
   resizeToSelf();
}
public void componentMoved(ComponentEvent event) 
{
}
public void componentShown(ComponentEvent event) 
{
}
public void componentHidden(ComponentEvent event) 
{
}

public void resizeToSelf()
{
   // Resizes the canvas, repaints it and puts it back in the scroll viewport. The NoDraw variant
   // skips the repaint.
   resizeHelper();
   canvas.updateSelf();
   scroller.setViewportView(canvas);
}

public void resizeToSelfNoDraw()
{
   resizeHelper();
   scroller.setViewportView(canvas);
}

public void resizeHelper()
{
   // Takes 25 pixels off each side of the panel and uses the larger result for a square canvas. A
   // 425 × 325 panel gives a 400-pixel canvas, and any result below 1 becomes 0.
   int newWidth = getSize().width - 25;
   int newHeight = getSize().height - 25;
   int newCanvasSize = Math.max(newWidth, newHeight);

   if( newCanvasSize < 1 ) newCanvasSize = 0;
   panel_size = newCanvasSize;
   canvas.setCanvasSize(newCanvasSize, newCanvasSize);
}

public void setPanelSize( int size)
{
   // Changes the pixel size only; the virtual bounds stay the same, so each pixel covers a
   // different model width.
   panel_size = size;
   canvas.setCanvasSize( size,size );
}

public void doPopUpMenu(int x, int y)
{
   LabeledPrimitive primAtMouse = choosePropertiesPrimAt(x,y);

   // With more than one prim selected, the properties dialog opens for the whole selection.
   // Otherwise a prim under the pointer gets its own popup menu, or the global menu appears.
   if(selection_vector.size() > 1)
   {
      showPropertiesDialogForSelectedPrims();
   }
   else if(primAtMouse != null)
   {
      showPopUpMenuForSelectedPrim(x,y,primAtMouse);
   }
   else
   {
      showPopUpMenuForGlobal(x,y);
   }
}

public void showPropertiesDialogForSelectedPrims()
{
   PropertiesDialog pdDialog = (PropertiesDialog)DialogManager.getDialog(
      143);
   // The dialog is given a copy of the selection, so later selection changes do not alter its
   // list.
   pdDialog.run(this, (Vector)selection_vector.clone());
}

public void showPopUpMenuForSelectedPrim(int x, int y,
      LabeledPrimitive lp)
{
   GeomPopupMenu popup = new GeomPopupMenu(this,x,y,lp);
   popup.show(x,y);
}

public void showPopUpMenuForGlobal(int x, int y)
{
   GeomPopupMenu popup;
   // Only Euclidean panels pass their graph to the global menu.
   if(isEucl())
   {
      popup = new GeomPopupMenu(this,x,y,graph);
   }
   else
   {
      popup = new GeomPopupMenu(this,x,y,null);
   }
   popup.show(x,y);
}

public void clear()
{
   GeomToolManager toolMgr = getGeomToolManager();

   // add in transform state to undo guy
   undo.addClearAction(canvas.prim_vector,getTransformState());

   // The undo record was taken first, while the prims and the transform definition were still in
   // place.
   clearSelectedPrimitives();
   if(selectBox != null) selectBox.setVisible(false); 
   if( graph != null )
   {
      graph.setVisible(false);
      graph.setAxesVisible(false);
      graph.setGridOn(false);
      // The graph is hidden together with its axes and grid, and the tool manager's menus are
      // unchecked to match.
      toolMgr.setAxesMenu(false);
      toolMgr.setGridMenu(false);
   }
   clearTransformPrims();
   canvas.clear();
   measureYorigin = 0;
   controlBtnYorigin = 0;
   toolMgr.updateTransforms();
   
   TurtleDialog turtleDialog = getTurtleDialog();
   turtleDialog.clear();

}

public void cutSelectedItems()
{
   // Cuts the selection. An undo clone of the clipboard is taken, the selection is copied to the
   // clipboard, each selected prim other than the graph is removed, and one undo action records
   // what was removed.
   if(selection_vector.isEmpty()) return;
   Vector cutPrims = new Vector();
   Vector cutInfoPrims = new Vector();
   // Snapshot taken before removal; cutPrims is built from it so that it keeps canvas order.
   Vector oldCanvasPrims = (Vector)canvas.prim_vector.clone();

   // copy items to the clipboard
   multiple_paste = false;
   pasteNumber = 1;
   GeomClipboard storedClipbd = (GeomClipboard)clipbd.clone();
   fullCopyOfSelectedItems();

   // remove them from primitives and selected prims
   canvas.removedPrims.removeAllElements();

   Enumeration e = selection_vector.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive p = (LabeledPrimitive) e.nextElement();
      // don't delete graph!
      if(!(p instanceof PrimGraph)) p.removeSelf();
   }

   // set up undo from the prims which were removed
   e = oldCanvasPrims.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      if(canvas.removedPrims.contains(lp) && !(lp instanceof PrimGraph))
         cutPrims.addElement(lp);
      // Every old canvas prim is checked for special cut info and then has that flag cleared for
      // the next cut.
      if(lp.hasSpecialCutInfo()) cutInfoPrims.addElement(lp);  
      lp.setHasSpecialCutInfo(false);
   }
   undo.addCutAction(cutPrims,cutInfoPrims,storedClipbd,clipbd);

   //  clear selection array
   clearSelectedPrimitives();

   updateCanvasAndRecorder();
   // Construction state is checked only while a tool frame exists.
   if(AppletApplicationCoordinator.toolFrameNotNull(this))
      checkConstructState();
}


public void copySelectedItems()
{
   // don't copy items, if nothing is selected!
   if(selection_vector.isEmpty()) return;
   multiple_paste = false;
   pasteNumber = 1;

   GeomClipboard storedClipbd = (GeomClipboard)clipbd.clone();
   fullCopyOfSelectedItems();

   // Besides the internal clipboard copy, the visible picture goes to the system clipboard as an
   // image.
   copyAsImageToSystemClipBoard();

   undo.addCopyAction(storedClipbd,clipbd);
}

public void fullCopyOfSelectedItems()
{
   // copy items to the clipboard
   clipbd.removeAllElements();
   // The clone table and list are static on LabeledPrimitive, so they are reset at the start of
   // every copy. canvas.addedPrims is emptied so that it collects only prims added during this
   // pass.
   canvas.addedPrims.removeAllElements();
   LabeledPrimitive.newCloneTable.clear();
   LabeledPrimitive.newClones.removeAllElements();

   Vector copiedFromVector;

   // A new cut or copy snapshots the selection and the canvas. Repeated pastes keep cloning from
   // the first snapshot.
   if(!multiple_paste)
   {
      pasteSelectionVector = (Vector)selection_vector.clone();
      canvasPastePrims = (Vector)canvas.prim_vector.clone();
      copiedFromVector = selection_vector;
   }
   else copiedFromVector = pasteSelectionVector;

   // Walks the canvas snapshot, so clones are made in canvas order rather than selection order.
   // The hasBeenCloned flag keeps a prim from being cloned twice in one pass.
   Enumeration e = canvasPastePrims.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      if(lp != null && copiedFromVector.contains(lp) && 
         !lp.hasBeenCloned())
      {
         LabeledPrimitive clone = lp.copyClone();
         lp.setHasBeenCloned(true);
         if(clone != null && !LabeledPrimitive.newClones.contains(clone))
         {
            LabeledPrimitive.newClones.addElement(clone);
	    LabeledPrimitive.newCloneTable.put(lp,clone);
	 }
      }
   }
   // Flags are cleared on all live canvas prims so that the next copy starts fresh.
   e = canvas.prim_vector.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      if(lp != null) lp.setHasBeenCloned(false);
   }

   // move the added clones from the canvas to the clipboard
   Vector addedPrimsClone = (Vector)canvas.addedPrims.clone();

   // Whatever the canvas gained during cloning is moved into the clipboard and taken off the
   // canvas.
   e = addedPrimsClone.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      clipbd.addElement(lp);
      canvas.removePrim(lp);
   }

}

public void paste()
{
   if(clipbd.size() == 0) return;
   LabeledPrimitive lp;

   clearSelectedPrimitives();

   // The first paste after a cut or copy uses the clones already in the clipboard. Later pastes
   // first re-clone from the stored snapshot, so every paste adds new objects.
   if(multiple_paste)  // new objects, new undo info
   {
      fullCopyOfSelectedItems();
      pasteNumber++;
   }
   else
   {
      pasteNumber = 1;    // initialize displacement 
      multiple_paste = true;
   }

   Enumeration e = clipbd.elements();

   while( e.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) e.nextElement();
      addToSelectedPrimitives(lp);
      canvas.addPrim(lp);
   }

   undo.addPasteAction(clipbd);

   if(AppletApplicationCoordinator.toolFrameNotNull(this))
      checkConstructState();

   // The pasted prims are moved PASTE_DELTA × pasteNumber pixels along both axes: (10,10) for the
   // first paste and (20,20) for the second.
   ConstructManager.moveSelectedPrimitives(
      this, 
      new Point(0, 0),
      new Point(PASTE_DELTA*pasteNumber, PASTE_DELTA*pasteNumber)); 

   updateCanvasAndRecorder();
}

public void copyAsImageToSystemClipBoard()
{
   Image imageToCopy = null;
   Dimension d;

   // With an active selection box, only the box's area is copied. Otherwise the whole canvas is
   // copied.
   if(selectBox.isActive()) d = canvas.getSelectedSize();
   else d = canvas.getSize();
   
   try
   {
      MediaTracker tracker = new MediaTracker(this);
      if(imageToCopy != null) imageToCopy.flush();
      imageToCopy = createImage(d.width, d.height);

      tracker.addImage(imageToCopy, 0);
      tracker.waitForID(0);
   }
   catch (InterruptedException exception) {}
   Graphics gr = imageToCopy.getGraphics();

   if(selectBox.isActive()) 
   {
      selectBox.disableDraw();
      // The box outline is turned off while drawing, and the graphics is shifted so that the box's
      // corner lands at the image origin.
      gr.translate(-selectBox.getX(), -selectBox.getY());
      canvas.printSelf(gr);
      selectBox.enableDraw();
   }
   else canvas.printSelf(gr);
   gr.dispose();

   if(imageToCopy != null)
   {
     System.out.println("copying image to sys clipbd");
     ClipImage ci = new ClipImage(imageToCopy);

     Clipboard clipboard = getToolkit().getSystemClipboard();
     clipboard.setContents(ci,null);
   }
}

public Vector getSelectedPrims()
{
   // Returns a copy, so callers can change it without touching the live selection.
   return (Vector)selection_vector.clone();
}
public void hideSelectedPrimitives()
{
   hideSelectedPrimitives(selection_vector);
}

public void hideSelectedPrimitives(Vector prims)
{
   setVisibilityOfPrims(prims,false);
}

public void showAllHidden()
{
   // Collects the hidden prims that isShowHidePrim allows and shows them all in one undoable
   // action.
   Vector prims = new Vector();
   Enumeration e = canvas.prim_vector.elements();
      
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive p = (LabeledPrimitive) e.nextElement();
      if(isShowHidePrim(p)) prims.addElement(p);
   }
   setVisibilityOfPrims(prims,true);
}

public void showSelectedPrimitives()
{
   showPrimsInVector(selection_vector);
}

public void showPrimsInVector(Vector prims)
{
   setVisibilityOfPrims(prims,true);
}

/**
    Sets the visibility of the list of primitives according 
    to vis. Pass the vector of prims and the goal visibility.
    A true of vis will set the prims to visible, while
    false will make hidden all prims in the vector.

    @param primsToSet vector of prims to change visibility
    @param vis desired visibility state
*/
public void setVisibilityOfPrims(Vector primsToSet, boolean vis)
{
   // A null or empty list does nothing and records no undo.
   if(primsToSet == null || primsToSet.isEmpty()) return;
   // Works on a copy because hiding removes prims from selection_vector, which is often the list
   // passed in.
   Vector prims = (Vector)primsToSet.clone();

   HashMap oldVisInfo = new HashMap();

   Enumeration e = prims.elements();
   while( e.hasMoreElements() )
   {  
      LabeledPrimitive p = (LabeledPrimitive)e.nextElement();
      // Each prim's old visibility is stored so that undo can restore prims that differed before.
      oldVisInfo.put(p,p.isVisible());
      p.setVisible(vis);
      if(!vis) removeFromSelectedPrimitives(p);
   }

   // create the undo action to get back to prior state
   PrimModifierRecord r = 
	 new PrimModifierRecord(this, oldVisInfo, Boolean.valueOf(vis));
   r.type = 1;
   undo.addModifierAction(r);

   updateCanvasAndRecorder();
   setAltered(true);
}

public Vector getHiddenPrims()
{
   // Same test as showAllHidden, so the list matches what a show-all would bring back.
   Vector hiddenPrims = new Vector();

   Enumeration e = canvas.prim_vector.elements();

   while( e.hasMoreElements() )
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      if(isShowHidePrim(lp)) hiddenPrims.addElement(lp);
   }

   return hiddenPrims;
}

/**
    Checks whether a given prim is a hidden prim which the
    show/hide dialog can show again.

    @param lp Primitive to check
    @return boolean Returns true if the prim is hidden and may be shown
*/
public boolean isShowHidePrim(LabeledPrimitive lp)
{
   // The graph and its basic children, inactive prims and the selection box are never offered for
   // showing.
   if(graph != null && lp == graph) return false;
   if (graph != null && graph.isBasicChild(lp)) return false;
   if(lp.isInactive()) return false;
   if(lp == selectBox) return false;
   
   return ( !lp.isVisible() );
}
/**
    Sets the visibility of the label of lp. visVal equals true will
    always set label visible, and vice versa.

    @param lp Prim to hide label on. lp should have a label!
    @param visVal visibility state of label
*/  
public void setLabelVisForPrim(LabeledPrimitive lp, boolean visVal)
{
   // Snapshots of the label before and after the change; an undo entry is registered only when
   // they differ.
   PropertyLabelData beforedata = 
      new PropertyLabelData(lp.getLabel());
   lp.setLabelVisible(visVal);

   PropertyLabelData afterdata = 
      new PropertyLabelData(lp.getLabel());

   if(!beforedata.dataMatches(afterdata))
   {
      registerPropertyChange(beforedata, afterdata);
   }
}
  
public void hideAllLabels()
{
   // Changes every canvas prim's label in one pass without an undo record or setting the altered
   // flag.
   LabeledPrimitive lp;
   Enumeration e = canvas.prim_vector.elements();
   while( e.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) e.nextElement();
      lp.setLabelVisible(false);
   }
   updateCanvasAndRecorder();  
}

public void showAllLabels()
{
   LabeledPrimitive lp;
   Enumeration e = canvas.prim_vector.elements();
   while( e.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) e.nextElement();
      lp.setLabelVisible(true);
   }
   updateCanvasAndRecorder();
}

/**
    Set global tool mode to that provided.  Tool will be one of:
    <br>
    <ul>
    <li>0 select
    <li>1 point
    <li>2-5 circle, segment, line, ray
    <li>6 text
    <li>10 info
    <li>11 transform
    </ul>
    @param mode Type of mode to be set.
*/  
public void setToolMode(int mode)
{
   // Outside custom tool mode, changing tools detaches the custom tool and turns undo storage back
   // on.
   if(!inCustomToolMode)
   {
      resetCustomToolState();
      undo.setStoringOfUndo(true);
   }
   // Creation, text and info tools start from an empty selection.
   if(mode == 1 || 
      mode == 2 || 
      mode == 3 ||
      mode == 4 || 
      mode == 5 || 
      mode == 6 || 
      mode == 10 )
   {
      clearSelectedPrimitives();
      if(AppletApplicationCoordinator.toolFrameNotNull(this))
         checkConstructState();
   }
   tool_mode = mode; 

   // The transform tool and unknown modes keep the current cursor_mode.
   if(mode == SELECT)
   {
      // just revert to standard arrow cursor
      cursor_mode = SELECT_CURSOR;
   }
   else if(mode == 10)
   {
      cursor_mode = INFO_CURSOR;
   }
   else if(mode == 1 || 
           mode == 2 || 
	   mode == 3 || 
	   mode == 4 || 
	   mode == 5)
   {
         cursor_mode = PRIM_CURSOR;
   }
   else if(mode == 6)
   {
      cursor_mode = TEXT_CURSOR;
   }

   TextBoxStyleToolBar tb = 
      AppletApplicationCoordinator.getTextToolBar();
   // The text style toolbar is shown only while the text tool is active.
   if(mode == 6) tb.setVisible(true);
   else tb.setVisible(false);
}

public int getToolMode() { return tool_mode; }   

public void handleFontChangeForSelection(Font f)
{
   // Applies the font to every selected prim without an undo record, then repaints and marks the
   // panel altered.
   if(selection_vector.size() > 0)
   {
      Enumeration e = selection_vector.elements();
      while( e.hasMoreElements() ) 
      {
         LabeledPrimitive lp = (LabeledPrimitive)e.nextElement();
	 lp.setPrimFont(f);
      }
   }
   updateCanvasAndRecorder();
   setAltered(true);
}

public void handleLabelColorChangeForSelection(Color c)
{
   if(selection_vector.size() > 0)
   {
      Enumeration e = selection_vector.elements();
      while( e.hasMoreElements() ) 
      {
         LabeledPrimitive lp = (LabeledPrimitive)e.nextElement();
	 lp.setLabelColor(c);
      }
   }
   updateCanvasAndRecorder();
   setAltered(true);
}

public void handleFontChange(Font font)
{
   // Same as the two-argument form with no color change.
   handleFontChange(font,null);
}


public void handleFontChange(Font font, Color c)
{
   
   // Targets are tried in order: the edited text box, the label picked by the text tool, the label
   // picked at a select press, then the whole selection. Only the first one present is changed.
   // With a color, the text box takes it as its color and the others as their label color.
   if(font == null) return;
   
   // if currentTextBox not null
   if (currentTextBox != null)
   {
      currentTextBox.setPrimFont(font);
      if(c != null) currentTextBox.setColor(c);
   }
   // else if special prims selected
   else if (selectedLabelPrim != null)
   {
      selectedLabelPrim.setPrimFont(font);
      if(c != null) selectedLabelPrim.setLabelColor(c);
   }
   else if (selectedLabelFromPrim != null)
   {
      selectedLabelFromPrim.setPrimFont(font);
      if(c != null) selectedLabelFromPrim.setLabelColor(c);
   }
   else if(selection_vector.size() > 0)
   {
      Enumeration e = selection_vector.elements();
      while( e.hasMoreElements() ) 
      {
         LabeledPrimitive lp = (LabeledPrimitive)e.nextElement();
	 lp.setPrimFont(font);
	 if(c != null) lp.setLabelColor(c);
      }
   }

   updateCanvasAndRecorder();
   setAltered(true);
}

public void setBackgroundColor(Color c)
{
   bgColor = c;
}

public Color getBackgroundColor()
{
   return bgColor;
}

public void setColor(Color color)
{
   currentColor = color;
   LabeledPrimitive labelPrim = null;
   
   // a selected label takes the color first
   if (selectedLabelPrim != null) labelPrim = selectedLabelPrim;
   // selectedLabelFromPrim wins when both labels are set. Recoloring a label adds no undo record.
   if (selectedLabelFromPrim != null) labelPrim = selectedLabelFromPrim;

   if(labelPrim != null)
   {
      labelPrim.setLabelColor(color);
      canvas.updateSelf();
      setAltered(true);
   }
   else
   {
      // currentColor has already changed, so an empty selection still sets the color for later
      // use.
      if(selection_vector.isEmpty()) return;
      setColor(color, selection_vector);
   }
}

public void setColor(Color color, Vector primsToSet)
{
   if(primsToSet == null || primsToSet.isEmpty()) return;

   // Each prim's old color is stored before recoloring, and one modifier record lets undo put
   // every prim back.
   Vector prims = (Vector)primsToSet.clone();
   currentColor = color;

   // build table of old colors for the prims for undo action
   HashMap oldColorInfo = new HashMap();
   Enumeration e = prims.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive p = (LabeledPrimitive)e.nextElement();
      oldColorInfo.put(p,p.getColor());
      p.setColor(color);
   }

   // add the undo action
   PrimModifierRecord r = new PrimModifierRecord(this, oldColorInfo, color);
   r.type = 3;
   undo.addModifierAction(r);

   updateCanvasAndRecorder();
   setAltered(true);
}

public void setPenStyleForSelected(int penStyle)
{
   // Turns the pen style code into a stroke through BasicGraphics and applies it to the selection.
   BasicStroke newStroke = BasicGraphics.getStrokeFor(penStyle);
   setPenStyle(newStroke,selection_vector);
}

public void setPenStyleForSelected(Stroke newStroke)
{
   setPenStyle(newStroke,selection_vector);
}

/**
    Sets the stroke of primitives to the given stroke.

    @param newStroke New stroke to set prims to.
    @param primsToSet prims to change
*/  
public void setPenStyle(Stroke newStroke, Vector primsToSet)
{
   // Same pattern as setColor: copy the list, store old strokes, set the new one, and add one
   // modifier record.
   if(primsToSet == null || primsToSet.isEmpty()) return;

   Vector prims = (Vector)primsToSet.clone();

   // build table of old strokes for the prims for undo action
   HashMap oldStrokeInfo = new HashMap();
   Enumeration e = prims.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive p = (LabeledPrimitive)e.nextElement();
      oldStrokeInfo.put(p,p.getStroke());
      p.setStroke(newStroke);
   }

   // add the undo action
   PrimModifierRecord r = 
         new PrimModifierRecord(this, oldStrokeInfo, newStroke);
   r.type = 5;
   undo.addModifierAction(r);

   updateCanvasAndRecorder();
   setAltered(true);
}

/**
    Method to set the paint style of the selected prims.
    @param newPaint New paint to set selection to.
*/  
public void setPaintStyleForSelected(Paint newPaint)
{
   setPaintStyle(newPaint,selection_vector);
}



public void setPaintStyle(Paint newPaint, Vector primsToSet)
{
   // Same pattern for paint: old paints are stored per prim so that undo can restore them.
   if(primsToSet == null || primsToSet.isEmpty()) return;

   Vector prims = (Vector)primsToSet.clone();

   // build table of old paints for the prims for undo action
   HashMap oldPaintInfo = new HashMap();
   Enumeration e = prims.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive p = (LabeledPrimitive)e.nextElement();
      oldPaintInfo.put(p,p.getPaint());
      p.setPaint(newPaint);
   }

   // add the undo action
   PrimModifierRecord r = 
         new PrimModifierRecord(this, oldPaintInfo, newPaint);
   r.type = 6;
   undo.addModifierAction(r);

   updateCanvasAndRecorder();
   setAltered(true);
}

public void setCopyPaint(Paint p)
{
   savedPaint = p;
}

public void pasteSavedPaintOnSelection()
{
   // Does nothing until setCopyPaint has stored a paint.
   if(savedPaint == null) return;
   setPaintStyleForSelected(savedPaint);
}

public void setCopyStroke(Stroke s)
{
   savedStroke = s;
}

public void pasteSavedStrokeOnSelection()
{
   // Does nothing until setCopyStroke has stored a stroke.
   if(savedStroke == null) return;
   setPenStyleForSelected(savedStroke);
}

  
public void setPointSizeForSelected(int value)
{
   setPointSizeForPrims(value, selection_vector);
}

public void setPointSizeForPrims(int value, Vector primsToSet)
{
   if(primsToSet == null || primsToSet.isEmpty()) return;

   Vector prims = (Vector)primsToSet.clone();

   // build table of old sizes for the points for undo action
   HashMap oldSizes = new HashMap();
   Enumeration e = prims.elements();
   
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive p = (LabeledPrimitive)e.nextElement();
      // Only point prims are resized and stored; other prims in the list are skipped, and the
      // record is still added.
      if(p instanceof PrimPoint)
      {
	 oldSizes.put(p,new Integer(((PrimPoint)p).getSize()));
         ((PrimPoint)p).setSize(value);
      }
   }

   // add the undo action
   PrimModifierRecord r = 
         new PrimModifierRecord(this, oldSizes, new Integer(value));
   r.type = 7;
   undo.addModifierAction(r);
   
   updateCanvasAndRecorder();
   setAltered(true);
}

public void registerPropertyChange(PropertyData beforeData, 
                                   PropertyData afterData)
{
   // Skips null data and changes where nothing differs, so no empty undo entries are created.
   if(beforeData == null || afterData == null) return;
   if(beforeData.dataMatches(afterData)) return;

   HashMap oldDataMap = new HashMap();
   HashMap newDataMap = new HashMap();

   // Each map is keyed by the prim the data belongs to.
   oldDataMap.put(beforeData.getLP(), beforeData);
   newDataMap.put(afterData.getLP(), afterData);

   registerPropertyChange(oldDataMap, newDataMap);
}

public void registerPropertyChange(HashMap oldPropertyTable, 
                                   HashMap newPropertyTable)
{
   // Both maps go into one modifier record, so an undo restores every prim listed at once.
   if(oldPropertyTable == null || newPropertyTable == null) return;

   // add the undo action
   PrimModifierRecord r = 
         new PrimModifierRecord(this, oldPropertyTable, newPropertyTable);
   r.type = 9;
   undo.addModifierAction(r);

   updateCanvasAndRecorder();
   setAltered(true);
}


public void updateCurTextChanges()
{
   // The work stack must not be empty here: peek on an empty Stack throws EmptyStackException.
   GeomMouseDownPrimState curWorkState = 
      (GeomMouseDownPrimState)primWorkStack.peek();

   if(!curWorkState.isText() && 
      !curWorkState.isLabel() &&
      !curWorkState.isMeasure())
   {
      return;
   }

   PropertyData beforeData = curWorkState.getOldPropertyData();
   PropertyData afterData = curWorkState.getNewPropertyData();

   if(!beforeData.dataMatches(afterData))
   {
      new HashMap();
   }
}


/**
    Used to figure out if the prim or label has changed quantities 
    during the current state set and reset.
*/
public void storeMousePrimState(LabeledPrimitive lp, int toolMode)
{
   // Compares the new work state with the top of the stack. A match changes nothing. A different
   // state replaces the top, and the replaced state's property change is registered when it needs
   // undo. A new text, label or measure state also gets its own modifier record in
   // curTextModifier, made from its old and new property data.
   GeomMouseDownPrimState newWorkState = 
      new GeomMouseDownPrimState(lp,toolMode);

   if(primWorkStack.empty()) 
   {
      primWorkStack.push(newWorkState);
      return;
   }

   GeomMouseDownPrimState prevWorkState = 
	 (GeomMouseDownPrimState)primWorkStack.peek();

   // if something has changed push on stack, and register an undo
   // for the previous state if needed
   if(prevWorkState == null) primWorkStack.push(newWorkState);
   else if(!prevWorkState.stateMatches(newWorkState))
   {
      primWorkStack.pop();
      primWorkStack.push(newWorkState);
      if(prevWorkState.needsUndo())
      {
         registerPropertyChange(prevWorkState.getOldPropertyData(),
                                prevWorkState.getNewPropertyData());
      }
      // for text undo, the current prim data needs to be saved
      if(newWorkState.isText() || newWorkState.isLabel() ||
         newWorkState.isMeasure())
      {
         HashMap oldDataMap = new HashMap();
         HashMap newDataMap = new HashMap();
         PropertyData beforeData = newWorkState.getOldPropertyData();
         PropertyData afterData = newWorkState.getNewPropertyData();
    
         oldDataMap.put(beforeData.getLP(), beforeData);
         newDataMap.put(afterData.getLP(), afterData);

         curTextModifier = 
            new PrimModifierRecord(this, oldDataMap, newDataMap);
         curTextModifier.type = 9;
      }
   }
}

public HashMap storeSelectedState()
{
   // Snapshot of each selected prim's property data, to be passed later to
   // checkSelectedForStateChange.
   PropertyData beforeData;
   HashMap dataMap = new HashMap();

   if(selection_vector.size() > 0)
   {
      Enumeration e = selection_vector.elements();
      while( e.hasMoreElements() ) 
      {
         LabeledPrimitive lp = (LabeledPrimitive)e.nextElement();
         beforeData = lp.getPropertyData();
         dataMap.put(lp, beforeData);
      }
   }
   return dataMap;
}

public void checkSelectedForStateChange(HashMap beforeMap)
{
   PropertyData beforeData;
   PropertyData afterData;

   // Only prims whose data changed are collected, and all of them go into one undo entry. Selected
   // prims missing from the snapshot are skipped.
   HashMap changeOldMap = new HashMap();
   HashMap changeNewMap = new HashMap();
   boolean hasChanged = false;

   if(selection_vector.size() > 0)
   {
      Enumeration e = selection_vector.elements();
      while( e.hasMoreElements() ) 
      {
         LabeledPrimitive lp = (LabeledPrimitive)e.nextElement();
         beforeData = (PropertyData)beforeMap.get(lp);
         afterData = lp.getPropertyData();
	 if(beforeData != null && !beforeData.dataMatches(afterData))
	 {
	    changeOldMap.put(lp, beforeData);
	    changeNewMap.put(lp, afterData);
	    hasChanged = true;
	 }
      }
   }

   if(hasChanged)
   {
      registerPropertyChange(changeOldMap, changeNewMap);
   }
}

public void clearTransformPrims()
{
   // Clears every piece of the transform definition and goes back to defining transforms by prims.
   transformCenter = null;
   transformMirror = null;
   transformVector = null;
   transformAngle = null;
   transformRatio = null;
   transformMeasureVector = null;
   transformMeasureAngle = null;
   transformMeasureRatio = null;
   dilateScale = null;
   rotateAngle = null;
   translateMag = null;
   translateDir = null;
   transformDef = TRANSFORM_PRIMS;
   if(AppletApplicationCoordinator.toolFrameNotNull(this))
      checkConstructState();
}

public Hashtable getTransformState() 
{
   // Hashtable does not take null values, so only fields that are set are stored. transformDef is
   // always stored.
   Hashtable state = new Hashtable();

   if( transformCenter != null ) 
      state.put(X_CENTER, transformCenter);
   if( transformMirror != null ) 
      state.put(X_MIRROR, transformMirror);
   if( transformVector != null ) 
      state.put(X_DIST, transformVector);
   if( transformAngle != null ) 
      state.put(X_ANGLE, transformAngle);
   if( transformRatio != null ) 
      state.put(X_RATIO, transformRatio);
   if( transformMeasureVector != null ) 
      state.put(X_MEAS_VECTOR, transformMeasureVector);
   if( transformMeasureAngle != null ) 
      state.put(X_MEAS_ANGLE, transformMeasureAngle);
   if( transformMeasureRatio != null ) 
      state.put(X_MEAS_RATIO, transformMeasureRatio);
   if( dilateScale != null ) 
      state.put(X_SCALE, dilateScale);
   if( rotateAngle != null ) 
      state.put(X_ROT_ANGLE, rotateAngle);
   if( translateMag != null ) 
      state.put(X_MAG, translateMag);
   if( translateDir != null ) 
      state.put(X_DIR, translateDir);
   state.put(X_TRANSFORM_DEF, new Integer(transformDef));

   return state;
}

public void restoreTransformState(Hashtable xformState) 
{
   // Keys missing from the table give null fields. X_TRANSFORM_DEF must be present, as
   // getTransformState guarantees, or the unboxing fails.
   transformCenter = (PrimPoint)xformState.get(X_CENTER);
   transformMirror = (PrimGenericLinear)xformState.get(X_MIRROR);
   transformVector = (PrimPoint[])xformState.get(X_DIST);
   transformAngle = (PrimPoint[])xformState.get(X_ANGLE);
   transformRatio = (PrimSegment[])xformState.get(X_RATIO);

   transformMeasureVector = 
      (PrimMeasure[])xformState.get(X_MEAS_VECTOR);
   transformMeasureAngle = 
      (PrimMeasure)xformState.get(X_MEAS_ANGLE);
   transformMeasureRatio = 
      (PrimMeasure)xformState.get(X_MEAS_RATIO);
   dilateScale = (Double)xformState.get(X_SCALE);
   rotateAngle = (Double)xformState.get(X_ROT_ANGLE);
   translateMag = (Double)xformState.get(X_MAG);
   translateDir = (Double)xformState.get(X_DIR);
   transformDef = ((Integer)xformState.get(X_TRANSFORM_DEF)).intValue();
   // The construction state is checked again only when the mouse has not moved in this gesture.
   if(!mouse_moved) checkConstructState();
}
public void setTransformApplyLinkType(int type)  
{ 
   // Switching between apply, link and drag starts from an empty transform definition.
   clearTransformPrims();

   xformApplyLink_mode = type;
   if(xformApplyLink_mode == TRANSFORM_DRAG)
   {
      cursor_mode = TRANSFORM_CURSOR;
   }
   else  cursor_mode = SELECT_CURSOR;
   if(AppletApplicationCoordinator.toolFrameNotNull(this))
      checkConstructState();
}

public void addToSelectedPrimitives(LabeledPrimitive lp)
{
   // handle null simply
   if(lp != null)
   {
      // select is called even on a prim already selected, but the vector never holds it twice.
      lp.select();
      if(!selection_vector.contains(lp))
      {
	 selection_vector.addElement(lp);
      }
   }
}

public void removeFromSelectedPrimitives(LabeledPrimitive lp)
{
   // handle null simply
   if(lp != null)
   {
      // unselect runs even when the prim was not in the selection.
      lp.unselect();
      if(selection_vector.contains(lp))
      {
	 selection_vector.removeElement(lp);
      }
   }
}
public boolean isInSelectedPrimitives(LabeledPrimitive lp)
{
   return selection_vector.contains(lp);
}

public void clearSelectedPrimitives()
{
   clearSelectedPrimsInVector(selection_vector);
}

public void clearSelectedPrimsInVector(Vector prims)
{
   // unselect each prim, then empty the vector
   LabeledPrimitive lp;
   // Also clears the selector and repaints. It is not limited to selection_vector and empties
   // whichever vector it is given.
   Enumeration e = prims.elements();
   while( e.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) e.nextElement();
      if(lp != null) lp.unselect();
   }
   prims.removeAllElements();
   selector.clear();
   canvas.updateSelf();
}

public void selectFromSelectionBox()
{
   LabeledPrimitive lp;

   // Each prim inside the box goes through the selector, so the selector's own rules decide what
   // ends up selected.
   Vector sel_box_vector = canvas.primitivesInSelectionBox(selectBox);

   Enumeration e = sel_box_vector.elements();
   while( e.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) e.nextElement();
      selector.setFromSelectionBox(lp);
   }

   if(AppletApplicationCoordinator.toolFrameNotNull(this))
      checkConstructState();
}

public void setTextBoxSelection(TextBox tb)
{
   // A text box being edited is the only selected prim.
   clearSelectedPrimitives();
   addToSelectedPrimitives(tb);

   currentTextBox = tb;
}

public void updateAnimationMasterForSelection()
{
   animMaster.setAnimatingPrimsFromGP();
}

public static void printSelectionVector(Vector selected)
{
   // Debug line listing each prim's name and label text.
   LabeledPrimitive lp;
   String str = "selected: {";
   for(int i = 0; i < selected.size(); i++)
   {
      lp = (LabeledPrimitive) selected.elementAt(i);
      str += (" " + lp.name() + "," + lp.getLabelString() + " ");
   }
   System.out.println(str + "}");
}

/**
	Finds a prim appropriate for use of the properties dialog.
	This will be
	<ul>
		<li>the single point prim at the mouse position
		<li>a prim chosen by the user if several prims are there
		<li>the single prim at the mouse position
		<li>the prim whose label is at the mouse position
	</ul>
*/
public LabeledPrimitive  choosePropertiesPrimAt(int x, int y)
{
   // Picks one prim for the properties dialog. A single point at the position wins. With several
   // prims there, the user chooses through dialog 147 and the choice is read back from it. A
   // single prim comes next, and otherwise the prim whose label is at the position.
   LabeledPrimitive primAtMouse = null;
   Vector selPrims = canvas.primitivesAtPosition(x, y);
   Vector selPtPrims = canvas.primitivePointsAtPosition(x, y);
   LabeledPrimitive selectedLabelFromPrimLP = 
      selector.getLabelSelection(x,y);

   if(selPtPrims.size() == 1)
   {
      primAtMouse = (LabeledPrimitive)selPtPrims.elementAt(0);
   }
   else if(selPrims.size() > 1)
   {
      DialogManager.runDialog(147,this,selPrims);
      ChoosePrimDialog cd = (ChoosePrimDialog)DialogManager.getDialog(
	 147);
      primAtMouse = cd.getSelPrim();
   }
   else if(selPrims.size() == 1)
   {
      primAtMouse = (LabeledPrimitive)selPrims.elementAt(0);
   }
   else if(selectedLabelFromPrimLP != null)
   {
      primAtMouse = selectedLabelFromPrimLP;
   }

   return primAtMouse;
}

public void restartConstructionChecking()
{
   // Turning checking back on re-checks at once, so changes made while it was off are picked up.
   shouldCheckConstructState = true;
   checkConstructState();
}
public void stopConstructionChecking()
{
   shouldCheckConstructState = false;
}
public void checkConstructState()
{
   Enumeration se = selection_vector.elements();
   LabeledPrimitive lp;
   Vector nonUtilPrims = new Vector(); 

   // Tool state is reset before the tool test, so the text and info tools still reset it but skip
   // the construction update.
   if(!shouldCheckConstructState) return;
   AppletApplicationCoordinator.resetToolState(this);
   // fill array with non Selection Box or graph objects 
   while( se.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) se.nextElement();
      // The selection box and the graph are left out of what ConstructManager sees.
      if( !(lp instanceof SelectionBox) && 
          !(lp instanceof PrimGraph) )
          nonUtilPrims.addElement(lp);
   } 
   // send the array to the construct manager
   // but not when in the text or info tool
   if(tool_mode == 6 || tool_mode == 10) return;
   ConstructManager.setConstructionState(this, nonUtilPrims);
}

public Vector getSelection()
{
   // Same filtering as checkConstructState, returned as a new vector.
   Enumeration se = selection_vector.elements();
   LabeledPrimitive lp;
   Vector nonUtilPrims = new Vector(); 

   // fill array with non Selection Box or graph objects 
   while( se.hasMoreElements() ) 
   {
      lp = (LabeledPrimitive) se.nextElement();
      if( !(lp instanceof SelectionBox) && 
          !(lp instanceof PrimGraph) )
          nonUtilPrims.addElement(lp);
   } 
   return nonUtilPrims;
}

public void resizeTo(double xMin, double xMax, double yMin, double yMax)
{
   // Arguments are in the order xmin, xmax, ymin, ymax. The change is undoable, and function
   // domains follow the new bounds.
   updateSize(xMin, xMax, yMin, yMax);
   if(functionMaster != null)
   {  
      functionMaster.updateFunctionDomains();
   }
   canvas.updateSelf();
   panelHasResized = true;
}

public void resizeFromUndo(GPData data)
{
   // The GPData bounds are ordered xmin, xmax, ymin, ymax. For Euclidean and Poincaré panels, the
   // stored data for that model is updated, and the live bounds change only if that model is the
   // one shown. No new undo entry is made.
   double[] bounds = data.getData();
   int geomType = data.getGPType();
   int model = data.getModel();
   if(geomType == EUCLID)
   {
      // set the data for this model
      setEuclDataForModel(model,bounds[0],bounds[1], bounds[2], bounds[3]);

      // if this is the currentModel, set it since changed.
      if(model == EuclGraphics.model)
      {
         resetEuclVirtSize(model);
      }
   }
   else if(geomType == POINCARE)
   {
      // set the data for this model
      setHyperDataForModel(model,bounds[0],bounds[1], bounds[2], bounds[3]);

      // if this is the currentModel, set it since changed.
      if(model == HyperGraphics.model)
      {
         resetHyperVirtSize(model);
      }
   }
   else
   {
      updateSizeNoUndo(bounds[0],bounds[1], bounds[2], bounds[3]);
   }

   if(functionMaster != null)
   {  
      functionMaster.updateFunctionDomains();
   }
   canvas.updateSelf();
   panelHasResized = true;
}

public void resizeToHalfPlaneModel()
{
   // Sets a -4 to 4 window on both axes with no undo record.
   updateSizeNoUndo( -DEFAULT_HALF_PLANE_SIZE, 
                      DEFAULT_HALF_PLANE_SIZE, 
		      -DEFAULT_HALF_PLANE_SIZE, 
		      DEFAULT_HALF_PLANE_SIZE);

   canvas.updateSelf();
}

public void resizeToDiskHyperbolicModel()
{
   // Sets a -1.1 to 1.1 window on both axes with no undo record.
   updateSizeNoUndo(-DEFAULT_HYPER_DISK_SIZE, 
                     DEFAULT_HYPER_DISK_SIZE, 
		     -DEFAULT_HYPER_DISK_SIZE, 
		     DEFAULT_HYPER_DISK_SIZE);

   canvas.updateSelf();
}

public void resizeByScale(double scale)
{
   // Keeps the center and scales both sides. Bounds -5..5 with scale 0.8 become -4..4.
   double width = xmax - xmin;
   double height = ymax - ymin;
   double centerX = xmin + width / 2.0;
   double centerY = ymin + height / 2.0;

   double newWidth = width * scale;
   double newHeight = height * scale;
   double newxmin = centerX -newWidth / 2.0;
   double newxmax = newxmin + newWidth;
   double newymin = centerY -newHeight / 2.0;
   double newymax = newymin + newHeight;

   updateSize(newxmin, newxmax, newymin, newymax);
   if(functionMaster != null)
   {
      functionMaster.updateFunctionDomains();
   }
   canvas.updateSelf();
   panelHasResized = true;
}


/**
 * The step is 5% of the width and is used on both axes. With width 10, the left arrow moves x
 * bounds -5..5 to -4.5..5.5, the right arrow to -5.5..4.5, up subtracts 0.5 from both y bounds and
 * down adds 0.5.
 */
public void shiftCanvas(int dir)
{
   double newxmin, newxmax;
   double newymin, newymax;
   boolean canvasChange = true;

   double width = xmax - xmin;
   double height = ymax - ymin;
   double centerX = xmin + width / 2.0;
   double centerY = ymin + height / 2.0;

   // shift by 5% of width
   double shiftDelta = width / 20.0;

   switch(dir)
   {
      case KeyEvent.VK_LEFT:
	 newxmin = xmin + shiftDelta;
	 newxmax = xmax + shiftDelta;
	 newymin = ymin;
	 newymax = ymax;
	 break;
      case KeyEvent.VK_UP:
	 newxmin = xmin;
	 newxmax = xmax;
	 newymin = ymin - shiftDelta;
	 newymax = ymax - shiftDelta;
	 break;
      case KeyEvent.VK_RIGHT:
	 newxmin = xmin - shiftDelta;
	 newxmax = xmax - shiftDelta;
	 newymin = ymin;
	 newymax = ymax;
	 break;
      case KeyEvent.VK_DOWN:
	 newxmin = xmin;
	 newxmax = xmax;
	 newymin = ymin + shiftDelta;
	 newymax = ymax + shiftDelta;
	 break;
      default:
	 newxmin = xmin;
	 newxmax = xmax;
	 newymin = ymin;
	 newymax = ymax;
	 canvasChange = false;
   }

   if(canvasChange)
   {
      updateSize(newxmin, newxmax, newymin, newymax);
      if(functionMaster != null)
      {
	 functionMaster.updateFunctionDomains();
      }
      canvas.updateSelf();
      panelHasResized = true;
   }
}

public void updateSizeNoUndo(double newxmin, double newxmax, double newymin, double newymax)
{
   // Writes the live bounds, then copies them into the data store of the model currently shown.
   // Elliptic panels have no store.
   setBounds(newxmin, newxmax, newymin, newymax);
   if(type == EUCLID)
   {
      euclData.setDataForModel(EuclGraphics.model, xmin, xmax, ymin, ymax);
   }
   else if(type == POINCARE)
   {
      hyperData.setDataForModel(HyperGraphics.model, xmin, xmax, ymin, ymax);
   }
}

public void updateSize(double newxmin, double newxmax, double newymin, double newymax)
{
   // GPData snapshots taken before and after give undo both states of the resize.
   GPData before = new GPData(this);
   updateSizeNoUndo(newxmin, newxmax, newymin, newymax);
   GPData after = new GPData(this);
   undo.addCanvasSizeChange(before, after);
}

public void setBounds(double newxmin, double newxmax, double newymin, double newymax)
{
   // This overloads, and does not override, Component.setBounds, because its parameters are
   // doubles. It changes only the virtual bounds, not the component's placement.
   xmin = newxmin;
   xmax = newxmax;
   ymin = newymin;
   ymax = newymax;
}

public void setHyperDataForModel(int model, 
      double  newxmin, double newxmax, double newymin, double newymax)
{
   hyperData.setDataForModel(model,newxmin,newxmax,newymin,newymax);
}

public void setEuclDataForModel(int model, 
      double  newxmin, double newxmax, double newymin, double newymax)
{
   euclData.setDataForModel(model,newxmin,newxmax,newymin,newymax);
}

public void resetHyperVirtSize(int hyperModel)
{
   // Does nothing on non-Poincaré panels, since they have no hyperData.
   if(type != POINCARE) return;
   double[] bounds = hyperData.getDataForModel(hyperModel);
   setBounds(bounds[0],bounds[1],bounds[2],bounds[3]);
}

public void resetEuclVirtSize(int euclModel)
{
   // Does nothing on non-Euclidean panels, since they have no euclData.
   if(type != EUCLID) return;
   double[] bounds = euclData.getDataForModel(euclModel);
   setBounds(bounds[0],bounds[1],bounds[2],bounds[3]);
}


public void printDebugInfo(String str)
{
   // Prints the message followed by the per-model bounds for the panel's geometry.
   System.out.println(str);
   if(type == EUCLID)
   {
      euclData.printSelf();
   }
   else if(type == POINCARE)
   {
      hyperData.printSelf();
   }
}

public void printSelf(Frame geomFrame)
{
   PrinterJob printJob = PrinterJob.getPrinterJob();

   // The canvas, not this panel's print method, is handed to the job as the Printable.
   canvas.setFormatFromPJ(printJob);
   printJob.setPrintable(canvas);

   if(printJob.printDialog())
   {
      try{ printJob.print();}
      catch(PrinterException ex)
      {
         ex.printStackTrace();
         showError(String.valueOf(ex));
      }
   } 
}

// prints this panel only
public int print(Graphics pg, PageFormat pageFormat, int page)  
{
   // Only page 0 exists. The drawing is moved to the page's imageable origin, and isPrinting is
   // true while the canvas draws.
   if (page > 0) 
   { 
      return NO_SUCH_PAGE; 
   } 
   isPrinting = true;
   Graphics2D pg2d = (Graphics2D)pg;
   double origx = pageFormat.getImageableX();
   double origy = pageFormat.getImageableY();
   pg2d.translate( origx, origy );
   canvas.printSelf(pg2d);
   pg2d.dispose();
   isPrinting = false;
   return PAGE_EXISTS;
}

public String toString()
{
   // Joins the string forms of all canvas prims except the selection box and the graph.
   String str = "GeomPanel-- prims";
   Enumeration e = canvas.prim_vector.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      if(!(lp instanceof SelectionBox) &&
         !(lp instanceof PrimGraph)) str += lp.toString();
   }
   return str;
}

public String stringOfSelf()
{
   // Builds the saved script: the graph, then the bounds of every model for the panel's geometry
   // and which model is shown, then every prim that shouldWritePrimToFile accepts. Other
   // geometries write only a resizepanel line for the live bounds.
   String str = "";
   String modelStr;
   
   if(graph != null) 
      str += graph.toString();

   if(isHyper())
   {
      str += 
   	 ("sethyperbounds(\"p\"," + 
      	    hyperData.getBoundsString(HyperGraphics.POINCARE) + ");" + "\n");
      str += 
   	 ("sethyperbounds(\"k\"," + 
      	    hyperData.getBoundsString(HyperGraphics.KLEIN) + ");" + "\n");
      str += 
   	 ("sethyperbounds(\"h\"," + 
      	    hyperData.getBoundsString(HyperGraphics.HALF_PLANE) +  ");" + "\n");

      // An unknown model is written as the Poincaré model, and the Euclidean case below falls back
      // to the classic model in the same way.
      if(HyperGraphics.model == HyperGraphics.POINCARE) 
   	 modelStr = "sethypergraphicsmodel(\"p\");" + "\n";
      else if(HyperGraphics.model == HyperGraphics.KLEIN ) 
   	 modelStr = "sethypergraphicsmodel(\"k\");" + "\n";
      else if(HyperGraphics.model == HyperGraphics.HALF_PLANE ) 
   	 modelStr = "sethypergraphicsmodel(\"h\");" + "\n";
      else modelStr = "sethypergraphicsmodel(\"p\");" + "\n";
      
      str += modelStr;

   }
   else if(isEucl())
   {
      str += 
   	 ("seteuclbounds(\"c\"," + 
      	    euclData.getBoundsString(EuclGraphics.CLASSIC) + ");" + "\n");
      str += 
   	 ("seteuclbounds(\"o\"," + 
      	    euclData.getBoundsString(EuclGraphics.CENTRAL_ORTHO) + ");" + "\n");
      str += 
   	 ("seteuclbounds(\"s\"," + 
      	    euclData.getBoundsString(EuclGraphics.CENTRAL_STEREO) +  ");" + "\n");

      if(EuclGraphics.model == EuclGraphics.CLASSIC) 
   	 modelStr = "seteuclgraphicsmodel(\"c\");" + "\n";
      else if(EuclGraphics.model == EuclGraphics.CENTRAL_ORTHO) 
   	 modelStr = "seteuclgraphicsmodel(\"o\");" + "\n";
      else if(EuclGraphics.model == EuclGraphics.CENTRAL_STEREO) 
   	 modelStr = "seteuclgraphicsmodel(\"s\");" + "\n";
      else modelStr = "seteuclgraphicsmodel(\"c\");" + "\n";
      
      str += modelStr;
   }
   else str = "resizepanel(" + xmin + ", " + xmax + ", " + ymin + ", " + ymax + ");\n";

   // Prims are written in canvas order.
   Enumeration e = canvas.prim_vector.elements();
   while( e.hasMoreElements() ) 
   {
      LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
      if(shouldWritePrimToFile(lp))
         str += lp.toString();
   }
   return str;
}

public void freeComponents()
{
   // Releases helpers and empties the lists. Afterwards canvas, selector and undo are null, so the
   // panel's event and edit methods can no longer run.
   removeComponentListener(this);
   animMaster.freeComponents();
   animMaster = null;
   canvas.freeComponents();
   canvas = null;
   selector.clear();
   selector = null;
   clipbd = null;
   notebook = null;

   labelMaster = null;
   undo.freeComponents();
   undo = null;
   if(functionMaster  != null) functionMaster.freeComponents();
   functionMaster = null;
   transformMaster.freeComponents();
   transformMaster = null;

   if(selection_vector != null) selection_vector.removeAllElements();
   if(measurement_vector != null) measurement_vector.removeAllElements();
   if(measures != null ) measures.removeAllElements();
   if(canvasPastePrims != null) canvasPastePrims.removeAllElements();

   if(primGroup != null) primGroup.removeAllElements();
   if(foundPrims != null) foundPrims.removeAllElements();

   removeAll();
}

/**
	Add a new measure to the GeomPanel's measure list, unless it
	is null or already in the list.
*/
public void addToMeasureListNoUpdate(PrimMeasure measure)
{
   // Ignores null and measures already in the list.
   if((measure == null) || (measures.contains(measure))) return;
   measures.addElement(measure);
}

/**
	Delete a measure from the GeomPanel's measure list.
*/
public void deleteFromMeasureList(PrimMeasure measure)
{
   // Removing a measure that is not in the list does nothing.
   if(measures.contains(measure)){
      measures.removeElement(measure);  
   }
}

/** 
	Refresh the calculator measure list to include those
	measured by this panel.
*/
public void refreshCalculator()
{
   // The shared calculator rebuilds its measure list from this panel.
   Calculator calculator = DialogManager.getCalculator();
   calculator.renewMeasureList(this);
}


/**
    Sets the current tool to the one passed in.  This tool will
    be listening for prims as they are created.  If a tool is already
    set, it will be removed as a listener.

    @param tool Tool to be set as current.
*/
public void setCustomTool(CustomTool tool)
{
   // Replaces the listener registration, so only the newest tool hears create events.
   if(curCustomTool != null) 
   {
      removePrimCreateListener(curCustomTool);
   }
   addPrimCreateListener(tool);
   curCustomTool = tool;	
}

/**
    @return curCustomTool Returns the current custom tool.
*/
public CustomTool getCustomTool()
{
   return curCustomTool;
}

/**
    Sets whether prims picked or created with the mouse are
    sent to the current custom tool.

    @param val Custom tool mode flag; false also resets the
             custom tool state.
*/  
public void setCustomToolMode(boolean val)
{
   // Turning the mode off also detaches the current tool from create events.
   inCustomToolMode = val;
   if(!val) resetCustomToolState();
}

/**
    Stops the current custom tool from listening for created prims.
*/  
public void resetCustomToolState()
{
   // The tool stays in curCustomTool; only its listener registration is removed.
   if(curCustomTool != null) 
      removePrimCreateListener(curCustomTool);
}

/**
    Returns the first prim of the given vector if it is the kind
    of curve made by the given tool mode.

    @return LabeledPrimitive A curve type object, or null
*/  
public LabeledPrimitive getCurviLinearFromVector(
     Vector v, int tool_mode)
{
   // Looks only at the first prim. Tool modes 2 to 5 accept a circle, segment, line or ray
   // respectively; any other mode returns null.
   if(v == null || v.isEmpty()) return null;
   LabeledPrimitive vectorPrim = (LabeledPrimitive)v.elementAt(0);

   switch(tool_mode)
   {
      case 2: // circle
	 if(vectorPrim instanceof PrimCircle)
         {
            return vectorPrim;
	 }
         break;
      case 3: // segment
	 if(vectorPrim instanceof PrimSegment)
         {
            return vectorPrim;
	 }
         break;
      case 4: // line
	 if(vectorPrim instanceof PrimLine)
         {
            return vectorPrim;
	 }
         break;
      case 5: // ray
	 if(vectorPrim instanceof PrimRay)
         {
            return vectorPrim;
	 }
         break;
   }
   return null;
}

/**
    Add an object which is notified when a prim is created.
*/  
public synchronized void addPrimCreateListener(PrimCreateListener l)
{
   // Listeners are kept in a list, so one added twice is told twice.
   create_listeners.add(l);
}

/**
    Remove object from the list of listeners who are notified
    when a mouse click results in creation of a prim.
*/  
public synchronized void removePrimCreateListener(PrimCreateListener l)
{
   create_listeners.remove(l);
}

/**
    Helper method which sends out a prim created event to 
    all the objects who implement PrimCreateListener and have
    signed up for the event.
*/  
private synchronized void firePrimCreateEvent(LabeledPrimitive lp) 
{
   // Each listener gets the same event, in the order the listeners were added.
   PrimCreateEvent ce = new PrimCreateEvent(this, lp);
   Iterator listeners = create_listeners.iterator();
   
   while (listeners.hasNext()) 
   {
      ((PrimCreateListener) listeners.next()).primCreated(ce);
   }
}


public void setAltered(boolean val)
{
   // Callers set true after edits and false for a new panel.
   hasBeenAltered = val;   
}
public boolean getAlteredState()
{
   return hasBeenAltered;   
}

public Evaluator getEvaluator()
{
   // The evaluator belongs to the notebook created in the constructor.
   return notebook.evaluator;
}
public TurtleDialog getTurtleDialog()
{
   return DialogManager.getTurtleDialog();
}

public void showError(String errStr)
{
   AppletApplicationCoordinator.showError(this, errStr);
}

public double virtx( int panelX)
{
   // Linear map from pixel to virtual coordinate. With xmin -5, xmax 5 and panel_size 500, pixel
   // 100 gives -5 + 0.2 × 10 = -3. virty works the same way on the y bounds.
   return xmin + ((double)panelX)/((double)panel_size)*(xmax - xmin); 
}

public double  virty( int panelY)
{
   return ymin + ((double)panelY)/((double)panel_size)*(ymax - ymin); 
}

public boolean okInPoincareDisk( int x, int y)
{
   // True when the virtual point is strictly inside the unit circle, scaled by UNIT_SCALE times
   // POINCARE_DISK_OFFSET_BDY (1.0 here).
   return GeomMath.norm( virtx( x), virty( y)) < UNIT_SCALE * POINCARE_DISK_OFFSET_BDY;
}
public double  getCanvasVirtPixelWidth()
{
   // Width of one pixel in virtual units, for example 10 / 500 = 0.02.
   return (xmax - xmin) / ((double) panel_size);
}


public int getCanvasNumPixelsWide()
{
   return panel_size;
}

public double getYmin()
{
   return ymin;
}
public double getYmax()
{
   return ymax;
}
public double getXmin()
{
   return xmin;
}
public double getXmax()
{
   return xmax;
}
 


public boolean okDragPoincareBdy( int x, int y)
{
   // Uses the tighter 0.99 bound, so drags stop just short of the disk boundary.
   return GeomMath.norm( virtx( x), virty( y)) < UNIT_SCALE * POINCARE_MOVE_BDY;
}  


public boolean shouldMovePrimAsEuclidean(LabeledPrimitive lp)
{
   // Text boxes, images, control buttons and tables move in panel coordinates. Everything else,
   // including null, is moved by the model transform.
   if(lp == null) return false;
   else if(lp instanceof TextBox) return true;
   else if(lp instanceof PrimImage) return true;
   else if(lp instanceof ControlButton) return true;
   else if(lp instanceof TableBox) return true;
   return false;
}
 

public static double getUnitScale() { return UNIT_SCALE; }

public void setTitle(String titleStr)
{
   title = titleStr;
}
public String getTitle()
{
   return title;
}
public String getTabTitle()
{
   // Keeps the part after the last platform path separator. With "/" as the separator,
   // "docs/figure1" gives "figure1", and a title with no separator is returned whole.
   int index = title.lastIndexOf(File.separator);
   if(index > -1) 
   {
      return title.substring(index + 1);
   }
   else return title;
}
public void setAuthor(String author)
{
}
public void setDate(String date)
{
}
public void setType(int type) 
{
   this.type = type;
}
public int getType()
{
   return type;
}


/** checks of the geometry type of this panel */
public boolean isEucl() { return type == EUCLID; }
public boolean isHyper() { return type == POINCARE; }
public boolean isEllip() { return type == ELLIPTIC; }
public int getID() { return gpID; }

public int getNextPrimID() 
{
   // The new ID is above both the last one given out and every ID on the canvas. With panelPrimID
   // at 3 and a largest canvas ID of 7, the counter goes to 4 and then jumps to 8.
   int biggestCurID = 0;
   // get max ID of the prims on the canvas, so the new ID
   // is above all of them
   for(int i = 0; i < canvas.prim_vector.size(); i++)
   {
      LabeledPrimitive lp =
	    (LabeledPrimitive)canvas.prim_vector.elementAt(i);
      int id = lp.getPrimID();
      if(id > biggestCurID) biggestCurID = id;
   }
   panelPrimID++;
   if(panelPrimID <= biggestCurID) panelPrimID = biggestCurID + 1;
   return panelPrimID;
}

public void resetPrimID() 
{
   panelPrimID = 0;
}


public void clearAllTraces()
{
  // Clears every trace on the canvas and adds an undo record only when at least one tracer was
  // found.
  Vector tracers = new Vector();
  Enumeration e = canvas.prim_vector.elements();
  while( e.hasMoreElements() ) 
  {
    LabeledPrimitive lp = (LabeledPrimitive)e.nextElement();
    if(lp != null && lp instanceof PrimTraceObject)
    {
      tracers.addElement(lp);
      ((PrimTraceObject)lp).clearMyTrace();
    }
  }
  if(tracers.size() > 0) undo.addTraceMod(tracers, false);
}

public boolean shouldWritePrimToFile(LabeledPrimitive lp)
{
   // Prims with removed parents are never written. Modifier records decide for themselves. The
   // selection box and the graph are always left out.
   if(lp.hasRemovedParents()) return false;

   if(lp instanceof PrimModifierRecord)
   {
      PrimModifierRecord pm = (PrimModifierRecord) lp;
      return pm.shouldWriteSelfToFile();
   }
  
   if(lp instanceof SelectionBox) return false;
   if(lp instanceof PrimGraph) return false;

   return true;
}

public void updateCanvasAndRecorder()
{
   // Every edit path ends here, so recordings stay in step with what is drawn.
   canvas.updateSelf();
   AppletApplicationCoordinator.updateRecordings(this);
}

public Frame getFrame() { return AppletApplicationCoordinator.getApplicationFrame(); }

/**
 * Keeps separate bounds for the Poincaré, Klein and half-plane models, so switching models
 * restores each one's last window. An unknown model is ignored on write and read back as Poincaré.
 */
class HyperData
{
   public int model = HyperGraphics.POINCARE;

   public GPData poincareData;
   public GPData kleinData;
   public GPData halfPlaneData;

   public HyperData(GeomPanel gp)
   {
      poincareData = new GPData(gp);
      kleinData = new GPData(gp);
      halfPlaneData = new GPData(gp);
   }

   public void setDataForModel( int model, 
      double  newxmin, double newxmax, double newymin, double newymax)
   {
      // Each model has its own GPData.
      if(model == HyperGraphics.POINCARE)
      {
         poincareData.setData(newxmin, newxmax, newymin, newymax);
      }
      else if(model == HyperGraphics.KLEIN)
      {
         kleinData.setData(newxmin, newxmax, newymin, newymax);
      }
      else if(model == HyperGraphics.HALF_PLANE)
      {
         halfPlaneData.setData(newxmin, newxmax, newymin, newymax);
      }
   }

   public double[] getDataForModel( int model)
   {
      if(model == HyperGraphics.POINCARE)
         return poincareData.getData();
      else if(model == HyperGraphics.KLEIN)
         return kleinData.getData();
      else if(model == HyperGraphics.HALF_PLANE)
         return halfPlaneData.getData();
      else
         return poincareData.getData();
   }

   public String getBoundsString( int model)
   {
      if(model == HyperGraphics.POINCARE)
         return poincareData.getBoundsString();
      else if(model == HyperGraphics.KLEIN)
         return kleinData.getBoundsString();
      else if(model == HyperGraphics.HALF_PLANE)
         return halfPlaneData.getBoundsString();
      else
         return poincareData.getBoundsString();
   }

   public void printSelf()
   {
      System.out.println("Poincare -> " + poincareData.toString());
      System.out.println("Klein -> " + kleinData.toString());
      System.out.println("HalfPlane -> " + halfPlaneData.toString());
   }
}

/**
 * Keeps separate bounds for the classic plane and the two central projections. An unknown model is
 * ignored on write and read back as the classic plane.
 */
class EuclData
{
   public int model = EuclGraphics.CLASSIC;

   public GPData planeData;
   public GPData centralOrthoData;
   public GPData centralStereoData;

   public EuclData(GeomPanel gp)
   {
      planeData = new GPData(gp);
      centralOrthoData = new GPData(gp);
      centralStereoData = new GPData(gp);
   }

   public void setInitialDiskSize(double size)
   {
      // Only the two central models get the square starting window; the classic plane keeps what
      // its GPData was built with.
      centralOrthoData.setData(-size, size, -size, size);
      centralStereoData.setData(-size,size,-size,size);
   }

   public void setDataForModel( int model, 
      double  newxmin, double newxmax, double newymin, double newymax)
   {
      if(model == EuclGraphics.CLASSIC)
      {
         planeData.setData(newxmin, newxmax, newymin, newymax);
      }
      else if(model == EuclGraphics.CENTRAL_ORTHO)
      {
         centralOrthoData.setData(newxmin, newxmax, newymin, newymax);
      }
      else if(model == EuclGraphics.CENTRAL_STEREO)
      {
         centralStereoData.setData(newxmin, newxmax, newymin, newymax);
      }
   }

   public double[] getDataForModel( int model)
   {
      if(model == EuclGraphics.CLASSIC)
         return planeData.getData();
      else if(model == EuclGraphics.CENTRAL_ORTHO)
         return centralOrthoData.getData();
      else if(model == EuclGraphics.CENTRAL_STEREO)
         return centralStereoData.getData();
      else
         return planeData.getData();
   }

   public String getBoundsString( int model)
   {
      if(model == EuclGraphics.CLASSIC)
         return planeData.getBoundsString();
      else if(model == EuclGraphics.CENTRAL_ORTHO)
         return centralOrthoData.getBoundsString();
      else if(model == EuclGraphics.CENTRAL_STEREO)
         return centralStereoData.getBoundsString();
      else
         return planeData.getBoundsString();
   }

   public void printSelf()
   {
      System.out.println("Classic -> " + planeData.toString());
      System.out.println("CtrOrtho -> " + centralOrthoData.toString());
      System.out.println("CtrStereo -> " + centralStereoData.toString());
   }
}

}
