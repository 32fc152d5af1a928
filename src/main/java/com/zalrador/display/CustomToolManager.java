package com.zalrador.display;

import com.zalrador.appDisplay.GREFileFilter;
import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.Recorder;
import com.zalrador.appDisplay.ToolFrame;
import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * The custom tools of a panel: defining them (from the selected construction or from the active
 * recording), their buttons in the palette's custom-tool panel and combo box, the active tool,
 * viewing a definition, the manage dialog (custom-tool files) and the tools written with the
 * document.
 */
public class CustomToolManager {
	public GeomPanel gp;
	/**
	 * The tools of the palette. Like the palette and the table of saved expressions they are
	 * shared by every document, and every document is saved with them.
	 */
	public static Vector tools = new Vector();
	public static CustomTool activeTool = null;

	/**
	 * Saved tool expressions of every tool made in this run, so opening the same text again does
	 * not make a second tool.
	 */
	public static Hashtable expressionTable = new Hashtable();

	// set while the palette's combo box is changed by this manager, whose events are then ignored
	private boolean updatingPalette = false;

	public CustomToolManager(GeomPanel gp) {
		this.gp = gp;
	}

	/** A tool read from a document or a custom-tool file (or made from a recording). */
	public void addPreRecordedTool(CustomTool a0) {
		addTool(a0);
	}

	public static void addToolExpressionToTable(String a0, CustomTool a1) {
		expressionTable.put(a0, a1);
	}

	public static boolean toolExistsForExpression(String a0) {
		return expressionTable.get(a0) != null;
	}

	/** The palette of the frame showing the panel, or of the application frame. */
	public ToolFrame getToolFrame() {
		GeomFrame gf = AppletApplicationCoordinator.getFrameFor(gp);
		if (gf == null) gf = AppletApplicationCoordinator.applicationFrame;
		if (gf == null) return null;
		return gf.toolFrame;
	}

	/**
	 * Lists the tool and gives it a button in the custom-tool panel and an entry in the combo
	 * box. A tool put back (redo) keeps its button.
	 */
	public void addTool(CustomTool ct) {
		if (!tools.contains(ct)) tools.addElement(ct);
		ToolFrame tf = getToolFrame();
		if (tf == null) return;
		boolean newButton = ct.getPanelButton() == null;
		JToggleButton b = tf.addCustomToolBtn(ct);
		if (newButton) {
			ct.setPanelButton(b);
			new ToolButton(b, ct, this);
		}
		updatingPalette = true;
		tf.extraCustomBtns.addItem(ct.getNameStr());
		updatingPalette = false;
		tf.customBar.revalidate();
	}

	/**
	 * Takes the tool off the list and its button and entry off the palette; its saved texts may
	 * then make a new tool.
	 */
	public void removeTool(CustomTool ct) {
		tools.removeElement(ct);
		expressionTable.values().removeAll(java.util.Collections.singleton(ct));
		if (activeTool == ct) {
			activeTool = null;
			gp.setCustomToolMode(false);
		}
		ToolFrame tf = getToolFrame();
		if (tf == null || ct.getPanelButton() == null) return;
		updatingPalette = true;
		tf.removeCustomToolBtn(ct);
		updatingPalette = false;
		tf.customBar.remove(ct.getPanelButton());
		tf.customBar.revalidate();
		tf.customBar.repaint();
	}

	public CustomTool getToolNamed(String name) {
		for (int i = 0; i < tools.size(); i++) {
			CustomTool ct = (CustomTool) tools.elementAt(i);
			if (ct.getNameStr().equals(name)) return ct;
		}
		return null;
	}

	/**
	 * A name chosen in the palette's combo box: the tool is made active as its button would.
	 */
	public void handleToolActionEvent(ActionEvent a0, String a1) {
		if (updatingPalette || a1 == null) return;
		CustomTool ct = getToolNamed(a1);
		if (ct == null) return;
		if (ct.getPanelButton() != null) ct.getPanelButton().setSelected(true);
		useTool(ct, AppletApplicationCoordinator.getEvalGP() != null ? AppletApplicationCoordinator.getEvalGP() : gp);
	}

