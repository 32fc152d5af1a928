/*
 * Defines a user function by mapping a parameter sequence to a right-hand-side expression tree and
 * evaluates it by binding argument values to the parameter name nodes. The assign method stores
 * the right side under the parameter sequence, and also stores that sequence under its parameter
 * count. The evaluate method first checks rememberTable, a result cache keyed by the argument
 * string. It then finds the parameters by the argument count, binds them and evaluates the right
 * side. It uses varSeqStack to detect nested calls, so the enclosing call's bindings can be saved
 * and restored. The clearTables method empties every table unless protect is set.
 */
package com.zalrador.parser;

import java.util.Stack;

public class SimpleFunction extends Function implements MathParserTreeConstants {
    static public int MAX_DEPTH = 1000;
    static public Kernel kernel;

    public SimpleNode rhs; //the right-hand side of the function
    /**
     * Stays null in all constructors except the first, and reassignRHS does nothing while it is
     * null.
     */
    public SimpleNode varSeq = null;

    /**
     * When true, evaluate marks the ConstNodes in the right side as bound only for the duration of
     * rightSide.eval, and unmarks them in a finally block even if eval throws.
     */
    private boolean checkConstNodes = false;

    //------------------------
    public SimpleFunction(ASTNameNode name, SimpleNode varSeq, SimpleNode rightSide){
        this.name = name;
        this.varSeq = varSeq;
        rhs = rightSide;
        // The evaluate and clearTables methods use this stack, so it must exist before they run.
        varSeqStack = new Stack();
        this.assign(varSeq, rightSide);
    }

    //---------------------

    public SimpleFunction(ASTNameNode name, String paramStr, SimpleNode rightSide){
        this.name = name;
        rhs = rightSide;
        // Pre-seeds the cache, so evaluate returns rightSide directly, without binding, for
        // arguments whose stringRep equals paramStr.
        rememberTable.put(paramStr, rightSide);
    }
    //---------------------
    public SimpleFunction(String nameStr){
        name = new ASTNameNode(50);
        name.val = nameStr;
    }

    //---------------------

    public SimpleFunction(){

    }

    //------------------------

    public String stringRep(){
        // The separator differs by case: "f, <rhs>" when a right side exists, but "f,null" with no
        // space when it does not.
        if (name == null){
            return "";
        }
        if (rhs == null){
            return name.val + "," + "null";
        }
        return name.val + ", " + rhs.stringRep();
    }

    //----------------------

    public void assign(SimpleNode varSeq, SimpleNode rightSide){
        // Keys are SimpleNodes whose equals and hashCode use stringRep, so textually equal
        // sequences share an entry. The numVarsTable is keyed by count: f(x,y) maps to 2, f(x) to
        // 1 and a null node to 0, so a second assign with the same count replaces the sequence
        // that evaluate will find.
        assignTable.put(varSeq, rightSide);
        int numVars;
        if (varSeq instanceof ASTExprSeqNode){
            numVars = varSeq.jjtGetNumChildren();
        }else{
            if (varSeq instanceof ASTNullNode){
                numVars = 0;
            }else{
                numVars = 1;
            }
        }
        Integer numVarInt = new Integer(numVars);
        numVarsTable.put(numVarInt, varSeq);
    }

    //---------------------------

    public void reassignRHS(SimpleNode newRightSide){
        if (varSeq == null){
            return;
        }
        rhs = newRightSide;
        assignTable.put(varSeq, newRightSide);
    }

    //------------------------------

    public void remember(String paramStr, SimpleNode rightSide){
        this.rememberTable.put(paramStr, rightSide);
    }



    //--------------------
    public void clearTables(){
        // When protection is on, earlier assignments and cached results survive a clear.
        if (protect){//dont clear tables if flag is set
            return;
        }
        assignTable.clear();
        rememberTable.clear();
        numVarsTable.clear();
        varSeqStack.removeAllElements();
    }

    public void setProtection(boolean state){
        protect = state;
    }
    //---------------------


    public void setCheckConstNodes(boolean val){
        checkConstNodes = val;
    }
    //-----------------

    public SimpleNode evaluate(SimpleNode varSeq) throws EvalException{
        return evaluate(varSeq, null);
    }
    //---------------------
    /**
     * Computes the value of the function.  Preserves the values of variables
     * being kept on hold (for recursion).
     * @param varSeq the parameters of the function, to be evaluated
     * @param cases allows keeping track of assumptions that get made
     * @return the value of the function
     * @throws EvalException if any problems evaluating the function
     */


