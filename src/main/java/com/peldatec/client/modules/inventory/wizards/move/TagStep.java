/*
 * Lets the user pick the destination tag for an inventory move, either an existing tag at the
 * destination location or a new tag number. onShow asks the business logic for the tags at the
 * destination and fills the combo box from the reply. On first display it defaults to the new-tag
 * option with a generated number. isStepValid then checks the chosen option, asking the server
 * whether a new number is unique. onNext writes the result into the shared MoveData, with the
 * unused field set to 0.
 */
package com.peldatec.client.modules.inventory.wizards.move;

import com.peldatec.client.modules.ClientModule;
import com.peldatec.common.data.inventory.InvBusinessLogic;
import com.peldatec.common.data.inventory.MoveData;
import com.dortevia.fbo.Tag;
import com.jdc.components.wizard.WizardStep;
import com.jdc.util.ComponentController;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Step of the inventory move wizard in which users choose the
 * destination tag.
 */
public class TagStep extends WizardStep
{

    /**
     * Shared with the other wizard steps; it holds the MoveData that this step reads and fills,
     * and it performs the server requests.
     */
    private InvBusinessLogic invLogic;

    /**
     * Used only to turn error replies into messages or to report them.
     */
    private ClientModule client;

    private JLabel spacerLabel;

    /**
     * This button and newTagRadioButton are in one ButtonGroup and start with neither selected,
     * which onShow uses to detect the first display.
     */
    private JRadioButton existTagRadioButton;

    private JRadioButton newTagRadioButton;

    private JFormattedTextField tagNumFormattedTextField;

    private JComboBox tagComboBox;

    private JButton nextTagNumButton;

    /**
     * Standard class initializer.
     */
    public TagStep(InvBusinessLogic logic, ClientModule client)
    {
        invLogic = logic;
        this.client = client;
        initComponents();
        ComponentController cc = new ComponentController();
        cc.registerComponent(tagNumFormattedTextField, false, true, true);
    }

    /**
     * Returns the title for the ContentPanel. This should be a short
     * title that reflects the content that the step contains.
     */
    public String getStepContentTitle()
    {
        return "Destination Tag";
    }

    /**
     * Returns the title for the WizardStep. This should also be a
     * short title briefly reflecting the contents of the step.
     */
    public String getStepTitle()
    {
        return "Select an existing destination tag, or create a new one.";
    }

    /**
     * Returns the specific instructions for the step.
     */
    public String getStepInstructions()
    {
        return "You have two options: use a compatible tag in the "
                + "specified location, or create a new tag with a number "
                + "you choose.";
    }

    /**
     * Tests whether the step is valid. If not valid, the reason for
     * the failure is set and false is returned.
     */
    public boolean isStepValid()
    {
        // The existing-tag branch falls through to the final return true only after both checks
        // pass.
        if(existTagRadioButton.isSelected())
        {
            // First make sure at least one tag number is selected
            if(tagComboBox.getSelectedIndex() < 0)
            {
                setInvalidStepReason("You must select a tag number.");
                return false;
            }
            // Now make sure the tag is not the same as the src tag
            Tag tag = (Tag) tagComboBox.getSelectedItem();
            MoveData moveData = invLogic.getMoveData();
            // Tags are compared by ID, so picking the source tag itself is rejected even if it
            // appears in the destination list.
            if(tag.getTagID() == moveData.getSrcTagID())
            {
                setInvalidStepReason("On a yield, the source and "
                        + "destination tags must be different.");
                return false;
            }
        }
        else if(newTagRadioButton.isSelected())
        {
            // Check if a valid tag number was specified
            Number tagNum = (Number) tagNumFormattedTextField.getValue();
            // getValue returns the last committed value, so it is null while the field is empty; a
            // typed 0 or -5 is also rejected here.
            if(tagNum == null || tagNum.intValue() <= 0)
            {
                setInvalidStepReason("You must specify a tag number " + "greater than zero.");
                return false;
            }
            // Check if tag number is unique
            int msgType = invLogic.sendCheckTagNum(tagNum.intValue());
            // Only reply type 102 accepts the number; any other reply becomes the reason, built
            // from the server's error text plus a hint to choose another number.
            if(msgType == 102)
                return true;
            String myResponse = client.retrieveErrorMessage(invLogic.getResponse());
            myResponse += " You must specify a different tag number.";
            setInvalidStepReason(myResponse);
            return false;
        }
        else
        {
            setInvalidStepReason("You must select one of the options "
                    + "to specify the tag number.");
            return false;
        }
        return true;
    }

