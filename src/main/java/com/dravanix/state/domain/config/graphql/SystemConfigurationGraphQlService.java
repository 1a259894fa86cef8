/*
 * Answers the GraphQL configuration query fields through the DGS framework. Each asks
 * FindConfigurationService and wraps the configuration in one of the two views.
 */
package com.dravanix.state.domain.config.graphql;

import com.dravanix.state.domain.config.application.FindConfigurationService;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsQuery;
import com.netflix.graphql.dgs.InputArgument;

import java.util.UUID;

import lombok.AllArgsConstructor;

/**
 * DGS registers this class as a source of query fields, and the Lombok constructor is the one
 * through which Spring injects the service.
 */
@DgsComponent
@AllArgsConstructor
public class SystemConfigurationGraphQlService {

    private final FindConfigurationService findConfigurationService;

    /**
     * For a key with no stored value, the tests expect this query to return a GraphQL error whose
     * message contains "No configuration found for this key!" rather than a null field.
     */
    @DgsQuery(field = "configuration")
    public SystemConfigurationGraphQlView getConfiguration(@InputArgument String key) {
        return SystemConfigurationGraphQlView.from(findConfigurationService.findConfigurationByKey(key));
    }

    @DgsQuery(field = "stringArrayConfiguration")
    public SystemConfigurationAsStringArrayGraphQlView getStringArrayConfiguration(@InputArgument String key) {
        return SystemConfigurationAsStringArrayGraphQlView.from(findConfigurationService.findStringArrayConfigurationByKey(key));
    }

    @DgsQuery(field = "userConfiguration")
    public SystemConfigurationGraphQlView getUserConfiguration(@InputArgument UUID userId, @InputArgument String key) {
        return SystemConfigurationGraphQlView.from(findConfigurationService.findConfigurationByUserIdAndKey(userId, key));
    }

    /**
     * Unlike the other three fields, an empty result here is turned into null. The field then
     * resolves to null without an error: before the user has any group row, the tests read
     * data.booleanUserConfiguration as null.
     */
    @DgsQuery(field = "booleanUserConfiguration")
    public SystemConfigurationGraphQlView getBooleanUserConfiguration(@InputArgument UUID userId, @InputArgument String key) {
        return findConfigurationService.findBooleanConfigurationByUserIdAndKeyAndCheckEachGroupOfUser(userId, key)
                .map(SystemConfigurationGraphQlView::from).orElse(null);
    }
}
