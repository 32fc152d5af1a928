/*
 * Holds the display text, accelerator letters, tooltips and icon resource paths for menus, popups,
 * toolbars and dialogs, and turns menu entries into Swing menu objects. Most entries are String
 * arrays whose positions carry meaning: menu rows are label, accelerator letter and icon path,
 * while button, calculator, browser and toolbar rows use other layouts, described at their groups.
 * The static block fills accelKeys from accelStrings when the class initializes, and every factory
 * method reads that table; the JVM runs the block before any static method here can execute. Each
 * factory returns null for a null or empty label, attaches a Ctrl-based accelerator only when the
 * letter is found in the table, and attaches an icon only when the resource lookup yields a URL.
 */
package com.zalrador.display;

import java.awt.event.InputEvent;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Labels, tooltips and icon paths for menu items, buttons and dialogs.
 * Menu entries are String[] of label, accelerator letter ("" for none)
 * and icon resource path ("" for none).
 * Accelerator letters are mapped to key codes by a table built
 * in a static block in this file; the helper functions use it
 * to set the accelerator KeyStroke of the created menu item.
 */
public class MenuStrings {

    // Menu names
    public static final String FILE = "File";
    /**
     * Menu titles are single strings rather than menu rows, so they carry no accelerator or icon
     * and cannot be handed to the factories below, which index into a String[].
     */
    public static final String EDIT = "Edit";
    public static final String VIEW = "View";
    public static final String INSERT = "Insert";
    public static final String FORMAT = "Format";
    public static final String TOOLS = "Tools";
    public static final String MEASURE = "Measure";
    public static final String GRAPH = "Graph";
    public static final String MISC = "Misc";
    public static final String TURTLE = "Turtle";
    public static final String WINDOWS = "Windows";
    public static final String OBJ_MEM = "MemoryTest";
    /**
     * HYPER_MODEL and EUCL_MODEL hold the same text, so a menu title alone cannot tell the two
     * apart.
     */
    public static final String HYPER_MODEL = "Model";
    public static final String HELP = "Help";
    public static final String EVAL = "Evaluate";

    /**
     * Popup and undo-dialog labels are plain strings; they go through no factory, so no
     * accelerator or icon applies to them.
     */
    public static final String GEOM_POPUP_TITLE = "GEX";
    public static final String GEOM_POPUP_SHOW_PRIM = "Show Object";
    public static final String GEOM_POPUP_SHOW_LABEL = "Show Label";
    public static final String GEOM_POPUP_START_ANIMATE = "Start Animating";
    public static final String GEOM_POPUP_STOP_ANIMATE = "Stop Animating";
    public static final String GEOM_POPUP_TRACE_ON = "Trace Object";
    public static final String GEOM_POPUP_TRACE_OFF = "Trace Off";
    public static final String GEOM_POPUP_EDIT_LABEL = "Edit Label";
    public static final String GEOM_POPUP_SELECT_PARENTS ="Select Parents";
    public static final String GEOM_POPUP_SELECT_CHILDREN ="Select Children";
    public static final String UNDO_DIALOG_POPUP_TITLE = "Undo Info";
    public static final String GEOM_POPUP_AXES = "Axes";
    public static final String GEOM_POPUP_GRID = "Grid";
    public static final String GEOM_POPUP_EDIT_PROPS = "Edit Properties...";
    public static final String GEOM_POPUP_SET_UNIQUE = "Set Unique";
    public static final String GEOM_POPUP_SHOW_MEASURE_NAME = "Show Name";
    /**
     * The trailing space is part of the value, so any text appended to it stays separated;
     * trimming the constant would change that result.
     */
    public static final String UNDO_DIALOG_POPUP_ID = "ID ";
    public static final String EUCL_MODEL = "Model";

    /**
     * Menu row layout: index 0 is the label, index 1 the accelerator letter and index 2 the icon
     * path. The path is resolved as a class resource, and its leading slash makes it absolute from
     * the classpath root rather than relative to the resolving class's package. Here "n" becomes
     * Ctrl+N, because 'n' sits at index 13 of accelStrings and maps to 65 + 13 = 78.
     */
    public static final String[] NEW =
	new String[] { "New", "n", "/resources/images/20x20/Document.gif" };
    public static final String[] NEW_RECORD =
	new String[] { "New Recording", "r", "/resources/images/20x20/DocumentRecord.gif" };
    public static final String[] OPEN =
	new String[] { "Open...", "o", "/resources/images/20x20/Open.gif" };
    public static final String[] SAVE =
	new String[] { "Save", "s", "/resources/images/20x20/Save.gif" };
    /**
     * The capital letter matters only to the Frame overload of createMenuItem. It lowercases "S"
     * to find 83 (65 + 18) and adds Shift because the first character is upper case, giving
     * Ctrl+Shift+S. The other factories look up "S" as written, find no entry, and build the item
     * without an accelerator.
     */
    public static final String[] SAVE_AS =
	new String[] { "Save As...", "S", "" };
    /**
     * Empty strings in slots 1 and 2 make every factory skip the accelerator and icon steps, so
     * the item carries only its label.
     */
    public static final String[] SAVE_AS_HTML =
	new String[] { "Save As HTML...", "", "" };
    public static final String[] SAVE_AS_IMAGE =
	new String[] { "Save As Image...", "", "" };
    public static final String[] PRINT =
	new String[] { "Print...", "p", "/resources/images/20x20/Print.gif" };
    public static final String[] PRINT_PREVIEW =
	new String[] { "Print Preview", "", "" };
    /**
     * PRINT_DESC and PRINT_RECORD reuse PRINT's letter and icon path, so each row yields the same
     * Ctrl+P keystroke and the same image.
     */
    public static final String[] PRINT_DESC =
	new String[] { "Print Description...", "p", "/resources/images/20x20/Print.gif" };
    public static final String[] PRINT_RECORD =
	new String[] { "Print Recording...", "p", "/resources/images/20x20/Print.gif" };

    /**
     * "w" is index 22 and maps to 87; the icon path is the same file as PRINT_PREVIEW_CLOSE_IMG
     * further down.
     */
    public static final String[] CLOSE =
	new String[] { "Close", "w", "/resources/images/20x20/Delete.gif" };
    /**
     * "q" maps to 65 + 16 = 81; the empty icon slot leaves Quit without an image.
     */
    public static final String[] QUIT =
	new String[] { "Quit", "q", "" };

    /**
     * "z" is the last letter, index 25, giving 65 + 25 = 90; REDO's "y" gives 89.
     */
    public static final String[] UNDO =
	new String[] { "Undo", "z", "/resources/images/20x20/Undo.gif" };
    public static final String[] REDO =
	new String[] { "Redo", "y", "/resources/images/20x20/Redo.gif" };
    public static final String[] UNDO_DIALOG =
	new String[] { "Manage Undo/Redo...", "", "" };

