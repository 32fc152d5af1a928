/*
 * Modal dialog for building a compound transform from transforms already on the canvas, or for
 * editing an existing one. A run method fills the left list with the distinct transforms in the
 * panel's primitive vector, and each click there appends that transform to the right-hand list.
 * One of three grouped check boxes picks the combination type. On OK or Enter, a blank name is
 * replaced by an unused automatic name. A name already held by a compound transform updates that
 * transform in place, and a name held by any other transform is rejected with an error.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.transform.CompoundTransform;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CompoundTransformDialog extends OkayDialog
{
  /**
   * Codes for the combination type kept in transformType; the three check boxes set them, and
   * run(gp, pct) sets them from an existing compound transform.
   */
  public static final int DETERMINISTIC = 0;
  public static final int RANDOM = 1;
  public static final int IFS_REPLACE = 2;
  /**
   * Static, so the automatic-name counter is shared by every instance of this dialog and keeps
   * rising from one opening to the next.
   */
  public static int nameNumber = 1;

  public JList transformList;
  public JList selectedList;
  public JTextField nameField = new JTextField(20);
  public JCheckBox randomCheck, deterministicCheck, IFSreplacementCheck;
  public JButton clearButton;

  public DefaultListModel transformModel = new DefaultListModel();
  public DefaultListModel selectModel = new DefaultListModel();

  public ButtonGroup typeGroup = new ButtonGroup();

  /**
   * Kept parallel to transformModel, index for index, so a row picked in transformList maps
   * straight to its transform.
   */
  public Vector currentTransforms = new Vector();
  /**
   * Kept parallel to selectModel: each appended transform adds one label there, and duplicates are
   * allowed.
   */
  public Vector selectedTransforms = new Vector();

  public String nameStr;
  public int transformType = DETERMINISTIC;

  public CompoundTransformDialog()
  {
    this((Frame)null);
  }

  public CompoundTransformDialog(Frame f)
  {
    super(f, DialogManager.getDialogString("CmpdTransformTitle"), true);

    JPanel centerPanel = new JPanel();

    JLabel label1 = new JLabel(DialogManager.getDialogString("CmpdDefinedList"));
    transformList = new JList();
    transformList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    transformList.setModel(transformModel);
    transformList.setVisibleRowCount(10);
    transformList.addListSelectionListener(
      new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          // Only the final event of a selection change appends, so a drag over the list adds one
          // entry, not one per row passed.
          // The selection is then cleared so that a second click on the same row appends again.
          if (!e.getValueIsAdjusting())
          {
            addToTransformVector();
            transformList.clearSelection();
          }
        }
      }
    );

    JLabel label2 = new JLabel(DialogManager.getDialogString("CmpdCompoundList"));
    selectedList = new JList();
    selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    selectedList.setModel(selectModel);
    selectedList.setVisibleRowCount(10);

    JScrollPane jScrollPane1 = new JScrollPane();
    jScrollPane1.setViewportView(transformList);
    JScrollPane jScrollPane2 = new JScrollPane();
    jScrollPane2.setViewportView(selectedList);

    JLabel nameLabel = new JLabel(DialogManager.getDialogString("CmpdTransformName"));

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new FlowLayout());
    deterministicCheck = new JCheckBox(DialogManager.getDialogString("CmpdDeterministic"));
    randomCheck = new JCheckBox(DialogManager.getDialogString("CmpdRandom"));
    IFSreplacementCheck = new JCheckBox(DialogManager.getDialogString("CmpdIfs"));

    // Each box only records its own code; the ButtonGroup below makes the three boxes mutually
    // exclusive, so transformType follows the last box clicked.
    deterministicCheck.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
    	  transformType = DETERMINISTIC;
        }
      }
    );
    randomCheck.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
    	  transformType = RANDOM;
        }
      }
    );
    IFSreplacementCheck.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
    	  transformType = IFS_REPLACE;
        }
      }
    );
    // Start with the deterministic box ticked so the boxes agree with the initial transformType.
    deterministicCheck.setSelected(true);
    randomCheck.setSelected(false);
    IFSreplacementCheck.setSelected(false);
    typeGroup.add(deterministicCheck);
    typeGroup.add(randomCheck);
    typeGroup.add(IFSreplacementCheck);

    JPanel checkBoxPanel = new JPanel();
    checkBoxPanel.setBorder(BorderFactory.createEtchedBorder());
    checkBoxPanel.setLayout(new GridLayout(0, 1));
    checkBoxPanel.add(deterministicCheck);
    checkBoxPanel.add(randomCheck);
    checkBoxPanel.add(IFSreplacementCheck);

    bottomPanel.add(checkBoxPanel);

    GroupLayout layout = new GroupLayout(centerPanel);
    centerPanel.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
          .add(28, 28, 28)
          .add(label1, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
          .add(39, 39, 39)
          .add(label2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(31, 31, 31))
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
          .addContainerGap(43, Short.MAX_VALUE)
          .add(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
          .add(66, 66, 66))
        .add(layout.createSequentialGroup()
          .addContainerGap()
          .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.LEADING, layout.createSequentialGroup()
              .add(nameLabel)
              .addPreferredGap(LayoutStyle.RELATED)
              .add(nameField))
            .add(GroupLayout.LEADING, layout.createSequentialGroup()
              .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
              .add(14, 14, 14)
              .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
              .addContainerGap(20, Short.MAX_VALUE)))));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
          .addContainerGap()
          .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(label1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
            .add(label2))
          .addPreferredGap(LayoutStyle.RELATED)
          .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
            .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
          .add(17, 17, 17)
          .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(nameLabel)
            .add(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(11, 11, 11)
          .add(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)));

    transformType = DETERMINISTIC;

    clearButton = new JButton(DialogManager.getDialogString("CmpdTransformClear"));
    // The Clear button is handled in this dialog's own actionPerformed, where it empties the
    // compound list and resets the type.
    clearButton.addActionListener(this);
    clearButton.addKeyListener(this);
    clearButton.setFont(DialogManager.getFont("DialogFont"));
    bottomButtonsPanel.add(clearButton);

    setSelectOnFocus(nameField);

    contentPane.add("Center", centerPanel);
  }

  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == okayButton)
    {
      nameStr = nameField.getText();
      // A blank name gets an automatic one that no transform holds yet.
      if (nameStr.length() == 0)
        nameStr = unusedName();
      // Only a compound name may be reused: the existing transform takes the current type and
      // selection and the lists are cleared. An unused name skips this block and goes straight to
      // performOkay.
      if (nameInUse(nameStr))
      {
        if (!nameCmpd(nameStr))
        {
          // The dialog stays open so the user can pick another name.
          showError(DialogManager.getErrorString("CmpdTransfName"));
          return;
        }
        gp.transformMaster.updatePrimCompoundTransformWithName(nameStr,
                    transformType, selectedTransforms);
        clear();
      }
      nameField.setText("");
      performOkay();
      setVisible(false);
    }
    else if (event.getSource() == cancelButton)
    {
      // Cancel throws away the typed name, the selection and the chosen type.
      nameStr = "";
      nameField.setText("");
      clear();
      performCancel();
      setVisible(false);
    }
    else if (event.getSource() == clearButton)
      clear();
  }

  /**
   * Enter runs the same checks as the OK button; on success, and for every other key, the event
   * also goes on to handleKeyEvent, but not after a rejected name.
   */
  public void keyPressed(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    char keyChar = event.getKeyChar();

    switch (keyCode)
    {
      case KeyEvent.VK_ENTER:
        nameStr = nameField.getText();
        if (nameStr.length() == 0)
          nameStr = unusedName();
        if (nameInUse(nameStr))
        {
          if (!nameCmpd(nameStr))
          {
            showError(DialogManager.getErrorString("CmpdTransfName"));
            return;
          }
          gp.transformMaster.updatePrimCompoundTransformWithName(nameStr,
                    transformType, selectedTransforms);
          clear();
        }
        nameField.setText("");
        performOkay();
        setVisible(false);
        break;
    }
    handleKeyEvent(event);
  }

  // The next automatic name that no transform holds yet
  private String unusedName()
  {
    // Tries prefix plus counter until nameInUse fails; for example, with nameNumber at 1 and names
    // 1 and 2 taken, it returns the prefix with 3 and leaves nameNumber at 4.
    String name;
    do
    {
      name = DialogManager.getDialogString("UnamedXfrm") + nameNumber;
      nameNumber++;
    } while (nameInUse(name));
    return name;
  }

  /**
   * True for a transform of any kind with this name, while nameCmpd below is true only for
   * compound ones.
   */
  public boolean nameInUse(String name)
  {
    return (gp.transformMaster.getTransformForName(name) != null);
  }

  public boolean nameCmpd(String name)
  {
    return (gp.transformMaster.getCompoundTransformForName(name) != null);
  }

  public void addToTransformVector()
  {
    int index = transformList.getSelectedIndex();
    // clearSelection in the list listener fires another selection event with no row selected, and
    // this guard makes that event add nothing.
    if (index < 0) return;
    // Works because currentTransforms and transformModel were filled together in the same order by
    // setcurrentTransformVector.
    selectedTransforms.addElement(currentTransforms.elementAt(index));
    selectModel.addElement(transformList.getSelectedValue());
  }

  /**
   * Rebuilds the left list from scratch and, through clear(), also empties the compound list and
   * resets the type to deterministic.
   */
  public void setcurrentTransformVector()
  {
    LabeledPrimitive lp;

    // Without a panel the lists are left untouched; after the clearing below, a null primitive
    // vector leaves both lists empty.
    if (gp == null) return;

    transformModel.removeAllElements();
    clear();

    currentTransforms.removeAllElements();

    if (gp.canvas.prim_vector == null) return;

    for (int i = 0; i < gp.canvas.prim_vector.size(); i++)
    {
      lp = ((LabeledPrimitive)(gp.canvas.prim_vector.elementAt(i)));
      // Null entries and anything that is not a PrimTransform are skipped, as is a transform that
      // matches one already listed, so each distinct transform appears once.
      if (lp != null && lp instanceof PrimTransform &&
    		  !inCurrentTransforms((PrimTransform)lp, currentTransforms))
      {
        currentTransforms.addElement(lp);
        transformModel.addElement(lp.userFriendlyString());
      }
    }
    // An empty index array deselects every row in the list.
    int []selIndices = {};
    transformList.setSelectedIndices(selIndices);
  }

  public void setcurrentTransformVectorAndSelectedVector(Vector transforms)
  {
    LabeledPrimitive lp;

    // This must come first: it clears the selected vector and model, which are then refilled with
    // the given transforms in their stored order.
    setcurrentTransformVector();

    for (int i = 0; i < transforms.size(); i++)
    {
      lp = ((LabeledPrimitive)(transforms.elementAt(i)));
      if (lp != null && lp instanceof PrimTransform)
      {
        selectedTransforms.addElement(lp);
        selectModel.addElement(lp.userFriendlyString());
      }
    }
  }

  /**
   * Leaves the left list alone, but empties the compound selection and puts the type back to
   * deterministic in both transformType and the button group.
   */
  public void clear()
  {
    selectedTransforms.removeAllElements();
    selectModel.removeAllElements();
    transformList.clearSelection();
    transformType = DETERMINISTIC;
    typeGroup.setSelected(deterministicCheck.getModel(), true);
  }

  /**
   * Drops the dialog's references to transforms in both vectors and the selected list.
   */
  public void freeComponents()
  {
    selectedTransforms.removeAllElements();
    currentTransforms.removeAllElements();
    selectModel.removeAllElements();
    transformList.clearSelection();
  }

  public void freeGeomFrameRefs()
  {
    super.freeGeomFrameRefs();
    freeComponents();
  }

  public void run(GeomPanel gp)
  {
    // A null panel leaves the dialog unshown.
    if (gp == null) return;

    // gp must be set before setcurrentTransformVector, which reads gp.canvas.
    this.gp = gp;

    transformType = DETERMINISTIC;
	typeGroup.setSelected(deterministicCheck.getModel(), true);
    setcurrentTransformVector();

    super.run(gp);
    toFront();
  }

  /**
   * Any data other than a PrimCompoundTransform, null included, opens the dialog empty for a new
   * compound transform.
   */
  public void run(GeomPanel gp, Object data)
  {
    if (data == null || !(data instanceof PrimCompoundTransform))
      run(gp);
    else
      run(gp, (PrimCompoundTransform)data);
  }

  public void run(GeomPanel gp, PrimCompoundTransform pct)
  {
    if (gp == null) return;

    this.gp = gp;

    CompoundTransform ct = (CompoundTransform)pct.transform;
    // Called before the type is chosen, because its clear() call resets the type to deterministic.
    setcurrentTransformVectorAndSelectedVector(ct.primTransforms);
    // The IFS replacement flag wins; otherwise a non-empty probability vector means random, and
    // anything else means deterministic.
    if (ct.isIFSreplacementTransform)
    {
      transformType = IFS_REPLACE;
	  typeGroup.setSelected(IFSreplacementCheck.getModel(), true);
    }
    else
    {
      if (ct.transformProbs != null && ct.transformProbs.size() > 0)
      {
        transformType = RANDOM;
        typeGroup.setSelected(randomCheck.getModel(), true);
      }
      else
      {
        transformType = DETERMINISTIC;
	    typeGroup.setSelected(deterministicCheck.getModel(), true);
      }
    }
    nameField.setText(ct.nameStr);

    super.run(gp);
  }

  /**
   * True when some other entry in the vector matches matchTransf; the identity test stops an entry
   * from matching itself. Every entry is cast to PrimTransform.
   */
  public static boolean inCurrentTransforms(PrimTransform matchTransf, Vector curTransfs)
  {
    for (int i = 0; i < curTransfs.size(); i++)
    {
      PrimTransform t = (PrimTransform)(curTransfs.elementAt(i));
	  if (t != matchTransf && t.matches(matchTransf))
        return true;
    }
	return false;
  }
}
