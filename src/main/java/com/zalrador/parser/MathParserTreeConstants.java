/*
 * Numbers every kind of parse-tree node and gives each a display name in jjtNodeName, which is
 * indexed by those numbers. Nodes such as the union and while nodes pass their number to the
 * constructor when building new nodes.
 */
package com.zalrador.parser;

public interface MathParserTreeConstants
{
	public int JJTVOID = 0;
	public int JJTMULTISTATEMENTNODE = 1;
	public int JJTCONDNODE = 2;
	public int JJTLOADNODE = 3;
	public int JJTSAVENODE = 4;
	public int JJTEXITNODE = 5;
	public int JJTASSIGNMENTNODE = 6;
	public int JJTEMPTYNODE = 7;
	public int JJTSWITCHCASENODE = 8;
	public int JJTSWITCHNODE = 9;
	public int JJTDEFAULTCASENODE = 10;
	/**
	 * JJTWHILENODE, 11, maps to "WhileNode" and is the kind ASTWhileNode uses for residual and
	 * derived loops.
	 */
	public int JJTWHILENODE = 11;
	public int JJTDONODE = 12;
	public int JJTFORNODE = 13;
	public int JJTFORSEQNODE = 14;
	public int JJTBREAKNODE = 15;
	public int JJTEXPRSEQNODE = 16;
	public int JJTARROWNODE = 17;
	public int JJTSETVALUENODE = 18;
	public int JJTORNODE = 19;
	public int JJTANDNODE = 20;
	public int JJTBITWISEORNODE = 21;
	public int JJTBITWISEXORNODE = 22;
	public int JJTBITWISEANDNODE = 23;
	public int JJTRELATIONNODE = 24;
	public int JJTRANGENODE = 25;
	public int JJTMULTNODE = 26;
	public int JJTPLUSNODE = 27;
	/**
	 * JJTUNIONNODE is 28, and jjtNodeName[28] is "UnionNode", the kind ASTUnionNode gives its
	 * residual nodes.
	 */
	public int JJTUNIONNODE = 28;
	public int JJTSYMDIFFNODE = 29;
	public int JJTDIFFERENCENODE = 30;
	public int JJTPOWERNODE = 31;
	public int JJTMODNODE = 32;
	public int JJTINTERSECTNODE = 33;
	public int JJTUMINUSNODE = 34;
	public int JJTBITWISECOMPLNODE = 35;
	public int JJTNOTNODE = 36;
	public int JJTFACTORIALNODE = 37;
	public int JJTFUNCCALLNODE = 38;
	public int JJTSETNODE = 39;
	public int JJTLISTNODE = 40;
	public int JJTUNEVALEXPRNODE = 41;
	public int JJTTUPLENODE = 42;
	public int JJTARRAYREFNODE = 43;
	public int JJTINFINITYNODE = 44;
	public int JJTINTEGERNODE = 45;
	public int JJTREALNODE = 46;
	public int JJTSTRINGNODE = 47;
	public int JJTBOOLCONSTNODE = 48;
	public int JJTNULLNODE = 49;
	public int JJTNAMENODE = 50;
	public int JJTRATIONALNODE = 51;
	/**
	 * NON_AST_NODE closes the numbering after RationalNode and has its own name entry,
	 * "NonAstNode", at index 52.
	 */
	public int NON_AST_NODE = 52;

	/**
	 * The names follow the same order as the numbers, from "void" at 0 to "NonAstNode" at 52, so
	 * adding a kind means inserting both the constant and its name at the same position.
	 */
	public String[] jjtNodeName = {
	  "void",
	  "MultiStatementNode",
	  "CondNode",
	  "LoadNode",
	  "SaveNode",
	  "ExitNode",
	  "AssignmentNode",
	  "EmptyNode",
	  "SwitchCaseNode",
	  "SwitchNode",
	  "DefaultCaseNode",
	  "WhileNode",
	  "DoNode",
	  "ForNode",
	  "ForSeqNode",
	  "BreakNode",
	  "ExprSeqNode",
	  "ArrowNode",
	  "SetValueNode",
	  "OrNode",
	  "AndNode",
	  "BitwiseOrNode",
	  "BitwiseXORNode",
	  "BitwiseAndNode",
	  "RelationNode",
	  "RangeNode",
	  "MultNode",
	  "PlusNode",
	  "UnionNode",
	  "SymDiffNode",
	  "DifferenceNode",
	  "PowerNode",
	  "ModNode",
	  "IntersectNode",
	  "UMinusNode",
	  "BitwiseComplNode",
	  "NotNode",
	  "FactorialNode",
	  "FuncCallNode",
	  "SetNode",
	  "ListNode",
	  "UnEvalExprNode",
	  "TupleNode",
	  "ArrayRefNode",
	  "InfinityNode",
	  "IntegerNode",
	  "RealNode",
	  "StringNode",
	  "BoolConstNode",
	  "NullNode",
	  "NameNode",
	  "RationalNode",
	  "NonAstNode",
	};
}
