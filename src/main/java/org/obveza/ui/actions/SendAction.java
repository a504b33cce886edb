package org.obveza.ui.actions;

import org.obveza.io.Item;
import org.obveza.mail.EmailServer;
import org.obveza.net.NetworkOutput;
import org.obveza.stat.Reporter;
import org.obveza.types.Constants;
import org.obveza.ui.InterfaceAction;
import org.obveza.ui.InterfaceBase;

/**
 * Attempts to sent an object to the output location.
 * The output location might either be the local Email server or the ObveZa network.
 */
public final class SendAction extends InterfaceAction {

    /**
     * Shared by all SendActions and set by the first constructor that finds an active output.
     * While neither output is active it stays null, and each later constructor tries again.
     */
    private static NetworkOutput staticOutput;

    private NetworkOutput localOutput;

    /**
     * Empty constructor, used by the getAction() method.
     */
    public SendAction() {
        super(7);
    }

    /**
     * Creates an SendAction.
     * When no shared output is set yet, it is set to the ObveZa network when that is active, else to the local mail server instance when that is active.
     * @param SendItem The item that you want to send.
     */
    public SendAction(final Item SendItem) {

        this(null, SendItem);

    }

    /**
     * Creates an SendAction with a specified output.
     * The output might either be null (acts like the SendAction(Item) constructor) or an EmailServer or NetworkOutput instance.
     *
     * @param Output The EmailServer instance or NetworkOutput instance that will send the given item.
     * @param SendItem The item that is to be send.
     */
    public SendAction(final NetworkOutput Output, final Item SendItem) {

        super(7);

        Reporter.checkNull("SendItem", SendItem);

        // May be null; the shared output is still set up below.
        this.localOutput = Output;

        // The network is preferred. The mail server is used only when the network is not active.
        if (staticOutput == null) {

            if (Constants.networkActive()) {

                staticOutput = Constants.NETWORK;

            } else if (EmailServer.serverIsActive()) {

                staticOutput = EmailServer.getServerInstance();

            }

        }

        // The item is kept at index 0 of actionStorage.
        actionStorage.add(SendItem);

    }

    /** Unimplemented, will do nothing for now. */
    @Override
    public final void processAction(final InterfaceBase Window) {}
    /** {@inheritDoc} */
    @Override
    protected final SendAction getAction() {

        final SendAction copy =  new SendAction();

        // The copy comes from the empty constructor; only localOutput is carried over.
        copy.localOutput = this.localOutput;

        return copy;

    }

}
