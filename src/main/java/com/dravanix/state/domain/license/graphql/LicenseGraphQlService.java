/*
 * Answers the GraphQL query field "license" through the DGS framework. It asks the Licenses port
 * for isMaxLicensedSecuRoomsUsersExceeded and wraps that boolean in a LicenseGraphQlView.
 */
package com.dravanix.state.domain.license.graphql;

import com.dravanix.state.domain.license.model.Licenses;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsQuery;

import lombok.AllArgsConstructor;

@DgsComponent
@AllArgsConstructor
public class LicenseGraphQlService {

    private final Licenses licenses;

    @DgsQuery(field = "license")
    public LicenseGraphQlView getLicense() {
        return LicenseGraphQlView.from(licenses.isMaxLicensedSecuRoomsUsersExceeded());
    }
}
