/*
 * Contract for two paged lists, each filtered by a start and end date string, with a first-page
 * refresh and a next-page call for each.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

public interface AccountRecordPresenter extends Presenter {

    void refreshRecords(String startDate, String endDate);

    void loadMoreRecords(String startDate, String endDate);

    void refreshRecordsByType(String startDate, String endDate);

    void loadMoreRecordsByType(String startDate, String endDate);
}
