/*
 * Immutable GraphQL view holding the one license flag the query returns. The private constructor
 * forces all creation through from.
 */
package com.dravanix.state.domain.license.graphql;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class LicenseGraphQlView {
    boolean isMaxLicensedSecuRoomsUsersExceeded;

    public static LicenseGraphQlView from(boolean isMaxLicensedSecuRoomsUsersExceeded) {
        return new LicenseGraphQlView(isMaxLicensedSecuRoomsUsersExceeded);
    }
}
