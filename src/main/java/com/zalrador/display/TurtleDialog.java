package com.zalrador.display;

import com.zalrador.appDisplay.TurtleDialogFileIO;
import com.zalrador.grammarRewrite.GrammarInitFailedException;
import com.zalrador.grammarRewrite.GrammarRewrite;
import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Turtle;
import com.zalrador.primitives.TurtleAction;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtlePoint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Control panel of one turtle. The Simple tab moves it a step at a time; the Grammar tab rewrites
 * an axiom with productions ("name[<index>] = [<prob>] rightside", one a line) a number of times
 * and lets the turtle walk the word, at once or a symbol at a time; the LOGO tab walks the typed
 * symbols directly. The step and turn angle come from the turtle's heading vector and angle.
 * Clicking a colour of either bar colours the turtle; Add Color puts that colour into the table
 * cb, which the ' and ` symbols step through. Grammars are kept in .grw files: the header line,
 * the axiom line, then the productions.
 */
public class TurtleDialog extends OkayDialog {
	public static final String GRW_HEADER = "#Geometry Explorer Turtle Grammar File";
	static final String STEP_LABEL = "Step";

	public JButton addColorButton;
	public ColorBar cb;
	public ColorBar fixedCB;

	public Turtle turtle = null;
	public Color chosenColor = null;

	public JTextField axiomField = new JTextField(20);
	public JTextArea prodsArea = new JTextArea(5, 20);
	public JTextField levelField = new JTextField("1", 4);
	public JTextArea rewrittenArea = new JTextArea(3, 20);
	public JTextArea logoArea = new JTextArea(5, 20);
	public JTextField stepField = new JTextField(6);
	public JTextField angleField = new JTextField(6);

	public JButton forwardButton, backButton, drawForwardButton, leftButton, rightButton, pushButton, popButton;
	public JButton rewriteButton, interpretButton, stepButton, logoInterpretButton, stopButton, clearButton;
	public JButton openButton, saveButton, resetButton;

