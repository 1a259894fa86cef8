/*
 * Looks up system configuration entries in a SystemConfigurations store and turns a missing entry
 * into an InvalidParameterException. The string-array lookup treats the allowed MIME types key
 * specially. When neither the ClamAV nor the VaaS activation flag reads as true, it returns an
 * empty array under that key and never queries the stored value. Per-user lookups go straight to
 * the store.
 */
package com.dravanix.state.domain.config.application;

import com.dravanix.state.domain.config.model.SystemConfiguration;
import com.dravanix.state.domain.config.model.SystemConfigurations;

import java.security.InvalidParameterException;
import java.util.Optional;
import java.util.UUID;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FindConfigurationService {

    static final String ALLOWED_MIME_TYPES_KEY = "dravanix.reviewing.mimeTypes.allowed";

    static final String CLAMAV_ACTIVATED_KEY = "dravanix.reviewing.provider.clamav.activated";

    static final String VAAS_ACTIVATED_KEY = "dravanix.reviewing.provider.vaas.activated";

    /**
     * This array has length zero, so sharing one instance across every configuration returned
     * cannot let a caller change its contents.
     */
    private static final String[] ALL_MIME_TYPES_ALLOWED = {};

    private final SystemConfigurations systemConfigurations;

    public SystemConfiguration findConfigurationByKey(String configuration) {
        return systemConfigurations.findConfigurationByKey(configuration)
                .orElseThrow(() -> new InvalidParameterException("No configuration found for this key!"));
    }

    /**
     * Note: If virus scanning is deactivated, we return a configuration that allows all mime types.
     *
     * @param configuration key of configuration
     * @return a SystemConfiguration with a String array as value.
     */
    public SystemConfiguration findStringArrayConfigurationByKey(String configuration) {
        if (FindConfigurationService.ALLOWED_MIME_TYPES_KEY.equals(configuration)) {
            // Both activation flags are read again on every call; nothing is cached. A flag
            // changed in the store affects the next lookup.
            if (!isVirusScanningActivated()) {
                return SystemConfiguration.from(configuration, FindConfigurationService.ALL_MIME_TYPES_ALLOWED);
            }
        }
        return findConfigurationByKey(configuration);
    }

    private boolean isVirusScanningActivated() {
        return isActivated(CLAMAV_ACTIVATED_KEY) || isActivated(VAAS_ACTIVATED_KEY);
    }

    /**
     * A missing key counts as false. The value goes through String.valueOf, then
     * Boolean.parseBoolean, so only a case-insensitive "true" activates; "1" or "yes" gives false.
     */
    private boolean isActivated(String key) {
        return systemConfigurations.findConfigurationByKey(key)
                .map(SystemConfiguration::getValue)
                .map(String::valueOf)
                .map(Boolean::parseBoolean)
                .orElse(false);
    }

    public SystemConfiguration findConfigurationByUserIdAndKey(UUID userId, String configuration) {
        return systemConfigurations.findConfigurationByUserIdAndKey(userId, configuration)
                .orElseThrow(() -> new InvalidParameterException("No configuration found for this group and key!"));
    }

    /**
     * Unlike the other lookups, this returns the Optional as it is, so an absent entry is not an
     * error here.
     */
    public Optional<SystemConfiguration> findBooleanConfigurationByUserIdAndKeyAndCheckEachGroupOfUser(UUID userId, String configuration) {
        return systemConfigurations.findBooleanConfigurationByUserIdAndKeyAndCheckEachGroupOfUser(userId, configuration);
    }
}
