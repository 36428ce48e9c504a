/*
 * Holds a static map from module name to its registered split panes and table models, and copies
 * their divider locations and column widths to and from a properties file. A component must be
 * registered before loadComponents or saveComponents sees it. Each load or save reads the whole
 * file again. Unreadable files and damaged values are reported or skipped, never thrown.
 */
package com.dortevia.gui.misc;

import com.dortevia.gui.panel.FBSplitPane;
import com.dortevia.gui.table.FBTableModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Remembers the layout the user gave a module's components: the divider location of its split
 * panes and the column widths of its tables. The values are kept in gui.properties in the working
 * directory, under keys "module.component.divider" and "module.component.columns", where component
 * is the split pane's or table's name (its position among the module's components when it has
 * none).
 */
public class GUIProperties
{
    private static final String FILE_NAME = "gui.properties";

    /**
     * Maps each module name to its components in registration order; the list index is the
     * fallback key part, so unnamed components must be registered in the same order each run to
     * find their values.
     */
    private static HashMap<String, ArrayList<Object>> components = new HashMap<>();

    public static void registerComponent(FBSplitPane splitPane, String moduleName)
    {
        register(splitPane, moduleName);
    }

    public static void registerComponent(FBTableModel<?> tableModel, String moduleName)
    {
        register(tableModel, moduleName);
    }

    private static void register(Object component, String moduleName)
    {
        ArrayList<Object> list = components.computeIfAbsent(moduleName, name -> new ArrayList<>());
        // Registering twice, as loadGUISettings and saveGUISettings both do, keeps one entry so
        // positions stay stable.
        if(!list.contains(component))
            list.add(component);
    }

    /**
     * Applies the saved layout to the module's registered components.
     */
    public static void loadComponents(String moduleName)
    {
        ArrayList<Object> list = components.get(moduleName);
        if(list == null)
            return;
        Properties properties = readFile();
        for(int i = 0; i < list.size(); i++)
        {
            Object component = list.get(i);
            if(component instanceof FBSplitPane)
            {
                FBSplitPane splitPane = (FBSplitPane) component;
                String divider = properties.getProperty(getKey(moduleName, splitPane.getName(), i) + ".divider");
                if(divider != null)
                {
                    try
                    {
                        splitPane.setDividerLocation(Integer.parseInt(divider.trim()));
                    }
                    catch(NumberFormatException e)
                    {
                        // A damaged value leaves the divider where it is.
                    }
                }
            }
            else
            {
                // Any component that is not a split pane was registered as a table model; a model
                // not shown in a JTable is skipped, and the key uses the JTable's name, not the
                // model's.
                JTable table = findTable((FBTableModel<?>) component);
                if(table != null)
                    applyColumnWidths(table, properties.getProperty(getKey(moduleName, table.getName(), i) + ".columns"));
            }
        }
    }

    /**
     * Saves the layout of the module's registered components, keeping the values of other modules.
     */
    public static void saveComponents(String moduleName)
    {
        ArrayList<Object> list = components.get(moduleName);
        if(list == null)
            return;
        // The existing file is read first so keys of other modules are written back unchanged.
        Properties properties = readFile();
        for(int i = 0; i < list.size(); i++)
        {
            Object component = list.get(i);
            if(component instanceof FBSplitPane)
            {
                FBSplitPane splitPane = (FBSplitPane) component;
                properties.setProperty(getKey(moduleName, splitPane.getName(), i) + ".divider",
                                       String.valueOf(splitPane.getDividerLocation()));
            }
            else
            {
                JTable table = findTable((FBTableModel<?>) component);
                if(table != null)
                    properties.setProperty(getKey(moduleName, table.getName(), i) + ".columns", getColumnWidths(table));
            }
        }
        writeFile(properties);
    }

    private static String getKey(String moduleName, String componentName, int position)
    {
        // For module "orders", a pane named "main" gives "orders.main", and an unnamed one at
        // position 0 gives "orders.0".
        return moduleName + "." + (componentName != null ? componentName : String.valueOf(position));
    }

    /**
     * The table that shows the model: a JTable listens to its own model.
     */
    private static JTable findTable(FBTableModel<?> model)
    {
        // A JTable adds itself as a listener of the model it is given; the getModel check skips a
        // table that has since taken another model.
        for(TableModelListener listener : model.getTableModelListeners())
        {
            if(listener instanceof JTable && ((JTable) listener).getModel() == model)
                return (JTable) listener;
        }
        return null;
    }

    /**
     * The widths as "modelColumn:width" pairs, separated by commas.
     */
    private static String getColumnWidths(JTable table)
    {
        // A table never laid out has no real widths yet; its preferred widths stand for them.
        boolean laidOut = table.getWidth() > 0;
        StringBuilder widths = new StringBuilder();
        // Only columns in the view are listed, so hidden columns keep no width; the model index
        // keys each width so it survives column reordering, e.g. widths 120 and 80 for model
        // columns 0 and 2 give "0:120,2:80".
        Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
        while(columns.hasMoreElements())
        {
            TableColumn column = columns.nextElement();
            if(widths.length() > 0)
                widths.append(',');
            widths.append(column.getModelIndex()).append(':').append(laidOut ? column.getWidth() : column.getPreferredWidth());
        }
        return widths.toString();
    }

    private static void applyColumnWidths(JTable table, String widths)
    {
        if(widths == null)
            return;
        HashMap<Integer, Integer> byModelIndex = new HashMap<>();
        for(String pair : widths.split(","))
        {
            // A pair without exactly one colon, or with a non-number, is dropped while the other
            // pairs still apply.
            String[] parts = pair.split(":");
            try
            {
                if(parts.length == 2)
                    byModelIndex.put(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
            }
            catch(NumberFormatException e)
            {
                // A damaged pair is skipped.
            }
        }
        Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
        while(columns.hasMoreElements())
        {
            TableColumn column = columns.nextElement();
            // Columns absent from the saved value, and widths of zero or less, keep their current
            // width.
            Integer width = byModelIndex.get(column.getModelIndex());
            if(width != null && width > 0)
            {
                column.setPreferredWidth(width);
                column.setWidth(width);
            }
        }
    }

    private static File getFile()
    {
        // The file sits in the working directory, so every run started from that directory shares
        // one layout.
        return new File(System.getProperty("user.dir"), FILE_NAME);
    }

    private static Properties readFile()
    {
        Properties properties = new Properties();
        File file = getFile();
        // A missing file gives empty properties, so a first load changes nothing.
        if(file.isFile())
        {
            try(InputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
            catch(IOException e)
            {
                // A read error is only reported; whatever was read before it is used.
                System.err.println("Could not read " + file + ": " + e.getMessage());
            }
        }
        return properties;
    }

    private static void writeFile(Properties properties)
    {
        File file = getFile();
        // FileOutputStream empties the file before store writes, so the full set read by
        // saveComponents must be passed.
        try(OutputStream out = new FileOutputStream(file))
        {
            properties.store(out, "Layout of the client's windows");
        }
        catch(IOException e)
        {
            // A write error is only reported; callers get no sign that the layout was not kept.
            System.err.println("Could not write " + file + ": " + e.getMessage());
        }
    }
}