	/**
	 * Puts evalGP in custom-tool mode with ct listening for the givens picked on it.
	 */
	public void useTool(CustomTool ct, GeomPanel evalGP) {
		ct.setEvalGP(evalGP);
		ct.setEvaluator(evalGP.notebook.evaluator);
		evalGP.setCustomToolMode(true);
		evalGP.setCustomTool(ct);
		ct.reset();
		ct.checkForNextGivens();
		setActiveTool(ct);
	}

	public void setActiveTool(CustomTool a0) {
		activeTool = a0;
		AppletApplicationCoordinator.showMessageAreaMessage(gp, a0.getHelpStr());
		gp.getGeomToolManager().setToolEnabled(35, true);
	}

	/* ====== defining a tool ====== */

	/**
	 * Splits a selection into the givens (selected objects that cannot be built from the other
	 * selected ones), the objects built on the way that are needed but not selected, and the
	 * selected objects built from the givens; all three in canvas order. Null when the selection
	 * has no given or nothing built from them.
	 */
	public Vector[] splitSelection(Vector sel) {
		Vector givens = new Vector(), built = new Vector(), outputs = new Vector(), between = new Vector();
		Vector prims = gp.canvas.prim_vector;
		for (int i = 0; i < prims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
			boolean buildable = lp.getNumParents() > 0 && lp.parentsAreInVector(built);
			if (sel.contains(lp)) {
				if (buildable) outputs.addElement(lp);
				else givens.addElement(lp);
				built.addElement(lp);
			} else if (buildable) {
				between.addElement(lp);
				built.addElement(lp);
			}
		}
		if (givens.isEmpty() || outputs.isEmpty()) return null;
		return new Vector[] { givens, midRoutePrims(givens, outputs, between), outputs };
	}

	// the objects of between that an output is built on
	private Vector midRoutePrims(Vector givens, Vector outputs, Vector between) {
		Vector needed = new Vector();
		Vector todo = new Vector(outputs);
		while (!todo.isEmpty()) {
			LabeledPrimitive lp = (LabeledPrimitive) todo.remove(0);
			for (int i = 0; i < lp.getNumParents(); i++) {
				LabeledPrimitive parent = lp.getParent(i);
				if (!givens.contains(parent) && !needed.contains(parent)) {
					needed.addElement(parent);
					todo.addElement(parent);
				}
			}
		}
		Vector mid = new Vector();
		for (int i = 0; i < between.size(); i++)
			if (needed.contains(between.elementAt(i))) mid.addElement(between.elementAt(i));
		return mid;
	}

	/** The active recorder when it holds a finished recording with givens. */
	public static Recorder recordingForTool() {
		Recorder r = Recorder.activeRecorder;
		if (r == null || r.isRecording || r.isPlaying || r.givens.isEmpty()) return null;
		return r;
	}

	/** Whether Define From Selected can make a tool from sel or from the active recording. */
	public boolean canDefineTool(Vector sel) {
		return splitSelection(sel) != null || recordingForTool() != null;
	}

	/**
	 * Custom > Define From Selected: a tool of the selected construction, or else of the active
	 * recording.
	 */
	public CustomTool defineTool() {
		Vector sel = gp.getSelection();
		Vector[] parts = splitSelection(sel);
		if (parts != null) {
			CustomConstruction.construct(gp, parts[0], parts[2]);
			return lastDefined;
		}
		Recorder r = recordingForTool();
		if (r != null) return defineToolFromRecording(r);
		return null;
	}

	// the tool made by the last definition, or null
	private CustomTool lastDefined = null;

	/**
	 * A tool whose givens are cc.givens and whose results are cc.prims; its name, help and icon
	 * are asked for. Null when the user cancels.
	 */
	public CustomTool defineToolFrom(CustomConstruction cc) {
		lastDefined = null;
		Vector[] parts = splitSelection(selectionOf(cc));
		if (parts == null) return null;
		String[] strs = askToolStrings(DialogManager.getDialogString("CustomToolTitle"), "", "", "");
		if (strs == null) return null;
		CustomTool ct = new CustomTool(gp, parts[0], parts[1], parts[2], strs[0], strs[1], strs[2]);
		addTool(ct);
		ConstructManager.addUndoCustomTool(ct, gp);
		lastDefined = ct;
		return ct;
	}

