/*
 * Read-only GraphQL view of a configuration whose value must be a String array. The factory checks
 * the runtime type and throws InvalidParameterException naming the key for any other value.
 */
package com.dravanix.state.domain.config.graphql;

import com.dravanix.state.domain.config.model.SystemConfiguration;

import java.security.InvalidParameterException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SystemConfigurationAsStringArrayGraphQlView {

    @NonNull
    String key;

    @NonNull
    String[] value;

    public static SystemConfigurationAsStringArrayGraphQlView from(SystemConfiguration systemConfiguration) {

        if (!(systemConfiguration.getValue() instanceof String[])) {
            throw new InvalidParameterException("Value of configuration %s is not a String Array!".formatted(systemConfiguration.getKey()));
        }

        // The array is cast, not copied, so the view shares the same array object as the source
        // configuration.
        return new SystemConfigurationAsStringArrayGraphQlView(systemConfiguration.getKey(),
                (String[]) systemConfiguration.getValue());
    }
}
