/*
 * Holds, as public static final fields of a single class, the fixed text that dialog code reads
 * when it builds its windows: titles, field labels, button captions and the entries of combo-box
 * tables. The fields are grouped under banner comments that name the dialog each group is filed
 * for. Besides strings, several int constants give positions in the String[] tables declared
 * beside them, so a combo box's selected index can be compared with a named value, and each such
 * pair must keep the same order. The String and int fields are compile-time constants that javac
 * copies into every class that reads them, so editing a value means those classes must be
 * recompiled before they show the change.
 */
package com.zalrador.display;

/**
 <p>Dialog Strings
 <p>This class contains the strings used for the title and components
 on the various dialog boxes used in the application
 */
public class DialogStrings {
// =======================================================================================
// Affine Transforms
    public static final String  AFFINE_XFRM_TITLE = "Build An Affine Mapping";
    /**
     * The label is padded with a space on each side. Many labels in this class carry padding like
     * this, and trimming it changes the gap between a label and the component placed beside it.
     */
    public static final String  AFFINE_XFRM_FORM = " Affine Form: ";
    /**
     * The label states the invertibility condition for the map shown by AFFINE_X_EQN and
     * AFFINE_Y_EQN: the determinant ad − bc of the 2×2 linear part must not be zero, with <> read
     * as "not equal". For example, a=2, b=1, c=4, d=2 gives 2·2 − 1·4 = 0, a map that flattens the
     * plane onto a line and has no inverse, while a=d=1, b=c=0 gives 1. The text is display only,
     * and this class checks nothing.
     */
    public static final String  AFFINE_XFRM_DET = " (ad-bc<>0) ";
    public static final String  AFFINE_XFRM_NAME = "Name: ";
    /**
     * This default name differs only in letter case from MOEBIUS_DIALOG_UNNAMED
     * ("unNamedTransform"), so String.equals treats the two defaults as distinct names.
     */
    public static final String  UNNAMED_XFRM = "UnNamedTransform";

    /**
     * The label reads as the x-part of the map x' = a·x + b·y + e, where the left-hand x stands
     * for the new coordinate. With a=d=1, b=c=0, e=3 and f=0 the pair of equations sends (2,5) to
     * (5,5), a pure shift by e. The leading spaces indent the equation inside its label.
     */
    public static final String  AFFINE_X_EQN = "   x = a x + b y + e  ";
    /**
     * This is the companion y-part, y' = c·x + d·y + f. Across both lines, a, b, c and d form the
     * linear part whose determinant AFFINE_XFRM_DET refers to, and e and f form the translation.
     */
    public static final String  AFFINE_Y_EQN = "   y = c x + d y + f  ";
    public static final String  CHECK_INVERT = "Check Inverse";
// =======================================================================================
// AnimationController
    public static final String  ANIMATION_CONTROLLER_TITLE = "Animation Manager";                         // Animation Manager
    public static final String  ANIMATION_CONTROLLER_LIST_LABEL = "Animated Objects";                     //Animated Objects
    
