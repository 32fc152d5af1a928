package com.zalrador.parser;

import com.zalrador.appDisplay.DialogFileIO;

/**
 * Single-operand node printed as "save " followed by the operand. Evaluating it writes the
 * operand's value to a file chosen in a dialog; a name is written as its assignment, so that
 * load gives it back.
 */
public class ASTSaveNode extends SimpleNode implements
        MathParserTreeConstants
{
    public ASTSaveNode(int id)
    {
        super(id);
    }

    public ASTSaveNode(MathParser p, int id)
    {
        super(p, id);
    }

    /**
     * Returns a new String that represents the contents of this node
     */
    public String stringRep()
    {
        return stringRep(false);
    }

    /**
     * Returns a new String that represents the contents of this node
     */
    public String stringRep(boolean precise)
    {
        String text = new String("save " + ((SimpleNode) jjtGetChild(0)).stringRep(precise));
        return text;
    }

    public SimpleNode eval(Cases cases) throws EvalException
    {
        SimpleNode operand = (SimpleNode) jjtGetChild(0);
        SimpleNode value = operand.eval(cases);
        String filename = DialogFileIO.getFilenameFromSaveFileChooser();
        if (filename.length() == 0)
            return kernel.nullValue;
        String text = value.stringRep(true);
        if (operand instanceof ASTNameNode)
            text = operand.stringRep() + " := " + text;
        DialogFileIO.saveToFileName(filename, text);
        return value;
    }

    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        // Structural comparison: same node type, same child count, children equal by position.
        if (!(other instanceof ASTSaveNode))
        {
            return false;
        }
        if (other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        // compare the rest of the children
        ASTSaveNode node = (ASTSaveNode) other;
        for (int i = 0; i < this.jjtGetNumChildren(); i++)
        {
            SimpleNode nodeElement = (SimpleNode) node.jjtGetChild(i);
            SimpleNode myElement = (SimpleNode) this.jjtGetChild(i);

            if (!nodeElement.contentEquals(myElement))
                return false;
        }

        return true;
    }

}
