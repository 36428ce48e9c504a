/*
 * Asks the server for a record type's custom-field definitions and lays out a label and text field
 * for each, then reads and writes their values. definitions and fields are parallel lists, entry i
 * of one belonging to entry i of the other, which setData, getData and isPanelValid all rely on.
 * Until init runs the panel has no fields, isEmpty answers true and getData returns an empty list.
 */
package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.util.CustomFieldDTO;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.util.ComponentController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The custom fields of a record type, one text field each; a required field is marked with '*'.
 */
public class CustomFieldPanel extends ValidPanel
{
    private ArrayList<CustomFieldDTO> definitions = new ArrayList<>();
    private ArrayList<JTextField> fields = new ArrayList<>();

    public CustomFieldPanel()
    {
        setLayout(new GridBagLayout());
    }

    public void init(ComponentController cc, int recordType, EVEManager eveManager)
    {
        init(cc, recordType, eveManager, false);
    }

    /**
     * Builds a field for each custom field of the record type.
     */
    public void init(ComponentController cc, int recordType, EVEManager eveManager, boolean showRequiredOnly)
    {
        EVEvent request = eveManager.createRequest("Custom Field", "getCustomFields");
        request.add("recordType", recordType);
        EVEvent response = eveManager.sendAndWait(request);
        // Clearing before checking the reply means a failed request leaves no fields rather than
        // the previous type's.
        removeAll();
        definitions.clear();
        fields.clear();
        if(response.getMessageType() == 102)
        {
            for(CustomFieldDTO definition : (ArrayList<CustomFieldDTO>) response.getObject(KeyConst.LIST))
            {
                // With showRequiredOnly, optional definitions are skipped entirely, so getData
                // does not return them either.
                if(showRequiredOnly && !definition.isRequired())
                    continue;
                JTextField field = new JTextField(20);
                field.setName("customField" + definition.getId());
                if(cc != null)
                    cc.registerComponent(field, true, true, true);
                // The row comes from fields.size() rather than the loop count, so skipped
                // definitions leave no gaps; if the second of three is skipped, the third goes on
                // row 1.
                int row = fields.size();
                add(new JLabel(definition.getName() + (definition.isRequired() ? " *" : "") + ":"),
                    new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
                add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
                definitions.add(definition);
                fields.add(field);
            }
        }
        // An empty panel below the last row takes the spare space (weights 1 and 1), keeping the
        // fields at the top.
        add(new JPanel(), new GridBagConstraints(0, fields.size(), 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Shows a record's values, CustomFieldDTOs matched to the fields by id.
     */
    public void setData(ArrayList values)
    {
        // Clearing first leaves empty any field whose id is absent from the values, instead of an
        // older record's text.
        clearData();
        if(values == null)
            return;
        for(Object value : values)
        {
            CustomFieldDTO data = (CustomFieldDTO) value;
            // A value whose id matches no definition is ignored.
            for(int i = 0; i < definitions.size(); i++)
            {
                if(definitions.get(i).getId() == data.getId())
                    fields.get(i).setText(data.getValue());
            }
        }
    }

    public ArrayList<CustomFieldDTO> getData()
    {
        ArrayList<CustomFieldDTO> data = new ArrayList<>();
        for(int i = 0; i < definitions.size(); i++)
        {
            CustomFieldDTO definition = definitions.get(i);
            // Each result is a new DTO with the definition's id, name and required flag and the
            // typed text, empty text included.
            data.add(new CustomFieldDTO(definition.getId(), definition.getName(), definition.isRequired(), fields.get(i).getText()));
        }
        return data;
    }

    /**
     * Whether the record type has no fields to show.
     */
    public boolean isEmpty()
    {
        return fields.isEmpty();
    }

    public void clearData()
    {
        for(JTextField field : fields)
            field.setText("");
    }

    /**
     * Every required field has a value.
     */
    public boolean isPanelValid()
    {
        for(int i = 0; i < definitions.size(); i++)
        {
            // Whitespace-only text counts as empty.
            if(definitions.get(i).isRequired() && fields.get(i).getText().trim().isEmpty())
                return false;
        }
        return true;
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        for(JTextField field : fields)
            field.setEnabled(enabled);
    }
}