    /**
     * CUT, COPY and PASTE map "x", "c" and "v" to 88, 67 and 86, so each gets a Ctrl accelerator
     * in every factory because the letters are lower case.
     */
    public static final String[] CUT =
	new String[] { "Cut", "x", "/resources/images/20x20/Cut.gif" };
    public static final String[] COPY =
	new String[] { "Copy", "c", "/resources/images/20x20/Copy.gif" };
    public static final String[] PASTE =
	new String[] { "Paste", "v", "/resources/images/20x20/Paste.gif" };
    /**
     * This icon path lies outside the 20x20 folder; ImageIcon loads the file at its own size and
     * does not scale it.
     */
    public static final String[] CLEAR =
	new String[] { "Clear", "", "/resources/images/clouds.gif" };
    public static final String[] TRACE_ON =
	new String[] { "Trace On", "", "" };
    public static final String[] TRACE_OFF =
	new String[] { "Trace Off", "", "" };
    public static final String[] CLEAR_TRACE =
	new String[] { "Clear All Traces", "", "" };


    // select menu and submenu
    public static final String[] SELECT_ALL =
	new String[] { "Select All", "", "" };
    /**
     * The same labels ("Points", "Segments" and so on) recur in the HIDE_ALL_SUB_* and memory-test
     * rows. A created item carries nothing but the label and its settings, so these rows differ
     * only by the field a caller reads.
     */
    public static final String[] SELECT_SUB_POINTS =
	new String[] { "Points", "", "" };
    public static final String[] SELECT_SUB_SEGMENTS =
	new String[] { "Segments", "", "" };
    public static final String[] SELECT_SUB_RAYS =
	new String[] { "Rays", "", "" };
    public static final String[] SELECT_SUB_LINES =
	new String[] { "Lines", "", "" };
    public static final String[] SELECT_SUB_CIRCLES =
	new String[] { "Circles", "", "" };
    public static final String[] SELECT_SUB_ARCS =
	new String[] { "Arcs", "", "" };
    /**
     * The letter slot holds two characters, while every key in accelKeys is a single letter. Each
     * factory therefore finds nothing, and the item gets no accelerator.
     */
    public static final String[] SELECT_SUB_OBJECTS =
	new String[] { "Objects", "a;", "" };

    // line style, stroke
    public static final String[] POINT_SIZE =
	new String[] { "Point Size...", "", "" };
    /**
     * Pen-style rows carry only labels; with slots 1 and 2 empty the factories build bare text
     * items.
     */
    public static final String[] LINE_STYLE =
	new String[] { "Pen Style", "", "" };
    public static final String[] THIN_SOLID =
	new String[] { "Thin-Solid", "", "" };
    public static final String[] MED_SOLID =
	new String[] { "Medium-Solid", "", "" };
    public static final String[] THICK_SOLID =
	new String[] { "Thick-Solid", "", "" };
    public static final String[] THIN_DASHED =
	new String[] { "Thin-Dashed", "", "" };
    public static final String[] MED_DASHED =
	new String[] { "Medium-Dashed", "", "" };
    public static final String[] THICK_DASHED =
	new String[] { "Thick-Dashed", "", "" };
    public static final String[] STROKE_CREATE =
	new String[] { "Create/Edit Pen Style", "", "" };
    public static final String[] STROKE_COPY =
	new String[] { "Copy Pen Style", "", "" };
    public static final String[] STROKE_PASTE =
	new String[] { "Paste Pen Style", "", "" };

    // fills
    public static final String[] FILL_STYLE =
	new String[] { "Fill Style", "", "" };
    public static final String[] FILL_CREATE =
	new String[] { "Create/Edit Pattern",  "", "" };
    public static final String[] FILL_COPY =
	new String[] { "Copy Pattern", "", "" };
    public static final String[] FILL_PASTE =
	new String[] { "Paste Pattern", "", "" };

    public static final String[] ANIMATE =
        new String[] { "Animate Point", "", "" };
    public static final String[] ANIMATE_OBJECT =
        new String[] { "Animate Object...", "", "" };
    public static final String[] ANIMATE_INCREASE =
        new String[] { "Speed Up Animation", "", "" };
    public static final String[] ANIMATE_DECREASE =
        new String[] { "Slow Down Animation", "", "" };
    public static final String[] ANIMATE_STOP =
        new String[] { "Stop All Animators", "", "" };
    public static final String[] ANIMATE_SHOW_PANEL =
	new String[] { "Show Animation Panel...", "", "" };

    public static final String[] PROPERTIES =
	new String[] { "Properties...", "", "" };
    /**
     * "?" is not among accelStrings, so the lookup returns null in every factory and the item is
     * built without an accelerator.
     */
    public static final String[] PROPERTIES_CHOOSE =
	new String[] { "Manage Properties...", "?", "" };
    public static final String[] PREF =
	new String[] { "Preferences...", "", "" };

    /**
     * This row uses "a", which maps to 65 and gives Ctrl+A, whereas SELECT_ALL above has an empty
     * letter and gets none.
     */
    public static final String[] GEOM_TEXT_FRAME_SELECT_ALL =
	new String[] { "Select All", "a", "" };

    /**
     * "f" maps to 70, giving Ctrl+F. Swing shows the ampersand in the label as written; it does
     * not mark a mnemonic.
     */
    public static final String[] FIND_REPLACE =
	new String[] { "Find&Replace...", "f", "/resources/images/20x20/Binocular.gif" };

    /**
     * NOTEBOOK, CALCULATOR and FONT take icons from outside the 20x20 folder; if a path does not
     * resolve, the item still appears, only without an image.
     */
    public static final String[] NOTEBOOK =
	new String[] { "NoteBook...", "", "/resources/images/editor.gif" };
    public static final String[] CALCULATOR =
	new String[] { "Calculator...", "", "/resources/images/20x20/Calculator.gif" };
    public static final String[] FONT =
	new String[] { "Font...", "", "/resources/images/font.png" };

    // hidden objects stuff

    public static final String[] HIDE =
	new String[] { "Hide Object", "h", "" };
    /**
     * HIDE just above uses "h", index 7, which maps to 72 and gives Ctrl+H. HIDE_ALL and its
     * sub-rows have empty slots, so they are label-only.
     */
    public static final String[] HIDE_ALL =
	new String[] { "Hide All", "", "" };
    public static final String[] HIDE_ALL_SUB_POINTS =
	new String[] { "Points", "", "" };
    public static final String[] HIDE_ALL_SUB_SEGMENTS =
	new String[] { "Segments", "", "" };
    public static final String[] HIDE_ALL_SUB_RAYS =
	new String[] { "Rays", "", "" };
    public static final String[] HIDE_ALL_SUB_LINES =
	new String[] { "Lines", "", "" };
    public static final String[] HIDE_ALL_SUB_CIRCLES =
	new String[] { "Circles", "", "" };
    public static final String[] HIDE_ALL_SUB_ARCS =
	new String[] { "Arcs", "", "" };
    public static final String[] HIDE_ALL_FILLED_CIRCLES =
	new String[] { "Filled Circles", "", "" };
    public static final String[] HIDE_ALL_FILLED_ARCS =
	new String[] { "Filled Arcs", "", "" };
    public static final String[] HIDE_ALL_FILLED_POLYS =
	new String[] { "Filled Polygons", "", "" };
    public static final String[] SHOW_ALL =
	new String[] { "Show All Hidden Objects", "", "" };
    public static final String[] SHOW_OBJECT =
	new String[] { "Show Hidden Object...", "", "" };
    public static final String[] HIDE_LABELS =
	new String[] { "Hide All Labels", "", "" };
    public static final String[] SHOW_LABELS =
	new String[] { "Show All Labels", "", "" };
    public static final String[] IMAGE =
	new String[] { "Image...", "", "/resources/images/image.gif" };
    public static final String[] WEB_LINK =
	new String[] { "Set Web Link...", "", "/resources/images/earth.gif" };