    public SimpleNode evaluate(SimpleNode varSeq, Cases cases) throws EvalException{
        // The cache key is the text of the arguments before evaluation.
        String varStr = varSeq.stringRep();


        SimpleNode result, rightSide, localVarSeq=null, varStackNode;
        ASTNameNode var;
        Integer numVarInt;
        int numVars, i;
        varStackNode = null;

        if (rememberTable.get(varStr) != null){
            return (SimpleNode)rememberTable.get(varStr);
        }


        // Counts the arguments by the same rule as assign, so the lookup in numVarsTable matches.
        if (varSeq instanceof ASTExprSeqNode){
            numVars = varSeq.jjtGetNumChildren();
        }else{
            if (varSeq instanceof ASTNullNode){
                numVars = 0;
            }else{
                numVars = 1;
            }
        }

        numVarInt = new Integer(numVars);
        localVarSeq = (SimpleNode)numVarsTable.get(numVarInt);
        // With no parameter sequence of this count, the method returns null instead of throwing.
        if (localVarSeq == null){
            return null;
        }
        SimpleNode[] savedVals = null;
        // A non-null entry on the stack means this call is nested in another evaluation. The
        // current parameter values are therefore saved before being overwritten. For example, if
        // f(n) with n=3 calls f(n-1), the saved array is [3], n is bound to 2, and afterwards n is
        // rebound to 3.
        if (!varSeqStack.empty() && varSeqStack.peek() != null){
            savedVals = boundValues(localVarSeq, cases);
        }
        if (localVarSeq instanceof ASTNameNode){
            ((ASTNameNode)localVarSeq).evaluateTo(varSeq, cases);
        }else{
            if (!(localVarSeq instanceof ASTNullNode)){
                for (i=0; i<localVarSeq.jjtGetNumChildren(); i++){
                    // Pairs the i-th parameter name with the i-th argument child, which relies on
                    // the equal counts matched above.
                    var = (ASTNameNode)((ASTNameNode)localVarSeq.jjtGetChild(i));
                    var.evaluateTo((SimpleNode)varSeq.jjtGetChild(i), cases);
                }
            }
        }

//----------------------------
        if (!varSeqStack.empty()){
            if ((SimpleNode)varSeqStack.peek() != null){
                varStackNode = ((SimpleNode)varSeqStack.peek());
            }
        }

        // Pushed before the right side is evaluated, so any nested call sees a non-empty stack.
        varSeqStack.push(varSeq);

        //------------------------
        rightSide = (SimpleNode)assignTable.get(localVarSeq);
        if (rightSide == null){
            // Pops the entry just pushed, so the stack stays balanced on this early return.
            if (!varSeqStack.empty()){
                varSeqStack.pop();
            }
            return null;
        }

        if (checkConstNodes){
            ConstNode.setConstNodesBound(rightSide, true);
        }
        // On an exception the finally block pops the stack. On success the pop is done below,
        // after the bindings are restored.
        boolean evaluated = false;
        try{
            result = rightSide.eval(cases);
            evaluated = true;
        }finally{
            if (checkConstNodes){
                ConstNode.setConstNodesBound(rightSide, false);
            }
            if (!evaluated && !varSeqStack.empty()){
                varSeqStack.pop();
            }
        }

        //restore the bindings of the enclosing call

        if (varStackNode != null){
            // Rebinds the parameters to the enclosing call's values. In the outermost call the
            // parameters stay bound to this call's arguments.
            if (localVarSeq instanceof ASTNameNode){
                ((ASTNameNode)localVarSeq).evaluateTo(savedVals[0], cases);
            }else{
                if (!(localVarSeq instanceof ASTNullNode)){
                    for (i=0; i<localVarSeq.jjtGetNumChildren(); i++){
                        var = (ASTNameNode)((ASTNameNode)localVarSeq.jjtGetChild(i));
                        var.evaluateTo(savedVals[i], cases);
                    }
                }
            }
        }


        if (!varSeqStack.empty()){
            varSeqStack.pop();
        }
        // When storeVals is set, later calls with the same argument text return this result from
        // the cache without evaluating.
        if (storeVals){
            rememberTable.put(varStr, result);
        }
        return result;
    }

    /**
     * Reads the current value of each parameter name by evaluating it. The returned array is
     * index-aligned with the children of params, as the restoring loop in evaluate expects: one
     * element for a single name, and none for a null node.
     */
    private SimpleNode[] boundValues(SimpleNode params, Cases cases) throws EvalException{
        if (params instanceof ASTNameNode){
            return new SimpleNode[]{params.eval(cases)};
        }
        if (params instanceof ASTNullNode){
            return new SimpleNode[0];
        }
        SimpleNode[] vals = new SimpleNode[params.jjtGetNumChildren()];
        for (int j=0; j<vals.length; j++){
            vals[j] = ((SimpleNode)params.jjtGetChild(j)).eval(cases);
        }
        return vals;
    }

    //------------------------

    public SimpleNode evaluateArgs(SimpleNode varSeq) throws EvalException{
        return evaluateArgs(varSeq, null);
    }

    public SimpleNode evaluateArgs(SimpleNode varSeq, Cases cases) throws EvalException{
        return varSeq.eval(cases);
    }

    //-------------------
    public SimpleNode simplify(SimpleNode node) throws EvalException{
        // Default hooks: simplify and getDerivative return the node unchanged, and
        // bracketsDiscontinuity always reports none.
        return node;
    }

    public void setFunctionData(Object data){
        this.data = data;
    }

    public Object getFunctionData(){
        return data;
    }
    //----------------------------
    public boolean bracketsDiscontinuity(double lower, double upper){
        return false;
    }

    //------------------------

    public SimpleNode getDerivative(SimpleNode node, ASTNameNode varNode) throws EvalException{
        return node;
    }
}
