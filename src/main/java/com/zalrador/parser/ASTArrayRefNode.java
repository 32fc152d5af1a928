/*
 * Evaluates an indexed reference such as name[exp]. It looks up the evaluated index in a table,
 * set or list and gives the kernel's null value when nothing is there. When the container or index
 * cannot be resolved, it returns the reference itself unevaluated.
 */
package com.zalrador.parser;

import com.zalrador.parserSetList.TableNode;

/*
 * ASTArrayRefNode
 *
 * an array reference node
 *
 *   <name>[exp]
 *
 *   <table>[exp]
 *
 */
public class ASTArrayRefNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTArrayRefNode(int id)
    {
        super(id);
    }

    public ASTArrayRefNode(MathParser p, int id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean numerical)
    {
        String str = new String(((SimpleNode)jjtGetChild(0)).stringRep(numerical));
        // e.g. children L and 2 print as L[2].
        str += "[" + ((SimpleNode)jjtGetChild(1)).stringRep(numerical) + "]";
        return str;
    }

    public void dump(String s)
    {
        System.out.println(s+": "+stringRep());
    }

    /**
     *Evaluate an Array Node
     */
    public SimpleNode eval() throws EvalException
    {
        return eval((Cases)null);
    }

    public SimpleNode eval(Cases cond) throws EvalException
    {
        SimpleNode nameRef;
        SimpleNode indexNode;
        SimpleNode result = null;
        int index;

        nameRef = ((SimpleNode)jjtGetChild(0)).eval(cond);
        indexNode = ((SimpleNode)jjtGetChild(1)).eval(cond);

        // Tables are keyed by the evaluated index node itself, so any index type works, and a
        // missing key gives the kernel's null value.
        if(nameRef instanceof TableNode)
        {
            TableNode table = (TableNode)nameRef;
            result = (SimpleNode)table.table.get(indexNode);
            if(result == null)
                return kernel.nullValue;
            else
                return result;
        }

        // Sets and lists need an integer index; any other index leaves the reference unevaluated
        // so it can be resolved later.
        if(!(indexNode instanceof ASTIntegerNode))
            return this;

        // The int cast drops any fractional part.
        index = (int)(((ASTIntegerNode)indexNode).val.doubleValue());

        // Indices are 1-based: for a three-element set or list, index 3 reads position 2, while 0
        // or 4 give the null value.
        if(index <1)
            return kernel.nullValue;

        if(nameRef instanceof ASTSetNode)
        {
            if(index > ((ASTSetNode)nameRef).set.size())
                return kernel.nullValue;
            result = (SimpleNode)((ASTSetNode)nameRef).jjtGetChild(index-1);
            if(result == null)
                return kernel.nullValue;
            else
                return result;
        }
        else if (nameRef instanceof ASTListNode)
        {
            if(index > ((ASTListNode)nameRef).list.size())
                return kernel.nullValue;

            // Lists are read with list.at, while sets above read the node's own children; both
            // subtract 1 for the 1-based index.
            result = (SimpleNode)((ASTListNode)nameRef).list.at(index-1);
            if(result == null)
                return kernel.nullValue;
            else
                return result;
        }
        else
            return this;
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTArrayRefNode otherAST;
        SimpleNode otherChild,myChild;

        // Equal only to another array reference with the same child count whose children match
        // pairwise.
        if(!(other instanceof ASTArrayRefNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTArrayRefNode)other;
        for(int i = 0;i<this.jjtGetNumChildren();i++)
        {
            otherChild = (SimpleNode)otherAST.jjtGetChild(i);
            myChild = (SimpleNode)jjtGetChild(i);
            if(!otherChild.contentEquals(myChild))
                return false;
        }
        return true;
    }
}
