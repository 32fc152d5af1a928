/*
 * Orders expression nodes for sorting, returning true when element1 should come before element2.
 * Numbers come before everything else, then monomials, then vectors, and ties within a group are
 * broken by numeric value, degree or length. Labeled primitives compare by ID, and any remaining
 * pair falls back to comparing string forms.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.BinaryPredicate;
import com.zalrador.jgl.JGLObject;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.MathLessThan;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

public final class BinaryOrderPredicate implements BinaryPredicate {
    public BinaryOrderPredicate() { }
    
    public boolean execute(Object element1, Object element2) {
        return execute(element1, element2, (JGLObject) null);
    }

    public boolean execute(Object element1, Object element2, JGLObject data) {
    	SimpleNode op1 = (SimpleNode) element1;
    	SimpleNode op2 = (SimpleNode) element2;
    	
    	// If MathLessThan throws for two numbers, the error is ignored and the pair falls to the
    	// monomial checks, where both count as degree-0 monomials and are ordered by string form.
    	try {
    		if (SimpleMath.isNumber(op1) && !SimpleMath.isNumber(op2)) return true;
    		else if (!SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) return false;
    		else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
    			return MathLessThan.lessThan(op1, op2, (Cases) data);
    		}
		} catch (EvalException e) { }
		if (SimpleMath.isMonomial(op1) && !SimpleMath.isMonomial(op2)) return true;
		else if (!SimpleMath.isMonomial(op1) && SimpleMath.isMonomial(op2)) return false;
		else if (SimpleMath.isMonomial(op1) && SimpleMath.isMonomial(op2)) {
			return monomialCompare(op1, op2);
		}
		else if (SimpleMath.isVector(op1) && !SimpleMath.isVector(op2)) return true;
		else if (!SimpleMath.isVector(op1) && SimpleMath.isVector(op2)) return false;
		else if (SimpleMath.isVector(op1) && SimpleMath.isVector(op2)) {
			return vectorCompare(op1, op2);
		}
		else if (op1 instanceof LabeledPrimitive && op2 instanceof LabeledPrimitive) {
			return ((LabeledPrimitive) op1).getPrimID() < ((LabeledPrimitive) op2).getPrimID();
		}
		else 
			return op1.stringRep().compareTo(op2.stringRep()) < 0;
    }
    /**
     * Shorter vectors come first; equal lengths compare string forms, so a tuple and a list of the
     * same size are ordered by their text.
     */
    public boolean vectorCompare(final SimpleNode op1, final SimpleNode op2) {
    	if (op1.getNumElements() < op2.getNumElements()) return true;
    	else if (op1.getNumElements() > op2.getNumElements()) return false;
    	else return op1.stringRep().compareTo(op2.stringRep()) < 0;
    }
    /**
     * Lower degree comes first, e.g. x (degree 1) before x^2*y (degree 3); equal degrees compare
     * string forms.
     */
    public boolean monomialCompare(final SimpleNode op1, final SimpleNode op2) {
    	int op1Power = SimpleMath.getMonomialPower(op1);
    	int op2Power = SimpleMath.getMonomialPower(op2);
    	if (op1Power < op2Power) return true;
    	else if (op1Power > op2Power) return false;
    	else return op1.stringRep().compareTo(op2.stringRep()) < 0;
    }
}
