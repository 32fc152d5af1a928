/*
 * Holds fixed English message texts as public static final String constants, grouped by area: file
 * loading, clipboard, expression parsing and evaluation, graph-function and angle checks,
 * preferences, randomizers and turtle entries. There are no methods, so callers read the fields
 * directly. Because each value is a compile-time constant, Java inlines it into the classes that
 * use it, so changing a text needs those classes recompiled too.
 */
package com.zalrador.display;

/** Error message strings
 */
public class ErrorStrings 
{
	/**
	 * Generic error title, with no detail appended.
	 */
	public final static String BASE = "Error";
	
	public final static String FILE_NAME_FORMAT = "Invalid file name";
	public final static String LOG_FILE = "Could not create program Log File, exiting";
	
	// base file type checking
	public final static String FILE_TYPE = "File not a Geometry Explorer file";
	public final static String FILE_RECORD_TYPE = "File not a Geometry Explorer Recording file";
	/**
	 * Ends in a colon with no trailing space, so any appended name follows directly unless the
	 * caller adds a space.
	 */
	public final static String FILE_NOT_FOUND = "File not found:";
	/**
	 * Same colon-without-space form as FILE_NOT_FOUND.
	 */
	public final static String IO  =  "IO problem with:";
	
	public final static String OUT_OF_MEMORY = "Out of Memory - closing file";
	
	/**
	 * Colon form again; the bad address is expected to follow.
	 */
	public final static String URL_ADDRESS = "Malformed URL address:";
	public final static String FILE_RECORD_CORRUPT = "Geometry Explorer Recording File has been corrupted";
	
	// image file formats
	public final static String IMAGE_FORMAT_PROCESS = "Unable to process that image format";
	
	// clipboard errors
	public final static String UNSUPPORTED_DATA = "Unsupported data flavor:";
	/**
	 * Complete sentence with no colon, so nothing needs appending.
	 */
	public final static String CLIPBOARD_READ = "Problem reading from the clipboard";
	
	// calculator panel messages
	public final static String CALC_ERROR_IN_EXPR = "error in expression: ";
	
	// geometry tools
	public final static String ZERO_DET = "ad-bc must be non-zero";
	
	// general parsing and evaluation messages
	public final static String EVAL_BASE = "Evaluation error:";
	/**
	 * The EVAL and PARSE pairs end in a colon with no space, while CALC_ERROR_IN_EXPR ends in a
	 * colon and a space.
	 */
	public final static String OTHER_EVAL = "Other evaluation error:";
	public final static String PARSE_BASE = "Parse error in expression:";
	public final static String OTHER_PARSE = "Other parse error:";
	
	/**
	 * States two conditions together: start below end, and both numeric.
	 */
	public final static String ANGLE_BOUNDS = "Start angle must be < end angle and both must be numerical";
	
	// composite transforms dialog
	public final static String CMPD_TRANSFORM_NAME_USED = "Transform name is already in use- pick another name";
	
	// for graph function dialog
	//valid function def missing name
	public final static String FUNCTION_NO_NAME = "Function must have a name ";
	//error evaluation of one of the bounds (parsed)
	public final static String NUMBER_ERROR = "One of your bounds is not a number ";
	
	/**
	 * These graph-function texts mix endings: FUNCTION_EXISTS ends in a space, FUNC_EVAL in a
	 * colon, and the rest in neither.
	 */
	public final static String INVALID_GRAPH_FUNC_VAR = "Function has incorrect variable name";
	public final static String INVALID_GRAPH_FUNC = "Function is of incorrect type - check type checkboxes";
	public final static String FUNCTION_EXISTS = "Function name already in use ";
	public final static String FUNC_EVAL = "Function Evaluation error:";
	/**
	 * The lower limit of 20 appears only in this text; this class enforces nothing.
	 */
	public final static String FUNCTION_RES_SMALL = "Subdivisions must be at least 20";
	
	/**
	 * The three hyperbolic angle rules are separate texts: each angle positive, each under 180
	 * degrees, and their sum under 180 degrees.
	 */
	public final static String HYPER_ANGLE_LESS_ZERO = "Angles must be positive";
	public final static String HYPER_ANGLE_GREATER_PI = "Angles must be less than 180 degrees";
	public final static String HYPER_ANGLE_SUM = "Angle sum must be less than 180 degrees";
	
	
	/**
	 * Worded as strictly greater than 1, so a value of 1 is reported.
	 */
	public final static String SAMPLE = "Number of samples must be > 1";
	/**
	 * Strict bound: a modulus of exactly 1.0 is reported.
	 */
	public final static String MOEBIUS_MOD_Z = "|z0| must be < 1.0";
	
	/**
	 * preference and user setting errors
	 */
	// L&F error loading message
	public final static String PREF_LOAD_LAF = "Error loading L&F: ";
	// L&F error message when loading default L&F
	public final static String PREF_LOAD_DFT_MSG = "Loading default L&F";
	// Default L&F error loading message
	public final static String PREF_LOAD_DFT_LAF = "Error loading default L&F: ";
	/**
	 * Holds the same text as FILE_RECORD_TYPE, so either constant shows an identical message.
	 */
	public final static String RECORDER_FILE_TYPE = "File not a Geometry Explorer Recording file";
	
	// givens data
	public final static String PRIM_GIVENS_FORMAT_ERROR = "Error in id for one of the givens data";
	
	// scale factor entry
	public final static String SCALE = "Scale factor must be > 0.0";
	
	// object selection
	public final static String PRIM_SELECT = "You must select an object to show";
	
	// Randomizers
	public final static String PROB_SUM = "Probabilities must sum to a number between 0.0 and 1.0";
	/**
	 * PROB_SUM checks the total and PROB_RANGE checks each single entry; both use the range 0.0 to
	 * 1.0.
	 */
	public final static String PROB_RANGE = "Probabilities must be between 0.0 and 1.0";
	
	/**
	 * Allows zero, unlike POS_NUM, which demands a strictly positive entry.
	 */
	public final static String POS_INT = "You must enter a non-negative integer";
	
	public final static String TRANSF_SELECT = "You must select a transform";
	
	// Turtle Grammar file handing
	public final static String TURTLE_FILE_TYPE = "File not a Geometry Explorer Turtle Grammar file";
	/**
	 * INVALID_NUM and FORMAT_NUM cover similar cases but differ in wording.
	 */
	public final static String INVALID_NUM = "One of your entries is not a valid number";
	
	// Turtle panel entries
	public static final String FORMAT_NUM = "Not a valid number";
	public static final String POS_NUM = "Entry must be positive";
	
	
	// Buttons
	public static final String ITERATE_BUTTON = "You must first select a single point to use this button";
	
	
}
