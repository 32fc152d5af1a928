package com.zalrador.parser;

import com.zalrador.parserSetList.TableNode;

/**
 * Assignment "left=right". Child 0 is the target and child 1 the value expression. Evaluating
 * stores into the kernel and returns this node itself.
 */
public
class ASTSetValueNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    /**
     * Kind of target. It is reset from the left side's node class on every eval.
     */
    public
    final
    static
    int
        VARIABLE = 0,
        FUNCTION = 1,
        TABLESETLIST = 2,
        OTHER = 3;

    public int
        type = VARIABLE;

    public ASTSetValueNode(int
                                   id)
    {
        super(id);
    }

    public ASTSetValueNode(MathParser p, int
            id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String(((SimpleNode) (jjtGetChild(0))).stringRep(canonical));

        text += ("=" + ((SimpleNode) (jjtGetChild(1))).stringRep(canonical));

        return text;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval((Cases) null);
    }

    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        // The right side is evaluated before the target is classified. So it is evaluated even
        // when the target is OTHER and nothing gets stored.
        SimpleNode
            leftSideNode = (SimpleNode) jjtGetChild(0),
            expr = ((SimpleNode) jjtGetChild(1)).eval(c);

        if (leftSideNode instanceof ASTNameNode)
            type = VARIABLE;
        else if (leftSideNode instanceof ASTFuncCallNode)
            type = FUNCTION;
        else if (leftSideNode instanceof ASTArrayRefNode)
            type = TABLESETLIST;
        else
            type = OTHER;

        if (type == VARIABLE)
        {
            kernel.addVariableDef((ASTNameNode) leftSideNode, expr);
        }
        else if (type == FUNCTION)
        {
            ASTFuncCallNode
                funcCall = (ASTFuncCallNode ) leftSideNode;
            ASTNameNode
                name = (ASTNameNode) leftSideNode.jjtGetChild(0);
            SimpleNode
                vars = (SimpleNode) leftSideNode.jjtGetChild(1);

            // A function is stored under its name, the printed form of its argument list, and the
            // evaluated body.
            kernel.addFunctionSetValue(name, vars.stringRep(), expr);
        }
        else if (type == TABLESETLIST)
        {
            ASTNameNode
                name = (ASTNameNode) leftSideNode.jjtGetChild(0);
            SimpleNode
                nameVal = kernel.getVariableValue(name);
            // The subscript is evaluated and used as is as the table key.
            SimpleNode
                vars = ((SimpleNode) leftSideNode.jjtGetChild(1)).eval(c);

            /*
            ** If the name given has not be "instantiated" as some sort
            ** of object to get elements from, then we will make a new
            ** TableNode, put it in the kernel variable table,
            ** and then "put" the expression in the new table after
            ** computing and saving the key for the table.
            */
            if (nameVal == null)
            {
                TableNode
                    tableNode = new TableNode("TableNode", null, c);

                kernel.addVariableDef(name, tableNode);
                tableNode.table.put(vars, expr);
            }
            else if (nameVal instanceof TableNode)
            {
                ((TableNode) nameVal).table.put(vars, expr);
            }
            else if (vars instanceof ASTIntegerNode)
            {
                /*
                ** MUST be a set or list and the children of the 
                ** setList should be SimpleNodes.  Place the
                ** value in the "index"-1 location of the children of
                ** either the SetNode or ListNode.
                */
                if (nameVal instanceof ASTSetNode ||
                    nameVal instanceof ASTListNode)
                {
                    // The index is truncated through doubleValue and a cast. For a set of 3
                    // elements, 1 to 3 replace positions 0 to 2 and 4 appends. 0 or 5 leaves it
                    // untouched.
                    int
                        index = (int) (((ASTIntegerNode) vars).val.doubleValue());
                    /*
                    ** The index "location" is greater than zero and
                    ** less or equal to one more than the number of
                    ** children.
                    */

                    if ((index < 1) || 
                        (index > nameVal.jjtGetNumChildren() + 1))
                        return this;

                    /*
                    ** If equal to number of children plus 1, then
                    ** that just means to add the expression to the end
                    ** of the set.
                    */
                    if (index == (nameVal.jjtGetNumChildren() + 1))
                      nameVal.jjtAddChild(expr);
                    else
                      nameVal.setChild(index - 1, expr);
                }
            }

        }


        // Always returns this assignment node. A value fitting no branch, such as a non-integer
        // subscript on a set, is dropped without error.
        return this;
    }

    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTSetValueNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTSetValueNode
                node = (ASTSetValueNode) n;

        for (int
                     i = 0; i < this.jjtGetNumChildren(); i++)
        {
            SimpleNode
                    nodeElement = (SimpleNode) node.jjtGetChild(i);
            SimpleNode
                    myElement = (SimpleNode) this.jjtGetChild(i);

            if (!nodeElement.contentEquals(myElement))
            {
                return false;
            }
        }

        return true;
    }

}
