/*
 * Shows a string table inside a scroll pane. objectInstance is the scroll pane, while the table
 * itself is held in tableData and returned by getComponent. Row, column and layout calls are
 * checked through Reporter and then passed to InterfaceTableImp. getValue and getText return the
 * selected row and column indices, while getSelectedValue and the two-index getValue return cell
 * text. readData and writeData store only the row count and then the column count, so reading a
 * stream gives cells holding null, in a grid of that size.
 */
package org.obveza.ui.objects;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.obveza.io.Encoder;
import org.obveza.io.Stream;
import org.obveza.stat.Reporter;
import org.obveza.ui.InterfaceObject;

public final class InterfaceTable extends InterfaceObject
{
	/**
	 * The JTable inside the scroll pane; every table operation goes to it, never to
	 * objectInstance.
	 */
	private final InterfaceTableImp tableData;

	/**
	 * Starts from a read-only table with no headers or rows before readObjectData is handed the
	 * stream.
	 */
	public InterfaceTable(Encoder itemEnc, Stream inStream)
	{
		super(10);
	
		tableData = new InterfaceTableImp(false, new String[0], new String[0][0]);
		JScrollPane scrollPane = new JScrollPane(tableData);
		// Lets the table stretch to the full scroll-pane height even with few rows, so the area
		// below the last row belongs to the table.
		tableData.setFillsViewportHeight(true);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		objectInstance = scrollPane;
		
		readObjectData(itemEnc, inStream);
	}
	
	/**
	 * CanEdit true makes every cell editable, Headers set the columns, and Values give the
	 * starting rows.
	 */
	public InterfaceTable(boolean CanEdit, String[] Headers, String[][] Values)
	{
		super(10);
		
		tableData = new InterfaceTableImp(CanEdit, Headers, Values);
		JScrollPane scrollPane = new JScrollPane(tableData);
		tableData.setFillsViewportHeight(true);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		objectInstance = scrollPane;
	}
	
	public final void clearTable()
	{
		tableData.clearTable();
	}
	
	public final void setRowCount(int RowCount)
	{
		Reporter.checkNumberBelowZero("RowCount", RowCount);
	
		tableData.setRowCount(RowCount);
	}
	
	public final void setColumnCount(int ColumnCount)
	{
		Reporter.checkNumberBelowZero("ColumnCount", ColumnCount);
		
		// Changing the column count makes the JTable rebuild its columns, so widths and resize
		// flags from setColumnSizes and setColumnResizible have to be applied again afterwards.
		tableData.setColumnCount(ColumnCount);
	}
	
	/**
	 * True makes every cell read-only.
	 */
	public final void setUneditable(boolean Uneditable)
	{
		// The flag is inverted before reaching the model, whose single setting covers every cell.
		tableData.setEditable(!Uneditable);
	}
	
	public final void addTableRow(String... RowData)
	{
		Reporter.checkNull("RowData", RowData);
		
		tableData.addRow(RowData);
	}
	
	public final void insertTableRow(int RowIndex, String... RowData)
	{
		Reporter.checkNull("RowData", RowData);
		Reporter.checkNumberBetween("RowIndex", RowIndex, 0, tableData.getRowCount());
		
		tableData.insertRow(RowIndex, RowData);
	}
	
	public final void deleteTableRow(int RowIndex)
	{
		Reporter.checkNumberBetween("RowIndex", RowIndex, 0, tableData.getRowCount());
		
		tableData.delRow(RowIndex);
	}
	
	public final void setColumnSizes(int... Sizes)
	{
		// The array must hold at least one size, because columns past its end reuse the last
		// entry.
		Reporter.checkEmptyArray("Sizes", Sizes);
		
		tableData.setColumnSizes(Sizes);
	}
	
	public final void setColumnResizible(boolean... ResizeArray)
	{
		Reporter.checkEmptyArray("ResizeArray", ResizeArray);
		
		tableData.setColumnResizible(ResizeArray);
	}
	
	protected final void setValue(Object value)
	{
		// a table has no value that can be set 
	}
			
	protected final void setText(Object TextValue)
	{
		// a table has no text that can be set 
	}
	
	protected final void appendText(Object TextValue)
	{
		// a table has no text that can be appended
	}
		
	protected final void readData(Encoder itemEnc, Stream inStream)
	throws IOException
	{	
		tableData.setRowCount(itemEnc.readInteger(inStream));
		tableData.setColumnCount(itemEnc.readInteger(inStream));
	}
	
	protected final void writeData(Encoder itemEnc, Stream outStream)
	throws IOException
	{
		itemEnc.writeInteger(outStream, tableData.getRowCount());
		itemEnc.writeInteger(outStream, tableData.getColumnCount());
	}
	
	/**
	 * Returns the inner table rather than the scroll pane held in objectInstance.
	 */
	protected final JComponent getComponent()
	{
		return tableData;
	}
	
	public final String getText()
	{
		// JTable reports -1 when nothing is selected, so both getText and getValue then return
		// "-1".
		return Integer.toString(tableData.getSelectedColumn());
	}
	
	public final String getValue()
	{
		return Integer.toString(tableData.getSelectedRow());
	}
	
	public final String getSelectedValue()
	{
		int row = tableData.getSelectedRow();
		int column = tableData.getSelectedColumn();
		
		// Without a selection, either index is -1; this returns null instead of looking up a cell.
		if (row < 0 || column < 0)
			return null;
		else
			return getValue(row, column);
	}
	
	public final String getValue(int RowIndex, int ColumIndex)
	{
		Reporter.checkNumberBetween("RowIndex", RowIndex, 0, tableData.getRowCount());
		Reporter.checkNumberBetween("ColumIndex", ColumIndex, 0, tableData.getColumnCount());
		
		// An empty cell holds null and is returned as an empty string.
		Object cellValue = tableData.getValueAt(RowIndex, ColumIndex);
		return cellValue == null ? "" : cellValue.toString();
	}
}
