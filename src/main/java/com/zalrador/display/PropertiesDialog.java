package com.zalrador.display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.zalrador.display.propertyPanels.AnimateValuePanel;
import com.zalrador.display.propertyPanels.CircleValuePanel;
import com.zalrador.display.propertyPanels.PointValuePanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyExpressionPanel;
import com.zalrador.display.propertyPanels.PropertyFunctionGraphPanel;
import com.zalrador.display.propertyPanels.PropertyInfoPanel;
import com.zalrador.display.propertyPanels.PropertyLabelPanel;
import com.zalrador.display.propertyPanels.PropertyMeasureInputPanel;
import com.zalrador.display.propertyPanels.PropertyMeasurePanel;
import com.zalrador.display.propertyPanels.PropertyNamePanel;
import com.zalrador.display.propertyPanels.PropertySliderPanel;
import com.zalrador.display.propertyPanels.PropertyStylePanel;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.PrimLabelPoint;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.SelectionBox;

/**
 * The properties dialog (dialog 143): tabs of property panels for one object, or for several
 * chosen from a list. The panels change the current object (getObject) as they are used; Okay,
 * closing the window or moving to other objects keeps the changes, passes the changed style of
 * the current object on to the other chosen objects and records the changes for undo, and Cancel
 * puts every chosen object back as it was.
 */
public class PropertiesDialog extends OkayDialog {
	/**
	 * Tab numbers taken by run(gp, lp, tab) and setTab.
	 */
	public static final int INFO_TAB = 0, LABEL_TAB = 1, STYLE_TAB = 2, VALUE_TAB = 3,
		ANIMATE_TAB = 4, MEASURE_TAB = 5, FUNCTION_TAB = 6, EXPRESSION_TAB = 7,
		PARAMETER_TAB = 8, NAME_TAB = 9, SLIDER_TAB = 10;

	LabeledPrimitive object;
	// the chosen objects; object is the first of them
	Vector objects = new Vector();
	// the objects of the list, or null when the list is not shown
	Vector listed;
	// each chosen object's property data from when it was chosen or last committed
	HashMap before = new HashMap();

	// the current object's style from when it was chosen
	Color startColor;
	Stroke startStroke;
	Paint startPaint;
	float startAlpha;
	int startSize;
	boolean startLabelVisible;
	Color startLabelColor;
	Font startLabelFont;

	JTabbedPane tabs;
	Vector tabIds = new Vector();
	JPanel listPanel;
	JList objectList;
	DefaultListModel listModel = new DefaultListModel();
	// true while the list is filled from code
	boolean settingList = false;

	PropertyInfoPanel infoPanel;
	PropertyLabelPanel labelPanel;
	PropertyStylePanel stylePanel;
	PointValuePanel pointValuePanel;
	CircleValuePanel circleValuePanel;
	AnimateValuePanel animatePanel;
	PropertyMeasurePanel measurePanel;
	PropertyFunctionGraphPanel functionPanel;
	PropertyExpressionPanel expressionPanel;
	PropertyMeasureInputPanel parameterPanel;
	PropertyNamePanel namePanel;
	PropertySliderPanel sliderPanel;

