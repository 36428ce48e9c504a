package com.dortevia.gui.panel;

import javax.swing.JSplitPane;

/**
 * A left-right split pane that redraws its sides while the divider is dragged. GUIProperties can
 * remember its divider location.
 */
public class FBSplitPane extends JSplitPane
{
    public FBSplitPane()
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        setContinuousLayout(true);
    }
}
