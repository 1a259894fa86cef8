/*
 * Lookup port for system configurations, global or scoped by user UUID. Each lookup returns an
 * Optional, so every caller must decide for itself whether absence is an error.
 */
package com.dravanix.state.domain.config.model;

import java.util.Optional;
import java.util.UUID;

public interface SystemConfigurations {
    Optional<SystemConfiguration> findConfigurationByKey(String configurationKey);
    Optional<SystemConfiguration> findConfigurationByUserIdAndKey(UUID user, String configurationKey);
    Optional<SystemConfiguration> findBooleanConfigurationByUserIdAndKeyAndCheckEachGroupOfUser(UUID user, String configurationKey);
}
