/*
 * Makes a measure that repeats another measure's value; the source measure is its only parent.
 * Each call to measureString copies the number the source last stored in value.val. Its label text
 * is the source's measureString cut at the first equals sign. evaluate builds a new duplicate
 * whenever it is given a measure, without looking for an existing one, and construct runs evaluate
 * once for each selected measure.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Construct a duplicate of a measure primitive.
 */

public class PrimDuplicateMeasure extends PrimMeasure {

	static public PrimDuplicateMeasure classObject = new PrimDuplicateMeasure();
	static public String name = "clonemeasure";

	public PrimMeasure measure;


	public PrimDuplicateMeasure() {
		// for parsing and dialogs
	}


	public PrimDuplicateMeasure(GeomPanel gp, PrimMeasure measure) {
		super(gp);
		this.measure = measure;
		defaultNameString = getLocaleStr("DuplicateName");
		setParents();
	}


	public void setParents() {
		setOneParent(measure);
	}


	public String measureString() {

		String str = getLHSString();
		// Copies the source's stored value rather than recomputing it, so it reflects the source's
		// latest measureString; a source holding 2.5 yields 2.5 here.
		value.val = new Double(measure.value.val.doubleValue());

		if (isNameVisible()) {
			return str + " = " + userPrecisionForm(value.val.doubleValue());
		} else {
			return userPrecisionForm(value.val);
		}
	}

	public String getDataString() {
		return "(" + getMeasureInfoString() + ")";
	}

	public String getMeasureInfoString() {
			// this is too much info, so get only the part preceding any equal sign.
		String measureInfo = measure.measureString();
		int index = measureInfo.indexOf("=");
		if (index > -1) {
			return measureInfo.substring(0,index);
		} else {
			return measureInfo;
		}
	}


	public String getPopupMenuString() {
		return getLocaleStr("PrimDuplicateSimple");
	}


	public String userFriendlyString() {
		return getLocaleStr("PrimDuplicateUser") + " " + getMeasureInfoString() + "\n";
	}


	public String toBaseString() {

		// Serializes as clonemeasure(T(id)), with primtype() as T and the source's prim ID.
		return name + "(" + primtype() + "(" + measure.getPrimID() + "))";
	}



// Expression methods. 

	public String name() {
		return name;
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * If it's OK, then add the new primitive to the undo stack.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq)
	throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		// Here varSeq is the source measure itself, because construct passes it directly; any
		// result that is not a measure gives null.
		SimpleNode varValue = varSeq.eval();

		PrimDuplicateMeasure result;

		if (varValue instanceof PrimMeasure) {
			result = new PrimDuplicateMeasure(evalGP, (PrimMeasure) varValue);
		} else {
			return null;
		}
		// Each call records a new duplicate for undo. There is no lookup of an existing one, so
		// duplicating the same measure twice gives two duplicates.
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}


	public static boolean validBasis(GeomPanel gp, Vector prims) {

		boolean ok = false;
		// Empty input is rejected. Every element must be a measure, so a single non-measure
		// rejects the whole selection.
		if (prims.size() < 1) return false;	// nothing to duplicate
		Enumeration e = prims.elements();

		while (e.hasMoreElements()) {
			LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
			if (!(p1 instanceof PrimMeasure)) {
				return false;
			}
			ok = true;
		}

		return ok;
	}


	public static void construct(GeomPanel gp, Vector selected) {

		Enumeration e = selected.elements();
		Vector parents = new Vector();
		// Clearing the selection first means that afterwards it holds only the new duplicates.
		gp.clearSelectedPrimitives();

		while (e.hasMoreElements()) {
			LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
			p1.setNodeVisitData(gp);
			// Each measure is evaluated in its own try, so an error on one is reported and the
			// loop goes on to the rest.
			try {
				PrimDuplicateMeasure result =
					(PrimDuplicateMeasure) PrimDuplicateMeasure.evaluate( p1 );
				if (result != null) {
					gp.addToSelectedPrimitives(result);
				}
			}
			catch (EvalException exc) {
				LabeledPrimitive.handleError( gp, exc );
			}
		}
	}

}
