/*
 * Keeps a row of font and text-style controls in step with one styled target at a time, and pushes
 * the user's edits back to that target. Each setStyleFrom… method, and setGenericStyle, records
 * the target in textbox or nonTextLP and sets primType and styleType. It then loads the target's
 * attributes into the controls through setStyle and adds or removes controls so only the relevant
 * ones show. Control events flow through doButtonAction, doFontChooseAction and the label field's
 * document listener, which dispatch on primType to updateTextBox or updateNonTextPrim, then notify
 * propPanel and, for GENERIC with a fontDialog, call updatePrimsInGP. The freeze flags stop those
 * write-backs while controls are being filled from a target.
 */
package com.zalrador.display;

import com.zalrador.appletDisplay.GEX;
import com.zalrador.display.propertyPanels.PropertyPanel;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimLabel;
import com.zalrador.primitives.TextBox;
import com.zalrador.primitives.TextBoxStyleConstants;
import com.zalrador.unicodeUtils.UnicodeChooserDialog;
import com.zalrador.unicodeUtils.UnicodeFontManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractListModel;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class TextBoxStyleToolBar extends JToolBar {
	
	/**
	 * Point size of every Font held in the font-name list. A font is derived to this size and to
	 * plain style before it is selected, because Font equality compares size and style and a
	 * non-editable JComboBox selects only an entry equal to the item given.
	 */
	private static final int RENDERED_FONT_SIZE = 16;

	/**
	 * Values of primType. They choose the update path the toolbar's events take: updateTextBox for
	 * TEXT_BOX, updateNonTextPrim otherwise, plus updatePrimsInGP for GENERIC.
	 */
	public static final int TEXT_BOX = 0;
	public static final int NON_TEXT_PRIM = 1;
	public static final int GENERIC = 2;
	
	private static final int SEP_SIZE = 3;
	
	
	public static final int PURE_TEXT = 0;	// primType == TEXT_BOX; styles the TextBox textbox
	public static final int GENERAL_MEASURE = 1;// primType == TEXT_BOX; textbox is a PrimMeasure
	public static final int GRAPH_INPUT = 2;  // primType == TEXT_BOX; textbox is a GraphInput
	public static final int GENERIC_LP = 3;	// textbox == null && primType == GENERIC
	public static final int LABELED_LP = 4; // nonTextLP is set && primType == NON_TEXT_PRIM
	
	/**
	 * Read by doButtonAction, doFontChooseAction and fireStateChange to pick the write-back path.
	 * Every setStyleFrom… method except setStyleFromGraphLabel sets it together with textbox or
	 * nonTextLP.
	 */
	public int primType = TEXT_BOX;
	public int styleType = PURE_TEXT;
	
// JTextPane connection for styling
	private TextBox textbox = null;
	private GEX applet = null;
	
// labeled primitive connection for styling and editing
	public LabeledPrimitive nonTextLP = null;
	/**
	 * Notified through doToolBarAction after each write-back and after a Unicode insertion into a
	 * labeled primitive; may stay null.
	 */
	public PropertyPanel propPanel = null;
	
	/**
	 * Only used for GENERIC targets: updatePrimsInGP returns at once while this is null.
	 */
	public FontDialog fontDialog = null;

	/**
	 * Static, so it is read once when the class loads and is shared by the buttons of every
	 * toolbar instance.
	 */
	public static Font button_font = DialogManager.getFont("DialogBtnFont");
	/**
	 * Font last built by the combo listener or by setStyle, and handed to the Unicode chooser.
	 * setStyle derives it at size 12, so its size need not match fontSizeBox.
	 */
	protected Font font;
	
	/**
	 * Menu names of the five over-style entries, taken from the first element of each menu string
	 * array. They are the keys used to set and query entries of overStyleBtn.
	 */
	private String overlineName; 
	private String overdoubleName; 
	private String overleftName; 
	private String overrightName; 
	private String overarcName;
	
	/**
	 * freeze and unfreeze set and clear freezeComboUpdate, freezeButtonUpdate and freezeAll
	 * together. freezeComboUpdate blocks doFontChooseAction, freezeButtonUpdate blocks
	 * doButtonAction, and freezeAll blocks the label field's write-back to a GraphInput or
	 * PrimMeasure.
	 */
	private boolean freezeComboUpdate = false;
	private boolean freezeTextFieldUpdate = false;
	private boolean freezeButtonUpdate = false;
	private boolean freezeAll = false;
	/**
	 * Set by setNoTextField. From then on no setStyleFrom… call adds labelText, though its text is
	 * still filled in.
	 */
	private boolean neverShowTextField = false;
	private boolean noUnicodeButton = false;
	
	/**
	 * Fetched from DialogManager on each press of the Unicode button and kept here afterwards.
	 */
	public UnicodeChooserDialog ucd;
	 
	private Frame frame;
	
	/**
	 * The frame is what the Unicode chooser's run call receives.
	 */
	public TextBoxStyleToolBar(Frame frame) {
		this.frame = frame;
		initComponents();
	}
    
	/**
	 * frame stays null until setFrame supplies one, so until then the Unicode chooser is run with
	 * a null frame.
	 */
	public TextBoxStyleToolBar(GEX applet) {
		this.frame = null;
		this.applet = applet;
		initComponents();
	}
    
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Builds the controls first, then configures and adds them; the order of the add calls is
		// the left-to-right order of the toolbar. Later setStyleFrom… methods re-add controls to
		// move them to the end.
		alignButtonGroup = new ButtonGroup();
		fontNameBox = new JComboBox();

		jSeparator1 = new JToolBar.Separator(new Dimension(SEP_SIZE,SEP_SIZE));
		fontSizeBox = new JComboBox();

		jSeparator2 = new JToolBar.Separator(new Dimension(SEP_SIZE,SEP_SIZE));

		boldBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarBold"), true);
		
		italicBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarItalic"), true);

		underlineBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarUnderline"), true);
		
		jSeparator3 = new JToolBar.Separator(new Dimension(SEP_SIZE,SEP_SIZE));

		strikeBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarStrikethrough"), true);
		
		supBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarSuperscript"), true);
		
		subBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarSubscript"), true);
		
		jSeparator4 = new JToolBar.Separator(new Dimension(SEP_SIZE,SEP_SIZE));
		
		leftAlignBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarLeftAlign"), true);
		centerAlignBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarCenterAlign"), true);
		rightAlignBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarRightAlign"), true);
		fullALignBtn = createToggleButton(MenuManager.getMenuStringArray("ToolBarFullAlign"), true);


		jSeparator5 = new JToolBar.Separator(new Dimension(SEP_SIZE,SEP_SIZE));

		unicodeCharBtn = createButton(MenuManager.getMenuStringArray("ToolBarSpecialChar"), true);

	// drop-down button holding the overline and over-arrow styles
		overStyleBtn = new GeomDropDownButton(this);
		// The first string of each entry doubles as its key: it is stored in the matching name
		// field before the array goes to addButton, so later lookups by that name reach the same
		// entry.
		String[] strData = MenuManager.getMenuStringArray("ToolBarOverline");
		overlineName = strData[0];
		overStyleBtn.addButton(strData);

		strData = MenuManager.getMenuStringArray("ToolBarOverDoubleArrow");
		overdoubleName = strData[0];
		overStyleBtn.addButton(strData);

		strData = MenuManager.getMenuStringArray("ToolBarOverLeftArrow");
		overleftName = strData[0];
		overStyleBtn.addButton(strData);
	
		strData = MenuManager.getMenuStringArray("ToolBarOverRightArrow");
		overrightName = strData[0];
		overStyleBtn.addButton(strData);
	
		strData = MenuManager.getMenuStringArray("ToolBarOverArc");
		overarcName = strData[0];
		overStyleBtn.addButton(strData);
	
		// Same call setStyle makes when a style carries no over style, so the drop-down starts in
		// that state.
		overStyleBtn.setSelectButtonState(overlineName, false);
		
		
        setRollover(true);
        setFloatable(true);

		// Starting font used to preselect both combo boxes below.
		font = DialogManager.getFont("DefaultFont");

		ItemListener il = new ItemListener() {
			public void itemStateChanged(ItemEvent ev) {
				fireStateChange();
            }
        };

		ActionListener action = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doButtonAction();
			}
		};

		// Shared by both combo boxes. It rebuilds font from the selected family entry and the
		// selected size, then lets doFontChooseAction push it. A null or non-Integer size
		// selection returns early.
		ActionListener fontChooseAction = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
				Object obj = fontSizeBox.getSelectedItem();
				if (!(obj instanceof Integer)) return;
				
				int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
				Font selected = (Font)fontNameBox.getSelectedItem();
				
				// deriveFont(float) keeps the entry's plain style; bold and italic come from the
				// toggle buttons in the update methods, not from this font.
				font = selected.deriveFont((float)size);
				doFontChooseAction();
			}
		};

		// The model holds one plain Font per family, and the renderer shows each by its family
		// name.
		fontNameBox.setModel(new CustomComboBoxModel());
		fontNameBox.setRenderer(new CustomListCellRenderer());
		// Selected before the listener is attached, so building the toolbar pushes no style to any
		// target. Only the derived plain RENDERED_FONT_SIZE font can match a model entry; a family
		// not in the list leaves nothing selected.
		fontNameBox.setSelectedItem(font.deriveFont(Font.PLAIN, (float)RENDERED_FONT_SIZE));
		fontNameBox.addActionListener(fontChooseAction);
	   add(fontNameBox);
		add(jSeparator1);

		// Each size string becomes an Integer item, so selections elsewhere must use Integer
		// values, and a size not in fontSizes cannot be selected.
		for (String sizeStr : fontSizes) {
			fontSizeBox.addItem(Integer.parseInt(sizeStr));
		}
		

		// Also set before its listener is added. If the default font's size is not in fontSizes,
		// the first item, which addItem selected automatically, stays selected; for example, a
		// size-17 default leaves 2 selected.
		fontSizeBox.setSelectedItem(new Integer(font.getSize()));
		fontSizeBox.addActionListener(fontChooseAction);
	   add(fontSizeBox);

		add(jSeparator2);

		unicodeCharBtn.setFocusable(false);
		unicodeCharBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		unicodeCharBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		unicodeCharBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					ucd = (UnicodeChooserDialog)DialogManager.getDialog(146);
					// The class tests come first because these targets also sit in textbox with
					// primType TEXT_BOX; testing primType first would send them to the text-pane
					// branch.
					if (textbox instanceof PrimInputMeasure ||
						textbox instanceof GraphInput || textbox instanceof PrimSlider || textbox instanceof PrimMeasure) {
					// insert into the label text component
						ucd.setInsertText(unicodeInsertText);
						ucd.run(frame, font);
					} 
					else if (primType == TEXT_BOX) {	// passes the text pane for insertion
						if (textbox != null) {
							// A plain text box takes the character directly into its own text
							// pane; afterwards updateCanvasAndRecorder runs and the canvas asks
							// for focus.
							ucd.setInsertText(textbox.getTextPane());
							ucd.run(frame, font);
							textbox.gp.updateCanvasAndRecorder();
							textbox.gp.canvas.requestFocus();
						}
					}
					else {	// a primitive not insertable text
						LabeledPrimitive lp = nonTextLP; 
						if (lp != null) {
							// unicodeInsertText is labelText unless replaced, so an inserted
							// character reaches the label through the document listener below.
							ucd.setInsertText(unicodeInsertText);
							ucd.run(frame, font);
							if (propPanel != null)
								propPanel.doToolBarAction();
						}
					}
				}
			}
		);
		
		add(unicodeCharBtn);
		
		add(new JToolBar.Separator(new Dimension(SEP_SIZE,SEP_SIZE)));

		boldBtn.setFocusable(false);
		boldBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		boldBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		boldBtn.addActionListener(action);
		add(boldBtn);

		italicBtn.setFocusable(false);
		italicBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		italicBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		italicBtn.addActionListener(action);
		add(italicBtn);

		underlineBtn.setFocusable(false);
		underlineBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		underlineBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		underlineBtn.addActionListener(action);

		add(underlineBtn);

		add(overStyleBtn);
		
		
		strikeBtn.setFocusable(false);
		strikeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		strikeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		strikeBtn.addActionListener(action);

		add(strikeBtn);

		supBtn.setFocusable(false);
		supBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		supBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		supBtn.addActionListener(action);
		add(supBtn);

		subBtn.setFocusable(false);
		subBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		subBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		subBtn.addActionListener(action);
		add(subBtn);
		
		add(jSeparator4);
		
		// The four alignment buttons share alignButtonGroup, so selecting one clears the others,
		// and setStyle only ever selects one of them.
		alignButtonGroup.add(leftAlignBtn);
		leftAlignBtn.setBorderPainted(false);
		leftAlignBtn.setFocusable(false);
		leftAlignBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		leftAlignBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		leftAlignBtn.addActionListener(action);
		add(leftAlignBtn);

		alignButtonGroup.add(centerAlignBtn);
		centerAlignBtn.setBorderPainted(false);
		centerAlignBtn.setFocusable(false);
		centerAlignBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		centerAlignBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		centerAlignBtn.addActionListener(action);
		add(centerAlignBtn);

		alignButtonGroup.add(rightAlignBtn);
		rightAlignBtn.setBorderPainted(false);
		rightAlignBtn.setFocusable(false);
		rightAlignBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		rightAlignBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		rightAlignBtn.addActionListener(action);
		add(rightAlignBtn);

		alignButtonGroup.add(fullALignBtn);
		fullALignBtn.setBorderPainted(false);
		fullALignBtn.setFocusable(false);
		fullALignBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		fullALignBtn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		fullALignBtn.addActionListener(action);
		add(fullALignBtn);
		
		add(jSeparator5);
		
		// Fifty-column editor for a label or name. Only the measure, graph-input and
		// labeled-primitive setStyleFrom… methods add it to the toolbar.
		labelText = new JTextField(50);
		// Every insert or remove writes the whole field text back at once: to nonTextLP's label
		// when one is set, otherwise to a GraphInput's or PrimMeasure's name. It then reapplies
		// the toolbar style and refreshes. setText replaces content by a remove followed by an
		// insert, so filling the field from code can trigger this listener twice.
		labelText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				if (nonTextLP != null) {
					nonTextLP.setLabelString(labelText.getText());
					doButtonAction();
					nonTextLP.gp.updateCanvasAndRecorder();
				}
				else if (textbox != null && textbox instanceof GraphInput) {
					// freezeAll lets a caller that has called freeze fill the field without
					// renaming the GraphInput or measure.
					if (freezeAll) return;
					GraphInput gi = (GraphInput)textbox;
					gi.setNameString(labelText.getText()); 
					gi.update();
					doButtonAction();
					gi.gp.updateCanvasAndRecorder();
				}
				else if (textbox != null && textbox instanceof PrimMeasure) {
					if (freezeAll) return;
					PrimMeasure measure = (PrimMeasure)textbox;
					measure.setNameString(labelText.getText()); 
					measure.update();
					doButtonAction();
					measure.gp.updateCanvasAndRecorder();
				}
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (nonTextLP != null) {
					nonTextLP.setLabelString(labelText.getText());
					doButtonAction();
					nonTextLP.gp.updateCanvasAndRecorder();
				}
				else if (textbox != null && textbox instanceof GraphInput) {
					if (freezeAll) return;
					GraphInput gi = (GraphInput)textbox;
					gi.setNameString(labelText.getText()); 
					gi.update();
					doButtonAction();
					gi.gp.updateCanvasAndRecorder();
				}
				else if (textbox != null && textbox instanceof PrimMeasure) {
					if (freezeAll) return;
					PrimMeasure measure = (PrimMeasure)textbox;
					measure.setNameString(labelText.getText()); 
					measure.update();
					doButtonAction();
					measure.gp.updateCanvasAndRecorder();
				}
			}
			@Override
			public void changedUpdate(DocumentEvent e) {}
		});
		// Default target for Unicode insertion until setUnicodeInsertText replaces it.
		unicodeInsertText = labelText;
	}
    
    // Create a JToggleButton from the string array data, a tool tip and a name
    // imgOnly = true parameter allows only the image button
    // <name>;<tool tip>;<image file location>
    protected JToggleButton createToggleButton(String[] btnData, boolean imgOnly) {
		JToggleButton btn;
		// btnData needs at least two entries, name and tool tip, because index 1 is read
		// unconditionally. The image path is optional; when it is absent, or getResource returns
		// null, the button shows the name as text instead.
		java.net.URL url = btnData.length < 3 ? null : AppletApplicationCoordinator.getResource(btnData[2]);
		if (url != null) {
			ImageIcon icon = new ImageIcon(url);
			if (imgOnly)
				btn = new JToggleButton(icon);
			else
				btn = new JToggleButton(btnData[0], icon);
	    	btn.setHorizontalAlignment(SwingConstants.CENTER);
	    	btn.setVerticalAlignment(SwingConstants.CENTER);   
			btn.setHorizontalTextPosition(SwingConstants.CENTER);
			btn.setVerticalTextPosition(SwingConstants.BOTTOM);
		}
		else
			btn = new JToggleButton(btnData[0]);
		btn.setToolTipText(btnData[1]);
		btn.setFont(button_font);
				
		btn.setMargin(new Insets(1,1,1,1));
    	return btn;
    }  

    // Create a JButton from the string array data, a tool tip and a name
    // imgOnly = true parameter allows only the image button
    // <name>;<tool tip>;<image file location>
    protected JButton createButton(String[] btnData, boolean imgOnly) {
		AppletApplicationCoordinator.getEvalGP();
		JButton btn;
		// Same layout rules as createToggleButton; only the button class differs.
		java.net.URL url = btnData.length < 3 ? null : AppletApplicationCoordinator.getResource(btnData[2]);
		if (url != null) {
			if (imgOnly)
				btn = new JButton(new ImageIcon(url));
			else
				btn = new JButton(btnData[0], new ImageIcon(url));
	    	btn.setHorizontalAlignment(SwingConstants.CENTER);
	    	btn.setVerticalAlignment(SwingConstants.CENTER);   
			btn.setHorizontalTextPosition(SwingConstants.CENTER);
			btn.setVerticalTextPosition(SwingConstants.BOTTOM);	// Bottom	
		}
		else
			btn = new JButton(btnData[0]);
		btn.setToolTipText(btnData[1]);
		btn.setMargin(new Insets(1,1,1,1));
		btn.setFont(button_font);
				
    	return btn;
    }
	
    public void setFrame(Frame f) {
		frame = f;
    }
    
    public void setFontDialog(FontDialog fontDialog) {
		this.fontDialog = fontDialog;
    }
    
    /**
     * Takes effect only for later setStyleFrom… calls; a field already added stays in the toolbar.
     */
    public void setNoTextField() {
		neverShowTextField  = true;
    }

    /**
     * Disables the button but leaves it in the toolbar; the setStyleFrom… methods call
     * setEnabled(true) on it again.
     */
    public void setNoUnicode() {
		noUnicodeButton = true;
		unicodeCharBtn.setEnabled(false);
    }

    public void setPropertyPanel(PropertyPanel propPanel) {
		this.propPanel = propPanel;
    }
    
    public void setUnicodeInsertText(JTextComponent uniText) {
		unicodeInsertText = uniText; 
    }
    
    public void selectText() {
		if (labelText != null) {
			labelText.requestFocus();
			labelText.selectAll();
			labelText.requestFocus();
		}
    }
	
    public void setGenericStyle(LabeledPrimitive lp) {
		// Reduces the toolbar to font name, size, bold and italic for a GENERIC target, with
		// neither textbox nor nonTextLP set. lp only supplies the starting font, and the default
		// font is used when lp is null.
		textbox = null;
		nonTextLP = null;
		primType = GENERIC;
		styleType = GENERIC_LP;

		// Docking is fixed in this mode.
		setFloatable(false);
		
		Font f;
		if (lp != null)
			f = lp.getLabelFont();
		else
			f = DialogManager.getFont("DefaultFont");

		// Only size, family, bold and italic are copied, so setStyle clears underline, over style,
		// strike and the scripts, and selects left alignment.
		MutableAttributeSet ma = new SimpleAttributeSet();
		StyleConstants.setFontSize(ma, f.getSize());
		StyleConstants.setFontFamily(ma, f.getFamily());
		StyleConstants.setBold(ma, f.isBold());
		StyleConstants.setItalic(ma, f.isItalic());
		// setStyle changes the combo selections, which fires their action listener. With primType
		// already GENERIC, this reaches updatePrimsInGP when a fontDialog is set and nothing is
		// frozen.
		setStyle(ma);
		
		// Removing a control that is already absent does nothing, so this list is safe to run from
		// any mode.
		remove(unicodeCharBtn);  
		remove(overStyleBtn);
		remove(underlineBtn);
		remove(strikeBtn);
		remove(supBtn); 
		remove(subBtn); 
		remove(jSeparator4);
		remove(leftAlignBtn);
		remove(centerAlignBtn); 
		remove(rightAlignBtn); 
		remove(fullALignBtn); 

		
		// Needed after changing children so the toolbar lays itself out again and redraws.
		revalidate();
		repaint();
		
    }
        
    /**
     * Binds a plain TextBox and shows every style control. The controls reflect the character at
     * the caret, so calling again after the caret moves refreshes them.
     */
    public void setStyleFromTextBox(TextBox textbox) {
        this.textbox = textbox;
		this.nonTextLP = null;
		primType = TEXT_BOX;
		styleType = PURE_TEXT;
		// Attribute set is of the character at the Caret position
		StyledDocument doc = textbox.getStyledDocument();
		// Lookups on a Swing element's attributes fall back to its parent paragraph, which is how
		// setStyle can also read the alignment from this set.
		AttributeSet a = doc.getCharacterElement(textbox.getCaretPosition()).getAttributes();
		setStyle(a);
		
		// A plain text box has no separate label, so the field is taken out.
		remove(labelText);
		unicodeCharBtn.setEnabled(true);
		// Re-adding moves each control to the end, which rebuilds the tail of the toolbar in this
		// order whatever mode it was in before.
		add(underlineBtn);
		add(overStyleBtn);
		add(strikeBtn);
		add(supBtn); 
		add(subBtn); 
		add(jSeparator4);
		add(leftAlignBtn);
		add(centerAlignBtn); 
		add(rightAlignBtn); 
		add(fullALignBtn); 
		
		revalidate();
		repaint();
    }

    public void setStyleFromGraphInput(GraphInput gi) {
		this.textbox = gi;
		this.nonTextLP = null;
		primType = TEXT_BOX;
		styleType = GRAPH_INPUT;
		// Attribute set is of the character at the Caret position
		StyledDocument doc = gi.getStyledDocument();
		// The caret moves to the start so the controls show the first character's style rather
		// than the style wherever the caret was.
		gi.setCaretPosition(0);
		AttributeSet a = doc.getCharacterElement(gi.getCaretPosition()).getAttributes();
		setStyle(a);
		
		if (!neverShowTextField)
			add(labelText);
		// Shows the function name. Unless freeze was called first, this setText runs the document
		// listener, which writes the same name back and reapplies the toolbar style.
		labelText.setText(gi.getFuncName());
		unicodeCharBtn.setEnabled(true);
			
		remove(overStyleBtn);	
		remove(underlineBtn);
		remove(strikeBtn);
		remove(supBtn); 
		remove(subBtn); 
		remove(jSeparator4);
		remove(leftAlignBtn);
		remove(centerAlignBtn); 
		remove(rightAlignBtn); 
		remove(fullALignBtn); 
		
		revalidate();
		repaint();
	}
	
    public void setStyleFromMeasure(PrimMeasure measure) {
		this.textbox = measure;
		this.nonTextLP = null;
		primType = TEXT_BOX;
		styleType = GENERAL_MEASURE;
		// Attribute set is of the character at the Caret position
		StyledDocument doc = measure.getStyledDocument();
		// Same caret reset as for a graph input: the first character's style is shown.
		measure.setCaretPosition(0);
		AttributeSet a = doc.getCharacterElement(measure.getCaretPosition()).getAttributes();
		setStyle(a);
		
		// the name's overline style is kept in PrimMeasure, not in the doc style
		// (1 overline, 2 double arrow, 3 left arrow, 4 right arrow, 5 arc)
		int overlineStyle = measure.getNameOverlineStyle();
		// Replaces the over-style state that setStyle just read from the document. Any other
		// value, including 0, leaves no over style selected.
		if (overlineStyle == 1)
			overStyleBtn.setSelectButtonState(overlineName, true);
		else if (overlineStyle == 2)
			overStyleBtn.setSelectButtonState(overdoubleName, true);
		else if (overlineStyle == 3)
			overStyleBtn.setSelectButtonState(overleftName, true);
		else if (overlineStyle == 4)
			overStyleBtn.setSelectButtonState(overrightName, true);
		else if (overlineStyle == 5)
			overStyleBtn.setSelectButtonState(overarcName, true);
		else
			overStyleBtn.setSelectButtonState(overlineName, false);
		
		// Underline likewise comes from the measure's name flag, overriding the document
		// attribute.
		underlineBtn.setSelected(measure.getNameUnderlined());
		
		// a graph input removes these two; they go back before the text field
		add(underlineBtn);
		add(overStyleBtn);
		if (!neverShowTextField)
			add(labelText);
		// A measure shows getNameString, where a graph input shows getFuncName; the listener
		// write-back applies in the same way.
		labelText.setText(measure.getNameString());
		unicodeCharBtn.setEnabled(true);
			
		remove(strikeBtn);
		remove(supBtn); 
		remove(subBtn); 
		remove(jSeparator4);
		remove(leftAlignBtn);
		remove(centerAlignBtn); 
		remove(rightAlignBtn); 
		remove(fullALignBtn); 
		
		revalidate();
		repaint();
	}
    
	public void setStyleFromNonTextPrim(LabeledPrimitive nonTextLP) {
		this.nonTextLP = nonTextLP;
		textbox = null;

		primType = NON_TEXT_PRIM;
		styleType = LABELED_LP;

		// Font attributes come from the label font, and under and over styles come from the
		// PrimLabel, so setStyle sees the label's actual decorations.
		Font f = nonTextLP.getLabelFont();
		MutableAttributeSet ma = new SimpleAttributeSet();
		StyleConstants.setFontSize(ma, f.getSize());
		StyleConstants.setFontFamily(ma, f.getFamily());
		StyleConstants.setBold(ma, f.isBold());
		StyleConstants.setItalic(ma, f.isItalic());
		
		PrimLabel label = nonTextLP.getLabel();

		StyleConstants.setUnderline(ma, label.getUnderline());
		int overType = label.getOverlineStyle();
		
		// Codes 1 to 5 map to the same five over styles used by setStyleFromMeasure and
		// updateNonTextPrim. Any other code sets none, which setStyle shows as no over style.
		switch (overType) {
		case 1:
			TextBoxStyleConstants.setOverline(ma, true);
			break;
		case 2:
			TextBoxStyleConstants.setOverDoubleArrow(ma, true);
			break;
		case 3:
			TextBoxStyleConstants.setOverLeftArrow(ma, true);
			break;
		case 4:
			TextBoxStyleConstants.setOverRightArrow(ma, true);
			break;
		case 5:
			TextBoxStyleConstants.setOverArc(ma, true);
			break;
		}
		
		labelText.setText(nonTextLP.getLabelString());
		
		setStyle(ma);
		
		unicodeCharBtn.setEnabled(true);
		remove(strikeBtn);
		remove(supBtn); 
		remove(subBtn); 
		remove(jSeparator4);
		remove(leftAlignBtn);
		remove(centerAlignBtn); 
		remove(rightAlignBtn); 
		remove(fullALignBtn); 
		
		add(underlineBtn);
		add(overStyleBtn);
		if (!neverShowTextField)
			add(labelText);
		
		revalidate();
		repaint();

    }
    
	public void setStyleFromNonInitLabeledPrim(LabeledPrimitive nonTextLP) {
		this.nonTextLP = nonTextLP;
		textbox = null;
		
		primType = NON_TEXT_PRIM;
		styleType = LABELED_LP;

		// Unlike setStyleFromNonTextPrim, getLabel is never read here, so setStyle clears
		// underline and selects no over style.
		Font f = nonTextLP.getLabelFont();
		MutableAttributeSet ma = new SimpleAttributeSet();
		StyleConstants.setFontSize(ma, f.getSize());
		StyleConstants.setFontFamily(ma, f.getFamily());
		StyleConstants.setBold(ma, f.isBold());
		StyleConstants.setItalic(ma, f.isItalic());
		
		labelText.setText(nonTextLP.getLabelString());
		
		setStyle(ma);
		
		unicodeCharBtn.setEnabled(true);
		remove(strikeBtn);
		remove(supBtn); 
		remove(subBtn); 
		remove(jSeparator4);
		remove(leftAlignBtn);
		remove(centerAlignBtn); 
		remove(rightAlignBtn); 
		remove(fullALignBtn); 
		
		add(underlineBtn);
		add(overStyleBtn);
		if (!neverShowTextField)
			add(labelText);
		
		revalidate();
		repaint();

    }

