package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Graphics2D;
import java.util.Stack;
import java.util.Vector;

/**
 * A button for showing and hiding a vector of primitives
 */

public class ShowHideButton extends ControlButton {
	
	public static ShowHideButton classObject=new ShowHideButton(); 
    public static String name="showhidecontrol";
	
	public Vector prims;
	public String showTitle=getLocaleStr("ShowBtnTitle");
	public String hideTitle=getLocaleStr("HideBtnTitle");
	public String showImageFileName=getLocaleStr("ShowBtnIcon");
	public String hideImageFileName=getLocaleStr("HideBtnIcon");
	public String origHideImageFileName=getLocaleStr("HideBtnIcon");
	public String origShowImageFileName=getLocaleStr("ShowBtnIcon");
	public boolean showMode=true;
	
	// true if all prims are hidden
	public boolean allPrimsHidden=false;
			
	/**
	 * Places the button at the left edge and advances the panel's shared y origin by 40 so the
	 * next button goes below it. When the origin passes panel_size - 10 it wraps to 0, so with
	 * panel_size 400 an origin of 360 becomes 400, which is over 390, and resets to 0.
	 */
	public ShowHideButton(GeomPanel gp, Vector prims) {
		super(gp,0,
						   gp.controlBtnYorigin,
						   getLocaleStr("ShowBtnTitle"));
		// update the starting controlBtnYorigin
		gp.controlBtnYorigin+=40;
		if (gp.controlBtnYorigin > gp.panel_size-10) {
		    gp.controlBtnYorigin=0;
		}
		// The list is cloned, so later changes to the caller's vector do not change which
		// primitives this button controls. The primitives themselves are shared.
		this.prims = (Vector)prims.clone();
		setParents();
	}
	
	public ShowHideButton(GeomPanel gp, int x, int y, Vector prims) {
		super(gp,x,y,getLocaleStr("ShowBtnTitle"));
		this.prims = (Vector)prims.clone();
		setParents();
	}

	
	public ShowHideButton(GeomPanel gp, double x, double y, Vector prims) {
		super(gp,x,y,getLocaleStr("ShowBtnTitle"));
		this.prims = (Vector)prims.clone();
		setParents();
	}

	// for creating a blank instance to get class expression names
	public ShowHideButton() {
	}

	@Override
	public void setParents() {
	    for (int i = 0; i < prims.size(); i++) {
	        setOneParent((LabeledPrimitive)prims.elementAt(i));
	    }
	}
	 

	/**
	 * Recomputes allPrimsHidden from the current visibility of the primitives. With an empty list
	 * it stays true and the button shows the show title.
	 */
	@Override
	public void update() {
	    allPrimsHidden = true;
	    // test to see whether ALL prims are hidden
	    for (int i=0; i < prims.size(); i++) {
	        LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
	        if (lp.isVisible()) {
	            allPrimsHidden = false;
	        }
	    }
		// change label based on whether all prims are hidden
		if (allPrimsHidden) { 
		    // When everything is hidden the button offers to show it, and otherwise it offers to
		    // hide.
		    setButtonTitle(showTitle);
		} else {
		     setButtonTitle(hideTitle);
		}
		super.update();
	}
	
	// overrides set LabelString method of LabeledPrimitive
	// we need to set the correct title.
	@Override
	public void setLabelString(String str) {
	    if (allPrimsHidden) {
	        showTitle = str;
	    } else {
	        hideTitle = str;
	    }
	}
	
		
	/**
	 * returns a user-friendly string describing the primitive
	 */
	@Override
	public String userFriendlyString() {
		
		String text = "";
		text += getLocaleStr("ShowHideBtnUser");
		text += " { ";
		// The first label is read only when prims is not empty.
		LabeledPrimitive lp;
		if (prims.size() > 0)
			text += ((LabeledPrimitive)prims.elementAt(0)).getLabelString();
		for (int i=1; i < prims.size(); i++) {
			lp = (LabeledPrimitive)prims.elementAt(i);
			text += ", " + lp.getLabelString();
		}
		text += " }\n";
		return text;
	}

	/**
	 * returns a string representation of the control button 
	 */
	 
	@Override
	public String toBaseString() {
	    
		String text = name+"(";
		text += getVirtX()+","+getVirtY()+",";
		text += PrimHelper.stringValueOfPrimVector(prims, this) + ")";
		
		return text;
	}
	 
	
	/** returns the attributes string of the control button */
	
	@Override
	public String attributeString() {
	    // Titles that still equal the locale defaults are not written. When either one differs,
	    // both are written, hide title first.
	    String text=super.attributeString();
	    // call the setcontroltitle function if the titles are changed
	    if ((!hideTitle.equals(getLocaleStr("HideBtnTitle")))
	        || (!showTitle.equals(getLocaleStr("ShowBtnTitle")))) {
	        text += " setcontroltitle("+primtype()+"("+primID+")," +
	        			"\"" + hideTitle + "\"," +
	        			"\"" + showTitle + "\");\n";
	    }
	    
	    if (hasCustomImage()) {
	        text += " setcontrolbuttonimage("+primtype()+"("+primID+")," +
					"\"" + hideImageFileName + "\"," +
	            	"\"" +showImageFileName + "\");\n";
	    }
	    return text;
	}
	
