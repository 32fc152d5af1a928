package com.zalrador.display;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.PrimGraphPolarFunction;
import com.zalrador.primitives.PrimGraphXYFunction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog 109, Graph > Add Function to Graph: the list of the panel's functions, the kind of
 * function (x-y, polar, parametric) and the fields defining one. OK adds the function, or
 * changes the function of that name; picking a function in the list puts it in the fields.
 */
public class FunctionDialog extends OkayDialog {
	// values of the variable at which a new definition is tried
	static final double[] TRIAL_VALUES = { 0.5, 1.3, 2.7, -0.9 };

	public DefaultListModel listModel = new DefaultListModel();
	public JList functionList = new JList(listModel);
	// function names in the order of the list
	public Vector listNames = new Vector();
	public JRadioButton xyButton = new JRadioButton(DialogManager.getDialogString("FuncXY"), true);
	public JRadioButton polarButton = new JRadioButton(DialogManager.getDialogString("FuncPolar"));
	public JRadioButton paramButton = new JRadioButton(DialogManager.getDialogString("FuncParametric"));
	public FunctionDialogPanel fdp = new FunctionDialogPanel(null);
	public int funcType = FunctionMaster.XY_FUNC;

	public FunctionDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);

		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add("North", new JLabel(DialogManager.getDialogString("FunctionList")));
		functionList.setVisibleRowCount(5);
		listPanel.add("Center", new JScrollPane(functionList));
		functionList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int i = functionList.getSelectedIndex();
				if (i >= 0 && i < listNames.size())
					showFunction((String) listNames.elementAt(i));
			}
		});

		JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup group = new ButtonGroup();
		JRadioButton[] buttons = { xyButton, polarButton, paramButton };
		for (int i = 0; i < buttons.length; i++) {
			final int type = i;
			group.add(buttons[i]);
			typePanel.add(buttons[i]);
			buttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setFuncType(type);
				}
			});
		}

		fdp.resolutionRow.setVisible(false);
		fdp.fNameField.addKeyListener(this);
		fdp.exprField.addKeyListener(this);
		fdp.varMinField.addKeyListener(this);
		fdp.varMaxField.addKeyListener(this);
		setSelectOnFocus(fdp.exprField);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add("North", listPanel);
		centerPanel.add("Center", typePanel);
		centerPanel.add("South", fdp);
		contentPane.add("Center", centerPanel);
	}

	/**
	 * Opens with the list of the panel's functions and empty fields: empty bounds take the
	 * defaults of the kind of function.
	 */
	public void run(GeomPanel gp) {
		this.gp = gp;
		populateList();
		fdp.fNameField.setText("");
		fdp.exprField.setText("");
		fdp.varMinField.setText("");
		fdp.varMaxField.setText("");
		super.run(gp);
	}

	/**
	 * 0 x-y, 1 polar, 2 parametric: the radio button and the variable label follow.
	 */
	public void setFuncType(int type) {
		funcType = type;
		if (type == FunctionMaster.POLAR_FUNC) {
			polarButton.setSelected(true);
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputPolar"));
		} else if (type == FunctionMaster.PARAM_FUNC) {
			paramButton.setSelected(true);
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputParam"));
		} else {
			xyButton.setSelected(true);
			fdp.funcVarInputLabel.setText(DialogManager.getDialogString("FuncInputXY"));
		}
	}

	static int typeOf(PrimGraphFunction f) {
		if (f instanceof PrimGraphXYFunction)
			return FunctionMaster.XY_FUNC;
		if (f instanceof PrimGraphPolarFunction)
			return FunctionMaster.POLAR_FUNC;
		return FunctionMaster.PARAM_FUNC;
	}

	// puts the named function into the fields
	void showFunction(String name) {
		PrimGraphFunction f = gp.functionMaster.getGraphFunctionNodeForName(name);
		if (f == null)
			return;
		setFuncType(typeOf(f));
		fdp.fNameField.setText(f.getName());
		fdp.exprField.setText(f.getExprStr());
		fdp.varMinField.setText("" + f.getVarMin());
		fdp.varMaxField.setText("" + f.getVarMax());
	}

	/**
	 * The list shows each function of the panel as "f(x) = x^2", by name.
	 */
	public void populateList() {
		listModel.clear();
		listNames.removeAllElements();
		if (gp == null || gp.functionMaster == null)
			return;
		for (Enumeration e = gp.functionMaster.getNames(); e.hasMoreElements();)
			listNames.addElement(e.nextElement());
		Collections.sort(listNames);
		for (int i = 0; i < listNames.size(); i++) {
			PrimGraphFunction f = gp.functionMaster.getGraphFunctionNodeForName((String) listNames.elementAt(i));
			listModel.addElement(f.getInfoString());
		}
	}

	/**
	 * Adds the function, or changes the one of that name. A definition that is not right keeps
	 * the dialog open.
	 */
	public void performOkay() {
		String name = fdp.fNameField.getText().trim();
		String expr = fdp.exprField.getText().trim();
		String minStr = fdp.varMinField.getText().trim();
		String maxStr = fdp.varMaxField.getText().trim();
		okayToClose = false;
		if (!staticFunctionDefinitionOkay(name, expr, minStr, maxStr, funcType))
			return;
		double min = minStr.equals("") ? getDefaultMinValue(gp, funcType)
				: SimpleMath.realVal(gp.getEvaluator().evaluate(minStr));
		double max = maxStr.equals("") ? getDefaultMaxValue(gp, funcType)
				: SimpleMath.realVal(gp.getEvaluator().evaluate(maxStr));
		PrimGraphFunction existing = gp.functionMaster.getGraphFunctionNodeForName(name);
		if (existing != null) {
			if (typeOf(existing) != funcType) {
				showError(DialogManager.getErrorString("FuncExists"));
				return;
			}
			gp.functionMaster.updateFunctionWithName(name, expr, Double.valueOf(min), Double.valueOf(max));
		} else
			gp.functionMaster.addFunction(name, expr, Double.valueOf(min), Double.valueOf(max), funcType);
		okayToClose = true;
		gp.updateCanvasAndRecorder();
	}

	/**
	 * Default domain: the visible width of the x axis for an x-y function, 0 to 2 pi otherwise.
	 */
	public static double getDefaultMinValue(GeomPanel gp, int type) {
		if (type == FunctionMaster.XY_FUNC)
			return gp.graph.getGraphXforVirtx(gp.xmin);
		return 0;
	}

	public static double getDefaultMaxValue(GeomPanel gp, int type) {
		if (type == FunctionMaster.XY_FUNC)
			return gp.graph.getGraphXforVirtx(gp.xmax);
		return 2 * Math.PI;
	}

	/**
	 * Checks a definition, showing what is wrong: a name is needed, non-empty bounds must be
	 * numbers, and the expression must give numbers for x (x-y) or t (polar), or pairs of numbers
	 * for t (parametric), at a few trial values where it is defined. type is 0 x-y, 1 polar, 2
	 * parametric.
	 */
	public static boolean staticFunctionDefinitionOkay(String name, String expr, String varMinStr,
			String varMaxStr, int type) {
		if (name == null || name.trim().equals("")) {
			showError(DialogManager.getErrorString("FunctionNoName"));
			return false;
		}
		GeomPanel gp = AppletApplicationCoordinator.getEvalGP();
		String[] bounds = { varMinStr, varMaxStr };
		for (int i = 0; i < bounds.length; i++) {
			if (bounds[i] == null || bounds[i].trim().equals(""))
				continue;
			if (!SimpleMath.isNumber(gp.getEvaluator().evaluate(bounds[i]))) {
				showError(DialogManager.getErrorString("NumberError"));
				return false;
			}
		}
		String var = (type == FunctionMaster.XY_FUNC) ? "x" : "t";
		SimpleFunction f = PrimGraphFunction.makeKernelFunction(gp, "_functiondialog", expr, var);
		if (f == null)
			return false;
		for (int i = 0; i < TRIAL_VALUES.length; i++) {
			SimpleNode r;
			try {
				r = f.evaluate(SimpleMath.makeReal(TRIAL_VALUES[i]));
			} catch (EvalException e) {
				showError(DialogManager.getErrorString("FuncEval") + " " + e.getMessage());
				return false;
			}
			if (r == null)
				continue;
			SimpleNode[] terms = PrimGraphFunction.pairOf(r);
			boolean pair = terms != null;
			if (pair ? !(isValue(terms[0]) && isValue(terms[1])) : !isValue(r)) {
				showError(DialogManager.getErrorString("InvalidGraphFuncVar"));
				return false;
			}
			if (pair != (type == FunctionMaster.PARAM_FUNC)) {
				showError(DialogManager.getErrorString("InvalidGraphFunc"));
				return false;
			}
		}
		return true;
	}

	// a number, or a value such as undefined; not an expression still holding a variable
	static boolean isValue(SimpleNode n) {
		return n.jjtGetNumChildren() == 0 && !(n instanceof ASTNameNode);
	}
}
