/*
 * Registers FindConfigurationService as a Spring bean and injects whichever SystemConfigurations
 * bean the context provides. proxyBeanMethods is false, which works because no bean method here
 * calls another.
 */
package com.dravanix.state.domain.config.infrastructure;

import com.dravanix.state.domain.config.application.FindConfigurationService;
import com.dravanix.state.domain.config.model.SystemConfigurations;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class SystemConfigConfiguration {

    @Bean
    FindConfigurationService findConfigurationService(SystemConfigurations systemConfigurations) {
        return new FindConfigurationService(systemConfigurations);
    }

}
