/*
 * Keeps a table from function names to graphed function primitives for one GeomPanel and answers
 * name lookups from it. The addFunction variants build an xy, polar or parametric primitive and
 * pass it to the undo machinery instead of storing it. The table changes only through addToTable
 * and deleteFromTable. Each of those, like updateFunctionWithName, refreshes the function dialog's
 * list afterwards. Lookups of unknown names give null, or an empty string for the expression text.
 */
package com.zalrador.display;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.PrimGraphParametricFunction;
import com.zalrador.primitives.PrimGraphPolarFunction;
import com.zalrador.primitives.PrimGraphXYFunction;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FunctionMaster {

    /**
     * Type codes for the addFunction variants, which build a PrimGraphXYFunction,
     * PrimGraphPolarFunction or PrimGraphParametricFunction respectively.
     */
    public static final int XY_FUNC = 0;
    public static final int POLAR_FUNC = 1;
    public static final int PARAM_FUNC = 2;


    /**
     * Raw Hashtable keyed by the function's name string and holding PrimGraphFunction values, so
     * there is at most one entry per name.
     */
    private Hashtable defFunctions = new Hashtable();
    public GeomPanel gp;

    public FunctionMaster(GeomPanel gp){
        this.gp = gp;
    }

    public void updateFunctionDialog(){
        // The dialog DialogManager keeps under this id is cast to FunctionDialog and given this
        // panel before its list is rebuilt, so the list reflects this panel's table.
        FunctionDialog functionDialog = (FunctionDialog)DialogManager.getDialog(109);
        functionDialog.gp = gp;
        functionDialog.populateList();
    }

    public Enumeration getNames(){
        return defFunctions.keys();
    }

    public String getExprForName(String fName){
        PrimGraphFunction f = (PrimGraphFunction)defFunctions.get(fName);
        // Unknown names yield an empty string rather than null, so the result can be shown or
        // concatenated without a null check.
        if (f == null) return "";
        return f.fExprStr;
    }

    public PrimGraphFunction getGraphFunctionNodeForName(String fName){
        return (PrimGraphFunction)defFunctions.get(fName);
    }

    public SimpleFunction getSimpleFunctionForName(ASTNameNode name){
        PrimGraphFunction gf;
        // Looks up by the parser node's val string; an unknown name gives null instead of a
        // SimpleFunction.
        if ((gf = getGraphFunctionNodeForName(name.val)) == null) return null;
        return gf.getFunction();
    }

    /**
     * Creates the primitive for the given type from the unboxed domain limits and records it
     * through ConstructManager.addUndoPrimitive; the table is not touched here.
     */
    public void addFunction(String name, String expr, Double varMinDbl,
                                             Double varMaxDbl, int type){
        PrimGraphFunction f = null;
        switch (type){
            case XY_FUNC:
                f = new PrimGraphXYFunction(gp, name, expr,
                                            varMinDbl.doubleValue(), varMaxDbl.doubleValue());
                break;

            case POLAR_FUNC:
                f = new PrimGraphPolarFunction(gp, name, expr,
                                            varMinDbl.doubleValue(), varMaxDbl.doubleValue());
                break;

            case PARAM_FUNC:
                f = new PrimGraphParametricFunction(gp, name, expr,
                                            varMinDbl.doubleValue(), varMaxDbl.doubleValue());
                break;
        }

        ConstructManager.addUndoPrimitive(f, gp);
    }

    /**
     * Same as the other variant, but it also passes the parent measures to the constructor. It
     * records the primitive with gp.undo.addPrimitive directly rather than through
     * ConstructManager.
     */
    public void addFunction(String name, String expr, Double varMinDbl,
                                             Double varMaxDbl, Vector parentMeasures, int type){
        PrimGraphFunction f = null;
        switch (type){
            case XY_FUNC:
                f = new PrimGraphXYFunction(gp, name, expr,
                                            varMinDbl.doubleValue(),
                                            varMaxDbl.doubleValue(), parentMeasures);
                break;

            case POLAR_FUNC:
                f = new PrimGraphPolarFunction(gp, name, expr,
                                            varMinDbl.doubleValue(),
                                            varMaxDbl.doubleValue(), parentMeasures);
                break;

            case PARAM_FUNC:
                f = new PrimGraphParametricFunction(gp, name, expr,
                                            varMinDbl.doubleValue(),
                                            varMaxDbl.doubleValue(), parentMeasures);
                break;
        }
        gp.undo.addPrimitive(f);
    }

    public void updateFunctionWithName(String name, String expr, Double varMinDbl, Double varMaxDbl){
        PrimGraphFunction f = (PrimGraphFunction)defFunctions.get(name);
        if (f == null) return;
        String fExprStr = f.getExprStr();
        // setExpr runs only for a changed expression string, while updateGraphInput below runs on
        // every call.
        if (! fExprStr.equals(expr)){
            f.setExpr(expr);
        }
        f.updateGraphInput(expr);

        // see if the domain has changed - if so, the function
        // vals should be updated
        double fmin = f.getVarMin();
        double fmax = f.getVarMax();
        double newMin = varMinDbl.doubleValue();
        double newMax = varMaxDbl.doubleValue();

        // The tolerance is a thousandth of the old domain width. With an old domain of 0 to 10 it
        // is 0.01, so a new maximum of 10.005 keeps the old limits while 10.02 calls setVarMinMax.
        // For a zero-width old domain any difference counts.
        double domainTolerance = (fmax - fmin) / 1000.;

        if ((Math.abs(fmin - newMin) > domainTolerance ||
            Math.abs(fmax - newMax) > domainTolerance)) {
            f.setVarMinMax(newMin, newMax);}

        // refresh the function dialog's list
        updateFunctionDialog();

    }

    public void addToTable(PrimGraphFunction f){
        // Null or unnamed functions are ignored and the dialog is not refreshed.
        if (f == null || f.fNameStr == null || f.fNameStr.equals("")) return;

        // A name already in the table keeps its first entry; the new function is not stored, but
        // the dialog is still refreshed.
        if (defFunctions.get(f.fNameStr) == null){
            defFunctions.put(f.fNameStr, f);
        }
        // refresh the function dialog's list
        updateFunctionDialog();

    }


    public void deleteFromTable(PrimGraphFunction f){
        if (f == null || f.fNameStr == null || f.fNameStr.equals("")) return;

        // Removal goes by name only, so whatever entry holds that name is dropped even if it is a
        // different object from f.
        if (defFunctions.get(f.fNameStr) != null){
            defFunctions.remove(f.fNameStr);
        }
        // refresh the function dialog's list
        updateFunctionDialog();

    }

    /* Recomputes the values of every defined function,
    e.g. after the global domain limits have changed.
    */
    public void updateFunctionDomains(){
        // Walks the table's keys and asks each stored function to recompute its values; the null
        // check skips a name with no entry.
        Enumeration e = getNames();
        while (e.hasMoreElements()){
            String fNameStr = (String)e.nextElement();
            PrimGraphFunction fg =
                getGraphFunctionNodeForName(fNameStr);
            if (fg != null) fg.updateFunctionVals();
        }
    }

    /**
     * Drops the panel reference and empties the table, so lookups afterwards return null or an
     * empty string.
     */
    public void freeComponents(){
        gp = null;
        defFunctions.clear();
    }
}
