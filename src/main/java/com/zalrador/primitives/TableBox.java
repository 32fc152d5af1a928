package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Transform;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Screen table of measures: a label column of measure expressions followed by one or more value
 * columns.
 */
public class TableBox extends LabeledPrimitive {
	// used to get class names
	public static TableBox classObject=new TableBox();  
	public static String name="screentable";
	// a screen based point
	public VirtPoint positionPt = null;
	
	public FontMetrics fm;
	public Vector measures;
	public Vector columns;
	public Vector labels;
	
	public int width;
	public int labelWidth;
	public int height;
	public static final int LABEL_DELTA = 8;
		
	// default constructor
	public TableBox() {
	}

	// constructs the table at panel coordinates
	public TableBox(GeomPanel gp, int x, int y, Vector measures) {
		super(gp);
		// Integer coordinates are panel pixels converted to a virtual point, while the double
		// constructor takes virtual coordinates directly.
		this.positionPt = VirtPoint.makeFromPanel(gp,x,y);
		this.measures = (Vector)measures.clone();
		// fm and the vectors must exist before addColumn and setLabels, because the new column
		// keeps this font metrics and both fill their vectors.
		fm = gp.canvas.getFontMetrics(getPrimFont());
		columns = new Vector ();
		labels = new Vector();
		addColumn();
		setLabels();
		setParents();
	}
	
	public TableBox(GeomPanel gp, double x, double y, Vector measures) {
		super(gp);
		this.positionPt = new VirtPoint(x,y);
		this.measures = (Vector)measures.clone();
		fm = gp.canvas.getFontMetrics(getPrimFont());
		columns = new Vector();
		labels = new Vector();
		addColumn();
		setLabels();
		setParents();
	}

	/**
	 * Defaults to the left edge, halfway down the panel.
	 */
	public TableBox(GeomPanel gp,Vector controlPrims) {
		// put the table box on the left hand side by default
		this(gp, 0, gp.panel_size / 2, controlPrims);
	}
	
	@Override
	public void setParents() {
	    for (int i = 0; i < measures.size(); i++) {
	        setOneParent((LabeledPrimitive)measures.elementAt(i));
	    }
	}

	/**
	 * Transforms this TableBox by the matrix and inverse of a transform.
	 * 
	 * @param t
	 *            Transform Physical transform to apply to this object.
	 */
	@Override
	public void transform(Transform t) {
	    // Transforms at most once while the flag is set. The flag is set before the group is
	    // transformed, so the group reaching this box again returns here.
	    if (isTransformed()) return; 
		// transform the position point
		t.apply(positionPt);
		// check to see if this transforms in a group
		setTransformed(true);
		if (group != null) {
			group.transform(t);
		}

	}
	@Override
	public void update() {
	    // Fetched again each time so a font change takes effect. Columns are resized first because
	    // calculateWidthHeight sums their widths.
	    fm = gp.canvas.getFontMetrics(getPrimFont());
	    updateColumns(fm);
	    // recalculate width and height
		calculateWidthHeight();
	}

	
	/**
	 * Returns the number of "pixels" that this TableBox is away from a spot on the the GeomPanel.
	 * 
	 * @param x
	 *            x coordinate of the top left point on the panel.
	 * @param y
	 *            y coordinate of the top left point on the panel.
	 * @return integer Returns 0 if that spot lies on this TableBox, and a large number
	 *         otherwise.
	 */
	@Override
	public int distanceFrom(int x, int y) {
		Point pos = positionPt.convertToPanelCoords(gp);
		
		// No graded distance: 0 anywhere inside the box, edges included, and 10000 outside it.
		if (pos.x <= x && x <= pos.x + width && pos.y <= y && y <= pos.y + height)
			return 0;
		else
			return 10000;
	}

	/**
	 * Returns whether this TableBox is contained in a given rectangle.
	 * 
	 * @param x
	 *            x coordinate of the top-left corner of the rectangle.
	 * @param y
	 *            y coordinate of the top-left corner of the rectangle.
	 * @param width
	 *            width of the rectangle.
	 * @param height
	 *            height of the rectangle.
	 * @return boolean Returns true if points are in the rectangle defined, false otherwise.
	 */
	@Override
	public boolean isInRect(int x, int y, int width, int height) {
		Point pos = positionPt.convertToPanelCoords(gp);
		
		// True only when the whole box, not just its corner, lies inside the rectangle.
		if (pos.x >= x && pos.x + this.width <= x + width && pos.y >= y
				&& pos.y + this.height <= y + height)
			return true;
		else
			return false;

	}

