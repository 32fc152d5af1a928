/*
 * Modal dialog that pairs each transform chosen in a CompoundTransformDialog with a probability
 * typed by the user. run copies those transforms into currentTransforms and fills two parallel
 * lists, transform labels and initially empty probability strings, whose rows the mouse and
 * arrow-key handlers keep selected together. Typed characters edit the selected probability
 * string, and Enter checks that it lies between 0 and 1 before moving to the next row. Okay is
 * accepted only when every entry evaluates to a number and the total lies between 0 and 1;
 * afterwards hasValidProbs, getProbs and updateType hold the outcome.
 */
package com.zalrador.display;

import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * 	Present a list of transforms to the user, and allow each to have a probability
 * 	associated with it. Total must not exceed 1.0.
 * 
 *  Consider settings for more options later.
 */
public class StatsTransformDialog extends OkayDialog {

	public int[] probs;
	/**
	 * Parallel lists: row i of probsList holds the probability text for row i of transformList and
	 * for element i of currentTransforms.
	 */
	public final JList		transformList, probsList;
	public DefaultListModel transformModel = new DefaultListModel(), probsModel = new DefaultListModel();
	public JCheckBox randomUpdateCheck, fixedUpdateCheck;
	public ButtonGroup typeGroup = new ButtonGroup();
	public Vector currentTransforms = new Vector();
	/**
	 * True only after Okay has passed checkProbs; it is reset on every run, on Cancel and on any
	 * other action.
	 */
	public boolean hasValidProbs = false;
	/**
	 * Row count set by setcurrentTransformVector; checkProbs and getProbs iterate over this many
	 * rows.
	 */
	public int listSize = 0;
	// 1 = fixed update, 0 = random update
	public int updateType = 1;
	
	public StatsTransformDialog() {
		this(null);
	}
	
