package com.zalrador.display;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTNullNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Kernel;
import com.zalrador.parser.MathParser;
import com.zalrador.parser.ParseException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.Turtle;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtleTurn;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This evaluator provides a base class for evaluating math expressions, 
 * using the parser evaluation of SimpleNodes.
 * A GeomPanel gp is non-null for evaluating as a GeomPanel- otherwise it can be null
 * 
 * Includes methods for parsing, evaluation, and deriv (of the next level node)
 */

public class Evaluator implements Runnable
{
	/**
	 * These are the only values setErrorHandler keeps; any other value falls back to DIALOG_ERROR.
	 */
	public static final int DIALOG_ERROR = 0;
	public static final int MESSAGE_AREA_ERROR = 1;
	private int errorType = DIALOG_ERROR;
	
	public Frame frame;
    public GeomPanel gp = null;
    public MathParser parser;
    public SimpleNode result;
    public SimpleNode lastEvalResult = null;
	
	// control flag for displaying errors in the frame panel- used to suppress
	// after one error occurs
	public boolean showErrors = true;
	
	// used by the Evaluator object-- stores LabeledPrimitives that
	// are "defined" or "keyed" (by the user expression--set the key name)
	public Hashtable keyedPrims = new Hashtable();
	
	// stores id to LP mapping for this panel
	public Hashtable keyedIDPrims = new Hashtable();
	
	
	/**
	 * Used to strip error message after "Was expecting"
	 * Relies on JavaCC parser error messages
	 */
	static final String JAVACC_PARSE = "Was expecting";
	
	/**
	 * A null gp leaves this.gp null, so the kernel's gp and the global eval gp are not touched.
	 */
	public Evaluator(Frame f, GeomPanel gp, MathParser parser)
	{
		frame = f;
		if (gp != null)
			this.gp = gp;
		this.parser = parser;
	}
	
    /**
	   * parses then evaluates the string
	   * Note if string is not a valid expression- a parse error is shown and null returned
	   */
	public SimpleNode evaluate(String exprStr)
	{
		// Undefined names from earlier runs are cleared before parsing; evaluate(node) clears them
		// again before eval.
		parser.getKernel().clearUndefined();
		SimpleNode parsedNode = parse(exprStr, null);
		if (parsedNode != null)
		{
			// set the gp before evaluation
			parsedNode.setNodeVisitData(gp);
			return evaluate(parsedNode);
		}
		return null;
	}
	
	/**
	   * Evaluates a parsed node
	   * returns null if the expr is null; on an evaluation error the error is shown
	   */
	public SimpleNode evaluate(SimpleNode node)
	{
		if (node == null)
			return null;
		
		// The global eval panel is switched only when gp is non-null; otherwise the last panel set
		// stays in effect.
		if (gp != null)
        {
			// set the static global gp to this one (needs to be done- for selection, etc.)
			AppletApplicationCoordinator.setEvalGP(gp);
			
			// set the gp in the kernel
        	parser.getKernel().gp = gp;
        }
		
        parser.getKernel().clearUndefined();
        
        if (AppletApplicationCoordinator.shouldDebugParser())
            System.out.println("evaluating parsed string--" + node.stringRep());
        
        try 
		{
			// Result is assigned on success; after an EvalException null is returned.
			result = node.eval();  // the main computation
            if (AppletApplicationCoordinator.shouldDebugParser())
                if (result == null)
                    System.out.println("eval expr = null");
                else
                    result.dump("eval expr = ");
            
			// Null and ASTNullNode results never replace lastEvalResult.
			if ((result != null) && !(result instanceof ASTNullNode))
				setLastEval(result);
		} 
		catch (EvalException e) 
		{
			result = null;
			showError(DialogManager.getErrorString("EvalBase") + e.getMessage() + "\n" + 
					  DialogManager.getErrorString("InExpression") + " " + node.stringRep());
			if (AppletApplicationCoordinator.shouldDebugParser()) e.printStackTrace();
		}
        
		return result;
	}
	
