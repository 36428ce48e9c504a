/*
 * A JPanel whose validity check always passes, with an empty error message.
 */
package com.peldatec.common.swing.swingutil;

import javax.swing.JPanel;

public class ValidPanel extends JPanel {

    public boolean isPanelValid() {
    	return true;
    }

    public String getErrorMessage() {
    	return "";
    }
}