// Show tool bar with only font name, size, bold and italic
// call only for label style
    public void setStyleFromGraphLabel(AttributeSet a) {
		// Changes only styleType and the visible controls. primType, textbox and nonTextLP keep
		// their values, so edits still go to the previous target; a null a leaves the controls as
		// they were.
		styleType = LABELED_LP;
		remove(unicodeCharBtn);  
		remove(strikeBtn);
		remove(supBtn); 
		remove(subBtn); 
		remove(jSeparator4);
		remove(overStyleBtn);
		remove(underlineBtn);
		remove(leftAlignBtn);
		remove(centerAlignBtn); 
		remove(rightAlignBtn); 
		remove(fullALignBtn); 

		revalidate();
		repaint();	
		
		if (a != null) 
			setStyle(a);
	}
	   
    public void setStyle(AttributeSet a) {
		// Loads every control from a. Missing attributes read as StyleConstants defaults, so an
		// absent bold or underline deselects that button and an absent alignment selects left.
		if (a == null) return;
		CustomComboBoxModel model = (CustomComboBoxModel)fontNameBox.getModel();
		
	// the combo box holds Font objects, so select a Font rather than a family name
		font = UnicodeFontManager.getFont(StyleConstants.getFontFamily(a), Font.PLAIN, 12);
		// The 12 above does not matter: the font is rederived to RENDERED_FONT_SIZE for matching,
		// and fontSizeBox carries the real size.
		fontNameBox.setSelectedItem(font.deriveFont(Font.PLAIN, (float)RENDERED_FONT_SIZE));

		// Only a size listed in fontSizes is selected; any other leaves the previous size. Both
		// combo selections fire doFontChooseAction unless it is frozen.
		fontSizeBox.setSelectedItem(new Integer(StyleConstants.getFontSize(a)));
		boldBtn.setSelected(StyleConstants.isBold(a));
		italicBtn.setSelected(StyleConstants.isItalic(a));
		underlineBtn.setSelected(StyleConstants.isUnderline(a));
		// If a carries several over styles, the first in this order wins; for example, overline
		// plus arc shows overline.
		if (TextBoxStyleConstants.isOverline(a))
			overStyleBtn.setSelectButtonState(overlineName, true);
		else if (TextBoxStyleConstants.isOverDoubleArrow(a))
			overStyleBtn.setSelectButtonState(overdoubleName, true);
		else if (TextBoxStyleConstants.isOverLeftArrow(a))
			overStyleBtn.setSelectButtonState(overleftName, true);
		else if (TextBoxStyleConstants.isOverRightArrow(a))
			overStyleBtn.setSelectButtonState(overrightName, true);
		else if (TextBoxStyleConstants.isOverArc(a))
			overStyleBtn.setSelectButtonState(overarcName, true);
		else
			overStyleBtn.setSelectButtonState(overlineName, false);
		strikeBtn.setSelected(StyleConstants.isStrikeThrough(a));
		supBtn.setSelected(StyleConstants.isSuperscript(a));
		subBtn.setSelected(StyleConstants.isSubscript(a));
		
		int alignType = StyleConstants.getAlignment(a);	// defaults to ALIGN_LEFT as 0
		switch (alignType) {
		case StyleConstants.ALIGN_LEFT:
			leftAlignBtn.setSelected(true);
			break;
		case StyleConstants.ALIGN_CENTER:
			centerAlignBtn.setSelected(true);
			break;
		case StyleConstants.ALIGN_RIGHT:
			rightAlignBtn.setSelected(true);
			break;
		case StyleConstants.ALIGN_JUSTIFIED:
			fullALignBtn.setSelected(true);
			break;
		default:
			leftAlignBtn.setSelected(true);
		}
		
		repaint();
    }
    