	public SimpleNode deriv(SimpleNode node, ASTNameNode varNode)
	{
		try
		{
			SimpleNode derivNode = node.deriv(varNode);
			// The derivative is simplified before return; on EvalException the error is shown and
			// null returned.
			derivNode = derivNode.simplify();
			if (AppletApplicationCoordinator.shouldDebugParser())
			    derivNode.dump("deriv expr = ");
			 return derivNode;
		}
		catch (EvalException e)
		{
			showError(DialogManager.getErrorString("EvalBase") + e.getMessage());
			if (AppletApplicationCoordinator.shouldDebugParser()) e.printStackTrace();
		}
		return null;
	}
	
	
    /**
     * Parses the string into a SimpleNode, storing it in lookUpTable if one is given
     */
	public SimpleNode parse(String exprStr, Hashtable lookUpTable)
	{
		SimpleNode root = null;
        
		// ReInit and Start are static, so every parse resets shared parser state and overwrites
		// the previous tree.
		MathParser.ReInit( new ByteArrayInputStream(exprStr.getBytes()) );
		parser.resetTree();
        
        if (gp != null)
        {
        	parser.getKernel().gp = gp;
        }
		
		if (AppletApplicationCoordinator.shouldDebugParser())
		    System.out.println("parsing string: " + exprStr);
		
		try 
		{
			MathParser.Start();
			root = parser.rootOfTree();
            if (AppletApplicationCoordinator.shouldDebugParser())
                root.dump("parsed expr = ");
			// The table is keyed by the raw expression string and filled only when parsing
			// succeeds.
			if (lookUpTable != null)
				lookUpTable.put(exprStr, root);
		}
		catch (ParseException e)
		{
		    if (AppletApplicationCoordinator.shouldDebugParser()) e.printStackTrace();
			showError(DialogManager.getErrorString("ParseBase") + e.getMessage());
	    }
		
		return root;
	}
	
	
	public void setLastEval(SimpleNode node)
	{
		lastEvalResult = node;
	}
	
	public SimpleNode getLastEval()
	{
		// Never returns null; with no stored result the kernel's nullValue stands in.
		if (lastEvalResult == null)
			return parser.getKernel().nullValue;
		return lastEvalResult;
	}
	
	/**
	 * Returns a clone of the set labeled prims
	 */
	public Hashtable cloneKernelKeyedPrims()
	{
		// Hashtable.clone is shallow: the primitives themselves are shared with the clone.
		return (Hashtable) keyedPrims.clone();
	}
	
	public void resetKernelKeyedPrims(Hashtable storedElements)
	{
		// Stores the given table itself, so later changes to it show up here.
		keyedPrims = storedElements;
	}
	
	public Hashtable cloneKernelKeyedIDPrims()
	{
		return (Hashtable)keyedIDPrims.clone();
	}
	
	public void resetKernelKeyedIDPrims(Hashtable storedElements)
	{
		keyedIDPrims = storedElements;
	}
	
	/**
	 * Returns the keyed primitive stored for the id, or null if there is none
	 */
	public LabeledPrimitive getKeyedPrimForID(int id)
	{
		Integer key = new Integer(id);
		if (keyedIDPrims.get(key) != null)
			return (LabeledPrimitive)keyedIDPrims.get(key);
		return null;
	}
	
	public void setNameNodeForPrim(LabeledPrimitive lp)
	{
		ASTNameNode name = ASTNameNode.getNameNodeForString(lp.getLabelString());
		parser.getKernel().addVariableDef(name, lp);
	}
	
	/**
	 * Returns the parser's kernel
	 */
	public Kernel getKernel()
	{
		return parser.getKernel();
	}
	
    // does nothing here
	public void resetKernelOnGFOpen()
	{
		
	}
	
	public void clear()
	{
		parser.getKernel().clearUndefined();
		keyedPrims.clear();
		keyedIDPrims.clear();
	}
	
    public void freeComponents()
    {
        // clear() uses the parser, so it must run before parser is set to null; after this, most
        // methods throw NullPointerException.
        clear();
		parser = null;
		result = null;
        lastEvalResult = null;
		keyedPrims.clear();
        keyedPrims = null;
		keyedIDPrims.clear();
		keyedIDPrims = null;
        gp = null;
    }
    
	public void showError(String errStr)
	{
		if (!showErrors)
			return;
		
		// this strips off the JavaCC error messages
		int index = errStr.indexOf(JAVACC_PARSE);
		String msgStr;
		if (index > -1)
			msgStr = errStr.substring(0, index);
		else
			msgStr = errStr;
		
		int result = 0;
		if (errorType == DIALOG_ERROR)
		{
			result = AppletApplicationCoordinator.displayErrorString(gp, msgStr);
		}
		else
            AppletApplicationCoordinator.showMessageAreaMessage(gp, msgStr);
		
		// check if we've stopped the error check checking
		if (result == AppletApplicationCoordinator.getStopErrorBtn(gp))
			showErrors = false;
	}
    
    public void showEvalError(EvalException e)
    {
        // The JavaCC text is not stripped here, and no stop-button check is made.
        String msgStr = DialogManager.getErrorString("EvalBase") + " " + e.getMessage();
        if (!showErrors)
			return;
        
        if (errorType == DIALOG_ERROR)
        {
            AppletApplicationCoordinator.displayErrorString(gp, msgStr);
        }
        else
            AppletApplicationCoordinator.showMessageAreaMessage(gp, msgStr);
    }
	