	private static Vector selectionOf(CustomConstruction cc) {
		Vector v = new Vector(cc.givens);
		v.addAll(cc.prims);
		return v;
	}

	/**
	 * A tool playing the recording of r: its givens, steps, information text and recording text.
	 */
	public CustomTool defineToolFromRecording(Recorder r) {
		String[] strs = askToolStrings(DialogManager.getDialogString("CustomToolTitle"), "", "", "");
		if (strs == null) return null;
		String expr = givensString(r) + r.expressionString();
		CustomTool ct = new CustomTool(gp, strs[0], strs[1], strs[2], r.userText.getText(), r.text.getText(), expr);
		ConstructManager.addUndoCustomTool(ct, gp);
		return ct;
	}

	// "givens = [point; 1,point; 2]\n" of a stopped recording, as its file has it
	private static String givensString(Recorder r) {
		String str = "givens = [";
		for (int i = 0; i < r.givens.size(); i++) {
			Vector pair = (Vector) r.givens.elementAt(i);
			if (i > 0) str += ",";
			str += ((String) pair.elementAt(0)).trim() + "; " + ((Integer) pair.elementAt(1)).intValue();
		}
		return str + "]\n";
	}

	/**
	 * Asks for a tool's name, help and icon file; null on cancel or an empty name. An icon that is
	 * not a resource of the program gives the default icon.
	 */
	protected String[] askToolStrings(String title, String name, String help, String icon) {
		JTextField nameField = new JTextField(name, 20);
		JTextField helpField = new JTextField(help, 20);
		JTextField iconField = new JTextField(icon, 20);
		JPanel panel = toolStringsPanel(nameField, helpField, iconField);
		int answer = JOptionPane.showConfirmDialog(AppletApplicationCoordinator.getApplicationFrame(), panel, title,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) return null;
		String nameStr = nameField.getText().trim();
		if (nameStr.length() == 0) return null;
		String iconStr = iconField.getText().trim();
		if (AppletApplicationCoordinator.getResource(iconStr) == null) iconStr = "";
		return new String[] { nameStr, helpField.getText(), iconStr };
	}

	/** The name, help and icon fields beside their labels. */
	protected JPanel toolStringsPanel(JTextField nameField, JTextField helpField, JTextField iconField) {
		JPanel panel = new JPanel(new JCRowColLayout(3, 2));
		panel.add(new JLabel(DialogManager.getDialogString("CustomToolName")));
		panel.add(nameField);
		panel.add(new JLabel(DialogManager.getDialogString("CustomToolHelp")));
		panel.add(helpField);
		panel.add(new JLabel(DialogManager.getDialogString("CustomToolIcon")));
		panel.add(iconField);
		return panel;
	}

	/* ====== view and manage ====== */

	/**
	 * Custom > View Definition: the active tool's name, help, icon and description, which may be
	 * changed, and its construction.
	 */
	public void viewDefinition() {
		CustomTool ct = activeTool;
		if (ct == null) return;
		JTextField nameField = new JTextField(ct.getNameStr(), 20);
		JTextField helpField = new JTextField(ct.getHelpStr(), 20);
		JTextField iconField = new JTextField(ct.getIconFileStr(), 20);
		JTextArea descrArea = new JTextArea(ct.getViewDescriptionString(), 4, 30);
		JTextArea constrArea = new JTextArea(ct.getConstructionString(), 10, 30);
		constrArea.setEditable(false);
		JPanel fields = toolStringsPanel(nameField, helpField, iconField);
		JPanel texts = new JPanel(new JCRowColLayout(4, 1));
		texts.add(new JLabel(DialogManager.getDialogString("CustomToolDescr")));
		texts.add(new JScrollPane(descrArea));
		texts.add(new JLabel(DialogManager.getDialogString("CustomToolConstr")));
		texts.add(new JScrollPane(constrArea));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(fields, BorderLayout.NORTH);
		panel.add(texts, BorderLayout.CENTER);
		int answer = JOptionPane.showConfirmDialog(AppletApplicationCoordinator.getApplicationFrame(), panel,
			DialogManager.getDialogString("CustomToolViewTitle"), JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) return;
		String nameStr = nameField.getText().trim();
		String iconStr = iconField.getText().trim();
		if (AppletApplicationCoordinator.getResource(iconStr) == null) iconStr = "";
		changeTool(ct, nameStr.length() == 0 ? ct.getNameStr() : nameStr, helpField.getText(), iconStr,
			descrArea.getText());
	}