      // scaling and measures

    public static final String[] SCALE =
	new String[] { "Rescale Geometry in Canvas...", "", "" };
    public static final String[] Ruler =
	new String[] { "Ruler", "", "" };
    public static final String[] XCOORD =
	new String[] { "x-Coordinate", "", "" };
    public static final String[] YCOORD =
	new String[] { "y-Coordinate", "", "" };
    public static final String[] DISTANCE =
	new String[] { "Distance", "", "" };
    public static final String[] ANGLE =
	new String[] { "Angle", "", "" };
    public static final String[] DEFECT =
	new String[] { "Defect", "", "" };
    public static final String[] EXCESS =
	new String[] { "Excess", "", "" };
    public static final String[] SLOPE =
	new String[] { "Slope", "", "" };
    public static final String[] LENGTH =
	new String[] { "Length", "", "" };
    public static final String[] RATIO =
	new String[] { "Ratio", "", "" };
    public static final String[] RADIUS =
	new String[] { "Radius", "", "" };
    public static final String[] CIRCUMFERENCE =
	new String[] { "Circumference", "", "" };
    public static final String[] ARC_ANGLE =
	new String[] { "ArcAngle", "", "" };
    public static final String[] ARC_LENGTH =
	new String[] { "ArcLength", "", "" };
    public static final String[] PERIMETER =
	new String[] { "Perimeter", "", "" };
    public static final String[] AREA =
	new String[] { "Area", "", "" };
    public static final String[] INPUT_MEASURE =
	new String[] { "Input Parameter", "", "" };
    public static final String[] CLONE_MEASURE =
	new String[] { "Duplicate Measure", "", "" };
    public static final String[] SLIDER_MEASURE =
	new String[] { "Slider Parameter", "", "" };

    public static final String[] CREATE_TABLE =
	new String[] { "Create Table", "", "" };
    public static final String[] EDIT_TABLE =
	new String[] { "Edit Table...", "", "" };
    public static final String[] ADD_TABLE =
	new String[] { "Add to Table", "", "" };
    public static final String[] SHOW_AXES =
	new String[] { "Show Axes", "", "" };
    public static final String[] HIDE_AXES =
	new String[] { "Hide Axes", "", "" };
    public static final String[] ADD_XY =
	new String[] { "Add as (x,y) Point from Measures", "", "" };
    public static final String[] ADD_FUNC_PT =
	new String[] { "Add Point on Function from x-Point", "", "" };
    public static final String[] ITER_FUNC_PT =
	new String[] { "Iterate Function from Point...", "", "" };
    public static final String[] ADD_FUNCTION =
	new String[] { "Add Function to Graph...", "", "" };
    public static final String[] GRAPH_INPUT =
	new String[] { "Input Box for Function", "", "" };
    public static final String[] GRAPH_DERIV =
	new String[] { "Derivative of Function", "", "" };
    public static final String[] GRAPH_RESOLUTION =
	new String[] { "Function Resolution", "", "" };

    public static final String[] GRID_ON =
	new String[] { "Grid On", "", "" };
    public static final String[] GRID_OFF =
	new String[] { "Grid Off", "", "" };
    public static final String[] CONGRUENCE =
	new String[] { "Mark Congruence", "", "" };
    public static final String[] ARROW =
	new String[] { "Segment Arrow", "", "" };
    public static final String[] TANGENT =
	new String[] { "Tangent To Arc/Circle/Function At Point", "", "" };
    public static final String[] ELLIPSE =
	new String[] { "Ellipse:c,x,y", "", "" };
    public static final String[] ORIG_PT =
	new String[] { "Point At Origin", "", "" };

    public static final String[] TRIANGLE_BASE =
	new String[] { "Base Pt of Triangle With Angles...", "", "" };
    public static final String[] ATTACH_PT =
	new String[] { "Attach Point to Object", "", "" };

    public static final String[] ELLIP_OVERLAY_OFF =
	new String[] { "Show Double Cover", "", "" };
    public static final String[] ELLIP_OVERLAY_ON =
	new String[] { "Hide Double Cover", "", "" };
    public static final String[] ELLIP_ANTI_PODAL_WORLD =
	new String[] { "Show Wider Ellip World", "", "" };

    public static final String[] CONTROL =
	new String[] { "Control Buttons", "", "" };
    public static final String[] CONTROL_SUB_SHOW_HIDE =
	new String[] { "Show/Hide Objects", "", "" };
    public static final String[] CONTROL_SUB_MOVE =
	new String[] { "Move Points", "", "" };
    public static final String[] CONTROL_SUB_ANIMATE =
	new String[] { "Animate Objects", "", "" };
    public static final String[] CONTROL_SUB_ITERATE =
	new String[] { "Iterate Function", "", "" };
    public static final String[] CONTROL_SUB_FUNCTION =
	new String[] { "Edit Function", "", "" };
    public static final String[] CONTROL_SUB_SEQUENCE =
	new String[] { "Sequence Buttons", "", "" };

    public static final String[] TURTLE_HEAD =
	new String[] { "Turtle Heading Vector", "", "" };
    public static final String[] TURTLE_ANGLE =
	new String[] { "Turtle Turn Angle", "", "" };
    public static final String[] TURTLE_CREATE_FROM_PRIMS =
	new String[] { "Create Turtle At Point", "", "" };
    public static final String[] TURTLE_CREATE_DEFAULT =
	new String[] { "Create Simple Turtle", "", "" };
    public static final String[] TURTLE_DIALOG =
	new String[] { "Control Panel...", "", "" };
    public static final String[] TURTLE_UNDO_TO_START =
	new String[] { "Undo to Start", "", "" };

    /**
     * Model rows are label-only menu rows; their labels name geometry models and are separate from
     * the HYPER_MODEL title string.
     */
    public static final String[] POINCARE_HYPER_MODEL =
	new String[] { "Poincare Disk", "", "" };
    public static final String[] KLEIN_HYPER_MODEL =
	new String[] { "Klein Disk", "", "" };
    public static final String[] HALF_HYPER_MODEL =
	new String[] { "Upper Half Plane", "", "" };
    public static final String[] PLANE_MODEL =
	new String[] { "Plane", "", "" };
    public static final String[] CENTRAL_ORTHO_MODEL =
	new String[] { "Orthogonal Disk", "", "" };
    public static final String[] CENTRAL_STEREO_MODEL =
	new String[] { "Stereographic Disk", "", "" };
    public static final String[] QUAD_MODEL =
	new String[] { "Four Models", "", "" };

