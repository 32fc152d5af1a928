/*
 * Shows the master's animatingPrims in a Swing list and routes the speed, direction, Play and Stop
 * controls to the entries chosen there. The dialog keeps no animation state of its own: listData
 * copies the master's vector, each control writes into the chosen AnimPrimData objects, and
 * resetList then rebuilds the row text from them. Two flags stop feedback loops: listFrozen hides
 * selection events while code rebuilds the list, and settingControls hides control events while
 * the controls are filled from the first chosen entry. Until resetParamsFromGP sets animMaster,
 * the list stays empty and Play, Stop and the list refresh do nothing.
 */
package com.zalrador.display;

import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.LabeledPrimitive;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Animation panel (dialog 142): lists the animated objects with speed and direction; the speed
 * and direction controls act on the objects chosen in the list, Play starts them and Stop stops
 * them. New animations start in the initial direction chosen here.
 */
public class AnimationDialog extends OkayDialog {
	/**
	 * Set by resetParamsFromGP; null until the dialog first runs with a panel.
	 */
	public AnimationMaster animMaster;

	// entries of the list, in list order
	public Vector listData = new Vector();
	/**
	 * Row i shows listData entry i; resetList keeps both in step, so a selected row index picks
	 * listData.elementAt(index).
	 */
	public DefaultListModel listModel = new DefaultListModel();
	public JList list;
	/**
	 * True while code changes the selection; the listener then ignores the events so gpPrims is
	 * not overwritten halfway through a rebuild.
	 */
	public boolean listFrozen = false;
	// set while the controls are filled in from the entries, so they do not act back on them
	public boolean settingControls = false;

	public SpinnerAnimSpeedModel speedModel;
	public JSpinner speedSpinner;
	public JButton slowerButton, fasterButton, playButton, stopButton;
	public JComboBox directionCombo;

