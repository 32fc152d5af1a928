/*
 * Collects typed values for a dilation, rotation or translation and hands them to
 * ConstructManager. The constructor lays out one or two text fields according to type.
 * performOkay() evaluates the text with the evaluator from gp, validates it and stores it. After
 * the dialog closes, hasValidValues tells the caller whether values were stored, and okayToClose
 * decides whether the dialog may close.
 */
package com.zalrador.transform;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.OkayDialog;
import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TransformDialog extends OkayDialog {
  
  public int type;
  /**
   * Type codes. The constructor gives any value other than DILATE or ROTATE the translation
   * layout.
   */
  public static final int DILATE=0, ROTATE=1, TRANSLATE=2;
  
  public boolean hasValidValues = false; 
  public JTextField entry1Field,entry2Field;
  
  public TransformDialog(int type) {
    this((Frame)null,type);
  }
  public TransformDialog(Frame parent,int type) {
    super(parent,"",true);
    this.type = type;
    
    JPanel centerPanel = new JPanel();
    entry1Field = new JTextField(8);
    entry2Field = new JTextField(8);
    // Both fields send their keystrokes to this dialog, which is their key listener.
    entry1Field.addKeyListener(this);
    entry2Field.addKeyListener(this);
    
    if (type == DILATE) {
      JLabel entry1Label = new JLabel(DialogManager.getDialogString("DilateDialogNum"));
      JLabel entry2Label = new JLabel(DialogManager.getDialogString("DilateDialogDenom"));
      centerPanel.setLayout(new JCRowColLayout(2,2));
      centerPanel.add(entry1Label);
      centerPanel.add(entry1Field);
      centerPanel.add(entry2Label);
      centerPanel.add(entry2Field);
      setTitle(DialogManager.getDialogString("DilateDialogLabel"));
    } else 
    if (type == ROTATE) {
      JLabel entryLabel = new JLabel(DialogManager.getDialogString("RotateDialogAngle"));
      // ROTATE uses only entry1Field; entry2Field is created but not put on the panel.
      centerPanel.setLayout(new JCRowColLayout(1,2));
      centerPanel.add(entryLabel);
      centerPanel.add(entry1Field);
      setTitle(DialogManager.getDialogString("RotateDialogLabel"));
    } else {
      JLabel entry1Label = new JLabel(DialogManager.getDialogString("TranslateDialogMag"));
      JLabel entry2Label = new JLabel(DialogManager.getDialogString("TranslateDialogDir"));
      centerPanel.setLayout(new JCRowColLayout(2,2));
      centerPanel.add(entry1Label);
      centerPanel.add(entry1Field);
      centerPanel.add(entry2Label);
      centerPanel.add(entry2Field);
      setTitle(DialogManager.getDialogString("TranslateDialogLabel"));
    }
    
    setSelectOnFocus(entry1Field);
    setSelectOnFocus(entry2Field);
    setInitialFocusComponent(entry1Field);
    contentPane.add("Center",centerPanel);
  }


  public void performOkay() {
     // Set first, so an empty field closes the dialog with hasValidValues left as it was; only
     // invalid numbers keep the dialog open.
     okayToClose = true;
     double n,d;
     if (type == DILATE) {
        if (entry1Field.getText()==null || "".equals(entry1Field.getText())) return;
        if (entry2Field.getText()==null || "".equals(entry2Field.getText())) return;
        // Each entry may be an expression, and realVal takes its real value. A NaN result is
        // treated as an invalid entry below.
        n=SimpleMath.realVal(gp.getEvaluator().evaluate(entry1Field.getText()));
        d=SimpleMath.realVal(gp.getEvaluator().evaluate(entry2Field.getText()));
        if (Double.isNaN(n) || Double.isNaN(d)) {
          showError(DialogManager.getErrorString("InvalidNum"));
          hasValidValues=false; okayToClose = false;
          return;
        }
        // Numerator or denominator within 1e-07 of zero is rejected as zero (e.g. 5e-8), so the
        // stored ratio is never zero or undefined.
        if (Math.abs(n)<1e-07 || Math.abs(d)<1e-07) {
          showError(DialogManager.getErrorString("ZeroEntry"));
          hasValidValues=false; okayToClose = false;
          return;
        }
        Double num = new Double(n);
        Double denom = new Double(d);
        ConstructManager.setDilateCustomValues(gp,num,denom);
        hasValidValues = true;
     } else 
     if (type == ROTATE) {
        if (entry1Field.getText()==null || "".equals(entry1Field.getText())) return;
        // Any number, zero included, is accepted as the angle.
        double a=SimpleMath.realVal(gp.getEvaluator().evaluate(entry1Field.getText()));
        if (Double.isNaN(a)) {
          showError(DialogManager.getErrorString("InvalidNum"));
          hasValidValues=false; okayToClose = false;
          return;
        }        
        Double angle = new Double(a);
        ConstructManager.setRotateCustomValues(gp,angle);
        hasValidValues = true;
     } else
     if (type == TRANSLATE) {
        // Magnitude and direction are both required, and either may be zero.
        if (entry1Field.getText()==null || "".equals(entry1Field.getText())) return;
        if (entry2Field.getText()==null || "".equals(entry2Field.getText())) return;
        double m=SimpleMath.realVal(gp.getEvaluator().evaluate(entry1Field.getText()));
        double dd=SimpleMath.realVal(gp.getEvaluator().evaluate(entry2Field.getText()));
        if (Double.isNaN(m) || Double.isNaN(dd)) {
          showError(DialogManager.getErrorString("InvalidNum"));
          hasValidValues=false; okayToClose = false;
          return;
        }
        Double mag = new Double(m);
        Double dir = new Double(dd);
        ConstructManager.setTranslateCustomValues(gp,mag,dir);
        hasValidValues = true;
     }
  }
  /**
   * Cancel always closes the dialog and marks the values as not stored.
   */
  public void performCancel() {
    hasValidValues = false;
    okayToClose = true;
  }
}
