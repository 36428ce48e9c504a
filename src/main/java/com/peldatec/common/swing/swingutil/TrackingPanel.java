package com.peldatec.common.swing.swingutil;

import com.peldatec.util.Quantity;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.TrackingItem;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.jdc.util.ComponentController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The tracking of a quantity of a part: a field for each of the part's trackings. A serial-number
 * tracking takes one value a unit, separated by commas; another takes one value.
 */
public class TrackingPanel extends JPanel
{
    /**
     * How values are given: typed (ENTER), chosen among the serials given (SELECT), or typed to
     * search by (SEARCH).
     */
    public enum SelectionMode
    {
        SELECT, ENTER, SEARCH
    }

    private SelectionMode selectionMode = SelectionMode.ENTER;
    private ArrayList<String> selectableSerials = new ArrayList<>();
    private boolean enableNonSN = true;
    private ArrayList<PartTracking> partTrackingList = new ArrayList<>();
    private ArrayList<JTextField> fields = new ArrayList<>();
    private Quantity qtyNeeded = Quantity.quantityZero;

    public TrackingPanel()
    {
        super(new GridBagLayout());
    }

    /**
     * A field for each tracking, registered with the controller.
     */
    public void initType(ComponentController controller, ArrayList<PartTracking> partTrackingList)
    {
        this.partTrackingList = partTrackingList;
        removeAll();
        fields.clear();
        for(PartTracking partTracking : partTrackingList)
        {
            JTextField field = new JTextField();
            field.setName("txt" + partTracking.getName().replace(" ", ""));
            field.setToolTipText(partTracking.getDescription());
            controller.registerComponent(field, true);
            field.setEnabled(enableNonSN || partTracking.getTrackingType() == PartTrackingTypeConst.SERIAL_NUM);
            fields.add(field);
            add(new JLabel(partTracking.getName() + ":"), new GridBagConstraints(0, fields.size(), 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                                 GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
            add(field, new GridBagConstraints(1, fields.size(), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 5, 0), 0, 0));
        }
        revalidate();
    }

    /**
     * How many units the serial-number trackings need.
     */
    public void setQtyNeeded(Quantity qtyNeeded)
    {
        this.qtyNeeded = qtyNeeded;
    }

    /**
     * In SELECT mode only the serials given may be chosen.
     */
    public void setSelectionMode(SelectionMode selectionMode, ArrayList<String> selectableSerials)
    {
        this.selectionMode = selectionMode;
        this.selectableSerials = selectableSerials;
    }

    /**
     * Whether the trackings other than serial numbers may be given.
     */
    public void setEnableNonSN(boolean enableNonSN)
    {
        this.enableNonSN = enableNonSN;
        for(int i = 0; i < fields.size(); i++)
            fields.get(i).setEnabled(enableNonSN || partTrackingList.get(i).getTrackingType() == PartTrackingTypeConst.SERIAL_NUM);
    }

    /**
     * The values typed, a tracking item each; without the empty ones unless asked for.
     */
    public ArrayList<TrackingItem> getTrackingList(boolean complete, boolean includeEmpty)
    {
        ArrayList<TrackingItem> items = getTrackingList(complete);
        if(!includeEmpty)
            items.removeIf(item -> item.getValues().isEmpty());
        return items;
    }

    /**
     * The values typed, a tracking item each.
     *
     * @param complete whether each serial-number tracking must have one value a unit needed and
     *            each other tracking a value
     * @throws IllegalStateException when complete and a tracking is not, or in SELECT mode a
     *             serial number is not one of those given
     */
    public ArrayList<TrackingItem> getTrackingList(boolean complete)
    {
        ArrayList<TrackingItem> items = new ArrayList<>();
        for(int i = 0; i < partTrackingList.size(); i++)
        {
            PartTracking partTracking = partTrackingList.get(i);
            ArrayList<String> values = new ArrayList<>();
            for(String value : fields.get(i).getText().split(","))
            {
                if(!value.trim().isEmpty())
                    values.add(value.trim());
            }
            boolean serial = partTracking.getTrackingType() == PartTrackingTypeConst.SERIAL_NUM;
            if(serial && selectionMode == SelectionMode.SELECT && !selectableSerials.containsAll(values))
                throw new IllegalStateException(partTracking.getName() + " must be one of " + String.join(", ", selectableSerials) + ".");
            if(complete && serial && values.size() != qtyNeeded.doubleValue())
                throw new IllegalStateException(partTracking.getName() + " needs " + qtyNeeded + " values, one a unit.");
            if(complete && !serial && values.size() != 1)
                throw new IllegalStateException(partTracking.getName() + " needs one value.");
            items.add(new TrackingItem(partTracking, values));
        }
        return items;
    }

    /**
     * Shows the values of the items in the fields of their trackings.
     */
    public void setTracking(ArrayList<TrackingItem> items)
    {
        for(TrackingItem item : items)
        {
            for(int i = 0; i < partTrackingList.size(); i++)
            {
                if(partTrackingList.get(i).getID() == item.getPartTracking().getID())
                    fields.get(i).setText(String.join(", ", item.getValues()));
            }
        }
    }
}
