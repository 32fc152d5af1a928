package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

// get selected objects as a sequence

public class GetSelection extends GeomFunction implements MathParserTreeConstants {
    public GetSelection() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "getselection";
    }

    /**
     * The arguments are never inspected. The result is the panel's current selection, wrapped by
     * ASTExprSeqNode.makeFromVector.
     */
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        // wrap the panel's selection in a sequence
        SimpleNode selected = ASTExprSeqNode.makeFromVector(getGeomPanel().getSelection());
        return selected;
    }
}
