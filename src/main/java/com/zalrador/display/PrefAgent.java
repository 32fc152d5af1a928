/*
 * Keeps the program-wide preferences in static fields and edits them through a non-modal dialog
 * that is built once, on the first run. run copies the static values into the widgets through
 * showSettings and then shows the dialog. Only apply copies the widget states back into the
 * statics. If there is an application frame, apply then turns undo storing on or off and redraws
 * every tab of every frame. Cancel only hides the dialog, so the next run's showSettings drops any
 * choices that were not applied. The slider's size waits in newPointRadius until apply.
 */
package com.zalrador.display;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.display.propertyPanels.PointStylePanel;
import com.zalrador.primitives.HyperGraphics;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Holds the program's preferences and shows the Preferences dialog that sets them. The dialog's
 * choices take effect only when Apply is pressed; Cancel/Hide drops them. Defaults: labels on new
 * points only, points of radius 3 pixels, measurements shown to hundredths.
 */
public class PrefAgent {
	public static boolean POINT_LABELED = true;
	public static boolean CIRCLE_LABELED = false;
	public static boolean LINE_LABELED = false;
	public static int POINT_RADIUS = 3;
	// number of decimal places of measurements
	public static int PREC_TYPE = 2;
	/**
	 * showSettings uses this value as an index into geomButtons, and apply stores a button
	 * position back here, so it must lie in 0..2 in the button order: Euclidean, hyperbolic,
	 * elliptic.
	 */
	public static int GEOM_TYPE = GeomPanel.EUCLID;
	/**
	 * Used as an index into hyperModelButtons in the same way, so it must lie in 0..2 in the order
	 * half plane, Klein, Poincaré.
	 */
	public static int HYPER_MODEL = HyperGraphics.POINCARE;
	public static boolean DISCONT_CHECK = true;
	public static boolean UNDO_ON = true;
	public static boolean CURSOR_INFO = true;
	/**
	 * showSettings selects the look-and-feel button whose class equals this value; if it matches
	 * no entry of LAF_CLASSES, no button is selected.
	 */
	public static String LAF = UIManager.getCrossPlatformLookAndFeelClassName();

	// decimal places offered, in the order of the precision buttons
	public static final int[] PREC_DIGITS = { 0, 1, 2, 3, 4, 6, 8 };
	/**
	 * Entry i belongs to lafButtons[i], in the order of the Metal, Motif, Windows and Mac button
	 * keys; a class that cannot be loaded here is handled by the fallback in setLookAndFeel.
	 */
	public static final String[] LAF_CLASSES = {
		"javax.swing.plaf.metal.MetalLookAndFeel",
		"com.sun.java.swing.plaf.motif.MotifLookAndFeel",
		"com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
		"com.apple.laf.AquaLookAndFeel" };

	public JDialog dialog;
	public JCheckBox pointsLabelCheck, linesLabelCheck, circlesLabelCheck;
	public PointStylePanel pointSizePanel;
	public JRadioButton[] precButtons, geomButtons, hyperModelButtons, lafButtons;
	public JRadioButton discontOnButton, discontOffButton, undoOnButton, undoOffButton,
		cursorInfoOnButton, cursorInfoOffButton;
	public JButton applyButton, cancelButton;
	// point size chosen with the slider, applied with the rest
	public int newPointRadius = POINT_RADIUS;

	/**
	 * Shows the Preferences dialog with the current settings.
	 */
	public void run() {
		// The widgets are kept after the first call, so later runs reuse them.
		if (dialog == null) makeDialog();
		// Run before showing so that choices left by an earlier Cancel are replaced by the
		// settings in force.
		showSettings();
		dialog.setVisible(true);
		dialog.toFront();
	}

	/**
	 * Only records the size; POINT_RADIUS changes when apply runs.
	 */
	public void handlePointSizeChange(int size) {
		newPointRadius = size;
	}

