/*
 * Records one change made to a group of primitives so that it can be undone, redone, described to
 * the user and written out as script text. The affected items are the keys of modInfoMap, and each
 * maps to its value before the change. modValue holds the new value. For most types that is one
 * value applied to every key; for PROPERTY_CHANGE it is a map from primitive to PropertyData.
 * undoSelf writes the old values back and takes the record off the canvas, and redoSelf applies
 * modValue and puts it back. removeSelfFromParent prunes keys as parents are cut, keeping a
 * snapshot in cutInfo so the cut can be restored.
 */
package com.zalrador.display;

import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimHelper;
import com.zalrador.primitives.PrimPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public class PrimModifierRecord extends LabeledPrimitive 
{
	// variables used to define the class (static) -------------------------
	static public PrimModifierRecord classObject = new PrimModifierRecord();
	/**
	 * Pushed onto the stack returned by getClassExprNames.
	 */
	static public String name = "primmodifierrecord";

	// static constants defining type values for this object ----------------------
	public static final int SHOW            = 1;
	public static final int HIDE            = 2;
	public static final int COLOR_CHANGE    = 3;
    public static final int TRACE_CHANGE    = 4;
    public static final int PEN_STYLE_CHANGE = 5;
    public static final int FILL_STYLE_CHANGE = 6;
    public static final int POINT_SIZE_CHANGE = 7;
    public static final int GRAPH_CHANGE = 8;
    public static final int PROPERTY_CHANGE = 9; //modValue holds the map of changed property data
    
    // variables describing state --------------------------------
    public LabeledPrimitive p;
    /**
     * Copy of modInfoMap taken just before the first key is removed by removeSelfFromParent.
     */
    public HashMap cutInfo;
	/**
	 * Old values whose class depends on type: Boolean for SHOW, Color, Stroke, Paint, Integer for
	 * POINT_SIZE_CHANGE and PropertyData for PROPERTY_CHANGE.
	 */
	public HashMap modInfoMap;
	private Object modValue;

	public int type;
	/**
	 * Read only by userFriendlyString, to pick the TRACE_CHANGE wording.
	 */
	public boolean traceOn;
    
    public PrimModifierRecord(){};
	
    /**
     * Registers the record as a child of each primitive key before type is known.
     */
    public PrimModifierRecord(GeomPanel gp, HashMap modMap, Object newValue)
    {
    	super(gp);
    	modInfoMap = modMap;
    	modValue = newValue;
    	setParents();
    }
    
	public void setParents()
	{
		Iterator it = modInfoMap.keySet().iterator();
		while(it.hasNext()) {
			Object o = it.next();
			// Keys of other kinds, such as the CustomTool handled in getNameInfoFor, get no parent
			// link.
			if(o instanceof LabeledPrimitive)
				setOneParent((LabeledPrimitive)o);
		}
	}
	
	/**
	 * The snapshot is taken only on the first removal, so cutInfo keeps the full set even after
	 * several parents are cut; once the last key is gone the record removes itself.
	 */
	public void removeSelfFromParent(LabeledPrimitive parent)
	{
		if(modInfoMap.containsKey(parent)) {
			if (!hasSpecialCutInfo()) {
				setHasSpecialCutInfo(true);
				cutInfo = (HashMap)modInfoMap.clone();
			}
			modInfoMap.remove(parent);
		}
		
		if (modInfoMap == null || modInfoMap.isEmpty())
			removeSelf();
	}
	
	public HashMap getCutBeforeInfo()
	{
		return cutInfo;
	}
	
	public void restoreCutBeforeInfo(HashMap restoreBeforeMap)
	{
		// Stores the given map itself as modInfoMap, not a copy; restoreCutAfterInfo does the
		// same.
		modInfoMap = restoreBeforeMap;
	}
	
	public HashMap getCutAfterInfo()
	{
		return modInfoMap;
	}
	
	public void restoreCutAfterInfo(HashMap restoreAfterMap)
	{
		modInfoMap = restoreAfterMap;
	}
	
	/**
	 * Meant for PROPERTY_CHANGE records: it casts modValue to a map and both maps' values to
	 * PropertyData. Every primitive key must also be a key of the modValue map. It returns true at
	 * the first primitive whose visibility differs between the two maps.
	 */
	public boolean hasVisibilityChanges()
	{
		HashMap changedPrimsMap = (HashMap)modValue;
		Iterator it = modInfoMap.keySet().iterator();
		while(it.hasNext()) {
			Object o = it.next();
			if(o instanceof LabeledPrimitive) {
				LabeledPrimitive lp = (LabeledPrimitive)o;
				PropertyData beforeData = (PropertyData)modInfoMap.get(lp);
				PropertyData afterData = (PropertyData)changedPrimsMap.get(lp);
				if (beforeData.isVisibleVal() != afterData.isVisibleVal())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * With A going from hidden to visible, B from visible to hidden and C unchanged, SHOW yields
	 * [A] and HIDE yields [B]. Iteration ends at the first key that is not a LabeledPrimitive.
	 */
	public Vector getVisibilityChangePrims(int visType) //either SHOW or HIDE
	{
		Vector prims = new Vector();
		HashMap changedPrimsMap = (HashMap)modValue;
		Iterator it = modInfoMap.keySet().iterator();
		while(it.hasNext()) {
			Object o = it.next();
			if(!(o instanceof LabeledPrimitive)) break;
			LabeledPrimitive lp = (LabeledPrimitive)o;
			PropertyData beforeData = (PropertyData)modInfoMap.get(lp);
			PropertyData afterData = (PropertyData)changedPrimsMap.get(lp);
			if (beforeData.isVisibleVal() != afterData.isVisibleVal()) {
				if (visType == SHOW && afterData.isVisibleVal()) //show was selected and prim becomes visible
					prims.addElement(lp);
				else if (visType == HIDE && ! afterData.isVisibleVal()) //hide was selected & prim hidden
					prims.addElement(lp);
			}
		}
		return prims;
	}
	
	public boolean shouldWriteSelfToFile()
	{
		// Only SHOW records, and property changes that alter visibility, are written; every other
		// type returns false.
		if (type == SHOW) return true;
		else if (type == PROPERTY_CHANGE) 
			return hasVisibilityChanges(); //only write to file if change is a visibility change
		return false;
	}

	public String userFriendlyString()
	{
		// This early return also keeps it.next() below from running on an empty iterator.
		if (modInfoMap == null || modInfoMap.isEmpty()) return "";
		String str = "";
		if (type == SHOW)
		{
			boolean vis = ((Boolean)(modValue)).booleanValue();
			if (vis) str += DialogManager.getMiscString("ShowObjects") + ": { ";
			else str += DialogManager.getMiscString("HideObjects") + ": { ";
		}
		else if (type == COLOR_CHANGE)
		{
			Color c = (Color)(modValue);
			str += DialogManager.getMiscString("ColorChange1") + " " + c.toString() 
			+ " " + DialogManager.getMiscString("ColorChange2") + ": { ";
		}
		else if (type == TRACE_CHANGE)
		{
			if (traceOn) str += DialogManager.getMiscString("TraceOn") + ": { ";
			else str += DialogManager.getMiscString("TraceOff") + ": { ";
		}
		else if (type == PEN_STYLE_CHANGE)
		{
			str += DialogManager.getMiscString("PenStyleChange") + ": {";
		}
		else if (type == FILL_STYLE_CHANGE)
		{
			str += DialogManager.getMiscString("FillStyleChange") + ": {";
		}
		else if (type == POINT_SIZE_CHANGE)
		{
			str += DialogManager.getMiscString("PointSizeChange") + ": {";
		}
		else if (type == PROPERTY_CHANGE)
		{
			str += DialogManager.getMiscString("PropertyChange") + ": {";
		}
		// The first name gets no separator and later ones get ", ", for example "... { A, B }\n".
		Iterator it = modInfoMap.keySet().iterator();
		str += getNameInfoFor(it.next());
		while(it.hasNext()) {
			str += ", " + getNameInfoFor(it.next());
		}
		str += " }\n";
		return str;
	}

	public String getNameInfoFor(Object o) {
		String str = "";
		if (o instanceof LabeledPrimitive) {
			LabeledPrimitive lp = (LabeledPrimitive)o;
			String labelVal = lp.getLabelString();
			// Generic labels are replaced by the primitive's name() so the user sees something
			// identifying.
			if (LabelMaster.isGeneric(labelVal))
				labelVal = lp.name();
			str = labelVal;
		}
		else if (o instanceof CustomTool) {
			str = ((CustomTool)o).getNameStr();
		}
		return str;
	}
	
	public String toRecordString()
	{
		// Record mode stays on only while toString runs.
		setInRecordMode(true);
		String str = toString();
		setInRecordMode(false);
		return str;
	}
	
	public String toString()
	{
		String str = "";
		Vector validPrims = new Vector(); 
		Iterator it = modInfoMap.keySet().iterator();
		while(it.hasNext()) {
			Object o = it.next();
			// One non-primitive key makes the whole output empty.
			if(!(o instanceof LabeledPrimitive)) return ""; 
			LabeledPrimitive lp = (LabeledPrimitive)o;
			// Primitives deleted from the canvas since the change are left out; if none remain the
			// result is "".
			if (gp.canvas.hasPrim(lp)) validPrims.addElement(lp); //make sure it is still on canvas
		}
		if (validPrims.isEmpty()) return str;
		if (type == SHOW)
		{
			boolean vis = ((Boolean)(modValue)).booleanValue();
			// For two primitives and vis false this gives "setvisible([...(id1),
			// ...(id2)],false);\n".
			str += "setvisible(" + getPrimString(validPrims) + "," + vis + ");\n";
		}
		else if (type == COLOR_CHANGE)
		{
			Color c = (Color)(modValue);
			str += "setcolor(" + getPrimString(validPrims)
                + ", " + PrimHelper.colorString(c) + ");\n";
		}
		else if (type == POINT_SIZE_CHANGE)
		{
			int size = ((Integer)(modValue)).intValue();
			str += "setpointsize(" + getPrimString(validPrims) + ", " + size + ");\n";
		}		
		else if (type == PEN_STYLE_CHANGE)
		{
			str += getPenStyleString(validPrims);
		}
		else if (type == FILL_STYLE_CHANGE)
		{
			str += getFillStyleString(validPrims);
		}
		else if (type == PROPERTY_CHANGE) //deal only with visibility changes
		{
			// Writes up to two setvisible lines, one for the primitives that were shown and one
			// for those hidden. Unlike the other branches, it uses all keys rather than
			// validPrims.
			if (hasVisibilityChanges())
			{
				Vector visShowPrims = getVisibilityChangePrims(SHOW);
				Vector visHidePrims = getVisibilityChangePrims(HIDE);
				if (visShowPrims.isEmpty() && visHidePrims.isEmpty()) return "";
				if (visShowPrims.size() > 0)
					str += "setvisible(" + getPrimString(visShowPrims) + "," + true + ");\n";
				if (visHidePrims.size() > 0)
					str += "setvisible(" + getPrimString(visHidePrims) + "," + false + ");\n";
			}
			else
			{
				str += "";
			}
		}
		else
			return "";
		return str;
	}
	
	/**
	 * prims must hold at least one element. Each element becomes primtype() followed by its primID
	 * in parentheses, joined by ", " inside brackets.
	 */
	public String getPrimString(Vector prims)
	{
		String str = "[";
		LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(0);
		str += primtype() + "(" + lp.primID + ")";
		if (prims.size() > 1)
		{
			for(int i=1; i<prims.size(); i++) {
				lp = (LabeledPrimitive)prims.elementAt(i);
				str += ", " + primtype() + "(" + lp.primID + ")";
			}
		}
		str += "]";
		return str;
	}
	
	public String getPenStyleString(Vector prims)
	{
		// Returns "" when modValue is not a Stroke, so nothing is written; getFillStyleString does
		// the same for Paint.
		if (! (modValue instanceof Stroke)) return "";
		Stroke stroke = (Stroke)modValue;
		String str = "setpenstyle(" + getPrimString(prims) + "," + getPenStyleData(stroke) + ");\n";
		return str;
	}
	
	public String getFillStyleString(Vector prims)
	{
		if (! (modValue instanceof Paint)) return "";
		Paint paint = (Paint)modValue;
		String str = "setfillstyle(" + getPrimString(prims) + "," + getFillStyleData(paint) + ");\n";
		return str;
	}
	
	/**
	 * Each branch casts the stored old value to the class its type implies, and POINT_SIZE_CHANGE
	 * needs every key to be a PrimPoint. TRACE_CHANGE changes nothing. PROPERTY_CHANGE restores
	 * from the before-table and leaves the record on the canvas.
	 */
	public void undoSelf()
	{
		Iterator it = modInfoMap.keySet().iterator();
		if (type == SHOW) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				boolean oldvis = ((Boolean)modInfoMap.get(lp)).booleanValue();
				lp.setVisible(oldvis);
			}
			// Undo and redo pair the removal here with addPrim in redoSelf.
			gp.canvas.removePrim(this);
		}
		else if (type == COLOR_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				Color oldColor = (Color)modInfoMap.get(lp);
				lp.setColor(oldColor);
			}
			gp.canvas.removePrim(this);
		}
		else if (type == TRACE_CHANGE) {
		}
		else if (type == PEN_STYLE_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				Stroke oldStroke = (Stroke)modInfoMap.get(lp);
				lp.setStroke(oldStroke);
			}
			gp.canvas.removePrim(this);
		}
		else if (type == FILL_STYLE_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				Paint oldPaint = (Paint)modInfoMap.get(lp);
				lp.setPaint(oldPaint);
			}
			gp.canvas.removePrim(this);
		}
		else if (type == POINT_SIZE_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				PrimPoint pt = (PrimPoint)lp;
				int oldSize = ((Integer)modInfoMap.get(lp)).intValue();
				pt.setSize(oldSize);
			}
			gp.canvas.removePrim(this);
		}
		else if (type == PROPERTY_CHANGE) {
			//restore state of each prim in modInfoMap
			//each prim in modInfoMap maps to a PropertyData object
			PropertiesDialog.restorePrimsStateFromTable(modInfoMap);
		}
	}
	
	/**
	 * The single modValue is applied to every key. PROPERTY_CHANGE instead passes the after-table
	 * to the same restore routine that undo uses.
	 */
	public void redoSelf()
	{
		Iterator it = modInfoMap.keySet().iterator();
		if (type == SHOW) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				boolean vis = ((Boolean)modValue).booleanValue();
				lp.setVisible(vis);
			}
			gp.canvas.addPrim(this);
		}
		else if (type == COLOR_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				Color c = (Color)modValue;
				lp.setColor(c);
			}
			gp.canvas.addPrim(this);
		}
		else if (type == TRACE_CHANGE) {
		}
		else if (type == PEN_STYLE_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				Stroke s = (Stroke)modValue;
				lp.setStroke(s);
			}
			gp.canvas.addPrim(this);
		}
		else if (type == FILL_STYLE_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				Paint pVal = (Paint)modValue;
				lp.setPaint(pVal);
			}
			gp.canvas.addPrim(this);
		}
		else if (type == POINT_SIZE_CHANGE) {
			while(it.hasNext()) {
				LabeledPrimitive lp = (LabeledPrimitive)it.next();
				PrimPoint pt = (PrimPoint)lp;
				int size = ((Integer)modValue).intValue();
				pt.setSize(size);
			}
			gp.canvas.addPrim(this);
		}
		else if (type == PROPERTY_CHANGE) {
			//apply the changed state stored in modValue
			//each prim in that map maps to a PropertyData object
			PropertiesDialog.restorePrimsStateFromTable((HashMap)modValue);
		}
	}
	
	/**
	 * There is no empty check here, so modInfoMap must hold at least one key or it.next() throws.
	 */
	public String getUndoString()
	{
		String str = "";
		if (type == SHOW)
		{
			boolean vis = ((Boolean)(modValue)).booleanValue();
			if (vis) str += DialogManager.getMiscString("UndoShow") + " { ";
			else str += DialogManager.getMiscString("UndoHide")+ " { "; 
		}
		else if (type == COLOR_CHANGE)
		{
			str += DialogManager.getMiscString("UndoColorChange")+ " { ";
		}
		else if (type == TRACE_CHANGE)
		{
			str += "";
		}
		else if (type == PEN_STYLE_CHANGE)
		{
			str += DialogManager.getMiscString("UndoStrokeChange")+ " { ";
		}
		else if (type == FILL_STYLE_CHANGE)
		{
			str += DialogManager.getMiscString("UndoPaintChange")+ " { ";
		}
		else if (type == POINT_SIZE_CHANGE)
		{
			str += DialogManager.getMiscString("UndoPointSizeChange")+ " { ";
		}
		else if (type == PROPERTY_CHANGE)
		{
			str += DialogManager.getMiscString("UndoPropertyChange")+ " { ";
		}
		Iterator it = modInfoMap.keySet().iterator();
		str += getNameInfoFor(it.next());
		while(it.hasNext()) {
			str += ", " + getNameInfoFor(it.next());
		}
		str += " }";
		return str;
	}

	/**
	 * Describes one primitive's current stroke, not a recorded change. The leading space and
	 * trailing newline let lines be appended directly.
	 */
	public static String getPenStyleString(LabeledPrimitive lp)
	{
		String str = " setpenstyle(" + lp.primtype() + "(" + lp.getPrimID() + ")," + getPenStyleData(lp.getStroke()) + ");\n";
		return str;
	}
	
	public static String getFillStyleString(LabeledPrimitive lp)
	{
		String str = " setfillstyle(" + lp.primtype() + "(" + lp.getPrimID() + ")," + getFillStyleData(lp.getPaint()) + ");\n";
		return str;
	}
	
	/**
	 * Substituted when a BasicStroke has no dash array, so the output always ends in a bracketed
	 * list.
	 */
	static final float[] DEFAULT_DASH_ARRAY = { 1, 0 };
	
	/**
	 * A BasicStroke with width 2, miter limit 10, phase 0 and no dashes gives "2.0, 10.0, 0.0,
	 * [1.0, 0.0]". Other stroke types give "".
	 */
	public static String getPenStyleData(Stroke stroke)
	{
		String str = "";
		if (stroke instanceof BasicStroke) {
			BasicStroke bs = (BasicStroke)stroke;
			float w = bs.getLineWidth();
			float ml = bs.getMiterLimit();
			float dp = bs.getDashPhase();
			float[] darray = bs.getDashArray();
			str += w + ", " + ml + ", " + dp + ", [";
			if (darray == null) darray = DEFAULT_DASH_ARRAY;
			str += darray[0];
			for(int i=1; i<darray.length; i++) str += ", " + darray[i];
			str += "]";
		}
		else if(stroke instanceof SloppyStroke) {
			SloppyStroke ss = (SloppyStroke)stroke;
			float sw = ss.getWidth();
			float slop = ss.getSloppiness();
			// Only width and sloppiness are written for this stroke type.
			str += sw + ", " + slop;
		}
		return str;
	}
	
	/**
	 * A Color gives its color string. A linear gradient gives four point coordinates, two colors
	 * and the cyclic flag. A round gradient gives the center, radius and two colors. A texture
	 * gives its quoted file name, and any other Paint gives "".
	 */
	public static String getFillStyleData(Paint paint)
	{
		String str = "";
		if (paint instanceof Color) {
            str += PrimHelper.colorString((Color)paint);
		}
		else if (paint instanceof GEXGradientPaint) {
			GEXGradientPaint gpt = (GEXGradientPaint)paint;
			//	Point2D p1, p2
			//	Color c1, c2
			//	boolean isCyclic
			Point2D p1 = gpt.getNormPoint1();
			Point2D p2 = gpt.getNormPoint2();
			str += p1.getX() + "," + p1.getY() + ",";
			str += p2.getX() + "," + p2.getY() + ",";
			str += PrimHelper.colorString(gpt.getColor1()) + ",";
			str += PrimHelper.colorString(gpt.getColor2()) + ",";
			str += gpt.isCyclic();
		}
		else if (paint instanceof RoundGradientPaint) {
			RoundGradientPaint rpt = (RoundGradientPaint)paint;
			// center, radius, point color, background color
			Point2D center = rpt.getNormedCenter();
			double radius = rpt.getNormedRadius();
			str += center.getX() + "," + center.getY() + ",";
			str += radius + ",";
			str += PrimHelper.colorString(rpt.getPointColor()) + ",";
			str += PrimHelper.colorString(rpt.getBackgroundColor());
		}
		else if (paint instanceof GEXTexturePaint) {
			GEXTexturePaint tpt = (GEXTexturePaint)paint;
            String fileName = tpt.getFileName();
			str += "\"" + fileName + "\"";
		}
		return str;
	}
    
    // code and static data representing the state of the object dealing with the class -------
    
	public static String getClassName() {
		return classObject.getClass().getName();
	}
	
	public Stack getClassExprNames() {
		// The superclass names come first, so this class's name ends up on top of the stack.
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

}
