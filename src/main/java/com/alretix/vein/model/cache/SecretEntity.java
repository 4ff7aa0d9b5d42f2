/*
 * Serializable holder; getSecret returns the accessToken field.
 */
package com.alretix.vein.model.cache;

import java.io.Serializable;

/**
 * 秘钥实体
 */

public class SecretEntity implements Serializable {

    private String accessToken;

    public String getSecret() {
        return accessToken;
    }
}