	public PropertiesDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);

		infoPanel = new PropertyInfoPanel(this);
		labelPanel = new PropertyLabelPanel(this);
		stylePanel = new PropertyStylePanel(this);
		pointValuePanel = new PointValuePanel(this);
		circleValuePanel = new CircleValuePanel(this);
		animatePanel = new AnimateValuePanel(this);
		measurePanel = new PropertyMeasurePanel(this);
		functionPanel = new PropertyFunctionGraphPanel(this);
		expressionPanel = new PropertyExpressionPanel(this);
		parameterPanel = new PropertyMeasureInputPanel(this);
		namePanel = new PropertyNamePanel(this);
		sliderPanel = new PropertySliderPanel(this);

		tabs = new JTabbedPane();
		contentPane.add("Center", tabs);

		objectList = new JList(listModel);
		objectList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		objectList.setVisibleRowCount(12);
		objectList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || settingList) return;
				handleListSelection();
			}
		});
		listPanel = new JPanel(new BorderLayout());
		listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
			DialogManager.getDialogString("ChoosePrimDialogList"), TitledBorder.LEFT, TitledBorder.TOP));
		JScrollPane listScroller = new JScrollPane(objectList);
		listScroller.setPreferredSize(new Dimension(150, 200));
		listPanel.add("Center", listScroller);
		listPanel.setVisible(false);
		contentPane.add("West", listPanel);
	}

	public LabeledPrimitive getObject() {
		return object;
	}

	/**
	 * The child in row index of the Info tab's child list, or null past its end.
	 */
	public LabeledPrimitive getPrimChildAtIndex(int index) {
		if (object == null || index < 0 || index >= object.getNumChildren()) return null;
		return object.getChild(index);
	}

	/**
	 * The parent in row index of the Info tab's parent list, or null past its end.
	 */
	public LabeledPrimitive getPrimParentAtIndex(int index) {
		if (object == null || index < 0 || index >= object.getNumParents()) return null;
		return object.getParent(index);
	}

	/**
	 * Shows the dialog for data: one object, a Vector of objects (listed, all chosen), or null
	 * for every object of the panel (listed, the panel's selection chosen, else the first).
	 */
	public void run(GeomPanel gp, Object data) {
		if (gp == null) return;
		boolean showing = isShowing();
		if (showing) commit();
		Vector oldListed = listed;

		Vector chosen = new Vector();
		if (data instanceof LabeledPrimitive) {
			listed = null;
			chosen.addElement(data);
		} else if (data instanceof Vector) {
			listed = (Vector) data;
			chosen.addAll(listed);
		} else {
			listed = new Vector();
			for (int i = 0; i < gp.canvas.prim_vector.size(); i++) {
				LabeledPrimitive lp = (LabeledPrimitive) gp.canvas.prim_vector.elementAt(i);
				if (isListable(gp, lp)) listed.addElement(lp);
			}
			Vector sel = gp.getSelection();
			for (int i = 0; i < sel.size(); i++)
				if (listed.contains(sel.elementAt(i))) chosen.addElement(sel.elementAt(i));
			if (chosen.isEmpty() && !listed.isEmpty()) chosen.addElement(listed.elementAt(0));
		}
		if (chosen.isEmpty()) {
			listed = oldListed;
			return;
		}

		this.gp = gp;
		fillList(chosen);
		setObjects(chosen);
		stylePanel.setOpen();
		// a showing dialog stays where it is
		if (!showing) super.run(gp);
		pack();
	}

	// the objects a user made: not the graph and its parts, the records or the selection box
	private static boolean isListable(GeomPanel gp, LabeledPrimitive lp) {
		if (lp instanceof PrimModifierRecord || lp instanceof PrimAnimationRecord
				|| lp instanceof PrimTurtleRecord || lp instanceof SelectionBox) return false;
		if (lp.isInactive() || lp.isRemoved()) return false;
		return gp.graph == null || (lp != gp.graph && !gp.graph.isBasicChild(lp));
	}

	public void run(GeomPanel gp, LabeledPrimitive lp, int tab) {
		run(gp, (Object) lp);
		setTab(tab);
	}

	private void fillList(Vector chosen) {
		settingList = true;
		listModel.removeAllElements();
		if (listed != null) {
			for (int i = 0; i < listed.size(); i++)
				listModel.addElement(((LabeledPrimitive) listed.elementAt(i)).getPopupMenuString());
			for (int i = 0; i < chosen.size(); i++) {
				int index = listed.indexOf(chosen.elementAt(i));
				objectList.addSelectionInterval(index, index);
			}
		}
		listPanel.setVisible(listed != null);
		settingList = false;
	}

	private void handleListSelection() {
		int[] rows = objectList.getSelectedIndices();
		if (rows.length == 0) return;
		commit();
		Vector chosen = new Vector();
		for (int i = 0; i < rows.length; i++) chosen.addElement(listed.elementAt(rows[i]));
		setObjects(chosen);
	}

	/**
	 * Makes chosen the objects being edited, the first one current, notes their state for undo
	 * and Cancel, and loads the tabs for the current one.
	 */
	private void setObjects(Vector chosen) {
		objects = chosen;
		object = (LabeledPrimitive) chosen.elementAt(0);
		noteState();
		loadTabs();
	}

	private void noteState() {
		before = new HashMap();
		for (int i = 0; i < objects.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) objects.elementAt(i);
			before.put(lp, lp.getPropertyData());
		}
		startColor = object.getColor();
		startStroke = object.getStroke();
		startPaint = object.getPaint();
		startAlpha = object.getAlpha();
		if (object instanceof PrimPoint) startSize = ((PrimPoint) object).getSize();
		startLabelVisible = object.isLabelVisible();
		startLabelColor = object.getLabelColor();
		startLabelFont = object.getLabelFont();
	}

	/**
	 * Puts in the tabs that fit the current object and loads them from it.
	 */
	private void loadTabs() {
		int selectedId = -1;
		if (tabs.getSelectedIndex() >= 0)
			selectedId = ((Integer) tabIds.elementAt(tabs.getSelectedIndex())).intValue();
		tabs.removeAll();
		tabIds.removeAllElements();
		LabeledPrimitive lp = object;

		addTab(INFO_TAB, "PropPnlPrimTab", infoPanel);
		infoPanel.setStateFromObject(lp);

		if (lp instanceof PrimInputMeasure) {
			addTab(NAME_TAB, "PropPnlNameLabel", namePanel);
			namePanel.setStateFromObject(lp);
			addTab(PARAMETER_TAB, "PropPnlParamTab", parameterPanel);
			parameterPanel.setStateFromObject(lp);
		} else if (lp instanceof PrimMeasure && !(lp instanceof PrimSlider)) {
			addTab(MEASURE_TAB, "PropPnlMeasureLabel", measurePanel);
			measurePanel.setStateFromObject(lp);
		} else if (lp instanceof GraphInput) {
			addTab(NAME_TAB, "PropPnlNameLabel", namePanel);
			namePanel.setStateFromObject(lp);
			addTab(EXPRESSION_TAB, "PropPnlExprLabel", expressionPanel);
			expressionPanel.setStateFromObject(lp);
		} else {
			addTab(LABEL_TAB, "PropPnlLabelTab", labelPanel);
			labelPanel.setStateFromObject(lp);
		}

		if (PropertyStylePanel.shouldShowValueFor(lp)) {
			addTab(STYLE_TAB, "PropPnlStyleTab", stylePanel);
			stylePanel.setStateFromObject(lp);
		}

		if (lp instanceof PrimPoint) {
			addTab(VALUE_TAB, "PropPnlValueTab", pointValuePanel);
			PrimPoint pt = (PrimPoint) lp;
			int angleView = pt.getLabelAngleViewIndex();
			setIndexOf(pointValuePanel.coordViewBox, pt.getLabelCoordViewIndex());
			setIndexOf(pointValuePanel.angleViewBox, angleView);
			pointValuePanel.angleViewBox.setEnabled(pt.getLabelCoordViewIndex() == PrimLabelPoint.POLAR);
		} else if (lp instanceof PrimCircle) {
			addTab(VALUE_TAB, "PropPnlValueTab", circleValuePanel);
			setIndexOf(circleValuePanel.circleViewBox, lp.getLabelValueIndex());
		} else if (lp instanceof AnimateButton) {
			addTab(ANIMATE_TAB, "PropPnlAnimTab", animatePanel);
			animatePanel.setStateFromObject(lp);
		} else if (lp instanceof PrimGraphFunction) {
			addTab(FUNCTION_TAB, "FunctionTitle", functionPanel);
			functionPanel.setStateFromObject(lp);
		} else if (lp instanceof PrimSlider) {
			addTab(SLIDER_TAB, "PropPnlSliderTab", sliderPanel);
			sliderPanel.setStateFromObject(lp);
		}

		setTab(selectedId);
		pack();
		repaint();
	}

	private void addTab(int id, String titleKey, JPanel panel) {
		tabs.addTab(DialogManager.getDialogString(titleKey), panel);
		tabIds.addElement(new Integer(id));
	}

	// a combo's index is set only when it names one of its entries
	private static void setIndexOf(javax.swing.JComboBox box, int index) {
		if (index >= 0 && index < box.getItemCount() && index != box.getSelectedIndex())
			box.setSelectedIndex(index);
	}

	/**
	 * Redraws the dialog and the current object's description after a change made elsewhere.
	 */
	public void refresh() {
		if (object != null) infoPanel.setStateFromObject(object);
		validate();
		repaint();
	}

	/**
	 * Shows the tab of the given number, if the current object has it.
	 */
	public void setTab(int tab) {
		int index = tabIds.indexOf(new Integer(tab));
		if (index >= 0) tabs.setSelectedIndex(index);
	}

	/**
	 * Edits lp from now on if the dialog is showing; otherwise only keeps it as the object.
	 */
	public void setRunData(LabeledPrimitive lp) {
		if (isShowing()) {
			if (lp != null && lp != object) run(lp.gp, lp);
		} else
			object = lp;
	}

	/**
	 * Passes the changed style of the current object on to the other chosen objects and records
	 * every chosen object whose properties changed as one undoable change.
	 */
	void commit() {
		if (object == null || objects.isEmpty() || gp == null) return;
		applyStyleToOthers();
		HashMap oldTable = new HashMap();
		HashMap newTable = new HashMap();
		for (int i = 0; i < objects.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) objects.elementAt(i);
			PropertyData oldData = (PropertyData) before.get(lp);
			PropertyData newData = lp.getPropertyData();
			if (oldData != null && !oldData.dataMatches(newData)) {
				oldTable.put(lp, oldData);
				newTable.put(lp, newData);
			}
		}
		if (!oldTable.isEmpty()) gp.registerPropertyChange(oldTable, newTable);
		noteState();
	}

	private void applyStyleToOthers() {
		for (int i = 0; i < objects.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) objects.elementAt(i);
			if (lp == object) continue;
			if (!object.getColor().equals(startColor)) lp.setColor(object.getColor());
			if (!object.getStroke().equals(startStroke)) lp.setStroke(object.getStroke());
			if (!object.getPaint().equals(startPaint) && ConstructManager.primIsAreaLike(lp))
				lp.setPaint(object.getPaint());
			if (object.getAlpha() != startAlpha) lp.setAlpha(object.getAlpha());
			if (object instanceof PrimPoint && lp instanceof PrimPoint
					&& ((PrimPoint) object).getSize() != startSize)
				((PrimPoint) lp).setSize(((PrimPoint) object).getSize());
			if (object.isLabelVisible() != startLabelVisible) lp.setLabelVisible(object.isLabelVisible());
			if (!object.getLabelColor().equals(startLabelColor)) lp.setLabelColor(object.getLabelColor());
			if (!object.getLabelFont().equals(startLabelFont)) lp.setLabelFont(object.getLabelFont());
		}
		gp.canvas.updateSelf();
	}

	public void performOkay() {
		if (tabIds.contains(new Integer(FUNCTION_TAB))) functionPanel.performOkay();
		if (tabIds.contains(new Integer(SLIDER_TAB))) sliderPanel.updateProps();
		if (tabIds.contains(new Integer(PARAMETER_TAB))) parameterPanel.updateProps();
		commit();
		stylePanel.setClosed();
		okayToClose = true;
	}

	/**
	 * Puts every chosen object back as it was when chosen.
	 */
	public void performCancel() {
		restorePrimsStateFromTable(before);
		noteState();
		stylePanel.setClosed();
		okayToClose = true;
	}

	public void performClose() {
		commit();
		stylePanel.setClosed();
		setVisible(false);
	}

	/**
	 * Gives each object of the table (object to PropertyData) the state its data holds, and
	 * redraws.
	 */
	public static void restorePrimsStateFromTable(HashMap table) {
		GeomPanel panel = null;
		Iterator it = table.values().iterator();
		while (it.hasNext()) {
			PropertyData data = (PropertyData) it.next();
			data.restoreInitialState();
			panel = data.getLP().gp;
		}
		if (panel != null) panel.canvas.updateSelf();
	}
}
