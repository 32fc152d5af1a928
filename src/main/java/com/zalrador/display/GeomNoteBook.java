/*
 * Runs a notebook window in which the user types expressions for an Evaluator that acts on the
 * GeomPanel, with results shown in a small read-only area below the editor. Shift+Enter or the
 * Eval menu finds the block around the cursor and evaluates it through evaluateExpression. The
 * block is bounded above by a line that starts with a BADLINEBEGINSET character and below by the
 * next blank line. Saved file strings come in through evaluateGEXFileString or
 * evaluateGEX_1_0_FileString, which split off the notebook text and feed the expressions to the
 * evaluator one semicolon-terminated piece at a time. After each evaluation the panel's canvas and
 * recorder are refreshed.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.Turtle;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtleTurn;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;

public class GeomNoteBook extends JFrame implements ActionListener,KeyListener,FocusListener,MouseListener,WindowListener {

  /**
   * These characters mark the start of a scope when they open a line; a line that starts with '\n'
   * is a blank line.
   */
  public static final String BADLINEBEGINSET="\n\r\f)]}";
  public static final String PREFIXCHARS = "#";
  public static final String LEFT_PARENS="([{";  
  /**
   * The fonts and the title are read from DialogManager once, when the class is initialised, and
   * every notebook shares them.
   */
  public static Font default_font = DialogManager.getFont("DefaultNotebookFont");  
  public static Font text_font = DialogManager.getFont("DefaultNotebookTextFont");
  public static Font message_text_font = DialogManager.getFont("NotebookMessageFont");    
  public static String default_title = DialogManager.getDialogString("NotebookTitle");
  
  public JMenuBar mb = new JMenuBar();  
  public JMenu fileMenu;
  public JMenu editMenu;
  public JMenu viewMenu;
  public JMenu evalMenu;    
  public JMenuItem closeMenu;
  public JMenuItem printMenu;
  public JMenuItem fontMenu;
  public JMenuItem evaluateMenu;

  public JMenuItem cutMenu;
  public JMenuItem copyMenu;
  public JMenuItem pasteMenu;

  public JTextArea textArea;
  public JTextArea messageTextArea;  
  public GeomPanel gp;
  public Evaluator evaluator = null;
  /**
   * run clears this after the first showing, so the window is positioned and packed only once.
   */
  public boolean firstTime = true;
  /**
   * This is true only while a file string is being evaluated, and it turns on percentage messages
   * in the tool frame.
   */
  public boolean updateProgressInFrame = false;
  /**
   * This is set only while evaluateGEX_1_0_FileString runs, so code reached during that evaluation
   * can query isVersion10().
   */
  public boolean isVersion10 = false;
  
  public GeomNoteBook(GeomPanel gp) {    
    super(default_title);
    addMouseListener(this);
    addFocusListener(this);    
    setFont(default_font);
    this.gp = gp;
    // The evaluator holds references to this notebook and to the panel; freeComponents releases
    // them.
    evaluator = new Evaluator(this,gp,AppletApplicationCoordinator.parser);    
    createMenubar();
    
    Container contentPane = getContentPane();    
    contentPane.setLayout(new FlowLayout(FlowLayout.LEFT));
    getRootPane().setJMenuBar(mb);

    JPanel top = new JPanel();
    // Two rows: the editor above the message area.
    top.setLayout(new JCRowColLayout(2,1));

    textArea = new JTextArea("",18,60);
    textArea.setBorder(BorderFactory.createEtchedBorder());
    textArea.setWrapStyleWord(true);
    textArea.setLineWrap(true);
    textArea.setFont(text_font);
    textArea.addKeyListener(this);
    top.add(new JScrollPane(textArea,
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));

    messageTextArea = new JTextArea("",3,60);
    messageTextArea.setBorder(BorderFactory.createEtchedBorder());
    messageTextArea.setWrapStyleWord(true);
    messageTextArea.setLineWrap(true);
    messageTextArea.setFont(message_text_font);    
    messageTextArea.addKeyListener(this);
    // Only evaluation results are written here, through setText.
    messageTextArea.setEditable(false);
    top.add(new JScrollPane(messageTextArea,
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));

    top.setSize(300,300);
    
    JPanel whole = new JPanel();
    whole.setLayout(new JCRowColLayout(1,1));
    whole.add(top);
    contentPane.add(whole);
    addWindowListener(this);
    setBackground(Color.lightGray);
  }

  private void createMenubar() {
    fileMenu = MenuManager.createMenu("File", this);
    printMenu = MenuManager.createMenuItem("Print", this,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printSelf();
      }
    });
    closeMenu = MenuManager.createMenuItem("Close", this,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });

    fileMenu.add(printMenu);
    fileMenu.add(closeMenu);      
    // The File and Edit menus are added only outside applets, while View and Eval always appear.
    if (!AppletApplicationCoordinator.isApplet()) mb.add(fileMenu);

    editMenu = MenuManager.createMenu("Edit", this); 
    cutMenu = MenuManager.createMenuItem("Cut", this, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String sel = textArea.getSelectedText();
        StringSelection ss = new StringSelection(sel);
        AppletApplicationCoordinator.copySelectionToClipBoard(ss);
        // The selection is copied before the range is removed. Paste is then enabled because the
        // clipboard now holds text.
        textArea.replaceRange("",textArea.getSelectionStart(),textArea.getSelectionEnd());
        pasteMenu.setEnabled(true);    
      }
    });
    copyMenu = MenuManager.createMenuItem("Copy",this,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String sel = textArea.getSelectedText();
        StringSelection ss = new StringSelection(sel);
        AppletApplicationCoordinator.copySelectionToClipBoard(ss);
        pasteMenu.setEnabled(true);
      }
    });
    pasteMenu = MenuManager.createMenuItem("Paste", this,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String pasteString = AppletApplicationCoordinator.getClipboardString();
        //if there was valid stuff in the clipboard
        if (pasteString != null) {
          textArea.replaceRange(pasteString,
              textArea.getSelectionStart(),textArea.getSelectionEnd());
        }
      }
    });

    editMenu.add(cutMenu);
    editMenu.add(copyMenu);
    editMenu.add(pasteMenu);
    if (!AppletApplicationCoordinator.isApplet()) mb.add(editMenu);    

    viewMenu = MenuManager.createMenu("View", this);
    fontMenu = MenuManager.createMenuItem("Font", this,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Dialog 113 is run and then read back, and the editor font changes only if fontChosen is
        // set.
        DialogManager.runDialog(113, gp,null);
        FontDialog fontDialog = (FontDialog) DialogManager.getDialog(113);
        if (fontDialog.fontChosen) textArea.setFont(fontDialog.getDisplayFont());
      }
    });
    viewMenu.add(fontMenu);
    mb.add(viewMenu);

    evalMenu = MenuManager.createMenu("Eval", this);    
    evaluateMenu = MenuManager.createMenuItem("NotebookEvalExpr", this,new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        evaluateExpression("");        
      }
    });
    evalMenu.add(evaluateMenu);
    mb.add(evalMenu);
  }

  private boolean shiftdown = false;
  
  public void actionPerformed(ActionEvent event) {    
  }

  public void keyPressed(KeyEvent event) {
    // Any key marks the panel as altered, even a key that changes nothing.
    gp.setAltered(true);

    switch (event.getKeyChar()) {
      case '\n' :
      case '\r' :
        // Shift+Enter evaluates the block around the cursor, while a plain Enter is left to the
        // text area.
        if (event.isShiftDown()) evaluateExpression("");
        break;
      default :
        break;
    }
  }

  public void keyTyped(KeyEvent event) {   
  }

  public void keyReleased(KeyEvent event) {      
  }

  public void mousePressed(MouseEvent event) {
  }
  public void mouseReleased(MouseEvent event) {
  }
  public void mouseClicked(MouseEvent event) {
  }
  public void mouseExited(MouseEvent event) {
  }

  /**
   * Paste is enabled only when the clipboard offers a string, and this is rechecked each time the
   * pointer enters or the window gains focus.
   */
  public void mouseEntered(MouseEvent event) {
    requestFocus();
    String pasteString = AppletApplicationCoordinator.getClipboardString();
    if (pasteString != null) {
      pasteMenu.setEnabled(true);
    } else {
      pasteMenu.setEnabled(false);
    }
  }
  public void focusLost(FocusEvent event) {
  }

  public void focusGained(FocusEvent event) {
    String pasteString = AppletApplicationCoordinator.getClipboardString();
    if (pasteString != null) {
      pasteMenu.setEnabled(true);
    } else {
      pasteMenu.setEnabled(false);
    }
  }
  
  public void windowActivated(WindowEvent event) {
  }
  public void windowClosed(WindowEvent event) {
  }
  public void windowClosing(WindowEvent event) {
    // Closing only hides the window, so dispose must be called separately to free it.
    setVisible(false);
  }
  public void windowDeactivated(WindowEvent event) {
  }
  public void windowDeiconified(WindowEvent event) {
  }
  public void windowIconified(WindowEvent event) {
  }
  public void windowOpened(WindowEvent event) {
  }

  public void run() {
    // only set the first time around
    if (firstTime) {
      if (gp.getFrame() != null) {
        Rectangle r = gp.getFrame().getBounds();
        // The notebook is placed a third of the way across and a quarter of the way down its
        // panel's frame. A frame at (100, 50) sized 900 by 600 puts it at (400, 200).
        setLocation(r.x+(int)(((double) r.width)/3.0), r.y+(int)(((double) r.height)/4.0));
      }
      pack();
      firstTime = false;
    }
    setVisible(true);
  }

  public void setVisible(boolean val) {
    super.setVisible(val);
    // Every show also raises the window, so a notebook hidden behind other windows comes to the
    // front.
    if (val) { toFront(); }
  }
  
  public SimpleNode evaluateExpression(String str) {
    String text;
    String expressionString;
    int startPos, endPos;
    SimpleNode result = null;
    
    evaluator.resetErrorChecking();
    // An empty argument means the block at the cursor is evaluated. A non-empty argument is
    // evaluated as given and the editor is not read.
    if ((str.equals(""))) {
      text = textArea.getText();
      startPos = findBeginningOfScope();
      endPos = findEndOfScope(startPos);    
      // When no block is found nothing is evaluated and the canvas is not refreshed.
      if (startPos < 0 || endPos < 0) return null;
      expressionString = text.substring(startPos,endPos);
    } else {
      expressionString = str;
    }
    
    // Get rid of whitespace at beginning
    expressionString = expressionString.trim();
    
    result = evaluator.evaluate(expressionString);
    if (result != null) {
      // A null result leaves the previous message in place, but the canvas is refreshed either
      // way.
      messageTextArea.setText(result.stringRep());
    }
    gp.updateCanvasAndRecorder();
    return result;
  }
  
  public void evaluateFileExpression(String str) {
    String text;
    String expressionString;
    SimpleNode result = null;
    evaluator.resetErrorChecking();
    if ((str.equals(""))) {
      text = textArea.getText();
      int startPos = findBeginningOfScope();
      int endPos = findEndOfScope(startPos);
      if (startPos < 0 || endPos < 0) return;
      expressionString = text.substring(startPos,endPos);
    } else {
      expressionString = str;
    }
    
    // Get rid of whitespace at beginning
    expressionString = expressionString.trim();
    // Appending "; EOF" or " EOF" terminates the last expression with a semicolon so the loop
    // evaluates it. The trailing EOF piece has no semicolon after it, so it stays in exprStr and
    // is never evaluated.
    if (!expressionString.endsWith(";")) {
      expressionString = expressionString.concat("; EOF");
    } else {
      expressionString = expressionString.concat(" EOF");
    }
    
    AppletApplicationCoordinator.setToolFrameMessageText(gp, DialogManager.getMiscString("NotebookEvalMsg") + expressionString);
    // Semicolons and double quotes come back as tokens, so the loop can tell the end of an
    // expression from text inside a string.
    StringTokenizer parser = new StringTokenizer(expressionString, "\";", true);
    //need a count of expressions that will do a better job of finding the semicolon
    //delimiters in order to have a progress report during the parsing procedure
    StringTokenizer exprTermCounter = new StringTokenizer(expressionString,";",false);
    // This counts the semicolon-separated pieces, including the trailing EOF piece, and is used
    // only as the progress denominator.
    int numExprs = exprTermCounter.countTokens();
   
    //exprCount keeps track of the number of semicolon termined expressions    
    //which have been encountered so far
    int exprCount=0;
    // only show one progress update per percentage point
    double stepPercent = 1;

    String tokenStr;
    String new_delimiter = null;
    boolean look_for_matching_quote = false;
    boolean expr_closed = false;
    String exprStr = "";

    // Any NoSuchElementException ends parsing early and is swallowed. The last result obtained is
    // still shown afterwards.
    try {
      while (parser.hasMoreTokens()) {
        
        if (new_delimiter != null) {
          // nextToken(String) replaces the tokenizer's delimiter set for all later calls, so the
          // set is switched only when a quote opens or closes.
          tokenStr = parser.nextToken(new_delimiter);
          new_delimiter = null;
        } else {
          tokenStr = parser.nextToken();
        }
        if (tokenStr.equals(";")) {
          // A message is sent only when percent exceeds stepPercent by more than 1, and each
          // message raises stepPercent by one. With 50 expressions, the second semicolon sees
          // exprCount 1 and 2 percent and sends nothing. The third sees 4 percent, sends a message
          // and raises stepPercent to 2.
          double percent = Math.rint(100.0*exprCount/numExprs);
          if (percent > 100.0) percent = 100.0;
          if ((updateProgressInFrame) && ((percent-stepPercent) > 1.0)) {
            AppletApplicationCoordinator.setToolFrameMessageText(gp,DialogManager.getMiscString("FrameParseProgress0") + percent +
                              DialogManager.getMiscString("FrameParseProgress1"));
            stepPercent++;
          }
          exprCount++;
          // Each piece is evaluated on its own and only the last result is kept for display.
          // Turtle, TurtleMove and TurtleTurn results are also updated immediately.
          result = evaluator.evaluate(exprStr);  
          if (result instanceof Turtle || result instanceof TurtleMove || result instanceof TurtleTurn) {
            ((LabeledPrimitive)result).update();
          }              
          exprStr = "";
        } else if (look_for_matching_quote && tokenStr.equals("\\")) {
          // Inside a string, a backslash and the token after it are copied together, so an escaped
          // quote does not close the string.
          exprStr += tokenStr;
          if (parser.hasMoreTokens()) {
            tokenStr = parser.nextToken();
            exprStr += tokenStr;
          }
        } else if (tokenStr.equals("\"")) {
          // Opening a quote switches the delimiters to quote and backslash so that semicolons
          // inside the string stay in the text. The closing quote restores quote and semicolon.
          exprStr += tokenStr;
          if (look_for_matching_quote) {
            new_delimiter = "\";";
            look_for_matching_quote = false;
          } else {
            new_delimiter = "\"\\";
            look_for_matching_quote = true;
          }
        } else {
          exprStr += tokenStr;
        }
      }

      // Wrap up the progress update.
      if (updateProgressInFrame) {
        AppletApplicationCoordinator.setToolFrameMessageText(gp,DialogManager.getMiscString("FrameParseProgress0") + 100 + 
          DialogManager.getMiscString("FrameParseProgress1"));
      }

    } catch (NoSuchElementException e) {}

    if (result != null) {
      AppletApplicationCoordinator.setToolFrameMessageText(gp,result.stringRep());
      messageTextArea.setText(result.stringRep());
    }
    gp.updateCanvasAndRecorder();
  }

  public void evaluateGEXFileString(String str) {
    updateProgressInFrame = true;
    isVersion10 = false;
    // With a marker present, the expressions in element 1 are evaluated before element 0 replaces
    // the editor text. Without one, the whole string is evaluated and the editor is left
    // unchanged.
    Vector notebookData = getNoteBookData(str);
    if (notebookData.size() == 1) {
      evaluateFileExpression((String) notebookData.elementAt(0));
    } else {
      evaluateFileExpression((String) notebookData.elementAt(1));
      textArea.setText((String) notebookData.elementAt(0));
    }
    // The flag is reset afterwards, so interactive evaluations report no file progress.
    updateProgressInFrame = false;
  }

  public void evaluateGEX_1_0_FileString(String str) {
    updateProgressInFrame = true;
    isVersion10 = true;
    Vector notebookData = getNoteBookData(str);
    if (notebookData.size() == 1) {
      evaluateFileExpression((String) notebookData.elementAt(0));
    } else {
      evaluateFileExpression((String) notebookData.elementAt(1));
      textArea.setText((String) notebookData.elementAt(0));
    }
    updateProgressInFrame = false;
    isVersion10 = false;
  }
  
  public boolean isVersion10() {
    return isVersion10;
  }
  
  /**
   * Walks up from the cursor's line until a line starts with a BADLINEBEGINSET character or the
   * text start is reached. For "x=1;\n\ny=2;" with the cursor on y, this returns 5, the blank
   * line's newline. Returns -1 when the walk passes line 1. An empty last line is walked past.
   */
  public int findBeginningOfScope() {
    String text = textArea.getText();
    int startPos, line, cursorPosition;
    cursorPosition = textArea.getSelectionStart();

    line = lineFromPosition(cursorPosition);
    startPos = positionFromLine(line);
    while (line > 0 && (startPos == text.length() || !inSet(text.charAt(startPos),BADLINEBEGINSET)) && startPos > 0) {
      line--;
      startPos = positionFromLine(line);
    }
    if (line <= 0) return -1;
    
    return startPos;
  }
  
  public int findEndOfScope(int startPos) {
    String text = textArea.getText();
    int endPos = 0;
    
    // An empty editor has no scope.
    if (text.length() ==0) return -1;
    // The search starts after startPos, so the character at startPos, often the blank line's
    // newline, cannot end the scope at once.
    endPos = startPos + 1;
    
    int i;
    for (i=endPos; i<text.length(); i++) {
      if (text.charAt(i) != '\n') continue;
      
      // After each newline, whitespace is skipped until another newline, which means a blank or
      // whitespace-only line; the character before that newline becomes the exclusive end. For
      // "a=1;\n\nb" with startPos 0 the end is 4, so the block is "a=1;".
      for (int j=i+1; (j<text.length() && Character.isWhitespace(text.charAt(j))); j++) {
        if (text.charAt(j) != '\n') continue;
        return (j-1);
      }
    }
    // When no blank line follows, the block runs to the end of the text.
    if (i <= startPos) return -1;
    return i;               
  }
  
  public int lineFromPosition(int position) {
    int lineNum = 1, positionNum=0;
    String text = textArea.getText();
      
    for (int i=0; (i < text.length() && positionNum < position); i++,positionNum++) {      
      if (text.charAt(i) == '\n') lineNum++;
    }
    return lineNum;
  }
  
  public int positionFromLine(int line) {
    int lineNum=1, positionNum=0;
    String text = textArea.getText();
      
    for (int i=0; (i < text.length() && lineNum < line); i++,positionNum++) {
      if (text.charAt(i) == '\n') lineNum++;
    }
    // A line number below 1 or past the last line gives -1.
    if (lineNum != line) return -1;
      
    return (positionNum);    
  }    

  public boolean inSet(char element, String set) {    
    for (int i=0; i<set.length(); i++) {
      if (element == set.charAt(i)) return true;
    }    
    return false;
  }
  
  // Splits the file string at the (char)23 markers into notebook text and expressions
  public Vector getNoteBookData(String str) {
    Vector returnVector = new Vector();
    int startIndex=0, finalIndex=0;
    // Without a marker, the whole string is the expression part and the result has one element.
    // Otherwise, the text between the first and last markers is the notebook text and the text
    // after the last marker is the expressions; anything before the first marker is dropped. For
    // M+"notes"+M+"x=1;", with M the marker, the elements are "notes" and "x=1;".
    if (str.indexOf((char)23) < 0) {
      returnVector.addElement(str);
    } else {
      startIndex = str.indexOf((char)23);
      finalIndex = str.lastIndexOf((char)23);
      if (finalIndex < 0) {
        returnVector.addElement(str);
      } else {
        returnVector.addElement(str.substring(startIndex+1,finalIndex));
        returnVector.addElement(str.substring(finalIndex+1));
      }
    }
    return returnVector;
  }
  
  public void printSelf() {
    PrintJob pjob = getToolkit().getPrintJob(this,
        DialogManager.getDialogString("PrintTitle"),(Properties)null);

    if (pjob != null) {
      Graphics pg = pjob.getGraphics();
      if (pg != null) {
        //turn off double buffering
        RepaintManager rm = RepaintManager.currentManager(this);
        // Double buffering is turned off so that the text area paints straight into the printer
        // Graphics, and it is turned back on afterwards.
        rm.setDoubleBufferingEnabled(false);

        //print the text area
        textArea.paint(pg);

        //turn double buffering back on
        rm.setDoubleBufferingEnabled(true);
        pg.dispose();
      }
      // end() is called whether or not a Graphics was obtained.
      pjob.end();
    }    
  }

  /**
   * This detaches the frame's listeners, frees the evaluator, drops the panel reference and
   * empties the menus. It belongs only at teardown, since evaluator and gp are null afterwards.
   */
  public void freeComponents() {
    removeMouseListener(this);
    removeFocusListener(this);
    removeWindowListener(this);
    textArea.removeKeyListener(this);
    messageTextArea.removeKeyListener(this);
    if (evaluator != null) evaluator.freeComponents();    
    evaluator = null;
    gp = null;
    
    fileMenu.removeAll();
    editMenu.removeAll();
    viewMenu.removeAll();
    evalMenu.removeAll();    
  }

  public void dispose() {
    // The components are freed before the frame itself is disposed.
    freeComponents();
    super.dispose();
  }  
}
