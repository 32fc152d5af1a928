/*
 * Runs a calculator window in which the user builds an expression as a list of terms, evaluates
 * it, and can add it back to a geometry panel. Buttons, typed keys, mouse clicks and drags all
 * edit exprTerms at the insertion index exprPointer. After each edit, updateSelf rebuilds the
 * display string and caret from those terms, so the text area only shows the list. evaluateExpr
 * parses the terms through the current GeomPanel's evaluator and enables addButton on success.
 * addToGP then creates either a named function or a compound measure, and the terms are saved and
 * restored per GeomPanel as the calculator moves between panels.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.measure.PrimCompoundMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.ConstNode;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.Caret;

/**
 * The frame is its own listener for buttons, keys, mouse, window and input-method events, so every
 * edit passes through the handlers below and ends with updateSelf.
 */
public class Calculator
    extends JFrame
    implements ActionListener, MouseListener, MouseMotionListener,
               KeyListener, WindowListener, InputMethodListener
{
    /**
     * These are loaded once, when the class is initialized, and are shared by every Calculator
     * instance.
     */
    public static Font default_font = DialogManager.getFont("DefaultFont");
    public static Font button_font = DialogManager.getFont("CalculatorButtonFont");
    public static String default_title = DialogManager.getMiscString("CalcTitle");

    /**
     * Upper bound on the character positions accepted by movePtrTo and on the selection lengths
     * accepted by deleteSelection; larger values are ignored.
     */
    static final int MAX_EXPR_LENGTH = 20000;
    /**
     * The two values btnState takes; each call to switchButtons flips between them.
     */
    static final int BTNS_LOW = 0;
    static final int BTNS_HIGH = 1;

    // menus
    public JMenuBar mb = new JMenuBar();
    public JMenuItem closeMenu;
    public JMenuItem copyExpressionMenu;
    public JMenuItem copyEvaluationMenu;
    /**
     * Panel whose measures fill measureList and whose notebook evaluator parses and evaluates
     * expressions; set by refresh and renewMeasureList, and set to null by freeComponents.
     */
    public GeomPanel gp = null;
    /**
     * Taken from gp.getFrame() on every refresh.
     */
    public Frame frame;
    /**
     * Parse tree from the last evaluateExpr; addToGP evaluates this tree again instead of
     * reparsing the terms.
     */
    public SimpleNode parsedExpr = null;
    public SimpleNode evalExpr = null;
    /**
     * Its text is regenerated from exprTerms by updateSelf, and the key events it sends are
     * consumed by this class, so it is never the source of truth for the expression.
     */
    public JTextArea exprTextBox;
    public JTextArea resultTextBox;
    public CalculatorList measureList;
    /**
     * Concatenation of the display string of every term; mouse positions and caret offsets are
     * character offsets into this string.
     */
    public String exprString = "";
    /**
     * Ordered terms of the expression: each is either a String (digit, operator, parenthesis,
     * function name or variable) or a ConstNode whose node is a PrimMeasure. A multi-character
     * term such as "sin" is one element, so the pointer moves by whole terms, not by characters.
     */
    public Vector exprTerms = new Vector();
    public HashMap calcGeomPanelMap = new HashMap(); // CalculatorState kept per GeomPanel
    /**
     * Maps each button's property key to its JButton; filled by addButtonToPanel and read by
     * switchButtons.
     */
    public HashMap calcBtnsMap = new HashMap();
    /**
     * Disabled by every change to the terms and re-enabled only at the end of a successful
     * evaluateExpr, so adding always works from a freshly evaluated expression.
     */
    public JButton addButton;
    public JButton clearButton;
    public JButton evalButton;
    public JButton addMeasureButton;
    /**
     * Insertion index into exprTerms, from 0 to size; new terms go in before it. With terms
     * [2,+,3] and a pointer of 3, the caret sits after "3".
     */
    public int exprPointer = 0;
    /**
     * Character offset of the last press or click in exprTextBox; mouseDragged uses it as the
     * selection anchor.
     */
    public int mouseDownPos = 0;
    /**
     * Term indices of the dragged selection, with -1 meaning no selection; Backspace deletes a
     * selection only when both are above -1.
     */
    public int exprSelStartPtr = -1;
    public int exprSelEndPtr = -1;
    public int btnState = BTNS_LOW;
    public boolean dblClick = false;
    /**
     * Stays true until the first run positions and packs the window.
     */
    public boolean firstTime = true;


    public Calculator()
    {
        super(default_title);             // Must be first statement
        // The frame and most child components report keys to this object, so typed keys become
        // terms whichever of them has focus.
        addKeyListener(this);
        addWindowListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        setFont(default_font);
        createMenubar();
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        getRootPane().setJMenuBar(mb);
        JPanel calculatorPanel = new JPanel();
        calculatorPanel.setBorder(BorderFactory.createEtchedBorder());
        calculatorPanel.setLayout(new BorderLayout());
        JPanel textAreasPanel = new JPanel();
        textAreasPanel.setLayout(new BorderLayout());
        exprTextBox = new JTextArea("",4,30);
        exprTextBox.addKeyListener(this);
        exprTextBox.addInputMethodListener(this);
        exprTextBox.addMouseListener(this);
        exprTextBox.addMouseMotionListener(this);
        exprTextBox.setEditable(true);
        exprTextBox.setWrapStyleWord(true);
        exprTextBox.setLineWrap(true);
        // The blink rate is read from the default caret before MyCaret replaces it, then set again
        // on the new caret after it is installed.
        int rate = exprTextBox.getCaret().getBlinkRate();
        Caret caret = new MyCaret(rate);
        exprTextBox.setCaret(caret);
        caret.setBlinkRate(rate);
        JPanel exprTextPanel = new JPanel();
        exprTextPanel.setLayout(new BorderLayout());
        // Horizontal scrolling is off and lines wrap, so a long expression grows downward instead
        // of sideways.
        exprTextPanel.add(new JScrollPane(exprTextBox,
                                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER),
                                        BorderLayout.CENTER);
        resultTextBox = new JTextArea(2,30);
        resultTextBox.addKeyListener(this);
        // Read-only; only evaluateExpr writes to it, and clear empties it.
        resultTextBox.setEditable(false);
        resultTextBox.setWrapStyleWord(true);
        resultTextBox.setLineWrap(true);
        JLabel resultLabel
           = new JLabel(DialogManager.getMiscString("CalcValue"));
        JPanel resultTextPanel = new JPanel();
        resultTextPanel.setBorder(BorderFactory.createEtchedBorder());
        resultTextPanel.setLayout(new BorderLayout());
        resultTextPanel.add(resultLabel, BorderLayout.WEST);
        resultTextPanel.add(new JScrollPane(resultTextBox,
                                          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER),
                                          BorderLayout.CENTER);
        textAreasPanel.add(exprTextPanel,BorderLayout.NORTH);
        textAreasPanel.add(resultTextPanel,BorderLayout.SOUTH);
        calculatorPanel.add(textAreasPanel,BorderLayout.NORTH);
        JPanel mainInputPanel = new JPanel();
        mainInputPanel.setBorder(BorderFactory.createEtchedBorder());
        mainInputPanel.setLayout(new BorderLayout());
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonsPanel.setLayout(new JCRowColLayout(2,1));
        JPanel funcPanel = new JPanel();
        funcPanel.setBorder(BorderFactory.createEtchedBorder());
        funcPanel.setLayout(new JCRowColLayout(3,5));
        // Each call also stores the button under its key in calcBtnsMap; actionPerformed later
        // maps a click back to a term by comparing the button label.
        addButtonToPanel("CalcSinBtn",funcPanel);
        addButtonToPanel("CalcCosBtn",funcPanel);
        addButtonToPanel("CalcTanBtn",funcPanel);
        addButtonToPanel("CalcAbsBtn",funcPanel);
        addButtonToPanel("CalcSqrtBtn",funcPanel);
        addButtonToPanel("CalcAsinBtn",funcPanel);
        addButtonToPanel("CalcAcosBtn",funcPanel);
        addButtonToPanel("CalcAtanBtn",funcPanel);
        addButtonToPanel("CalcLnBtn",funcPanel);
        addButtonToPanel("CalcLogBtn",funcPanel);
        addButtonToPanel("CalcPiBtn",funcPanel);
        addButtonToPanel("CalcEBtn",funcPanel);
        addButtonToPanel("CalcXBtn",funcPanel);
        addButtonToPanel("CalcMaxBtn",funcPanel);
        addButtonToPanel("CalcMinBtn",funcPanel);
        buttonsPanel.add(funcPanel);

        JPanel nonFuncPanel = new JPanel();
        nonFuncPanel.setBorder(BorderFactory.createEtchedBorder());
        nonFuncPanel.setLayout(new JCRowColLayout(1,2));
        JPanel numericPanel = new JPanel();
        numericPanel.setBorder(BorderFactory.createEtchedBorder());
        numericPanel.setLayout(new JCRowColLayout(4,5));
        addButtonToPanel("CalcNum7",numericPanel);
        addButtonToPanel("CalcNum8",numericPanel);
        addButtonToPanel("CalcNum9",numericPanel);
        addButtonToPanel("CalcDivide",numericPanel);
        addButtonToPanel("CalcLeftParen",numericPanel);
        addButtonToPanel("CalcNum4",numericPanel);
        addButtonToPanel("CalcNum5",numericPanel);
        addButtonToPanel("CalcNum6",numericPanel);
        addButtonToPanel("CalcTimes",numericPanel);
        addButtonToPanel("CalcRightParen",numericPanel);
        addButtonToPanel("CalcNum1",numericPanel);
        addButtonToPanel("CalcNum2",numericPanel);
        addButtonToPanel("CalcNum3",numericPanel);
        addButtonToPanel("CalcPlus",numericPanel);
        addButtonToPanel("CalcPower",numericPanel);
        addButtonToPanel("CalcNum0",numericPanel);
        addButtonToPanel("CalcDecPt",numericPanel);
        addButtonToPanel("CalcComma",numericPanel);
        addButtonToPanel("CalcMinus",numericPanel);
        addButtonToPanel("CalcBang",numericPanel);
        JPanel editPanel = new JPanel();
        editPanel.setBorder(BorderFactory.createEtchedBorder());
        editPanel.setLayout(new JCRowColLayout(5,1));
        addButtonToPanel("CalcArwRtBtn",editPanel);
        addButtonToPanel("CalcArwLtBtn",editPanel);
        addButtonToPanel("CalcEndBtn",editPanel);
        addButtonToPanel("CalcHomeBtn",editPanel);
        addButtonToPanel("CalcDelBtn",editPanel);

        nonFuncPanel.add(numericPanel);
        nonFuncPanel.add(editPanel);
        buttonsPanel.add(nonFuncPanel);

        mainInputPanel.add(buttonsPanel,BorderLayout.WEST);
        JPanel measuresPanel = new JPanel();
        measuresPanel.setBorder(BorderFactory.createEtchedBorder());
        measuresPanel.setLayout(new BorderLayout());
        measuresPanel.add(new JLabel(DialogManager.getMiscString("CalcMeasures")),BorderLayout.NORTH);
        measureList = new CalculatorList(this);
        measureList.addKeyListener(this);
        addMeasureButton = new JButton(DialogManager.getMiscString("CalcAddMeasBtn"));
        // Inserts the measure selected in the list at the pointer, then redraws the expression.
        addMeasureButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
        		addListTermToExpr();
        		updateSelf();
            }
        });

       measuresPanel.add(measureList,BorderLayout.CENTER);
        measuresPanel.add(addMeasureButton,BorderLayout.SOUTH);
        mainInputPanel.add(measuresPanel,BorderLayout.CENTER);

        calculatorPanel.add(mainInputPanel,BorderLayout.CENTER);
        JPanel actionPanel = new JPanel();
        actionPanel.setBorder(BorderFactory.createEtchedBorder());
        actionPanel.setLayout(new JCRowColLayout(1,3));
        evalButton = new JButton(DialogManager.getMiscString("CalcEvalBtn"));
        evalButton.addKeyListener(this);
        actionPanel.add(evalButton);
        clearButton = new JButton(DialogManager.getMiscString("CalcClearBtn"));
        clearButton.addKeyListener(this);
        actionPanel.add(clearButton);
        addButton = new JButton(DialogManager.getMiscString("CalcAddCanvasBtn"));
        addButton.addKeyListener(this);
        // Stays disabled until an evaluation succeeds.
        addButton.setEnabled(false);
        addButton.addActionListener(new java.awt.event.ActionListener()
          {
          public void actionPerformed(ActionEvent e)
              {
              addToGP();
              updateSelf();
              }
          });
        clearButton.addActionListener(new java.awt.event.ActionListener()
          {
          public void actionPerformed(ActionEvent e)
              {
                clear();
                updateSelf();
              }
          });
        // Each action button runs its operation and then calls updateSelf, so the text and caret
        // reflect the new terms.
        evalButton.addActionListener(new java.awt.event.ActionListener()
          {
          public void actionPerformed(ActionEvent e)
              {
              evaluateExpr();
              updateSelf();
              }
          });
        actionPanel.add(addButton);
        calculatorPanel.add(actionPanel,BorderLayout.SOUTH);
        JPanel whole = new JPanel();
        whole.setLayout(new BorderLayout());
        whole.add(calculatorPanel, BorderLayout.CENTER);
        contentPane.add(whole,BorderLayout.CENTER);
        setBackground(Color.lightGray);
    }

    /**
     * Builds File (Close) and Edit (copy expression, copy value). The items are always created,
     * but the menus are added to the bar only when not running as an applet.
     */
    private void createMenubar() {
        JMenu fileMenu = com.zalrador.display.MenuManager.createMenu(
                "File", this);
        closeMenu = com.zalrador.display.MenuManager.createMenuItem(
                "Close", this, new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        performClose();
                    }
                });
        fileMenu.add(closeMenu);
        if (!AppletApplicationCoordinator.isApplet())
            mb.add(fileMenu);

        JMenu editMenu = com.zalrador.display.MenuManager.createMenu(
                "Edit", this);
        copyExpressionMenu = com.zalrador.display.MenuManager
                .createMenuItem(
                        "CalcCopyExpr",
                        this,
                        new java.awt.event.ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                copyExpr();
                            }
                        });
        copyEvaluationMenu = com.zalrador.display.MenuManager
                .createMenuItem(
                        "CalcCopyEval",
                        this,
                        new java.awt.event.ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                copyValue();
                            }
                        });
        editMenu.add(copyExpressionMenu);
        editMenu.add(copyEvaluationMenu);
        if (!AppletApplicationCoordinator.isApplet())
            mb.add(editMenu);
    }

    private void addButtonToPanel(String btnPropertyKey, JPanel p)
    {
        // Element 0 of the looked-up array is the button label, which is also its action command;
        // element 1, if present, is the tooltip. A tooltip is set only when there are exactly two
        // entries and the second is non-empty, and a trailing space is appended to it.
        String btnData[] = MenuManager.getMenuStringArray(btnPropertyKey);
        JButton newBtn = new JButton(btnData[0]);
        String tip = "";
        if( btnData.length == 2)
        {
            tip = btnData[1];
        }
        if( tip!=null && ! ("".equals( tip))) newBtn.setToolTipText(tip+" ");
        newBtn.addActionListener(this);
        newBtn.addKeyListener(this);
        newBtn.addMouseListener(this);
        newBtn.setFont(button_font);
        p.add(newBtn);
        calcBtnsMap.put(btnPropertyKey,newBtn);
    }

    /**
     * Each call relabels the same six buttons between their normal and alternate names. Only the
     * label text changes, not the calcBtnsMap keys, so the term a click adds depends on which key
     * in actionPerformed has a first entry matching the new label.
     */
    public void switchButtons()
    {
        if(btnState == BTNS_LOW)
        {
            JButton varbtn = (JButton)calcBtnsMap.get("CalcXBtn");
            varbtn.setText("t");
            JButton sinbtn = (JButton)calcBtnsMap.get("CalcSinBtn");
            sinbtn.setText("sinh");
            JButton cosbtn = (JButton)calcBtnsMap.get("CalcCosBtn");
            cosbtn.setText("cosh");
            JButton tanbtn = (JButton)calcBtnsMap.get("CalcTanBtn");
            tanbtn.setText("tanh");
            JButton absbtn = (JButton)calcBtnsMap.get("CalcAbsBtn");
            absbtn.setText("ival");
            JButton sqrtbtn = (JButton)calcBtnsMap.get("CalcSqrtBtn");
            sqrtbtn.setText("sgnm");
            btnState = BTNS_HIGH;
        }
        else
        {
            JButton varbtn = (JButton)calcBtnsMap.get("CalcXBtn");
            varbtn.setText("x");
            JButton sinbtn = (JButton)calcBtnsMap.get("CalcSinBtn");
            sinbtn.setText("sin");
            JButton cosbtn = (JButton)calcBtnsMap.get("CalcCosBtn");
            cosbtn.setText("cos");
            JButton tanbtn = (JButton)calcBtnsMap.get("CalcTanBtn");
            tanbtn.setText("tan");
            JButton absbtn = (JButton)calcBtnsMap.get("CalcAbsBtn");
            absbtn.setText("abs");
            JButton sqrtbtn = (JButton)calcBtnsMap.get("CalcSqrtBtn");
            sqrtbtn.setText("sqrt");
            btnState = BTNS_LOW;
        }
    }


    public boolean cmndMatchesBtnProp(String command, String btnPropertyKey)
    {
        // The string array is looked up again on every call; a match needs the command to equal
        // element 0 exactly.
        String btnData[] = MenuManager.getMenuStringArray(btnPropertyKey);
        return command.equals(btnData[0]);
    }



