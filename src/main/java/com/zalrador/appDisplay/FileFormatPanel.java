package com.zalrador.appDisplay;

import com.zalrador.display.DialogManager;
import com.zalrador.display.StringUtilities;
import com.zalrador.jclass.JCRowColLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel of check boxes for choosing an image file format.
 */
class FileFormatPanel extends JPanel implements ActionListener{
	public boolean				formatIsOK = true;
    private final String formatUnparsedStr = DialogManager.getMiscString("ImageChooserFormatTypes", false);
	/**
	 * The format list comes from one comma-separated resource string, and fixCommas is applied to
	 * the pieces before use.
	 */
	private final String []		formatTypes = StringUtilities.fixCommas(formatUnparsedStr.split(","));
	public String				formatTypeStr = "";
    public ButtonGroup          typesGroup = new ButtonGroup();

public FileFormatPanel() {
  super();
	int index; // used to find if a line is a format check box or a titling label
	// entries of the form "ext-description" become check boxes, all others become labels
		
	JPanel centerPanel = new JPanel();
	centerPanel.setLayout(new JCRowColLayout(6, 2));

	for(int i = 0; i < formatTypes.length; i++){
		// Requires index > 0, so an entry with no dash, or one starting with a dash, becomes a
		// label.
		index = formatTypes[i].indexOf("-");
		if( index > 0){
			String extStr = formatTypes[i].substring(0, index);
			JCheckBox jcb = new JCheckBox(extStr);
            // All check boxes share one ButtonGroup, so at most one is selected and formatTypeStr
            // follows it.
            typesGroup.add(jcb);
			centerPanel.add(jcb);
			jcb.addActionListener(this);
			// Any entry containing "jpg" starts selected, and formatTypeStr is set to "jpg" to
			// match.
			if(formatTypes[i].indexOf("jpg") > -1){
				formatTypeStr = "jpg"; 
				jcb.setSelected(true);
			}
			else{
				jcb.setSelected(false);
			}
			jcb.setEnabled(true);
		}
		else{
			// Labels are inserted at index 0, so they come before the check boxes and in reverse
			// order.
			centerPanel.add(new JLabel(formatTypes[i]), 0);
		}
	}
	setBorder(BorderFactory.createEtchedBorder());
	setLayout(new BorderLayout());
	add(centerPanel, BorderLayout.CENTER);
}
	public void actionPerformed(ActionEvent event) {
    JCheckBox jcb = (JCheckBox)event.getSource();
    // Stores the check box text, which is the part of the entry before the dash.
    formatTypeStr = jcb.getText();
	}
}
