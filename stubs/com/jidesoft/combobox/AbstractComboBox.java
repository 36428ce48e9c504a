/*
 * Stand-in for AbstractComboBox of the commercial JIDE Grids library (jide-oss has no
 * com.jidesoft.combobox): a combo box whose action listeners hear of each selection.
 */
package com.jidesoft.combobox;

import javax.swing.JComboBox;

public class AbstractComboBox extends JComboBox<Object>
{
}