// Transfer from this styling tool bar to the graphic primitive
    public void updatePrimsInGP() {	// GENERIC_LP
		// Builds the full font as family entry, then size, then style. deriveFont(int) keeps the
		// size, so a Serif entry at size 24 with only bold selected becomes Serif bold 24; with
		// neither toggle it stays plain, because every list entry is plain.
		if (fontDialog == null) return;
		Font f = (Font)fontNameBox.getSelectedItem();
		int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
		f = f.deriveFont((float)size);
		
		if (boldBtn.isSelected() && italicBtn.isSelected())
			f = f.deriveFont(Font.BOLD | Font.ITALIC);	
		else if (boldBtn.isSelected())
			f = f.deriveFont(Font.BOLD);	
		else if (italicBtn.isSelected())
			f = f.deriveFont(Font.ITALIC);	

		// The dialog's display font is set first, then the selection's font is changed and the
		// canvas refreshed.
		fontDialog.setDisplayFont(f);
		GeomPanel gp = ((FontDialog)fontDialog).gp;
		gp.handleFontChangeForSelection(f);
		gp.updateCanvasAndRecorder();
    }

// Transfer from this styling tool bar to the textbox
    public void updateTextBox() {
		// A null textbox means no text target is bound, so the toolbar's events are ignored here.
		if (textbox == null)
			return;

		// The class checks come before the text-box path because measures and graph inputs are
		// styled by their own methods below.
		if (textbox instanceof PrimMeasure) {	// general, slide bar, input box
			updateMeasureBox();
			return;
		}
		else if (textbox instanceof GraphInput) {	// special
			updateGraphInput();
			return;
		}
		 
		textbox.setFontSize(((Integer)fontSizeBox.getSelectedItem()).intValue());
		Font selected = (Font)fontNameBox.getSelectedItem();
		textbox.setFontFamily(selected.getFamily());
		textbox.setFontBold(boldBtn.isSelected());
		textbox.setFontItalic(italicBtn.isSelected());
		textbox.setFontUnderline(underlineBtn.isSelected());
		// All five over-style flags are written every time, with only the selected entry true.
		textbox.setFontOverline(overStyleBtn.isSelected(overlineName));
		textbox.setFontOverDoubleArrow(overStyleBtn.isSelected(overdoubleName));
		textbox.setFontOverLeftArrow(overStyleBtn.isSelected(overleftName));
		textbox.setFontOverRightArrow(overStyleBtn.isSelected(overrightName));
		textbox.setFontOverArc(overStyleBtn.isSelected(overarcName));
		textbox.setFontStrikeThrough(strikeBtn.isSelected());
		textbox.setFontSubscript(subBtn.isSelected());
		textbox.setFontSuperscript(supBtn.isSelected());
	
		// The final else covers no button selected and writes left alignment.
		if (leftAlignBtn.isSelected())
			textbox.setParagraphAlignment(StyleConstants.ALIGN_LEFT);
		else if (centerAlignBtn.isSelected())
			textbox.setParagraphAlignment(StyleConstants.ALIGN_CENTER);
		else if (rightAlignBtn.isSelected())
			textbox.setParagraphAlignment(StyleConstants.ALIGN_RIGHT);
		else if (fullALignBtn.isSelected())
			textbox.setParagraphAlignment(StyleConstants.ALIGN_JUSTIFIED);
		else
			textbox.setParagraphAlignment(StyleConstants.ALIGN_LEFT);

    	
		textbox.getTextPane().repaint();
    }

