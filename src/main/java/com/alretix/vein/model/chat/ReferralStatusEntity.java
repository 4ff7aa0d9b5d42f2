/*
 * Read-only wrapper for a single int referral status, which reads 0 when the data did not set it.
 */
package com.alretix.vein.model.chat;

public class ReferralStatusEntity {
    private int status;

    public int getStatus() {
        return status;
    }
}
