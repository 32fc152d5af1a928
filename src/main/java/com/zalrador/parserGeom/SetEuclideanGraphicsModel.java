/*
 * Implements seteuclgraphicsmodel, which switches the canvas to the classic, central ortho or
 * central stereo Euclidean model selected by a one-letter string.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.EuclGraphics;

public class SetEuclideanGraphicsModel extends GeomFunction implements MathParserTreeConstants {

    public SetEuclideanGraphicsModel() {
        name = new ASTNameNode(50);
        name.val = "seteuclgraphicsmodel";
    }

    @Override
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode op;

        // The whole argument sequence is evaluated as one value, so the function expects a single
        // string argument and not an expression sequence.
        op = (SimpleNode) varSeq.eval(c);

        if (op instanceof ASTStringNode) {
            String model = ((ASTStringNode) op).unquotedVal();
            GeomPanel gp = getGeomPanel();
            // Only "c", "o" and "s" change the model. Any other string, or a value that is not a
            // string, leaves the canvas model as it was.
            switch(model){
            case "c":
                gp.canvas.setEuclGraphicsModel( EuclGraphics.CLASSIC );
                break;
            case "o":
                gp.canvas.setEuclGraphicsModel( EuclGraphics.CENTRAL_ORTHO );
                break;
            case "s":
                gp.canvas.setEuclGraphicsModel( EuclGraphics.CENTRAL_STEREO );
                break;
            }
        }
        return null;
    }
}