    public static final String  ANIMATION_CONTROLLER_SPEED_LABEL = "Speed Control";                       // Speed Control 
    public static final String  ANIMATION_CONTROLLER_DIRECTION_PANEL_TITLE = "Direction Control";         // Direction Control
    public static final String  ANIMATION_CONTROLLER_SLIDER_MIN_LBL = "Slow";                             // Slow 
    public static final String  ANIMATION_CONTROLLER_SLIDER_MID_LBL = "Med";                              //Med
    public static final String  ANIMATION_CONTROLLER_SLIDER_MAX_LBL = "Fast";                             //Fast
    public static final String  ANIMATION_CONTROLLER_SPEED_INPUT_LABEL = " Set Speed For Selected: ";     // Set Speed For Selected: 
    public static final String  ANIMATION_CONTROLLER_DIRECTION_LABEL = "Initial Direction: ";            //"Initial Direction: " 
    /**
     * FWD and BWD are positions in ANIMATION_CONTROLLER_DIRECTION_COMBO: index 0 is "Forward
     * (CCW)" and index 1 is "Backward (CW)". A combo box filled from that array therefore reports
     * a selected index equal to one of these values. Reordering the array without renumbering
     * these ints would make each constant name the wrong direction.
     */
    public static final int     ANIMATION_CONTROLLER_FWD = 0;
    public static final int     ANIMATION_CONTROLLER_BWD = 1;
    /**
     * The array is created once, when the class loads, and every reader shares that one instance.
     * The final modifier fixes only the reference, so an element assigned anywhere changes the
     * text for all users. Its length of 2 matches the two direction constants above.
     */
    public static final String[] ANIMATION_CONTROLLER_DIRECTION_COMBO = {
        "Forward (CCW)",                                                  // Forward (CCW)
        "Backward (CW)"                                                   // Backward (CW)
    };
// =======================================================================================
// AnimParamChooser
    public static final String  ANIM_PARAMS_TITLE = "Set Animation Parameters";                                   // Set Animation Parameters
    public static final String  ANIM_PARAMS_FORWARD = "Forward Motion or Counter-Clockwise Rotation:";            // Forward Motion or Counter-Clockwise Rotation: 
    public static final String  ANIM_PARAMS_BACWARD = "Backward Motion or Clockwise Rotation:";                   // Backward Motion or Clockwise Rotation:
    public static final String  ANIM_PARAMS_BACK_FORTH = "Back And Forth Motion:";                                // Back And Forth Motion:
    public static final String  ANIM_PARAMS_TOP_LABEL = "Set Direction of Motion For Point On Object:";           // Set Direction of Motion For Point On Object:
// =======================================================================================
// AnimSpeedControl                     
    public static final String  ANIM_SPEED_TITLE = "Animation Speed";                                           // Animation Speed
    public static final String  ANIM_SPEED_SLOW = "Slow";                                                       // Slow
    /**
     * This holds "Medium", while ANIMATION_CONTROLLER_SLIDER_MID_LBL holds "Med" for a similar
     * slider. They are separate fields, so editing one leaves the other unchanged.
     */
    public static final String  ANIM_SPEED_MED = "Medium";                                                      // Medium
    public static final String  ANIM_SPEED_FAST = "Fast";                                                       // Fast
// =======================================================================================
// AppletSettings
    public static final String  APPLET_SETTINGS_TITLE = "Applet Settings";                                      // Applet Settings
    public static final String  APPLET_SETTINGS_DECRIPTION = "Select Tools to Store with Applet";               // Select Tools to Store with Applet
    public static final String  APPLET_SETTINGS_CREATE = "Create Group";                                        // Create Group  
    public static final String  APPLET_SETTINGS_CONSTRUCT = "Construct Tools";                                  // Construct Tools
    /**
     * These single captions carry no index, and their order does not follow the APPLET_*
     * numbering. Measure comes before Transform here but after it in the ints (APPLET_TRANSFORM =
     * 4, APPLET_MEASURE = 5).
     */
    public static final String  APPLET_SETTINGS_MEASURE = "Measure Tools";                                      // Measure Tools
    public static final String  APPLET_SETTINGS_TRANSFORM = "Transform Tools";                                  // Transform Tools         
    public static final String  APPLET_SETTINGS_COLOR = "Color Box";                                            // Color Box
    public static final String  APPLET_SETTINGS_MISC = "Misc Tools";                                            // Misc Tools
    public static final String  APPLET_SETTINGS_GRAPH = "Graph Tools";                                          // Graph Tools
    public static final String  APPLET_SETTINGS_TURTLE = "Turtle Tools";                                        // Turtle Tools
    public static final String  APPLET_SETTINGS_CTRL_BTN = "Control Buttons";                                   // Control Buttons
    public static final String  APPLET_SETTINGS_ANIMATE = "Animation Tools";                                    // Animation Tools
    /**
     * APPLET_CREATE through APPLET_HYPER_MODEL run from 0 to 10 without gaps. Each value is the
     * position of the matching entry in APPLET_SETTINGS_LIST_STRINGS; for example, APPLET_GRAPH =
     * 7 picks "Store  Graph Menu", the eighth string. A new tool needs both an appended string and
     * the constant 11, because inserting in the middle shifts every later index.
     */
    public static final int     APPLET_CREATE = 0;
    public static final int     APPLET_EDIT = 1;
    public static final int     APPLET_VIEW = 2;
    public static final int     APPLET_CONSTRUCT = 3;
    public static final int     APPLET_TRANSFORM = 4;
    public static final int     APPLET_MEASURE = 5;
    public static final int     APPLET_COLOR = 6;
    public static final int     APPLET_GRAPH = 7;
    public static final int     APPLET_MISC = 8;
    public static final int     APPLET_TURTLE = 9;
    /**
     * The highest index, 10, is the array length 11 minus one. Reading the array at any index
     * outside 0 to 10 throws ArrayIndexOutOfBoundsException.
     */
    public static final int     APPLET_HYPER_MODEL = 10;
    /**
     * The eleven entries follow the order of the APPLET_* ints. Every entry after the first has
     * two spaces after "Store", and because the strings are used exactly as written, that spacing
     * shows wherever they are displayed.
     */
    public static final String[] APPLET_SETTINGS_LIST_STRINGS = {
        "Store Create Tool Buttons",                                    // Store Create Tool Buttons
        "Store  Edit Menu",                                             // Store  Edit Menu
        "Store  View Menu",                                             // Store  View Menu
        "Store  Construct Tools as Menu",                               // Store  Construct Tools as Menu
        "Store  Transform Tools as Menu",                               // Store  Transform Tools as Menu
        "Store  Measure Menu",                                          // Store  Measure Menu
        "Store  Color Choices as Menu",                                 // Store  Color Choices as Menu
        "Store  Graph Menu",                                            // Store  Graph Menu
        "Store  Misc Menu",                                             // Store  Misc Menu
        "Store  Turtle Menu",                                           // Store  Turtle Menu
        "Store  HyperModel Menu"                                        // Store  HyperModel Menu
    };
    public static final String  APPLET_SETTINGS_CHOOSE_LBL = "Choose Tools to Store with Applet:";          // Choose Tools to Store with Applet:
    /**
     * The five leading spaces and four trailing spaces widen the caption around "Chosen Tools:".
     * Trimming them narrows whatever component is sized from this text.
     */
    public static final String  APPLET_SETTINGS_STORE_LBL = "     Chosen Tools:    ";                       //  Chosen Tools:
    public static final String  APPLET_SETTINGS_RESET = "Reset";                                            // Reset
// =======================================================================================
// Arc
    public static final String  ARC_TITLE = "Enter Arc Angles";                                             // Enter Arc Angles
    public static final String  ARC_BEGIN_ANGLE = " Initial Angle: ";                                       //Initial Angle
    public static final String  ARC_END_ANGLE = " Terminal Angle ";                                         //Terminal Angle
    public static final String  ARC_INTERIOR_TITLE = "Arc Interior Type";                                   // Arc Interior Type
    /**
     * A chord fill covers the region between the arc and the straight segment joining its ends. A
     * sector fill, on the next line, covers the region bounded by the arc and the two radii to the
     * centre. For a 180-degree arc the chord passes through the centre, so the two regions
     * coincide.
     */
    public static final String  ARC_INTERIOR_CHORD = "Fill chord of arc:";                                  // Fill chord of arc:
    public static final String  ARC_INTERIOR_SECTOR = "Fill sector of arc:";                                // Fill sector of arc:

// =======================================================================================
// Arrow
    public static final String  ARROW_TITLE = "Create Arrow At Endpoint:";                                 //Create Arrow At Endpoint:
    public static final String  ARROW_ENDPT = "Endpoint: ";
// =======================================================================================
// CompoundTransformDialog
    public static final String  CMPD_TRANSFORM_TITLE = "Build a Compound Transform";                        // Build a Compound Transform
    public static final String  CMPD_DEFINED_LIST = " Current Transforms:  ";                               // Current Transforms: 
    public static final String  CMPD_COMPOUND_LIST = " Compound Transforms: ";                              // Compound Transforms
    /**
     * The string holds only blank spaces. A label or list cell built from it shows no characters
     * but still takes up the width of those spaces in its font.
     */
    public static final String  CMPD_PROTO_CELL = "                   ";
    public static final String  CMPD_TRANSFORM_NAME = "Transform Name: ";                                   //  Transform Name:   
    public static final String  CMPD_TRANSFORM_CLEAR = "Clear Selection";                                   // Clear Selection
    public static final String  CMPD_DETERMINISTIC = "Deterministic Transform:";                            // Deterministic Transform:
    public static final String  CMPD_RANDOM = "Random Transform:";                                          // Random Transform:    
    public static final String  CMPD_IFS = "IFS Replacement Transform";                                     // IFS Replacement Transform      

// =======================================================================================
// CongrurityMark
    public static final String  CONG_MARK_TITLE = "Set a Congruence Mark";                                  // Set a Congruence Mark
    public static final String  CONG_MARK_FIELD = "Number of Marks:";                                       // Number of Marks:
// =======================================================================================
// CustomToolButton
    public static final String  CUSTOM_TOOL_TITLE = "Create Custom Tool";                                   // Create Custom Tool
// =======================================================================================
// EllipAntipodal
    public static final String  ELLIP_ANTIPODAL_TITLE = "Ellip Antipodal View";                             // Ellip Antipodal View
// =======================================================================================
// Errors
    public static final String  DISMISS_BUTTON_LABEL = "Dismiss";                                           // Dismiss
    /**
     * The text begins with a space and an opening parenthesis, so it can be joined directly after
     * another message. It names a file for the user to look in, but this constant supplies only
     * the wording.
     */
    public static final String  ERROR_FILE_MESSAGE = " (Look in geometryExplorer-errors for more info)";
// =======================================================================================
// FunctionController
    public static final String  FUNCTION_TITLE = "Function Controller";                         // Function Controller
    public static final String  FUNCTION_LIST = "Currently Defined Functions";                  // Currently Defined Functions
    public static final String  FUNCTION_INPUT = "Define: ";                                           
    /**
     * The three input suffixes pair with the graph kinds FUNC_XY, FUNC_POLAR and FUNC_PARAMETRIC.
     * The x-y form names the variable x, while the polar and parametric forms both show t, so
     * FUNCTION_INPUT_POLAR and FUNCTION_INPUT_PARAMETRIC hold identical text and cannot be told
     * apart by value.
     */
    public static final String  FUNCTION_INPUT_XY = " (x) = ";
    public static final String  FUNCTION_INPUT_POLAR = " (t) = ";
    public static final String  FUNCTION_INPUT_PARAMETRIC = " (t) = ";
    /**
     * XMIN_LABEL carries the "Domain Bounds:" heading and XMAX_LABEL carries only "max = ". Placed
     * side by side in that order with their values, they read as one line, for example "Domain
     * Bounds: min = -2 max = 2".
     */
    public static final String  XMIN_LABEL = "Domain Bounds: min = ";                           // Domain Bounds: 
    public static final String  XMAX_LABEL = "max = ";
    public static final String  FUNC_XY = "x-y graph";                                           // x-y graph
    public static final String  FUNC_POLAR = "polar graph";                                      // polar graph   
    public static final String  FUNC_PARAMETRIC = "parametric graph";                            // parametric graph   
// =======================================================================================
// FontChooser 
    public static final String FONT_DIALOG_TITLE = "Font Chooser";                              // Font Chooser        
    public static final String FONT_DIALOG_PREVIEW = "Preview";                                 // Preview       
    public static final String FONT_DIALOG_CHOOSE = "Select A Font";                            // Select A Font        
    /**
     * FONT_DIALOG_OKAY and FONT_DIALOG_CANCEL hold the same words as OKAY_BUTTON_LABEL and
     * CANCEL_BUTTON_LABEL further down, but they are distinct fields.
     */
    public static final String FONT_DIALOG_OKAY = "Okay";                                       // Okay        
    public static final String FONT_DIALOG_CANCEL = "Cancel";                                    // Cancel       
    public static final String FONT_DIALOG_FAMILY = "Family";                                   // Family       
    public static final String FONT_DIALOG_STYLE = "Style";                                      // Style                
    public static final String FONT_DIALOG_SIZE = "Size";                                       // Size        
    public static final String FONT_DIALOG_PLAIN = "Plain";                                     // Plain        
    public static final String FONT_DIALOG_BOLD = "Bold";                                       // Bold        
    public static final String FONT_DIALOG_ITALIC = "Italic";                                   // Italic       
    public static final String FONT_DIALOG_BOLD_ITALIC = "BoldItalic";                          // BoldItalic       
    public static final String FONT_CHAR_MAP = "Char Map";                                      // Char Map 
    /**
     * This holds the same text as PROPERTIES_PANEL_LABEL_FONT. Each is its own constant, so
     * renaming the caption in one place does not carry to the other.
     */
    public static final String FONT_CHOOSER_SELECT = "Select Font";                                 // Select Font 
// =======================================================================================
// FunctionNamePanel
    public static final String  FUNCTION_NAME_TITLE = "Set Function Name";                      // Set Function Name
    public static final String  FUNCTION_NAME_LABEL = "Function name: ";                                 // Function name: 
// =======================================================================================
// GeometryPanelTypeDialog
    public static final String  PANEL_TYPE_TITLE = "Geometry Mode";                                   // Geometry Mode       
    /**
     * These three mode names repeat the wording of PREF_GEOM_EUCL, PREF_GEOM_HYP and
     * PREF_GEOM_ELLIP. PANEL_TYPE_POINCARE holds the text "Hyperbolic" as it stands.
     */
    public static final String  PANEL_TYPE_EUCLID = "Euclidean";                                      // Euclidean       
    public static final String  PANEL_TYPE_POINCARE = "Hyperbolic";                                    // Hyperbolic       
    public static final String  PANEL_TYPE_ELLIPTIC = "Elliptic";                                     // Elliptic       
// =======================================================================================
// GEJFrame (PrintTypeChooser)
    public static final String PRINT_TYPE_TITLE = "Select Print Option:";   //Select Print Option:
    public static final String PRINT_TYPE_FRAME = "Print Entire Window";    // "Print Entire Window"
    public static final String PRINT_TYPE_CANVAS = "Print Geometry Canvas"; //"Print Geometry Canvas"  
// =======================================================================================
// GraphResolutionControl
    public static final String  FUNC_RES_TITLE = "Set Function Graph Resolution";               // Set Function Graph Resolution
    public static final String  FUNC_RES_LABEL = "Number of Subdivisions: ";                          // Number of Subdivisions:
// =======================================================================================
// HyperTriangle
    public static final String  HYPER_TRIANGLE_TITLE = "Construct the base for a Hyperbolic Triangle";      // Construct the base for a Hyperbolic Triangle
    /**
     * The instruction tells the user that point A must be at the origin and that B is placed to
     * its right on the horizontal; this constant only holds that sentence.
     * HYPER_TRIANGLE_BASE_INFO, near the end of the class, holds the same sentence as a separate
     * field, so editing one does not reach the other.
     */
    public static final String  HYPER_TRIANGLE_TEXT = 
        "Input three angles to create point B as shown. Note: Point A should be at the origin for this construction. Point B will be created to the right of Point A along the horizontal.";
    /**
     * The labels for the three angles the instruction asks for are alpha, beta and gamma. Each is
     * padded with a space on both sides.
     */
    public static final String  HYPER_TRIANGLE_ALPHA = " alpha: ";
    public static final String  HYPER_TRIANGLE_BETA = " beta: ";
    public static final String  HYPER_TRIANGLE_GAMMA = " gamma: ";
// =======================================================================================
// ImageNameDialog
    public static final String  IMAGE_NAME_CHECK_TITLE = "Image Filename Check";                                     // Image Filename Check
    /**
     * The two trailing spaces separate the caption from the file name shown after it.
     */
    public static final String  IMAGE_NAME_CUR_NAME = "Keep Current Image Name As:  ";                               // Keep Current Image Name As: 
    public static final String  IMAGE_NAME_CHECK_CHANGE = "Change";                                                 // Change
// =======================================================================================
// InfoBlurb
    public static final String  INFO_BLURB_OBJECT = "Object";                                                       // Object
    /**
     * INFO_BLURB_OBJECT, INFO_BLURB_HASPARENTS and INFO_BLURB_ANDCHILDREN read as one sentence
     * when joined in order: "Object has parents and children". None of them has a leading or
     * trailing space, so whoever joins them must add the spaces.
     */
    public static final String  INFO_BLURB_HASPARENTS = "has parents";                                              // has parents
    public static final String  INFO_BLURB_ANDCHILDREN = "and children";                                            // and children
    public static final String  INFO_BLURB_TRACED = "Object is being traced";                                       // Object is being traced
    public static final String  INFO_BLURB_ANIM = "Object is being animated";                                       // Object is being animated
// =======================================================================================
// InfoDialog
    public static final String  INFO_DIALOG_TITLE = "Info";                                                         // Info
    public static final String  INFO_DIALOG_CLOSE = "Close";                                                        // Close
    public static final String  INFO_DIALOG_APP_NAME = "Geometry Explorer";                                         // Geometry Explorer
    public static final String  INFO_DIALOG_APP_VERSION = "version 2.0";                                            // version 2.0
    public static final String  INFO_DIALOG_DEMO_NOTICE = "Demo version (printing and saving disabled)";                                            // Demo version
    public static final String  INFO_DIALOG_NAME = "by Sam Example";
    public static final String  INFO_DIALOG_YEAR = "2006";                                                                     //  2006
// =======================================================================================
// IteratedFuncSysController
    public static final String  FUNC_ITERATE_TITLE = "Set Iteration Number";                      // Set Iteration Number 
    public static final String  FUNC_ITERATE_LABEL = "Number of Iterations: ";                              // Number of Iterations:
// =======================================================================================
// LabelEditor
    public static final String  LABEL_EDIT_TITLE = "Label Editor";                      // Label Editor
    public static final String  LABEL_EDIT_NEW = " New Label: ";                                 // New Label: 

// =======================================================================================
 // LicenseDialog
    public static final String  LICENSE_TITLE = "License";                                            //License 
    /**
     * LICENSE_CLOSE, INFO_DIALOG_CLOSE and MESSAGE_DIALOG_CLOSE all hold "Close" as independent
     * fields.
     */
    public static final String  LICENSE_CLOSE = "Close";                                              // Close 
// =======================================================================================
// LocusEditor
    public static final String  LOCUS_EDIT_TITLE = "Locus Editor";                                // Locus Editor
    public static final String  LOCUS_EDIT_NUM_SAMPLES = " Number of Samples: ";                            //  Number of Samples: 

// =======================================================================================
// MessageDialog
    public static final String  MESSAGE_DIALOG_TITLE = "Message: ";                          // Message: 
    public static final String  MESSAGE_DIALOG_CLOSE = "Close";                          // Close 
// =======================================================================================
// MoebiusTransformDialog
    public static final String  MOEBIUS_DIALOG_TITLE = "Build a Moebius Transform";                 // Build a Moebius Transform
    /**
     * MOEBIUS_DIALOG_* and the MOEBIUS_TRANSFORM_* fields near the end of the class both supply a
     * title, a form label and a name label with the same words. The later form and name labels
     * have no trailing space, so they lay out slightly narrower than these.
     */
    public static final String  MOEBIUS_DIALOG_EQUATION = "Moebius Form: ";                               //  Moebius Form: 
    public static final String  MOEBIUS_DIALOG_TRANSFORM_NAME = "Transform Name: ";                                 // Transform Name: 
    public static final String  MOEBIUS_DIALOG_UNNAMED = "unNamedTransform";                                        //unNamedTransform
    public static final String  MOEBIUS_DIALOG_REAL = " Real(z0): ";                                               //  Real(z0):   
    public static final String  MOEBIUS_DIALOG_IMAG = " Imag(z0): ";                                               //  Imag(z0): 
    public static final String  MOEBIUS_DIALOG_T = " t: ";                                                         //  t: 
// =======================================================================================
// OkayCancelDialog
    public static final String  OKAY_BUTTON_LABEL = "Okay";                                         //Okay
    public static final String  NO_BUTTON_LABEL = "No";                                             // No
    public static final String  CANCEL_BUTTON_LABEL = "Cancel";                                     //Cancel 
// =======================================================================================
// OneButtonPalette
    public static final String   NEW_BUTTON_LABEL = "New";                                           // New
// =======================================================================================
// QueryDialog
    public static final String  QUERY_TITLE = "Query";                                              // Query 
// =======================================================================================
// Paint Chooser
    public static final String  PAINT_CHOOSER_TITLE = "Set Fill Pattern";                       // Set Fill Pattern
    