// Transfer from this styling tool bar to the graph input
    public void updateGraphInput() {
		// updateTextBox calls this only after its instanceof check; a direct call with another
		// kind of target throws ClassCastException.
		GraphInput gi = (GraphInput)textbox;
		Font f = (Font)fontNameBox.getSelectedItem();
		int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
		f = f.deriveFont((float)size);
		
		if (boldBtn.isSelected() && italicBtn.isSelected())
			f = f.deriveFont(Font.BOLD | Font.ITALIC);	
		else if (boldBtn.isSelected())
			f = f.deriveFont(Font.BOLD);	
		else if (italicBtn.isSelected())
			f = f.deriveFont(Font.ITALIC);	

		// The composed font is set on the input as a whole, and the same family, size, bold and
		// italic are also written between selectAll and unSelectAll. Underline, over styles,
		// strike and scripts are not applied to a graph input.
		gi.setPrimFont(f);
		gi.selectAll();
		gi.setFontSize(((Integer)fontSizeBox.getSelectedItem()).intValue());
		Font selected = (Font)fontNameBox.getSelectedItem();
		gi.setFontFamily(selected.getFamily());
		gi.setFontBold(boldBtn.isSelected());
		gi.setFontItalic(italicBtn.isSelected());
		
		gi.unSelectAll();

		textbox.getTextPane().repaint(); 
	 }
    
