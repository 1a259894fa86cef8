/*
 * Single-method port whose boolean answer the license GraphQL query returns unchanged.
 */
package com.dravanix.state.domain.license.model;

public interface Licenses {
    boolean isMaxLicensedSecuRoomsUsersExceeded();
}