	private void makeDialog() {
		// f may be null; the dialog then has no owner and is not centred on it.
		Frame f = AppletApplicationCoordinator.getApplicationFrame();
		dialog = new JDialog(f, MenuManager.getMenuTitle("Pref").replace("...", ""), false);

		JPanel labelsPanel = titledPanel("PrefShowLabels", 3);
		pointsLabelCheck = new JCheckBox(DialogManager.getDialogString("PrefPts"));
		linesLabelCheck = new JCheckBox(DialogManager.getDialogString("PrefLines"));
		circlesLabelCheck = new JCheckBox(DialogManager.getDialogString("PrefCircles"));
		labelsPanel.add(pointsLabelCheck);
		labelsPanel.add(linesLabelCheck);
		labelsPanel.add(circlesLabelCheck);
		pointSizePanel = new PointStylePanel(this);
		JPanel appearancePanel = new JPanel(new BorderLayout());
		appearancePanel.add(labelsPanel, BorderLayout.NORTH);
		appearancePanel.add(pointSizePanel, BorderLayout.CENTER);

		// Rows hold the seven precision buttons plus the two explanatory labels, 7 + 2 = 9; the
		// key array must have PREC_DIGITS.length entries, because showSettings and apply pair
		// precButtons[i] with PREC_DIGITS[i].
		JPanel precPanel = titledPanel("PrefPrec", PREC_DIGITS.length + 2);
		precButtons = radioButtons(precPanel, new String[] { "PrefPrec1", "PrefPrec10",
			"PrefPrec100", "PrefPrec1000", "PrefPrecE4", "PrefPrecE6", "PrefPrecE8" });
		precPanel.add(new JLabel(DialogManager.getDialogString("PrefPrecSub1")));
		precPanel.add(new JLabel(DialogManager.getDialogString("PrefPrecSub2")));

		JPanel geomPanel = titledPanel("PrefGeom", 3);
		geomButtons = radioButtons(geomPanel,
			new String[] { "PrefGeomEucl", "PrefGeomHyp", "PrefGeomEllip" });
		JPanel modelPanel = titledPanel("PrefHyperModel", 3);
		hyperModelButtons = radioButtons(modelPanel, new String[] { "PrefHyperModelHalfPlane",
			"PrefHyperModelKlein", "PrefHyperModelPoincare" });
		JPanel geometryPanel = new JPanel(new GridLayout(2, 1));
		geometryPanel.add(geomPanel);
		geometryPanel.add(modelPanel);

		JPanel graphPanel = titledPanel("PrefGraphDiscont", 2);
		// b is reused for each pair; element 0 is always the "on" choice and element 1 the "off"
		// choice.
		JRadioButton[] b = radioButtons(graphPanel,
			new String[] { "PrefGraphDiscontCheck", "PrefGraphDiscontNoCheck" });
		discontOnButton = b[0];
		discontOffButton = b[1];
		JPanel undoPanel = titledPanel("PrefUndo", 2);
		b = radioButtons(undoPanel, new String[] { "PrefUndoOn", "PrefUndoOff" });
		undoOnButton = b[0];
		undoOffButton = b[1];
		JPanel cursorPanel = titledPanel("PrefSelectPrimInfo", 2);
		b = radioButtons(cursorPanel,
			new String[] { "PrefSelectPrimInfoOn", "PrefSelectPrimInfoOff" });
		cursorInfoOnButton = b[0];
		cursorInfoOffButton = b[1];
		JPanel miscPanel = new JPanel(new GridLayout(3, 1));
		miscPanel.add(graphPanel);
		miscPanel.add(undoPanel);
		miscPanel.add(cursorPanel);

		JPanel lafPanel = titledPanel("PrefLaf", 4);
		lafButtons = radioButtons(lafPanel,
			new String[] { "PrefLafMetal", "PrefLafMotif", "PrefLafWin", "PrefLafMac" });

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(DialogManager.getDialogString("PrefTabAppearance"), appearancePanel);
		tabs.addTab(DialogManager.getDialogString("PrefTabPrec"), precPanel);
		tabs.addTab(DialogManager.getDialogString("PrefTabGeometry"), geometryPanel);
		tabs.addTab(DialogManager.getDialogString("PrefTabMisc"), miscPanel);
		tabs.addTab(DialogManager.getDialogString("PrefTabLaf"), lafPanel);

		applyButton = new JButton(DialogManager.getDialogString("PrefApplyBtn"));
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog stays open after Apply.
				apply();
			}
		});
		cancelButton = new JButton(DialogManager.getDialogString("PrefCancelBtn"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The widgets keep their unapplied states until the next run resets them.
				dialog.setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(applyButton);
		buttons.add(cancelButton);

		dialog.getContentPane().add(tabs, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		if (f != null) dialog.setLocationRelativeTo(f);
	}

	private JPanel titledPanel(String titleKey, int rows) {
		JPanel p = new JPanel(new GridLayout(rows, 1));
		p.setBorder(BorderFactory.createTitledBorder(DialogManager.getDialogString(titleKey)));
		return p;
	}

	/**
	 * Each call makes its own ButtonGroup, so buttons are exclusive only within one panel;
	 * buttons[i] is made from keys[i], an order the index-based code in showSettings and apply
	 * relies on.
	 */
	private JRadioButton[] radioButtons(JPanel p, String[] keys) {
		ButtonGroup group = new ButtonGroup();
		JRadioButton[] buttons = new JRadioButton[keys.length];
		for (int i = 0; i < keys.length; i++) {
			buttons[i] = new JRadioButton(DialogManager.getDialogString(keys[i]));
			group.add(buttons[i]);
			p.add(buttons[i]);
		}
		return buttons;
	}

	/**
	 * Sets the dialog's fields from the current settings.
	 */
	public void showSettings() {
		pointsLabelCheck.setSelected(POINT_LABELED);
		linesLabelCheck.setSelected(LINE_LABELED);
		circlesLabelCheck.setSelected(CIRCLE_LABELED);
		pointSizePanel.setValue(POINT_RADIUS);
		// Resetting this means that a slider move followed by Cancel is not applied by a later
		// Apply.
		newPointRadius = POINT_RADIUS;
		// With PREC_TYPE 2 the third button is selected; a value not in the table, such as 5,
		// selects none and leaves the group's earlier selection.
		for (int i = 0; i < PREC_DIGITS.length; i++)
			if (PREC_DIGITS[i] == PREC_TYPE) precButtons[i].setSelected(true);
		geomButtons[GEOM_TYPE].setSelected(true);
		hyperModelButtons[HYPER_MODEL].setSelected(true);
		(DISCONT_CHECK ? discontOnButton : discontOffButton).setSelected(true);
		(UNDO_ON ? undoOnButton : undoOffButton).setSelected(true);
		(CURSOR_INFO ? cursorInfoOnButton : cursorInfoOffButton).setSelected(true);
		for (int i = 0; i < LAF_CLASSES.length; i++)
			if (LAF_CLASSES[i].equals(LAF)) lafButtons[i].setSelected(true);
	}

	/**
	 * Makes the dialog's choices the current settings: new objects take the label and point size
	 * settings, measurements are redrawn with the chosen precision, undo is switched on or off in
	 * every open document, and a new look and feel is put on every window.
	 */
	public void apply() {
		POINT_LABELED = pointsLabelCheck.isSelected();
		LINE_LABELED = linesLabelCheck.isSelected();
		CIRCLE_LABELED = circlesLabelCheck.isSelected();
		// The slider value is taken over only here, together with the other choices.
		POINT_RADIUS = newPointRadius;
		// If the third button is selected, PREC_TYPE becomes PREC_DIGITS[2] = 2; if no button is
		// selected, PREC_TYPE keeps its value.
		for (int i = 0; i < PREC_DIGITS.length; i++)
			if (precButtons[i].isSelected()) PREC_TYPE = PREC_DIGITS[i];
		for (int i = 0; i < geomButtons.length; i++)
			if (geomButtons[i].isSelected()) GEOM_TYPE = i;
		for (int i = 0; i < hyperModelButtons.length; i++)
			if (hyperModelButtons[i].isSelected()) HYPER_MODEL = i;
		DISCONT_CHECK = discontOnButton.isSelected();
		UNDO_ON = undoOnButton.isSelected();
		CURSOR_INFO = cursorInfoOnButton.isSelected();
		// Runs after every other setting is stored, because setLookAndFeel ends with showSettings,
		// which reloads the widgets from the statics. Calling setLookAndFeel only when the class
		// differs avoids refreshing every window without need.
		for (int i = 0; i < LAF_CLASSES.length; i++)
			if (lafButtons[i].isSelected() && !LAF_CLASSES[i].equals(LAF)) setLookAndFeel(LAF_CLASSES[i]);

		// Null when there is no application frame; the statics are then set, but open documents
		// are not updated.
		GeomFrame appFrame = (GeomFrame) AppletApplicationCoordinator.getApplicationFrame();
		if (appFrame == null) return;
		// Every frame of the window manager is visited, and every tab is taken to hold a
		// GeomPanel. updateSelf redraws each canvas so the new precision and label settings show.
		for (Enumeration e = appFrame.wmgr.frames.elements(); e.hasMoreElements();) {
			GeomFrame gf = (GeomFrame) e.nextElement();
			for (int i = 0; i < gf.tabs.getTabCount(); i++) {
				GeomPanel p = (GeomPanel) gf.tabs.getComponentAt(i);
				p.undo.setStoringOfUndo(UNDO_ON);
				p.canvas.updateSelf();
			}
		}
	}

	/**
	 * Puts the look and feel of the given class on every window; if it cannot be loaded here, says
	 * so and puts back the default one.
	 */
	public void setLookAndFeel(String className) {
		try {
			UIManager.setLookAndFeel(className);
			// LAF changes only after the class has loaded successfully.
			LAF = className;
		} catch (Exception e) {
			AppletApplicationCoordinator.showError(DialogManager.getErrorString("PrefLoadLaf")
				+ className + "\n" + DialogManager.getErrorString("PrefLoadDftMsg"));
			// If the chosen class fails, the cross-platform look and feel is tried so that LAF
			// names the one in use.
			try {
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				LAF = UIManager.getCrossPlatformLookAndFeelClassName();
			} catch (Exception e2) {
				AppletApplicationCoordinator.showError(DialogManager.getErrorString("PrefLoadDftLaf")
					+ e2);
			}
		}
		// Every window, including this dialog, is refreshed, so the change shows without a
		// restart.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			SwingUtilities.updateComponentTreeUI(windows[i]);
		}
		// This needs the dialog to have been built, since showSettings uses its widgets; it
		// selects the button of the look and feel actually in use.
		showSettings();
	}
}