// Transfer from this styling tool bar to the measure
    public void updateMeasureBox() {
		// The document gets underline and over styles cleared, while those decorations are stored
		// in the name fields, which is where setStyleFromMeasure reads them back.
		PrimMeasure measure = (PrimMeasure)textbox;
		
		Font f = (Font)fontNameBox.getSelectedItem();
		int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
		f = f.deriveFont((float)size);

		if (boldBtn.isSelected() && italicBtn.isSelected())
			f = f.deriveFont(Font.BOLD | Font.ITALIC);	
		else if (boldBtn.isSelected())
			f = f.deriveFont(Font.BOLD);	
		else if (italicBtn.isSelected())
			f = f.deriveFont(Font.ITALIC);	

		measure.setPrimFont(f);
		measure.selectAll();
		measure.setFontSize(((Integer)fontSizeBox.getSelectedItem()).intValue());
		Font selected = (Font)fontNameBox.getSelectedItem();
		measure.setFontFamily(selected.getFamily());
		measure.setFontBold(boldBtn.isSelected());
		measure.setFontItalic(italicBtn.isSelected());

	// under/over styles are kept on the measure's name, not in the styled document
		measure.setFontUnderline(false);
		measure.setFontOverline(false);
		measure.setFontOverDoubleArrow(false);
		measure.setFontOverLeftArrow(false);
		measure.setFontOverRightArrow(false);
		measure.setFontOverArc(false);

		measure.unSelectAll();

		measure.setNameUnderlined(underlineBtn.isSelected());
		// Codes match setStyleFromMeasure: 1 for overline through 5 for arc, and 0 for none.
		if (overStyleBtn.isSelected(overlineName))
			measure.setNameOverlineStyle(1);
		else if (overStyleBtn.isSelected(overdoubleName))
			measure.setNameOverlineStyle(2);
		else if (overStyleBtn.isSelected(overleftName))
			measure.setNameOverlineStyle(3);
		else if (overStyleBtn.isSelected(overrightName))
			measure.setNameOverlineStyle(4);
		else if (overStyleBtn.isSelected(overarcName))
			measure.setNameOverlineStyle(5);
		else
			measure.setNameOverlineStyle(0);

		
		textbox.getTextPane().repaint();
		 
		// Only input measures and sliders trigger the canvas refresh here; other measures are only
		// repainted in their text pane.
		if (measure instanceof PrimInputMeasure || measure instanceof PrimSlider) 
			measure.gp.updateCanvasAndRecorder();
		
    }
    