	@Override
	public String name() {
		return name;
	}
	

	@Override
	public void doAction() {
	    // Toggles the state and sets the title for the next action, so after showing, the button
	    // offers hide.
	    if (allPrimsHidden) {
	        setButtonTitle(hideTitle);
	        allPrimsHidden=false;
	        gp.showPrimsInVector(prims);
	    } else {
	        setButtonTitle(showTitle);
	        allPrimsHidden=true;
	        gp.hideSelectedPrimitives(prims);
	    }
	}
	
	// overrides getImageFileName method of ControlButton

	@Override
	public String getImageFileName() {
	    // Follows the same rule as the titles: the show icon while everything is hidden, otherwise
	    // the hide icon.
	    if (allPrimsHidden) {
	        return showImageFileName;
	    } else {
	        return hideImageFileName;
	    }
	}
	
	// overrides set method of ControlButton
	
	@Override
	public void setImageFileName(String fileName) {
	    if (allPrimsHidden) {
	        showImageFileName = fileName;
	    } else {
	        hideImageFileName = fileName;
	    }
	}
	
	
	public void setShowImageFileName(String fileName) {
		showImageFileName=fileName;
	}
	
	
	public String getShowImageFileName() {
		return showImageFileName;
	}
	
	public void setHideImageFileName(String fileName) {
		hideImageFileName=fileName;
	}
	
	
	public String getHideImageFileName() {
		return hideImageFileName;
	}
	
	// overrides hasCustomImage in ControlButton

	@Override
	public boolean hasCustomImage() {
	    // Compares against the locale icons taken when the object was built.
	    return ((!showImageFileName.equals(origShowImageFileName))
	            || (!hideImageFileName.equals(origHideImageFileName)));
	}
	

	@Override
	public void drawIcon(Graphics2D g2) {
		if (allPrimsHidden) {
			imageFileName=showImageFileName;
		} else {
			imageFileName=hideImageFileName;
		}
		// If the icon cannot be loaded, nothing is drawn. The image is inset 4 pixels from the
		// button's corner.
		image=loadImage(getImageFileName());
		if (image==null)
			return;
		g2.drawImage(image, getX() + 4, getY() + 4, iconDim.width, iconDim.height, gp.canvas);
	}
	
	
	public void setHideTitle(String title) {
		hideTitle=title;
	}
	
	
	public String getHideTitle() {
		return hideTitle;
	}
	
	
	public void setShowTitle(String title) {
		showTitle=title;
	}
	
	
	public String getShowTitle() {
		return showTitle;
	}
	
		
	public static String getClassName() {
		return classObject.getClass().getName();
	}
	
	
	@Override
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * Expects showhidecontrol(x, y, [prims]). A wrong argument count throws. A non-list third
	 * argument, a non-primitive list entry, or non-numeric coordinates return null instead.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
	    
		// evaluate arguments
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		Vector parents = new Vector();  // a vector of LABELED PRIMITIVES
		
		// check the number of args
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " showhidecontrol");

		if (varValue.jjtGetNumChildren() != 3)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " showhidecontrol");
	  
		// first operand must be an integer OR real : x position of button
		SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
		
		// second operand must be an integer OR real : y position of button
		SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
		
		// third operand must be a list of labeled primitives
		SimpleNode prims = ((SimpleNode)varValue.jjtGetChild(2)).eval();
		if (!(prims instanceof ASTListNode))
			return null;
		for (int i=0; i<prims.jjtGetNumChildren(); i++) {
            SimpleNode op = ((SimpleNode)prims.jjtGetChild(i)).eval();
            if (!(op instanceof LabeledPrimitive))
                return null;
            else parents.addElement((LabeledPrimitive)op);
		}
		
		ShowHideButton result;
		// Both integers use the int constructor. Otherwise both must be numbers for the double
		// constructor.
		if ( (SimpleMath.isInteger(op1)) && SimpleMath.isInteger(op2)) {
		    result = new ShowHideButton(evalGP, SimpleMath.integerVal(op1),
		            					SimpleMath.integerVal(op2),
		            					PrimPolygonInterior.convertToVector((ASTListNode)prims)); 
        } else if ( (SimpleMath.isNumber(op1)) && SimpleMath.isNumber(op2)) {
            result = new ShowHideButton(evalGP, SimpleMath.realVal(op1),
                    					SimpleMath.realVal(op2),
                    					PrimPolygonInterior.convertToVector((ASTListNode)prims)); 
        } else {
            result = null;
        }
        // Only a button that was built is registered for undo.
        if (result != null) {
            ConstructManager.addUndoPrimitive(result,evalGP);
        }
        return result;
    }
	/**
	 * construct this Primitive 
	 */
	public static void construct(GeomPanel gp, Vector selected) {
		// Uses the automatic stacked placement of the panel-origin constructor.
		ShowHideButton showHide = new ShowHideButton(gp, selected);
		ConstructManager.addUndoPrimitive(showHide,gp);
	}
	
	
}
