package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Invite contract: load the invite code for a phone number, or share it.
 */
public interface InvitePresenter extends Presenter {

    void loadInviteCode(String phoneNumber);

    void shareInvite();
}