//--------------------------------------- ActionListener methods: button presses ---------------------------------

    public void actionPerformed(ActionEvent event)
    {
        // Keys are tested in order and the first match wins. Function buttons go through
        // addFunctionTerm, which inserts the name and both parentheses; pressing "sin" on empty
        // terms gives [sin,(,)] with the pointer 2, between the parentheses. Constants, variables,
        // digits and operators become single terms, and the edit buttons only move the pointer or
        // delete.
        String cmnd = event.getActionCommand();
        if (cmndMatchesBtnProp(cmnd,"CalcSinBtn")) addFunctionTerm("sin");
        else if (cmndMatchesBtnProp(cmnd,"CalcCosBtn")) addFunctionTerm("cos");
        else if (cmndMatchesBtnProp(cmnd,"CalcTanBtn")) addFunctionTerm("tan");
        else if (cmndMatchesBtnProp(cmnd,"CalcSinhBtn")) addFunctionTerm("sinh");
        else if (cmndMatchesBtnProp(cmnd,"CalcCoshBtn")) addFunctionTerm("cosh");
        else if (cmndMatchesBtnProp(cmnd,"CalcTanhBtn")) addFunctionTerm("tanh");
        else if (cmndMatchesBtnProp(cmnd,"CalcAbsBtn")) addFunctionTerm("abs");
        else if (cmndMatchesBtnProp(cmnd,"CalcIvalBtn")) addFunctionTerm("interval");
        else if (cmndMatchesBtnProp(cmnd,"CalcSqrtBtn")) addFunctionTerm("sqrt");
        else if (cmndMatchesBtnProp(cmnd,"CalcSgnmBtn")) addFunctionTerm("signum");
        else if (cmndMatchesBtnProp(cmnd,"CalcAsinBtn")) addFunctionTerm("arcsin");
        else if (cmndMatchesBtnProp(cmnd,"CalcAcosBtn")) addFunctionTerm("arccos");
        else if (cmndMatchesBtnProp(cmnd,"CalcAtanBtn")) addFunctionTerm("arctan");
        else if (cmndMatchesBtnProp(cmnd,"CalcLnBtn")) addFunctionTerm("ln");
        else if (cmndMatchesBtnProp(cmnd,"CalcLogBtn")) addFunctionTerm("log");
        else if (cmndMatchesBtnProp(cmnd,"CalcPiBtn")) addTerm("pi");
        else if (cmndMatchesBtnProp(cmnd,"CalcEBtn")) addTerm("e");
        else if (cmndMatchesBtnProp(cmnd,"CalcMaxBtn")) addFunctionTerm("max");
        else if (cmndMatchesBtnProp(cmnd,"CalcMinBtn")) addFunctionTerm("min");
        else if (cmndMatchesBtnProp(cmnd,"CalcXBtn")) addTerm("x");
        else if (cmndMatchesBtnProp(cmnd,"CalcTBtn")) addTerm("t");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum7")) addTerm("7");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum8")) addTerm("8");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum9")) addTerm("9");
        else if (cmndMatchesBtnProp(cmnd,"CalcDivide")) addTerm("/");
        else if (cmndMatchesBtnProp(cmnd,"CalcLeftParen")) addTerm("(");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum4")) addTerm("4");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum5")) addTerm("5");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum6")) addTerm("6");
        else if (cmndMatchesBtnProp(cmnd,"CalcTimes")) addTerm("*");
        else if (cmndMatchesBtnProp(cmnd,"CalcRightParen")) addTerm(")");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum1")) addTerm("1");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum2")) addTerm("2");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum3")) addTerm("3");
        else if (cmndMatchesBtnProp(cmnd,"CalcPlus")) addTerm("+");
        else if (cmndMatchesBtnProp(cmnd,"CalcPower")) addTerm("^");
        else if (cmndMatchesBtnProp(cmnd,"CalcNum0")) addTerm("0");
        else if (cmndMatchesBtnProp(cmnd,"CalcDecPt")) addTerm(".");
        else if (cmndMatchesBtnProp(cmnd,"CalcComma")) addTerm(",");
        else if (cmndMatchesBtnProp(cmnd,"CalcMinus")) addTerm("-");
        else if (cmndMatchesBtnProp(cmnd,"CalcBang")) addTerm("!");
        else if (cmndMatchesBtnProp(cmnd,"CalcArwRtBtn")) advanceOneTerm();
        else if (cmndMatchesBtnProp(cmnd,"CalcArwLtBtn")) backupOneTerm();
        else if (cmndMatchesBtnProp(cmnd,"CalcEndBtn")) goToEnd();
        else if (cmndMatchesBtnProp(cmnd,"CalcHomeBtn")) goToBeginning();
        else if (cmndMatchesBtnProp(cmnd,"CalcDelBtn")) deleteTerm();
        // Runs for every command, including one that matched no key.
        updateSelf();
    }

