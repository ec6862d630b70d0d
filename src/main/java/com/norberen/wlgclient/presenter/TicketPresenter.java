package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Ticket contract: load, load more, or close. None of these calls take arguments.
 */
public interface TicketPresenter extends Presenter {

    void loadTickets();

    void loadMoreTickets();

    void closeTicket();
}
