/*
 * An editable table of rows with add, edit and remove buttons. Add and edit open a TableDialog
 * around a fresh DialogContentPanel from the supplier. Call init with the supplier and headers
 * before use; it installs the model, a sorter and double-click editing. receiveDialogOption
 * applies the dialog's settings; on ACCEPT it stops, and on CANCEL it chains to the next row or a
 * new one. Registered data listeners run after each change, and setData replaces all rows.
 */
package com.dortevia.plugins.shipexpress.ui.component.table;

import com.evnt.client.common.ClientProperties;
import com.dortevia.gui.button.FBButton;
import com.dortevia.gui.table.FBTableHeaderRenderer;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.ui.component.PluginPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableModel;
import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;
import com.dortevia.util.PropertyConst;
import com.dortevia.util.logging.FBLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

public class TablePanel<T extends TableRow> extends PluginPanel {
  /**
   * Null until init or setTableModel runs, and most methods use it directly.
   */
  private TableModel<T> tableModel;
  /**
   * Called once per dialog, so each dialog gets its own content panel.
   */
  private Supplier<DialogContentPanel<T>> dialogContentSupplier;

  /**
   * Listeners run in registration order and may run several times per action. An add accepted
   * through the dialog runs them in receiveDialogOption and again in addButtonActionPerformed, so
   * twice.
   */
  private final List<Runnable> listeners = new ArrayList<>();
  protected final MouseAdapter mouseAdapter = new MouseAdapter(){
    @Override
    public void mouseClicked(MouseEvent e){
      super.mouseClicked(e);
      // The first click of the double click has already selected the row, and that selection is
      // what the edit reads.
      if(e.getClickCount()==2){
        editButtonActionPerformed();
      }
    }
  };
  protected JPanel pnlMain;
  private JScrollPane scrollPane;
  protected JTable table;
  protected FBButton btnAdd;
  protected FBButton btnEdit;
  protected FBButton btnRemove;
  protected JPanel pnlBelowButtons;

  protected TableModel<T> getTableModel() {
    return tableModel;
  }