    public static final String  PAINT_CHOOSER_COLOR_BTN = "Select Color";                       // Select Color
    public static final String  PAINT_CHOOSER_GRAD_EXPLAIN = "Click and Drag to Adjust Gradient"; // Click and Drag to Adjust Gradient
    public static final String  PAINT_CHOOSER_GRADC1_BTN = "Select Color 1";                    // Select Color 1
    public static final String  PAINT_CHOOSER_GRADC2_BTN = "Select Color 2";                    // Select Color 2
    /**
     * In the round gradient, these captions make the first colour the outer one and the second
     * colour the inner one.
     */
    public static final String  PAINT_CHOOSER_RD_GRADC1_BTN = "Select Outside Color";           //Select Outside Color
    public static final String  PAINT_CHOOSER_RD_GRADC2_BTN = "Select Inside Color";            //Select Inside Color
    public static final String  PAINT_CHOOSER_RD_GRAD_LBL = "Click and Drag to Adjust Center";  // Click and Drag to Adjust Center
    public static final String  PAINT_CHOOSER_TXTR_FILE_BTN = "Select Texture File";            // Select Texture File 
    /**
     * The horizontal and vertical repeat captions end in a space that pads them from the number
     * field that follows.
     */
    public static final String  PAINT_CHOOSER_TXTR_RX_LBL = "horizontal repeats: ";             // horizontal repeats: 
    public static final String  PAINT_CHOOSER_TXTR_RY_LBL = "vertical repeats: ";               //vertical repeats: 
    public static final String  PAINT_CHOOSER_SLIDER_LBL = "Adjust Radius";                     // Adjust Radius
    /**
     * The three captions mark the minimum, middle and maximum of a slider with the values r=0.0,
     * r=0.5 and r=1.0, so the middle caption names the halfway value. They are text only; the
     * slider's numeric range is set where the slider is built.
     */
    public static final String  PAINT_CHOOSER_SLIDER_MIN_LBL = "r=0.0";                    //  "r=0.0"
    public static final String  PAINT_CHOOSER_SLIDER_MID_LBL = "r=0.5";                     //  "r=0.5"
    public static final String  PAINT_CHOOSER_SLIDER_MAX_LBL = "r=1.0";                     //  "r=1.0"
    /**
     * These are the four tab titles of the fill-pattern chooser: plain colour, linear gradient,
     * round gradient and texture.
     */
    public static final String  PAINT_CHOOSER_TAB_COLOR = "Color";                            // "Color"
    public static final String  PAINT_CHOOSER_TAB_GRADIENT = "Gradient";                      // "Gradient"
    public static final String  PAINT_CHOOSER_TAB_RD_GRADIENT = "Round Gradient";             // Round Gradient"
    public static final String  PAINT_CHOOSER_TAB_TEXTURE = "Texture";                        // "Texture"
    
// =======================================================================================
// PointSizeController
    public static final String  POINT_SIZE_TITLE = "Set Point Size";                            // Set Point Size
    
// =======================================================================================
// Preferences
    public static final String  PREF_SHOW_LABELS = "Show labels for:";                           // Show labels for:
    public static final String  PREF_PTS = "points";                                            // points
    public static final String  PREF_LINES = "segments, rays, lines";                                    // segments, rays, lines
    public static final String  PREF_CIRCLES = "circles";                                       // circles
                                     
