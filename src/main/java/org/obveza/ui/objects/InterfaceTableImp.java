/*
 * Is the JTable behind InterfaceTable, built on a DefaultTableModel subclass whose one flag
 * decides whether cells can be edited. Row and column methods cast the model to DefaultTableModel
 * and call it directly. Column widths and resize flags are set on the current TableColumn objects,
 * so they apply only to columns that exist at call time.
 */
package org.obveza.ui.objects;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public final class InterfaceTableImp extends JTable
{
	private static final long serialVersionUID = 5000563054326233586L;
	
	protected InterfaceTableImp(boolean CanEdit, String[] TableHeaders, String[][] TableValues)
	{
		super(TableValues, TableHeaders);
	
		// Swapping in IModel replaces the model the super constructor built from the arguments,
		// which is why the data is set again on the next line.
		setModel(new IModel(CanEdit));
		// the new model starts empty, so the values and headers are handed over again
		((DefaultTableModel)getModel()).setDataVector(TableValues, TableHeaders);
		
		// After setDataVector the table has one column per header, so each index here names an
		// existing column.
		for(int i = 0; i < TableHeaders.length; ++i)
			this.getColumnModel().getColumn(i).setHeaderValue(TableHeaders[i]);
	}
	
	protected final void clearTable()
	{
		((DefaultTableModel)this.getModel()).setNumRows(0);
	}
	
	protected final void setEditable(boolean CanEdit)
	{
		((IModel)getModel()).canEdit = CanEdit;
	}
	
	protected final void addRow(String... RowData)
	{
		((DefaultTableModel)getModel()).addRow(RowData);
	}
	
	protected final void insertRow(int Index, String... RowData)
	{
		((DefaultTableModel)getModel()).insertRow(Index, RowData);
	}
	
	protected final void delRow(int RowIndex)
	{
		((DefaultTableModel)getModel()).removeRow(RowIndex);
	}
	
	/**
	 * setRowCount drops rows past the count, or appends rows whose cells hold null.
	 */
	protected final void setRowCount(int RowCount)
	{
		((DefaultTableModel)getModel()).setRowCount(RowCount);
	}
	
	protected final void setColumnCount(int ColumnCount)
	{
		((DefaultTableModel)getModel()).setColumnCount(ColumnCount);
	}
	
	// columns beyond the given sizes use the last size
	protected final void setColumnSizes(int... Sizes)
	{
		// Example: Sizes {50, 80} on four columns gives preferred widths of 50, 80, 80 and 80.
		for(int i = 0; i < this.getColumnCount(); ++i)
			if (Sizes.length <= i)
				this.getColumnModel().getColumn(i).setPreferredWidth(Sizes[Sizes.length - 1]);
			else
				this.getColumnModel().getColumn(i).setPreferredWidth(Sizes[i]);
	}
	
	// columns beyond the given flags use the last flag
	protected final void setColumnResizible(boolean... ResizeArray)
	{
		// Example: {true, false} on three columns leaves the first resizable and the last two
		// fixed.
		for(int i = 0; i < this.getColumnCount(); ++i)
			if (ResizeArray.length <= i)
				this.getColumnModel().getColumn(i).setResizable(ResizeArray[ResizeArray.length - 1]);
			else
				this.getColumnModel().getColumn(i).setResizable(ResizeArray[i]);
	}
	
	private static final class IModel extends DefaultTableModel
	{
		private static final long serialVersionUID = 6171197018123480802L;
		
		private boolean canEdit;
		private IModel(boolean CanEdit)
		{
			canEdit = CanEdit;
		}
		
		public boolean isCellEditable(int row, int column)
		{
			// Gives one answer for every cell; setEditable changes the flag on the live model, so
			// the new setting holds from the next edit attempt.
			return canEdit;
		}
	}
}