//-------------------------------------------------- Window interface --------------------------------------------------

    public void		windowActivated(WindowEvent event) {}
    public void		windowClosed(WindowEvent event) {}
    /**
     * Closing the window only hides it, so the terms survive until the next run.
     */
    public void		windowClosing(WindowEvent event) { performClose(); }
    public void		windowDeactivated(WindowEvent event) { }
    public void		windowDeiconified(WindowEvent event) { }
    public void		windowIconified(WindowEvent event) { }
    public void		windowOpened(WindowEvent event) {}

//--------------------------------------------------- public methods --------------------------------------------------

    public void refresh(GeomPanel gpIn)
    {
        // When called with a different panel, the current terms are saved under the old panel,
        // cleared, and the new panel's saved terms and measures are loaded. Otherwise, the panel
        // is adopted and its measure list reloaded.
        if ((gp!=null)&&(gpIn!=gp))  // then is obsolete; refresh GeomPanel-specific data collection
        {
            // The snapshot must be taken before clear() resets the fields, because CalculatorState
            // is built from this calculator's current state.
            storeStateFromGP(gp);
            clear();
            restoreStateFromGP(gpIn);
            gp = gpIn;
        }
        else
        {
            gp = gpIn;
            renewMeasureList(gp);
        }
        // Called without a null check, so refresh needs a non-null panel; run returns early on
        // null before reaching here.
        frame = gp.getFrame();   // any good GP should have one !
    }

    public void storeStateFromGP(GeomPanel gp)
    {
        // A new snapshot replaces any earlier one stored for the same panel.
        CalculatorState state = new CalculatorState(this);
        calcGeomPanelMap.put(gp,state);
    }

    public void restoreStateFromGP(GeomPanel gp)
    {
        CalculatorState state = (CalculatorState) calcGeomPanelMap.get(gp);
        // A panel with no saved state leaves the calculator as cleared; the measure list is
        // reloaded in both cases.
        if (state != null) state.restoreCalcState();
        renewMeasureList(gp);
    }

    public void run(GeomPanel gpIn)
    {
        // If the window is already showing, it is hidden and shown again and brought forward,
        // without a refresh, so the displayed panel does not change on this path.
        if (gpIn == null) return;
        if (isVisible())
        {
            super.setVisible(false);
            super.setVisible(true);
            toFront();
            requestFocus();
            return;
        }
        refresh(gpIn);
        if (firstTime && gpIn.getFrame() != null)
        {
            // The first showing places the window a third of the way across and a quarter of the
            // way down the panel's frame. A frame at (100,50) of size 900x600 puts it at
            // (400,200).
            Rectangle r = (gpIn.getFrame()).getBounds();
            setLocation(r.x + (int) (r.width / 3.0), r.y + (int) (r.height / 4.0));
            pack();
            firstTime = false;
        }
        else if (firstTime)
        {
            pack();
            firstTime = false;
        }
        super.setVisible(true);
        toFront();
    }

 //--------------------------------------------------- KeyListener interface ---------------------------------------------------

    public void keyPressed(KeyEvent event)
    {
        // Shift toggles the alternate labels, the arrow keys move by one term, Backspace deletes,
        // and Home and End jump to the ends. Every key press is consumed and followed by a redraw,
        // so the text area's own bindings do not act on it.
        int keyCode = event.getKeyCode();
        switch(keyCode)
        {
            case KeyEvent.VK_SHIFT:
            {
                switchButtons();
                break;
            }
            case KeyEvent.VK_LEFT:
            {
                backupOneTerm();
                break;
            }
            case KeyEvent.VK_RIGHT:
            {
                advanceOneTerm();
                break;
            }
            case KeyEvent.VK_BACK_SPACE:
            {
                // A selection takes precedence over single-term deletion; the indices are reset
                // afterward, so the next Backspace removes one term again.
                if (exprSelStartPtr>-1 && exprSelEndPtr>-1)
                {
                    deleteSelection();
                    exprSelStartPtr = -1;
                    exprSelEndPtr = -1;
                }
                else deleteTerm();
                break;
            }
            case KeyEvent.VK_HOME:
            {
                goToBeginning();
                break;
            }
            case KeyEvent.VK_END:
            {
                goToEnd();
                break;
            }
        }
        event.consume();
        updateSelf();
    }

    public void keyTyped(KeyEvent event)
    {
        // Only the listed characters become terms, each as a single term; any other typed
        // character is consumed and dropped. Function names cannot be typed and come only from the
        // buttons.
        char key = event.getKeyChar();
        switch(key)
        {
            case '0':
                addTerm("0");
                break;
            case '1':
                addTerm("1");
                break;
            case '2':
                addTerm("2");
                break;
            case '3':
                addTerm("3");
                break;
            case '4':
                addTerm("4");
                break;
            case '5':
                addTerm("5");
                break;
            case '6':
                addTerm("6");
                break;
            case '7':
                addTerm("7");
                break;
            case '8':
                addTerm("8");
                break;
            case '9':
                addTerm("9");
                break;
            case '.':
                addTerm(".");
                break;
            case '/':
                addTerm("/");
                break;
            case '*':
                addTerm("*");
                break;
            case '-':
                addTerm("-");
                break;
            case '+':
                addTerm("+");
                break;
            case 'x':
                addTerm("x");
                break;
            case ',':
                addTerm(",");
                break;
            case '(':
                addTerm("(");
                break;
            case '!':
                addTerm("!");
                break;
            case '^':
                addTerm("^");
                break;
            case ')':
                addTerm(")");
                break;
            case 't':
                addTerm("t");
                break;
            case 'e':
                addTerm("e");
                break;
        }
        event.consume();
        updateSelf();
    }

    public void caretPositionChanged(InputMethodEvent event)
    {
        // Input-method text is consumed, so composed characters never reach the text area
        // directly.
        event.consume();
    }

    public void inputMethodTextChanged(InputMethodEvent event)
    {
        event.consume();
    }


    public void keyReleased(KeyEvent event) {}

 //--------------------------------------------------- MouseListener interface ---------------------------------------------------

    public void mouseClicked(MouseEvent event)
    {
        // Clicks outside the expression box are ignored.
        if (event.getComponent() != exprTextBox) return;

        int x = event.getX();
        int y = event.getY();

        Point p = new Point(x,y);
        // viewToModel turns the click point into a character offset, and movePtrTo snaps that
        // offset to a term boundary.
        int position = exprTextBox.viewToModel(p);
        mouseDownPos = position;
        movePtrTo(position);
        updateSelf();
    }

    public void mouseEntered(MouseEvent event)
    {
        // Requesting focus for the frame lets its own key listener receive keys.
        requestFocus();
    }

    public void mouseExited(MouseEvent event) {}
    public void mousePressed(MouseEvent event)
    {
        int x = event.getX();
        int y = event.getY();

        // A double-click on the measure list inserts the selected measure without redrawing here.
        // A press in the expression box drops any selection, records the anchor and moves the
        // pointer.
        if (event.getClickCount() == 2 && event.getComponent() == measureList)
        {
            addListTermToExpr();
        }
        else if (event.getComponent() == exprTextBox)
        {
            exprSelStartPtr = -1;
            exprSelEndPtr = -1;

            Point p = new Point(x,y);
            int position = exprTextBox.viewToModel(p);
            mouseDownPos = position;
            movePtrTo(position);
            updateSelf();
        }
    }

    public void	mouseReleased(MouseEvent event) { }

