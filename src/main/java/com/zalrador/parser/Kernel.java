/*
 * Holds the interpreter's shared state: a name table mapping name nodes to stored values or
 * function objects, the common numeric and special constants, and the function libraries set up at
 * construction. Lookups keep the two kinds of entry apart, so getVariableValue returns null for a
 * function entry and table function lookup returns null for a value. Function lookup asks the
 * display panel's function master first, when one is attached. Clearing a name skips protected
 * functions.
 */
package com.zalrador.parser;

import com.zalrador.parserGeom.PrimFunctions;

public class Kernel  implements MathParserTreeConstants
{

	public java.util.Hashtable nameTable;

	public com.zalrador.display.GeomPanel gp;

	public ASTIntegerNode unit;

	public ASTIntegerNode zero;

	public ASTIntegerNode neg_unit;

	public ASTRealNode e_const;

	public ASTRealNode pi_const;

	public ASTNullNode nullValue = new ASTNullNode(JJTNULLNODE);

	public ASTUndefinedNode undefined = new ASTUndefinedNode(100);

	public ASTUndefinedNode zero_power_zero = new ASTUndefinedNode(100);

	public ASTUndefinedNode divide_by_zero = new ASTUndefinedNode(100);

	public ASTIndeterminateNode indet = new ASTIndeterminateNode(100);

	public PrimFunctions primFcns;

	/**
	 * The constants are set before any function library is built, so they are in place when each
	 * library's init runs with this kernel.
	 */
	public Kernel()
	{
		this.nameTable = new java.util.Hashtable();
		zero_power_zero.setType(1);
		divide_by_zero.setType(2);
		unit = new ASTIntegerNode(JJTINTEGERNODE);
		unit.val = new com.zalrador.parserMath.MyBigInteger("1");
		neg_unit = new ASTIntegerNode(JJTINTEGERNODE);
		neg_unit.val = new com.zalrador.parserMath.MyBigInteger("-1");
		zero = new ASTIntegerNode(JJTINTEGERNODE);
		zero.val = new com.zalrador.parserMath.MyBigInteger("0");
		e_const = new ASTRealNode(JJTREALNODE);
		e_const.val = new Double(Math.E);
		pi_const = new ASTRealNode(JJTREALNODE);
		pi_const.val = new Double(Math.PI);

		com.zalrador.parserMath.MathFunctions mathFcns = new com.zalrador.parserMath.MathFunctions(this);
		mathFcns.init();

		primFcns = new PrimFunctions(this);
		primFcns.init();

		com.zalrador.measure.PrimMeasureFunctions measureFcns = new com.zalrador.measure.PrimMeasureFunctions(this);
		measureFcns.init();

		com.zalrador.parserSetList.SetListFunctions setListFcns = new com.zalrador.parserSetList.SetListFunctions(this);
		setListFcns.init();

		com.zalrador.parserGeneral.GeneralFunctions generalFcns = new com.zalrador.parserGeneral.GeneralFunctions(this);
		generalFcns.init();

	}

	public void addVariableDef(ASTNameNode nameNode, SimpleNode assignment)
	{
		nameTable.put(nameNode, assignment);
	}

	public void addBuiltInFunction(SimpleFunction function)
	{
		// Built-in functions are marked protected, so clearName leaves them in the table.
		function.setProtection(true);
		nameTable.put(function.name, function);
	}

	public void addFunctionDef(ASTNameNode nameNode, SimpleNode nameSeq, SimpleNode assignment)
	{
		// An existing function under this name is updated through assign rather than replaced,
		// while a name bound to a plain value is overwritten by a new function.
		SimpleFunction function = tableFunction(nameNode);
		if (function == null)
		{
			function = new SimpleFunction(nameNode, nameSeq, assignment);
			nameTable.put(nameNode, function);
		}
		else
		{
			function.assign(nameSeq, assignment);
		}
	}

	public void addFunctionSetValue(ASTNameNode nameNode, String valueStr, SimpleNode value)
	{
		SimpleFunction function = tableFunction(nameNode);
		if (function == null)
		{
			function = new SimpleFunction(nameNode, valueStr, value);
			nameTable.put(nameNode, function);
		}
		else
		{
			function.remember(valueStr, value);
		}
	}

	public SimpleNode getVariableValue(ASTNameNode nameNode)
	{
		Object value = nameTable.get(nameNode);
		if (value == null)
			return null;
		if (value instanceof SimpleFunction)
			return null;
		return (SimpleNode)value;
	}

	// The name table's function for the name; null when the name is unbound or holds a value.
	private SimpleFunction tableFunction(ASTNameNode name)
	{
		Object entry = nameTable.get(name);
		return (entry instanceof SimpleFunction) ? (SimpleFunction)entry : null;
	}

	public SimpleFunction getFunction(ASTNameNode name)
	{
		SimpleFunction fcn = null;

		// The panel's function master takes precedence, so a function it knows hides a table entry
		// with the same name.
		if ( (gp!=null) && (gp.functionMaster!=null) && (gp.functionMaster.getSimpleFunctionForName(name) != null) ) {
			fcn = gp.functionMaster.getSimpleFunctionForName(name);
		} else {
			fcn = tableFunction(name);
		}

		return fcn;
	}

	public SimpleFunction getFunction(String fcnName)
	{
		// Builds a temporary name node so string lookups follow the same path as node lookups.
		ASTNameNode name = new ASTNameNode(JJTNAMENODE);
		name.val = fcnName;
		return getFunction(name);
	}

	public void clearName(ASTNameNode nameNode)
	{
		if (nameTable.get(nameNode) instanceof SimpleFunction)
		{
			SimpleFunction f = (SimpleFunction) nameTable.get(nameNode);
			// A protected function stays in place with its tables intact.
			if (f.protect)
			{
				return;
			}
			f.clearTables();
		}
		if (nameTable.get(nameNode) != null)
			nameTable.remove(nameNode);
	}

	//
	// removes the generated names _UNDEFINED_0 .. _UNDEFINED_n
	// and resets the generator counter

	public void clearUndefined()
	{
		String prefix = "_UNDEFINED_";
		ASTNameNode name = new ASTNameNode(JJTNAMENODE);
		// The bound is inclusive, so with GEN_FUNC at 3 the names _UNDEFINED_0 through
		// _UNDEFINED_3 are cleared before the counter is reset.
		for (int ct = 0; ct <= ASTArrowNode.GEN_FUNC; ct++)
		{
			name.val = prefix + ct;
			clearName(name);
		}
		ASTArrowNode.GEN_FUNC = 0;
	}
}