// Transfer from this styling tool bar to the labeled primitive
    public void updateNonTextPrim() {
    	// Runs for NON_TEXT_PRIM and GENERIC. For GENERIC, nonTextLP is null, so this returns and
    	// updatePrimsInGP does the work.
    	if (nonTextLP == null) return;
		Font f = (Font)fontNameBox.getSelectedItem();
		int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
		f = f.deriveFont((float)size);
		
		if (boldBtn.isSelected() && italicBtn.isSelected())
			f = f.deriveFont(Font.BOLD | Font.ITALIC);	
		else if (boldBtn.isSelected())
			f = f.deriveFont(Font.BOLD);	
		else if (italicBtn.isSelected())
			f = f.deriveFont(Font.ITALIC);	
    	
		PrimLabel label = nonTextLP.getLabel();
		label.setUnderline(underlineBtn.isSelected());
		if (overStyleBtn.isSelected(overlineName))
			label.setOverlineStyle(1);
		else if (overStyleBtn.isSelected(overdoubleName))
			label.setOverlineStyle(2);
		else if (overStyleBtn.isSelected(overleftName))
			label.setOverlineStyle(3);
		else if (overStyleBtn.isSelected(overrightName))
			label.setOverlineStyle(4);
		else if (overStyleBtn.isSelected(overarcName))
			label.setOverlineStyle(5);
		else
			label.setOverlineStyle(0);

		// Font and text are set, then a single canvas refresh runs; labelText's current text is
		// rewritten even when only a style changed.
		nonTextLP.setLabelFont(f);
		nonTextLP.setLabelString(labelText.getText());
		nonTextLP.gp.updateCanvasAndRecorder();
    }
    
    public Font getCurrentFont() {
		// Family and size only: bold and italic are not applied, so the result keeps the list
		// entry's plain style.
		Font f = (Font)fontNameBox.getSelectedItem();
		int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
		return f.deriveFont((float)size);
		
    }
    
    public AttributeSet getCurrentStyle() {
		// Inverse of setStyle. It builds a fresh set from the controls, taking the family from the
		// selected Font and writing all five over-style flags explicitly.
		MutableAttributeSet ma = new SimpleAttributeSet();

		Font f = (Font)fontNameBox.getSelectedItem();
		int size = ((Integer)fontSizeBox.getSelectedItem()).intValue();
		
		StyleConstants.setFontSize(ma, size);
		StyleConstants.setFontFamily(ma, f.getFamily());
		StyleConstants.setBold(ma, boldBtn.isSelected());
		StyleConstants.setItalic(ma, italicBtn.isSelected());
		StyleConstants.setUnderline(ma, underlineBtn.isSelected());
		StyleConstants.setStrikeThrough(ma, strikeBtn.isSelected());
		StyleConstants.setSuperscript(ma, supBtn.isSelected());
		StyleConstants.setSubscript(ma, subBtn.isSelected());
		TextBoxStyleConstants.setOverline(ma, overStyleBtn.isSelected(overlineName));
		TextBoxStyleConstants.setOverDoubleArrow(ma, overStyleBtn.isSelected(overdoubleName));
		TextBoxStyleConstants.setOverLeftArrow(ma, overStyleBtn.isSelected(overleftName));
		TextBoxStyleConstants.setOverRightArrow(ma, overStyleBtn.isSelected(overrightName));
		TextBoxStyleConstants.setOverArc(ma, overStyleBtn.isSelected(overarcName));

		if (leftAlignBtn.isSelected())
			StyleConstants.setAlignment(ma, StyleConstants.ALIGN_LEFT);
		else if (centerAlignBtn.isSelected())
			StyleConstants.setAlignment(ma, StyleConstants.ALIGN_CENTER);
		else if (rightAlignBtn.isSelected())
			StyleConstants.setAlignment(ma, StyleConstants.ALIGN_RIGHT);
		else if (fullALignBtn.isSelected())
			StyleConstants.setAlignment(ma, StyleConstants.ALIGN_JUSTIFIED);
		else
			StyleConstants.setAlignment(ma, StyleConstants.ALIGN_LEFT);

		return ma;
    }
	
    protected void fireStateChange() {
    
		// Same dispatch as doButtonAction, but with no freeze check and no updatePrimsInGP step.
		if (primType == TEXT_BOX)
			updateTextBox();
		else
			updateNonTextPrim();
    
		if (propPanel != null)
			propPanel.doToolBarAction();
    }

    protected void doButtonAction() {
		// For GENERIC, updateNonTextPrim returns at once and updatePrimsInGP, further down,
		// applies the font.
		if (freezeButtonUpdate) return;
		
		if (primType == TEXT_BOX)
			updateTextBox();
		else
			updateNonTextPrim();
    
		if (propPanel != null)
			propPanel.doToolBarAction();
		
		if (fontDialog != null && primType == GENERIC) 
			updatePrimsInGP();
    }

    protected void doFontChooseAction() {
		// Blocked by freezeComboUpdate; otherwise the same steps as doButtonAction.
		if (freezeComboUpdate) return;

		if (primType == TEXT_BOX)
			updateTextBox();
		else
			updateNonTextPrim();
		
		if (propPanel != null)
			propPanel.doToolBarAction();
		
		if (fontDialog != null && primType == GENERIC) 
			updatePrimsInGP();
    }