    /**
     * No help is available for this step.
     */
    public void showHelp()
    {
    }

    /**
     * Stores the chosen destination tag in the move data.
     */
    public void onNext()
    {
        MoveData moveData = invLogic.getMoveData();
        // Exactly one of the two destination fields is non-zero afterwards, and that marks the
        // choice. For example, choosing new tag 57 stores tag number 57 and tag ID 0.
        if(existTagRadioButton.isSelected())
        {
            Tag tag = (Tag) tagComboBox.getSelectedItem();
            moveData.setDstTagID(tag.getTagID());
            moveData.setDstTagNum(0);
        }
        else if(newTagRadioButton.isSelected())
        {
            // This relies on isStepValid having rejected a null value before the wizard advanced.
            Number tagNum = (Number) tagNumFormattedTextField.getValue();
            moveData.setDstTagNum(tagNum.intValue());
            moveData.setDstTagID(0);
        }
        else
        {
            // Both zero means that no destination was chosen.
            moveData.setDstTagNum(0);
            moveData.setDstTagID(0);
        }
    }

    /**
     * Loads the tags at the destination location and sets the
     * defaults before the step becomes visible.
     */
    @Override
    public void onShow()
    {
        MoveData moveData = invLogic.getMoveData();
        // Get tags at the destination
        int msgType = invLogic.sendGetTags(invLogic.getPartID(), moveData.getDstLocID(), moveData
                .getSrcTagID());
        if(msgType == 102)
        {
            ArrayList tags = invLogic.getLocationTags();
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel(tags.toArray());
            tagComboBox.setModel(comboModel);
        }
        else
        {
            client.handleException(invLogic.getResponse());
        }
        // Defaults are applied only while neither option is selected, so a later return to this
        // step keeps the user's earlier choice and number.
        if(!existTagRadioButton.isSelected() && !newTagRadioButton.isSelected())
        {
            tagComboBox.setEnabled(false);
            // setSelected fires no ActionEvent, so the combo is disabled directly above instead of
            // through newTagRadioButtonActionPerformed.
            newTagRadioButton.setSelected(true);
            tagNumFormattedTextField.setValue(new Integer(invLogic.getNextTagNum()));
        }
        if(existTagRadioButton.isSelected())
        {
            tagComboBox.requestFocus();
        }
        else
        {
            tagNumFormattedTextField.requestFocus();
        }
    }

    private void tagComboBoxItemStateChanged(ItemEvent evt)
    {
        // Reacts only to a selection, not to the matching deselection event, and only when the
        // existing-tag option is not already active.
        if(evt.getStateChange() == ItemEvent.SELECTED && !existTagRadioButton.isSelected())
        {
            existTagRadioButton.setSelected(true);
            // This call is made explicitly because setSelected does not trigger the button's
            // ActionListener, so the enabled states would otherwise stay stale.
            existTagRadioButtonActionPerformed();
        }
    }

    private void nextTagNumButtonActionPerformed()
    {
        // Overwrites any number the user typed, then switches to the new-tag option if needed, for
        // the same reason as in the combo handler.
        tagNumFormattedTextField.setValue(new Integer(invLogic.getNextTagNum()));
        if(!newTagRadioButton.isSelected())
        {
            newTagRadioButton.setSelected(true);
            newTagRadioButtonActionPerformed();
        }
    }

