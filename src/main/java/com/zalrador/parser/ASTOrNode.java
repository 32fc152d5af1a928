/*
 * Represents a logical or over any number of operands. It prints them joined by " or " and reduces
 * them when evaluated. Evaluation first evaluates every child with the same cases. Only when all
 * of them come back as boolean constants does it fold them into one constant; otherwise it returns
 * a new or node over the evaluated children. Equality is structural and depends on operand order.
 */
package com.zalrador.parser;

public class ASTOrNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTOrNode(int id) { super(id); }
    public ASTOrNode(MathParser p, int id) { super(p, id); }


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
        // Needs at least one child. Operands are printed without parentheses, so nested structure
        // shows only through each child's own representation.
        String text = new String(((SimpleNode)jjtGetChild(0)).stringRep(precise));
        for(int i = 1; i < jjtGetNumChildren(); i++)
        {
   		    text += " or ";
   		    text += ((SimpleNode)jjtGetChild(i)).stringRep(precise);
        }
        return text;
    }


	/**
	 * evaluates ASTOrNode
	 * @throws EvalException 
	 */
	public SimpleNode eval() throws EvalException
	{
		return eval(null);
	}
    
	/**
	 * evaluates ASTOrNode
	 * @throws EvalException 
	 */
	public SimpleNode eval(Cases cases) throws EvalException
	{
		boolean terminal = true;
		SimpleNode node[] = new SimpleNode[this.jjtGetNumChildren()];
		int i;
		// Every child is evaluated, even after one has already come out true, and a single
		// non-constant child is enough to make the whole result symbolic.
		for(i = 0; i < jjtGetNumChildren(); i++)
		{
			node[i] = (SimpleNode)jjtGetChild(i);
			node[i] = node[i].eval(cases);
			if(!(node[i] instanceof ASTBoolConstNode))
				terminal = false;
		}
		// For example, evaluated children true and x give a new node printed as "true or x", while
		// false and true give the constant true.
		if(!terminal)
		{
			ASTOrNode returnNode = new ASTOrNode(19);
			for(i = 0; i < this.jjtGetNumChildren(); i++)
				returnNode.jjtAddChild(node[i]);
			return (SimpleNode)returnNode;
		}
		else
		{
			boolean result = ((ASTBoolConstNode)node[0]).val;
			for(i = 1; i < this.jjtGetNumChildren(); i++)
			{
				result = result || ((ASTBoolConstNode)node[i]).val;
			}
			ASTBoolConstNode boolResult = new ASTBoolConstNode(48);
			boolResult.val = result;
	
			return (SimpleNode)boolResult;
		}
	}
	
	
    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        if(!(other instanceof ASTOrNode))
        {
            return false;
        }
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }
        
        //compare the rest of the children
        ASTOrNode node = (ASTOrNode) other;
        // Children are matched position by position, so "a or b" and "b or a" are not equal here.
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