//-------------------------------------- MouseMotionListener interface -------------------------------------------------

    public void mouseDragged(MouseEvent event)
    {
        // Builds the selection between the anchor and the current offset in either direction. The
        // pointer follows only on forward drags, and no updateSelf is called, so the highlight
        // made by select remains visible.
        if (event.getComponent() != exprTextBox) return;
        int x,y,position;
        x = event.getX();
        y = event.getY();
        Point p = new Point(x,y);
        position = exprTextBox.viewToModel(p);
        if (mouseDownPos < position)
        {
            setSelectedExpression(mouseDownPos,position);
            movePtrTo(position);
        } else setSelectedExpression(position,mouseDownPos);
    }

    public void mouseMoved(MouseEvent event) { }

//------------------------------------------------------ public methods --------------------------------------------------------

    public void addTerm(Object term)
    {
        // The new term goes in before the pointer, and the pointer steps past it. addButton is
        // disabled because the last evaluation no longer matches the terms.
        exprTerms.insertElementAt(term,exprPointer);
        exprPointer++;
        addButton.setEnabled(false);
    }

    public void addFunctionTerm(Object term)
    {
        // The three inserts leave the pointer after ")", and backupOneTerm moves it back between
        // the parentheses. On [2,*] with a pointer of 2, this gives [2,*,sin,(,)] with a pointer
        // of 4.
        addTerm(term);
        addTerm("(");
        addTerm(")");
        backupOneTerm();
    }


    public void addListTermToExpr()
    {
        // Returns with no change when nothing is selected.
        PrimMeasure pm = measureList.getSelectedMeasure();
        if (pm == null) return;
        // Compound measures are wrapped in parentheses so they act as one operand; inserting a
        // compound shown as "a+b" after "2*" displays "2*(a+b)".
        if (pm instanceof PrimCompoundMeasure) addTerm("(");
        addTerm(new ConstNode(pm));
        if (pm instanceof PrimCompoundMeasure) addTerm(")");
    }


    public void deleteTerm()
    {
        // Removes the term just before the pointer, as Backspace does; at pointer 0 nothing
        // changes.
        if (exprPointer > 0)
        {
            exprTerms.removeElementAt(exprPointer-1);
            exprPointer--;
            addButton.setEnabled(false);
        }
    }

    public void deleteSelection()
    {
        // Calls deleteTerm selLength times, each removing the term before exprPointer. After
        // either drag direction, the pointer sits at the selection's end term: forward drags move
        // it there, and backward drags leave it at the press point. With a selection of 2..5 and a
        // pointer of 5, terms 4, 3 and 2 are removed.
        int selLength = exprSelEndPtr-exprSelStartPtr;
        if (selLength < 0) return;   // wrong arguments
        if (selLength > MAX_EXPR_LENGTH) return;  // defensiveness
        for (int i=0; i < selLength; i++)
            deleteTerm();
    }

    public void renewMeasureList(GeomPanel gp)
    {
        // Besides reloading, this adopts the given panel as gp.
        if (gp == null) return;                 // not ready to run yet
        this.gp = gp;                           // be sure to always have current-frame measures in measure list
        // Entries are copied in the order of gp.measures, replacing any the list already held.
        if (measureList.getNumMeasures() > 0)
            measureList.removeAllElements();
        for (int i = 0; i < gp.measures.size(); i++)
        {
            PrimMeasure pm = (PrimMeasure) gp.measures.elementAt(i);
            measureList.addElement(pm);
        }
    }

    public void clear()
    {
        // The term list is replaced rather than emptied. The measure list and gp are untouched,
        // and callers redraw with updateSelf.
        exprTerms = new Vector();
        exprPointer = 0;
        exprSelStartPtr = -1;
        exprSelEndPtr = -1;
        addButton.setEnabled(false);
        resultTextBox.setText("");
    }

    public void clearAll()
    {
        clear();
        renewMeasureList(gp);
        updateSelf();
    }

    public void backupOneTerm()
    {
        // Together with advanceOneTerm, this keeps the pointer within 0..exprTerms.size().
        if (exprPointer > 0) exprPointer--;
    }

    public void advanceOneTerm()
    {
        if (exprPointer < exprTerms.size()) exprPointer++;
    }

    public void goToBeginning()
    {
        exprPointer = 0;
    }

    public void goToEnd()
    {
        exprPointer = exprTerms.size();
    }


    public void updateSelf()
    {
        // This must run after any term change, because the text area is overwritten from
        // exprString and the caret is placed by counting term lengths up to exprPointer.
        setUserStringValueForExpr();
        exprTextBox.setText(exprString);
        setInsertionPointAt(exprPointer);
    }


    /**
     * Walks the terms, adding their display lengths until the running total reaches the position;
     * the pointer becomes the number of terms passed. A click inside a multi-character term snaps
     * to after it. For "sin(x)", offset 1 gives a pointer of 1, and offset 4 gives 2.
     */
    public void movePtrTo(int charPosition)
    {
        int ptr = 0;
        int i = 0;
        if (charPosition < 0) return;
        if (charPosition > MAX_EXPR_LENGTH) return;  // enforce a reasonable limit for safety
        while (ptr < charPosition)
        {
            String nextStr = userStringValueOfExprAt(i);
            ptr += nextStr.length();
            i++;
        }
        exprPointer = i;
    }

    /**
     * The start index comes from the same walk as movePtrTo, and the end walk continues from
     * there, so both indices share one running offset. For "sin(x)", the offsets 1..5 give terms
     * 1..3, and characters 3..5, "(x", are highlighted.
     */
    public void setSelectedExpression(int startCharPos, int endCharPos)
    {
        int ptr = 0;
        int i = 0;
        if (startCharPos > endCharPos) return;   // wrong arguments
        while (ptr < startCharPos)
        {
            String nextStr = userStringValueOfExprAt(i);
            ptr += nextStr.length();
            i++;
        }
        exprSelStartPtr = i;
        while (ptr < endCharPos)
        {
            String nextStr = userStringValueOfExprAt(i);
            ptr += nextStr.length();
            i++;
        }
        exprSelEndPtr = i;
        highlightSelection(exprSelStartPtr,exprSelEndPtr);
    }

    public void setInsertionPointAt(int ptr)
    {
        // The caret offset is the total display length of the terms before ptr; with [sin,(,x] and
        // ptr 2, the caret goes to 4.
        int caretPos = 0;

        for (int i=0; i<ptr; i++)
        {
            String nextStr = userStringValueOfExprAt(i);
            caretPos += nextStr.length();
        }
        exprTextBox.setCaretPosition(caretPos);
    }

    /**
     * Selects the text of the term just before ptr: with [sin,(,x], ptr 1 selects characters 0..3.
     * With ptr 0 the loop never runs, and an empty range 0..0 is selected.
     */
    public void highlightTermAt(int ptr)
    {
        String nextStr = null;
        int textSelStart = 0;
        int textSelEnd = 0;

        for (int i=0; i<ptr; i++)
        {
            nextStr = userStringValueOfExprAt(i);
            if (nextStr != null) textSelEnd += nextStr.length();
        }
        if (nextStr != null) textSelStart = textSelEnd-nextStr.length();
        exprTextBox.select(textSelStart,textSelEnd);
    }

    /**
     * The first loop finds the start offset, and the second adds the lengths of the selected terms
     * to find the end.
     */
    public void highlightSelection(int exprStart, int exprEnd)
    {
        int textSelStart;
        int textSelEnd;

        int textCtr = 0;
        for (int i=0; i<exprStart; i++)
        {
            String nextStr = userStringValueOfExprAt(i);
            if (nextStr != null) textCtr += nextStr.length();
        }
        textSelStart = textCtr;
        for (int i=exprStart; i<exprEnd; i++)
        {
            String nextStr = userStringValueOfExprAt(i);
            if (nextStr != null) textCtr += nextStr.length();
        }
        textSelEnd = textCtr;
        exprTextBox.select(textSelStart,textSelEnd);
    }

    public void setUserStringValueForExpr()
    {
        exprString = "";
        for (int i=0; i<exprTerms.size(); i++)
        {
            exprString = exprString+userStringValueOfExprAt(i);
        }
    }

    public String userStringValueOfExprAt(int ptr)
    {
        // An index at or past the end yields "", which lets the walking loops above run up to the
        // end of the list. Measures show their calculator string, and any other term type shows
        // nothing.
        if (ptr >= exprTerms.size()) return "";
        Object term = exprTerms.elementAt(ptr);
        if (term instanceof String) return (String) term;
        else if (term instanceof ConstNode)
        {
            ConstNode vn = (ConstNode) term;
            PrimMeasure measure = (PrimMeasure) vn.node;
            return measure.measureCalculatorString();
        }
        else return "";
    }

    /**
     * Renders measures as measurevalue(type(id)) references; addToGP parses this form to build a
     * compound measure. Unlike userStringValueOfExprAt, the per-term method does no bounds check.
     */
    public String stringValueForCompound()
    {
        String str = "";
        for (int i=0; i<exprTerms.size(); i++)
        {
            str = str+stringValueForCompoundAt(i);
        }
        return str;
    }

    public String stringValueForCompoundAt(int ptr)
    {
        Object term = exprTerms.elementAt(ptr);
        if (term instanceof String) return (String) term;
        else if (term instanceof ConstNode)
        {
            ConstNode vn = (ConstNode) term;
            PrimMeasure measure = (PrimMeasure) vn.node;
            return "measurevalue("+measure.primtype()+"("+measure.getPrimID()+"))";
        }
        else return "";
    }

    /**
     * Renders measures as const(type(id)); evaluateExpr parses this form, and addToGP passes it as
     * a function's definition.
     */
    public String stringValueForExpr()
    {
        String str = "";
        for (int i=0; i<exprTerms.size(); i++)
        {
            str = str+stringValueOfExprAt(i);
        }
        return str;
    }

    public String stringValueOfExprAt(int ptr)
    {
        Object term = exprTerms.elementAt(ptr);
        if (term instanceof String) return (String) term;
        else if (term instanceof ConstNode)
        {
            ConstNode vn = (ConstNode) term;
            PrimMeasure measure = (PrimMeasure) vn.node;
            return "const("+measure.primtype()+"("+measure.getPrimID()+"))";
        }
        else return "";
    }

    public String recordStringValueForExpr()
    {
        String str = "";
        for (int i=0; i<exprTerms.size(); i++)
        {
            str = str+recordStringValueOfExprAt(i);
        }
        return str;
    }

    /**
     * Builds the same measurevalue form, but with the measure in record mode while primtype and
     * getPrimID are read. Record mode is set back to false afterward, not to its earlier value.
     */
    public String recordStringValueOfExprAt(int ptr)
    {
        Object term = exprTerms.elementAt(ptr);
        if (term instanceof String) return (String) term;
        else if (term instanceof ConstNode)
        {
            ConstNode vn = (ConstNode) term;
            PrimMeasure measure = (PrimMeasure) vn.node;
            measure.setInRecordMode(true);
            String str = "measurevalue("+measure.primtype()+"("+measure.getPrimID()+"))";
            measure.setInRecordMode(false);
            return str;
        }
        else return "";
    }

    public void evaluateExpr()
    {
        // With no terms, nothing happens, and the previous result and parse are kept.
        if (exprTerms.isEmpty()) return;
        parsedExpr = gp.notebook.evaluator.parse(stringValueForExpr(),null);
        evalExpr = gp.notebook.evaluator.evaluate(parsedExpr);
        // A failed evaluation returns before addButton is enabled, leaving the result box
        // unchanged.
        if (evalExpr == null) return;
        // The string representation type is 1 only while constant nodes are bound, and it is reset
        // to 0 before the second evaluation. The nodes are unbound again afterward.
        PrimMeasure.setExprStringRepType(evalExpr,1);
        ConstNode.setConstNodesBound(evalExpr,true);
        PrimMeasure.setExprStringRepType(evalExpr,0);
        evalExpr = gp.notebook.evaluator.evaluate(evalExpr);
        if (evalExpr == null) return;
        ConstNode.setConstNodesBound(evalExpr,false);
        String evalExprStr = evalExpr.stringRep();
        // A non-number result with no 'x' or 't' in its string is reported as an error followed by
        // that string, and addButton stays disabled.
        if (!SimpleMath.isNumber(evalExpr) && evalExprStr.indexOf('x') < 0
                && evalExprStr.indexOf('t') < 0)  // must have valid evaluation
        {
                resultTextBox.setText(DialogManager.getErrorString("CalcErrorInExpr")+
                                      evalExpr.stringRep());
                return;
        }
        else if (SimpleMath.isInteger(evalExpr)) resultTextBox.setText(evalExpr.stringRep());
        else if (SimpleMath.isRational(evalExpr)) resultTextBox.setText(evalExpr.stringRep());
        else if (SimpleMath.isNumber(evalExpr))
        {
            resultTextBox.setText(PrimMeasure.
                calcPrecisionFormOf(SimpleMath.realVal(evalExpr)));
        }
        else
        {
           // The precision representation is switched on only around this stringRep and then off
           // again, so other renderings are unaffected.
           ASTRealNode.setPrecRep(true);
           ASTRealNode.setPrecDigits(PrefAgent.PREC_TYPE);
           resultTextBox.setText(evalExpr.stringRep());
           ASTRealNode.setPrecRep(false);
        }
        addButton.setEnabled(true);
    }

    public void performClose()
    {
       // Hides the window only; terms, saved states and references are kept.
       setVisible(false);
    }

    public void freeComponents()
    {
        // Only the frame's own key and window listeners are removed here; then the list, the terms
        // and the references to the panel and parse results are dropped.
        removeKeyListener(this);
        removeWindowListener(this);
        measureList.removeAllElements();
        exprTerms.removeAllElements();
        frame = null;
        gp = null;
        parsedExpr = null;
        evalExpr = null;
    }

    public void freeGeomFrameRefs()  // good approximation--Calculator references most everything
    {
        freeComponents();
    }

    public void dispose()
    {
        // References are released before the frame itself is disposed.
        freeComponents();
       super.dispose();
    }

    public void copyExpr()
    {
       // Copies the displayed text, with measures in their calculator form rather than the const
       // form.
       StringSelection ss = new StringSelection(exprTextBox.getText());
       AppletApplicationCoordinator.copySelectionToClipBoard(ss);
    }

    public void copyValue()
    {
       StringSelection ss = new StringSelection(resultTextBox.getText());
       AppletApplicationCoordinator.copySelectionToClipBoard(ss);
    }



    /**
     * Collects the measures used, in term order and keeping duplicates, and notes whether x or t
     * appears. It evaluates parsedExpr again, so it relies on an earlier evaluateExpr, which
     * enabling addButton guarantees. A result made of an expression sequence counts as parametric.
     * An expression with a variable on a Euclidean panel becomes a named function; anything else
     * becomes a compound measure. The canvas is updated in both cases.
     */
    public void addToGP()
    {
        Vector parentMeasures = new Vector();
        boolean isFunction = false;
        boolean isParametric = false;
        boolean hasX = false;
        boolean hasT = false;
        for (int i=0; i < exprTerms.size(); i++)
        {
            Object term = exprTerms.elementAt(i);
            if (term instanceof ConstNode)
            {
                ConstNode vn = (ConstNode) term;
                PrimMeasure measure = (PrimMeasure) vn.node;
                parentMeasures.addElement(measure);
            }
            else if (term instanceof String)
            {
                String str = (String) term;
                if (str.equals("x") || str.equals("t")) isFunction = true;
                if (str.equals("x")) hasX = true;
                if (str.equals("t")) hasT = true;

            }
        }
        evalExpr = gp.notebook.evaluator.evaluate(parsedExpr);
        if (evalExpr instanceof ASTExprSeqNode) isParametric = true;
        evalExpr.stringRep();
        if (isFunction && gp.isEucl())
        {
            // The dialog is run before the function type is worked out; the function is added only
            // if it returns a non-null name.
            FunctionNameDialog functionNameDialog = (FunctionNameDialog) DialogManager.getDialog(110);
            functionNameDialog.run(gp);
            int fcntype;
            // x takes precedence: type 0 for any x, 2 for t with a sequence result, 1 for t alone,
            // and 0 otherwise.
            if (hasX) fcntype = 0;
            else if  (hasT && isParametric) fcntype = 2;
            else if (hasT) fcntype = 1;
            else fcntype = 0;
            // Default parameter bounds depend on the function type chosen above.
            Double pmin = new Double(FunctionDialog.getDefaultMinValue(gp,fcntype));
            Double pmax = new Double(FunctionDialog.getDefaultMaxValue(gp,fcntype));

            String nameStr = functionNameDialog.fName;
            if (nameStr != null)
            {
                gp.functionMaster.addFunction(nameStr,
                    stringValueForExpr(), pmin, pmax,
                   parentMeasures, fcntype);
            }
        }
        else
        {
            // The compound measure is built from the measurevalue form; exprString serves as its
            // display text, and the collected measures as its parents.
            SimpleNode parsed = gp.notebook.evaluator.parse(stringValueForCompound(),null);
            PrimCompoundMeasure newMeasure = new PrimCompoundMeasure(gp,parsed,exprString,parentMeasures);
            gp.undo.addPrimitive(newMeasure);
            // The measure list is reloaded so the new measure can be used in the next expression.
            renewMeasureList(gp);   // should always update the Calculator userlist when exprs added to gp
        }
        gp.updateCanvasAndRecorder();
    }
}