    private void newTagRadioButtonActionPerformed()
    {
        // The guard keeps a click on an already-selected button from changing anything it should
        // not; each option enables its own inputs and disables the other's.
        if(newTagRadioButton.isSelected())
        {
            tagNumFormattedTextField.setEnabled(true);
            nextTagNumButton.setEnabled(true);
            tagComboBox.setEnabled(false);
        }
    }

    private void existTagRadioButtonActionPerformed()
    {
        if(existTagRadioButton.isSelected())
        {
            tagComboBox.setEnabled(true);
            tagNumFormattedTextField.setEnabled(false);
            nextTagNumButton.setEnabled(false);
        }
    }

    /**
     * Private method used to initialize all of the user components for
     * the step.
     */
    private void initComponents()
    {
        spacerLabel = new JLabel();
        existTagRadioButton = new JRadioButton();
        newTagRadioButton = new JRadioButton();
        // The pattern has no grouping separator, so a tag number such as 12345 is shown and parsed
        // as "12345" rather than "12,345".
        DecimalFormat tagFormat = (DecimalFormat) (NumberFormat.getIntegerInstance());
        tagFormat.applyPattern("####");
        tagNumFormattedTextField = new JFormattedTextField(tagFormat);
        tagComboBox = new JComboBox();
        nextTagNumButton = new JButton();
        setName("this"); // NOI18N
        setLayout(new GridBagLayout());
        spacerLabel.setName("spacerLabel"); // NOI18N
        // The spacer in row 2 has both weights at 1.0, so it takes up all spare space and keeps
        // the real controls packed at the top left.
        add(spacerLabel, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        existTagRadioButton.setText("Existing Tag:");
        existTagRadioButton.setToolTipText("Use an existing compatible tag.");
        existTagRadioButton.setName("InvMoveExistingTagrdb"); // NOI18N
        existTagRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                existTagRadioButtonActionPerformed();
            }
        });
        add(existTagRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
        newTagRadioButton.setText("New Tag:");
        newTagRadioButton.setToolTipText("Create a new tag with the given number.");
        newTagRadioButton.setName("InvMoveNewTagbtn"); // NOI18N
        newTagRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                newTagRadioButtonActionPerformed();
            }
        });
        add(newTagRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        tagNumFormattedTextField.setToolTipText("Enter a unique tag number.");
        tagNumFormattedTextField.setMinimumSize(new Dimension(30, 19));
        tagNumFormattedTextField.setName("InvMoveNewTagtxt"); // NOI18N
        tagNumFormattedTextField.setPreferredSize(new Dimension(100, 19));
        add(tagNumFormattedTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0,
                0));
        tagComboBox.setToolTipText("Select a tag number to move to.");
        tagComboBox.setMinimumSize(new Dimension(32, 21));
        tagComboBox.setName("InvMoveExistingTagcbo"); // NOI18N
        tagComboBox.setPreferredSize(new Dimension(32, 21));
        tagComboBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                tagComboBoxItemStateChanged(e);
            }
        });
        // The combo spans columns 1 and 2 so that its width lines up with the number field and the
        // Generate button in the row below.
        add(tagComboBox, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(12, 6, 0, 6), 0, 0));
        nextTagNumButton.setText("Generate");
        nextTagNumButton.setToolTipText("Generate a new tag number.");
        nextTagNumButton.setMaximumSize(new Dimension(56, 21));
        nextTagNumButton.setMinimumSize(new Dimension(56, 21));
        nextTagNumButton.setName("InvMoveGenerateTagbtn"); // NOI18N
        nextTagNumButton.setPreferredSize(new Dimension(90, 21));
        nextTagNumButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                nextTagNumButtonActionPerformed();
            }
        });
        add(nextTagNumButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
        // Grouping makes the two options mutually exclusive, so isStepValid and onNext never see
        // both selected.
        ButtonGroup tagButtonGroup = new ButtonGroup();
        tagButtonGroup.add(existTagRadioButton);
        tagButtonGroup.add(newTagRadioButton);

    }

}
