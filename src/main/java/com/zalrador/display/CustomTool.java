/*
 * Builds a reusable tool that replays a recorded geometric construction on primitives the user
 * picks. A tool is made either from recorded input, mid-route and output primitives, whose record
 * strings are parsed into steps, or from saved text, which is split into a givens list and step
 * records. While active it receives creation events, accepts each new primitive that matches the
 * type of the next given, and switches the panel's tool mode to the type needed after that. Once
 * every given is matched, it binds them as a0, a1, … and evaluates each parsed step in order with
 * undo storing suspended, so the whole result becomes one undo entry. Steps containing "loop:="
 * save the evaluator's keyed primitives and the step position on a stack and restart play,
 * restoring when the last step is reached.
 */
package com.zalrador.display;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.ErrorNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimSegment;

import java.awt.Image;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class CustomTool extends SimpleNode implements MathParserTreeConstants, PrimCreateListener
{
    /**
     * Function name that toSaveString writes in front of the six saved strings and that name()
     * returns; it is shared by every instance.
     */
    public static String name = "customtool";
    /**
     * Cache of parsed step nodes keyed by their record text, shared by all tools;
     * getParseNodeForRecord returns a cached node when one exists and otherwise hands this table
     * to evaluator.parse.
     */
    public static Hashtable parsedPrimsLookupTable = new Hashtable();
    public static int NUM_BTN_CHARS = 4;
    /**
     * givens holds two-element vectors [type name, class integer]; newGivens holds the primitives
     * the user has picked, in order; parsedPrims holds the steps to play, starting with the
     * setprimkey block.
     */
    public Vector inputPrims = null,
           midRoutePrims,
           outputPrims,
           newGivens = new Vector(),
           parsedPrims = new Vector(),
           givens = new Vector();
    /**
     * Each entry is a two-element vector: a clone of the evaluator's keyed primitives and the step
     * counter at which a loop step restarted play.
     */
    public Stack recursionStack = new Stack();
    public SimpleNode givensNode = null;
    public String nameStr,
           helpStr,
           iconFileStr,
           viewDescrStr = "",
           viewConstructStr = "",
           expressionStr = "";
    public GeomPanel gp = null,
              evalGP = null;
    public JToggleButton panelButton = null;
    public Evaluator evaluator = null;
    /**
     * inputIndex points at the next given to match; stepCounter is the step being played and is
     * shared with playNode; a loop step only recurses while rLevel is above zero, and each
     * recursion lowers it while each restore raises it; canvasPrimIndex marks where new canvas
     * primitives begin.
     */
    public int inputIndex = 0,
        stepCounter = 0,
        rLevel = 0,
        canvasPrimIndex = 0;
    /**
     * isRecursive is set when saved text holds a loop step; preRecordedTool makes expressionString
     * return the stored text instead of rebuilding it.
     */
    public boolean isRecursive = false,
             preRecordedTool = false;

    /**
     * Builds a tool from a live recording. The evaluator must be assigned before createParseTable,
     * because parsing each step goes through it.
     */
    public CustomTool(
           GeomPanel geomPanel,
           Vector inputLPs,
           Vector midRouteLPs,
           Vector outputLPs,
           String nameString,
           String helpString,
           String iconFileString)
    {
        inputPrims = inputLPs;
        midRoutePrims = midRouteLPs;
        outputPrims = outputLPs;
        nameStr = nameString;
        helpStr = helpString;
        setIconFileStr(iconFileString);
        gp = geomPanel;
        evalGP = gp;
        evaluator = gp.notebook.evaluator;
        createParseTable();
    }

    /**
     * Builds a tool from saved strings. The stored description and construction texts are
     * converted back to multi-line form, the expression is parsed into givens and steps, and the
     * tool is registered both with the panel's tool manager and in the expression table that the
     * static evaluate checks.
     */
    public CustomTool(
           GeomPanel geomPanel,
           String nameString,
           String helpString,
           String iconFileString,
           String viewDescString,
           String viewConstructString,
           String exprString)
    {
        preRecordedTool = true;
        nameStr = nameString;
        helpStr = helpString;
        viewDescrStr = unFixString(viewDescString);
        viewConstructStr = unFixString(viewConstructString);
        expressionStr = exprString;
        // Assigned before parseFileString, which parses through the evaluator.
        evaluator = geomPanel.notebook.evaluator;
        parseFileString(expressionStr);
        gp = geomPanel;
        evalGP = gp;
        gp.toolManager.addPreRecordedTool(this);
        setIconFileStr(iconFileString);
        CustomToolManager.addToolExpressionToTable(exprString, this);
    }

    public String name() {
	return name;
    }

    public String getNameStr() {
	return nameStr;
    }

    public void setNameStr(String newName) {
        nameStr = newName;
        int len = newName.length();
        if (len >= NUM_BTN_CHARS) len = NUM_BTN_CHARS;
        // The label keeps at most NUM_BTN_CHARS characters. "Triangle" gives "Tria", and "ab"
        // gives "ab".
        String modName = newName.substring(0, len);
        if (panelButton != null)
        {
            panelButton.setLabel(modName);
        }
    }

    public String getHelpStr() {
        return helpStr;
    }
    public void setHelpStr(String newHelp) {
        helpStr = newHelp;
        if (panelButton != null)
        {
            panelButton.setToolTipText(helpStr);
        }
    }
    public String getIconFileStr() {
        return iconFileStr;
    }

    public void setButtonIcon(ImageIcon icon)
    {
        if (panelButton != null){
            panelButton.setIcon(icon);
        }
    }

    /**
     * A null or empty name and a resource that cannot be found both fall back to the default icon
     * file, and the icon is then applied to the button if one is set.
     */
    public void setIconFileStr(String newIconFile) {
        if (newIconFile == null || newIconFile.equals("")) {
            iconFileStr = (String)DialogManager.getMiscString("CustomToolDefaultIconFile");
        } else {
            iconFileStr = newIconFile;
        }
        ImageIcon icon = makeIcon(iconFileStr);
        if (icon == null) {
            iconFileStr = (String)DialogManager.getMiscString("CustomToolDefaultIconFile");
            icon = makeIcon(iconFileStr);
        }
        setButtonIcon(icon);
    }

    /**
     * Returns null when the resource is not found; otherwise the image is scaled to a square of
     * the tool icon size.
     */
    public ImageIcon makeIcon(String fileStr) {
        int iconSize = AppletApplicationCoordinator.getToolIconSize();
        java.net.URL url = AppletApplicationCoordinator.getResource(fileStr);
        if (url == null) return null;
        ImageIcon icon = new ImageIcon(url);
        icon = new ImageIcon(icon.getImage().getScaledInstance(iconSize, iconSize, Image.SCALE_SMOOTH));
        return icon;
    }

    public Vector getInputPrims() {
        return inputPrims;
    }

    public Vector getMidroutePrims() {
        return midRoutePrims;
    }

    public Vector getOutputPrims() {
        return outputPrims;
    }

    public void setPanelButton(JToggleButton panelButton) {
        this.panelButton = panelButton;
    }

    public JToggleButton getPanelButton() {
        return panelButton;
    }

    public String getViewDescriptionString() {
        if (viewDescrStr != null) {
            return viewDescrStr;
        }
        return "";
    }

    public void setViewDescriptionString(String description) {
        if (description != null) {
            viewDescrStr = description;
        }
    }

    /**
     * For a recorded tool the readable text is built on the first call and kept; a tool loaded
     * from saved text has no input primitives and returns its stored text.
     */
    public String getConstructionString() {
        if ( viewConstructStr.equals("") && inputPrims != null) {
            viewConstructStr = getDisplayRecordingString(inputPrims, midRoutePrims, outputPrims);
        }
        return viewConstructStr;
    }

    public void setConstructionString(String construction) {
        viewConstructStr = construction;
    }

    /**
     * A null panel is ignored, so evaluation stays on the current panel.
     */
    public void setEvalGP(GeomPanel gp)
    {
        if (gp != null)
        {
            evalGP = gp;
        }
    }
    
    public void setEvaluator(Evaluator e) {
        if ( e != null ) {
            evaluator = e;
        }
    }

    /**
     * Fills givens with [name, class integer] for each input primitive and builds the first step;
     * for inputs with prim IDs 3 and 7 it gives "{setprimkey(a0,3); setprimkey(a1,7);   }". It
     * then adds hidden records for recordable mid-route primitives and plain records for
     * recordable outputs. Elements of both lists are cast to LabeledPrimitive, and contains keeps
     * a node that is already in the list from being added twice.
     */
    private void createParseTable()
    {
        StringBuilder sbuf = new StringBuilder();
        String recordStr, midstr, outstr;
        int i;
        SimpleNode parsedVal, parsedMidVal, parsedOutVal;
        sbuf.append("{");
        for (i = 0; i < inputPrims.size(); i ++ )
        {
            LabeledPrimitive lp = (LabeledPrimitive) inputPrims.elementAt(i);
            Vector pair = new Vector();
            pair.addElement(lp.name());
            pair.addElement(lp.getPrimClassIntegerID());
            givens.addElement(pair);
            //setprimkey(name,kernel prim id)
            sbuf.append("setprimkey(a").append(i).append(",").append(lp.getPrimID()).append("); ");
        }
        sbuf.append("  }");
        recordStr = sbuf.toString();
        parsedVal = getParseNodeForRecord(recordStr);
        parsedPrims.addElement(parsedVal);
        for (i = 0; i < midRoutePrims.size(); i ++ )
        {
            LabeledPrimitive lpmid = (LabeledPrimitive) midRoutePrims.elementAt(i);
            if ( lpmid.isRecordable() ) {
                midstr = getRecordStringForHidden(lpmid, outputPrims);
                parsedMidVal = getParseNodeForRecord(midstr);
                if ( parsedPrims.contains(parsedMidVal) == false ) {
                    parsedPrims.addElement(parsedMidVal);
                }
            }
        }
        for (i = 0; i < outputPrims.size(); i ++ )
        {
            LabeledPrimitive lpout = (LabeledPrimitive) outputPrims.elementAt(i);
            if ( lpout.isRecordable() )
            {
                outstr = getRecordStringFor(lpout);
                parsedOutVal = getParseNodeForRecord(outstr);
                if ( parsedPrims.contains(parsedOutVal) == false ) {
                    parsedPrims.addElement(parsedOutVal);
                }
            }
        }
    }

    // splits the saved text into the givens list "[a0; type, a1; type, ...]" and the construction steps
    private void parseFileString(String fileString)
    {
        String fixStr = unFixString(fileString);
        // The cut falls one character past "]", so the newline after the givens list stays with
        // the givens part; "givens = [Point; 1]\nT(a0) := …" splits just before "T". If there is
        // no "]", indexOf gives -1 and the cut falls at 1.
        int index = fixStr.indexOf("]", 0) + 2;
        parseGivensData(fixStr.substring(0, index));
        parseNonGivensData(fixStr.substring(index));
    }

    private String unFixString(String text)
    {
        StringTokenizer token_parser = new StringTokenizer(text, "\ufffe", true);
        String token, fixStr = "";
        try
        {
            while (token_parser.hasMoreTokens())
            {
                token = token_parser.nextToken();
                if (token.equals("\ufffe"))
                {
                    fixStr += "\n";
                }
                else
                {
                    fixStr += token;
                }
            }
        }
        catch (NoSuchElementException e){}
        return fixStr;
    }


    /**
     * Parses "[name; int, name; int, …]" into pairs, replacing any earlier givens. The loop takes
     * each pair followed by a comma, and the code after it takes the last pair, which ends at "]".
     * For "[Point; 1, Circle; 2]" the loop yields ["Point", 1], leaving "Circle; 2]", and the tail
     * yields ["Circle", 2]. A pair equal to one already kept is skipped. A number that does not
     * parse shows an error and leaves a pair that holds only the name.
     */
    public void parseGivensData(String givensText)
    {
        givens.removeAllElements();
        int index = givensText.indexOf("[");
        String restOfString = givensText.substring(index + 1);
        int newIndex = restOfString.indexOf(",");
        String numStr;
        // A comma at position 0 of the remaining text also ends the loop, because the test is > 0.
        while (newIndex > 0)
        {
            Vector pair = new Vector();
            int separatorIndex = restOfString.indexOf(";");
            pair.addElement(restOfString.substring(0, separatorIndex).trim());
            try
            {
                numStr = restOfString.substring(separatorIndex + 1, newIndex).trim();
                pair.addElement(new Integer(numStr));
            }
            catch (NumberFormatException e)
            {
                AppletApplicationCoordinator.showError(DialogManager.getErrorString("PrimGivensFormat"));
            }
            restOfString = restOfString.substring(newIndex + 1).trim();
            newIndex = restOfString.indexOf(",");
            if (!givens.contains(pair)) {
                givens.addElement(pair);
            }

        }
        newIndex = restOfString.indexOf("]");
        Vector pair = new Vector();
        int separatorIndex = restOfString.indexOf(";");
        pair.addElement(restOfString.substring(0, separatorIndex).trim());
        try
        {
            numStr = restOfString.substring(separatorIndex + 1, newIndex).trim();
            pair.addElement(new Integer(numStr));
        }
        catch (NumberFormatException e)
        {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("PrimGivensFormat"));
        }
        if (!givens.contains(pair) )
        {
            givens.addElement(pair);
        }
    }

    /**
     * Splits the step text at every brace and rebuilds the steps, replacing any earlier ones.
     * Pieces with no ";" after their first character, such as the "T(a0,a1) :=" head and blank
     * pieces, are skipped. A setprimkey piece becomes one braced step.
     */
    public void parseNonGivensData(String text)
    {
        parsedPrims.removeAllElements();
        String [] parts = text.split("[{}]");
        for (String part: parts)
        {
            String term = part.trim();
            int index = term.indexOf(";");
            if (index > 0)
            {
                if (term.startsWith("setprimkey"))
                {
                    term = "{" + term + "}";
                    SimpleNode parsedVal = getParseNodeForRecord(term);
                    parsedPrims.addElement(parsedVal);
                }
                else
                {
                    //fix no '}' strings
                    if (text.indexOf("loop:=") > -1)
                    {
                        //these are recursive tools
                        SimpleNode parsedVal = getParseNodeForRecord(term);
                        parsedPrims.addElement(parsedVal);
                        isRecursive = true;
                    }
                    else
                    {
                        //all others
                        String [] rest = term.split(";\n");
                        for (String restPart: rest)
                        {
                            String subterm = restPart.trim();
                            if (subterm.length() > 0)
                            {
                                if (subterm.endsWith(";"))
                                {
                                    subterm = "{" + subterm + "}";
                                }
                                else
                                {
                                    subterm = "{" + subterm + ";}";
                                }
                                SimpleNode parsedVal = getParseNodeForRecord(subterm);
                                parsedPrims.addElement(parsedVal);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Prints each array entry with its index between separator lines on standard output.
     */
    public void dump(String [] items)
    {
        System.out.println("------------");
        for (int i = 0; i < items.length; i++) {
            System.out.println("dump[" + i + "]=" + items[i]);
        }
        System.out.println("------------");
    }


    /**
     * The event is ignored once every given is matched, or when it carries no primitive. A
     * primitive of the wrong type is ignored without advancing, so the user must still supply the
     * expected type.
     */
    public void primCreated(PrimCreateEvent evt)
    {
        if (inputIndex  >= givens.size()) return;
        LabeledPrimitive lp = evt.getLP();
        if (lp == null) return;
        Vector givenPair = (Vector)givens.elementAt(inputIndex);
        String givenName = (String)givenPair.elementAt(0);
        if ( samePrimType(lp, givenName) )
        {
            newGivens.addElement(lp);
            inputIndex++;
            checkForNextGivens();
        }
    }

    /**
     * Pops names from the stack returned by getClassExprNames until one equals the given's type
     * name; a match on any of them counts as the same type.
     */
    public boolean samePrimType(LabeledPrimitive prim, String primName)
    {
        Stack compareStack = prim.getClassExprNames();
        while (compareStack.empty() == false)
        {
            String compareName = (String)compareStack.pop();
            if (compareName.equals(primName))
            {
                return true;
            }
        }
        return false;
    }

    // check for another given, or do the construction
    public void checkForNextGivens()
    {
        if (newGivens.size() == givens.size()) {
            doConstruction();
            return;
        }
        Vector givenPair = (Vector)givens.elementAt(inputIndex);
        String givenName = (String)givenPair.elementAt(0);
        if (PrimPoint.sameType(givenName))
        {
            evalGP.setToolMode(1);
        }
        else if (PrimCircle.sameType(givenName))
        {
            evalGP.setToolMode(2);
        }
        else if (PrimSegment.sameType(givenName))
        {
            evalGP.setToolMode(3);
        }
        else if (PrimRay.sameType(givenName))
        {
            evalGP.setToolMode(5);
        }
        else if (PrimLine.sameType(givenName))
        {
            evalGP.setToolMode(4);
        }
        else
        {
            evalGP.setToolMode(0);
        }
    }

    /**
     * Clears picked primitives and saved recursion states so the next use starts matching from the
     * first given.
     */
    public void reset()
    {
        newGivens.removeAllElements();
        recursionStack.removeAllElements();
        inputIndex = 0;
    }

    /**
     * Runs the construction once all givens are picked. Undo storing is switched off first and the
     * canvas position is saved, so finish can gather only the primitives added by this run.
     */
    public void doConstruction()
    {
        evalGP.undo.setStoringOfUndo(false);
        canvasPrimIndex = evalGP.canvas.getPrimVectorIndex();
        evaluator.clear();
        if ( givens.isEmpty() ) return;
        if ( newGivens.size() != givens.size() ) return;
        setGivens();
        SimpleNode evalNode = playNode(givensNode);
        // If binding the givens fails, undo storing is switched back on and nothing is recorded.
        if (evalNode instanceof ErrorNode) {
            evalGP.undo.setStoringOfUndo(true);
            return;
        }
        
        // The step is kept in a field so that a recursive step can restart play from step 0 and
        // later restore the position it was reached from.
        for (stepCounter = 0; stepCounter < parsedPrims.size(); stepCounter++)
        {
            // A loop step may reset stepCounter to 0 or restore a saved value, so this loop
            // continues from wherever the counter was left.
            evalNode = playNode((SimpleNode)parsedPrims.elementAt(stepCounter));
            if (evalNode instanceof ErrorNode) {
                // A failing step still records everything drawn so far; reset is only reached
                // after every step succeeds.
                finish();
                return;
            }
        }
        finish();
        reset();
    }

    /**
     * Switches undo storing back on and adds every primitive drawn since canvasPrimIndex as one
     * undo entry for this tool.
     */
    public void finish() {
        evalGP.undo.setStoringOfUndo(true);
        evalGP.undo.addCustomToolConstruction(this, evalGP.canvas.getPrimsFromIndex(canvasPrimIndex));
    }

    /**
     * Identical record text yields the cached node instead of being parsed again.
     */
    public SimpleNode getParseNodeForRecord(String recordStr)
    {
        SimpleNode root;
        if (parsedPrimsLookupTable.get(recordStr) != null)
        {
            root = (SimpleNode)parsedPrimsLookupTable.get(recordStr);
        }
        else
        {
            root = evaluator.parse(recordStr, parsedPrimsLookupTable);
        }
        return root;
    }


    /**
     * Binds each picked primitive to its slot name in pick order, as in
     * "{a0=<type>(12);a1=<type>(15);  }" for prim IDs 12 and 15.
     */
    public void setGivens()
    {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("{");
        LabeledPrimitive lp;
        for (int i = 0; i < newGivens.size(); i++)
        {
            lp = (LabeledPrimitive)newGivens.elementAt(i);
            sbuf.append("a").append(i).append("=");
            sbuf.append(lp.primtype()).append("(").append(lp.getPrimID()).append(");");
        }
        sbuf.append("  }");
        givensNode = getParseNodeForRecord(sbuf.toString());
    }

    /**
     * A null node is returned as is. For a loop step with rLevel above zero, it saves the
     * evaluator's keyed primitives and the current step, evaluates the loop, plays step 0 and
     * lowers rLevel; doConstruction's loop then carries on from step 1. With rLevel at zero the
     * loop step is not evaluated and null is returned, which doConstruction does not count as an
     * error.
     */
    public SimpleNode playNode(SimpleNode node)
    {
        if (node == null) return null;
        if (node.stringRep().indexOf("loop:=") > -1)
        {
            SimpleNode evalNode = null;
            if (rLevel > 0)
            {
                Vector storedRecorderState = new Vector();
                storedRecorderState.addElement(evaluator.cloneKernelKeyedIDPrims());
                storedRecorderState.addElement(new Integer(stepCounter));
                recursionStack.push(storedRecorderState);
                evalNode = evaluateNode(node);
                stepCounter = 0;
                playNode((SimpleNode) parsedPrims.elementAt(stepCounter));
                rLevel--;
            }
            checkIfShouldRestore();
            return evalNode;
        }

        SimpleNode evalNode = evaluateNode(node);
        checkIfShouldRestore();
        return evalNode;
    }

    /**
     * Runs only when the last step has just been played and a saved state exists. It pops that
     * state, raises rLevel, restores the evaluator's keyed primitives and the saved step, then
     * checks again. With 6 steps and a state saved at step 3, finishing step 5 restores step 3 and
     * play resumes at step 4. A saved step of 5 with another state below it unwinds that one as
     * well.
     */
    public void checkIfShouldRestore()
    {
        if (stepCounter == parsedPrims.size() - 1 && recursionStack.empty() == false )
        {
            Vector storedRecorderState = (Vector)recursionStack.pop();
            rLevel++;
            evaluator.resetKernelKeyedIDPrims((Hashtable) storedRecorderState.elementAt(0));
            stepCounter = ((Integer) storedRecorderState.elementAt(1)).intValue();
            checkIfShouldRestore();
        }
    }

    public SimpleNode evaluateNode(SimpleNode node)
    {
        SimpleNode evalNode = evaluator.evaluate((SimpleNode)node);
        return evalNode;
    }

    /**
     * Needs at least one given, since the first pair is read without a check. For givens
     * ["Point",1] and ["Circle",2] the header is "givens = [Point; 1,Circle; 2]\n". The expression
     * follows with its head renamed, and all of it becomes the sixth of six quoted arguments to
     * the customtool call, with line breaks in the last three made into markers.
     */
    public String toSaveString() {
        Vector pair = (Vector)givens.elementAt(0);
        String saveStr = "givens = [" + (String)pair.elementAt(0) + "; " + ((Integer)pair.elementAt(1)).intValue();
        for (int i = 1; i < givens.size(); i++)
        {
            pair = (Vector)givens.elementAt(i);
            saveStr += "," + ((String)pair.elementAt(0)).trim() + "; " + ((Integer)pair.elementAt(1)).intValue();
        }
        saveStr += "]\n";
        
        String exprStr = expressionString();
        // Keeps the text from the first "(" onward under the current name, so "Old(a0,a1) := {…"
        // with nameStr "New" becomes "New(a0,a1) := {…".
        exprStr = nameStr +  exprStr.substring(exprStr.indexOf("("));

        saveStr += exprStr;
        String baseStr = name + "(" +
                         "\"" + nameStr + "\"," +
                         "\"" + helpStr + "\"," +
                         "\"" + iconFileStr + "\"," +
                         "\"" + fixString(getViewDescriptionString()) + "\"," +
                         "\"" + fixString(getConstructionString()) + "\"," +
                         "\"" + fixString(saveStr) + "\"" +
                         ");\n";
        return baseStr;
    }

    public String fixString(String text) {
        StringTokenizer token_parser = new StringTokenizer(text, "\n\r", true);
        String token, fixStr = "";
        try {
            while (token_parser.hasMoreTokens()) {
                token = token_parser.nextToken();
                switch (token) {
                    case "\n":
                        fixStr += "\ufffe";
                        break;
                    case "\r":
                        fixStr += "\ufffe";
                        break;
                    default:
                        fixStr += token;
                        break;
                }
            }
        }
        catch (NoSuchElementException e){}
        return fixStr;
    }

    public String expressionString()
    {
        if (preRecordedTool)
        {
            return expressionStr;
        }
        return firstTimeExpressionString();
    }

    /**
     * Builds the definition "Name(a0,a1) := {\n{setprimkey(a0,1); setprimkey(a1,2); }\n…\n}". Here
     * the setprimkey value is the class integer stored in givens. Mid-route steps follow, with
     * recordable labeled primitives written in hidden form, then output steps. Plain strings in
     * either list are appended as they stand. "a0" is written even when there are no givens.
     */
    public String firstTimeExpressionString()
    {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append(nameStr).append("(");
        sbuf.append("a0");
        int size = givens.size();
        for (int i = 1; i < size; i++ )
        {
            sbuf.append(",a").append(i);
        }
        sbuf.append(") := {\n");
        Vector pair;
        sbuf.append("{");
        for (int i = 0; i < size; i++)
        {
            pair = (Vector)givens.elementAt(i);
            sbuf.append("setprimkey(a").append(i).append(",").append(((Integer)pair.elementAt(1)).intValue()).append("); ");
        }
        sbuf.append("}\n");
        int index = 0;
        size = midRoutePrims.size();
        for (int i=0; i<size; i++)
        {
            Object p = midRoutePrims.elementAt(i);
            if (p instanceof PrimModifierRecord) {
                sbuf.append(((PrimModifierRecord)p).toRecordString());
                index++;
            } else
            if (p instanceof PrimLoopRecord) {
                sbuf.append(p.toString());
                index++;
            }
            else if(p instanceof PrimTurtleRecord) {
                sbuf.append(((PrimTurtleRecord)p).toRecordString());
                index++;
            }
            else if (p instanceof LabeledPrimitive) {
                LabeledPrimitive lp = (LabeledPrimitive)p;
                if (lp.isRecordable()) {
                    String midstr = getRecordStringForHidden(lp,outputPrims);
                    sbuf.append(midstr);
                    index++;
                }
            } else if (p instanceof String) {
                sbuf.append((String)p);
                index++;
            }
        }
        size = outputPrims.size();
        for (int i=0; i<size; i++) {
            Object p = outputPrims.elementAt(i);
            if (p instanceof PrimModifierRecord) {
                sbuf.append(((PrimModifierRecord)p).toRecordString());
                index++;
            } else
            if (p instanceof PrimLoopRecord) {
                sbuf.append(p.toString());
                index++;
            }
            else if(p instanceof PrimTurtleRecord) {
                sbuf.append(((PrimTurtleRecord)p).toRecordString());
                index++;
            }
            else
            if (p instanceof LabeledPrimitive) {
                LabeledPrimitive lp = (LabeledPrimitive)p;
                sbuf.append(lp.toRecordString());
                index++;
            } else if (p instanceof String) {
                sbuf.append((String)p);
                index++;
            }
        }
        sbuf.append("\n}");
        return sbuf.toString();
    }

    @Override
    public int hashCode()
    {
        return objectHashCode();
    }

    /* equals method for Objects */
    public boolean equals(Object obj)
    {
        return (this == obj);
    }

    //evaluate a customtool expression with six string arguments
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        GeomPanel evalGP = LabeledPrimitive.getGPfromNodeData((SimpleNode) varSeq);
        SimpleNode varValue = varSeq.eval(),
                   op1 = null,
                   op2 = null,
                   op3 = null,
                   op4 = null,
                   op5 = null,
                   op6 = null;
        CustomTool result = null;
        
        if (varValue instanceof ASTExprSeqNode == false) {
            throw new EvalException("error: wrong number of arguments to customtool");
        }
        
        if (varValue.jjtGetNumChildren() != 6)
        {
            throw  new EvalException("error: wrong number of arguments to customtool");
        }
        
        op1 = (((SimpleNode)varValue.jjtGetChild(0)).eval());
        op2 = (((SimpleNode)varValue.jjtGetChild(1)).eval());
        op3 = (((SimpleNode)varValue.jjtGetChild(2)).eval());
        op4 = (((SimpleNode)varValue.jjtGetChild(3)).eval());
        op5 = (((SimpleNode)varValue.jjtGetChild(4)).eval());
        op6 = (((SimpleNode)varValue.jjtGetChild(5)).eval());

        if ( (op1 instanceof ASTStringNode) && (op2 instanceof ASTStringNode) &&
             (op3 instanceof ASTStringNode) && (op4 instanceof ASTStringNode) &&
             (op5 instanceof ASTStringNode) && (op6 instanceof ASTStringNode)  )
        {
            String nameStr = ((ASTStringNode)op1).unquotedVal();
            String helpStr = ((ASTStringNode)op2).unquotedVal();
            String iconFileStr = ((ASTStringNode)op3).unquotedVal();
            String viewDescrStr = ((ASTStringNode)op4).unquotedVal();
            String viewConstructStr = ((ASTStringNode)op5).unquotedVal();
            String exprStr = ((ASTStringNode)op6).unquotedVal();
            if ( CustomToolManager.toolExistsForExpression(exprStr) ) {
                result = null;
            } else {
                result = new CustomTool( evalGP, nameStr, helpStr, iconFileStr, viewDescrStr, viewConstructStr, exprStr);
            }
        }
        ConstructManager.addUndoCustomTool(result, evalGP);
        return result;
    }



    /**
     * Modifier, turtle and labeled-primitive records are wrapped in braces, loop records use their
     * own text unwrapped, and any other object gives "".
     */
    public static String getRecordStringFor(Object p) {
        if (p instanceof PrimModifierRecord) {
            return "{" + ((PrimModifierRecord)p).toRecordString() + "}";
        } else
        if (p instanceof PrimLoopRecord) {
            return ((PrimLoopRecord)p).toString();
        }
        else if(p instanceof PrimTurtleRecord) {
                return   "{" + ((PrimTurtleRecord)p).toRecordString() + "}";
        }
        else if (p instanceof LabeledPrimitive) {
            return  "{" + ((LabeledPrimitive)p).toRecordString() +"}";
        }
        else return "";
    }

    /**
     * A labeled primitive gets its hidden record computed against the output list; any other
     * object goes to the single-argument form.
     */
    public static String getRecordStringForHidden(Object p, Vector outputPrims) {
        if (p instanceof LabeledPrimitive) {
            return "{" + ((LabeledPrimitive)p).toRecordStringHidden(outputPrims) + "}";
        } else {
            return getRecordStringForHidden(p);
        }
    }

    public static String getRecordStringForHidden(Object p) {
        if (p instanceof PrimModifierRecord) {
            return "{" + ((PrimModifierRecord)p).toRecordString() + "}";
        } else
        if (p instanceof PrimLoopRecord) {
            return ((PrimLoopRecord)p).toString();
        }	else if(p instanceof PrimTurtleRecord) {
            return   "{" + ((PrimTurtleRecord)p).toRecordStringHidden() + "}";
        }	else if (p instanceof LabeledPrimitive) 	{
            return "{" +  ((LabeledPrimitive)p).toRecordStringHidden() + "}";
        }
        else return "";
    }

    // function names are localized for display purposes
    public static String getDisplayRecordingString(
            Vector givens, Vector mid, Vector output)
    {
        String text ="";
        text += ((String)DialogManager.getMiscString("RecorderBasisText")) + "\n";
        int size = givens.size();
        for (int i = 0; i < size; i++) {
            LabeledPrimitive lp = (LabeledPrimitive)givens.elementAt(i);
            text += "  " + lp.userFriendlyString();
        }
        text += "\n\n" + ((String)DialogManager.getMiscString("RecorderConstructionText")) + "\n";
        Object p;
        int index = 0;
        LabeledPrimitive lp;
        if (mid != null && mid.size() > 0)
        {
            for (int i=0; i < mid.size(); i++) {
                p = mid.elementAt(i);
                if (p instanceof PrimModifierRecord) {
                    PrimModifierRecord r = (PrimModifierRecord) p;
                    text += "(" + index + ") " + r.userFriendlyString();
                    index++;
                } else if (p instanceof PrimLoopRecord) {
                    PrimLoopRecord loop = (PrimLoopRecord) p;
                    text += "(" + index + ") " + loop.userFriendlyString();
                    index++;
                } else if (p instanceof PrimTurtleRecord) {
                    PrimTurtleRecord turtleRec = (PrimTurtleRecord) p;
                    text += "(" + index + ") " + turtleRec.userFriendlyString();
                    index++;
                } else {
                    lp = (LabeledPrimitive)p;

                    String endStr = lp.userFriendlyString();
                    int endIndex = endStr.lastIndexOf("\n");
                    String first = endStr.substring(0, endIndex);
                    String newEnd = first + " " + DialogManager.getMiscString("RecorderHiddenTxt") + ";\n";
                    text += 
                          "(" + index + ")  " + initialRecordString(lp) +
                          newEnd;
                    index++;
                }
            }
        }
        size = output.size();
        for (int i=0; i<size; i++) {
            p = output.elementAt(i);
            if (p instanceof PrimModifierRecord) {
                PrimModifierRecord r = (PrimModifierRecord)p;
                text += "(" + index + ") " + r.userFriendlyString();
                index++;
            } else if (p instanceof PrimLoopRecord) {
                PrimLoopRecord loop = (PrimLoopRecord) p;
                text += "(" + index + ") " + loop.userFriendlyString();
                index++;
            }
            else if(p instanceof PrimTurtleRecord) {
                PrimTurtleRecord turtleRec = (PrimTurtleRecord)p;
                text += "(" + index + ") " + turtleRec.userFriendlyString();
                index++;
            } else {
              lp = (LabeledPrimitive)p;
              text += "(" + index + ")  " + initialRecordString(lp) + lp.userFriendlyString();
            index++;
            }
        }
        return text;

    }

    /**
     * Gives the localized "let" word followed by "[label] = ", the prefix shown before each
     * primitive step.
     */
    public static String initialRecordString(LabeledPrimitive  lp)
    {

        return  DialogManager.getMiscString("RecorderLetTxt") + "[" + lp.getLabelString() +
          "] = ";
    }
}
