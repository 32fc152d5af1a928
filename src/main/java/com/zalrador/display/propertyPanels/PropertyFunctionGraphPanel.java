/*
 * Edits a PrimGraphFunction through an embedded FunctionDialogPanel. setStateFromObject fills the
 * dialog fields from the function. performOkay is reached by updateProps or by key code 10 from
 * keyPressed. It first runs functionDefinitionOkay, which validates the fields and caches the
 * parsed domain in min/max and the resolution. Only then does updateFunction apply those cached
 * values and refresh the function table. Invalid input is ignored without any message.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.FunctionDialog;
import com.zalrador.display.FunctionDialogPanel;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.PrimGraphParametricFunction;
import com.zalrador.primitives.PrimGraphPolarFunction;
import com.zalrador.primitives.PrimGraphXYFunction;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The panel that appears in a properties dialog for graph functions.
 *
 */
public class PropertyFunctionGraphPanel extends PropertyPanel
								 	 		implements PropertyChangeListener,
								 	 			       KeyListener {

	public FunctionDialogPanel fdp;
	/**
	 * Null until functionDefinitionOkay succeeds for the first time; updateFunction unboxes them,
	 * so it depends on that order.
	 */
	Double min;
	Double max;
	int resolution = 0;

	
	public PropertyFunctionGraphPanel(PropertiesDialog pd) {
		super(pd);
		
		initComponents();
	}

	private void initComponents() {				
		fdp = new FunctionDialogPanel(this);
		add(fdp);
	}
							
	// Listens to fdp properties
	public void propertyChange(PropertyChangeEvent evt) {		
	}

	
	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public void setFuncType(int type) {
	}

	/**
	 * Non-function objects leave the fields as they were. Bounds are shown through
	 * PrimMeasure.precisionFormOf. The input label follows the subtype, and unknown subtypes get
	 * the XY label.
	 */
	public void setStateFromObject(LabeledPrimitive obj) {
		if (!(obj instanceof PrimGraphFunction)) {
			return;
		}
		PrimGraphFunction gf = (PrimGraphFunction)obj;
		fdp.fNameField.setText(gf.getName());
		fdp.exprField.setText(gf.getExprStr());
		fdp.varMinField.setText("" + PrimMeasure.precisionFormOf(gf.getVarMin()));
		fdp.varMaxField.setText("" + PrimMeasure.precisionFormOf(gf.getVarMax()));
		fdp.resolutionField.setText("" + gf.getResolution());
		if (gf instanceof PrimGraphXYFunction) {
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputXY"));
		}
		else if (gf instanceof PrimGraphPolarFunction) {
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputPolar"));
		}
		else if (gf instanceof PrimGraphParametricFunction) {
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputParam"));
		}
		else {
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputXY"));
		}  
	}

	public void updateProps() {
		performOkay();
	}
	
	/**
	 * Runs updateFunction only after validation passes. It then repaints the evaluator's GeomPanel
	 * from AppletApplicationCoordinator, not a panel taken from the dialog object.
	 */
	public void performOkay()
	{
		if (functionDefinitionOkay()) {
			updateFunction();
			GeomPanel gp = AppletApplicationCoordinator.getEvalGP();
			gp.canvas.updateSelf();
		}
	}	
	
	/**
	 * Only key code 10 triggers performOkay; every other key is ignored.
	 */
	public void keyPressed( KeyEvent event )
	{
		int keyCode = event.getKeyCode();
		event.getKeyChar();
		
		switch( keyCode )
		{
		case 10:
			performOkay();
			break;
		
		}
	}

	public void keyTyped( KeyEvent event )
	{ }

	public void keyReleased( KeyEvent event )
	{ }

	// validates the dialog fields and stores the parsed domain and resolution
	public boolean functionDefinitionOkay() {
		// Returns false for any non-function object before reading a field.
		LabeledPrimitive lp = pd.getObject();
		if (!(lp instanceof PrimGraphFunction)) {
			return false;
		}
		PrimGraphFunction f = (PrimGraphFunction)lp;		
		String name = fdp.fNameField.getText();
		String expr = fdp.exprField.getText();
		String varMinStr = fdp.varMinField.getText();
		String varMaxStr = fdp.varMaxField.getText();
		String resStr = fdp.resolutionField.getText();
		// The type code passed to validation and to the default bounds is 0 for XY, 1 for polar
		// and 2 for parametric. Any other subclass keeps 0.
		int type = 0;
		if (f instanceof PrimGraphXYFunction) {
			type = 0;
		}
		else if (f instanceof PrimGraphPolarFunction) {
			type = 1;
		}
		else if (f instanceof PrimGraphParametricFunction) {
			type = 2;
		}
        
		boolean okay = FunctionDialog.staticFunctionDefinitionOkay(name, expr, varMinStr, varMaxStr, type);
		
		// The resolution field is overwritten whenever the text parses, even if the call later
		// returns false. Text that does not parse, such as "abc", returns false at once.
		try {
			resolution = Integer.parseInt(resStr);
		}
		catch (NumberFormatException e) {
			return false;
		}
		// A resolution of 0 or less fails, so "0" is rejected even when the expression is valid.
		okay = okay && (resolution > 0);
		if (!okay) {
			return false;
		}
		GeomPanel gp = AppletApplicationCoordinator.getEvalGP();
		Evaluator eval = gp.getEvaluator();
 
		double minVal, maxVal;
		// An empty bound string takes the FunctionDialog default for this type. Any other string
		// is evaluated and its real part is kept.
		if (varMinStr.equals("")) {
			minVal = FunctionDialog.getDefaultMinValue(gp, type);
		}
		else {
			minVal = SimpleMath.realVal(eval.evaluate(varMinStr));
		}
		if (varMaxStr.equals("")) {
			maxVal = FunctionDialog.getDefaultMaxValue(gp, type);
		}
		else {
			maxVal = SimpleMath.realVal(eval.evaluate(varMaxStr));
		}
		// min and max are cached only on success and are consumed later by updateFunction.
		min = new Double(minVal);
		max = new Double(maxVal);
		
		return okay;
	}

	/**
	 * Precondition: functionDefinitionOkay returned true just before this call, so min, max and
	 * resolution hold the values just validated.
	 */
	public void updateFunction() {
		LabeledPrimitive lp = pd.getObject();
		if (!(lp instanceof PrimGraphFunction)) {
			return;
		}
		PrimGraphFunction f = (PrimGraphFunction)lp;
		
		String name = fdp.fNameField.getText();
		String expr = fdp.exprField.getText();
		GeomPanel gp = AppletApplicationCoordinator.getEvalGP();

		String fExprStr = f.getExprStr();
		// if changed, set new expression
		if (!fExprStr.equals(expr)) {
			f.setExpr(expr, false);
		}

		// update initial expression text in graph input
		f.updateGraphInput(expr);
		
		// This number should only be minutely different from a tested user # 
		double fmin = f.getVarMin();
		double fmax = f.getVarMax();
		double newMin = ((Double)min).doubleValue();
		double newMax = ((Double)max).doubleValue();
		// The domain is reset only when a bound moves by more than a thousandth of the current
		// width. For example, with a domain of -10..10 the tolerance is 0.02: -10.01 is kept as
		// -10, while -9.9 triggers setVarMinMax. A zero-width domain makes any difference count.
		double domainTolerance = (fmax - fmin)/1000;
		// if changed, set new domain
		if (Math.abs(fmin - newMin) > domainTolerance || Math.abs(fmax - newMax) > domainTolerance) {
			f.setVarMinMax(newMin, newMax, false);
		}

		f.setResolutionNoUndo(resolution);
		
		// remove any previous ref
		gp.functionMaster.deleteFromTable(f);
		// update label
		f.setLabelString(name);
		gp.functionMaster.addToTable(f);
	}

}