    public static final String  PREF_PT_RADIUS = "Point Size:";                                          // Point Size:
    public static final String  PREF_PT_RADIUS_TIP = "Point Size";                                       // Point Size
    /**
     * The five size captions step through the pixel counts 1, 3, 5, 7 and 11. The field suffix
     * matches the number in the text, so PREF_PT_7 reads "7 pixels".
     */
    public static final String  PREF_PT_1 = "1 pixel";                                              //1 pixel
    public static final String  PREF_PT_3 = "3 pixels";                                              // 3 pixels 
    public static final String  PREF_PT_5 = "5 pixels";                                             //  5 pixels
    public static final String  PREF_PT_7 = "7 pixels";                                              // 7 pixels
    public static final String  PREF_PT_11 = "11 pixels";                                             // 11 pixels
      
    public static final String  PREF_PREC = "Display precision for measurements:";              //Display precision for measurements
    /**
     * The note is split across two fields: SUB_1 ends in "are " and SUB_2 begins with two spaces.
     * Joined in order, they give "…calculations are   carried out…" with three spaces between the
     * words. Shown on separate lines, the leading spaces indent the second line instead.
     */
    public static final String  PREF_PREC_SUB_1 = " (Note: internal calculations are ";         // (Note: internal calculations are 
    public static final String  PREF_PREC_SUB_2 = "  carried out to the accuracy of the computer)"; // carried out to the accuracy of the computer)
    /**
     * The number in each suffix is the divisor of the shown unit: PREF_PREC_10 is tenths (0.1),
     * PREF_PREC_100 is hundredths (0.01) and PREF_PREC_1000 is thousandths (0.001). The E suffixes
     * count decimal places, so PREF_PREC_E4 means 4 places, or 0.0001.
     */
    public static final String  PREF_PREC_1 = "units";                                       // units
    public static final String  PREF_PREC_10 = "tenths";                                     // tenths
    public static final String  PREF_PREC_100 = "hundreths";                                 // hundreths
    public static final String  PREF_PREC_1000 = "thousandths";                              // thousandths
    public static final String  PREF_PREC_E4 = "4 places";                                   // 4 places
    public static final String  PREF_PREC_E6 = "6 places";                                   // 6 places
    public static final String  PREF_PREC_E8 = "8 places";                                   // 8 places
            