  public TablePanel(){
    super();
    // Must run before any use of table, because table is created inside it through createTable.
    initComponents();
    table.setShowGrid(false);

    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The theme is read on every cell paint. The row index is the view row, so the stripes
        // follow displayed order even when the table is sorted.
        String skin = ClientProperties.getProperty(PropertyConst.THEME);

        if("10".equalsIgnoreCase(skin)){
          c.setBackground(row % 2 == 0 ? new Color(69, 73, 74) : new Color(55, 58, 60));
        }
        else {
          c.setBackground(row % 2 == 0 ? Color.white : new Color(227, 239, 254));
        }

        return c;
      }
    });

    table.getTableHeader().setDefaultRenderer(new FBTableHeaderRenderer(){

      FBTableHeaderRenderer renderer;
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new renderer is built for each header cell on each paint; the field keeps only the
        // latest one.
        renderer  = new FBTableHeaderRenderer();
        renderer.setHorizontalAlignment(SwingConstants.LEFT);
        renderer.setFont(new Font("Open Sans", Font.PLAIN, 12));

        // Open Sans at 12 points is set first and then derived to bold at the same size.
        renderer.setFont(renderer.getFont().deriveFont(Font.BOLD));
        renderer.setBorder(new CompoundBorder(LineBorder.createGrayLineBorder(), new EmptyBorder(2, 5, 2, 5)));
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      }
    });
  }
  public void addDataListener(Runnable runnable) {
    listeners.add(runnable);
  }

  protected void notifyDataListeners() {
    for (Runnable listener : listeners) {
      listener.run();
    }
  }

  public void init(Supplier<DialogContentPanel<T>> dialogContentSupplier, List<String> headers) {
    // The supplier is stored and the mouse listener added before the model is built from headers.
    init(dialogContentSupplier);
    setTableModel(new TableModel<>(headers));
  }

  protected void init(Supplier<DialogContentPanel<T>> dialogContentSupplier){
    this.dialogContentSupplier=dialogContentSupplier;
    // Each call adds the double-click listener again.
    this.table.addMouseListener(mouseAdapter);
  }
  
  protected void setTableModel(TableModel<T> tableModel) {
    this.tableModel = tableModel;
    table.setModel(tableModel);
    // A new sorter is made for each model. Selected view rows must be converted through it to
    // model rows, which edit and remove do.
    table.setRowSorter(new TableRowSorter<>(tableModel));
  }

  private DialogContentPanel<T> getNewContent() {
    if (dialogContentSupplier == null) {
      // This only logs; the next line then throws a NullPointerException.
      FBLogger.error("Dialog Content Supplier is null => TablePanel was never initialized.");
    }
    //noinspection ConstantConditions
    return dialogContentSupplier.get();
  }

  private DialogContentPanel<T> generateContent(){
    DialogContentPanel<T> content = getNewContent();
    // The add dialog sees all existing rows, but through an unmodifiable view.
    content.init(Collections.unmodifiableList(tableModel.getRowData()));
    return content;
  }

  private DialogContentPanel<T> generateContent(int rowIndex){
    DialogContentPanel<T> content = getNewContent();
    // The edit dialog gets a copy without the row being edited, plus that row as its settings. For
    // rows [A, B, C] and index 1, it receives [A, C] and settings B, and the model's list is
    // untouched.
    List<T> newList = new ArrayList<>(tableModel.getRowData());
    T row =newList.remove(rowIndex);
    content.init(newList);
    content.setSettings(row);
    return content;
  }

  public void setData(List<T> dataList){
    tableModel.setRowData(dataList);
    notifyDataListeners();
  }

  public List<T> getData() {
    return tableModel.getRowData();
  }

  protected void addButtonActionPerformed(){
    // With the selection cleared, a CANCEL in the add dialog reads index -1. The chain therefore
    // keeps opening add dialogs instead of moving to an edit.
    clearTableSelection();
    receiveDialogOption(
            generateContent(),
            (content)-> tableModel.addRow(content.getSettings()));
    // Listeners run and the view refreshes even when the dialog returns neither option and nothing
    // was added.
    notifyDataListeners();
    tableModel.fireTableDataChanged();
  }

  protected void editButtonActionPerformed(){
    int selectedRow = table.getSelectedRow();
    if(selectedRow==-1) {
      UtilGui.showErrorMessageDialog("You must select a row to edit.", "Error");
      return;
    }
    // getRowSorter is non-null once setTableModel has run. The conversion finds the right model
    // row even when the view is sorted.
    int rowIndex = table.getRowSorter().convertRowIndexToModel(selectedRow);
    editRow(rowIndex);
    notifyDataListeners();
  }

  private void editRow(int rowIndex) {
    DialogContentPanel<T> content = generateContent(rowIndex);
    // The edited settings replace the row at the same model index.
    receiveDialogOption(
        content,
        panel-> tableModel.setRow(rowIndex, panel.getSettings()));
  }

  protected void removeButtonActionPerformed(){
    int[] rows = table.getSelectedRows();
    if(rows.length==0){
      UtilGui.showErrorMessageDialog("You must select a row to delete.", "Error");
    }
    else {
      // Rows are collected as objects before removal, because removing by index one at a time
      // would shift the later indices.
      List<T> data = tableModel.getRowData();
      List<T> toDelete = new ArrayList<>();
      for(int i : rows){
        toDelete.add(data.get(table.convertRowIndexToModel(i)));
      }
      // removeAll deletes by equals, so with rows [A, B, A2] where A equals A2, selecting A
      // removes A2 as well.
      data.removeAll(toDelete);
      tableModel.setRowData(data);
      notifyDataListeners();
      tableModel.fireTableDataChanged();
    }
  }

  private void receiveDialogOption(DialogContentPanel<T> content, Consumer<DialogContentPanel<T>> positiveAction){
    // The add button's visibility is passed to the dialog.
    TableDialog dialog = new TableDialog(content, btnAdd.isVisible());
    dialog.setVisible(true);
    // getSaveOption is read right after setVisible. Options other than ACCEPT and CANCEL match
    // neither case and change nothing.
    switch (dialog.getSaveOption()) {
      // Apply the change and stop.
      case TableDialog.ACCEPT:
        positiveAction.accept(content);
        notifyDataListeners();
        break;
      // The change is still applied, then editing continues with the next row.
      case TableDialog.CANCEL:
        // Read before the change is applied, since the model's data change clears the selection.
        int index = getSelectedRow();
        positiveAction.accept(content);
        // edit the next row if there is one, otherwise append a new row and select it
        // Compares a view index with the model row count; it moves on only while a following row
        // exists. The view index is converted before the row is opened.
        if (index != -1 && index + 1 < table.getModel().getRowCount()) {
          // With 4 rows, a CANCEL while editing view row 1 selects and opens row 2. A CANCEL while
          // editing row 3 fails the test and starts adding instead.
          index++;
          setSelectedRow(index);
          // This call re-enters receiveDialogOption, so each chained dialog nests one level
          // deeper. The notify calls run as those levels return.
          editRow(table.convertRowIndexToModel(index));
        }
        else {
          addButtonActionPerformed(); //opens a new dialog for another row
          // The row after the old one (the first row when none was selected) is selected if the
          // table has it; it has none when the new dialog was closed without adding.
          index++;
          if (index < table.getRowCount()) {
            setSelectedRow(index);
          }
        }
        // Runs once per nesting level, after the chained dialogs below it have closed.
        notifyDataListeners();
        break;
    }
  }

  private void setSelectedRow(int index) {
    table.setRowSelectionInterval(index, index);
  }

  private int getSelectedRow() {
    return table.getSelectedRow();
  }

  public void setCanAdd(boolean b){
    // This visibility also goes to each TableDialog as its second argument.
    btnAdd.setVisible(b);
  }

  public void setCanDelete(boolean b){
    btnRemove.setVisible(b);
  }

  private void clearTableSelection() {
    table.clearSelection();
  }


  private void createUIComponents() {
    // Runs first in initComponents, so the table exists before it is configured and wrapped.
    table = createTable();
  }

  //override this if table creation has to be different
  protected JTable createTable() {
    // An override runs during this class's constructor, before the subclass's own fields are
    // initialized.
    return new JTable();
  }

  private void initComponents() {
    // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    createUIComponents();

    pnlMain = new JPanel();
    scrollPane = new JScrollPane();
    btnAdd = new FBButton();
    btnEdit = new FBButton();
    btnRemove = new FBButton();
    pnlBelowButtons = new JPanel();

    //======== this ========
    setLayout(new BorderLayout());

    //======== pnlMain ========
    {
      // Column 0 holds the table spanning 8 rows; column 1 holds the buttons in rows 0 to 3. The
      // weight on row 4 takes the spare height so the buttons stay at the top, and the weight on
      // column 0 gives the table the spare width.
      pnlMain.setLayout(new GridBagLayout());
      ((GridBagLayout)pnlMain.getLayout()).columnWidths = new int[] {0, 0, 0};
      ((GridBagLayout)pnlMain.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
      ((GridBagLayout)pnlMain.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
      ((GridBagLayout)pnlMain.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0E-4};

      //---- table ----
      table.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
      scrollPane.setViewportView(table);
      pnlMain.add(scrollPane, new GridBagConstraints(0, 0, 1, 8, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(5, 5, 0, 5), 0, 0));

      //---- btnAdd ----
      btnAdd.setIcon(new ImageIcon(getClass().getResource("/side_toolbar/add_green24.png")));
      btnAdd.setToolTipText("Add new field mapping");
      btnAdd.setMargin(new Insets(2, 0, 2, 2));
      btnAdd.addActionListener(e -> addButtonActionPerformed());
      pnlMain.add(btnAdd, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(5, 0, 5, 5), 0, 0));

      //---- btnEdit ----
      btnEdit.setIcon(new ImageIcon(getClass().getResource("/side_toolbar/edit_yellow24.png")));
      btnEdit.setToolTipText("Edit currently selected field mapping");
      btnEdit.setMargin(new Insets(2, 0, 2, 2));
      btnEdit.addActionListener(e -> editButtonActionPerformed());
      pnlMain.add(btnEdit, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 5, 5), 0, 0));

      //---- btnRemove ----
      btnRemove.setIcon(new ImageIcon(getClass().getResource("/side_toolbar/x_red16.png")));
      btnRemove.setToolTipText("Remove selected field mapping(s)");
      btnRemove.setMargin(new Insets(2, 0, 2, 2));
      btnRemove.addActionListener(e -> removeButtonActionPerformed());
      pnlMain.add(btnRemove, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 5, 5), 0, 0));

      //======== pnlBelowButtons ========
      {
        pnlBelowButtons.setToolTipText("Remove selected field mapping(s)");
        // An empty slot under the buttons, left for subclasses to fill.
        pnlBelowButtons.setLayout(new BorderLayout());
      }
      pnlMain.add(pnlBelowButtons, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 5, 5), 0, 0));
    }
    add(pnlMain, BorderLayout.CENTER);
    // JFormDesigner - End of component initialization  //GEN-END:initComponents
  }

}