	public StatsTransformDialog(Frame f) {
		super(f, DialogManager.getDialogString("StatsTransformTitle"), true);
		// Removes this dialog as a key listener on itself; keyPressed is attached to the two lists
		// below instead, so it runs when one of them has focus.
		removeKeyListener(this);
		JPanel centerPanel = new JPanel();
		
		javax.swing.JLabel transformLabel = new javax.swing.JLabel(DialogManager.getDialogString("StatsTransformCurrent"));
		
		transformList = new JList();
		transformList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		transformList.setModel(transformModel);
		transformList.setVisibleRowCount(10);
		transformList.addKeyListener(this);

		javax.swing.JLabel probsLabel = new javax.swing.JLabel(DialogManager.getDialogString("StatsTransformProbs"));
		
		probsList = new JList();
		probsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		probsList.setModel(probsModel);
		probsList.setVisibleRowCount(10);
		// A short blank prototype keeps the probability column narrow.
		probsList.setPrototypeCellValue("     ");
		probsList.addKeyListener(this);

		
		javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
		jScrollPane1.setViewportView(transformList);
		javax.swing.JScrollPane jScrollPane2 = new javax.swing.JScrollPane();
		jScrollPane2.setViewportView(probsList);
		
		// Add the option to randomly change or use fixed assignments
		JPanel probPanel = new JPanel();
		probPanel.setLayout(new FlowLayout());
		probPanel.add(new JLabel(DialogManager.getDialogString("StatsTransformProbSet")));
		fixedUpdateCheck = new JCheckBox(DialogManager.getDialogString("StatsTransformFixed"));
		randomUpdateCheck = new JCheckBox(DialogManager.getDialogString("StatsTransformRandom"));
		// Grouping the check boxes makes them mutually exclusive; each one's listener sets
		// updateType, and fixed is selected first to match the field's initial value of 1.
		typeGroup.add(fixedUpdateCheck);
		typeGroup.add(randomUpdateCheck);
		fixedUpdateCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateType = 1;
			}
		});
		randomUpdateCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateType = 0;
			}
		});
		randomUpdateCheck.setSelected(false);
		fixedUpdateCheck.setSelected(true);
		
		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(BorderFactory.createEtchedBorder());
		checkBoxPanel.setLayout(new GridLayout(0, 1));
		checkBoxPanel.add(fixedUpdateCheck);
		checkBoxPanel.add(randomUpdateCheck);
		probPanel.add(checkBoxPanel);
		
		// Horizontally there are three rows sharing 15-pixel margins: the two labels, the
		// update-type panel, and the two scrolled lists side by side; vertically the labels sit on
		// one baseline above the lists, with probPanel 17 pixels below them.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(centerPanel);
		centerPanel.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(15, 15, 15)
				.add(transformLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
				.add(29, 29, 29)
				.add(probsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(15, 15, 15))
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(15, 15, 15)
				.add(probPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE)
				.add(15, 15, 15))
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout
					.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
					.add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
					.add(14, 14, 14)
					.add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
					.add(14, 14, 14))))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout
					.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
						.add(transformLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(probsLabel))
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
							.add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
						.add(17, 17, 17)
						.add(probPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
		);
		
		// Clicking a row in either list selects the same row in the other, so both point at one
		// transform and its probability.
		MouseListener myMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getSource() == transformList) {
					int index = transformList.locationToIndex(e.getPoint());
					probsList.setSelectedIndex(index);
				}
				else if (e.getSource() == probsList) {
					int index = probsList.locationToIndex(e.getPoint());
					transformList.setSelectedIndex(index);
				}
			}
		};
		probsList.addMouseListener(myMouseListener);
		transformList.addMouseListener(myMouseListener);

		contentPane.add("Center", centerPanel);
	}
	
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		if (event.getSource() == okayButton) {
			// On failure the error is shown and the dialog stays open for correction.
			if (!checkProbs()) {
				showError(DialogManager.getErrorString("ProbSum"));
				hasValidProbs = false;
				return;
			}
			performOkay();
			hasValidProbs = true;
			setVisible(false);
		} else if (event.getSource() == cancelButton) {
			performCancel();
			hasValidProbs = false;
			setVisible(false);
		} else {
			// Any other action source leaves the dialog as it is but marks the result invalid.
			hasValidProbs = false;
		}
	}
	
	/**
	 * Respond to a keypress
	 * TODO: 
	 * 			Need to check that no other keypresses conflict.
	 * 			Currently will accept non-numeric input for probability. Fix this.
	 * 
	 * @param e
	 */
	public void keyPressed(KeyEvent e) {
		
		int keycode = e.getKeyCode();
		char inChar = e.getKeyChar();
		// The row is always read from transformList, relying on both lists having the same
		// selection.
		int index = transformList.getSelectedIndex();
		switch(keycode) {
		
			// The carriage return - perform whatever action
			case KeyEvent.VK_ENTER:
				// Enter does nothing when no row is selected.
				if (index == -1) return;	// no selection
				
				// A valid entry advances both lists to the next row, or clears the selection on
				// the last row; an invalid one leaves the row selected after the error message.
				if (validEntry()) {
					probsList.clearSelection();
					transformList.clearSelection();
					if (index < transformModel.getSize() - 1) {
						probsList.setSelectedIndex(index + 1);
						transformList.setSelectedIndex(index + 1);
					}
				}
			break;
			
			// Move the selection in the other list along with the focused one.
			case KeyEvent.VK_UP:
				// index < 1 covers both the no-selection case (-1) and the first row.
				if (index < 1) return;	// No need to scroll up.
				
				probsList.clearSelection();
				transformList.clearSelection();
				// Only the list that did not receive the key has its selection set here.
				if (e.getSource() == transformList)
					probsList.setSelectedIndex(index - 1);
				if (e.getSource() == probsList)
					transformList.setSelectedIndex(index - 1);
			break;
			
			case KeyEvent.VK_DOWN:
				// Returns on the last row, and also when the list is empty, since size - 1 is then
				// -1 and an index of -1 is not below it.
				if (index >= (transformModel.getSize() - 1)) return;	// No need to scroll down.
				
				probsList.clearSelection();
				transformList.clearSelection();
				if (e.getSource() == transformList)
					probsList.setSelectedIndex(index + 1);
				if (e.getSource() == probsList)
					transformList.setSelectedIndex(index + 1);
			break;
			
			default:
				// Any other key that types a character edits the selected row's probability text:
				// its character is appended, and backspace removes the last one.
				if (inChar == KeyEvent.CHAR_UNDEFINED) return;
				// With no selection the index is -1, which addCharToStringAtIndex ignores.
				addCharToStringAtIndex(inChar, index);
			break;
		}
		
	}
	
	// TODO: Make sure isn't hanging on non-numeric values, non-fractions, etc.
	public boolean validEntry() {
		int idx = transformList.getSelectedIndex();
		// The row's text is handed to the panel's evaluator and reduced to a real number by
		// SimpleMath.realVal; NaN, a value below 0 or a value above 1 is rejected with a message,
		// so 0.3 passes and 1.5 fails.
		double val = SimpleMath.realVal(
				gp.getEvaluator().evaluate((String)probsModel.getElementAt(idx)));
		
		if (Double.isNaN(val) || val < 0.0 || val > 1.0) {
			showError(DialogManager.getErrorString("ProbRange"));
			return false;
		}
		return true;
	}
	
	public void addCharToStringAtIndex(char c, int index) {
		
		if (index < 0) return;
		
		String outstr = (String)probsModel.getElementAt(index);	
		// The key char for backspace equals the VK_BACK_SPACE code, so backspace deletes the last
		// character and does nothing on an empty string.
		if (c == KeyEvent.VK_BACK_SPACE) {
			if (outstr.length() != 0)
				outstr = outstr.substring(0, outstr.length() - 1);	// strips last char
		} else {
			// Every other character is appended as typed, so a row can hold text that does not
			// evaluate until validEntry or checkProbs rejects it.
			outstr += c;
		}
		probsModel.setElementAt(outstr, index);
	}
	
	public void setcurrentTransformVector() {
		if (transformModel.getSize() > 0)
			transformModel.removeAllElements();

		// Set the current parameters of the dialog
		currentTransforms.removeAllElements();
		// Both models and currentTransforms are rebuilt together so that their indexes stay
		// aligned.
		probsModel.removeAllElements();
		
		// Set the current vector of available transforms
		CompoundTransformDialog ctd = (CompoundTransformDialog)
				DialogManager.getDialog(103);
		// The transforms come from the selection held by the CompoundTransformDialog obtained from
		// DialogManager; each one adds one row to every list, in that dialog's order.
		listSize = ctd.selectedTransforms.size();
		for (int i=0; i<listSize; i++) {
			LabeledPrimitive lp = (LabeledPrimitive)ctd.selectedTransforms.elementAt(i);
			currentTransforms.addElement(lp);
			transformModel.addElement(lp.userFriendlyString());
			
			probsModel.addElement(""); // Initial probability values are empty.
		}
	}
	
	/**
	* Gets and updates the transforms from the GeomPanel until the dialog is OK'd
	*/
	public void run(GeomPanel gp) {
		if (gp == null) return;
		
		this.gp = gp;
		// The panel must be stored first because validEntry, checkProbs and getProbs use its
		// evaluator.
		setcurrentTransformVector();
		
		// Reset before showing, so a result from an earlier run is not reused.
		hasValidProbs = false;
		super.run(gp);		// Center the displayed box and make visible
	}

	public void freeComponents() {
		currentTransforms.removeAllElements();
		probsModel.removeAllElements();
	}

	/**
	* Called when the GeomFrame under which this dialog is a child is closing
	*/
	public void freeGeomFrameRefs() {
		super.freeGeomFrameRefs();
		freeComponents();
	}

	/**
	 * 	Check that every probability is a number and that their total lies between 0.0 and 1.0.
	 */
	public boolean checkProbs() {
		double num = 0;
		
		// Only NaN entries fail on their own; the range is checked on the total, so rows 0.25 and
		// 0.5 give 0.75 and pass, while 0.6 and 0.6 give 1.2 and fail.
		for (int i=0; i<listSize; i++) {
			double val = SimpleMath.realVal(
					gp.getEvaluator().evaluate((String)probsModel.getElementAt(i)));
			
			if (Double.isNaN(val)) {
				return false;
			} else {
				num += val;
			}
		}
		
		// A total below 1 is accepted, so the probabilities need not sum to exactly 1.
		if (num < 0.0 || num > 1.0)
			return false;
		
		return true;
	}
	
	public Vector getProbs() {
		Vector probs = new Vector();
		
		// Returns one Double per row, in the same order as currentTransforms, by evaluating the
		// text again rather than reusing the values checkProbs computed.
		for (int i=0; i<listSize; i++) {
			double val = SimpleMath.realVal(
					gp.getEvaluator().evaluate((String)probsModel.getElementAt(i)));
			
			probs.addElement(new Double(val));
		}
		
		return probs;
	}
}
