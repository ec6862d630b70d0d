/*
 * Invite screen data: a picture, the invite code, and a paged list of InviteInfo entries whose
 * params hold the user id.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class FranchiseeInvite {
    public  String picture;
    public  String inviteCode;
    public  InviteList result;
    public  static class InviteList {

        public int pageNo;
        public int pageSize;
        public int first;
        public int nextPage;
        public int prePage;
        /**
         * isHasNext tells whether another page of invites follows pageNo.
         */
        public boolean isHasNext;
        public boolean isHasPre;
        public int totalCount;
        public int totalPages;

        public boolean autoCount;
        public ParamsBean params;
        public List<InviteInfo> result;
        public String order;
        public boolean orderBySetted;

        public static class ParamsBean {
            public int userId;
        }
    }
}