	/**
	 * Draws the TableBox on the canvas.
	 */
	@Override
	public void drawSelf() {
		// Sizes are refreshed before drawing, and a table with no size is skipped.
		update();
		if (width == 0 && height == 0)
			return;
		
		int curWidth;
		
		// check if TableBox is in one of the visible layers
		if (! isVisibleOnCanvas())
			return;

		Graphics2D g2 =  gp.canvas.getOurGraphics();
		g2.setFont(getPrimFont());
		g2.setStroke(getStroke());
		g2.setPaint(getPaint());
		Point pos = positionPt.convertToPanelCoords(gp);
		// draw rectangle around labels
		g2.drawRect(pos.x, pos.y, labelWidth, height);
		
		for (int i = 0; i < labels.size(); i++) {
			String labelVal = (String)labels.elementAt(i);
			// Row i's baseline sits (i + 1) font heights below the top, the same spacing
			// TableColumn uses, so labels and values line up.
			g2.drawString(labelVal,  pos.x + 4, pos.y + (i + 1) * fm.getHeight());
		}
		
		curWidth = labelWidth;
		
		for (int i = 0; i < columns.size(); i++) {
			TableColumn column = (TableColumn)columns.elementAt(i);
			// Columns are laid out left to right, starting after the label column.
			column.drawSelf(g2,pos.x + curWidth, pos.y);
			curWidth += column.width;
		}
		
		if (isSelected()) {
			g2.setColor(Color.red);
			// Selection frame drawn one pixel outside the box on every side.
			g2.drawRect(pos.x - 1, pos.y - 1, width + 2, height + 2);
		}
	}
	
	/**
	 * returns a user-friendly string describing the primitive
	 */
	@Override
	public String userFriendlyString() {

		String text = "";
		text += getLocaleStr("TableBoxUser");
		text += " { ";
		// Throws if measures is empty.
		LabeledPrimitive lp = (LabeledPrimitive)measures.elementAt(0);
		text += lp.getLabelString();
		for (int i=1; i < measures.size(); i++) {
			lp = (LabeledPrimitive)measures.elementAt(i);
			text += ", " + lp.getLabelString();
		}
		text += " }\n";
		return text;
	}
	
	/**
	 * returns a string representation of the table box
	 */
	@Override
	public String toBaseString() {
		// Written as name(x, y, [measures], ["labels"...], [column]...). This is the order
		// evaluate reads back: children 2 and 3, then columns from child 4 on.
		String text = name + "(";
		// position of the table box
		text += positionPt.getX() + "," + positionPt.getY() + ",";
		// add the parents
		text += PrimHelper.stringValueOfPrimVector(measures, this) + ", ";
			
		// now for the labels
		text += labelsString();
		
		for (int i = 0; i < columns.size(); i++) {
			TableColumn column = (TableColumn)columns.elementAt(i);
			text += ", " + column.toString();
		}
		
		text += ")";
		return text;
	}

	@Override
	public String name() {
		return name;
	}
	
	public String labelsString() {
		// Throws if labels is empty.
		String text = "[\"" + (String)labels.elementAt(0) + "\"";
		
		for (int i = 1; i < labels.size(); i++) {
			text += ", \"" + (String)labels.elementAt(i) + "\"";
		}
				
		return text + "]";
	}
	
	/**
	 * Label column is the widest label plus LABEL_DELTA, and each column width is added after it.
	 * With label widths 50 and 72 and columns of 30 and 40, labelWidth is 80 and width is 150.
	 * With font height 15 and three measures, height is 15 * 3 + 8 = 53.
	 */
	public void calculateWidthHeight() {
		
		width = 0;
		
		for (int i = 0; i < labels.size(); i++) {
			String labelStr = (String)labels.elementAt(i);
			int measureWidth = fm.stringWidth(labelStr);
			if (measureWidth > width) {
				width = measureWidth;
			}
		}
		
		width += LABEL_DELTA;
		labelWidth = width;
		
		for (int i = 0; i < columns.size(); i++) {
			TableColumn column = (TableColumn)columns.elementAt(i);
			width += column.width;
		}
		// add label delta to accomodate labels
		height = fm.getHeight() * measures.size() + LABEL_DELTA;
	}
	
	public void addColumn() {
		columns.addElement(new TableColumn(measures, fm));
	}

	public void addColumn(Vector values) {
		columns.addElement(new TableColumn(measures, values, fm));
	}
	
	public void removeColumn() {
		// Removing from an empty table does nothing.
		if (columns.isEmpty()) return;
		columns.removeElementAt(columns.size()-1);
	}
	
	public void updateColumns(FontMetrics fm) {
		for (int i = 0; i < columns.size(); i++) {
			TableColumn column = (TableColumn)columns.elementAt(i);
			column.updateSelf(fm, LABEL_DELTA);
		}		
	}
	public void setLabels() {
		labels.removeAllElements();
		
		for (int i = 0; i < measures.size(); i++) {
			PrimMeasure measure = (PrimMeasure)measures.elementAt(i);
			String labelStr = measure.measureExprString();
			// Expressions longer than 20 characters are cut to 20 and get "...", so a label is at
			// most 23 characters.
			if(labelStr.length()>20){
			    labelStr=labelStr.substring(0,20);
			    labelStr=labelStr+"...";
			}		
			labels.addElement(labelStr);
		}		
	}
	
