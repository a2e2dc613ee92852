/*
 * Declares one method that returns the Swing component used to edit a given table cell.
 */
package hec.dataexchange.services.ui;

import java.awt.Component;

import javax.swing.JTable;

public interface DataExchangeMappedDataEditor
{
	public abstract Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column);
}