	public void setErrorHandler(int type)
	{
		if (type == MESSAGE_AREA_ERROR)
			errorType = type;
		else
			errorType = DIALOG_ERROR;
	}
	
	
	public void resetErrorChecking()
	{
		showErrors = true;
	}
	
	public void run()
	{
		// does nothing here
	}
    
    /** Evaluates a file line; if it contains 0x17 separators, only the part after the last one is evaluated
	 * @param fileString the line
	 */ 
    public void evaluateFileString(String fileString)
    {
    	// First check to see if 0x17 appears in the string

    	if (fileString.indexOf((char)23) < 0)
    	{       
    		// Common case.  Evaluate it as is.
    		evaluateExpression(fileString);
    		return;                        
    	}

    	// Rare case.  There are triples in the line.
    	else
    	{  
    		fileString.indexOf((char)23);
    		int final_index = fileString.lastIndexOf((char)23);

    		// shouldn't happen
    		if (final_index < 0)
    		{
    			evaluateExpression(fileString); 
    			return;
    		}
    		// Evaluate only that part of the string that comes after the last 0x17
    		// is given.  The process is not recursive.  There won't ever be any
    		// nesting of triples. 
    		else 
    			evaluateExpression(fileString.substring(final_index + 1));
    	}
    }

    /**Evaluates every expression in inputString.  Parse and evaluation errors are shown, not thrown
	 * @param inputStr input string
	 */        
    public void evaluateExpression(String inputStr)
    {

    	// The trailing ";" ensures the last expression is evaluated; the text "EOF" after it is
    	// never evaluated. "x=1" becomes "x=1; EOF".
    	inputStr = inputStr.trim();
    	if (!inputStr.endsWith(";"))
    		inputStr = inputStr.concat("; EOF");
    	else
    		inputStr = inputStr.concat(" EOF");

    	// Break at all ;'s and "'s, but return these delimiters          
    	// Don't break strings--look for opening "'s
    	StringTokenizer   token_parser = new StringTokenizer(inputStr,"\";", true);

    	// Initially, break on ;'s and "'s
    	String new_delimiter = null;

    	// Flag
    	boolean look_for_matching_quote = false;
    	boolean expr_closed = false;

    	String tokenStr;
    	String exprStr = new String("");

    	try
    	{

    		while (token_parser.hasMoreTokens() )
    		{
    			// StringTokenizer.nextToken(String) keeps the new delimiter set for all later
    			// calls, not just this one.
    			if (new_delimiter != null)
    			{   //Fetch the next token with a new delimiter
    				tokenStr = token_parser.nextToken(new_delimiter);    
    				new_delimiter = null;
    			}
    			else
    				tokenStr = token_parser.nextToken();
    			
    			
    			if (tokenStr.equals(";"))
    			{ 
    			    // Evaluate expression
    				SimpleNode resultExpr = evaluate(exprStr);               
    				
        			// update- for turtle graphics
        			if ((resultExpr instanceof Turtle) 
        					|| (resultExpr instanceof TurtleMove)
        					|| (resultExpr instanceof TurtleTurn))
        			{
        			    ((LabeledPrimitive)resultExpr).update();
        			}
        			
    				exprStr = (String)"";
    			}

    			else if (look_for_matching_quote == true && 
    					tokenStr.equals("\\"))
    			{
    				// preserve what is enclosed in a string
    				exprStr = exprStr + tokenStr;
    				if ( token_parser.hasMoreTokens())
    				{
    					tokenStr = token_parser.nextToken();  // the quoted token
    					exprStr = exprStr + tokenStr;
    				}
    			}

    			else if ( tokenStr.equals("\"") )
    			{
    				// token is within or beginning of a string
    				exprStr = exprStr + tokenStr;

    				if (look_for_matching_quote == true)
    				{
    					// A closing quote restores splitting on ';'; inside quotes only '"' and
    					// '\' split, so ';' stays in the string.
    					new_delimiter = "\";";
    					look_for_matching_quote = false;
    				}
    				else
    				{
    					new_delimiter = "\"\\";  //Break a another quote, and escape
    					look_for_matching_quote = true;
    				}
    			}
    			else
    				exprStr = exprStr + tokenStr;
    		}
    	}

    	catch (NoSuchElementException e)
    	{
    		showError(e.getMessage());
    	}
        
        // update labeled primitives based on new user expression primitives
        if (gp != null)
            gp.updateCanvasAndRecorder();
    }
}