	public void setLabels(Vector stringNodes) {
		labels.removeAllElements();
		
		// Reads one node per measure. stringNodes must have at least that many entries, and extras
		// are ignored. A null node shows as "**".
		for (int i = 0; i < measures.size(); i++) {
			ASTStringNode node  = (ASTStringNode)stringNodes.elementAt(i);
			
			if (node != null)
				labels.addElement(node.unquotedVal());
			else
				labels.addElement("**");
		}
	}

	public Vector getLabels() {
		return labels;
	}
	
	public void setLabelAt(String newLabel, int curIndex) {
		// An index past the measure count is ignored.
		if (curIndex < measures.size()) {
			labels.setElementAt(newLabel, curIndex);
		}	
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
	 * evaluates the arguments and constructs the TableBox
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		// evaluate arguments
		GeomPanel evalGP = LabeledPrimitive.getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq;
		
		// check the number of args
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(LabeledPrimitive.getLocaleErrorStr("NumArgs") + " screentable");

		// Needs x, y, measures, labels and at least one column.
		if (varValue.jjtGetNumChildren() < 5)
			throw new EvalException(LabeledPrimitive.getLocaleErrorStr("NumArgs") + " screentable");
	  
		// first operand must be an integer OR real : x position of the table
		SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
		
		// second operand must be an integer OR real : y position of the table
		SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
		
		
		// third operand must be a list of measures
		SimpleNode measures = ((SimpleNode)varValue.jjtGetChild(2)).eval();

		SimpleNode labels = ((SimpleNode)varValue.jjtGetChild(3)).eval();

		// check to make sure measures is a list
		if (!(measures instanceof ASTListNode))
			return null;
		// check to make sure labels is a list
		if (!(labels instanceof ASTListNode))
			return null;
				
		// A non-measure entry or a non-string label returns null rather than throwing.
		for (int i=0; i<measures.jjtGetNumChildren(); i++) {
			SimpleNode op = ((SimpleNode)measures.jjtGetChild(i)).eval();
			if (!(op instanceof PrimMeasure))
				return null;
		}
		
		for (int i=0; i < labels.jjtGetNumChildren(); i++) {
			SimpleNode op = ((SimpleNode)labels.jjtGetChild(i)).eval();
			if (!(op instanceof ASTStringNode))
				return null;
		}
		
		if (labels.jjtGetNumChildren() < measures.jjtGetNumChildren())
			throw new EvalException(LabeledPrimitive.getLocaleErrorStr("NumArgs") + " screentable");
		
		TableBox result;
		// finally create the object
		if ( (SimpleMath.isInteger(op1)) && SimpleMath.isInteger(op2)) {
		    result = new TableBox(evalGP, SimpleMath.integerVal(op1), SimpleMath.integerVal(op2),
		    							   convertToVector((ASTListNode)measures));
        } else if ( (SimpleMath.isNumber(op1)) && SimpleMath.isNumber(op2)) {
            result =  new TableBox(evalGP, SimpleMath.realVal(op1), SimpleMath.realVal(op2),
                    							convertToVector((ASTListNode)measures));
        } else {
            result = null;
        }
		if (result != null) {
			// replace the default column with the stored columns
			for (int j = 4; j < varValue.jjtGetNumChildren(); j++) {				
				// The default column from the constructor is dropped once, before the first stored
				// column. If no stored child is a list, the table ends with no columns.
				if (j == 4) result.removeColumn();
				SimpleNode column = (SimpleNode)varValue.jjtGetChild(j);
				if (column instanceof ASTListNode) {
					result.addColumn(convertToVector((ASTListNode)column));
				}
			}
			
			// Labels are applied after the columns, so the labels list must hold at least one node
			// per measure.
			result.setLabels(convertToVector((ASTListNode)labels));
		}
        if (result != null) {
			// add yourself to the construct manager for Undo Functionality
			ConstructManager.addUndoPrimitive(result,evalGP);
		}
		return result;  
	}

	public static Vector convertToVector(ASTListNode listNode) {
		Vector returnVector = new Vector();
		for (int i = 0; i < listNode.jjtGetNumChildren(); i++) {
			returnVector.addElement((SimpleNode)listNode.jjtGetChild(i));
		}
		
		return returnVector;
	}

	public static boolean validBasis(GeomPanel gp, Vector prims) {
        
		boolean ok = false;
		
		// True only for a non-empty selection of measures. An empty vector gives false.
		for (Enumeration e = prims.elements() ; e.hasMoreElements() ;) {
			LabeledPrimitive prim = (LabeledPrimitive)e.nextElement();
			if (! (prim instanceof PrimMeasure)) {
				return false;
			}
            ok = true;
		}

		return ok;		
	}

	/**
	 * construct this TableBox with parents
	 */
	public static void construct(GeomPanel gp, Vector selected) {
		TableBox tb = new TableBox(gp,selected);
		ConstructManager.addUndoPrimitive(tb,gp);
	}

}