    /**
     * Memory-test rows reuse labels such as "Points", "Segments" and "Objects" that also appear in
     * the select and hide submenus.
     */
    public static final String[] BASIC_MEM =
	new String[] { "LabeledPrimitives", "", "" };
    public static final String[] PT_MEM =
	new String[] { "Points", "", "" };
    public static final String[] SEG_MEM =
	new String[] { "Segments", "", "" };
    public static final String[] CIRC_MEM =
	new String[] { "Circles", "", "" };
    public static final String[] TEST_PRIM_MEM =
	new String[] { "Test Prims", "", "" };
    public static final String[] OBJECT_MEM =
	new String[] { "Objects", "", "" };
    public static final String[] LONG_MEM =
	new String[] { "Long ints", "", "" };
    public static final String[] STRING_MEM =
	new String[] { "Strings", "", "" };
    public static final String[] SIMPLE_NODE_MEM =
	    new String[] { "Simple Nodes", "", "" };

    // Help menu items
    public static final String[] INFO =
	new String[] { "Info", "", "/resources/images/20x20/Inform.gif" };
    /**
     * LICENSE points at the same icon file as INFO, so both items show the same image.
     */
    public static final String[] LICENSE =
    	 new String[] { "License", "", "/resources/images/20x20/Inform.gif" };
    public static final String[] HELP_UNDER =
	new String[] { "Help...", "", "/resources/images/20x20/Help.gif" };

    // Miscellaneous and Format menu items
    public static final String[]SPECIAL_CHARACTER =
	new String[] { "Special Character...", "$", "/resources/images/varint.gif" };
    public static final String[] PICTURE =
	new String[] { "Image...", "", "/resources/images/20x20CameraFlash.gif" };
    /**
     * CHARACTER shares FONT's icon path; neither row sets an accelerator letter.
     */
    public static final String[] CHARACTER =
	new String[] { "Character...", "", "/resources/images/font.png" };
    public static final String[] PARAGRAPH =
	new String[] { "Paragraph...", "", "/resources/images/paragraph.png" };
    public static final String[] PAGE =
	new String[] { "Page...", "", "" };
    public static final String[] SPELL_CHECK =
	new String[] { "Spellcheck...", "", "/resources/images/spellcheck.png" };

    public static final String[] CUSTOM_TOOL =
	new String[] { "Create Tool...", "", "/resources/images/20x20/Hammer.gif" };

    // calculator dialog
    public static final String[] CALC_COPY_EXPR =
	new String[] { "Copy Expression", "", "" };
    /**
     * The two copy rows are three-slot menu rows, while the CALC_* entries after them switch to a
     * two-slot layout.
     */
    public static final String[] CALC_COPY_EVAL =
	new String[] { "Copy Value", "", "" };

    /**
     * Calculator rows hold two slots, the button text at 0 and the tooltip at 1, with no icon
     * slot; the digit rows leave the tooltip empty. If such a row were passed to a menu factory,
     * slot 1 would be looked up as an accelerator letter, and since no tooltip here is a single
     * letter, nothing would be set.
     */
    public static final String[] CALC_NUM_0 = new String[] { "0", "" };
    public static final String[] CALC_NUM_1 = new String[] { "1", "" };
    public static final String[] CALC_NUM_2 = new String[] { "2", "" };
    public static final String[] CALC_NUM_3 = new String[] { "3", "" };
    public static final String[] CALC_NUM_4 = new String[] { "4", "" };
    public static final String[] CALC_NUM_5 = new String[] { "5", "" };
    public static final String[] CALC_NUM_6 = new String[] { "6", "" };
    public static final String[] CALC_NUM_7 = new String[] { "7", "" };
    public static final String[] CALC_NUM_8 = new String[] { "8", "" };
    public static final String[] CALC_NUM_9 = new String[] { "9", "" };

    /**
     * From here on slot 1 holds descriptive tooltip text such as "plus", not a key letter.
     */
    public static final String[] CALC_PLUS =
	new String[] { "+", "plus" };
    public static final String[] CALC_MINUS =
	new String[] { "-", "minus" };
    public static final String[] CALC_TIMES =
	new String[] { "*", "multiply" };
    public static final String[] CALC_DIVIDE =
	new String[] { "/", "divide" };
    public static final String[] CALC_POWER =
	new String[] { "^", "exponent" };
    public static final String[] CALC_LEFT_PAREN =
	new String[] { "(", "" };
    public static final String[] CALC_RIGHT_PAREN =
	new String[] { ")", "" };
    public static final String[] CALC_DEC_PT =
	new String[] { ".", "decimal point" };
    public static final String[] CALC_COMMA =
	new String[] { ",", "comma" };
    public static final String[] CALC_BANG =
	new String[] { "!", "factorial" };

    public static final String[] CALC_SIN_BTN =
	new String[] { "sin", "sine" };
    public static final String[] CALC_COS_BTN =
	new String[] { "cos", "cosine" };
    public static final String[] CALC_TAN_BTN =
	new String[] { "tan", "tangent" };
    public static final String[] CALC_ABS_BTN =
	new String[] { "abs", "absolute value" };
    public static final String[] CALC_SQRT_BTN =
	new String[] { "sqrt", "square root" };
    public static final String[] CALC_ASIN_BTN =
	new String[] { "asin", "arcsine" };
    public static final String[] CALC_ACOS_BTN =
	new String[] { "acos", "arccosine" };
    public static final String[] CALC_ATAN_BTN =
	new String[] { "atan", "arctangent" };
    public static final String[] CALC_LN_BTN =
	new String[] { "ln", "natural logarithm" };
    public static final String[] CALC_LOG_BTN =
	new String[] { "log", "common logarithm" };

    public static final String[] CALC_PI_BTN =
	new String[] { "pi", "number pi" };
    public static final String[] CALC_E_BTN =
	new String[] { "e", "number e" };
    public static final String[] CALC_X_BTN =
	new String[] { "x", "variable" };
    /**
     * The label is a single space, which is not empty, so the factories' empty-label test would
     * still accept this row and build an item.
     */
    public static final String[] CALC_OPEN_BTN =
	new String[] { " ", "" };
    /**
     * These tooltips spell out call shapes; max and min take two arguments, and ival further down
     * takes three.
     */
    public static final String[] CALC_MAX_BTN =
	new String[] { "max", "maximum: use as max(*,*)" };
    public static final String[] CALC_MIN_BTN =
	new String[] { "min", "minimum: use as min(*,*)" };
    public static final String[] CALC_ARW_RT_BTN =
	new String[] { "->", "move right in expression" };
    public static final String[] CALC_ARW_LT_BTN =
	new String[] { "<-", "move left in expression" };
    public static final String[] CALC_END_BTN =
	new String[] { "end", "move to end of expression" };
    public static final String[] CALC_HOME_BTN =
	new String[] { "home", "move to start of expression" };
    public static final String[] CALC_DEL_BTN =
	new String[] { "del", "delete term of expression" };
    public static final String[] CALC_SINH_BTN =
	new String[] { "sinh", "hyperbolic sine" };
    public static final String[] CALC_COSH_BTN =
	new String[] { "cosh", "hyperbolic cosine" };
    public static final String[] CALC_TANH_BTN =
	new String[] { "tanh", "hyperbolic tangent" };
    public static final String[] CALC_IVAL_BTN =
	new String[] { "ival", "interval: use as ival(*,*,*)" };
    public static final String[] CALC_SGNM_BTN =
	new String[] { "sgnm", "sign of a number" };
    public static final String[] CALC_T_BTN =
	new String[] { "t", "variable" };

