package org.obveza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout whose preferred and minimum sizes cover every row the components wrap onto at the
 * container's current width, not a single row. Set with InterfaceBase.setWrappedLayout.
 */
public class InterfaceWrapLayout extends FlowLayout {
    private static final long serialVersionUID = 4281057761029385612L;

    /**
     * Creates a wrapping layout with the default gaps of 5.
     * @param LayoutAlign The FlowLayout alignment (LEFT, CENTER, RIGHT, LEADING or TRAILING).
     */
    public InterfaceWrapLayout(int LayoutAlign) {
        super(LayoutAlign);
    }

    /**
     * Creates a wrapping layout with the given gaps.
     * @param LayoutAlign The FlowLayout alignment (LEFT, CENTER, RIGHT, LEADING or TRAILING).
     * @param HorizontalGap The gap between components in a row and at the sides.
     * @param VerticalGap The gap between rows and at the top and bottom.
     */
    public InterfaceWrapLayout(int LayoutAlign, int HorizontalGap, int VerticalGap) {
        super(LayoutAlign, HorizontalGap, VerticalGap);
    }

    @Override
    public Dimension preferredLayoutSize(Container Target) {
        return getWrappedSize(Target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container Target) {
        return getWrappedSize(Target, false);
    }

    /**
     * Lays the visible components into rows as FlowLayout.layoutContainer does and sums the rows.
     * A container without a width yet is measured as a single row.
     */
    private Dimension getWrappedSize(Container Target, boolean Preferred) {
        synchronized (Target.getTreeLock()) {
            Insets insets = Target.getInsets();
            int maxWidth = (Target.getWidth() > 0 ? Target.getWidth() : Integer.MAX_VALUE)
                    - insets.left - insets.right - getHgap() * 2;

            int width = 0;
            int height = 0;
            int rowWidth = 0;
            int rowHeight = 0;

            for (int i = 0; i < Target.getComponentCount(); i++) {
                Component part = Target.getComponent(i);

                if (!part.isVisible()) {
                    continue;
                }

                Dimension size = Preferred ? part.getPreferredSize() : part.getMinimumSize();

                //Start a new row where FlowLayout does, which leaves the gap out of the test
                if (rowWidth > 0 && rowWidth + size.width > maxWidth) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }

                if (rowWidth > 0) {
                    rowWidth += getHgap();
                }

                rowWidth += size.width;
                rowHeight = Math.max(rowHeight, size.height);
            }

            width = Math.max(width, rowWidth);
            height += rowHeight;

            return new Dimension(width + insets.left + insets.right + getHgap() * 2,
                    height + insets.top + insets.bottom + getVgap() * 2);
        }
    }
}