	public TurtleDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);

		JPanel simplePanel = new JPanel(new BorderLayout());
		JPanel movePanel = new JPanel(new GridLayout(0, 3, 4, 4));
		movePanel.setBorder(BorderFactory.createTitledBorder(DialogStrings.TURTLE_CONTROL_LABEL));
		forwardButton = addButton(movePanel, DialogStrings.TURTLE_FORWARD);
		backButton = addButton(movePanel, DialogStrings.TURTLE_BACK);
		drawForwardButton = addButton(movePanel, DialogStrings.TURTLE_DRAW_FORWARD);
		leftButton = addButton(movePanel, DialogStrings.TURTLE_ROT_LEFT);
		rightButton = addButton(movePanel, DialogStrings.TURTLE_ROT_RIGHT);
		pushButton = addButton(movePanel, DialogStrings.TURTLE_PUSH);
		popButton = addButton(movePanel, DialogStrings.TURTLE_POP);
		simplePanel.add(BorderLayout.NORTH, movePanel);

		JPanel grammarPanel = new JPanel(new BorderLayout());
		JPanel axiomPanel = new JPanel(new JCRowColLayout(2, 2));
		axiomPanel.add(new JLabel(DialogStrings.TURTLE_AXIOM));
		axiomPanel.add(axiomField);
		axiomPanel.add(new JLabel(DialogStrings.TURTLE_REWRITE_LEVEL));
		axiomPanel.add(levelField);
		grammarPanel.add(BorderLayout.NORTH, axiomPanel);
		JPanel textPanel = new JPanel(new GridLayout(2, 1));
		JScrollPane prodsScroll = new JScrollPane(prodsArea);
		prodsScroll.setBorder(BorderFactory.createTitledBorder(DialogStrings.TURTLE_PRODS));
		textPanel.add(prodsScroll);
		rewrittenArea.setEditable(false);
		rewrittenArea.setLineWrap(true);
		JScrollPane rewrittenScroll = new JScrollPane(rewrittenArea);
		rewrittenScroll.setBorder(BorderFactory.createTitledBorder(DialogStrings.TURTLE_REWRITTEN));
		textPanel.add(rewrittenScroll);
		grammarPanel.add(BorderLayout.CENTER, textPanel);
		JPanel grammarButtons = new JPanel(new FlowLayout());
		rewriteButton = addButton(grammarButtons, DialogStrings.TURTLE_REWRITE_BTN);
		interpretButton = addButton(grammarButtons, DialogStrings.TURTLE_INTERPRET);
		stepButton = addButton(grammarButtons, STEP_LABEL);
		openButton = addButton(grammarButtons, MenuStrings.OPEN[0]);
		saveButton = addButton(grammarButtons, MenuStrings.SAVE_AS[0]);
		grammarPanel.add(BorderLayout.SOUTH, grammarButtons);

		JPanel logoPanel = new JPanel(new BorderLayout());
		JScrollPane logoScroll = new JScrollPane(logoArea);
		logoScroll.setBorder(BorderFactory.createTitledBorder(DialogStrings.TURTLE_PROG));
		logoPanel.add(BorderLayout.CENTER, logoScroll);
		JPanel logoButtons = new JPanel(new FlowLayout());
		logoInterpretButton = addButton(logoButtons, DialogStrings.TURTLE_INTERPRET);
		logoPanel.add(BorderLayout.SOUTH, logoButtons);

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(DialogStrings.TURTLE_SIMPLE, simplePanel);
		tabs.addTab(DialogStrings.TURTLE_GRAMMAR, grammarPanel);
		tabs.addTab(DialogStrings.TURTLE_LOGO, logoPanel);

		JPanel northPanel = new JPanel(new FlowLayout());
		northPanel.add(new JLabel(DialogStrings.PROPERTIES_PANEL_ANIM_PARAM_STEP));
		stepField.setEditable(false);
		northPanel.add(stepField);
		northPanel.add(new JLabel(DialogStrings.ROTATE_DIALOG_ANGLE));
		angleField.setEditable(false);
		northPanel.add(angleField);
		stopButton = addButton(northPanel, DialogStrings.TURTLE_STOP);
		clearButton = addButton(northPanel, DialogStrings.TURTLE_CLEAR);

		fixedCB = new ColorBar();
		fixedCB.isTurtleCB = true;
		cb = new ColorBar(ColorBar.DEFAULT_SQUARE_SIZE, 1, ColorBar.DEFAULT_NUM_COLS, false,
			DialogStrings.TURTLE_COLORS);
		cb.isTurtleCB = true;
		JPanel colorPanel = new JPanel(new BorderLayout());
		colorPanel.add(BorderLayout.NORTH, fixedCB);
		colorPanel.add(BorderLayout.CENTER, cb);
		JPanel colorButtons = new JPanel(new FlowLayout());
		addColorButton = addButton(colorButtons, DialogStrings.TURTLE_ADD_COLOR);
		addColorButton.setEnabled(false);
		resetButton = addButton(colorButtons, DialogStrings.TURTLE_RESET);
		colorPanel.add(BorderLayout.SOUTH, colorButtons);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(BorderLayout.NORTH, northPanel);
		centerPanel.add(BorderLayout.CENTER, tabs);
		centerPanel.add(BorderLayout.SOUTH, colorPanel);
		contentPane.add(BorderLayout.CENTER, centerPanel);

		setTurtleOn(false);
	}

	private JButton addButton(JPanel p, String label) {
		JButton b = new JButton(label);
		b.setFont(DialogManager.getFont("DialogFont"));
		b.addActionListener(this);
		p.add(b);
		return b;
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		if (src == okayButton || src == cancelButton) {
			super.actionPerformed(event);
			return;
		}
		if (src == addColorButton) {
			if (chosenColor != null) cb.addColor(chosenColor);
			return;
		}
		if (src == resetButton) {
			resetColorBar(cb);
			return;
		}
		if (src == openButton) {
			String str = TurtleDialogFileIO.getStringFromOpenFileChooser();
			if (str.length() > 0) setGrammarFromFileString(str);
			return;
		}
		if (src == saveButton) {
			String name = TurtleDialogFileIO.getFilenameFromSaveFileChooser();
			if (name.length() > 0) TurtleDialogFileIO.saveToFileName(name, getGrammarFileString());
			return;
		}
		if (src == rewriteButton) {
			rewrite();
			return;
		}
		if (turtle == null) return;
		if (src == stopButton) turtle.stop();
		else if (src == clearButton) clearTurtle();
		else if (src == interpretButton) {
			String word = rewrite();
			if (word != null) draw(word);
		} else if (src == stepButton) step();
		else if (src == logoInterpretButton) draw(logoArea.getText());
		else {
			if (src == forwardButton) turtle.forward();
			else if (src == backButton) turtle.back();
			else if (src == drawForwardButton) turtle.drawForward();
			else if (src == leftButton) turtle.rotateLeft();
			else if (src == rightButton) turtle.rotateRight();
			else if (src == pushButton) turtle.push();
			else if (src == popButton) turtle.pop();
			turtle.gp.updateCanvasAndRecorder();
		}
	}

	/** Shows the panel for t, which the buttons then drive. */
	public void run(Turtle t) {
		setTurtle(t);
		run(t.gp);
	}

	public void setTurtle(Turtle t) {
		turtle = t;
		gp = t.gp;
		cb.resetGP(gp);
		fixedCB.resetGP(gp);
		showStepAndAngle();
	}

	/** While the turtle runs only Stop works. */
	public void setTurtleOn(boolean on) {
		JButton[] idle = { forwardButton, backButton, drawForwardButton, leftButton, rightButton,
			pushButton, popButton, interpretButton, stepButton, logoInterpretButton, clearButton };
		for (int i = 0; i < idle.length; i++)
			idle[i].setEnabled(!on);
		stopButton.setEnabled(on);
		if (!on && turtle != null) turtle.gp.updateCanvasAndRecorder();
	}

	/** The word the turtle walks, or null after an error in the entries. */
	public String rewrite() {
		int level;
		try {
			level = Integer.parseInt(levelField.getText().trim());
		} catch (NumberFormatException exc) {
			level = -1;
		}
		if (level < 0) {
			showError(DialogManager.getErrorString("PosInt"));
			return null;
		}
		GrammarRewrite g = new GrammarRewrite();
		g.setAxiom(axiomField.getText());
		StringBuffer word = new StringBuffer(axiomField.getText().replaceAll("\\s", ""));
		try {
			g.setProductions(prodsArea.getText());
		} catch (GrammarInitFailedException exc) {
			showError(exc.msg);
			return null;
		} catch (RuntimeException exc) {
			// an unfinished line runs past the end of the text or has an unreadable probability
			showError(new GrammarInitFailedException(GrammarInitFailedException.e4).msg);
			return null;
		}
		for (int i = 0; i < level; i++)
			word = g.deriveWord();
		rewrittenArea.setText(word.toString());
		return word.toString();
	}

	/** The turtle walks the word from its first symbol, one symbol per tick. */
	public void draw(String word) {
		turtle.setSentence(new StringBuffer(word.replaceAll("\\s", "")));
		turtle.start();
		ConstructManager.toggleTurtleOn(true);
	}

	/** One symbol of the rewritten word; a new word is made when the turtle walks another. */
	public void step() {
		if (turtle.sentenceChars == null || turtle.sentenceIndex == 0
				|| !turtle.sentenceChars.toString().equals(rewrittenArea.getText())) {
			String word = rewrite();
			if (word == null) return;
			turtle.setSentence(new StringBuffer(word));
			turtle.sentenceIndex = 0;
		}
		turtle.interpretSymbol();
		turtle.gp.updateCanvasAndRecorder();
	}

	/** Takes away everything the turtle has done, as one undo step, and puts it at its start. */
	public void clearTurtle() {
		final Turtle t = turtle;
		t.stop();
		Vector prims = new Vector();
		Vector canvasPrims = t.gp.canvas.prim_vector;
		for (int i = 0; i < canvasPrims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) canvasPrims.elementAt(i);
			if ((lp instanceof TurtleAction && ((TurtleAction) lp).turtle == t)
					|| (lp instanceof PrimTurtleRecord && ((PrimTurtleRecord) lp).turtle == t)) {
				prims.addElement(lp);
				if (lp instanceof TurtleMove && ((TurtleMove) lp).seg != null) {
					prims.addElement(((TurtleMove) lp).segA);
					prims.addElement(((TurtleMove) lp).segB);
					prims.addElement(((TurtleMove) lp).seg);
				}
			}
		}
		if (prims.isEmpty()) return;
		final TurtleAction oldAction = t.currentAction;
		final Stack oldStack = t.turtleStack;
		Undo undo = t.gp.undo;
		undo.removePrims(prims);
		t.currentAction = null;
		t.turtleStack = new Stack();
		undo.addAction(undo.new RemoveAction(DialogStrings.TURTLE_CLEAR, prims) {
			public void undo() {
				super.undo();
				t.currentAction = oldAction;
				t.turtleStack = oldStack;
			}

			public void redo() {
				super.redo();
				t.currentAction = null;
				t.turtleStack = new Stack();
			}
		});
		t.gp.updateCanvasAndRecorder();
	}

	/** The document was cleared: the turtle is forgotten and the colour bars get their defaults. */
	public void clear() {
		if (turtle != null) turtle.interrupt();
		turtle = null;
		setTurtleOn(false);
		rewrittenArea.setText("");
		stepField.setText("");
		angleField.setText("");
		resetColorBar(cb);
		resetColorBar(fixedCB);
	}

	// the bar shows its default colours again and counts no added colour
	private void resetColorBar(ColorBar bar) {
		bar.colorIndex = 0;
		for (int i = 0; i < bar.numColors; i++)
			bar.addColor(bar.defaultColors[i]);
		bar.colorIndex = 0;
		bar.setColorButtonsAltered(false);
	}

	public void setAxiomText(String a0) {
		axiomField.setText(a0);
	}

	/** One production a line, from the strings of the list. */
	public void setProdsFromList(ASTListNode a0) {
		StringBuffer prods = new StringBuffer();
		for (int i = 0; i < a0.jjtGetNumChildren(); i++) {
			if (a0.jjtGetChild(i) instanceof ASTStringNode)
				prods.append(((ASTStringNode) a0.jjtGetChild(i)).unquotedVal()).append("\n");
		}
		prodsArea.setText(prods.toString());
	}

	/** A colour clicked in a bar colours the turtle and can be added to the table. */
	public void setTurtleColor(Color a0) {
		chosenColor = a0;
		if (turtle != null) {
			turtle.setTurtleColor(a0);
			turtle.gp.updateCanvasAndRecorder();
		}
	}

	public String getGrammarFileString() {
		String prods = prodsArea.getText();
		if (!prods.endsWith("\n")) prods += "\n";
		return GRW_HEADER + "\n" + axiomField.getText().trim() + "\n" + prods;
	}

	/** Reads the text of a .grw file: the axiom follows the header line, the productions follow it. */
	public void setGrammarFromFileString(String str) {
		str = str.replace("\r", "");
		int start = str.indexOf(GRW_HEADER) + GRW_HEADER.length() + 1;
		if (start > str.length()) start = str.length();
		int end = str.indexOf('\n', start);
		if (end < 0) end = str.length();
		axiomField.setText(str.substring(start, end));
		prodsArea.setText(str.substring(Math.min(end + 1, str.length())));
		rewrittenArea.setText("");
	}

	// the turtle's step (the length of its heading vector) and turn angle in degrees
	private void showStepAndAngle() {
		TurtlePoint a = turtle.getStartPosition();
		TurtlePoint b = turtle.getOrigHeadingPt();
		double step;
		if (gp.isHyper()) step = GeomMath.hyperDistance(a.getHyperValue(), b.getHyperValue());
		else if (gp.isEllip())
			step = SphericalMath.distance(a.getEllipValue(), b.getEllipValue());
		else step = GeomMath.euclDistance(a.getEuclValue(), b.getEuclValue());
		stepField.setText(String.valueOf(Math.round(step * 1000.0) / 1000.0));
		angleField.setText(String.valueOf(Math.round(turtle.getTurnAngle() * 180000.0 / Math.PI) / 1000.0));
	}
}