    // Notebook stuff
    public static final String[] NOTEBOOK_EVAL_EXPR =
	new String[] { "Evaluate Expression", "e", "" };

    public static final String RECORDER_BASIS = "Basis";
    public static final String RECORDER_RECORDINGS = "Recordings";
    /**
     * Among the recorder entries only this one is a menu row; RECORDER_BASIS and
     * RECORDER_RECORDINGS are plain titles.
     */
    public static final String[] RECORDER_STORE_GIVENS =
	new String[] { "Store Givens Set", "", "" };

    /**
     * Tool-frame strings are single labels for marking, custom transforms, locus and base-copy
     * choices; they go through none of the factories here.
     */
    public static final String TOOL_FRAME_MARK_LABEL = "Mark";
    public static final String TOOL_FRAME_MARK_CENTER = "Center";
    public static final String TOOL_FRAME_MARK_MIRROR = "Mirror";
    public static final String TOOL_FRAME_MARK_VECTOR = "Vector";
    public static final String TOOL_FRAME_MARK_ANGLE = "Angle";
    public static final String TOOL_FRAME_MARK_RATIO = "Ratio";
    public static final String TOOL_FRAME_MARK_CLEAR = "Clear Marked";

    /**
     * TOOL_FRAME_CUSTOM_LABEL and TOOL_FRAME_CUSTOM_CREATE_LABEL share the text "Custom", so the
     * text alone does not identify which frame section it came from.
     */
    public static final String TOOL_FRAME_CUSTOM_LABEL = "Custom";
    public static final String TOOL_FRAME_CUSTOM_DILATE = "Dilation";
    public static final String TOOL_FRAME_CUSTOM_ROTATE = "Rotation";
    public static final String TOOL_FRAME_CUSTOM_TRANSLATE = "Translation";
    public static final String TOOL_FRAME_CUSTOM_AFFINE = "Affine...";
    public static final String TOOL_FRAME_CUSTOM_MOEBIUS = "Moebius...";
    public static final String TOOL_FRAME_CUSTOM_COMPOUND = "Compound...";
    public static final String TOOL_FRAME_CUSTOM_ITERATED = "Iterated...";
    public static final String TOOL_FRAME_CUSTOM_EDIT = "Edit Transform...";

    public static final String TOOL_FRAME_LOCUS_LABEL = "Locus";
    public static final String TOOL_FRAME_LOCUS_CONSTRUCT = "Construct";
    public static final String TOOL_FRAME_LOCUS_EDIT = "Edit Locus";

    public static final String TOOL_FRAME_CUSTOM_CREATE_LABEL = "Custom";
    public static final String TOOL_FRAME_CUSTOM_CREATE_DEFINE = "Define From Selected";
    public static final String TOOL_FRAME_CUSTOM_CREATE_VIEW = "View Definition";
    /**
     * This is the only menu row in the tool-frame group, so it can be handed to the factories
     * directly.
     */
    public static final String[] TOOL_FRAME_CUSTOM_TOOL_MANAGE =
	new String[] { "Manage Tools...", "", "" };

    public static final String TOOL_FRAME_COPY_LABEL = "Base";
    public static final String TOOL_FRAME_COPY_COPY = "Transform a Copy of Base Elements";
    public static final String TOOL_FRAME_COPY_NOCOPY = "Transform Base Elements";
    public static final String TOOL_FRAME_COPY_DRAG = "Drag/Transform Base Elements";

    /**
     * These are positions within button rows such as CREATE_BTN_SELECT, not within menu rows: slot
     * 0 is a short id, 1 the tooltip and 2 the image path. The menu factories read slot 0 as the
     * display label, so a button row handed to them would show its id, for example "slct", instead
     * of "Select".
     */
    public static final int BTN_LABEL_INDEX=0;
    public static final int BTN_TOOLTIP_INDEX=1;
    public static final int BTN_IMAGE_INDEX=2;

    // create, select etc. buttons: id, tooltip, image
    public static final String[] CREATE_BTN_SELECT =
	new String[] { "slct", "Select", "/resources/images/select.gif" };
    /**
     * Ids vary in length ("rayy", "clear", "undo"), so code that reads them must not assume a
     * fixed width.
     */
    public static final String[] CREATE_BTN_POINT =
	new String[] { "poin", "Create Point", "/resources/images/point.gif" };
    public static final String[] CREATE_BTN_CIRCLE =
	new String[] {"circ", "Create Circle", "/resources/images/circle.gif" };
    public static final String[] CREATE_BTN_SEGMENT =
	new String[] { "segm", "Create Segment", "/resources/images/segment.gif" };
    public static final String[] CREATE_BTN_RAY =
	new String[] { "rayy", "Create Ray", "/resources/images/ray.gif" };
    public static final String[] CREATE_BTN_LINE =
	new String[] { "line", "Create Line", "/resources/images/line.gif" };
    public static final String[] CREATE_BTN_TEXT =
	new String[] { "text", "Label/Text", "/resources/images/text.gif" };
    public static final String[] CREATE_BTN_INFO =
	new String[] { "info", "Get Info on Object", "/resources/images/info.gif" };
    /**
     * The group holds references to the row arrays above, not copies. The field is final, but its
     * elements and the rows are not; writing CREATE_BTNS[0][1] would change CREATE_BTN_SELECT
     * itself, and with it CREATE_APPLET_BTNS, which holds the same rows in the same order.
     */
    public static final String[][] CREATE_BTNS = {
	CREATE_BTN_SELECT,
	CREATE_BTN_POINT,
	CREATE_BTN_CIRCLE,
	CREATE_BTN_SEGMENT,
	CREATE_BTN_RAY,
	CREATE_BTN_LINE,
	CREATE_BTN_TEXT,
	CREATE_BTN_INFO };
    /**
     * Clear, undo and redo rows belong to neither CREATE_BTNS nor CREATE_APPLET_BTNS, so iteration
     * over those groups skips them. Their undo and redo images also sit outside the 20x20 folder
     * that the UNDO and REDO menu rows use.
     */
    public static final String[] CREATE_BTN_CLEAR =
	new String[] { "clear", "Clear", "/resources/images/clouds.gif" };
    public static final String[] CREATE_BTN_UNDO =
	new String[] { "undo", "Undo", "/resources/images/Undo.gif" };
    public static final String[] CREATE_BTN_REDO =
	new String[] { "redo", "Redo", "/resources/images/Redo.gif" };

    // same buttons as CREATE_BTNS
    public static final String[][] CREATE_APPLET_BTNS = {
	    CREATE_BTN_SELECT,
	    CREATE_BTN_POINT,
	    CREATE_BTN_CIRCLE,
	    CREATE_BTN_SEGMENT,
	    CREATE_BTN_RAY,
	    CREATE_BTN_LINE,
	    CREATE_BTN_TEXT,
	    CREATE_BTN_INFO };

