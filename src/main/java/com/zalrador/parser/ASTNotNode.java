package com.zalrador.parser;

/**
 * Logical negation with a single operand, printed as "not " followed by the operand.
 */
public class ASTNotNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTNotNode(int id) { super(id); }
    public ASTNotNode(MathParser p, int id) { super(p, id); }


    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep()
    {
  	    return stringRep(false);
    }
    
    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep(boolean precise)
    {
        String text = new String("not " +
                ((SimpleNode)jjtGetChild(0)).stringRep(precise));
        return text;
    }


	/**
	 * evaluates ASTNotNode
	 * @throws EvalException 
	 */
	public SimpleNode eval() throws EvalException
	{
		return eval(null);
	}
    
    
	/**
	 * evaluates ASTNotNode
	 * @throws EvalException 
	 */
	public SimpleNode eval(Cases cases) throws EvalException
	{
		// The operand is evaluated first. If it does not reduce to a boolean constant, a new not
		// node is built around the partly evaluated operand, so the expression stays symbolic.
		SimpleNode node = (SimpleNode)jjtGetChild(0);
	    node = node.eval(cases);
	    if(!(node instanceof ASTBoolConstNode)) {
		    ASTNotNode returnNode = new ASTNotNode(36);
		    returnNode.jjtAddChild(node);
		    return (SimpleNode)returnNode;
	     }
		// Only reached when the operand reduced to a boolean constant. The result is a fresh node,
		// and the operand node is not changed.
		boolean result = !((ASTBoolConstNode)node).val;
		ASTBoolConstNode boolResult = new ASTBoolConstNode(48);
		boolResult.val = result;

		return (SimpleNode)boolResult;
	}
	
	
    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        // Structural comparison: both must be not nodes whose children match by position.
        if(!(other instanceof ASTNotNode))
        {
            return false;
        }
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }
        
        //compare the rest of the children
        ASTNotNode node = (ASTNotNode) other;
        for(int i = 0; i < this.jjtGetNumChildren(); i++)
        {
            SimpleNode nodeElement = (SimpleNode)node.jjtGetChild(i);
            SimpleNode myElement = (SimpleNode)this.jjtGetChild(i);
            
            if(!nodeElement.contentEquals(myElement))
                return false;
        }
        
        return true;
    }
}
