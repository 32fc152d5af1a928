/*
 * A Swing panel holds a one-line expression field and two combo boxes that add a chosen symbol or
 * function template to the field's text. Pressing Enter in the field sends the text to the
 * notebook of the owning frame's gp for evaluation. A non-null result replaces the field text with
 * the result's string form, and ConstructManager gets both the original text and the result. The
 * border title and labels come from DialogManager's string tables, and the GroupLayout puts the
 * field on top with the symbol and function rows below it.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.parser.SimpleNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ExpressionPanel extends JPanel implements KeyListener {

    /**
     * Owning frame; its gp field supplies the notebook that evaluates expressions and is passed on
     * to ConstructManager.
     */
    private final ToolFrame tf;
    private final JTextField exprText;
    private final JComboBox functionsComboBox;
    private final JComboBox symbolsComboBox;
    private final JLabel symbolsLabel;
    private final JLabel functionsLabel;
    
    public ExpressionPanel(ToolFrame tf){
        this.tf = tf;
        symbolsComboBox = new JComboBox();
        exprText = new JTextField();
        symbolsLabel = new JLabel();
        functionsComboBox = new JComboBox();
        functionsLabel = new JLabel();
        
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getMiscString("ExprPanel"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION)); // NOI18N

        // The panel itself listens for keys on the field, so Enter is handled in keyPressed rather
        // than by an action listener.
        exprText.addKeyListener(this);

        symbolsComboBox.setModel(new DefaultComboBoxModel(new String[] {  "\u2220","\u2206","\u00B2","\u00B3","\u00B0","\u03C0","\u212f","\u221e","\u2260","\u2264","\u2265","\u00AC","\u2227","\u2228",
															"\u03B1","\u03B2", "\u03B3","\u03B4", "\u03B5","\u03B6", "\u03B7","\u03B8","\u03B9","\u03BA","\u03BB","\u03BC","\u03BD","\u03BE","\u03BF",
															"\u03C1","\u03C3","\u03C4","\u03C5","\u03D5","\u03C7","\u03C8","\u03C9",
															"\u0393","\u0394","\u0398","\u039B","\u039E","\u03A1","\u03A3","\u03A5","\u03A6","\u03A8","\u03A9"})); 
        symbolsComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                symbolsComboBoxActionPerformed(evt);
            }
        });

        symbolsLabel.setText(DialogManager.getMiscString("ExprSymbolsLabel")); // NOI18N

        // Entries are inserted exactly as shown, placeholders x and y included; the last entry is
        // a single space.
        functionsComboBox.setModel(new DefaultComboBoxModel(new String[] { "sin(x)", "cos(x)", "tan(x)", "asin(x)", "acos(x)", "atan(x)", "atan2(y,x)", "sinh(x)", "cosh(x)", "tanh(x)", "asinh(x)", "acosh(x)", "atanh(x)", "abs(x)", "sqrt(x)", "exp(x)", "ln(x)", "log10(x)", "max(x,y)", "min(x,y)", "ceil(x)", "floor(x)", "round(x)", "sgn(x)", "gamma(x)", "random()", " " })); 
        functionsComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                functionsComboBoxActionPerformed(evt);
            }
        });

        functionsLabel.setText(DialogManager.getMiscString("ExprFcnsLabel")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the field prefers 152 pixels and may grow without limit, while both combo
        // boxes are fixed at 81 pixels; the symbols row has a stretchable gap that pushes its
        // combo box to the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(symbolsLabel)
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(symbolsComboBox, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
            .add(exprText, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(functionsLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(functionsComboBox, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
        );
        // Vertically the order is field, symbols row, a stretchable gap, then functions row, so
        // extra height goes between the two rows; each row aligns label and combo box on their
        // baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(exprText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(symbolsLabel)
            .add(symbolsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(functionsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(functionsLabel, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );
    }

    /**
     * The selected item is added at the end of the existing text, not at the caret.
     */
    private void symbolsComboBoxActionPerformed(ActionEvent evt) {
        exprText.setText( exprText.getText() + (String)symbolsComboBox.getSelectedItem());
    }

    private void functionsComboBoxActionPerformed(ActionEvent evt) {
        exprText.setText( exprText.getText() + (String)functionsComboBox.getSelectedItem());
    }                                              


    /**
     * Runs on the event thread from keyPressed, so the panel does not respond while evaluation
     * runs.
     */
    private void handleTextEnter(){
                tf.gp.getEvaluator();
                String exprStr = exprText.getText();
                // A null result leaves the typed text in the field and nothing is constructed.
                SimpleNode result = tf.gp.notebook.evaluateExpression(exprStr);
                if(result != null){
                    exprText.setText(result.stringRep());
                    // exprStr still holds the typed text, so ConstructManager gets the original
                    // input even though the field now shows the result.
                    ConstructManager.doExpressionConstruction(tf.gp, exprStr, result);
                }
                else{
                    exprText.setText(exprText.getText());
                }

    }

    
    public void keyPressed(KeyEvent event) {
			int keyCode = event.getKeyCode();
			event.getKeyChar();
			// Only Enter is handled; other keys go on to normal text editing in the field.
			switch(keyCode){
				case KeyEvent.VK_ENTER:
					handleTextEnter();
                    break;
				default:
                    break;
			}
		}

		/**
		 * keyTyped and keyReleased stay empty because KeyListener requires all three methods.
		 */
		public void keyTyped(KeyEvent event) {
    }
    public void keyReleased(KeyEvent event) {
    }


}
