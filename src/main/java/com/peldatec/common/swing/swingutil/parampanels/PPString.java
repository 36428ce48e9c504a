package com.peldatec.common.swing.swingutil.parampanels;

import com.jdc.util.ComponentController;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text parameter: one text field, starting at its default.
 */
public class PPString extends JPanel
{
    private String paramName;
    private boolean allowEmpty = false;
    private JTextField txtParam = new JTextField();

    /**
     * @param editable whether the user may change the text
     */
    public PPString(String paramName, String paramDefault, boolean editable)
    {
        super(new BorderLayout());
        this.paramName = paramName;
        txtParam.setName("txtParam");
        txtParam.setText(paramDefault);
        txtParam.setEditable(editable);
        add(txtParam, BorderLayout.CENTER);
    }

    /**
     * Whether an empty text is a valid value.
     */
    public void setAllowEmpty(boolean allowEmpty)
    {
        this.allowEmpty = allowEmpty;
    }

    /**
     * Typing in the field marks the form modified.
     */
    public void registerAsModifiable(ComponentController componentController)
    {
        componentController.registerComponent(txtParam, true);
    }

    public String getText()
    {
        return txtParam.getText();
    }
}
