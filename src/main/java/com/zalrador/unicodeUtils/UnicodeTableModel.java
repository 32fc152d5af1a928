package com.zalrador.unicodeUtils;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Lays out one block's code points row by row in a fixed 16-column grid.
 */
public class UnicodeTableModel extends AbstractTableModel
{

	/**
	 * This is the default number of columns displayed in a table.
	 */
	protected int numCols = 16;
	/**
	 * This is the number of rows in the table.
	 */
	protected int numRows = 0;
	/**
	 * This is the list of characters within the current unicode block
	 */
	protected ArrayList chars = new ArrayList();

	protected UnicodeChooserDialog ud;

	/** Creates a new instance of UnicodeTableModel */
	public UnicodeTableModel(UnicodeChooserDialog ud)
	{
		// Keeps the dialog reference. Nothing in this model reads it.
		this.ud = ud;
	}

	public void setUnicodeChars(ArrayList chars)
	{
		// Keeps the caller's list object itself. The structure event makes the table recount rows
		// and columns.
		this.chars = chars;
		fireTableStructureChanged();
	}

	@Override
	public Class getColumnClass(int col)
	{
		// Every column reports Integer so the dialog's Integer renderer draws all cells.
		Integer i = new Integer(0);
		return i.getClass();
	}

	/**
	 * Get the row count for the table
	 *
	 * @return
	 */
	@Override
	public int getRowCount()
	{
		int size = chars.size();
		if(size == 0) {
			return 0;
		}
		int cols = getColumnCount();
		if(size % cols == 0) {
			return size / cols;
		}
		// Rounds up, e.g. 40 characters give 3 rows, and the last 8 cells of the third row are
		// empty.
		return (size / cols) + 1;
	}

	/**
	 * Get the column count for the table
	 *
	 * @return
	 */
	@Override
	public int getColumnCount()
	{
		return numCols;
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		int size = chars.size();
		// Row-major order, e.g. row 2, column 7 gives index 39.
		int index = (row * getColumnCount()) + col;
		// Past the end of the list the cell is empty and returns null.
		if(index >= size) {
			return null;
		}
		return chars.get(index);
	}

	public boolean isEditable(int row, int col)
	{
		return false;
	}
}
