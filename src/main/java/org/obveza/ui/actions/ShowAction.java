package org.obveza.ui.actions;

import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

/**
 * Trigger to show an InterfaceBase Window.
 * The action can also show the parent of the window when it has one.
 */
public class ShowAction extends InterfaceAction {

    /**
     * Creates an action that shows the window itself.
     */
    public ShowAction() {

        this(false);

    }

    /**
     * Advanced constructor.
     * @param ShowParent Whether to show the parent of the window instead, when it has one.
     */
    public ShowAction(final boolean ShowParent) {

        super(2);

        // The flag is stored at index 0 and read by processAction.
        actionStorage.add(Boolean.valueOf(ShowParent));

    }

    /** {@inheritDoc} Shows the parent instead when requested and the window has one. */
    @Override
    public final void processAction(final InterfaceBase Window) {

        // Window must not be null. hasParent is tested first, so getParent is only called when a
        // parent exists.
        if (actionStorage.getBoolean(0) && Window.hasParent()) {

            Window.getParent().showWindow();

        } else {

            Window.showWindow();

        }

    }

    /** {@inheritDoc} */
    @Override
    protected final ShowAction getAction() {

        return new ShowAction();

    }

}
