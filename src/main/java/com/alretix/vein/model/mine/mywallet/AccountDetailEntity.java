/*
 * Holds the wallet summary as two nested parts, both read through getters only. Either part is
 * null when the response did not set it, so check it before reading a balance or count.
 */
package com.alretix.vein.model.mine.mywallet;

/**
 * Wallet summary: the money account and the points account.
 */
public class AccountDetailEntity {

    private Account account;
    private Point point;

    public Account getAccount() {
        return account;
    }

    public Point getPoint() {
        return point;
    }

    /**
     * Balances as money strings such as "12.50".
     */
    public static class Account {

        private String totalBalance;
        private String availableBalance;
        private String frozenBalance;

        public String getTotalBalance() {
            return totalBalance;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }

        public String getFrozenBalance() {
            return frozenBalance;
        }
    }

    public static class Point {

        /**
         * The points total is kept as text, like the balances, not as a number.
         */
        private String count;

        public String getCount() {
            return count;
        }
    }
}