	public AnimationDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);

		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.setBorder(BorderFactory.createTitledBorder(
			DialogManager.getDialogString("ANIMATION_CONTROLLER_LIST_LABEL")));
		list = new JList(listModel);
		list.setSelectionModel(new FreezableSelectionModel(this));
		list.setVisibleRowCount(6);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events, as while dragging, are skipped so gpPrims and the controls
				// change once, when the selection settles.
				if (listFrozen || e.getValueIsAdjusting()) return;
				listSelectionChanged();
			}
		});
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new java.awt.Dimension(300, 120));
		listPanel.add("Center", scroll);

		JPanel speedPanel = new JPanel(new FlowLayout());
		speedPanel.setBorder(BorderFactory.createTitledBorder(
			DialogManager.getDialogString("ANIMATION_CONTROLLER_SPEED_LABEL")));
		slowerButton = new JButton(DialogManager.getDialogString("ANIMATION_CONTROLLER_SLIDER_MIN_LBL"));
		fasterButton = new JButton(DialogManager.getDialogString("ANIMATION_CONTROLLER_SLIDER_MAX_LBL"));
		slowerButton.setModel(new ContinuousButtonModel(slowerButton, this));
		fasterButton.setModel(new ContinuousButtonModel(fasterButton, this));
		ActionListener incDec = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doIncDecClick((AbstractButton) e.getSource());
			}
		};
		slowerButton.addActionListener(incDec);
		fasterButton.addActionListener(incDec);
		// Starts at 1.0, with the master's bounds 0.01 to 50 and its factor 1.25.
		speedModel = new SpinnerAnimSpeedModel(1.0, AnimationMaster.MIN_SPEED,
			AnimationMaster.MAX_SPEED, AnimationMaster.SPEED_MULT);
		speedSpinner = new JSpinner(speedModel);
		speedSpinner.setEditor(new JSpinner.NumberEditor(speedSpinner, "0.00##"));
		speedModel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Without this guard, filling the spinner from the first chosen entry would push
				// that speed onto every chosen entry.
				if (settingControls) return;
				setSpeedForSelected(speedModel.getNumber().doubleValue());
			}
		});
		speedPanel.add(slowerButton);
		speedPanel.add(fasterButton);
		speedPanel.add(new JLabel(DialogManager.getDialogString("ANIMATION_CONTROLLER_SPEED_INPUT_LABEL")));
		speedPanel.add(speedSpinner);

		JPanel directionPanel = new JPanel(new FlowLayout());
		directionPanel.setBorder(BorderFactory.createTitledBorder(
			DialogManager.getDialogString("ANIMATION_CONTROLLER_DIRECTION_PANEL_TITLE")));
		directionCombo = new JComboBox(DialogStrings.ANIMATION_CONTROLLER_DIRECTION_COMBO);
		directionCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setSelectedIndex also fires an action event; without the guard, the first
				// entry's direction would be copied to every chosen entry.
				if (settingControls) return;
				setDirectionForSelected(directionCombo.getSelectedIndex());
			}
		});
		directionPanel.add(new JLabel(DialogManager.getDialogString("ANIMATION_CONTROLLER_DIRECTION_LABEL")));
		directionPanel.add(directionCombo);

		JPanel playPanel = new JPanel(new FlowLayout());
		playButton = new JButton(DialogManager.getMiscStringArray("RecorderPlayBtn")[0]);
		stopButton = new JButton(DialogManager.getMiscStringArray("RecorderStopBtn")[0]);
		playButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doPlayAction();
			}
		});
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stop takes the list's choice, while Play uses the master's gpPrims, which
				// listSelectionChanged keeps equal to that choice.
				doStopAction(selectedPrims());
			}
		});
		playPanel.add(playButton);
		playPanel.add(stopButton);

		JPanel controls = new JPanel(new GridLayout(3, 1));
		controls.add(speedPanel);
		controls.add(directionPanel);
		controls.add(playPanel);

		JPanel center = new JPanel(new BorderLayout());
		center.add("Center", listPanel);
		center.add("South", controls);
		contentPane.add("Center", center);
		// Only Okay stays visible.
		cancelButton.setVisible(false);
	}

	public void run(GeomPanel gp, Object data) {
		// A null gp keeps the previous panel's master and list.
		if (gp != null) resetParamsFromGP(gp);
		super.run(gp, data);
	}

	/** Faster or Slower, once for a click and repeatedly while held (from a repeater thread). */
	public void doIncDecClick(final AbstractButton a0) {
		// Calls that arrive off the event thread are posted back to it, since this code reads the
		// list and rebuilds its model.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					doIncDecClick(a0);
				}
			});
			return;
		}
		Vector datas = selectedData();
		for (int i = 0; i < datas.size(); i++) {
			AnimPrimData data = (AnimPrimData) datas.elementAt(i);
			data.resetIncDecState();
			// The button is tested by identity; any source other than fasterButton counts as
			// slower.
			if (a0 == fasterButton) data.increaseSpeed();
			else data.decreaseSpeed();
			adjustPrimToData(data);
		}
		// Rebuilds the rows so they show the new speeds, and refills the controls.
		resetList();
	}

	/** Starts the objects chosen (in the list or on the canvas). */
	public void doPlayAction() {
		if (animMaster == null) return;
		animMaster.startAnimatingFromGP();
	}

	public void doStopAction(Vector a0) {
		if (animMaster == null) return;
		// Each stop passes true, so the entry leaves the master's list as well; a later Play
		// creates a fresh entry with the initial speed and the dialog's direction.
		Vector prims = (Vector) a0.clone();
		for (int i = 0; i < prims.size(); i++)
			animMaster.stopAnimating((LabeledPrimitive) prims.elementAt(i), true);
	}

	public boolean isListFrozen() {
		return listFrozen;
	}

	public void resetParamsFromGP(GeomPanel a0) {
		gp = a0;
		animMaster = a0.animMaster;
		resetList();
		selectFromMaster();
	}

	/** Rebuilds the list from the master's entries, keeping the chosen ones chosen. */
	public void resetList() {
		if (animMaster == null) return;
		// The chosen entries are read before the model is emptied, because removing the rows
		// clears the selection. Entries that have left the master's vector are no longer chosen
		// afterwards.
		Vector chosen = selectedData();
		listFrozen = true;
		// A copy, so later additions to or removals from the master's vector do not shift the
		// rows.
		listData = (Vector) animMaster.animatingPrims.clone();
		listModel.removeAllElements();
		for (int i = 0; i < listData.size(); i++)
			listModel.addElement(entryString((AnimPrimData) listData.elementAt(i)));
		list.clearSelection();
		for (int i = 0; i < listData.size(); i++)
			if (chosen.contains(listData.elementAt(i))) list.addSelectionInterval(i, i);
		listFrozen = false;
		// Runs after listFrozen is cleared, so the controls show the restored choice.
		setControlsFromSelection();
	}

	/** Chooses in the list the objects the master will start (the canvas selection). */
	public void selectFromMaster() {
		if (animMaster == null) return;
		listFrozen = true;
		list.clearSelection();
		for (int i = 0; i < listData.size(); i++) {
			AnimPrimData data = (AnimPrimData) listData.elementAt(i);
			// Only objects in gpPrims that already have an entry get chosen; objects not yet in
			// the list are not shown.
			if (animMaster.gpPrims.contains(data.lp)) list.addSelectionInterval(i, i);
		}
		listFrozen = false;
		setControlsFromSelection();
	}

	public int getInitialDirection() {
		int dir = directionCombo.getSelectedIndex();
		// Backward maps to 1 and any other index to 0, the same encoding setDirectionForSelected
		// uses.
		return (dir == DialogStrings.ANIMATION_CONTROLLER_BWD) ? 1 : 0;
	}

	public String entryString(AnimPrimData data) {
		String str = data.lp.getLabelString();
		String speed = data.getSpeedString();
		// A row reads label, speed and direction separated by three spaces; with no speed string
		// it is just label and direction.
		if (speed != null) str += "   " + speed;
		str += "   " + data.getDirectionString();
		return str;
	}

	public Vector selectedData() {
		Vector v = new Vector();
		int[] idx = list.getSelectedIndices();
		for (int i = 0; i < idx.length; i++)
			if (idx[i] < listData.size()) v.addElement(listData.elementAt(idx[i]));
		return v;
	}

	public Vector selectedPrims() {
		Vector datas = selectedData();
		Vector v = new Vector();
		for (int i = 0; i < datas.size(); i++)
			v.addElement(((AnimPrimData) datas.elementAt(i)).lp);
		return v;
	}

	/** The objects chosen in the list are the ones Play, Speed Up and Slow Down act on. */
	public void listSelectionChanged() {
		// The list choice becomes the master's gpPrims, so Play and the master's speed-up and
		// slow-down act on exactly these objects.
		if (animMaster != null) animMaster.gpPrims = selectedPrims();
		setControlsFromSelection();
	}

	public void setControlsFromSelection() {
		Vector datas = selectedData();
		// An empty choice leaves the controls as they were.
		if (datas.isEmpty()) return;
		AnimPrimData data = (AnimPrimData) datas.firstElement();
		settingControls = true;
		// Clamped into the spinner's range, so an entry at speed 80 shows 50. Because
		// settingControls is set, the resulting change event does not write 50 back into the
		// entries.
		double speed = Math.max(AnimationMaster.MIN_SPEED, Math.min(AnimationMaster.MAX_SPEED, data.getSpeed()));
		speedModel.setValue(speed);
		directionCombo.setSelectedIndex(data.isMovingBackward() ? DialogStrings.ANIMATION_CONTROLLER_BWD
			: DialogStrings.ANIMATION_CONTROLLER_FWD);
		settingControls = false;
	}

	public void setSpeedForSelected(double speed) {
		Vector datas = selectedData();
		for (int i = 0; i < datas.size(); i++) {
			AnimPrimData data = (AnimPrimData) datas.elementAt(i);
			data.setSpeed(speed);
			adjustPrimToData(data);
		}
		// Every change rebuilds the whole list from the master.
		resetList();
	}

	public void setDirectionForSelected(int index) {
		Vector datas = selectedData();
		for (int i = 0; i < datas.size(); i++)
			((AnimPrimData) datas.elementAt(i)).setDirection(
				(index == DialogStrings.ANIMATION_CONTROLLER_BWD) ? 1 : 0);
		resetList();
	}

	/** Sliders and input measures keep their own speed as well. */
	void adjustPrimToData(AnimPrimData data) {
		// Other objects hold no speed of their own, so only the entry changes for them.
		if (data.lp instanceof com.zalrador.measure.PrimSlider)
			((com.zalrador.measure.PrimSlider) data.lp).adjustToData(data);
		else if (data.lp instanceof com.zalrador.measure.PrimInputMeasure)
			((com.zalrador.measure.PrimInputMeasure) data.lp).adjustToData(data);
	}
}
