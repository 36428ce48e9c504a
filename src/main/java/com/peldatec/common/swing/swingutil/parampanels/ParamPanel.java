package com.peldatec.common.swing.swingutil.parampanels;

import java.awt.Component;
import java.util.HashMap;

/**
 * One typed parameter of a report or filter: its host lays out the label and the panel, and on OK
 * reads the error messages, then the parameter map.
 */
public interface ParamPanel
{
    /**
     * The parameter's name with its value; the value parses the input, so check getErrorMsg first.
     */
    HashMap<String, Object> getParamMap();

    /**
     * "" when the input is valid, else a message line.
     */
    String getErrorMsg();

    String getParamName();

    String getLabelText();

    String getLabelTooltipText();

    Object getParamDefault();

    Object getValue();

    void setValue(Object value);

    Component getComponent();
}