    /**
     * Construct-button rows follow the same id, tooltip, image layout indexed by BTN_LABEL_INDEX,
     * BTN_TOOLTIP_INDEX and BTN_IMAGE_INDEX.
     */
    public static final String[] CONSTRUCT_BTN_INTERSECT =
	new String[] { "ints", "Intersection", "/resources/images/intersect.gif" };
    public static final String[] CONSTRUCT_BTN_MIDPOINT =
	new String[] { "midp", "Midpoint", "/resources/images/midpoint.gif" };
    public static final String[] CONSTRUCT_BTN_PERP =
	new String[] { "perp", "Perpendicular", "/resources/images/perp.gif" };
    public static final String[] CONSTRUCT_BTN_PAR =
	new String[] { "para", "Parallel", "/resources/images/parallel.gif" };
    public static final String[] CONSTRUCT_BTN_LINE =
	new String[] { "lonp", "Segment On Points", "/resources/images/lineonpts.gif" };
    public static final String[] CONSTRUCT_BTN_CIRCLE =
	new String[] { "conp", "Circle on Points", "/resources/images/circleonpts.gif" };
    public static final String[] CONSTRUCT_BTN_FILL_CIRCLE =
	new String[] { "filc", "Filled Circle/Arc", "/resources/images/fillcircle.gif" };
    public static final String[] CONSTRUCT_BTN_ARC =
	new String[] { "arcc", "Arc", "/resources/images/arc.gif" };
    public static final String[] CONSTRUCT_BTN_OPEN_POLY =
	new String[] { "opol", "Open Polygon", "/resources/images/openpoly.gif" };
    public static final String[] CONSTRUCT_BTN_POLY =
	new String[] { "poly", "Closed Polygon", "/resources/images/poly.gif" };
    public static final String[] CONSTRUCT_BTN_FILL_POLY =
	new String[] { "fpol", "Filled Polygon", "/resources/images/fillpoly.gif" };
    public static final String[] CONSTRUCT_BTN_BISECT =
	new String[] { "bise", "Bisector", "/resources/images/bisect.gif" };

    /**
     * Twelve rows in the order declared above; iteration over this array follows that order, and
     * like CREATE_BTNS it shares the row arrays rather than copying them.
     */
    public static final String[][] CONSTRUCT_BTNS = {
	CONSTRUCT_BTN_INTERSECT,
	CONSTRUCT_BTN_MIDPOINT,
	CONSTRUCT_BTN_PERP,
	CONSTRUCT_BTN_PAR,
	CONSTRUCT_BTN_LINE,
	CONSTRUCT_BTN_CIRCLE,
	CONSTRUCT_BTN_FILL_CIRCLE,
	CONSTRUCT_BTN_ARC,
	CONSTRUCT_BTN_OPEN_POLY,
	CONSTRUCT_BTN_POLY,
	CONSTRUCT_BTN_FILL_POLY,
	CONSTRUCT_BTN_BISECT };

