/*
 * Edits, inside a properties dialog, the per-object animation settings held by the AnimateButton
 * that the dialog is showing. A list names each prim the button animates. Picking a prim first
 * writes the current fields back for the prim being left, then reloads the controls from the new
 * prim and its stored AnimPrimData. A PrimInputMeasure gets a parameter panel with range, step,
 * rate and a continuous or discrete motion type; any other prim gets a speed panel, where a slow,
 * medium or fast preset box is tied to a numeric field. selPrim is the shared state every handler
 * writes through, and setStateFromObject loads the list and the first prim.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

    /**
     * Keeps the object list fixed and swaps the detail area, so only one of spdPanel and prmPanel
     * is attached at a time.
     */
    public class AnimateValuePanel extends GenericValuePanel {


	/**
	 * Every handler casts this dialog's getObject() to AnimateButton, and typed speeds are
	 * evaluated through its gp evaluator.
	 */
	PropertiesDialog pd;
	/**
	 * The prim whose settings the controls currently show. Every setter on the button is called
	 * with it, so it may be switched only after the old field values are stored.
	 */
	LabeledPrimitive selPrim = null;

	public AnimateValuePanel(PropertiesDialog in) {
	    pd = in;
	    init();
	}

	/**
	 * Built once in init and reused; configureSelfToPrim detaches and re-adds these panels rather
	 * than rebuilding them.
	 */
	private JPanel objPanel;
	private JPanel spdPanel;
	private JPanel prmPanel;


	private void init() {
	    // all panels must be initialized.
	    objPanel = makeObjectPanel();
	    spdPanel = makeSpeedPanel();
	    prmPanel = makeParameterPanel();

	    // Only the object list is added here; configureSelfToPrim adds the speed or parameter
	    // panel after it.
	    setLayout( new JCRowColLayout(2,1));
	    add(objPanel);
	}

	/**
	 * Builds the panel listing the animated objects.
	 */
	 public JPanel makeObjectPanel() {

	     javax.swing.JPanel objectPanel = new javax.swing.JPanel();
	     javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();


	     // primsList is a field so primsListValueChanged can read the selected index. Its rows
	     // come from listPrimsModel, whose field initializer has already run by the time init
	     // calls this method.
	     primsList = new javax.swing.JList();

	     objectPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlAnimObject")));
	     primsList.setModel( listPrimsModel);
	     primsList.setVisibleRowCount(4);
	     // With single selection, one index maps to one prim in the button's animating vector.
	     primsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
	     primsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
		     public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
			 primsListValueChanged(evt);
		     }
		 });

	     jScrollPane1.setViewportView(primsList);

	     GroupLayout objectPanelLayout = new GroupLayout(objectPanel);
	     objectPanel.setLayout(objectPanelLayout);
	     objectPanelLayout.setHorizontalGroup(
		 objectPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		 .add(org.jdesktop.layout.GroupLayout.TRAILING, objectPanelLayout.createSequentialGroup()
		     .addContainerGap()
		     .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
		     .addContainerGap())
		 );
	     objectPanelLayout.setVerticalGroup(
		 objectPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		 .add(objectPanelLayout.createSequentialGroup()
		     .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
		     .addContainerGap())
		 );

             return objectPanel;
	 }

    public JPanel makeSpeedPanel() {

	javax.swing.JPanel speedPanel = new javax.swing.JPanel();

	// speedBox and speedField are fields because the speed handlers and configureSelfToPrim read
	// and set them after this method returns.
	speedBox = new javax.swing.JComboBox();
	javax.swing.JLabel jLabel2 = new javax.swing.JLabel();
	speedField = new javax.swing.JTextField();

	speedPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlAnimSpeed")));

	// Order matters: setSpeedBoxStateForSpeed selects by index (0 slow, 1 medium, 2 fast), and
	// handleSpeedBoxAction matches these same localized strings.
	String speeds[] = { DialogManager.getDialogString("AnimSlow") , DialogManager.getDialogString("AnimMed"), DialogManager.getDialogString("AnimFast")};

	speedBox.setModel(new javax.swing.DefaultComboBoxModel(speeds));
	// The listener can fire on programmatic setSelectedIndex as well as on user picks, which is
	// why handleSpeedBoxAction checks shouldUpdateSpeedField.
	ActionListener al = new ActionListener() { public void actionPerformed(ActionEvent e) { handleSpeedBoxAction(); }};
	speedBox.addActionListener(al);
	
	jLabel2.setText(DialogManager.getDialogString("PropPnlAnimSpeedDef"));
	
	// Pressing Enter stores the typed text as the speed and re-syncs the preset box.
	speedField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    speedFieldActionPerformed(evt);
		}
	    });
	
	GroupLayout speedPanelLayout = new GroupLayout(speedPanel);
	speedPanel.setLayout(speedPanelLayout);
	speedPanelLayout.setHorizontalGroup(
	    speedPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(speedPanelLayout.createSequentialGroup()
		.add(24, 24, 24)
		.add(speedBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(51, 51, 51)
		.add(jLabel2)
		.add(3, 3, 3)
		.add(speedField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.addContainerGap(27, Short.MAX_VALUE))
	    );
	speedPanelLayout.setVerticalGroup(
	    speedPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(speedPanelLayout.createSequentialGroup()
		.add(speedPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
		    .add(speedBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(speedField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabel2))
		.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	    );

	return speedPanel;
    }

    //----------------------------------------------------------
    public JPanel makeParameterPanel() {

	javax.swing.JPanel paramPanel = new javax.swing.JPanel();
	javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
	javax.swing.JLabel jLabel3 = new javax.swing.JLabel();
	// The four parameter fields and motionTypeBox are fields so configureSelfToPrim can fill them
	// and the handlers can read them.
	paramMinField = new javax.swing.JTextField();
	javax.swing.JLabel jLabel4 = new javax.swing.JLabel();
	paramMaxField = new javax.swing.JTextField();
	javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
	javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
	paramSpeedField = new javax.swing.JTextField();
	motionTypeBox = new javax.swing.JComboBox();
	javax.swing.JLabel jLabel5 = new javax.swing.JLabel();
	javax.swing.JLabel jLabel6 = new javax.swing.JLabel();
	paramStepField = new javax.swing.JTextField();
	// applyButton stays local; its listener reaches the fields through applyParamAction.
	javax.swing.JButton applyButton = new javax.swing.JButton();

	paramPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlAnimParam")));

	jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlAnimParamDomain")));

	jLabel3.setText(DialogManager.getDialogString("PropPnlAnimParamMin"));

	// Pressing Enter in a parameter field commits only that field's value; the apply button
	// commits all of them together.
	paramMinField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    paramMinFieldActionPerformed(evt);
		}
	    });

	jLabel4.setText(DialogManager.getDialogString("PropPnlAnimParamMax"));

	jLabel5.setText(DialogManager.getDialogString("PropPnlAnimParamStep"));
	

	paramMaxField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    paramMaxFieldActionPerformed(evt);
		}
	    });


	applyButton.setLabel(DialogManager.getDialogString("PropPnlValueApply"));
	ActionListener al2 = new ActionListener() { public void actionPerformed(ActionEvent e) { applyParamAction(); }};
	applyButton.addActionListener(al2);

	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(
	    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.add(jLabel3)
		.add(3, 3, 3)
		.add(paramMinField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 58, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(16, 16, 16)
		.add(jLabel4)
		.add(3, 3, 3)
		.add(paramMaxField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 58, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(16, 16, 16)
		.add(jLabel5)
		.add(3, 3, 3)
		.add(paramStepField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 58, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.addContainerGap())
	    );
	jPanel1Layout.setVerticalGroup(
	    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(jPanel1Layout.createSequentialGroup()
		.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
		    .add(jLabel3)
		    .add(paramMaxField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(paramMinField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabel4)
		    .add(jLabel5)
		    .add(paramStepField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		.addContainerGap(13, Short.MAX_VALUE))
	    );

	jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlAnimSpeed")));

	jLabel1.setText(DialogManager.getDialogString("PropPnlAnimRate"));

	jLabel6.setText(DialogManager.getDialogString("PropPnlAnimRate2"));
	

	paramSpeedField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    paramSpeedFieldActionPerformed(evt);
		}
	    });

	paramStepField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    paramStepFieldActionPerformed(evt);
		}
	    });

	// Index 0 is continuous and 1 is discrete; configureSelfToPrim selects by these indexes from
	// isContinuous().
	String cd[] = { DialogManager.getDialogString("AnimCont") , DialogManager.getDialogString("AnimDisc") };

	motionTypeBox.setModel(new javax.swing.DefaultComboBoxModel(cd));
	// Like the speed box, this can fire on programmatic selection, so loading a prim writes its
	// motion type back to the button for selPrim.
	ActionListener al = new ActionListener() { public void actionPerformed(ActionEvent e) { handleMotionTypeBoxAction(); }};
	motionTypeBox.addActionListener(al);


	GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
	jPanel2.setLayout(jPanel2Layout);
	jPanel2Layout.setHorizontalGroup(
	    jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(jPanel2Layout.createSequentialGroup()
		.addContainerGap()
		.add(jLabel1)
		.add(10, 10, 10)
		.add(paramSpeedField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(10, 10, 10)
		.add(jLabel6)
		.add(10, 10, 10)
		.add(motionTypeBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 123, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(12, 12, 12))
	    );
	jPanel2Layout.setVerticalGroup(
	    jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(jPanel2Layout.createSequentialGroup()
		.add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
		    .add(motionTypeBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabel6)
		    .add(paramSpeedField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabel1))
		.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	    );

	GroupLayout paramPanelLayout = new GroupLayout(paramPanel);
	paramPanel.setLayout(paramPanelLayout);
	paramPanelLayout.setHorizontalGroup(
	    paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(paramPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .add(applyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		.addContainerGap())
	    );
	paramPanelLayout.setVerticalGroup(
	    paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(paramPanelLayout.createSequentialGroup()
		.add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
		.add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(applyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
	    );

	return paramPanel;

    }

    /**
     * Pushes the motion type and all four parameter texts for selPrim in one step, so edits not
     * confirmed with Enter are still stored. The handlers ignore their event argument, so null is
     * passed.
     */
    private void applyParamAction() {
	
	handleMotionTypeBoxAction();
	paramMinFieldActionPerformed(null);
	paramMaxFieldActionPerformed(null);
	paramSpeedFieldActionPerformed(null);
	paramStepFieldActionPerformed(null);
    }

    /**
     * Passes the selected localized label itself, not an index, to the button.
     */
    private void handleMotionTypeBoxAction() {
	AnimateButton ab = (AnimateButton) pd.getObject();
	String s = (String) motionTypeBox.getSelectedItem();
	
	ab.setMotionTypeForPrim(selPrim, s);
    }
    
    private void paramMinFieldActionPerformed(java.awt.event.ActionEvent evt) {
	AnimateButton ab = (AnimateButton) pd.getObject();
	// The raw field text is passed on unparsed.
	ab.setParamMinForPrim(selPrim, paramMinField.getText());
    }

    private void paramMaxFieldActionPerformed(java.awt.event.ActionEvent evt) {
	AnimateButton ab = (AnimateButton) pd.getObject();
	ab.setParamMaxForPrim(selPrim, paramMaxField.getText());
    }


    private void paramSpeedFieldActionPerformed(java.awt.event.ActionEvent evt) {
	AnimateButton ab = (AnimateButton) pd.getObject();
	ab.setParamSpeedForPrim(selPrim, paramSpeedField.getText());
    }

    private void paramStepFieldActionPerformed(java.awt.event.ActionEvent evt) {
	AnimateButton ab = (AnimateButton) pd.getObject();
	ab.setParamStepForPrim(selPrim, paramStepField.getText());
    }


    /**
     * When the user picks a preset, this writes its number into speedField and stores the choice
     * for selPrim. When setSpeedBoxStateForSpeed moves the box, the flag is false and nothing
     * changes, so a typed 0.5 is not replaced by 0.2.
     */
    private void handleSpeedBoxAction() {
	AnimateButton ab = (AnimateButton) pd.getObject();
	String s = (String) speedBox.getSelectedItem();
	
	if (s.equals(DialogManager.getDialogString("AnimSlow")) && shouldUpdateSpeedField ) speedField.setText("0.2"); 
	else if (s.equals(DialogManager.getDialogString("AnimMed")) && shouldUpdateSpeedField) speedField.setText("1.0");
	else if (s.equals(DialogManager.getDialogString("AnimFast")) && shouldUpdateSpeedField) speedField.setText("4.0");
	else if (shouldUpdateSpeedField) speedField.setText("1.0");
	
	// Stores the selected label string, not the number just written to speedField.
	if (shouldUpdateSpeedField ) ab.setSpeedForPrim(selPrim, s);
    }

    private void speedFieldActionPerformed(java.awt.event.ActionEvent evt) {
	AnimateButton ab = (AnimateButton) pd.getObject();
	
 	// The text is stored as typed, then evaluated only to move the preset box. Example: 3
 	// evaluates to 3.0, which is at least 2.5, so fast is selected.
 	String ss = speedField.getText();
 	ab.setSpeedForPrim(selPrim, ss);

	double s = SimpleMath.realVal(((PropertiesDialog) pd ).gp.getEvaluator().evaluate(ss));
	// A NaN result leaves the preset box where it was.
	if (!Double.isNaN(s)) setSpeedBoxStateForSpeed(s);


    }

    private void primsListValueChanged(javax.swing.event.ListSelectionEvent evt) {
	// Intermediate events are skipped while the selection is still changing, so the fields are
	// saved and reloaded only once.
	if (evt.getValueIsAdjusting() ) return;

	int index = primsList.getSelectedIndex();
	// -1 means nothing is selected.
	if (index < 0) return;

	// Must run before selPrim is reassigned, because it writes the fields to the button for the
	// prim being left.
	updateButtonFromFields(); // store the current state
	AnimateButton ab = (AnimateButton) pd.getObject();
	Vector prims = ab.getAnimatingPrims();

	// List rows are filled from this vector only in populateLists, so an index past its current
	// end is ignored.
	if (index > (prims.size()-1) ) return;
	
	selPrim = (LabeledPrimitive) prims.elementAt( index);
	// Flashes the chosen prim on its canvas.
	if (this.selPrim != null) selPrim.gp.canvas.blinkSelect(this.selPrim);
	configureSelfToPrim(selPrim, ab.getStoredDataFor( selPrim ) );
    }

    public void updateValues() {
	// Flushes the visible fields into the button for selPrim.
	updateButtonFromFields();
    }

    /**
     * Store current state of values from fields to the button.
     *
     */
    public void updateButtonFromFields() {
	// The branch mirrors configureSelfToPrim: a PrimInputMeasure shows the parameter panel, so its
	// four fields are saved; any other prim shows the speed panel. motionTypeBox is not read here,
	// because its value reaches the button through its own listener.
	AnimateButton ab = (AnimateButton) pd.getObject();
	if (this.selPrim instanceof PrimInputMeasure) {

	    ab.setParamMinForPrim(selPrim, paramMinField.getText());
	    ab.setParamMaxForPrim(selPrim, paramMaxField.getText());
	    ab.setParamSpeedForPrim(selPrim, paramSpeedField.getText());
	    ab.setParamStepForPrim(selPrim, paramStepField.getText());
	} else {
	    String ss  = speedField.getText();
	    ab.setSpeedForPrim(selPrim, ss);
	    // Re-syncs the preset box from the evaluated number; the flag guard keeps the field text
	    // as typed.
	    double s = SimpleMath.realVal(((PropertiesDialog) pd).gp.getEvaluator().evaluate(ss));
	    if (!Double.isNaN(s)) setSpeedBoxStateForSpeed(s);
	}

    }

    public void setStateFromObject(LabeledPrimitive obj) {
	// Rebuilds the list, then shows the first animating prim. The list's own selection is not set
	// here.
	populateLists(obj);
	AnimateButton ab = (AnimateButton) obj;
	Vector prims = ab.getAnimatingPrims();
	// Expects at least one prim, since elementAt(0) throws ArrayIndexOutOfBoundsException on an
	// empty Vector. selPrim is assigned before configureSelfToPrim because the motion box listener
	// fired there writes to selPrim.
	selPrim = (LabeledPrimitive) prims.elementAt(0);
	configureSelfToPrim(selPrim, ab.getStoredDataFor(selPrim));
    }

    public void configureSelfToPrim(LabeledPrimitive lp, AnimPrimData data) {

	// Removing both panels and then adding one leaves exactly one detail panel attached, whatever
	// was shown before. Removing a component that is not a child does nothing.
	remove(spdPanel);
	remove(prmPanel);

	if (lp instanceof PrimInputMeasure) {
	    
	    PrimInputMeasure param = (PrimInputMeasure) lp;

	    // Range and step come from the measure itself, while the speed comes from the stored
	    // AnimPrimData. Each value passes through precForm; for example, a step of 0.0123 is
	    // passed to precisionFormOf with 3.
	    paramMaxField.setText("" + precForm(param.getRangeMax() ));
	    paramMinField.setText("" + precForm(param.getRangeMin() ));
	    paramStepField.setText("" + precForm( param.getStepSize() ));
	    paramSpeedField.setText("" + precForm(data.getSpeed() ));
	    
	    // Selects by the index order of the motion type labels set up in makeParameterPanel.
	    if (param.isContinuous()) motionTypeBox.setSelectedIndex(0);
	    else motionTypeBox.setSelectedIndex(1);
	    add(prmPanel);

	} else {
	    // The rounded value goes to both the field and the preset box, so a stored 0.2 shows 0.2
	    // and selects slow. The box update is guarded, so the field keeps this text.
	    double s = precForm(data.getSpeed());
	    speedField.setText(""+ s);
	    setSpeedBoxStateForSpeed( s );
	    add(spdPanel);
	}
	// Repacks so the dialog resizes to the panel just swapped in.
	pd.pack();
	pd.repaint();
    }

    /**
       Return a number in reduced form.

    **/
    public double precForm( double x) {
	// Precision grows as x shrinks: x of at least 0.1 uses 2, at least 0.01 uses 3, at least 0.001
	// uses 4, and anything smaller, including zero and negatives, uses 5. Example: 0.05 falls in
	// the second branch and is passed with 3.
	String newVal;
	if (x >= .1) newVal = PrimMeasure.precisionFormOf( x , 2 );
	else if (x >= .01) newVal = PrimMeasure.precisionFormOf( x, 3);
	else if (x >= .001) newVal = PrimMeasure.precisionFormOf( x, 4);
	else newVal = PrimMeasure.precisionFormOf(x, 5);
	// Parsed back so callers get a number; a string that is not a valid double throws
	// NumberFormatException.
	return Double.parseDouble( newVal );
    }


    /**
     * Guard read by handleSpeedBoxAction. It is false only while setSpeedBoxStateForSpeed moves
     * the box, so programmatic selection neither overwrites speedField nor stores a preset.
     */
    public boolean shouldUpdateSpeedField = true;

    private javax.swing.JComboBox motionTypeBox;
    private javax.swing.JList primsList;
    private javax.swing.JComboBox speedBox;
    private javax.swing.JTextField speedField;
    private javax.swing.JTextField paramMaxField;
    private javax.swing.JTextField paramMinField;
    private javax.swing.JTextField paramSpeedField;
    private javax.swing.JTextField paramStepField;

    // End of variables declaration

    public void setSpeedBoxStateForSpeed(double s) {
	// The flag is cleared before the selection and restored after it, because setSelectedIndex can
	// notify speedBox's action listener synchronously.
	shouldUpdateSpeedField = false;
       	// The breakpoints sit between the presets 0.2, 1.0 and 4.0, so each preset maps back to
       	// its own entry: below 0.6 is slow, below 2.5 is medium, and anything else is fast. 2.5
       	// itself selects fast.
       	double slowBreakPt = 0.6;
	double medBreakPt = 2.5;

	if (s < slowBreakPt) speedBox.setSelectedIndex(0);
	else if (s < medBreakPt) speedBox.setSelectedIndex(1);
	else speedBox.setSelectedIndex(2);
	shouldUpdateSpeedField = true;
     }


    public void populateLists(LabeledPrimitive object) {
	AnimateButton ab = (AnimateButton) object;
	// Cleared first, so reloading a button does not append to old rows.
	listPrimsModel.removeAllElements();
	
	Vector prims = ab.getAnimatingPrims();
	for (int i = 0; i < prims.size(); i++) {
	    LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
	    // Rows are matched to prims only by position, so this loop must keep the order of
	    // getAnimatingPrims.
	    String labelStr = lp.name() + ": " + lp.getLabelString();
	    listPrimsModel.addElement(labelStr);
	}
	


    }

    /**
     * Field initializers run before the constructor body, so makeObjectPanel can bind this model
     * when init calls it.
     */
    public DefaultListModel listPrimsModel = new DefaultListModel();


}