    public static final String  PREF_GEOM = "Default Geometry Type:";                         // Default Geometry Type:
    public static final String  PREF_GEOM_EUCL = "Euclidean";                                 // Euclidean
    public static final String  PREF_GEOM_HYP = "Hyperbolic";                                 // Hyperbolic
    public static final String  PREF_GEOM_ELLIP = "Elliptic";                                 // Elliptic

    public static final String  PREF_GRAPH_DISCONT = "Function Graphing";                                           // Function Graphing
    /**
     * The ON and OFF captions are a pair of opposite choices under the PREF_GRAPH_DISCONT heading.
     * Each states its own setting, so neither depends on the other's wording.
     */
    public static final String  PREF_GRAPH_DISCONT_CHECK = "Discontinuity Checking ON";                             // Discontinuity Checking ON
    public static final String  PREF_GRAPH_DISCONT_NO_CHECK = "Discontinuity Checking OFF";                         // Discontinuity Checking OFF
    
    public static final String  PREF_HYPER_MODEL = "Default Hyperbolic Model";                                  //  Default Hyperbolic Model
    public static final String  PREF_HYPER_MODEL_POINCARE = "Poincare Disk";                                    //  Poincare Disk
    public static final String  PREF_HYPER_MODEL_KLEIN = "Klein Disk";                                          // Klein Disk
    public static final String  PREF_HYPER_MODEL_HALF_PLANE = "Half Plane";                                     //  Half Plane
                                    
    public static final String  PREF_UNDO = "Undo Capability";                                                //"Undo Capability"
    public static final String  PREF_UNDO_ON = "Undo ON";                                                  // Undo ON 
    public static final String  PREF_UNDO_OFF = "Undo OFF";                                                 // Undo OFF                        
                                    
    public static final String  PREF_SELECT_PRIM_INFO = "Cursor Info Display";                          // Cursor Info Display
    public static final String  PREF_SELECT_PRIM_INFO_ON = "Show Object Type When Cursor is Over Object"; // "Show Object Type When Cursor is Over Object"
    public static final String  PREF_SELECT_PRIM_INFO_OFF = "Do Not Show Object Type When Cursor is Over Object"; //"Do Not Show Object Type When Cursor is Over Object"
                                    
    /**
     * These are display names only. UIManager.setLookAndFeel takes a LookAndFeel object or a class
     * name, not these words, so selecting a look and feel from one of these captions needs a
     * separate mapping.
     */
    public static final String  PREF_LAF = "UI Look And Feel:";                                        // UI Look And Feel:
    public static final String  PREF_LAF_METAL = "Metal";                                              // Metal
    public static final String  PREF_LAF_MOTIF = "Motif";                                              // Motif
    public static final String  PREF_LAF_WIN = "Windows";                                               // Windows
    public static final String  PREF_LAF_MAC = "Macintosh";                                             // Macintosh
                                            
    public static final String  PREF_APPLY_BTN = "Apply";                                           // Apply 
    public static final String  PREF_CANCEL_BTN = "Cancel/Hide";                                    // Cancel/Hide
                                            
    public static final String  PREF_TAB_APPEARANCE = "Appearance";                                  // Dialog tab: Appearance
    public static final String  PREF_TAB_PREC = "Precision";                                        // Dialog tab: Precision
    public static final String  PREF_TAB_LAF = "UI Look and Feel";                                  // Dialog tab: UI Look and Feel
    public static final String  PREF_TAB_GEOMETRY = "Geometry";                                     // Dialog tab: Geometry
    public static final String  PREF_TAB_MISC = "Misc";                                             // Dialog tab: Misc
// =======================================================================================
// PropertiesPanel
    public static final String  PROPERTIES_PANEL_TITLE = "Properties of Object";                    // Properties of Object
    public static final String  PROPERTIES_PANEL_PRIM_TAB = "Info";                                 // Info
    public static final String  PROPERTIES_PANEL_LABEL_TAB = "Label";                               // Label
    public static final String  PROPERTIES_PANEL_PRIM_INFO_LABEL = "Object Description";         // Object Description
    public static final String  PROPERTIES_PANEL_PRIM_PARENTS_LABEL = "Parents";                 // Parents
    public static final String  PROPERTIES_PANEL_PRIM_CHILDREN_LABEL = "Children";               // Children
    public static final String  PROPERTIES_PANEL_PRIM_HIDDEN_CHCK = "Is Hidden";                    //Is Hidden
    public static final String  PROPERTIES_PANEL_PRIM_SELECT_CHCK = "Is Selectable";                //Is Selectable  
    
    /**
     * This field holds "Label", the same text as PROPERTIES_PANEL_LABEL_TAB, under a separate
     * name.
     */
    public static final String  PROPERTIES_PANEL_LABEL_LABEL = "Label";
    public static final String  PROPERTIES_PANEL_LABEL_FONT = "Select Font";                       // Select Font
    public static final String  PROPERTIES_PANEL_LABEL_SHOW_CHCK = " Show Label";                     //  Show Label  
    public static final String  PROPERTIES_PANEL_LABEL_COLOR = "Color (Ctrl-Click on a color to edit)"; //"Color (Ctrl-Click on a color to edit)"  
    