    /**
     * Transform-button rows use the same three-slot button layout as the construct rows.
     */
    public static final String[] TRANSFORM_BTN_TRANSLATE =
	new String[] { "tran", "Translate", "/resources/images/translate.gif"	};
    public static final String[] TRANSFORM_BTN_ROTATE =
	new String[] { "rota", "Rotate", "/resources/images/rotate.gif" };
    public static final String[] TRANSFORM_BTN_DILATE =
	new String[] { "dila", "Dilate", "/resources/images/dilate.gif" };
    public static final String[] TRANSFORM_BTN_REFLECT =
	new String[] { "refl", "Reflect", "/resources/images/reflect.gif" };
    /**
     * Four rows in declaration order, again sharing the row arrays, so a change to one row shows
     * up in this group as well.
     */
    public static final String[][] TRANSFORM_BTNS = {
	TRANSFORM_BTN_TRANSLATE,
	TRANSFORM_BTN_ROTATE,
	TRANSFORM_BTN_DILATE,
	TRANSFORM_BTN_REFLECT };

// Web Browser stuff
    public static final String WEB_BROWSER_BOOKMARKS = "BookMarks";
    /**
     * Only WEB_BROWSER_ADD uses the three-slot menu layout in the browser group.
     */
    public static final String[] WEB_BROWSER_ADD =
	new String[] { "Add BookMark", "", "" };
    /**
     * Browser navigation rows put the icon path at index 1. The menu factories treat index 1 as an
     * accelerator letter and look for an icon only at index 2, so a row of this layout given to
     * them would get neither.
     */
    public static final String[] WEB_BROWSER_BACK =
	new String[] { "Back", "/resources/images/20x20/Left.gif" };
    public static final String[] WEB_BROWSER_FORWARD =
	new String[] { "Forward", "/resources/images/20x20/Right.gif" };
    public static final String[] WEB_BROWSER_RELOAD =
	new String[] { "Reload", "/resources/images/20x20/RotCCLeft.gif" };
    public static final String[] WEB_BROWSER_SEARCH =
	new String[] { "Search", "/resources/images/compass.gif" };
    public static final String[] WEB_BROWSER_STOP =
	new String[] { "Stop", "/resources/images/20x20/TrafficRed.gif" };

// Construct and Transform menus
public static final String CONSTRUCT_MENU = "Construct";
/**
 * Construct-menu rows are lower-case label-only menu rows, separate from the CONSTRUCT_BTN_*
 * button rows that carry ids and images.
 */
public static final String[] INTERSECT =
    new String[] { "intersection", "", "" };
public static final String[] MIDPOINT =
    new String[] { "midpoint", "", "" };
public static final String[] PERPENDICULAR =
    new String[] { "perpendicular", "", "" };
public static final String[] PARALLEL =
    new String[] { "parallel", "", "" };
public static final String[] SEG_ON_PTS =
    new String[] { "segment on two points", "", "" };
public static final String[] CIRC_ON_PTS =
    new String[] { "circle on two points", "", "" };
public static final String[] FILL_CIRC =
    new String[] { "filled circle", "", "" };
public static final String[] ARC =
    new String[] { "arc", "", "" };
public static final String[] OPEN_POLY =
    new String[] { "open polygon", "", "" };
public static final String[] CLOSED_POLY =
    new String[] { "closed polygon", "", "" };
public static final String[] FILL_POLY =
    new String[] { "filled polygon", "", "" };
public static final String[] BISECT =
    new String[] { "bisection of angle", "", "" };
public static final String[] CONSTRUCT_LOCUS =
    new String[] { "construct locus", "", "" };
public static final String[] EDIT_LOCUS =
    new String[] { "edit locus", "", "" };
/**
 * TRANSFORM_MENU is a plain title; the rows after it, including the mark entries, are label-only
 * menu rows.
 */
public static final String TRANSFORM_MENU = "Transform";
public static final String[] TRANSLATE =
    new String[] { "translate", "", "" };
public static final String[] ROTATE =
    new String[] { "rotate", "", "" };
public static final String[] DILATE =
    new String[] { "dilate", "", "" };
public static final String[] REFLECT =
    new String[] { "reflect", "", "" };
public static final String[] MARK_CENTER =
    new String[] { "mark center", "", "" };
public static final String[] MARK_MIRROR =
    new String[] { "mark mirror", "", "" };
public static final String[] MARK_VECTOR =
    new String[] { "mark vector", "", "" };
public static final String[] MARK_ANGLE =
    new String[] { "mark angle", "", "" };
public static final String[] MARK_RATIO =
    new String[] { "mark ratio", "", "" };

// Print preview toolbar
    public static final String PRINT_PREVIEW_TITLE = "Print Preview";
    public static final String PRINT_PREVIEW_PRINT = "Print";
    /**
     * Print-preview image paths are plain strings, so code that uses them must resolve the
     * resource itself; this one names the same file as PRINT's icon.
     */
    public static final String PRINT_PREVIEW_PRINT_IMG = "/resources/images/20x20/Print.gif";
    public static final String PRINT_PREVIEW_CLOSE = "Close";
    public static final String PRINT_PREVIEW_CLOSE_IMG = "/resources/images/20x20/Delete.gif";
    public static final String PRINT_PREVIEW_PORTRAIT = "Portrait";
    public static final String PRINT_PREVIEW_LANDSCAPE = "Landscape";
    public static final String PRINT_PREVIEW_FIT_PAGE = "Fit To Page";
    public static final String PRINT_PREVIEW_ZOOM_IN = "Zoom In";
    public static final String PRINT_PREVIEW_ZOOM_OUT = "Zoom Out";

// Text toolbar buttons: label, tooltip
    public static final String[] TOOL_BAR_BOLD =
	new String[] { "B", "Bold" };
    /**
     * Toolbar rows are label then tooltip, with no icon slot; short labels such as "B" and "I" are
     * display text, not accelerator letters.
     */
    public static final String[] TOOL_BAR_ITALIC =
	new String[] { "I", "Italic" };
    public static final String[] TOOL_BAR_UNDERLINE =
	new String[] { "U", "Underline" };
    public static final String[] TOOL_BAR_STRIKETHROUGH =
	new String[] { "S", "Strikethrough" };
    public static final String[] TOOL_BAR_SUPERSCRIPT =
	new String[] { "Sup", "Superscript" };
    public static final String[] TOOL_BAR_SUBSCRIPT =
	new String[] { "Sub", "Subscript" };
    public static final String[] TOOL_BAR_LEFT_ALIGN =
	new String[] { "Left", "Align Left" };
    public static final String[] TOOL_BAR_CENTER_ALIGN =
	new String[] { "Center", "Align Center" };
    public static final String[] TOOL_BAR_RIGHT_ALIGN =
	new String[] { "Right", "Align Right" };
    public static final String[] TOOL_BAR_FULL_ALIGN =
	new String[] { "Full", "Justify" };
    public static final String[] TOOL_BAR_SPECIAL_CHAR =
	new String[] { "Char", "Special Character" };
    public static final String[] TOOL_BAR_OVERLINE =
	new String[] { "Overline", "Overline" };
    public static final String[] TOOL_BAR_OVER_DOUBLE_ARROW =
	new String[] { "Double Arrow", "Double Arrow Over Text" };
    public static final String[] TOOL_BAR_OVER_LEFT_ARROW =
	new String[] { "Left Arrow", "Left Arrow Over Text" };
    public static final String[] TOOL_BAR_OVER_RIGHT_ARROW =
	new String[] { "Right Arrow", "Right Arrow Over Text" };
    public static final String[] TOOL_BAR_OVER_ARC =
	new String[] { "Arc", "Arc Over Text" };

// Color menu
public static final String COLOR_MENU = "Color";
/**
 * Colour names are lower case and match the names of the java.awt.Color constants such as
 * Color.red and Color.magenta.
 */
public static final String COLOR_MENU_WHITE = "white";
public static final String COLOR_MENU_BLACK = "black";
public static final String COLOR_MENU_YELLOW = "yellow";
public static final String COLOR_MENU_GREEN = "green";
public static final String COLOR_MENU_RED = "red";
public static final String COLOR_MENU_BLUE = "blue";
public static final String COLOR_MENU_ORANGE = "orange";
public static final String COLOR_MENU_MAGENTA = "magenta";
/**
 * COLOR_MENU_CUSTOM is the one entry that is not a colour name.
 */
public static final String COLOR_MENU_CUSTOM = "Choose...";

// Accelerator letters, mapped to key codes starting at 'A' (65)
    public static final String[] accelStrings =
	new String[] { "a", "b", "c", "d", "e", "f", "g", "h",
			 "i", "j", "k", "l", "m", "n", "o", "p",
			 "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
    /**
     * Raw Hashtable from each lower-case letter to its Integer key code, filled once by the static
     * block below. It is package-private and not final, so code in com.zalrador.display could add
     * entries, which every factory would then accept.
     */
    static java.util.Hashtable accelKeys = new java.util.Hashtable();

    static {
	// 65 is the key code of the A key. The letters in accelStrings are in alphabetical order and
	// the key codes for A to Z run consecutively, so 65 + i is the code of the i-th letter; for
	// example "c" at i = 2 maps to 67.
	int startKeyA = 65;
	for (int i = 0; i < accelStrings.length; i++) {
	    // Only the lower-case strings are stored as keys, so a lookup with "S" misses unless the
	    // caller lowercases it first; among the factories, only the Frame overload of
	    // createMenuItem does that.
	    accelKeys.put(accelStrings[i], new Integer(startKeyA + i));
	}
    }

    /**
     * Builds a JMenuItem from a menu row and resolves its icon against the frame's class. The
     * array needs at least one element, since slot 0 is read unconditionally. Slots 1 and 2 are
     * optional: a shorter array, a null or an empty string skips that step. frame is dereferenced
     * only when an icon path is present.
     */
    public static javax.swing.JMenuItem createMenuItem(String[] menuStuff, java.awt.Frame frame) {
        JMenuItem mi = null;
        // A null or empty label ends the method with null before the letter or icon slots are
        // examined.
        if (menuStuff[0] != null && !"".equals(menuStuff[0])) {
            mi = new JMenuItem(menuStuff[0]);

            // The length checks let one- and two-slot arrays pass without an index error.
            if (menuStuff.length >= 2 && menuStuff[1] != null &&
                !"".equals(menuStuff[1])) {
                KeyStroke ks;
                // The lookup uses the whole string in lowercase, so only the 26 single letters,
                // in either case, are found. Any other value, such as a symbol or a longer
                // string, gives null. The item is then left without an accelerator and no error
                // is raised.
                Integer keyInt = (Integer) accelKeys.get(menuStuff[1].toLowerCase(java.util.Locale.ROOT));
                if (keyInt != null) {
                    // The modifier is chosen from the original first character, not the lowercased
                    // lookup key: "s" gives Ctrl+S and "S" gives Ctrl+Shift+S, both with key code
                    // 83.
                    char accelChar = menuStuff[1].charAt(0);
                    if (Character.isUpperCase(accelChar)) {
                        // CTRL_MASK and SHIFT_MASK are separate bits, so OR-ing them requires both
                        // keys to be held.
                        ks = KeyStroke.getKeyStroke(keyInt.intValue(),
                                                    InputEvent.CTRL_MASK |
                                                    InputEvent.SHIFT_MASK);
                    }
                    else {
                        ks = KeyStroke.getKeyStroke(keyInt.intValue(),
                                                    InputEvent.CTRL_MASK);
                    }
                    // The accelerator is set only when the table lookup found an entry; otherwise
                    // the item keeps the default of no accelerator.
                    mi.setAccelerator(ks);
                }
            }
            if (menuStuff.length >= 3 && menuStuff[2] != null &&
                !"".equals(menuStuff[2])) {
                // With the leading slash the path is looked up from the classpath root through the
                // loader of the frame's class. A missing resource gives null, and the item is then
                // left without an icon.
                java.net.URL url = frame.getClass().getResource(menuStuff[2]);
                if (url != null) {
                    // Text is placed to the right of the icon, and only when an icon is actually
                    // set.
                    mi.setHorizontalTextPosition(AbstractButton.RIGHT);
                    mi.setIcon(new javax.swing.ImageIcon (url));
                }
            }
        }
        // The result is null when the label was missing, so callers must check before adding it to
        // a menu.
        return mi;
    }

    /**
     * Gives the same result as the Frame overload except for letter handling: the letter is looked
     * up exactly as given, with Ctrl alone. An upper-case letter such as SAVE_AS's "S" therefore
     * yields no accelerator, and no Shift variant is ever produced.
     */
    public static JMenuItem createMenuItem(String[] menuStuff) {
        JMenuItem mi = null;
        if ( (menuStuff[0] != null) && !"".equals(menuStuff[0])) {
            mi = new JMenuItem(menuStuff[0]);
            if (menuStuff.length >= 2 && menuStuff[1] != null &&
                !"".equals(menuStuff[1])) {
                KeyStroke ks;
                // Exact-case lookup: "s" finds 83, while "S" finds nothing and the item stays
                // without an accelerator.
                Integer keyInt = (Integer) accelKeys.get(menuStuff[1]);
                if (keyInt != null) {
                    ks = KeyStroke.getKeyStroke(keyInt.intValue(),
                                                InputEvent.CTRL_MASK);
                    mi.setAccelerator(ks);
                }
            }
            if (menuStuff.length >= 3 && menuStuff[2] != null &&
                !"".equals(menuStuff[2])) {
                // This resolves through MenuStrings.class rather than a caller's class. This
                // overload therefore needs no frame or applet to find icons.
                java.net.URL url = MenuStrings.class.getResource(menuStuff[2]);
                if (url != null) {
                    mi.setHorizontalTextPosition(AbstractButton.RIGHT);
                    mi.setIcon(new javax.swing.ImageIcon (url));
                }
            }
        }
        // Returns null for a null or empty label, as the other factories do.
        return mi;
    }


    /**
     * Builds a JMenu instead of a JMenuItem. Its letter handling matches the frameless
     * createMenuItem (exact case, Ctrl only), and its icon lookup matches the Frame
     * createMenuItem. frame is touched only when slot 2 holds a path.
     */
    public static JMenu createMenu (String[] menuStuff, java.awt.Frame frame) {
        JMenu menu = null;
        if ( (menuStuff[0] != null) && !"".equals(menuStuff[0])) {
            menu = new JMenu(menuStuff[0]);

            if (menuStuff.length >= 2 && menuStuff[1] != null &&
                !"".equals(menuStuff[1])) {
                KeyStroke ks;
                // An upper-case letter finds no entry here, so no keystroke is set for it.
                Integer keyInt = (Integer) accelKeys.get(menuStuff[1]);
                if (keyInt != null) {
                    ks = KeyStroke.getKeyStroke(keyInt.intValue(),
                                                InputEvent.CTRL_MASK);
                    menu.setAccelerator(ks);
                }
            }
            if (menuStuff.length >= 3 && menuStuff[2] != null &&
                !"".equals(menuStuff[2])) {
                // The icon is resolved through the frame's class, so the path must be reachable
                // from that class's loader.
                java.net.URL url = frame.getClass().getResource(menuStuff[2]);
                if (url != null) {
                    menu.setHorizontalTextPosition(AbstractButton.RIGHT);
                    menu.setIcon(new javax.swing.ImageIcon (url));
                }
            }
        }
        // Returns null when the label is null or empty; otherwise the menu is returned with no
        // children added.
        return menu;
    }

    /**
     * Applet counterpart of the Frame createMenuItem. Letters are looked up in exact case with
     * Ctrl only, as in the frameless overload, and icons resolve against the applet's class;
     * applet is dereferenced only when an icon path is present.
     */
    public static JMenuItem createMenuItem(String[] menuStuff, JApplet applet) {
        JMenuItem mi = null;
        if (menuStuff[0] != null && !"".equals(menuStuff[0])) {
            mi = new JMenuItem(menuStuff[0]);
            if (menuStuff.length >= 2 && menuStuff[1] != null &&
                !"".equals(menuStuff[1])) {
                KeyStroke ks;
                // As in the other exact-case factories, only lower-case letters find a key code.
                Integer keyInt = (Integer) accelKeys.get(menuStuff[1]);
                if (keyInt != null) {
                    ks = KeyStroke.getKeyStroke(keyInt.intValue(),
                                                InputEvent.CTRL_MASK);
                    mi.setAccelerator(ks);
                }
            }
            if (menuStuff.length >= 3 && menuStuff[2] != null &&
                !"".equals(menuStuff[2])) {
                // Resolution goes through the loader of the applet's class, so icons must be
                // packaged where that loader can reach them.
                java.net.URL url = applet.getClass().getResource(menuStuff[2]);
                if (url != null) {
                    mi.setHorizontalTextPosition(AbstractButton.RIGHT);
                    mi.setIcon(new javax.swing.ImageIcon (url));
                }
            }
        }
        // Returns null for a null or empty label, otherwise the configured item.
        return mi;
    }

    /**
     * Builds a JMenu with the same letter and icon steps as the applet createMenuItem; applet is
     * used only when slot 2 holds a path.
     */
    public static JMenu createMenu (String[] menuStuff, JApplet applet) {
        JMenu menu = null;
        if ( (menuStuff[0] != null) && !"".equals(menuStuff[0])) {
            menu = new JMenu(menuStuff[0]);
            if (menuStuff.length >= 2 && menuStuff[1] != null &&
                !"".equals(menuStuff[1])) {
                KeyStroke ks;
                // Exact-case lookup with Ctrl alone, so an upper-case letter gives no keystroke.
                Integer keyInt = (Integer) accelKeys.get(menuStuff[1]);
                if (keyInt != null) {
                    ks = KeyStroke.getKeyStroke(keyInt.intValue(),
                                                InputEvent.CTRL_MASK);
                    menu.setAccelerator(ks);
                }
            }
            if (menuStuff.length >= 3 && menuStuff[2] != null &&
                !"".equals(menuStuff[2])) {
                // A missing resource yields null and the menu is left without an icon, with no
                // error raised.
                java.net.URL url = applet.getClass().getResource(menuStuff[2]);
                if (url != null) {
                    menu.setHorizontalTextPosition(AbstractButton.RIGHT);
                    menu.setIcon(new javax.swing.ImageIcon (url));
                }
            }
        }
        // Returns null when the label slot was null or empty.
        return menu;
    }

}
