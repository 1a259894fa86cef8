/*
 * Immutable key-value configuration entry whose Serializable value can be any type, such as the
 * String array built in FindConfigurationService. Lombok makes the factory reject a null key or
 * value.
 */
package com.dravanix.state.domain.config.model;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SystemConfiguration {

    @NonNull
    String key;

    @NonNull
    Serializable value;

    public static SystemConfiguration from(String key, Serializable value) {
        return new SystemConfiguration(key, value);
    }
}
