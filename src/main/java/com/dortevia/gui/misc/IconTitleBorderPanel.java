package com.dortevia.gui.misc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A panel with a header band across its top that shows an icon and a title, coloured by the kind
 * of content the panel holds. The header is the panel's border: setting the title, icon or type
 * puts it back in place of any border set before.
 */
public class IconTitleBorderPanel extends JPanel
{
    /**
     * The kinds of content a panel can hold; each has the colour of its header band.
     */
    public enum IconConst
    {
        Accounting(new Color(0, 128, 96)),
        DateRange(new Color(96, 64, 160)),
        Details(new Color(48, 96, 160)),
        Filters(new Color(160, 112, 0)),
        Items(new Color(32, 128, 160)),
        Notes(new Color(176, 144, 32)),
        Tracking(new Color(160, 64, 64));

        private Color color;

        IconConst(Color color)
        {
            this.color = color;
        }
    }

    private String title = "";
    private Icon icon;
    private IconConst type = IconConst.Details;
    private HeaderBorder headerBorder = new HeaderBorder();

    public IconTitleBorderPanel()
    {
        setBorder(headerBorder);
    }

    public void setTitle(String title)
    {
        this.title = title == null ? "" : title;
        showHeader();
    }

    public void setIcon(Icon icon)
    {
        this.icon = icon;
        showHeader();
    }

    public void setType(IconConst type)
    {
        this.type = type == null ? IconConst.Details : type;
        showHeader();
    }

    private void showHeader()
    {
        setBorder(headerBorder);
        revalidate();
        repaint();
    }

    /**
     * A band as high as the icon or the title, with a line in the type's colour under it, and a thin
     * frame around the panel.
     */
    private class HeaderBorder extends AbstractBorder
    {
        private static final int GAP = 4;

        private Font getTitleFont(Component c)
        {
            Font font = UIManager.getFont("TitledBorder.font");
            if(font == null)
                font = c.getFont();
            return font.deriveFont(Font.BOLD);
        }

        private int getHeaderHeight(Component c)
        {
            int textHeight = c.getFontMetrics(getTitleFont(c)).getHeight();
            int iconHeight = icon == null ? 0 : icon.getIconHeight();
            return Math.max(textHeight, iconHeight) + 2 * GAP;
        }

        public Insets getBorderInsets(Component c, Insets insets)
        {
            insets.top = getHeaderHeight(c) + 2;
            insets.left = 2;
            insets.right = 2;
            insets.bottom = 2;
            return insets;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int headerHeight = getHeaderHeight(c);
            Color color = type.color;
            g2.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 32));
            g2.fillRect(x, y, width, headerHeight);
            g2.setColor(color);
            g2.fillRect(x, y + headerHeight, width, 2);
            g2.setColor(color.brighter());
            g2.drawRect(x, y, width - 1, height - 1);

            int textX = x + GAP * 2;
            if(icon != null)
            {
                icon.paintIcon(c, g2, textX, y + (headerHeight - icon.getIconHeight()) / 2);
                textX += icon.getIconWidth() + GAP;
            }
            Font font = getTitleFont(c);
            FontMetrics metrics = c.getFontMetrics(font);
            g2.setFont(font);
            g2.setColor(c.isEnabled() ? color.darker() : Color.GRAY);
            g2.drawString(title, textX, y + (headerHeight - metrics.getHeight()) / 2 + metrics.getAscent());
            g2.dispose();
        }
    }
}