    public static final String  PROPERTIES_PANEL_ANIM_TAB = "Animate";                          // Animate  
    public static final String  PROPERTIES_PANEL_ANIM_OBJECT = "Objects to Animate";            // Objects to Animate  
    public static final String  PROPERTIES_PANEL_ANIM_DIRECTION = "Direction";                              // Direction 
    public static final String  PROPERTIES_PANEL_ANIM_ONE_TIME = " One Time";                                  // One Time  
    public static final String  PROPERTIES_PANEL_ANIM_SPEED = "Speed";                         // Speed     
    /**
     * The rate caption is split around a number: "Change every " ends in a space that pads it from
     * the value, and "seconds" has no leading space. Joining them with a value of 0.5 as "Change
     * every " + 0.5 + "seconds" would produce "Change every 0.5seconds" unless a space is added.
     */
    public static final String  PROPERTIES_PANEL_ANIM_RATE = "Change every ";                   // "Change every " 
    public static final String  PROPERTIES_PANEL_ANIM_RATE2 ="seconds";                         // seconds
    public static final String  PROPERTIES_PANEL_ANIM_SPEED_DEFINE = "Set Speed:";              // Set Speed:  
    public static final String  PROPERTIES_PANEL_ANIM_PARAM = "Parameter";                      // Parameter  
    /**
     * The Domain, Min, Max and Step captions label the parameter settings on the animate tab. Each
     * ends in a colon with no trailing space.
     */
    public static final String  PROPERTIES_PANEL_ANIM_PARAM_DOMAIN = "Domain:";             // "Domain:"
    public static final String  PROPERTIES_PANEL_ANIM_PARAM_MIN = "Min:";                       // Min:
    public static final String  PROPERTIES_PANEL_ANIM_PARAM_MAX = "Max:";                       // Max:
    public static final String  PROPERTIES_PANEL_ANIM_PARAM_STEP = "Step:";                     //Step:
    
