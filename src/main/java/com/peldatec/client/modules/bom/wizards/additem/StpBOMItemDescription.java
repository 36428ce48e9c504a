/*
 * Wizard step that collects a bill-of-materials line's description and free-text instruction
 * notes. It refuses to move on while the trimmed description is empty.
 */
package com.peldatec.client.modules.bom.wizards.additem;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The new line's description and the instructions for whoever works on it.
 */
public class StpBOMItemDescription extends FBWizardStep
{
    private JTextField txtDesc = new JTextField(40);
    private JTextArea txtNotes = new JTextArea(5, 40);

    public StpBOMItemDescription()
    {
        super("Description", "Describe the item, and give any instructions for it.");
        txtDesc.setName("txtDesc");
        txtNotes.setName("txtNotes");
        setDefaultFocusComponent(txtDesc);
    }

    public String getDesc()
    {
        // Trimmed, so a description made only of spaces reads as empty and fails validateStep.
        return txtDesc.getText().trim();
    }

    public void setDesc(String desc)
    {
        txtDesc.setText(desc);
    }

    public String getInstructionNotes()
    {
        // Unlike the description, the notes come back untrimmed and may be empty.
        return txtNotes.getText();
    }

    protected void initContent()
    {
        JPanel pnlDesc = new JPanel(new BorderLayout(4, 4));
        pnlDesc.add(new JLabel("Description:"), BorderLayout.WEST);
        pnlDesc.add(txtDesc, BorderLayout.CENTER);
        JPanel pnlContent = new JPanel(new BorderLayout(4, 4));
        pnlContent.add(pnlDesc, BorderLayout.NORTH);
        pnlContent.add(new JScrollPane(txtNotes), BorderLayout.CENTER);
        // The description row sits on top, and the notes area fills the rest, scrolling once its
        // text outgrows five rows.
        addComponent(pnlContent);
    }

    public void validateStep() throws FbiException
    {
        // Reads through getDesc, so leading and trailing spaces never count as a description.
        if(getDesc().isEmpty())
            throw new FbiException(11, "Enter a description for the item.");
    }
}