	/** New strings for a tool; its palette entry follows the name. */
	public void changeTool(CustomTool ct, String name, String help, String icon, String descr) {
		ToolFrame tf = getToolFrame();
		if (tf != null && !name.equals(ct.getNameStr())) {
			updatingPalette = true;
			tf.extraCustomBtns.removeItem(ct.getNameStr());
			tf.extraCustomBtns.addItem(name);
			updatingPalette = false;
		}
		ct.setNameStr(name);
		ct.setHelpStr(help);
		ct.setIconFileStr(icon);
		ct.setViewDescriptionString(descr);
		gp.setAltered(true);
	}

	/**
	 * Custom > Manage Tools: the list of tools, saving the chosen ones or all of them to a
	 * custom-tool file, opening such a file, and removing tools.
	 */
	public void manageTools() {
		final JList list = new JList(tools);
		list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
			public java.awt.Component getListCellRendererComponent(JList l, Object value, int index,
					boolean isSelected, boolean hasFocus) {
				return super.getListCellRendererComponent(l, ((CustomTool) value).getNameStr(), index,
					isSelected, hasFocus);
			}
		});
		JButton saveBtn = new JButton(DialogManager.getDialogString("CustomToolSave"));
		JButton saveAllBtn = new JButton(DialogManager.getDialogString("CustomToolSaveAll"));
		JButton openBtn = new JButton(DialogManager.getDialogString("CustomToolOpen"));
		JButton removeBtn = new JButton(DialogManager.getDialogString("CustomToolRemove"));
		saveBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector chosen = new Vector(list.getSelectedValuesList());
				for (int i = 0; i < chosen.size(); i++) noteSavedExpression((CustomTool) chosen.elementAt(i));
				Recorder.performSaveCustomTools(chosen);
			}
		});
		saveAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < tools.size(); i++) noteSavedExpression((CustomTool) tools.elementAt(i));
				Recorder.performSaveCustomTools(tools);
			}
		});
		openBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
				chooser.setFileFilter(new GREFileFilter());
				if (chooser.showOpenDialog(AppletApplicationCoordinator.getApplicationFrame()) != JFileChooser.APPROVE_OPTION)
					return;
				Recorder.performOpenCustomToolFile(chooser.getSelectedFile());
				list.setListData(tools);
			}
		});
		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				java.util.List chosen = list.getSelectedValuesList();
				for (int i = 0; i < chosen.size(); i++) {
					CustomTool ct = (CustomTool) chosen.get(i);
					removeTool(ct);
					addUndoRemoveTool(ct);
				}
				list.setListData(tools);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(saveBtn);
		buttons.add(saveAllBtn);
		buttons.add(openBtn);
		buttons.add(removeBtn);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		JOptionPane.showMessageDialog(AppletApplicationCoordinator.getApplicationFrame(), panel,
			DialogManager.getDialogString("CustomToolManageTitle"), JOptionPane.PLAIN_MESSAGE);
	}

	// removing a tool is undone by putting it back
	private void addUndoRemoveTool(final CustomTool ct) {
		gp.undo.addAction(gp.undo.new UndoAction(ct.getNameStr(), new Vector()) {
			public void undo() {
				addTool(ct);
			}

			public void redo() {
				removeTool(ct);
			}
		});
	}

	/**
	 * The customtool statements of the tools, written with the document. Each tool's saved
	 * expression is noted, so opening the document again in this run does not double it.
	 */
	public String toSaveString() {
		String str = "";
		for (int i = 0; i < tools.size(); i++)
			str += noteSavedExpression((CustomTool) tools.elementAt(i));
		return str;
	}

	// the tool's customtool statement, whose last argument (the expression) is noted in the table
	private static String noteSavedExpression(CustomTool ct) {
		String toolStr = ct.toSaveString();
		int end = toolStr.lastIndexOf("\");");
		int start = toolStr.lastIndexOf("\",\"", end) + 3;
		addToolExpressionToTable(toolStr.substring(start, end), ct);
		return toolStr;
	}
}
