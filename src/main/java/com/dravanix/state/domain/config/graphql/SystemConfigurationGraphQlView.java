/*
 * Read-only GraphQL view that renders any configuration value as text through toString. A String
 * array value would therefore appear as Java's default array text, not its elements.
 */
package com.dravanix.state.domain.config.graphql;

import com.dravanix.state.domain.config.model.SystemConfiguration;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SystemConfigurationGraphQlView {

    @NonNull
    String key;

    @NonNull
    String value;

    public static SystemConfigurationGraphQlView from(SystemConfiguration systemConfiguration) {
        return new SystemConfigurationGraphQlView(systemConfiguration.getKey(), systemConfiguration.getValue().toString());
    }
}
