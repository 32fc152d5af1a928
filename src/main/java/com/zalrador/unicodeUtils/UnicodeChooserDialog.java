/*
 * Shows a Swing dialog for picking Unicode characters that a given font can display, grouped by
 * Unicode block. run sets the font, checks each code point from 0 to Character.MAX_CODE_POINT into
 * blockNameCharListMap keyed by block name, sorts those names into unicodeBlocks and copies them
 * into the block list. Choosing a block hands that block's code point list to the
 * UnicodeTableModel. Hovering over the table updates the large preview and the hex label, and
 * clicking inserts the character into the selection field. Insert puts that text into the
 * component given to setInsertText and hides the dialog, so initComponents must have built every
 * widget before run or any listener uses them.
 */
package com.zalrador.unicodeUtils;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.BaseDialog;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.StringUtilities;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class UnicodeChooserDialog extends BaseDialog
	implements MouseListener, MouseMotionListener, WindowListener
{

	public UnicodeChooserDialog(Frame parent)
	{
		// Delegates with modal set to true, so while shown this form blocks the code that made it
		// visible.
		this(parent, true);
	}

	public UnicodeChooserDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		// Creates the widgets, the table model and the renderer, which run and the mouse handlers
		// use without null checks.
		initComponents();
	}

    /**
     * Builds the widgets and nests them with GroupLayout: the block list sits beside a panel with
     * the preview and hex label, the character table is below them, and the selection field and
     * the three buttons in one baseline-aligned row come last.
     */
    private void initComponents()
    {
        jScrollPane1 = new JScrollPane();
        blockList = new JList<>();
        jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        charPreviewPanel = new JPanel();
        unicodeCharLabel = new JLabel();
        unicodeCharLabel.setHorizontalAlignment(SwingConstants.CENTER);
        hexCodeLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        unicodeTable = new JTable();
        selectedTextField = new JTextField();
        insertButton = new JButton();
        clearButton = new JButton();
        cancelButton = new JButton();

        setTitle(DialogManager.getDialogString("UnicodeTitle"));
        blockList.setBorder(BorderFactory.createTitledBorder(DialogManager.getDialogString("UnicodeBlock")));
        // Single selection gives blockListValueChanged one meaningful index to read.
        blockList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // listModel starts empty and is filled by populateBlockList each time run is called.
        blockList.setModel(listModel);
        // Every change of the selected block goes to blockListValueChanged, which reloads the
        // table for that block.
        blockList.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent evt)
            {
                blockListValueChanged(evt);
            }
        });

        jScrollPane1.setViewportView(blockList);

        charPreviewPanel.setBorder(BorderFactory.createTitledBorder(DialogManager.getDialogString("UnicodeCharacter")));

        GroupLayout charPreviewPanelLayout = new GroupLayout(charPreviewPanel);
        charPreviewPanel.setLayout(charPreviewPanelLayout);
        charPreviewPanelLayout.setHorizontalGroup(
            charPreviewPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(charPreviewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(unicodeCharLabel, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                .addContainerGap())
        );

        charPreviewPanelLayout.setVerticalGroup(
            charPreviewPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(charPreviewPanelLayout.createSequentialGroup()
                .add(unicodeCharLabel, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                .addContainerGap())
        );

        hexCodeLabel.setText(DialogManager.getDialogString("UnicodeCode") + ": ");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(21, 21, 21)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(charPreviewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(hexCodeLabel))
                .addContainerGap())
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(charPreviewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(hexCodeLabel))
        );

        // The model holds no characters until setTableToBlock gives it a block's list.
        model = new UnicodeTableModel(this);
        unicodeTable.setModel(model);

        // curFont still holds its field initializer value here, the DialogManager default font,
        // because field initializers run before the constructor body; run replaces it later.
        renderer = new UnicodeTableCellRenderer(curFont);
        unicodeTable.setRowHeight(renderer.getPreferredRowHeight());

        Integer i = new Integer(0);
        // JTable chooses a renderer by column class, and UnicodeTableModel.getColumnClass reports
        // Integer for every column, so this renderer draws every cell.
        unicodeTable.setDefaultRenderer(i.getClass(), renderer);
        // Cell selection, with single selection on both the row and the column model, leaves at
        // most one cell selected, the one that mouseMoved places under the pointer.
        unicodeTable.setCellSelectionEnabled(true);
        unicodeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        unicodeTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        unicodeTable.getTableHeader().setReorderingAllowed(false);
        unicodeTable.setShowGrid(false);
        // Without a header only the grid of glyphs is shown; the columns have no names worth
        // displaying.
        unicodeTable.setTableHeader(null);
        // The dialog itself handles clicks, which collect a character, and motion, which previews
        // and selects it.
        unicodeTable.addMouseListener(this);
        unicodeTable.addMouseMotionListener(this);
        jScrollPane2.setViewportView(unicodeTable);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
        );

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        selectedTextField.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                selectedTextFieldActionPerformed(evt);
            }
        });

        insertButton.setText(DialogManager.getDialogString("UnicodeInsert"));
        insertButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                insertButtonActionPerformed(evt);
            }
        });

        clearButton.setText(DialogManager.getDialogString("UnicodeClear"));
        clearButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                clearButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(DialogManager.getDialogString("UnicodeCancel"));
        cancelButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(selectedTextField, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(74, 74, 74)
                        .add(insertButton)
                        .add(38, 38, 38)
                        .add(clearButton)
                        .add(44, 44, 44)
                        .add(cancelButton)))
                .addContainerGap())
        );

        // The block list's vertical sizes of 0, 0 and Short.MAX_VALUE let it stretch to the height
        // the info panel sets instead of asking for a height of its own.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(selectedTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(clearButton)
                    .add(insertButton)))
        );

        // Sizes the dialog to these preferred sizes; run, setTableToBlock and setCharacter pack
        // again after the font or the content changes.
        pack();
    }

	/**
	 * This is called when a new block is selected
	 *
	 * @param evt
	 */
	private void blockListValueChanged(ListSelectionEvent evt)
	{
		// getSelectedIndex returns -1 when nothing is selected, and setTableToBlock treats that as
		// block 0.
		int index = blockList.getSelectedIndex();
		setTableToBlock(index);
	}

	private void selectedTextFieldActionPerformed(ActionEvent evt)
	{
	}

	/**
	 * This is the action for the "insert" button. When the insert button is clicked
	 * the string in the "selected characters" area replaces the selection of
	 * the target text component and the dialog is closed.
	 *
	 * @param evt
	 */
	private void insertButtonActionPerformed(ActionEvent evt)
	{
		if(insertText != null) {
			// The selection start is read before replaceSelection because afterwards the caret
			// sits after the inserted text; e.g. with a selection from 5 to 8 and inserted text
			// "ab", the start is 5, the caret ends at 7 and a run of length 2 gets the font.
			int insertStart = insertText.getSelectionStart();
			insertText.replaceSelection(selectedTextField.getText());

			// Apply the current font to the inserted range of a styled text pane
			if(insertText instanceof JTextPane) {
				JTextPane text = (JTextPane) insertText;
				StyledDocument doc = text.getStyledDocument();
				MutableAttributeSet ma = new SimpleAttributeSet();
				StyleConstants.setFontFamily(ma, curFont.getFamily());
				StyleConstants.setFontSize(ma, curFont.getSize());
				int startPos = insertStart;
				int endPos = text.getCaretPosition();
				// Passing false merges family and size into the run's existing attributes, so
				// attributes such as bold or colour on that text stay.
				doc.setCharacterAttributes(startPos, (endPos - startPos), ma, false);
			}

			// The dialog is hidden only when a target component is set; with insertText null the
			// button does nothing.
			performClose();
			return;
		}
	}

	/**
	 * This is the action for the "clear" button. It clears the String out of
	 * the "selected characters" area.
	 *
	 * @param evt
	 */
	private void clearButtonActionPerformed(ActionEvent evt)
	{
		// Only the pending text is cleared; the table selection and the preview stay as they are.
		selectedTextField.setText("");
	}

	/**
	 * This is the action for the "cancel" button. It closes this dialog.
	 *
	 * @param evt
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		performClose();
	}

	/**
	 * This is called to close this dialog
	 *
	 */
	private void performClose()
	{
		// Hiding rather than disposing keeps the widgets, fonts and block map for the next run;
		// for a modal dialog it also lets the setVisible(true) call in run return.
		setVisible(false);
	}

	/**
	 * Runs on the given data if it is a labeled primitive, otherwise with
	 * the default font.
	 *
	 * @param gp
	 * @param data
	 */
	@Override
	public void run(GeomPanel gp, Object data)
	{
		// Any data that is not a LabeledPrimitive, null included, opens the dialog on the
		// application frame with the DialogManager default font; gp plays no part in placement on
		// either path.
		if((data != null) && (data instanceof LabeledPrimitive)) {
			run(gp, (LabeledPrimitive) data);
		} else {
			run(AppletApplicationCoordinator.getApplicationFrame(), DialogManager.getFont("DefaultFont"));
		}
	}

	/**
	 * Runs this dialog with the label font of the given primitive
	 *
	 * @param gp
	 * @param lp
	 */
	public void run(GeomPanel gp, LabeledPrimitive lp)
	{
		// The table then offers only characters that the primitive's label font can display.
		Font f = lp.getLabelFont();
		Frame myFrame = AppletApplicationCoordinator.getApplicationFrame();
		run(myFrame, f);
	}

	public void run(Frame f, Font font)
	{
		// The position is set once only; on the first call the dialog goes one eighth of the
		// frame's width and height inside its top left corner, e.g. a frame at (100,50) sized
		// 800x600 puts it at (200,125); later calls leave it where it is.
		if((f != null) && (firstTime)) {
			Rectangle r = f.getBounds();
			setLocation(r.x + (int) (r.width / 8.0), r.y + (int) (r.height / 8.0));
			firstTime = false;
		} else if(firstTime) {
			int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
			int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
			setLocation((int) (screenWidth / 3.0), (int) (screenHeight / 6.0));
			firstTime = false;
		}

		// Renderer, selection field and curFont change together: the renderer recomputes its row
		// height from this font, and initUnicodeBlockMap uses curFont to decide which characters
		// are listed.
		renderer.setUnicodeFont(font);
		selectedTextField.setFont(font);
		curFont = font;

		// deriveFont(float) keeps the family and style and changes only the size, so the preview
		// is the same face at 64 points.
		previewFont = curFont.deriveFont(64.0f);
		unicodeCharLabel.setFont(previewFont);

		// Read after setUnicodeFont because the renderer's row height depends on the new font's
		// bold metrics.
		unicodeTable.setRowHeight(renderer.getPreferredRowHeight());

		// The map is rebuilt on each run by checking all 1,114,112 code points, because another
		// font can display a different set.
		initUnicodeBlockMap(curFont);
		unicodeBlocks = getUnicodeBlocks();
		populateBlockList();

		// Always opens on the first block name in alphabetical order, whichever block was shown
		// before.
		setTableToBlock(0);

		// For a modal dialog setVisible(true) does not return until performClose hides it.
		pack();
		setVisible(true);
	}

	public void setInsertText(JTextComponent text)
	{
		// Insert replaces this component's current selection; until a component is set Insert does
		// nothing.
		insertText = text;
	}

	public void setInsertLabelOnPrim(LabeledPrimitive lp)
	{
	}

	/**
	 * Get an array of Unicode block names
	 *
	 * @return
	 */
	public String[] getUnicodeBlocks()
	{
		// Block names are sorted in natural String order, so the list and the indexes in
		// setTableToBlock are alphabetical, e.g. BASIC_LATIN comes before CYRILLIC.
		Set keyset = blockNameCharListMap.keySet();
		SortedSet sortedKeys = new TreeSet<>(keyset);
		String[] blocks = (String[]) sortedKeys.toArray(new String[0]);
		return blocks;
	}

	/**
	 * Initialize map with UnicodeBlock keys and corresponding character lists
	 *
	 * @param font
	 */
	public void initUnicodeBlockMap(Font font)
	{
		// Clearing first keeps a previous font's characters out of blocks the new font does not
		// cover.
		blockNameCharListMap.clear();
		for(int i = 0; i <= Character.MAX_CODE_POINT; i++) // scan the code point range
		{
			// canDisplay filters by this font, so a block gets an entry only once one of its code
			// points is displayable.
			if(font.canDisplay(i)) {
				Character.UnicodeBlock block = Character.UnicodeBlock.of(i);
				// Code points that belong to no block give null and are left out.
				if(block != null) {
					String blockName = block.toString();
					Integer codePoint = new Integer(i);
					ArrayList storedList = (ArrayList) blockNameCharListMap.get(blockName);
					if(storedList == null) {
						storedList = new ArrayList<>();
					}
					// The loop counts upward, so each list is in ascending code point order, which
					// is the order the table shows.
					storedList.add(codePoint);
					// For a list already in the map this stores the same object again; only a new
					// list adds an entry.
					blockNameCharListMap.put(blockName, storedList);
				}
			}
		}
	}

	public void populateBlockList()
	{
		// Entries go in unicodeBlocks order, so a list index equals the index into that array,
		// which setTableToBlock relies on.
		listModel.removeAllElements();

		for (String unicodeBlock : unicodeBlocks) {
			listModel.addElement(unicodeBlock);
		}
	}

	public void setTableToBlock(int blockIndex)
	{
		// An index out of range, such as -1 when the list has no selection, falls back to the
		// first block.
		if(blockIndex < 0 || blockIndex >= unicodeBlocks.length) {
			blockIndex = 0;
		}
		// The model gets the map's own list object, not a copy.
		ArrayList unicodeBlock = (ArrayList) blockNameCharListMap.get(unicodeBlocks[blockIndex]);
		model.setUnicodeChars(unicodeBlock);
		// Marks cell (0,0) after the structure change; lists are stored only after a code point is
		// added, so each block has at least one character there.
		unicodeTable.setColumnSelectionInterval(0, 0);
		unicodeTable.setRowSelectionInterval(0, 0);
		pack();
		repaint();
	}

	public Integer getCharacterAtPoint(Point p)
	{
		// rowAtPoint and columnAtPoint give -1 outside the cells; cells past the last character
		// give null from the model, e.g. a block of 20 characters fills 2 rows of 16 and cells
		// (1,4) to (1,15) are empty.
		int row = unicodeTable.rowAtPoint(p);
		int col = unicodeTable.columnAtPoint(p);
		Integer cp = null;
		if(col >= 0 && row >= 0) {
			cp = (Integer) unicodeTable.getModel().getValueAt(row, col);
		}
		return cp;
	}

	public void setCharacter(int codePoint)
	{
		// Out-of-range values reset the preview to a space and the code label to its bare prefix,
		// with no string built from an invalid code point.
		if((codePoint < 0) || (codePoint > Character.MAX_CODE_POINT)) {
			unicodeCharLabel.setText(" ");
			hexCodeLabel.setText(DialogManager.getDialogString("UnicodeCode") + ": ");
			return;
		}
		unicodeCharLabel.setText(StringUtilities.makeCPString(codePoint));
		// Zeros pad the hex to at least four digits, e.g. 0x41 gives 0041, while 0x1F600 stays
		// 1f600 in the lowercase that toHexString produces.
		String hexString = java.lang.Integer.toHexString(codePoint);
		while(hexString.length() < 4) {
			hexString = "0" + hexString;
		}
		hexCodeLabel.setText(DialogManager.getDialogString("UnicodeCharHex") + " - " + hexString);

		// pack lets the preview panel grow to fit wide glyphs at 64 points.
		pack();
		repaint();
	}

	public void insertCharacter(int codePoint)
	{
		// Inserts at the field's caret and replaces any text selected there, so repeated clicks
		// build up a string.
		selectedTextField.replaceSelection(StringUtilities.makeCPString(codePoint));
	}

	private JList<String> blockList;
	private JPanel charPreviewPanel;
	private JLabel unicodeCharLabel;
	private JLabel hexCodeLabel;
	private JTextField selectedTextField;
	private JButton insertButton;
	private JButton clearButton;
	private JButton cancelButton;

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent event)
	{
		// Dragging is treated like moving, so the preview follows the pointer while a button is
		// held.
		mouseMoved(event);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent event)
	{
		Point p = event.getPoint();

		// Clicks on empty cells at the end of the last row give null and add nothing.
		Integer codePoint = getCharacterAtPoint(p);
		if(codePoint != null) {
			insertCharacter(codePoint);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent event)
	{
		Point p = event.getPoint();

		int row = unicodeTable.rowAtPoint(p);
		int col = unicodeTable.columnAtPoint(p);
		if(row >= 0 && col >= 0) {
			// Focus plus a selection on this cell lets the renderer draw the hovered cell in its
			// focus style.
			unicodeTable.requestFocus();
			unicodeTable.setRowSelectionInterval(row, row);
			unicodeTable.setColumnSelectionInterval(col, col);
		} else {
			// Outside any cell nothing changes, so the preview keeps the last character shown.
			return;
		}

		Integer codePoint = getCharacterAtPoint(p);
		if(codePoint != null) {
			setCharacter(codePoint);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowActivated(WindowEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosed(WindowEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(WindowEvent event)
	{
		// A close request is treated like Cancel: the dialog is hidden, not disposed.
		performClose();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowDeactivated(WindowEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowDeiconified(WindowEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowIconified(WindowEvent event)
	{
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowOpened(WindowEvent event)
	{
	}

	/**
	 * Stays null until setInsertText; Insert checks it before use.
	 */
	private JTextComponent insertText = null;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JTable unicodeTable;
	private UnicodeTableCellRenderer renderer;
	private UnicodeTableModel model;
	/**
	 * Sorted block names; each index matches the same position in listModel.
	 */
	private String[] unicodeBlocks;
	private Font previewFont;
	/**
	 * Set before initComponents runs, so the renderer is first built with the default font.
	 */
	private Font curFont = DialogManager.getFont("DefaultFont");
	/**
	 * Maps each block name to an ArrayList of Integer code points and holds only blocks that have
	 * at least one displayable character.
	 */
	private HashMap blockNameCharListMap = new HashMap();
	private DefaultListModel<String> listModel = new DefaultListModel<>();
}