// Apply a key stroke to the label text field
    public void keyDown(KeyEvent e, int key) {
		// Edits labelText from a forwarded key event without the field needing focus. Keys
		// ignoreChar accepts only request focus. Left and right keep the caret within zero and the
		// length, backspace deletes the last character of the text, and any other key appends its
		// character at the end. Each edit fires the document listener, so the target updates per
		// key; for example, "AB" followed by backspace becomes "A", and "A" is written to the
		// target.
		int keyCode = e.getKeyCode();
		char keyChar = e.getKeyChar();
		// Location and argument errors are swallowed, leaving the text unchanged.
		try {
			Document doc = labelText.getDocument();
			// Appended characters take the root element's attributes.
			AttributeSet a = doc.getDefaultRootElement().getAttributes();
			int len = doc.getLength();
			String str = "" + keyChar;
			if (ignoreChar(keyChar, keyCode))
				labelText.requestFocus();
			else if (keyCode == KeyEvent.VK_LEFT) {
				int curPos = labelText.getCaretPosition();
				if (curPos > 0)
					labelText.setCaretPosition(curPos - 1);
			}
			else if (keyCode == KeyEvent.VK_RIGHT) {
				int curPos = labelText.getCaretPosition();
				if (curPos < len)
					labelText.setCaretPosition(curPos + 1);
			}
			else if (keyCode == KeyEvent.VK_BACK_SPACE) {
				if (len > 0)
					doc.remove(len - 1, 1);
			}
			else
				doc.insertString(len, str, a);
		}
		catch (BadLocationException | IllegalArgumentException exc) {}
    }

    /**
     * True for newline, tab, carriage return, up, down, Shift, and any event whose key char is
     * CHAR_UNDEFINED.
     */
    public boolean ignoreChar(char c, int keyCode) {
		return c == '\n' || c == '\t' || c == '\r' || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
				|| keyCode == KeyEvent.VK_SHIFT || c == KeyEvent.CHAR_UNDEFINED;
    }

    /**
     * Call before filling controls from a target so that combo and button events, and the label
     * field's write-back to a GraphInput or PrimMeasure, do not push to it; pair with unfreeze.
     */
    public void freeze() {
		freezeAll = true;
		freezeComboUpdate = true;
		freezeButtonUpdate = true;
    }

    /**
     * Re-enables the three paths; events that arrived while frozen are not replayed.
     */
    public void unfreeze() {
		freezeAll = false;
		freezeComboUpdate = false;
		freezeButtonUpdate = false;
    }

	 /**
    * Combo box model listing the available font families, each as a Font
    * rendered in its own face. The selected item is a Font.
    */
    static class CustomComboBoxModel extends AbstractListModel implements ComboBoxModel { 
		/**
		 * One Font per available family, built once in the constructor at plain
		 * RENDERED_FONT_SIZE; the list does not change afterwards.
		 */
		private Font[] fonts;
		/**
		 * Null until the first setSelectedItem. A non-editable JComboBox only passes items equal
		 * to an entry.
		 */
		private Object selection;
		
		protected CustomComboBoxModel() {
			GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
			String[] names = UnicodeFontManager.getAvailableFontFamilyNames();
			fonts = new Font [names.length];
			for (int i=0; i<fonts.length; i++) {
				fonts[i] = UnicodeFontManager.getFont(names[i], Font.PLAIN, RENDERED_FONT_SIZE);
			}
		}
		
		public void setSelectedItem(Object selection) {
			this.selection = selection;
			// Uses the same -1 to -1 range that DefaultComboBoxModel uses to report a selection
			// change to JComboBox.
			fireContentsChanged(this, -1, -1);
		}
		
		public Object getSelectedItem() {
			return selection;
		}
		
		public int getSize() {
			return fonts.length;
		}
		
		public Object getElementAt(int index) {
			return fonts[index];
		}
    }  
	
	 /**
	  * Shows each entry by family name, drawn in that font when it can display every character of
	  * the name, and otherwise in the dialog default font; a null value shows as <null>.
	  */
	 private static class CustomListCellRenderer extends DefaultListCellRenderer {
      public Component getListCellRendererComponent(JList listbox, Object value, int index, boolean selected, boolean focus) {
			if (value != null) {
				Font afont = (Font)value;
				String family = afont.getFamily();

				// With an applet present, names are cut to 10 characters; for example, "Lucida
				// Sans Typewriter" becomes "Lucida San".
				if (AppletApplicationCoordinator.APPLET != null) {
					if (family.length() >= 10)
						family = family.substring(0,10);
				}
				setText(family);
				String label = family;

			// render in the font itself only if it can display its own name
				char[] chars = label.toCharArray();
				boolean okForFontDisplay = true;
				// Whitespace and control characters count as not displayable, so a family name
				// containing a space is drawn in the default font.
				for (int i=0; i<chars.length; i++) {
					char ch = chars[i];
					if (!isDisplayable(afont, ch)) {
						okForFontDisplay = false;
						break;
					}
				}
				if (okForFontDisplay)
					setFont(afont);
				else
					setFont(DialogManager.getFont("DefaultFont"));
			}
			else {
				setText("<null>");
				setFont(DialogManager.getFont("DefaultFont"));
			}
			return this;
      }
      /**
       * ch arrives boxed as a Character; canDisplay receives it unboxed.
       */
      public boolean isDisplayable(Font font, Character ch) {
			return !Character.isISOControl(ch) && !Character.isWhitespace(ch) && font.canDisplay(ch);
      }
   }

    private ButtonGroup alignButtonGroup;
	private ButtonGroup subsupButtonGroup;
    private JToggleButton boldBtn;
    private JToggleButton centerAlignBtn;
    private JToggleButton fullALignBtn;
    private JToggleButton italicBtn;
    private JComboBox fontNameBox;
    private JComboBox fontSizeBox;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JToggleButton leftAlignBtn;
    private JToggleButton rightAlignBtn;
    private JToggleButton strikeBtn;
	private JToggleButton subBtn;
	private JToggleButton supBtn;
    
    private JToggleButton underlineBtn;
    private JButton      unicodeCharBtn;
	private JTextComponent unicodeInsertText;
    
    /**
     * Public, so callers can read or set the label text directly; any change to it fires the
     * write-back listener added in initComponents.
     */
    public JTextField labelText;

	/**
	 * Holds the five over styles, addressed by the names stored in overlineName through
	 * overarcName.
	 */
	private GeomDropDownButton overStyleBtn;
		
	/**
	 * Allowed sizes in list order. Each entry is parsed to an Integer when the size box is filled,
	 * so it must be a valid integer string, and a size missing from here cannot be selected.
	 */
	public static String[] fontSizes = {"2","3","4","5","6","7","8","9","10","11",
	        "12","13","14","15","16","18","20","22","24","26","28","32","36","40","44",
	        "48","54","60","66","72","80","88","96"};

}
