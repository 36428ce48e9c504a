/*
 * Prints the pane over as many pages as its height needs, shrinking it to the page width but never
 * enlarging it.
 */
package com.peldatec.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JEditorPane;

/**
 * An editor pane that prints itself, page by page, scaled to the width of the page.
 */
public class PrintableEditorPane extends JEditorPane implements Printable
{
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        double scale = Math.min(1.0, pageFormat.getImageableWidth() / getWidth());
        // The page height is in the pane's pixels, so at scale 0.5 a 700-point page covers 1400
        // pixels.
        double pageHeight = pageFormat.getImageableHeight() / scale;
        if(pageIndex * pageHeight >= getHeight())
            return NO_SUCH_PAGE;
        Graphics2D g = (Graphics2D) graphics;
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.scale(scale, scale);
        // Moves the pane up so that this page's slice lands in the printable area.
        g.translate(0, -pageIndex * pageHeight);
        printAll(g);
        return PAGE_EXISTS;
    }
}