    public static final String  PROPERTIES_PANEL_VALUE_TAB = "Value";                               // Value  
    public static final String  PROPERTIES_PANEL_VALUE_APPLY = "Apply";                         // Apply  
    public static final String  PROPERTIES_PANEL_VALUE_COORD_LABEL = "Coordinates";             // Coordinates  
    public static final String  PROPERTIES_PANEL_VALUE_ANGLE_LABEL = "Angle";                   // Angle    
    /**
     * Index 0 is the Cartesian view and index 1 the polar view. Unlike the animation-motion,
     * animation-speed and label-view tables, no int constants here name these positions.
     */
    public static final String[] PROPERTIES_PANEL_VALUE_COORD_COMBO = {
        "Cartesian Coordinate View",
        "Polar Coordinate View"                   
    };
    /**
     * Index 0 is degrees and index 1 is radians, again with no named int constants.
     */
    public static final String[] PROPERTIES_PANEL_VALUE_ANGLE_COMBO = {
        "Degrees View",
        "Radians View"            
    };
    public static final String  PROPERTIES_PANEL_VALUE_LINE_LABEL = "Line Equation Form";                                  //Line Equation Form 
    /**
     * Indices 0 to 3 are slope-intercept, standard, point-slope and parametric form. For the line
     * through (1,2) with slope 3, the forms read y = 3x − 1, then 3x − y = 1 (a=3, b=−1, c=1),
     * then (y − 2) = 3(x − 1), then (1,2) + t(1,3).
     */
    public static final String[] PROPERTIES_PANEL_VALUE_LINE_COMBO = {
        "y = mx + b",       // Line  representation
        "ax + by = c",      // Line Standard representation 
        "(y - k) = m (x - h)",     // Line slope-piont 
        "(x0,y0) + t (u,v)"         // parametric 
    }; 
    public static final String  PROPERTIES_PANEL_VALUE_CIRCLE_LABEL = "Circle Equation Form";                                  //Circle Equation Form 
    public static final String[] PROPERTIES_PANEL_VALUE_CIRCLE_COMBO = {
        "(x - h)\u00b2 + (y - k)\u00b2 = r\u00b2",                                        // x^2 representation
        "a x\u00b2 + b xy + c y\u00b2 + d x + e y = f",                                     // Standard representation
        "(h, k) + r (cos(t), sin(t))",                         //  parametric
    };
    public static final String  PROPERTIES_PANEL_STYLE_TAB = "Style";                         // Style  
    public static final String  PROPERTIES_PANEL_STYLE_CURVE_PEN_LABEL = "Pen Style";        // Pen Style  
    /**
     * The seven entries list the three solid widths, thin to thick, then the same widths dashed,
     * then Custom last at index 6. For example, index 4 is Medium-Dashed. No int constants name
     * these positions.
     */
    public static final String[] PROPERTIES_PANEL_STYLE_CURVE_COMBO = {
        "Thin-Solid",   // thin solid
        "Medium-Solid",   // medium solid
        "Thick-Solid",  // thick solid 
        "Thin-Dashed",   // thin dashed
        "Medium-Dashed",   // medium dashed
        "Thick-Dashed",   // thick dashed
        "Custom"        // custom  
    };
    public static final String  PROPERTIES_PANEL_STYLE_AREA_PAINT_LABEL = "Area Fill Style";             // Area Fill Style 
    public static final String  PROPERTIES_PANEL_STYLE_AREA_ALPHA_LABEL = "Set Fill Transparency";       // Fill Transparency 
    /**
     * This table has a single entry, so its only valid index is 0.
     */
    public static final String[] PROPERTIES_PANEL_STYLE_AREA_COMBO = {
        "Custom"        // custom  
    };
    /**
     * ANIM_CONTINUOUS = 0 and ANIM_DISCRETE = 1 are the positions of "Continuous" and "Discrete"
     * in PROPERTIES_PANEL_ANIM_MOTION_COMBO, declared just below. A selected index of 1 therefore
     * equals ANIM_DISCRETE.
     */
    public static final int     ANIM_CONTINUOUS = 0;
    public static final int     ANIM_DISCRETE = 1;
    public static final String[] PROPERTIES_PANEL_ANIM_MOTION_COMBO = {
        "Continuous",       // Continuous
        "Discrete"          // Discrete
    };
    public static final String[] PROPERTIES_PANEL_LABEL_VIEW_COMBO = {
        "Name",             // Name
        "Name-Value",       // Name-Value
        "Value"             // Value
    };
    /**
     * PROPERTIES_VIEW_NAME, PROPERTIES_VIEW_NAME_VALUE and PROPERTIES_VIEW_VALUE (0, 1, 2) match
     * the order of PROPERTIES_PANEL_LABEL_VIEW_COMBO, so index 1 is "Name-Value".
     */
    public static final int     PROPERTIES_VIEW_NAME = 0;
    public static final int     PROPERTIES_VIEW_NAME_VALUE = 1;
    public static final int     PROPERTIES_VIEW_VALUE = 2;
    /**
     * ANIM_SLOW, ANIM_MED and ANIM_FAST (0 to 2) match PROPERTIES_PANEL_ANIM_SPEED_COMBO below, so
     * moving an entry in that table requires renumbering these ints.
     */
    public static final int     ANIM_SLOW = 0;
    public static final int     ANIM_MED = 1;
    public static final int     ANIM_FAST = 2;
    /**
     * The comma after "Fast" adds no element, so the length stays 3 and ANIM_FAST = 2 remains the
     * last valid index.
     */
    public static final String[] PROPERTIES_PANEL_ANIM_SPEED_COMBO = {
        "Slow",         // Slow
        "Medium",       // Medium
        "Fast",         // Fast
    }; 
    /**
     * This field and PROPERTIES_PANEL_ANIM_PARAM both hold "Parameter" as separate constants.
     */
    public static final String  PROPERTIES_PANEL_PARAM_TAB = "Parameter";                      // Parameter   
// =======================================================================================
// PropertiesChooseDialog
    public static final String  PROPERTIES_CHOOSE_DIALOG_TITLE = "Select an Object for Properties"; // Select an Object for Properties  
    public static final String  PROPERTIES_CHOOSE_DIALOG_LIST = "Objects";    // Objects
// =======================================================================================
// RecursionLevelDialog
    public static final String  RECURSION_TITLE = "Recursion Level";               // Recursion Level
    public static final String  RECURSION_LEVEL = " Level:  ";                                  //  Level: 
// =======================================================================================
// RescaleDialog
    public static final String  RESCALE_TITLE = "Rescale the Geometry in the Canvas";         // Rescale the Geometry in the Canvas
    /**
     * The caption tells the user that a factor below 1 zooms in and one above 1 zooms out, so 0.5
     * zooms in and 2 zooms out. It says nothing about 1, zero or negative factors; how those are
     * handled is decided by the code that reads the value.
     */
    public static final String  RESCALE_GEOEMTRY = " Scale Geometry by: (<1 zoom in, >1 zoom out) ";  // Scale Geometry by: (<1 zoom in, >1 zoom out)   
// =======================================================================================
// ShowPrimsDialog
    public static final String  SHOW_PRIM_TITLE = "Choose an Object to Show";          // Choose an Object to Show
    public static final String  SHOW_PRIM_HIDDEN_LIST = " Hidden Prims: ";                               // Hidden Prims
// =======================================================================================
// StatsTransformDialog
    public static final String  STATS_TRANSFORM_TITLE = "Set Transform Probabilities";          // Set Transform Probabilities
    public static final String  STATS_TRANSFORM_CURRENT = " Current Transforms: ";                               //  Current Transforms: 
    public static final String  STATS_TRANSFORM_PROBS = " Probabilities: ";                                // Probabilities: 
    public static final String  STATS_TRANSFORM_PROB_SET = " Probability = ";                                  // Probability = 
    public static final String  STATS_TRANSFORM_FIXED_UPDATE = "Fixed update:";                                    //"Fixed update:"
    public static final String  STATS_TRANSFORM_RANDOM_UPDATE = "Random update:";                                 //"Random update:"
// =======================================================================================
// StrokeChooser
    public static final String  STROKE_CHOOSER_TITLE = "Set Pen Style Pattern";               // Set Pen Style Pattern
    /**
     * The basic-tab width label holds the same text as STROKE_CHOOSER_SLOPPY_WIDTH_LABEL below, as
     * a separate field.
     */
    public static final String  STROKE_CHOOSER_BASIC_WIDTH_LABEL = "Adjust Stroke Width";       // "Adjust Stroke Width" 
    /**
     * The example in the caption shows two numbers separated by a comma with no space. The
     * trailing space pads the caption from the input beside it.
     */
    public static final String  STROKE_CHOOSER_BASIC_DASH_ARRAY_LABEL = "Set Dash Pattern: e.g. 2,4 ";   // "Set Dash Pattern: e.g. 2,4 "
    public static final String  STROKE_CHOOSER_BASIC_DASH_PHASE_LABEL = "Adjust Dash Start Position";     //  "Adjust Dash Start Position" 
    public static final String  STROKE_CHOOSER_MULTIPLE_LABEL = "Adjust Multiple of Stroke Outlines";     //"Adjust Multiple of Stroke Outlines" 
    public static final String  STROKE_CHOOSER_CONTROL_PTS_LABEL = "Show Control Points on Stroke";         // "Show Control Points on Stroke"
    public static final String  STROKE_CHOOSER_SLOPPY_LABEL = "Adjust Sloppiness of Stroke Outlines";     // "Adjust Sloppiness of Stroke Outlines"
    /**
     * The sloppiness slider is captioned "less", "more" and "sloppy" at its minimum, middle and
     * maximum, going by the field names.
     */
    public static final String  STROKE_CHOOSER_SLOPPY_MIN_LABEL = "less";                 // "less"
    public static final String  STROKE_CHOOSER_SLOPPY_MID_LABEL = "more";                  // "more"
    public static final String  STROKE_CHOOSER_SLOPPY_MAX_LABEL = "sloppy";                // "sloppy"
    public static final String  STROKE_CHOOSER_SLOPPY_WIDTH_LABEL = "Adjust Stroke Width";    // "Adjust Stroke Width" 
    /**
     * These are the four tab titles of the stroke chooser: Basic, Multiple, Control Points and
     * Sloppy.
     */
    public static final String  STROKE_CHOOSER_TAB_BASIC = "Basic";                           // "Basic"
    public static final String  STROKE_CHOOSER_TAB_MULTIPLE = "Multiple";                     // "Multiple" 
    public static final String  STROKE_CHOOSER_TAB_CONTROL_PTS = "Control Points";            // Control Points
    public static final String  STROKE_CHOOSER_TAB_SLOPPY = "Sloppy";                          // "Sloppy"   
// =======================================================================================
// TableEditor
    public static final String  TABLE_EDIT_TITLE = "Edit Table Labels";        // Edit Table Labels
    public static final String  TABLE_EDIT_LIST = "Table Labels:";             // Table Labels:
    /**
     * This holds "New Label:" with no padding, while LABEL_EDIT_NEW holds " New Label: " with a
     * space on each side.
     */
    public static final String  TABLE_EDIT_INPUT = "New Label:";               // New Label:
// =======================================================================================
// TransformConstDialog
    public static final String  DILATE_DIALOG_LABEL = "Custom Dilation";// Custom Dilation 
    public static final String  ROTATE_DIALOG_LABEL = "Custom Rotation";           // Custom Rotation 
    public static final String  TRANSLATE_DIALOG_LABEL = "Custom Translation";     // Custom Translation 
    /**
     * The dilation is entered through two captions, Numerator and Denominator. The same words
     * appear padded in TRANSFORM_NUMERATORr and TRANSFORM_DENOMINATOR near the end of the class.
     */
    public static final String  DILATE_DIALOG_NUMERATOR = "Numerator:";   // Numerator:
    public static final String  DILATE_DIALOG_DENOMINATOR = "Denominator:"; // Denominator:
    public static final String  ROTATE_DIALOG_ANGLE = "Angle(Degrees):";      // Angle(Degrees):
    /**
     * TRANSLATE_DIALOG_MAG and TRANSLATE_DIALOG_DIRECTION match TRANSFORM_MAGNITUDE and
     * TRANSFORM_DIRECTION in wording, but those later fields carry a space on each side.
     */
    public static final String  TRANSLATE_DIALOG_MAG = "Magnitude:";                         // Magnitude:
    public static final String  TRANSLATE_DIALOG_DIRECTION = "Direction(Degrees):";         // Direction(Degrees):
// =======================================================================================
// TransformEditor
    public static final String  TRANSFORM_EDIT_TITLE = "Edit a Custom Transform";          // Edit a Custom Transform
    public static final String  TRANSFORM_EDIT_LIST = "Transforms: ";                                 // Transforms: 
// =======================================================================================
// TransformIterateDialog
    public static final String  TRANSFORM_ITERATE_TITLE = "Iterate Transform";                        // Iterate Transform
    public static final String  TRANSFORM_ITERATE_COMPOUND = " Compound Transforms: ";    // Compound Transforms: 
    public static final String  TRANSFORM_ITERATE_NUM = " Iteration Number: ";                                        // Iteration Number: 
    public static final String  TRANSFORM_ITERATE_STOP = "Stop";                              // Stop Iteration 
    public static final String  TRANSFORM_ITERATE_CHECK_FLAT_PTS = "Flatten Points";        // "Flatten Points" 
// =======================================================================================
// TranslateTypeDialog
    public static final String  TRANSLATE_TYPE_TITLE = "Translate Type";                  // Translate Type 
    public static final String  TRANSLATE_TYPE_RECT = "Rectangular:";                      // Rectangular:
    public static final String  TRANSLATE_TYPE_POLAR = "Polar:";                           // Polar:
    public static final String  TRANSLATE_TYPE_NONEUCLID = "By two points:";               // By two points:
// =======================================================================================
// TurtleController
    public static final String  TURTLE_TITLE = "Turtle Controller";                               // Turtle Controller
    public static final String  TURTLE_CONTROL_LABEL = "Turtle Control";                                      // Turtle Control
    public static final String  TURTLE_FORWARD = "Forward";                                               // "Forward",
    public static final String  TURTLE_BACK = "Back";                                                     // "Back",
    public static final String  TURTLE_DRAW_FORWARD = "Draw Forward";                                     // "Draw Forward",
    /**
     * The rotation captions are arrow text, "<--" for the left field and "-->" for the right,
     * rather than words.
     */
    public static final String  TURTLE_ROT_LEFT = "<--";                                                 // "<--",
    public static final String  TURTLE_ROT_RIGHT = "-->";                                                // "-->",
    public static final String  TURTLE_POP = "Pop";                                                       // "Pop",
    public static final String  TURTLE_PUSH = "Push";                                                     // "Push",
    public static final String  TURTLE_COLORS = "Turtle Colors";                                       // "Turtle Colors",
    public static final String  TURTLE_ADD_COLOR = "Add Color";                                          // "Add Color",
    public static final String  TURTLE_RESET = "Reset";                                                   // Reset,
    public static final String  TURTLE_AXIOM = "Axiom: ";                                                 // "Axiom: ",
    public static final String  TURTLE_PRODS = "Productions";                                                   // Productions
    public static final String  TURTLE_REWRITE_LEVEL = "Rewrite Level: ";                                      // Rewrite Level: 
    public static final String  TURTLE_REWRITE_BTN = "Rewrite";                                         // Rewrite
    public static final String  TURTLE_REWRITTEN = "Rewritten Axiom:";                                  // Rewritten Axiom:
    public static final String  TURTLE_INTERPRET = "Turtle Interpret";                                 // Turtle Interpret
    public static final String  TURTLE_STOP = "Stop Turtle";                                           // Stop Turtle
    public static final String  TURTLE_CLEAR = "Clear Turtle";                                         // Clear Turtle
    public static final String  TURTLE_PROG = "Logo Code:";                                      // "Logo Code:"
    /**
     * These are the captions for the three turtle modes: Simple, Grammar and LOGO.
     */
    public static final String  TURTLE_SIMPLE = "Simple Turtle";                          // "Simple Turtle"
    public static final String  TURTLE_GRAMMAR = "Grammar Turtle";                        // "Grammar Turtle"
    public static final String  TURTLE_LOGO = "LOGO Turtle";                               // "LOGO Turtle"
// =======================================================================================
// UndoEditDialog
    public static final String  UNDO_DIALOG_TITLE = "Manage Undo/Redo Actions";   // Manage Undo/Redo Actions
    public static final String  UNDO_DIALOG_LIST = "Undo/Redo Actions";                              // Undo/Redo Actions
// =======================================================================================
// WebLinkDialog
    public static final String  WEB_LINK_TITLE = "Create a Web Link";                                                 //Create a Web Link,
    public static final String  WEB_LINK_TEXT = "on-screen link text:";                                                // on-screen link text:
    public static final String  WEB_LINK_URL = "URL for link:";                                                // URL for link:

// =======================================================================================
// HyperTriangle
    public static final String  HYPER_TRIANGLE_BASE_TITLE = "Construct the base for a Hyperbolic Triangle";      // Construct the base for a Hyperbolic Triangle
    /**
     * This field repeats HYPER_TRIANGLE_TEXT word for word, and the title just above repeats
     * HYPER_TRIANGLE_TITLE. Both pairs are independent fields, so a wording change must be made in
     * each to keep them alike.
     */
    public static final String  HYPER_TRIANGLE_BASE_INFO = 
        "Input three angles to create point B as shown. Note: Point A should be at the origin for this construction. Point B will be created to the right of Point A along the horizontal.";
// =======================================================================================
// MoebiusTransformDialog
    public static final String  MOEBIUS_TRANSFORM_TITLE = "Build a Moebius Transform";        // Build a Moebius Transform    
    /**
     * These labels match MOEBIUS_DIALOG_EQUATION and MOEBIUS_DIALOG_TRANSFORM_NAME in wording but
     * have no trailing space.
     */
    public static final String  MOEBIUS_TRANSFORM_FORM = "Moebius Form:";                                // Moebius Form:
    public static final String  MOEBIUS_TRANSFORM_NAME = "Transform Name:";                                // Transform Name
// =======================================================================================
// Transform parameter labels
    public static final String  TRANSFORM_NUMERATORr = " Numerator: ";
    /**
     * These transform-parameter labels carry one space on each side, while the
     * TransformConstDialog captions hold the same words unpadded. Choosing between the two sets
     * changes spacing but not wording.
     */
    public static final String  TRANSFORM_DENOMINATOR = " Denominator: ";
    /**
     * Both the angle and the direction captions state degrees, so a user enters 90 for a quarter
     * turn rather than π/2 (about 1.5708) radians.
     */
    public static final String  TRANSFORM_ANGLE = " Angle(Degrees): ";
    public static final String  TRANSFORM_MAGNITUDE = " Magnitude: ";
    public static final String  TRANSFORM_DIRECTION = " Direction(Degrees): ";
// =======================================================================================
}
